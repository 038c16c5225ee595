package typeannotations;

import T4.F_2;
import T4.I_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@F_2({})
@T4.e_2({ I_2.LOCAL_VARIABLE, I_2.RESOURCE_VARIABLE })
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
public @interface LocalClassAnnotation {
  Class<?> value() default Object.class;
}
