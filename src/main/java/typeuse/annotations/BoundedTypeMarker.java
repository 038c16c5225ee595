/*
 * Runtime-retained, documented marker for type uses and type parameters; its qualifier
 * meta-annotations link it to TypeUseMarker through Repeatable2, permit explicit lower and upper
 * bound kinds and default to LOWER_BOUND.
 */
package typeuse.annotations;

import qualifiers.BoundKind;
import qualifiers.BoundKinds;
import qualifiers.DefaultBound;
import qualifiers.Repeatable2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Repeatable2(TypeUseMarker.class)
@BoundKinds({BoundKind.EXPLICIT_LOWER_BOUND, BoundKind.EXPLICIT_UPPER_BOUND})
@DefaultBound(BoundKind.LOWER_BOUND)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface BoundedTypeMarker {
}
