package annotations;

import T4.p_2;
import T4.x_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@p_2
@x_2(qualifier = Mutable.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Tagged {
   // Required, with no default. Runtime retention keeps these strings readable through reflection.
   String[] value();
}
