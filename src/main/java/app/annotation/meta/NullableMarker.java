/*
 * Default qualifier for unannotated types in TypeUseMarker's hierarchy; it sits below
 * ClassTypeMarker and is hidden from printed types.
 */
package app.annotation.meta;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.InvisibleQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
@DefaultQualifierInHierarchy
@SubtypeOf(ClassTypeMarker.class)
@InvisibleQualifier
public @interface NullableMarker {
}
