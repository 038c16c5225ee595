/*
 * Presenter that decides where the age-verification screen leads. A yes click, or any resume after
 * the first, shows a progress popup and fetches the external consumer profile. Once the profile
 * loads, the presenter reads the stored verification answer from UserSettings and moves to the
 * welcome or failed screen. When promo is disabled, each resume goes straight to welcome without a
 * request. While resumed, onStop is the activity callback; it clears user data and opens the main
 * screen.
 */
package com.brarera.iqos.main.fragments.age_gate.hard_age_verification;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.data.consumer.ExternalConsumerProfile;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.parser.HardAgeVerificationSettings;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerProfileCallback;
import com.brarera.iqos.helpers.webservices.consumer.ExternalConsumerProfileFetchRequest;
import com.brarera.iqos.viewpresenter.BasePresenter;

public class HardAgeVerificationPresenterImpl extends BasePresenter<HardAgeVerificationView> implements HardAgeVerificationPresenter {

    private final static String TAG8 = "h";
    /**
     * Country config read once at construction; it may be null, which turns the help link into a
     * no-op.
     */
    private final HardAgeVerificationSettings urlConfig;
    /**
     * Makes the first onResume skip the profile request, so opening the screen does not start a
     * check by itself.
     */
    private boolean firstResume;

    public HardAgeVerificationPresenterImpl(HardAgeVerificationView view) {
        super(view);
        urlConfig = ConfigManager.getInstance().getCountryConfig();
        firstResume = true;
    }

    /**
     * Does nothing when there is no host activity, so no popup is shown and no request is sent.
     */
    private void verifyAge() {
        final FragmentActivity host = getHostActivity();
        if (host != null) {
            ProgressPopupFragment progressPopupFragment = FadeOutDialogFragment.newInstance();
            progressPopupFragment.showDefault(host);

            new ExternalConsumerProfileFetchRequest(new ConsumerProfileCallback(progressPopupFragment, null, host) {

                @Override
                public void onProfileLoaded(@NonNull ExternalConsumerProfile profile) {
                    // Closes the progress popup before navigating, so it does not remain over the
                    // next screen.
                    dismissPopupOnUi();
                    processStoredAnswer();
                }

                @Override
                public void onResponse(String response, int responseCode) {
                    // The base handling runs first, then a service error popup is shown for this
                    // response.
                    super.onResponse(response, responseCode);
                    PopupDialogs.showServiceError(HardAgeVerificationPresenterImpl.this.getHostActivity(), null);
                }

                @Override
                public void onException(Exception e) {
                    super.onException(e);
                    PopupDialogs.showServiceError(HardAgeVerificationPresenterImpl.this.getHostActivity(), null);
                }

                @Override
                public void onProfileFailed() {
                    dismissPopupOnUi();
                }
            }).execute();
        }
    }

    /**
     * Matching is case-insensitive, so YES and Yes both lead to welcome. Because the literal is on
     * the left, a null or other answer matches neither branch and the screen stays.
     */
    private void handleAnswer(String answer) {
        if ("yes".equalsIgnoreCase(answer)) {
            goToWelcome();
        } else if ("no".equalsIgnoreCase(answer)) {
            navigateTo("HARD_AGE_VERIFICATION_FAILED");
        }
    }

    private void goToWelcome() {
        final Bundle bundle = new Bundle();
        // The welcome screen receives the user's first name under USERNAME_KEY.
        bundle.putString("USERNAME_KEY", UserSettings.getInstance().getUserFirstName());
        navigateToFragment("WELCOME", null, bundle);
    }

    public void processStoredAnswer() {
        final String answer = UserSettings.getInstance().getAgeVerificationState();
        // The answer is read on the calling thread, and only the navigation is posted to the app
        // thread.
        runOnAppThread(() -> handleAnswer(answer));
    }

    @Override
    public void onStop() {
        // Drops the callback registered in onResume before clearing data and leaving.
        setActivityCallback(null);

        UserSettings.getInstance().clearUserData();
        openMainScreenDeferred();
    }

    @Override
    public void openHelpPage() {
        final FragmentActivity activity = getHostActivity();

        // Needs both the country config and a host activity; without either, the click is ignored.
        if (urlConfig != null && activity != null) {
            ConfigManager.getInstance().handleClick(activity, urlConfig.getHardAgeVerificationWebsiteUrl(), null);
        }
    }

    @Override
    public void onPause() {
        setActivityCallback(null);
    }

    @Override
    public void onResume() {
        setActivityCallback(this::onStop);

        // With promo disabled, every resume leads to welcome, and firstResume is never cleared.
        if (!ConfigManager.getInstance().isPromoEnabled()) {
            goToWelcome();
        } else {
            // The profile is checked again on every resume except the first one
            if (!firstResume) {
                verifyAge();
            }
            // Cleared only in the promo branch, so the second resume with promo on is the first to
            // send a request.
            firstResume = false;
        }
    }

    @Override
    public void startVerification() {
        verifyAge();
    }
}
