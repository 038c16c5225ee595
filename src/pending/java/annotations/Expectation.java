package annotations;

import T4.c_2;
import T4.p_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@c_2(qualifier = Mutable.class)
@p_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Expectation {
   // Neither member has a default, so each use must give both expression and result.
   String[] expression();

   boolean result();

   @c_2(qualifier = Mutable.class)
   @Retention(RetentionPolicy.RUNTIME)
   @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
   @interface Expectations {
      Expectation[] value();
   }
}
