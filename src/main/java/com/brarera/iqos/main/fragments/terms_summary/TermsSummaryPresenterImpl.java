/*
 * Loads and shows the terms of use in the summary dialog and records the user's answer. loadTerms
 * shows a progress dialog and chains two requests. The first callback keeps its message string as
 * termsKey and starts the second request; the second callback keeps its message as termsContent,
 * builds legals from both and fills the view on the app thread. acceptTerms sends the built legal
 * document when online and, on success, logs analytics, clears the soft gate flag and closes the
 * dialog, while declineTerms raises a modal error popup and tracks the refusal.
 */
package com.brarera.iqos.main.fragments.terms_summary;

import app.analytics.AnalyticsTracker;
import app.analytics.consent.TermsOfUseConsentEvent;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;

import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.legals_helper.LegalDocument;
import com.brarera.iqos.helpers.legals_helper.LegalsEntry;
import com.brarera.iqos.helpers.legals_helper.LegalsHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.consumer.AcceptedTermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerTermsAcceptanceRequest;
import com.brarera.iqos.helpers.webservices.consumer.TermsAcceptanceCallback;
import com.brarera.iqos.helpers.webservices.consumer.TermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consumer.TokenRefreshCallback;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.Collections;
import java.util.List;

public class TermsSummaryPresenterImpl extends BasePresenter<TermsSummaryView> implements TermsSummaryPresenter {
    private final String tag = TermsSummaryPresenterImpl.class.getSimpleName();
    /**
     * Null until the terms request chain finishes.
     */
    private LegalsEntry legals;
    private String termsContent;
    private String termsKey;

    public TermsSummaryPresenterImpl(TermsSummaryView view) {
        super(view);
    }

    /**
     * Does nothing without a host activity or built legals data, so accepting before the terms
     * have loaded sends no request.
     */
    private void submitTermsAcceptance() {
        FragmentActivity activity = getHostActivity();
        if (activity != null && legals != null && legals.getData() != null) {
            ProgressPopupFragment popupFragment = FadeOutDialogFragment.newInstanceWithMessage("PROGRESS_TERMS_AND_COND_POPUP");
            popupFragment.showDefault(activity);
            List terms = Collections.singletonList(legals.getData());
            // Success goes to onTermsAccepted; the callback also receives the same one-item list,
            // the progress popup and the activity.
            new ConsumerTermsAcceptanceRequest(terms, new TermsAcceptanceCallback(terms, this::onTermsAccepted, popupFragment, null, activity) {
                @Override
                public void onErrorResponse(String errorMessage, int statusCode) {
                    // Even when submission fails, the dialog is closed, the device is registered
                    // for notifications if it was not already, and an accepted consent event is
                    // tracked before the base error handling runs.
                    dismissSafely();
                    if (!UserSettings.getInstance().isDeviceRegistered()) {
                        UserSettings.getInstance().registerDeviceForNotifications();
                    }
                    AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new TermsOfUseConsentEvent(true));
                    super.onErrorResponse(errorMessage, statusCode);
                }
            }).execute();
        }
    }

    /**
     * Needs termsContent, termsKey and the terms text view. The parsed groups are styled with that
     * view's current text color, and termsKey decides the terms-of-use flag passed to
     * buildTermsOfUse.
     */
    private void buildLegalsContent() {
        legals = LegalsHelper.buildTermsOfUse(LegalsHelper.parseGroups(termsContent),
                getPresenter().getTermsText().getCurrentTextColor(), LegalsHelper.hasTermsOfUse(termsKey));
    }

    /**
     * Closes the dialog and then asks the base presenter to open the main screen.
     */
    private void dismissScreen() {
        getPresenter().dismiss();
        openMainScreenDeferred();
    }

    private void onTermsAccepted() {
        Bundle params = new Bundle();
        params.putString("state", "accepted");
        AnalyticsTracker.Companion.getInstance().logEvent("TermsAndConditions", params);
        // Sets SHOULD_SHOW_SOFT_GATE_KEY to false in the default shared preferences, written
        // asynchronously through apply, before the screen closes.
        PreferenceManager.getDefaultSharedPreferences(getHostActivity())
                .edit()
                .putBoolean("SHOULD_SHOW_SOFT_GATE_KEY", false).apply();
        dismissSafely();
    }

    private void fetchTerms() {
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            FadeOutDialogFragment progressDialog = new FadeOutDialogFragment();
            progressDialog.showDefault(activity);
            new AcceptedTermsGroupedRequest(new TokenRefreshCallback(progressDialog, null, activity, true) {
                @Override
                public void onErrorResponse(String errorMessage, int statusCode) {
                    super.onErrorResponse(errorMessage, statusCode);
                    // The string passed to onErrorResponse is stored as termsKey after the base
                    // callback handles it, and the same progress dialog is reused for the second
                    // request.
                    termsKey = errorMessage;
                    fetchLegals((FragmentActivity) activity, progressDialog);
                }
            }).execute();
        }
    }

    private void fetchLegals(FragmentActivity activity, FadeOutDialogFragment progressDialog) {
        new TermsGroupedRequest(new PopupErrorCallback(progressDialog, null, activity) {
            @Override
            public void onErrorResponse(String errorMessage, int statusCode) {
                super.onErrorResponse(errorMessage, statusCode);
                // The order matters: store the content, dismiss the progress popup, build legals
                // from termsContent and termsKey, then show them on the app thread, since
                // showTerms reads legals.
                termsContent = errorMessage;
                dismissPopupOnUi();
                buildLegalsContent();
                runOnAppThread(this::showTermsContent);
            }

            private void showTermsContent() {
                showTerms();
            }
        }).execute();
    }

    /**
     * Expects legals to be built already; if it has no content, only the header name is set and no
     * link views are added.
     */
    private void showTerms() {
        // LinkMovementMethod makes the links in the terms text tappable.
        getPresenter().getTermsText().setMovementMethod(LinkMovementMethod.getInstance());

        LegalDocument content = legals.getContent();
        if (content != null) {
            getPresenter().getTermsText().setText(content.getText());
            LegalsHelper.showLegalLinks(getHostActivity(), getPresenter().getTermsContainer(), legals.getContent().getLinks(), Collections.emptyMap());
        }
        getPresenter().getHeaderText().setText(legals.getName());
    }

    /**
     * Callbacks close the screen through runOnAppThread rather than calling dismissScreen
     * directly.
     */
    private void dismissSafely() {
        runOnAppThread(this::dismissScreen);
    }

    @Override
    public void loadTerms() {
        fetchTerms();
    }

    @Override
    public void declineTerms() {
        FragmentActivity activity = getHostActivity();
        // Needs a host activity; without one, no popup is shown and no refusal is tracked.
        if (activity != null) {
            // The popup is cancelable and modal and is created with the terms-declined request
            // code.
            new PopupManager.PopupBuilder(activity)
                    .setCancelable(true)
                    .setStyle(PopupManager.PopupStyle.ERROR)
                    .setTitle("TERMS_OF_USE_DECLINED_ERROR")
                    .setModal(true).setRequestCode(R.string.code_terms_declined).create();
            AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new TermsOfUseConsentEvent(false));
        }
    }

    @Override
    public void acceptTerms() {
        // When offline, a no-internet popup is shown and nothing is submitted.
        if (ConnectionStateManager.getInstance().isOnline()) {
            submitTermsAcceptance();
        } else {
            PopupManager.showNoInternetPopupSimple(getHostActivity(), false);
        }
    }

    @Override
    public void onPause() {
        // Back is disabled while paused and enabled again in onResume, so it works only while the
        // dialog is in the foreground.
        setBackEnabled(false);
    }

    @Override
    public void onResume() {
        setBackEnabled(true);
    }
}
