/*
 * Top qualifier of a hierarchy with no supertype; ClassTypeMarker and then NullableMarker are
 * declared beneath it.
 */
package app.annotation.meta;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE_USE)
@SubtypeOf(value={})
public @interface TypeUseMarker {
}
