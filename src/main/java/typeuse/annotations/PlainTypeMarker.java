/*
 * Member-less runtime marker for type uses and type parameters carrying exactly the same
 * meta-annotations as EmptyTypeMarker: EmptyMarker, TypeMarker and an empty Repeatable2 list.
 */
package typeuse.annotations;

import qualifiers.EmptyMarker;
import qualifiers.Repeatable2;
import qualifiers.TypeMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Repeatable2({})
@EmptyMarker
@TypeMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface PlainTypeMarker {
}
