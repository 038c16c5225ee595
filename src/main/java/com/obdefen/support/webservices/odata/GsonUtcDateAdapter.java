/*
 * Gson adapter for Joda DateTime. It differs from GsonODataDateAdapter only in reading through
 * ODataUtils.parseDateTime instead of parseUtcDateTime. Writing also goes through formatUtc, so a
 * value read here is written back in that UTC format.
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

public class GsonUtcDateAdapter implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {
    private static final String TAG = GsonUtcDateAdapter.class.getSimpleName();

    @Override
    public DateTime deserialize(JsonElement json,
                                Type typeOfT,
                                JsonDeserializationContext context)
            throws JsonParseException {
        try {
            // Any exception from reading the element or from parsing is caught below and rethrown
            // as JsonParseException, which is the only exception this method declares.
            return ODataUtils.parseDateTime(json.getAsString());
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(ODataUtils.formatUtc(src));
    }
}
