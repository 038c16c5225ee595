/*
 * Runtime-retained, documented marker for type uses and type parameters whose NumericKinds
 * meta-annotation lists int, long, float, double and boolean, and whose Repeatable2 entry points
 * at PlainTypeMarker.
 */
package typeuse.annotations;

import qualifiers.NumericKind;
import qualifiers.NumericKinds;
import qualifiers.Repeatable2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@NumericKinds({NumericKind.INT, NumericKind.LONG, NumericKind.FLOAT, NumericKind.DOUBLE, NumericKind.BOOLEAN})
@Repeatable2(PlainTypeMarker.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NumericTypeMarker {
}
