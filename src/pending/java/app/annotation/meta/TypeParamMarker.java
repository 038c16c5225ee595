package app.annotation.meta;

import T4.F_2;
import T4.I_2;
import T4.e_2;
import T4.h_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime and allowed on type parameters as well as type uses, unlike the type-use-only
 * markers.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@h_2
@e_2(types={Void.class}, value={I_2.UPPER_BOUND, I_2.LOWER_BOUND})
@F_2(value={})
public @interface TypeParamMarker {
}
