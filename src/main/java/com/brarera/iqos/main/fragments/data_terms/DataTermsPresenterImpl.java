/*
 * Loads two legal texts one after the other, merges them into one document and then sends the
 * user's acceptance or decline of it. loadLegals shows a progress popup and runs
 * TermsGroupedRequest. Its callback stores the first response and starts
 * AcceptedTermsGroupedRequest with the same popup. That callback stores the second response,
 * dismisses the popup and builds the document, whose text is then shown on the app thread. accept
 * and decline need the built document, and on success they dismiss the dialog and open the main
 * screen.
 */
package com.brarera.iqos.main.fragments.data_terms;

import android.text.method.LinkMovementMethod;

import androidx.fragment.app.FragmentActivity;

import app.analytics.consent.PreferenceCenterClickedEvent;
import app.analytics.consent.YourDataConsentEvent;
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
import com.brarera.iqos.helpers.webservices.consumer.ConsumerTermsDeclinationRequest;
import com.brarera.iqos.helpers.webservices.consumer.TermsAcceptanceCallback;
import com.brarera.iqos.helpers.webservices.consumer.TermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consumer.TokenRefreshCallback;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.viewpresenter.BasePresenter;
import locale.LocaleManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DataTermsPresenterImpl extends BasePresenter<DataTermsView> implements DataTermsPresenter {
    /**
     * Raw response text from the first request; it stays null until that request's callback runs.
     */
    private String firstResponse;
    private String secondResponse;
    /**
     * Stays null until both fetches have finished; while it is null, accept and decline return
     * without doing anything.
     */
    private LegalsEntry legalDocument;

    public DataTermsPresenterImpl(DataTermsView presenter) {
        super(presenter);
    }

    /**
     * Builds the link targets for the legal text: legal-code links map to an empty string and web
     * links map to a string resource. The resources come from the view's container, so this needs
     * the views bound.
     */
    private Map<LegalDocument.LegalLinkType, String> buildLinkMap() {
        final Map<LegalDocument.LegalLinkType, String> linkMap = new HashMap<>();

        linkMap.put(LegalDocument.LegalLinkType.LEGAL_CODE_LINK, "");
        linkMap.put(LegalDocument.LegalLinkType.WEB_LINK, getPresenter().getContainer().getResources().getString(R.string.tool_tip_handoff_path));
        return linkMap;
    }

    private void buildLegalDocument() {
        // Merges both responses into one data-collection document and styles it with the link
        // view's current text colour. Whether a preference center is present is decided from the
        // second response only.
        legalDocument = LegalsHelper.buildDataCollection(LegalsHelper.mergeGroups(firstResponse, secondResponse), getPresenter().getLinkView().getCurrentTextColor(), LegalsHelper.hasPreferenceCenter(secondResponse));
        // Showing the text updates views, so it is handed to runOnAppThread rather than run on the
        // callback's thread.
        runOnAppThread(this::showLegalText);
    }

    private static void trackConsentDeclined() {
        AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new YourDataConsentEvent(false));
    }

    private void dismissAndFinish() {
        getPresenter().dismiss();
        openMainScreenDeferred();
    }

    private void dismissDelayed() {
        runOnAppThread(this::dismissAndFinish);
    }

    /**
     * Callback for the second fetch. It shares the progress popup from the first fetch, passes
     * null and true to TokenRefreshCallback, and finishes the loading chain.
     */
    private class AlreadyAcceptedRequestCallback extends TokenRefreshCallback {

        AlreadyAcceptedRequestCallback(FadeOutDialogFragment progressPopup,
                                       FragmentActivity hostActivity) {
            super(progressPopup, null, hostActivity, true);
        }

        @Override
        public void onErrorResponse(String response, int code) {
            super.onErrorResponse(response, code);
            // The response must be stored before buildLegalDocument, which merges it with
            // firstResponse.
            secondResponse = response;
            dismissPopupOnUi();
            buildLegalDocument();
        }
    }

    private void fetchSecondText(FragmentActivity hostActivity, FadeOutDialogFragment progressPopup) {
        new AcceptedTermsGroupedRequest(
                new AlreadyAcceptedRequestCallback(progressPopup, hostActivity)).execute();
    }

    /**
     * Without a host activity nothing is fetched and legalDocument stays null, so the buttons have
     * no effect.
     */
    private void fetchFirstText() {
        final FragmentActivity hostActivity = getHostActivity();
        if (hostActivity != null) {

            // This popup is passed on to the second request and is dismissed only after the second
            // response arrives, so it covers both fetches.
            final FadeOutDialogFragment progressPopup = new FadeOutDialogFragment();
            progressPopup.showDefault(hostActivity);

            final PopupErrorCallback callback = new PopupErrorCallback(progressPopup, null, hostActivity) {
                @Override
                public void onErrorResponse(String response, int code) {
                    super.onErrorResponse(response, code);
                    firstResponse = response;
                    // The second fetch starts only after firstResponse is stored, so the merge
                    // always sees both texts.
                    fetchSecondText(hostActivity, progressPopup);
                }
            };

            new TermsGroupedRequest(callback).execute();
        }
    }

    /**
     * If no document exists, the text views are left untouched, but title focus is still
     * requested.
     */
    private void showLegalText() {
        if (legalDocument != null) {
            // LinkMovementMethod makes the links in the legal text respond to taps.
            getPresenter().getLinkView().setMovementMethod(LinkMovementMethod.getInstance());
            if (legalDocument.getContent() != null) {
                getPresenter().getLinkView().setText(legalDocument.getContent().getText());
                // When content is missing, neither the text nor the extra links are shown; only
                // the title is set.
                LegalsHelper.showLegalLinks(getHostActivity(), getPresenter().getContainer(), legalDocument.getContent().getLinks(), buildLinkMap());
            }

            getPresenter().getTitleView().setText(legalDocument.getName());
        }
        getPresenter().requestTitleFocus();
    }

    @Override
    public void loadLegals() {
        fetchFirstText();
    }

    /**
     * Needs a host activity, a built document and a connection. When offline, only the no-internet
     * popup is shown and nothing is sent.
     */
    @Override
    public void decline() {
        final FragmentActivity activity = getHostActivity();
        LocaleManager.getInstance().initLanguage();
        if (activity != null && legalDocument != null) {
            if (ConnectionStateManager.getInstance().isOnline()) {
                final ProgressPopupFragment popup = new FadeOutDialogFragment();
                popup.showDefault(activity);
                // The callback gets the same one-item list as the request, dismissDelayed and the
                // decline-tracking method, so a decline is recorded through the callback rather
                // than here.
                final TermsAcceptanceCallback callback = new TermsAcceptanceCallback(Collections.singletonList(legalDocument.getData()), this::dismissDelayed, DataTermsPresenterImpl::trackConsentDeclined, true, popup, null, activity);
                new ConsumerTermsDeclinationRequest(Collections.singletonList(legalDocument.getData()), callback).execute();
            } else {
                PopupManager.showNoInternetPopupSimple(activity, false);
            }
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

    @Override
    public void accept() {
        final FragmentActivity activity = getHostActivity();
        LocaleManager.getInstance().initLanguage();
        if (activity != null && legalDocument != null) {
            if (ConnectionStateManager.getInstance().isOnline()) {
                final ProgressPopupFragment popup = new FadeOutDialogFragment();
                popup.showDefault(activity);
                // Overrides onErrorResponse to schedule the dismissal, set the
                // accepted-legal-codes logging flag and track a positive consent event. All three
                // run before the superclass handler.
                final TermsAcceptanceCallback callback = new TermsAcceptanceCallback(Collections.singletonList(legalDocument.getData()), this::dismissDelayed, popup, null, activity) {
                    @Override
                    public void onErrorResponse(String response, int code) {
                        dismissDelayed();
                        UserSettings.getInstance().setLogAcceptedLegalCodes(true);
                        AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new YourDataConsentEvent(true));
                        super.onErrorResponse(response, code);
                    }
                };
                // Sends the acceptance for the document's data as a single-item list.
                new ConsumerTermsAcceptanceRequest(Collections.singletonList(legalDocument.getData()), callback).execute();
            } else {
                PopupManager.showNoInternetPopupSimple(activity, false);
            }
        }
    }

    @Override
    public void openPreferenceCenter() {
        // Navigates to the overlay first and then records the click.
        navigateTo("PREFERENCE_CENTER_OVERLAY");
        AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new PreferenceCenterClickedEvent());
    }
}
