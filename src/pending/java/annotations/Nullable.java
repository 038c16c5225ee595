package annotations;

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
   // Type-use targets let it mark generic arguments and array components, not only declarations.
   ElementType.TYPE_USE,
   ElementType.TYPE_PARAMETER
})
public @interface Nullable {
}
