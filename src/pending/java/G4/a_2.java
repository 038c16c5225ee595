package G4;

import T4.F_2;
import T4.q_2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@F_2(e_2.class)
@q_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface a_2 {
    String value() default "";
}
