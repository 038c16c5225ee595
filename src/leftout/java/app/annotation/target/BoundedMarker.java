/*
 * Runtime-retained marker with no elements for type uses and type parameters; its meta-annotations
 * tie it to ScopeMarker and to explicit lower and upper bound constants.
 */
package app.annotation.target;

import T4.F_2;
import T4.G_2;
import T4.I_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@F_2(ScopeMarker.class)
@G_2({I_2.EXPLICIT_LOWER_BOUND, I_2.EXPLICIT_UPPER_BOUND})
public @interface BoundedMarker {
}
