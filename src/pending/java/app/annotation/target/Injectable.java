package app.annotation.target;

import org.checkerframework.framework.qual.QualifierArgument;
import org.checkerframework.framework.qual.InheritedAnnotation;
import org.checkerframework.framework.qual.PostconditionAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Repeatable, so several uses on one element are stored in Injectable.Repeated.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Repeatable(Injectable.Repeated.class)
@PostconditionAnnotation(qualifier = ScopeMarker.class)
@InheritedAnnotation
public @interface Injectable {

    // Used when value is omitted.
    String[] value() default {"this"};

    // There is no default, so every use must supply fields.
    @QualifierArgument("value") String[] fields();

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @PostconditionAnnotation(qualifier = ScopeMarker.class)
    @InheritedAnnotation
    @interface Repeated {

        // As Java requires, the container's targets and retention match Injectable's.
        Injectable[] value();

    }

}
