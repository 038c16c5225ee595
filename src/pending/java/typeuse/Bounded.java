package typeuse;

import T4.F_2;
import T4.G_2;
import T4.I_2;
import T4.e_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@F_2({Annotated.class})
@G_2({I_2.EXPLICIT_LOWER_BOUND, I_2.EXPLICIT_UPPER_BOUND})
@e_2(I_2.LOWER_BOUND)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
   // Type-use targets. It can mark type parameters and the types in their bounds.
   ElementType.TYPE_USE,
   ElementType.TYPE_PARAMETER
})
public @interface Bounded {
}
