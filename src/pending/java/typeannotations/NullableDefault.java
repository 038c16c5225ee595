package typeannotations;

import T4.B_2;
import T4.F_2;
import T4.G_2;
import T4.I_2;
import T4.s_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@B_2(s_2.NULL)
@F_2({ ClassTypeAnnotation.class, TypeBounds.class })
@G_2({ I_2.EXPLICIT_LOWER_BOUND, I_2.EXPLICIT_UPPER_BOUND })
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
public @interface NullableDefault {}
