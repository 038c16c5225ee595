/*
 * Loads one legal text for the detail screen in a chain of steps. loadArguments stores the screen
 * id and legal code and calls fetchToken, which shows a progress dialog and runs
 * AcceptedTermsGroupedRequest. That callback's onErrorResponse stores its string as the token and
 * runs TermsGroupedRequest, whose callback stores the data version, dismisses the popup and queues
 * loadLegalUrl. Each step writes a field that loadLegalUrl reads. Links tapped inside rendered
 * HTML come back through LegalLinkListener: legal codes open another detail screen, and other
 * links open in an outside activity.
 */
package com.brarera.iqos.main.fragments.legal_details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obdefen.support.views.legal_web_view.LegalWebViewClient;
import com.brarera.iqos.data.consumer.LegalGroup;
import com.brarera.iqos.data.consumer.LegalText;
import com.brarera.iqos.helpers.legals_helper.LegalsHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.consumer.AcceptedTermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consumer.TermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consumer.TokenRefreshCallback;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.main.analytics.firebase.events.OpenScreenEvent;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.List;

import app.analytics.AnalyticsTracker;
import app.analytics.consent.TermsOfUseReadEvent;

class LegalDetailsPresenterImpl extends BasePresenter<LegalDetailsView> implements LegalDetailsPresenter, LegalWebViewClient.LegalLinkListener {
    
    /**
     * Chooses which open-screen event onResume sends; empty when the arguments lack SCREEN_ID.
     */
    private String screenId;
    private String legalCode;
    /**
     * token and dataVersion are set by the two request callbacks and read together by mergeGroups.
     */
    private String token;
    private String dataVersion;
    
    LegalDetailsPresenterImpl(LegalDetailsView view) {
        super(view);
    }
    
    private void loadLegalUrl() {
        List<LegalGroup> tokenGroup = LegalsHelper.mergeGroups(dataVersion, token);
        LegalText item = LegalsHelper.findItemByCode(tokenGroup, legalCode);
        // A web link is shown in preference to the item's own text. The HTML path passes this
        // presenter as the link listener along with the merged groups.
        if (item.getWebLink() != null) {
            getPresenter().getWebView().loadUrl(item.getWebLink());
        } else {
            getPresenter().getWebView().loadLegalHtml(item.getText(), this, LegalsHelper.mergeGroups(dataVersion, token));
        }
        // Compared ignoring case, so "terms of use" also sends the Amplitude read event.
        if (item.getGaLegalType().equalsIgnoreCase("Terms of use")) {
            AmplitudeAnalyticsProvider
                    .Companion.getInstance()
                    .trackEvent(new TermsOfUseReadEvent());
        }
    }
    
    private void dismissPopup() {
        getPresenter().dismiss();
    }
    
    private void fetchToken() {
        FragmentActivity host = getHostActivity();
        // Without a host activity no request runs, so the web view stays empty.
        if (host != null) {
            FadeOutDialogFragment dialog = new FadeOutDialogFragment();
            dialog.showDefault(host);
            new AcceptedTermsGroupedRequest(new TokenRefreshCallback(dialog, null, host, true) {
                @Override
                public void onErrorResponse(String tokenString, int amount) {
                    super.onErrorResponse(tokenString, amount);
                    // The token is stored before the second request starts, so loadLegalUrl sees
                    // both values.
                    token = tokenString;
                    fetchLegalConfig(host, dialog);
                }
            }).execute();
        }
    }
    
    private void fetchLegalConfig(FragmentActivity host, FadeOutDialogFragment dialog) {
        new TermsGroupedRequest(new PopupErrorCallback(dialog, null, host) {
        
            private void reloadLegalUrl() {
                LegalDetailsPresenterImpl.this.loadLegalUrl();
            }
        
            @Override
            public void onErrorResponse(String versionString, int amount) {
                super.onErrorResponse(versionString, amount);
                dataVersion = versionString;
                dismissPopupOnUi();
                // The reload is queued through runOnAppThread rather than called directly from the
                // callback.
                runOnAppThread(this::reloadLegalUrl);
            }
        }).execute();
    }
    
    @Override
    public void onLegalCodeSelected(String legalCode) {
        if (ConnectionStateManager.getInstance().isOnline()) {
            Bundle bundle = new Bundle();
            bundle.putString("LEGAL_CODE", legalCode);
            // Only LEGAL_CODE is passed, so the nested screen's screenId becomes "" and its
            // onResume sends the analytics notice event.
            navigateToFragment("LEGAL_DETAILS", null, bundle);
        } else {
            PopupManager.showNoInternetPopupSimple(getHostActivity(), false);
        }
    }
    
    @Override
    public void onLinkOpened(Uri link) {
        if (getHostActivity() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, link);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // FLAG_ACTIVITY_NEW_TASK is added on top of the no-animation flag set just before it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getHostActivity().startActivity(intent);
        }
    }
    
    @Override
    public void loadArguments(Bundle arguments) {
        // Null arguments leave the fields unset and start no fetch.
        if (arguments != null) {
            screenId = arguments.getString("SCREEN_ID", "");
            legalCode = arguments.getString("LEGAL_CODE", "");
            fetchToken();
        }
    }
    
    @Override
    public void onPause() {
        // Cleared on pause so dismissPopup is not called while the screen is in the background.
        setActivityCallback(null);
    }
    
    @Override
    public void onResume() {
        setActivityCallback(this::dismissPopup);
        
        // Any other value, including the "" default, sends the analytics notice event.
        if ("TERMS_OF_USE".equals(screenId)) {
            AnalyticsTracker.Companion.getInstance().trackEvent(new OpenScreenEvent("terms of use - detail", "terms"));
        } else {
            AnalyticsTracker.Companion.getInstance().trackEvent(new OpenScreenEvent("analytics notice - detail", "terms"));
        }
    }
}
