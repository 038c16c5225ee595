package typeuse;

import T4.F_2;
import T4.h_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@F_2({})
@h_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
   // Allowed on any type use or type parameter, including generic arguments.
   ElementType.TYPE_USE,
   ElementType.TYPE_PARAMETER
})
public @interface TypeUseMarker {
}
