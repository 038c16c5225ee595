/*
 * Drives the usage-consent screen. loadLegals runs two requests one after the other: the first
 * supplies a locale and the second a terms code. The legal entry is then built from both values
 * and its title, text and links are shown on the view. Accepting, when online, sends that entry's
 * data to the server; on success it logs an analytics event, clears a soft-gate preference flag
 * and navigates back. The fields termsCode, locale and legalsData carry state between these steps,
 * so server acceptance only proceeds after loading has filled legalsData.
 */
package com.brarera.iqos.main.fragments.usage.usage_consent;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;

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
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsageConsentPresenterImpl extends BasePresenter<UsageConsentView> implements UsageConsentPresenter {
    private final String tag = UsageConsentPresenterImpl.class.getSimpleName();
    /**
     * Both termsCode and locale are written by the request callbacks, and both must be set before
     * loadLegalsContent reads them.
     */
    private String termsCode;
    private String locale;
    /**
     * Built by loadLegalsContent and read by showLegals and acceptTermsOnServer; it stays null
     * until both requests have completed.
     */
    private LegalsEntry legalsData;

    public UsageConsentPresenterImpl(UsageConsentView view) {
        super(view);
    }

    private void acceptTermsOnServer() {
        final FragmentActivity host = getHostActivity();
        LegalsEntry data;
        // If the host activity, the loaded entry or its data is null, this returns without showing
        // a popup or sending anything.
        if (host != null && (data = legalsData) != null && data.getData() != null) {
            // The progress popup is shown before the request starts and is handed to the callback
            // along with the host.
            ProgressPopupFragment progressPopupFragment = FadeOutDialogFragment.newInstanceWithMessage("PROGRESS_TERMS_AND_COND_POPUP");
            progressPopupFragment.showDefault(host);
            // The loaded data is wrapped as a single-element group list, and the same list goes to
            // both the request and its callback.
            List groups = Collections.singletonList(legalsData.getData());
            new ConsumerTermsAcceptanceRequest(groups, new TermsAcceptanceCallback(groups, () -> onTermsAccepted(), progressPopupFragment, null, host){
                @Override
                public void onErrorResponse(String message, int responseCode) {
                    // Before the base error handling runs, the device is registered for
                    // notifications if UserSettings reports that it is not registered yet.
                    if (!UserSettings.getInstance().isDeviceRegistered()) {
                        UserSettings.getInstance().registerDeviceForNotifications();
                    }
                    super.onErrorResponse(message, responseCode);
                }
            }).execute();
        }
    }

    /**
     * Must run after both requests have stored their values; it replaces legalsData with a new
     * entry built from the merged groups for termsCode and locale.
     */
    private void loadLegalsContent() {
        //copied description text color from usage description view
        legalsData = LegalsHelper.buildPreferenceCenter(LegalsHelper.mergeGroups(this.termsCode, this.locale), getPresenter().getDescriptionView().getCurrentTextColor());
    }

    /**
     * Only WEB_LINK gets a label. The text comes from resources reached through the content
     * container, so the view must already be inflated.
     */
    private Map<LegalDocument.LegalLinkType, String> buildLinkLabels() {
        Map<LegalDocument.LegalLinkType, String> labels = new HashMap<>();

        labels.put(LegalDocument.LegalLinkType.WEB_LINK, getPresenter().getContentContainer().getResources().getString(R.string.usage_consent_more_information));

        return labels;
    }

    /**
     * Called by the acceptance callback. It logs a "Usage" event with state "accepted", writes
     * false to SHOULD_SHOW_SOFT_GATE_KEY, and then posts the back navigation through
     * runOnAppThread instead of calling it directly.
     */
    private void onTermsAccepted() {
        Bundle bundle = new Bundle();
        bundle.putString("state", "accepted");
        AnalyticsTracker.Companion.getInstance().logEvent("Usage", bundle);

        SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(getHostActivity());
        defaultPref.edit().putBoolean("SHOULD_SHOW_SOFT_GATE_KEY", false).apply();
        runOnAppThread(this::pressBack);
    }

    /**
     * First loading step. It shows a progress dialog, and that same dialog is later handed to
     * fetchLegalsText, so both requests share one dialog. Nothing happens when there is no host
     * activity.
     */
    private void fetchTermsVersion() {
        FragmentActivity host = getHostActivity();
        if (host != null) {
            FadeOutDialogFragment progressDialog = new FadeOutDialogFragment();
            progressDialog.showDefault(host);
            AcceptedTermsGroupedRequest req = new AcceptedTermsGroupedRequest(new TokenRefreshCallback(progressDialog, null, host, true){
                @Override
                public void onErrorResponse(String message, int responseCode) {
                    super.onErrorResponse(message, responseCode);
                    // The message string given to this callback is kept as the locale, and only
                    // then does the second request start.
                    locale = message;
                    fetchLegalsText(host, progressDialog);
                }
            });
            req.execute();
        }
    }

    /**
     * Second loading step. Its callback stores the message as termsCode, dismisses the shared
     * dialog, builds legalsData and then posts showLegals to the app thread.
     */
    private void fetchLegalsText(FragmentActivity host, FadeOutDialogFragment progressDialog){
        TermsGroupedRequest req = new TermsGroupedRequest(new PopupErrorCallback(progressDialog, null, host){
            @Override
            public void onErrorResponse(String message, int responseCode) {
                super.onErrorResponse(message, responseCode);
                termsCode = message;
                dismissPopupOnUi();
                // This order matters: legalsData has to be built before showLegals runs, because
                // showLegals reads it without a null check.
                loadLegalsContent();
                runOnAppThread(this::showLegalsOnUi);
            }
            private void showLegalsOnUi(){
                showLegals();
            }
        });
        req.execute();
    }

    /**
     * If the entry has no content document, nothing on the view changes.
     */
    private void showLegals() {
        LegalDocument document = legalsData.getContent();
        if (document != null) {
            getPresenter().setTitleAndDescription(legalsData.getName(), document.getText());
            // Links are laid out in the content container with the labels from buildLinkLabels.
            LegalsHelper.showLegalLinks(getHostActivity(), getPresenter().getContentContainer(), document.getLinks(), buildLinkLabels());
        }
    }

    @Override
    public void loadLegals() {
        fetchTermsVersion();
    }

    @Override
    public void goBack() {
        pressBack();
    }

    @Override
    public void acceptTerms() {
        // When offline, only the no-internet popup is shown and the terms stay unaccepted.
        if (ConnectionStateManager.getInstance().isOnline()) {
            acceptTermsOnServer();
        } else {
            PopupManager.showNoInternetPopupSimple(getHostActivity(), false);
        }
    }

    @Override
    public void onPause() {
        // Back is disabled while paused and enabled again in onResume.
        setBackEnabled(false);
    }

    @Override
    public void onResume() {
        setBackEnabled(true);
    }

}
