/*
 * Gson deserializer that fills a fresh targetClass instance field by field from a JSON object,
 * matching each key to a declared field by its lowercased name. Enum fields match constants
 * ignoring case, String fields are stored uppercased, and every other type is handed back to
 * Gson's context. Keys with no matching field are logged and skipped.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;

public class CustomDeserializer<T> implements JsonDeserializer<T> {
    private Class<T> targetClass;

    public CustomDeserializer(Class<T> targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Gson throws here if the element is not a JSON object, for example an array.
        JsonObject jsonObject = json.getAsJsonObject();

        T target = null;
        try {
            // Needs an accessible no-argument constructor; otherwise the catch below returns null
            // instead of an object.
            target = targetClass.newInstance();

            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                try {
                    // Only fields declared directly on targetClass are found, not inherited ones;
                    // key "Status" maps to field "status", but a camel-case field such as
                    // "deviceId" is never matched.
                    Field field = targetClass.getDeclaredField(key.toLowerCase());
                    field.setAccessible(true);

                    if (field.getType().isEnum()) {
                        // Locate the matching enum constant manually
                        Enum<?>[] enumConstants = (Enum<?>[]) field.getType().getEnumConstants();
                        for (Enum<?> enumConstant : enumConstants) {
                            // JSON null, or a value matching no constant, leaves the field at its
                            // default.
                            if (!value.isJsonNull() && enumConstant.name().equalsIgnoreCase(value.getAsString())) {
                                field.set(target, enumConstant);
                                break;
                            }
                        }
                    }  else if (String.class.isAssignableFrom(field.getType())) {
                        // The value "active" is stored as "ACTIVE".
                        field.set(target, value.isJsonNull() ? null : value.getAsString().toUpperCase());
                    }else {
                        // Handle other field types using the default behavior
                        field.set(target, context.deserialize(value, field.getType()));
                    }

                    field.setAccessible(false);
                } catch (NoSuchFieldException e) {
                    // Handle the case when the JSON key doesn't have a corresponding field
                    e.printStackTrace();
                }
            }
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }

        return target;
    }
}
