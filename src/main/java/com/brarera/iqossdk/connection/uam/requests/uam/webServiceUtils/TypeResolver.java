/*
 * Finds the first type argument of the nearest parameterized superclass of a callback's class,
 * which tells JSON parsing what type to build.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeResolver {
    public static Type resolveTypeArgument(TypedResponseCallback callback) {
        try {
            Class clazz = callback.getClass();
            // Climbing past Object gives a null class, whose NullPointerException the catch turns
            // into String.class.
            while (!(clazz.getGenericSuperclass() instanceof ParameterizedType) || clazz.equals(Object.class))
                clazz = clazz.getSuperclass();
            return ((ParameterizedType)clazz.getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Exception exception) {
            return String.class;
        }
    }
}
