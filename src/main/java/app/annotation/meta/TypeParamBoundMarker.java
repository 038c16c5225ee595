/*
 * Qualifier for type uses and type parameters, declared below TypeParamMarker, the default of its
 * hierarchy, so it is narrower than unannotated types.
 */
package app.annotation.meta;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(TypeParamMarker.class)
public @interface TypeParamBoundMarker {
}
