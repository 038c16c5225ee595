package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

public interface TypedResponseCallback<T> extends ResponseCallback {
    /**
     * paramInt is the HTTP status code of the response.
     */
    void onData(@NonNull T paramT, int paramInt);

    Type getType();

    void onFailure(Exception paramException);
}
