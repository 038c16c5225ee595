/*
 * Drives the password sign-in screen on top of LoginPresenter, which supplies the host activity,
 * thread helpers, link setup and loginWithCredentials. getPresenter() returns the bound
 * LoginByPasswordView, and all view access goes through it. onViewCreated first reads the regexes
 * and mobile ID settings from ConfigManager's LOGIN_SCREEN_SETTINGS into fields. It then posts
 * applyFieldSettings to run later, which needs those fields to be filled. A valid sign-in shows a
 * progress popup and calls loginWithCredentials; the inherited hideLoading and onAuthFailed hooks
 * then dismiss the popup or restyle the fields. onResume and onPause add and remove the back-press
 * callback.
 */
package com.brarera.iqos.main.fragments.login.by_password;

import app.analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.main.activities.BaseActivity;
import com.brarera.iqos.main.activities.pre_sign_up.PreSignUpActivity;
import com.brarera.iqos.main.fragments.login.LoginPresenter;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.views.ThrottledClickListener;

import java.util.List;
import java.util.Map;

public class LoginByPasswordPresenterImpl extends LoginPresenter<LoginByPasswordView> implements LoginByPasswordPresenter {

    /**
     * Created in showAuthProgress and dismissed in onRestoredState; it is null until the first
     * sign-in attempt.
     */
    private FadeOutDialogFragment progressPopup;

    /**
     * These stay null when their configuration level is missing, and the null is passed on to
     * setValidationRegexp as it stands.
     */
    private String usernameRegex = null;
    private String mobileIdRegex = null;
    private String passwordRegex = null;
    /**
     * Starts empty, but loadMobileIdSettings can set it to null, which getUsernameWithSuffix
     * checks for.
     */
    private String mobileIdSuffix = "";

    /**
     * The mobile ID wording and suffix apply only when isMobileIdPresent (from config) and
     * isMobileIdMode (from the switch) are both true.
     */
    private boolean isMobileIdPresent = false;
    private boolean isMobileIdMode = false;
    private boolean isPasswordVisible = false;

    private static final String TAG = "x";

    LoginByPasswordPresenterImpl(LoginByPasswordView target) {
        super(target);
    }

    @Override
    public void onSignInClick() {
        AnalyticsTracker.Companion.getInstance().logEvent("sign_in_click", null);

        if (ConnectionStateManager.getInstance().isOnline()) {
            // Clearing focus runs the focus listeners installed by applyFieldSettings on whichever
            // field held focus.
            getPresenter().getUsernameInput().clearFocus();
            getPresenter().getPasswordInput().clearFocus();

            // Let's check all fields and show errors if appropriate
            boolean isValid = true;

            // Both checks always run, with no early return, so password and username errors can
            // both show from one click.
            if (!getPresenter().getPasswordInput().isValid()) {
                getPresenter().showPasswordError(ConfigManager.getInstance().getLocalizedString("NOT_VALID_PASSWORD_TEXT"));
                isValid = false;
            }
            if (!getPresenter().getUsernameInput().isValid()) {
                if (isMobileIdPresent && isMobileIdMode) {
                    getPresenter().showUsernameError(ConfigManager.getInstance().getLocalizedString("NOT_VALID_MOBILE_ID_TEXT"));
                } else {
                    getPresenter().showUsernameError(ConfigManager.getInstance().getLocalizedString("NOT_VALID_USERNAME_TEXT"));
                }
                isValid = false;
            }

            if (isValid) {
                // Records that this login was not made by SMS before the request starts.
                AppPreferences.getInstance().setLoginBySms(false);
                authenticate();
            }
        } else {
            // Offline, no validation is shown; only the no-internet popup appears.
            PopupManager.showNoInternetPopupSimple(getHostActivity(), false);
        }
    }

    @Override
    public void onSignUpClick() {
        // When opened from the phone-entry screen, the back stack is popped instead of
        // starting the sign-up activity.
        if (getPresenter().getArguments() != null && getPresenter().getArguments().getBoolean("KEY_IS_OPEN_FROM_LOGIN_ENTER_PHONE_FRAGMENT")) {
            getFragmentManager().popBackStack();
        } else {
            Activity activity = getHostActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, PreSignUpActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                ((BaseActivity) activity).launchActivity(intent);

                // The keyboard is hidden before finish so it does not stay up over the next
                // activity.
                hideKeyboardForFields();
                activity.finish();
            }
        }
    }

    /**
     * withActivity supplies the host activity to showAuthProgress.
     */
    private void authenticate() {
        withActivity(this::showAuthProgress);
    }

    @Override
    public void onViewCreated() {
        // Must stay first, because the applyFieldSettings posted by the next call reads the regex
        // and mobile ID fields that this fills.
        loadValidationSettings();
        loadPasswordSettingsLater();
        loadForgotPasswordLink();
        loadCloseButton();
        loadSignUpLink();
    }

    private void loadSignUpLink() {
        // With a CLICKABLE_TEXT entry in the sign-up settings, a click runs setupSignUpLinks;
        // otherwise the inherited setupLoginLinks configures the button using the SIGN_UP_LINK
        // key.
        if (getSignUpLinkSettings() != null && getSignUpLinkSettings().containsKey("CLICKABLE_TEXT")) {
            getPresenter().getSignUpButton().setOnClickListener(this::onSignUpLinkClick);
        } else {
            setupLoginLinks(getPresenter().getSignUpButton(), "SIGN_UP_LINK", false, TAG);
        }
    }

    private void loadCloseButton() {
        // With privacy link settings present, clicks on the view returned by getForgotPasswordLink
        // open the privacy link through a throttled listener; without them, that view is hidden.
        if (getPrivacyLinkSettings() != null) {
            getPresenter().getForgotPasswordLink().setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick() {
                    openPrivacyLink(getPresenter().getForgotPasswordLink().getContext());
                }
            });
        } else {
            getPresenter().getForgotPasswordLink().setVisibility(View.GONE);
        }
    }

    private void loadForgotPasswordLink() {
        // Reads LOGIN_SCREEN_SETTINGS, then FORGOT_PASSWORD_LINK; a missing section or a non-map
        // value gives null and takes the fallback branch.
        Map<String, Object> linkSettings = ValueConverter.cast(ConfigManager.getInstance().getSectionValueByKey("LOGIN_SCREEN_SETTINGS", "FORGOT_PASSWORD_LINK"), Map.class);
        if (linkSettings != null && linkSettings.containsKey("CLICKABLE_TEXT")) {
            // These tracking parameters go with the clickable links into setClickableHtmlText,
            // together with the view's current text and the CLICKABLE_TEXT list.
            Bundle bundle = new Bundle();
            bundle.putString("utm_medium", "app");
            bundle.putString("utm_source", "deeplink");
            bundle.putString("utm_campaign", "Example+Connect+App");
            bundle.putString("utm_content", "Password+reset");

            ConfigManager.getInstance().setClickableHtmlText(getPresenter().getSignUpLink(),
                    getPresenter().getSignUpLink().getText().toString(),
                    ValueConverter.cast(linkSettings.get("CLICKABLE_TEXT"), List.class),
                    bundle);
        } else {
            // The true flag is passed here, unlike loadSignUpLink, which passes false.
            setupLoginLinks(getPresenter().getSignUpLink(), "FORGOT_PASSWORD_LINK", true, TAG);
        }
    }

    private void onSignUpLinkClick(View v) {
        setupSignUpLinks();
    }

    private void loadPasswordSettingsLater() {
        // Posted through runOnAppThread, so it runs after onViewCreated and the three link loaders
        // have returned.
        runOnAppThread(this::applyFieldSettings);
    }

    @Override
    public void pressBack() {
        // Back does nothing here unless ConfigManager reports multiple devices; in that case it
        // follows the same path as a sign-up click.
        if (ConfigManager.getInstance().hasMultipleDevices()) {
            onSignUpClick();
        }
    }

    @Override
    public void onPause() {
        // Cleared on pause so the activity cannot call pressBack while this screen is not resumed.
        setActivityCallback(null);
    }

    @Override
    public void onResume() {
        // Registered on every resume and cleared on every pause, so the callback is set only while
        // this screen is in the foreground.
        setActivityCallback(this::pressBack);
    }


    @Override
    public void onModeChanged(boolean isMobileIdMode) {
        // Both fields are cleared on every switch, so text typed for one mode is never checked
        // against the other mode's regex.
        ConfigManager.hideKeyboard(getHostActivity(), getPresenter().getUsernameInput().getWindowToken());
        getPresenter().getUsernameInput().setText("");
        getPresenter().getPasswordInput().setText("");

        this.isMobileIdMode = isMobileIdMode;

        if (isMobileIdMode) {
            FragmentActivity activity = getHostActivity();
            if (activity != null) {
                // The explanation popup appears each time mobile ID mode is switched on, but only
                // while an activity is attached.
                PopupDialogs.showPopupByName(activity, "MOBILE_ID_EXPLANATION_POPUP");
            }

            // Phone input, the mobile ID regex and the mobile ID hint replace the username
            // settings; the else branch restores them.
            getPresenter().getUsernameInput().setInputType(InputType.TYPE_CLASS_PHONE);
            getPresenter().getUsernameInput().setValidationRegexp(mobileIdRegex);
            getPresenter().getUsernameInput().setHint(ConfigManager.getInstance().getLocalizedString("MOBILE_ID_HINT_TEXT"));
        } else {
            getPresenter().getUsernameInput().setInputType(InputType.TYPE_CLASS_TEXT);
            getPresenter().getUsernameInput().setValidationRegexp(usernameRegex);
            getPresenter().getUsernameInput().setHint(ConfigManager.getInstance().getLocalizedString("LOGIN_HINT_TEXT"));
        }
    }

    @Override
    public void togglePasswordVisibility() {
        // The flag and the view change together; the flag starts false, which matches the
        // hidden-password icon set in onCreateView.
        if (isPasswordVisible) {
            isPasswordVisible = false;
            getPresenter().showPasswordHidden();
        } else {
            isPasswordVisible = true;
            getPresenter().showPasswordVisible();
        }
    }

    private void onRestoredState() {
        // Dismisses the popup that showAuthProgress created.
        progressPopup.dismissSafely();
    }

    @Override
    protected void hideLoading() {
        // The dismissal is moved onto the app thread through runOnAppThread.
        runOnAppThread(this::onRestoredState);
    }

    @Override
    protected void onAuthFailed() {
        // The restyle runs on the app thread, and focus is cleared there first.
        runOnAppThread(this::resetFieldStyles);
    }

    private void showAuthProgress(FragmentActivity activity) {
        // A new popup is made only if none exists or the old one is no longer added, so repeated
        // sign-ins never stack popups. The login request is sent either way.
        if (progressPopup == null || !progressPopup.isAdded()) {
            progressPopup = FadeOutDialogFragment.newInstanceWithMessage("AUTHENTICATION_PROGRESS_POPUP");
            progressPopup.showDefault(activity);
        }
        loginWithCredentials(getUsernameWithSuffix(), getPasswordText());
    }

    private static void hideKeyboard(View focusedView, FragmentActivity activity) {
        // Uses the given view's window token with flags 0 to ask the input method to hide.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    private void hideKeyboardOnFocus(View view) {
        withActivity(activity -> LoginByPasswordPresenterImpl.hideKeyboard(view, activity));
    }

    private void loadUsernameRegex() {
        // The lookup path is USERNAME_SETTINGS, then the current language code, then
        // validation_regexp; for example, language "en" reads
        // usernameMap["en"]["validation_regexp"]. A missing level leaves usernameRegex unchanged.
        Map<String, Object> usernameMap = ValueConverter.cast(ConfigManager.getInstance().getSectionValueByKey("LOGIN_SCREEN_SETTINGS", "USERNAME_SETTINGS"), Map.class);
        if (usernameMap != null) {
            Map<String, Object> languageMap = ValueConverter.cast(usernameMap.get(AppPreferences.getInstance().getLanguage()), Map.class);
            if (languageMap != null) {
                usernameRegex = ValueConverter.cast(languageMap.get("validation_regexp"), String.class);
            }
        }
    }

    private void loadPasswordRegex() {
        Map<String, Object> usernameMap = ValueConverter.cast(ConfigManager.getInstance().getSectionValueByKey("LOGIN_SCREEN_SETTINGS", "PASSWORD_SETTINGS"), Map.class);
        if (usernameMap != null) {
            Map<String, Object> languageMap = ValueConverter.cast(usernameMap.get(AppPreferences.getInstance().getLanguage()), Map.class);
            if (languageMap != null) {
                passwordRegex = ValueConverter.cast(languageMap.get("validation_regexp"), String.class);
            }
        }
    }

    private void loadMobileIdSettings() {
        Map<String, Object> mobileIdMap = ValueConverter.cast(ConfigManager.getInstance().getSectionValueByKey("LOGIN_SCREEN_SETTINGS", "MOBILE_ID_SETTING"), Map.class);
        if (mobileIdMap != null) {
            // Mobile ID is enabled only when MOBILE_ID_PRESENCE converts to Boolean.TRUE; null or
            // false leaves every mobile ID field at its default.
            Boolean isPresent = ValueConverter.toBoolean(mobileIdMap.get("MOBILE_ID_PRESENCE"));
            if (Boolean.TRUE.equals(isPresent)) {
                isMobileIdPresent = true;
                // The suffix is read before the language map, so it is set even when no regex is
                // configured for the language.
                mobileIdSuffix = ValueConverter.cast(mobileIdMap.get("SIGN_IN_SUFFIX"), String.class);
                Map<String, Object> languageMap = ValueConverter.cast(mobileIdMap.get(AppPreferences.getInstance().getLanguage()), Map.class);
                if (languageMap != null) {
                    mobileIdRegex = ValueConverter.cast(languageMap.get("validation_regexp"), String.class);
                }
            }
        }
    }

    /**
     * Loads the username regex, then the password regex, then the mobile ID settings; each is
     * independent, and a missing section leaves its fields as they were.
     */
    private void loadValidationSettings() {
        loadUsernameRegex();
        loadPasswordRegex();
        loadMobileIdSettings();
    }

    @NonNull
    private String getUsernameWithSuffix() {
        Editable editText = getPresenter().getUsernameInput().getText();
        // The suffix applies only when mobile ID is present and the switch is on. Example: input " 12345
        // " with suffix "@id" gives "12345@id". A null editable gives "".
        String suffix = isMobileIdPresent && isMobileIdMode && mobileIdSuffix != null ? mobileIdSuffix : "";
        return editText != null ? editText.toString().trim() + suffix.trim() : "";
    }

    @NonNull
    private String getPasswordText() {
        Editable editText = getPresenter().getPasswordInput().getText();
        // The password is trimmed before it is sent: for example, "  abc " becomes "abc". A null
        // editable gives "".
        return editText != null ? editText.toString().trim() : "";
    }

    private void hideKeyboardForFields() {
        // Each focusable field asks for the keyboard to be hidden through its own window token.
        if (getPresenter().getUsernameInput().isFocusable()) {
            LoginByPasswordPresenterImpl.this.hideKeyboardOnFocus(getPresenter().getUsernameInput());
        }
        if (getPresenter().getPasswordInput().isFocusable()) {
            LoginByPasswordPresenterImpl.this.hideKeyboardOnFocus(getPresenter().getPasswordInput());
        }
    }

    private void onPasswordFocusChanged(View view, boolean hasFocus) {
        // When focus is lost, an empty field shows the required-field text and a non-empty invalid
        // one shows the invalid-password text. A valid one changes nothing, so an earlier error
        // stays until focus returns.
        if (!hasFocus) {
            if (getPresenter().getPasswordInput().getText() != null && !getPresenter().getPasswordInput().getText().toString().isEmpty()) {
                if (!getPresenter().getPasswordInput().isValid()) {
                    getPresenter().showPasswordError(ConfigManager.getInstance().getLocalizedString("NOT_VALID_PASSWORD_TEXT"));
                }
            } else {
                getPresenter().showPasswordError(ConfigManager.getInstance().getLocalizedString("REQUIRED_FIELD_TEXT"));
            }
        } else {
            // Gaining focus clears the error, hides the header and sets both underlines back to
            // gray, which reverses resetFieldStyles.
            getPresenter().hidePasswordError();
            getPresenter().getLoginHeader().setVisibility(View.GONE);
            getPresenter().getUsernameInput().setBackgroundResource(R.drawable.line_gray);
            getPresenter().getPasswordInput().setBackgroundResource(R.drawable.line_gray);
        }
    }

    private void onUsernameFocusChanged(View view, boolean hasFocus) {
        // Follows the same rules as the password listener, except that an invalid value gets the
        // mobile ID text when mobile ID is present and switched on.
        if (!hasFocus) {
            if (getPresenter().getUsernameInput().getText() != null && !getPresenter().getUsernameInput().getText().toString().isEmpty()) {
                if (!getPresenter().getUsernameInput().isValid()) {
                    if (isMobileIdPresent && isMobileIdMode) {
                        getPresenter().showUsernameError(ConfigManager.getInstance().getLocalizedString("NOT_VALID_MOBILE_ID_TEXT"));
                    } else {
                        getPresenter().showUsernameError(ConfigManager.getInstance().getLocalizedString("NOT_VALID_USERNAME_TEXT"));
                    }
                }
            } else {
                getPresenter().showUsernameError(ConfigManager.getInstance().getLocalizedString("REQUIRED_FIELD_TEXT"));
            }
        } else {
            getPresenter().hideUsernameError();
            getPresenter().getLoginHeader().setVisibility(View.GONE);
            getPresenter().getUsernameInput().setBackgroundResource(R.drawable.line_gray);
            getPresenter().getPasswordInput().setBackgroundResource(R.drawable.line_gray);
        }
    }

    private View.OnFocusChangeListener createUsernameFocusListener() {
        return this::onUsernameFocusChanged;
    }

    private View.OnFocusChangeListener createPasswordFocusListener() {
        return this::onPasswordFocusChanged;
    }

    private void applyFieldSettings() {
        // INVISIBLE, unlike the GONE used for the hint below, keeps the sign-in button's layout
        // space when it is hidden.
        getPresenter().getSignInButton().setVisibility(ConfigManager.getInstance().hasMultipleDevices() ? View.VISIBLE : View.INVISIBLE);
        getPresenter().getMobileIdHint().setVisibility(isMobileIdPresent ? View.VISIBLE : View.GONE);
        // Sets the username regex from config, which onModeChanged later swaps for the mobile ID
        // one.
        getPresenter().getUsernameInput().setValidationRegexp(usernameRegex);
        getPresenter().getPasswordInput().setValidationRegexp(passwordRegex);
        getPresenter().getUsernameInput().setOnFocusChangeListener(createUsernameFocusListener());
        getPresenter().getPasswordInput().setOnFocusChangeListener(createPasswordFocusListener());
        getPresenter().getUsernameInput().setHint(ConfigManager.getInstance().getLocalizedString("LOGIN_HINT_TEXT"));
        getPresenter().getPasswordInput().setHint(ConfigManager.getInstance().getLocalizedString("LOGIN_PASSWORD_HINT_TEXT"));
    }


    private void announceError() {
        // Sending a focus event makes accessibility services move to the login header and read it.
        getPresenter().getLoginHeader().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    private void resetFieldStyles() {
        // Clearing focus can run the focus-loss listeners, which may show field errors next to the
        // header.
        getPresenter().getPasswordInput().clearFocus();
        getPresenter().getUsernameInput().clearFocus();
        getPresenter().getLoginHeader().setVisibility(View.VISIBLE);
        getPresenter().getUsernameInput().setBackgroundResource(R.drawable.line_black);
        getPresenter().getPasswordInput().setBackgroundResource(R.drawable.line_black);

        //Post announce error
        getPresenter().getLoginHeader().postDelayed(this::announceError, 800);
    }
}
