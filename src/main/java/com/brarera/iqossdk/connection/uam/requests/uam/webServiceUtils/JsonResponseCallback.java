/*
 * Callback that turns a successful body into type T and funnels every other outcome into
 * onFailure. T is found by reflection on the subclass and the body is parsed by JsonUtils; a null
 * parse result becomes a JsonParseException carrying the raw body, and HTTP errors become an
 * HttpErrorException with body and status.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonParseException;
import com.brarera.iqossdk.mqtt.MqttManager;
import com.brarera.util.JsonUtils;

import java.lang.reflect.Type;

public abstract class JsonResponseCallback<T> extends DefaultResponseCallback implements TypedResponseCallback<T> {
    @Override
    public void onHttpError(String body, int statusCode) {
        super.onHttpError(body, statusCode);
        if (MqttManager.getInstance().getServiceInfo() != null) {
            MqttManager.getInstance().getServiceInfo().reportHttpError(body, statusCode);
        }
        onFailure(new HttpErrorException(body, statusCode));
    }

    @Override
    public Type getType() {
        // For an anonymous new JsonResponseCallback<Foo>(){} this resolves to Foo; if no type
        // argument is found, it is String.
        return TypeResolver.resolveTypeArgument(this);
    }

    @Override
    public void onResponse(String body, int statusCode) {
        super.onResponse(body, statusCode);
        Object object = JsonUtils.fromJsonType(body, getType());
        if (object != null) {
            onData((T) object, statusCode);
        } else {
            onFailure(new JsonParseException(body));
        }
    }

    @Override
    public void onException(Exception exception) {
        super.onException(exception);
        onFailure(exception);
    }

    @Override
    public abstract void onData(@NonNull T data, int statusCode);

    @Override
    public abstract void onFailure(Exception exception);
}
