/*
 * An error callback that, after PopupErrorCallback's own handling, reads the response as a
 * TranslationEntry and hands its text to the subclass. Parsing is posted to a main-looper handler.
 * As a result, onConfigMessage runs on the main thread and only after onErrorResponse has
 * returned.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.configuration.parser.TranslationEntry;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;

import app.input.PopupCallback;

public abstract class ConfigMessageCallback extends PopupErrorCallback {
    private static final String TAG = ConfigMessageCallback.class.getName();
    /**
     * Bound to the main looper, so posted parsing runs on the UI thread whichever thread delivered
     * the response.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected ConfigMessageCallback(ProgressPopupFragment pin, PopupCallback closeAction, Activity activity) {
        super(pin, closeAction, activity);
    }

    @Nullable
    private void postConfigParse(String rawData) {
        handler.post(() -> {
            parseConfigMessage(rawData);
        });
    }

    private void parseConfigMessage(String rawData) {
        TranslationEntry te = GsonHelper.fromJsonClass(rawData, TranslationEntry.class);

        // A missing entry, a null value or an empty string produces no callback at all.
        if (te != null &&
                te.getValue() != null &&
                !te.getValue().isEmpty()) {
            onConfigMessage(te.getValue());
        }
    }

    @Override
    public void onErrorResponse(String data, int errorCode) {
        super.onErrorResponse(data, errorCode);

        postConfigParse(data);
    }

    protected abstract void onConfigMessage(@NonNull String message);
}
