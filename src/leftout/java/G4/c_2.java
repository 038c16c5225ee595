/*
 * Declares a qualifier directly below e_2 that carries an integer argument and may be written on
 * type uses and type parameters.
 */
package G4;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf(e_2.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface c_2 {
    // An annotation written without an argument reads back as 0.
    int value() default 0;
}
