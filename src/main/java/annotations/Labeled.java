/*
 * Checker Framework precondition: before calling a method or constructor carrying it, callers must
 * make each listed expression @Mutable. Labels bundles several such preconditions into one array.
 */
package annotations;

import org.checkerframework.framework.qual.PreconditionAnnotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@PreconditionAnnotation(
   qualifier = Mutable.class
)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Labeled {
   String[] value();

   @PreconditionAnnotation(
      qualifier = Mutable.class
   )
   @Documented
   @Retention(RetentionPolicy.RUNTIME)
   @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
   @interface Labels {
      Labeled[] value();
   }
}
