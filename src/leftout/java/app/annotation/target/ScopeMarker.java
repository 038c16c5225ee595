/*
 * Runtime type-use marker that BoundedMarker, Injectable and QualifierMarker all name; its
 * optional value strings default to an empty array.
 */
package app.annotation.target;

import T4.F_2;
import T4.h_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@F_2(value = {})
@h_2
public @interface ScopeMarker {

    String[] value() default {};

}
