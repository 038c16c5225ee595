package app.annotations2;

import T4.F_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime on type uses and type parameters. It names RepeatableTagContainer as its F_2
 * value.
 */
@F_2(RepeatableTagContainer.class)
@T4.h_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface RepeatableTag {
}
