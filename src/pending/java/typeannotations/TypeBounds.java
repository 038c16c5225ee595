package typeannotations;

import T4.F_2;
import T4.I_2;
import T4.h_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@F_2(LocalClassAnnotation.class)
@T4.e_2({ I_2.IMPLICIT_UPPER_BOUND, I_2.IMPLICIT_LOWER_BOUND, I_2.EXCEPTION_PARAMETER })
@h_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
public @interface TypeBounds {}
