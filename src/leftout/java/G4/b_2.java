/*
 * Declares the polymorphic qualifier for the hierarchy topped by e_2.
 */
package G4;

import org.checkerframework.framework.qual.PolymorphicQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Its uses within one method resolve to the same qualifier at each call.
 */
@PolymorphicQualifier(e_2.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface b_2 {
}
