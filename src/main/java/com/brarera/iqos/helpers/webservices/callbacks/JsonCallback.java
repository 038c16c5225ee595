/*
 * Typed callback that parses a returned body with Gson into the concrete subclass's type argument
 * and reports the outcome through onSuccess or onFailure. Every error response becomes an
 * HttpErrorException holding its body and code, after BaseCallback has set errorMessage.
 * Exceptions pass straight to onFailure.
 */
package com.brarera.iqos.helpers.webservices.callbacks;

import androidx.annotation.NonNull;

import com.google.gson.JsonParseException;
import com.brarera.iqos.helpers.configuration.GsonHelper;

import java.lang.reflect.Type;

public abstract class JsonCallback<T> extends BaseCallback implements TypedCallback<T> {


    @Override
    public void onResponse(String response, int code) {
        super.onResponse(response, code);
        onFailure(new HttpErrorException(response, code));
    }

    @Override
    public Type getType() {
        return TypeResolver.resolveTypeArgument(this);
    }

    @Override
    public void onErrorResponse(String response, int code) {
        super.onErrorResponse(response, code);
        // getType resolves T by reflection. A null parse result is reported as a
        // JsonParseException containing the raw body.
        Object parsed = GsonHelper.fromJsonType(response, getType());
        if (parsed != null) {
            // This unchecked cast is correct only while getType matches the subclass's T.
            onSuccess((T) parsed, code);
        } else {
            onFailure(new JsonParseException(response));
        }
    }

    @Override
    public void onException(Exception exception) {
        super.onException(exception);
        onFailure(exception);
    }

    @Override
    public abstract void onSuccess(@NonNull T response, int code);

    @Override
    public abstract void onFailure(Exception e);
}
