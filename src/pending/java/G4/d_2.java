package G4;

import T4.F_2;
import T4.G_2;
import T4.I_2;
import T4.q_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@F_2({c_2.class, a_2.class})
@G_2({I_2.EXPLICIT_LOWER_BOUND, I_2.EXPLICIT_UPPER_BOUND})
@T4.e_2(I_2.LOWER_BOUND)
@q_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface d_2 {
}
