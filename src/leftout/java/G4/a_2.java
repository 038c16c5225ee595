/*
 * Declares a qualifier directly below e_2 with a string argument; its empty target list keeps
 * source code from writing it.
 */
package G4;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.InvisibleQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Being invisible, it is left out when types are printed in checker diagnostics.
 */
@SubtypeOf(e_2.class)
@InvisibleQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface a_2 {
    String value() default "";
}
