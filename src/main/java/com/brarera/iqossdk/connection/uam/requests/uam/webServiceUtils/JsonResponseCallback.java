package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonParseException;
import com.brarera.iqossdk.mqtt.MqttManager;
import com.brarera.util.JsonUtils;

import java.lang.reflect.Type;

/**
 * Every outcome ends in exactly one onData or onFailure call. HTTP errors become
 * HttpErrorException, and unparsable or null bodies become a JsonParseException carrying the raw
 * body.
 */
public abstract class JsonResponseCallback<T> extends DefaultResponseCallback implements TypedResponseCallback<T> {
    @Override
    public void onHttpError(String paramString, int paramInt) {
        super.onHttpError(paramString, paramInt);
        if (MqttManager.getInstance().getServiceInfo() != null) {
            MqttManager.getInstance().getServiceInfo().reportHttpError(paramString, paramInt);
        }
        onFailure(new HttpErrorException(paramString, paramInt));
    }

    @Override
    public Type getType() {
        // T is read from the subclass's generic declaration, so subclasses must bind T to a
        // concrete type.
        return TypeResolver.resolveTypeArgument(this);
    }

    @Override
    public void onResponse(String paramString, int paramInt) {
        super.onResponse(paramString, paramInt);
        Object object = JsonUtils.fromJsonType(paramString, getType());
        if (object != null) {
            onData((T) object, paramInt);
        } else {
            onFailure(new JsonParseException(paramString));
        }
    }

    @Override
    public void onException(Exception paramException) {
        super.onException(paramException);
        onFailure(paramException);
    }

    @Override
    public abstract void onData(@NonNull T paramT, int paramInt);

    @Override
    public abstract void onFailure(Exception paramException);
}
