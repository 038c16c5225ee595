/*
 * Combines PopupErrorCallback's error popups with Gson parsing into the subclass's type argument.
 * Error responses and exceptions both reach onFailure after the superclass's popup handling. A
 * parsed body reaches onSuccess after the progress popup has been queued for dismissal.
 */
package com.brarera.iqos.helpers.webservices.callbacks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParseException;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import app.input.PopupCallback;

import java.lang.reflect.Type;

public abstract class PopupJsonCallback<T> extends PopupErrorCallback implements TypedCallback<T> {

    public PopupJsonCallback(@Nullable ProgressPopupFragment popup, @NonNull FragmentActivity activity) {
        // Passes no close action, so closing an error popup runs no extra callback unless a 503
        // installs one.
        this(popup, null, activity);
    }

    @Override
    public void onResponse(String response, int code) {
        super.onResponse(response, code);
        // onFailure is called even after a 426, when the superclass has returned without showing
        // an error popup.
        onFailure(new Exception(response + " code: " + code));
    }

    @Override
    public Type getType() {
        return TypeResolver.resolveTypeArgument(this);
    }

    @Override
    public void onErrorResponse(String response, int code) {
        super.onErrorResponse(response, code);
        Object parsed = GsonHelper.fromJsonType(response, getType());
        // Dismissal is queued through runWhenResumed; onSuccess or onFailure runs without waiting
        // for it.
        dismissPopupOnUi();
        if (parsed != null) {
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

    /**
     * This must be called before the request completes. false hides error popups only; the
     * callbacks still run.
     */
    public void setShowPopup(boolean show) {
        showPopup = show;
    }

    public PopupJsonCallback(@Nullable ProgressPopupFragment popup, @Nullable PopupCallback closeAction, @NonNull FragmentActivity activity) {
        super(popup, closeAction, activity);
    }

    @Override
    public abstract void onSuccess(@NonNull T response, int code);

    @Override
    public abstract void onFailure(Exception e);
}
