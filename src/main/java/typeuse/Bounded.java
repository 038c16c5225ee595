/*
 * Subtype of Annotated. @TargetLocations allows it to be written only on explicit wildcard or
 * type-variable bounds, while @DefaultFor makes the checker apply it to every unannotated lower
 * bound.
 */
package typeuse;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TargetLocations;
import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.DefaultFor;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({Annotated.class})
@TargetLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@DefaultFor(TypeUseLocation.LOWER_BOUND)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
   ElementType.TYPE_USE,
   ElementType.TYPE_PARAMETER
})
public @interface Bounded {
}
