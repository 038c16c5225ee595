/*
 * Qualifier declared below UniversalMarker2 and above ReferenceMarker; every use must set all
 * three arrays, className, methodName and params, because none of them has a default.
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
@SubtypeOf(UniversalMarker2.class)
public @interface MethodReference {
    String[] className();

    String[] methodName();

    int[] params();
}
