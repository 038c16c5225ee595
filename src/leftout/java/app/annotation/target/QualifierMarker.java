/*
 * Type-use marker without @Retention, so it defaults to class-file retention and is not visible to
 * reflection.
 */
package app.annotation.target;

import T4.w_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@w_2(ScopeMarker.class)
public @interface QualifierMarker {
}
