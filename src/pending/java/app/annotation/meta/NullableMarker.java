package app.annotation.meta;

import T4.F_2;
import T4.h_2;
import T4.q_2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An empty target list means it can only appear as an element type inside other annotations.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
@h_2
@F_2(ClassTypeMarker.class)
@q_2
public @interface NullableMarker {
}
