/*
 * Checker Framework qualifier placed directly below LocalClassAnnotation in the hierarchy. It
 * applies to type uses and type parameters, is kept at runtime, and has a class value defaulting
 * to Object.
 */
package typeannotations;

import org.checkerframework.framework.qual.SubtypeOf;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf(LocalClassAnnotation.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
public @interface ClassTypeAnnotation {
  Class<?> value() default Object.class;
}
