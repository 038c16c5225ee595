package com.obdefen.support.webservices.error_response;

import com.brarera.util.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads the message of an error reply: OData style {"error":{"message":{"value":...}}} or
 * {"error":{"message":...}}, or a top-level "message" / "Message".
 */
public final class ErrorResponseParser {

    private ErrorResponseParser() {
    }

    /**
     * Throws when the reply carries no message, so the caller falls back to its own text.
     */
    public static Exception parse(String response, int code) {
        JsonObject json = JsonUtils.fromJson(response, JsonObject.class);
        if (json == null) {
            throw new IllegalArgumentException("Not an error reply, code " + code);
        }
        JsonElement message = json.has("error") && json.get("error").isJsonObject()
                ? json.getAsJsonObject("error").get("message")
                : json.has("message") ? json.get("message") : json.get("Message");
        if (message != null && message.isJsonObject()) {
            message = message.getAsJsonObject().get("value");
        }
        if (message == null || message.isJsonNull()) {
            throw new IllegalArgumentException("No message in error reply, code " + code);
        }
        return new Exception(message.getAsString());
    }
}
