/*
 * Root of the typeuse hierarchy, with no supertypes. As its default qualifier, it applies to
 * unannotated type uses not covered by a more specific default such as Bounded's.
 */
package typeuse;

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
public @interface TypeUseMarker {
}
