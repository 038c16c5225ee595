/*
 * Qualifier directly below TypeUseMarker in a hierarchy separate from the annotations package;
 * Bounded is declared beneath it.
 */
package typeuse;

import org.checkerframework.framework.qual.SubtypeOf;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({TypeUseMarker.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
   ElementType.TYPE_USE,
   ElementType.TYPE_PARAMETER
})
public @interface Annotated {
}
