package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

public interface TypedResponseCallback<T> extends ResponseCallback {
    /**
     * statusCode is the HTTP status code of the response.
     */
    void onData(@NonNull T data, int statusCode);

    Type getType();

    void onFailure(Exception exception);
}
