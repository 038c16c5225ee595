/*
 * Repeatable runtime marker for methods and constructors; several uses on one member are gathered
 * into the nested Repeated container.
 */
package app.annotation.target;

import T4.A_2;
import T4.p_2;
import T4.x_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Repeatable(Injectable.Repeated.class)
@x_2(qualifier = ScopeMarker.class)
@p_2
public @interface Injectable {

    String[] value() default {"this"};

    // No default is given, so every use must set fields.
    @A_2("value") String[] fields();

    // Must stay Documented, RUNTIME and within Injectable's targets, or Java rejects Injectable as
    // repeatable.
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @x_2(qualifier = ScopeMarker.class)
    @p_2
    @interface Repeated {

        Injectable[] value();

    }

}
