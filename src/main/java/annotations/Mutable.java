/*
 * Middle qualifier of the Nullable hierarchy: a subtype of Nullable and a supertype of NotNull,
 * usable on any type use or type parameter.
 */
package annotations;

import org.checkerframework.framework.qual.SubtypeOf;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({Nullable.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.TYPE_USE,
        ElementType.TYPE_PARAMETER
})
public @interface Mutable {

}
