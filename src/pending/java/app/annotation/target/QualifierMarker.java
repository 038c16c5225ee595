package app.annotation.target;

import org.checkerframework.framework.qual.PolymorphicQualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * No Retention is given, so it defaults to CLASS and reflection cannot see it.
 */
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@PolymorphicQualifier(ScopeMarker.class)
public @interface QualifierMarker {
}
