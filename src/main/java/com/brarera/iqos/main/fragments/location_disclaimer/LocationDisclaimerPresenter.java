/*
 * Presenter that fills in the location disclaimer and records the user's background-location
 * choice. On each resume it reads GOT_IT_KEY from the fragment arguments and switches between the
 * accept/decline layout and the got-it layout, setting the title by key. The description comes
 * either from a plain localized key or, when registration features are enabled, from a two-request
 * chain. First TermsGroupedRequest runs, then AcceptedTermsGroupedRequest, and their payloads are
 * merged into clickable legal text. Accept and decline write the preference and dismiss the view.
 */
package com.brarera.iqos.main.fragments.location_disclaimer;

import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.legals_helper.LegalDocument;
import com.brarera.iqos.helpers.legals_helper.LegalsHelper;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.consumer.AcceptedTermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consumer.TermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consumer.TokenRefreshCallback;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.viewpresenter.BasePresenter;

public class LocationDisclaimerPresenter extends BasePresenter<LocationDisclaimerView> implements LocationDisclaimerActions {
    LocationDisclaimerPresenter(LocationDisclaimerView view) {
        super(view);
    }

    /**
     * The payload that reaches onErrorResponse is passed on as the first legal group. onResponse
     * and onException only defer to the base callback, so the chain continues only from
     * onErrorResponse.
     */
    private void fetchLegalsSettings(FragmentActivity activity, FadeOutDialogFragment popup) {
        new TermsGroupedRequest(new PopupErrorCallback(popup, null, activity) {
            @Override
            public void onResponse(String response, int statusCode) {
                super.onResponse(response, statusCode);
            }

            @Override
            public void onErrorResponse(String termsResponse, int statusCode) {
                super.onErrorResponse(termsResponse, statusCode);
                showLegalsText((FragmentActivity) activity, (FadeOutDialogFragment) popup, termsResponse);
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
            }
        }).execute();
    }

    /**
     * Does nothing when no host activity is available, and the description then keeps whatever
     * text it already had. The popup is shown before the request starts and is passed down the
     * chain so the last callback can dismiss it.
     */
    private void fetchLegalsForActivity() {
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            FadeOutDialogFragment popup = new FadeOutDialogFragment();
            popup.showDefault(activity);
            fetchLegalsSettings(activity, popup);
        }
    }

    private void showLegalsText(FragmentActivity activity, FadeOutDialogFragment popup, String firstLegals) {
        new AcceptedTermsGroupedRequest(new TokenRefreshCallback(popup, null, activity, true) {
            // Android 9 and lower use the got-it description key and newer versions use the
            // regular one, whichever layout is showing. The built text keeps the view's current
            // text color, and LinkMovementMethod makes its links clickable.
            private void applyLegalText(String firstLegals, String secondLegals) {
                LegalDocument locationDisclaimer = LegalsHelper.buildLegalText(
                        Build.VERSION.SDK_INT<=Build.VERSION_CODES.P
                                ? ConfigManager.getInstance().getLocalizedString("LOCATION_DISCLAIMER_OK_GOT_IT_DESCRIPTION_TEXT")
                                : ConfigManager.getInstance().getLocalizedString("LOCATION_DISCLAIMER_DESCRIPTION_TEXT"),
                        getPresenter().getDescriptionText().getCurrentTextColor(),
                        LegalsHelper.mergeGroups(firstLegals, secondLegals),
                        null
                );
                getPresenter().getDescriptionText().setText(locationDisclaimer.getText());
                getPresenter().getDescriptionText().setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void onErrorResponse(String secondLegals, int statusCode) {
                super.onErrorResponse(secondLegals, statusCode);
                // The popup is closed first. The view update is then posted through runOnAppThread
                // rather than made directly inside the network callback.
                dismissPopupOnUi();
                runOnAppThread(() -> applyLegalText(firstLegals, secondLegals));
            }

        }).execute();
    }

    /**
     * For example, true hides both buttons, shows the got-it view and sets the got-it title; false
     * reverses all three. Both branches share the same description logic and differ only in the
     * fallback key.
     */
    private void applyScreenState(boolean showGotItScreen) {
        if (showGotItScreen) {
            getPresenter().getPrimaryButton().setVisibility(View.GONE);
            getPresenter().getSecondaryButton().setVisibility(View.GONE);
            getPresenter().getGotItView().setVisibility(View.VISIBLE);
            getPresenter().getTitleText().setTextByKey("LOCATION_DISCLAIMER_OK_GOT_IT_SCREEN_TITLE_TEXT");
            if (ConfigManager.getInstance().getRegistrationFeatures().isEnabled()) {
                fetchLegalsForActivity();
            } else {
                getPresenter().getDescriptionText().setTextByKey("LOCATION_DISCLAIMER_OK_GOT_IT_DESCRIPTION_TEXT");
            }
        } else {
            getPresenter().getPrimaryButton().setVisibility(View.VISIBLE);
            getPresenter().getSecondaryButton().setVisibility(View.VISIBLE);
            getPresenter().getGotItView().setVisibility(View.GONE);
            getPresenter().getTitleText().setTextByKey("LOCATION_DISCLAIMER_TITLE_TEXT");
            if (ConfigManager.getInstance().getRegistrationFeatures().isEnabled()) {
                fetchLegalsForActivity();
            } else {
                getPresenter().getDescriptionText().setTextByKey("LOCATION_DISCLAIMER_DESCRIPTION_TEXT");
            }
        }
    }

    @Override
    public void onDeclineClick() {
        // The refusal is stored before dismissing, and dismissal then fires the fragment's dismiss
        // listener.
        AppPreferences.getInstance().setBackgroundLocationPermissionEnabled(false);
        getPresenter().dismiss();
    }

    @Override
    public void onAcceptClick() {
        AppPreferences.getInstance().setBackgroundLocationPermissionEnabled(true);
        getPresenter().dismiss();
    }

    @Override
    public void onResume() {
        Bundle arguments = getPresenter().getArguments();
        // Missing arguments and a missing key both fall back to false, which gives the
        // accept/decline layout.
        boolean showGotItScreen = arguments != null && arguments.getBoolean(GOT_IT_KEY, false);
        applyScreenState(showGotItScreen);
    }
}
