package app.annotation.reflect;

import T4.F_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@F_2(UniversalMarker.class)
public @interface NamedMarker2 {

    // There is no default, so every use must give value, though an empty array is allowed.
    String[] value();

}
