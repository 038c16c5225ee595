/*
 * Member-less runtime marker for type uses and type parameters; its Repeatable2 entry points at
 * EmptyTypeMarker, and BoundedTypeMarker points back at it.
 */
package typeuse.annotations;

import qualifiers.Repeatable2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Repeatable2(EmptyTypeMarker.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseMarker {
}
