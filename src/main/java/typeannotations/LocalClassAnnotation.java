/*
 * Top qualifier of this Checker Framework hierarchy, since it names no supertypes. It is applied
 * by default to local and resource variables and carries an optional class value defaulting to
 * Object.
 */
package typeannotations;

import org.checkerframework.framework.qual.DefaultFor;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TypeUseLocation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({})
@DefaultFor({ TypeUseLocation.LOCAL_VARIABLE, TypeUseLocation.RESOURCE_VARIABLE })
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
public @interface LocalClassAnnotation {
  Class<?> value() default Object.class;
}
