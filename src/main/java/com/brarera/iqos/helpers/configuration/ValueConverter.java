/*
 * Turns loosely typed values, such as entries of a parsed configuration map, into typed results.
 * Each method checks the runtime type first and falls back to null, FALSE or an empty collection
 * when the value does not fit, instead of throwing.
 */
package com.brarera.iqos.helpers.configuration;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * a helper class for converting generic objects from a map to specific typed values.
 */
public final class ValueConverter {

    private ValueConverter() {
    }

    @Nullable
    public static <T> T cast(Object value, Class<T> targetType) {
        // isInstance is false for null, so a null value returns null.
        if (targetType.isInstance(value)) {
            return targetType.cast(value);
        }
        return null;
    }

    @NonNull
    public static Boolean toBoolean(Object value) {
        // A string is true only for "true" in any letter case, so "yes" or "1" give FALSE, as do
        // null and other types.
        if (Boolean.class.isInstance(value)) {
            return Boolean.class.cast(value);
        }
        if (String.class.isInstance(value)) {
            return Boolean.parseBoolean((String) value);
        }
        return Boolean.FALSE;
    }

    private static Map asMap(Map map) {
        return map;
    }

    @Nullable
    public static String joinStrings(CharSequence delimiter, Iterable input){
        // Null or empty input gives null, not an empty string.
        return input == null || !input.iterator().hasNext() ? null : TextUtils.join(delimiter, input);
    }

    @NonNull
    public static <T> List<T> toList(Object value, Class<T> targetType) {
        // Keeps only elements that are instances of targetType, e.g. [1, "a", 2] with Integer
        // gives [1, 2].
        return value instanceof List ? (List) Stream.of((List<?>) value).select(targetType).collect(Collectors.toList()) : Collections.<T>emptyList();
    }

    @NonNull
    public static List<Map<String, Object>> toListOfMaps(Object value) {
        // Non-map elements are dropped; map keys are not checked to be strings.
        return value instanceof List ? (List) Stream.of((List<?>) value).select(Map.class)
                .map(map -> asMap(map))
                .collect(Collectors.toList()) : Collections.<Map<String, Object>>emptyList();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static Map<String, Object> toMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : Collections.<String, Object>emptyMap();
    }
}
