package typeannotations;

import T4.F_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@F_2(LocalClassAnnotation.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
public @interface ClassTypeAnnotation {
  // An omitted value reads as Object.class, indistinguishable from writing Object.class
  // explicitly.
  Class<?> value() default Object.class;
}
