/*
 * Contract for callbacks whose responses are parsed into T; getType tells the parser which type to
 * build.
 */
package com.brarera.iqos.helpers.webservices.callbacks;

import androidx.annotation.NonNull;

import com.obdefen.support.webservices.WebServiceCallback;

import java.lang.reflect.Type;

public interface TypedCallback<T> extends WebServiceCallback {

    void onSuccess(@NonNull T response, int code);

    void onFailure(Exception e);

    Type getType();

}
