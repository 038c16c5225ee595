/*
 * Uses reflection to find the type argument a callback subclass supplies, so Gson knows what to
 * parse responses into.
 */
package com.brarera.iqos.helpers.webservices.callbacks;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeResolver {

    // Returns the first type argument of the nearest parameterized superclass, or String on failure
    public static Type resolveTypeArgument(TypedCallback typedCallback) {
        try {
            Class<?> current = typedCallback.getClass();

            // Walks up from the runtime class. For an anonymous new JsonCallback<Foo>(){}, the
            // first step already finds Foo. With no parameterized superclass, the walk passes
            // Object to null, the next call throws, and String is returned.
            while (!(current.getGenericSuperclass() instanceof ParameterizedType) || current.equals(Object.class)) {
                current = current.getSuperclass();
            }

            return ((ParameterizedType) current.getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Exception e) {
            return String.class;
        }
    }
}
