/*
 * Defines the calls LoginByPasswordFragment forwards to its presenter: sign-in and sign-up clicks,
 * lifecycle hooks, the mobile ID switch and the password visibility toggle. It also declares two
 * string key constants.
 */
package com.brarera.iqos.main.fragments.login.by_password;

public interface LoginByPasswordPresenter {
    String toolbarVisibleKey = "SING_IN_TOOLBAR_VISIBLE_KEY";
    String screenAfterSignInKey = "SCREEN_AFTER_SIGN_IN_KEY";

    void onSignInClick();

    void onSignUpClick();

    void onViewCreated();

    void onResume();

    void onPause();

    /**
     * isMobileId is the checked state of the fragment's remember switch.
     */
    void onModeChanged(boolean isMobileId);

    void togglePasswordVisibility();
}
