/*
 * Root of the qualifier hierarchy, with no supertypes. @DefaultQualifierInHierarchy applies it to
 * unannotated type uses that have no other default.
 */
package annotations;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({})
@DefaultQualifierInHierarchy
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
   ElementType.TYPE_USE,
   ElementType.TYPE_PARAMETER
})
public @interface Nullable {
}
