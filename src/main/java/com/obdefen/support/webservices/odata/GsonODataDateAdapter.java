/*
 * Gson adapter for Joda DateTime. It reads strings with ODataUtils.parseUtcDateTime and writes
 * them with ODataUtils.formatUtc. Any failure while reading becomes a JsonParseException.
 */
package com.obdefen.support.webservices.odata;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import odata.ODataUtils;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class GsonODataDateAdapter implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {
    private static final String TAG = GsonODataDateAdapter.class.getSimpleName();

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // getAsString throws for objects and arrays, and that is also caught below and
            // rewrapped.
            return ODataUtils.parseUtcDateTime(json.getAsString());
        } catch (Exception e) {
            // Wrapping keeps the original exception as the cause, so Gson reports the real parse
            // error.
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(ODataUtils.formatUtc(src));
    }

}
