/*
 * Handles the result of a terms accept or decline call. When a body is returned, it tracks an
 * accepted or declined analytics event for the term groups and runs onFinished. It then starts a
 * request for the accepted terms, whose body is stored as the accept version, and a request for
 * aggregated settings, whose completion runs onAccepted. On an error response or an exception, it
 * logs the action, every legal-item code as a JSON array, and the message; popups come from
 * PopupErrorCallback. The decline flag changes only the analytics event and the log wording.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import app.input.PopupCallback;
import app.transport.bus.BusTransport;
import app.analytics.AnalyticsTracker;
import com.brarera.iqos.data.consumer.ConsumerTermsGroup;
import com.brarera.iqos.data.consumer.LegalText;
import com.brarera.iqos.helpers.Logger.MessageLogger;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.consumer.agregated_settings.AggregatedSettingsRequest;
import com.brarera.iqos.helpers.webservices.consumer.agregated_settings.AggregatedSettingsResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class TermsAcceptanceCallback extends PopupErrorCallback {

    private final List<? extends ConsumerTermsGroup> termCodes;
    private final Runnable onAccepted;
    private final Runnable onFinished;
    private final boolean decline;

    public TermsAcceptanceCallback(@NonNull List<? extends ConsumerTermsGroup> termCodes, Runnable onAccepted) {
        // Passes no progress popup, close action or activity to the superclass; decline is false
        // and onFinished is null.
        super(null, null, null);
        this.termCodes = termCodes;
        this.onAccepted = onAccepted;
        decline = false;
        onFinished = null;
    }


    /**
     * The settings handler's onComplete is the only place onAccepted runs, and a null onAccepted
     * is skipped.
     */
    private void showAggregatedSettings(@NonNull Activity activity, FadeOutDialogFragment popup) {
        // The handler receives the progress popup, no close action and the activity; execute
        // starts the request immediately.
        new AggregatedSettingsRequest(new AggregatedSettingsResponseHandler(popup, null, activity) {
            @Override
            public void onComplete() {
                if (onAccepted != null) {
                    onAccepted.run();
                }
            }
        }).execute();
    }

    public TermsAcceptanceCallback(@NonNull List<? extends ConsumerTermsGroup> termCodes, @NonNull Runnable onAccepted,
                                   @Nullable ProgressPopupFragment popup, @Nullable PopupCallback closeAction,
                                   @NonNull FragmentActivity activity) {
        super(popup, closeAction, activity);
        this.termCodes = termCodes;
        this.onAccepted = onAccepted;
        decline = false;
        onFinished = null;
    }

    public TermsAcceptanceCallback(@NonNull List<? extends ConsumerTermsGroup> termCodes, @NonNull Runnable onAccepted, boolean decline,
                                   @Nullable ProgressPopupFragment popup, @Nullable PopupCallback closeAction,
                                   @NonNull FragmentActivity activity) {
        super(popup, closeAction, activity);
        this.termCodes = termCodes;
        this.onAccepted = onAccepted;
        this.decline = decline;
        onFinished = null;
    }

    public TermsAcceptanceCallback(@NonNull List<? extends ConsumerTermsGroup> termCodes, @NonNull Runnable onAccepted,
                                   @Nullable Runnable onFinished, boolean decline,
                                   @Nullable ProgressPopupFragment popup, @Nullable PopupCallback closeAction,
                                   @NonNull FragmentActivity activity) {
        super(popup, closeAction, activity);
        this.termCodes = termCodes;
        this.onAccepted = onAccepted;
        this.decline = decline;
        this.onFinished = onFinished;
    }

    /**
     * Flattens the legal items of every group into one list of codes. For example, groups [A1, A2]
     * and [B1] give ["A1","A2","B1"].
     */
    private String serializeTermCodes() {
        final List<String> codes = new ArrayList<>();
        for (ConsumerTermsGroup group : termCodes) {
            for (LegalText item : group.getLegalItems()) {
                codes.add(item.getCode());
            }
        }
        return new Gson().toJson(codes);
    }

    private void fetchUserToken() {
        // The returned body is stored as the terms accept version. A failure of this request gets
        // only BaseCallback's handling, without popups or retries.
        new AcceptedTermsGroupedRequest(new BaseCallback() {
            @Override
            public void onErrorResponse(String response, int responseCode) {
                super.onErrorResponse(response, responseCode);

                UserSettings.getInstance().setTermsAcceptVersion(response);

            }
        }).execute();
    }

    @Override
    public void onResponse(String response, int code) {
        super.onResponse(response, code);
        // The log runs after super has queued any error popup. It records the raw response body,
        // but not the status code, on the ICC channel.
        MessageLogger.WorkManagerLogger.INSTANCE.error(new StringBuilder("Fail to")
                .append(decline ? "decline" : "accept")
                .append("terms and conditions term codes:")
                .append(serializeTermCodes())
                .append(" message:")
                .append(response).toString(), BusTransport.ChannelType.ICC);
    }

    @Override
    public void onErrorResponse(String response, int responseCode) {
        super.onErrorResponse(response, responseCode);

        // Analytics is tracked before onFinished runs and before either follow-up request starts.
        if (decline) {
            AnalyticsTracker.Companion.getInstance().trackTermsDeclined(termCodes);
        } else {
            AnalyticsTracker.Companion.getInstance().trackTermsAccepted(termCodes);
        }

        // onFinished runs before both requests start. onAccepted, by contrast, waits for the
        // aggregated settings to finish.
        if (onFinished != null) {
            onFinished.run();
        }

        fetchUserToken();
        // The cast requires the progress popup, when one is present, to be a
        // FadeOutDialogFragment. A null popup casts without error.
        showAggregatedSettings(activity, (FadeOutDialogFragment) popup);
    }

    @Override
    public void onException(Exception exception) {
        super.onException(exception);
        // Uses the same format as the error-response log, with the exception message in place of
        // the body.
        MessageLogger.WorkManagerLogger.INSTANCE.error(new StringBuilder("Fail to")
                .append(decline ? "decline" : "accept")
                .append("terms and conditions term codes:")
                .append(serializeTermCodes()).append(" message:")
                .append(exception.getMessage()).toString(), BusTransport.ChannelType.ICC);
    }


}
