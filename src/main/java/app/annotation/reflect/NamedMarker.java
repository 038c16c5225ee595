/*
 * Qualifier directly below UniversalMarker whose value strings must be given on each use;
 * ParamMarker is declared below both it and NamedMarker2.
 */
package app.annotation.reflect;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(UniversalMarker.class)
public @interface NamedMarker {

    String[] value();

}
