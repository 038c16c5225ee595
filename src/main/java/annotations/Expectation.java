/*
 * Conditional postcondition for the Checker Framework: if a method or constructor carrying it
 * returns result, each listed expression is treated as @Mutable afterwards.
 */
package annotations;

import org.checkerframework.framework.qual.ConditionalPostconditionAnnotation;
import org.checkerframework.framework.qual.InheritedAnnotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ConditionalPostconditionAnnotation(qualifier = Mutable.class)
@InheritedAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Expectation {
   String[] expression();

   // The boolean return value on which the promise holds.
   boolean result();

   @ConditionalPostconditionAnnotation(qualifier = Mutable.class)
   @Retention(RetentionPolicy.RUNTIME)
   @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
   @interface Expectations {
      // Holds several Expectation entries for one member.
      Expectation[] value();
   }
}
