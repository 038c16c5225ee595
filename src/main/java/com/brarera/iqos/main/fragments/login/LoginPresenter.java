/*
 * Drives login for a fragment view: it wires configurable login, sign-up and privacy links from
 * the LOGIN_SCREEN_SETTINGS config section, and runs the credential login chain. A password token
 * request goes first, and its callback's error path moves on to fetch the internal consumer
 * profile. The parsed usage stats are saved with the credentials, and then the consumer products
 * request and the external profile fetch run in turn. A loaded external profile starts the
 * analytics session and routes to the welcome or age-verification screens, while failures after
 * the token step clear the stored user, token and consumer UUID. Subclasses supply hideLoading and
 * onAuthFailed, which the chain calls as it finishes or fails.
 */
package com.brarera.iqos.main.fragments.login;

import app.analytics.login.LoginCompletedEvent;
import app.analytics.login.LoginMethod;
import app.analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.obdefen.support.webservices.WebServiceCallback;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.brarera.iqos.data.consumer.ConsumerUsageStats;
import com.brarera.iqos.data.consumer.ExternalConsumerProfile;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.authentication.PasswordTokenRequest;
import com.brarera.iqos.helpers.webservices.authentication.TokenCallback;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerProfileCallback;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerProfileFetchRequest;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerProfileUpdateRequest;
import com.brarera.iqos.helpers.webservices.consumer.ExternalConsumerProfileFetchRequest;
import com.brarera.iqos.helpers.webservices.consumer.ExternalLinkRequest;
import com.brarera.iqos.helpers.webservices.login_by_code.PhoneVerificationRequest;
import com.brarera.iqos.helpers.webservices.product.ConsumerProductsCallback;
import com.brarera.iqos.helpers.webservices.product.ConsumerProductsRequest;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.firebase.events.FormLoginEvent;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.UserStorage;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * T is the concrete view type; it is kept in view and returned by getPresenter, while the base
 * class itself is typed to AccessibleFragmentView.
 */
public abstract class LoginPresenter<T extends AccessibleFragmentView> extends BasePresenter<AccessibleFragmentView> {

    /**
     * The character maskPhone writes for each hidden position.
     */
    public static final String MASK_CHAR = "\u2022";
    public static final String TAG = "f";
    public static final String TOKEN_KEY = "Token";
    public static final String ERROR_KEY = "error";
    public static final String PHONE_PREFIX = "+38";
    public static final String ANY_PATTERN = ".*";
    public static final String PHONE_MASK = "X XX XXX XX XX";
    public static final String OPEN_FROM_ENTER_PHONE_KEY = "KEY_IS_OPEN_FROM_LOGIN_ENTER_PHONE_FRAGMENT";
    public static final int MASK_VISIBLE_START = 4;
    public static final int PHONE_DIGITS = 10;
    /**
     * The constructor's view kept with its own type T, so getPresenter can return it without a
     * cast.
     */
    private final T view;

    public LoginPresenter(T view) {
        super(view);
        this.view = view;
    }

    /**
     * Reads the sectionKey entry under LOGIN_SCREEN_SETTINGS and either wires linkView or hides
     * it. With a true visible flag and a url_in_app key, a click opens that URL in the app.
     * Otherwise the entry for the current language supplies a pattern-to-value pair for the config
     * click handler. A missing map, a visible flag that is absent or false, or no language entry
     * all end in View.GONE.
     */
    protected void setupLoginLinks(@NonNull View linkView, @NonNull String sectionKey, boolean isPasswordReset, String linkKey) {
        final Map<String, Object> linksSettings = ValueConverter.cast(ConfigManager.getInstance().getSectionValueByKey("LOGIN_SCREEN_SETTINGS", sectionKey), Map.class);
        if (linksSettings != null) {
            // Boolean.TRUE.equals treats a null isVisible as not visible instead of throwing on
            // unboxing.
            Boolean isVisible = ValueConverter.cast(linksSettings.get("visible"), Boolean.class);
            if (Boolean.TRUE.equals(isVisible)) {
                if (linksSettings.containsKey("url_in_app")) {
                    final Activity activity = getHostActivity();
                    if (activity != null) {
                        final String inAppUrl = (String) linksSettings.get("url_in_app");
                        // The activity captured here at setup time is the one used later, when the
                        // click happens.
                        linkView.setOnClickListener(view -> {
                            openUrlInApp(activity, inAppUrl, linkKey, isPasswordReset, view);
                        });
                    }
                    // Returns even when no host activity was found, so in that case the view keeps
                    // its visibility but gets no click listener.
                    return;
                } else {
                    // The section holds one map per language, keyed by the current language code;
                    // GsonHelper converts the raw value into a LinkedTreeMap of pattern to value.
                    Map<String, String> clickableMap = (LinkedTreeMap<String, String>) GsonHelper.convertObject(linksSettings.get(AppPreferences.getInstance().getLanguage()), new TypeToken<LinkedTreeMap<String, String>>() {
                    }.getType());
                    if (clickableMap != null) {
                        // Only the first entry is used; LinkedTreeMap keeps insertion order, so
                        // this is the first pair from the config, and an empty map makes next()
                        // throw NoSuchElementException.
                        Map.Entry<String, String> entry = clickableMap.entrySet().iterator().next();
                        String value = entry.getValue();
                        String pattern = entry.getKey();
                        // Copies that pair into a fresh single-entry map, so applyClickHandler
                        // sees only the first pattern.
                        LinkedTreeMap<String, String> resultPatternMap = new LinkedTreeMap<>();
                        resultPatternMap.put(pattern, value);
                        ConfigManager.getInstance().applyClickHandler(linkView, resultPatternMap, buildUtmBundle(isPasswordReset));
                        return;
                    }
                }
            }
        }
        linkView.setVisibility(View.GONE);
    }

    /**
     * Shows a fade-out progress popup and fires an ExternalLinkRequest for inAppUrl.
     * LoginUrlOpener gets the popup so it can dismiss it when the URL comes back. The same
     * activity serves both as the popup activity and as the host for the browser view.
     */
    private void openUrlInApp(Activity activity, String inAppUrl, String eventLabel, boolean isPasswordReset, View view) {
        final ProgressPopupFragment popup = new FadeOutDialogFragment();
        popup.showDefault(activity);
        new ExternalLinkRequest(inAppUrl, new LoginUrlOpener(this, popup, null, activity, eventLabel, isPasswordReset, activity)).execute();
    }

    /**
     * Carries the same four UTM values as buildUtmUrl, but as Bundle extras for the config click
     * handler; utm_content is Password+reset when isPasswordReset is true and Register otherwise.
     */
    private Bundle buildUtmBundle(boolean isPasswordReset) {
        Bundle utmData = new Bundle();
        utmData.putString("utm_medium", "app");
        utmData.putString("utm_source", "deeplink");
        utmData.putString("utm_campaign", "IQOS+Connect+App");
        utmData.putString("utm_content", isPasswordReset ? "Password+reset" : "Register");
        return utmData;
    }

    /**
     * Package-private so LoginUrlOpener can call it. appendQueryParameter percent-encodes each
     * value, so a URL with no query gains utm_medium=app, utm_source=deeplink,
     * utm_campaign=IQOS%2BConnect%2BApp and utm_content=Register, with the plus signs sent as %2B
     * rather than read as spaces.
     */
    final String buildUtmUrl(String url, boolean isPasswordReset) {
        Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
        urlBuilder.appendQueryParameter("utm_medium", "app");
        urlBuilder.appendQueryParameter("utm_source", "deeplink");
        urlBuilder.appendQueryParameter("utm_campaign", "IQOS+Connect+App");
        urlBuilder.appendQueryParameter("utm_content", isPasswordReset ? "Password+reset" : "Register");
        return urlBuilder.build().toString();
    }

    /**
     * Needs at least two entries in the CLICKABLE_TEXT list of the sign-up settings. The first and
     * second entries are serialized to JSON under the two sign-up link keys before navigating to
     * CREATE_ACCOUNT. With fewer entries nothing happens, and entries beyond the second are
     * ignored.
     */
    protected void setupSignUpLinks() {
        Bundle bundle = new Bundle();
        List<Map<String, Object>> list = (List<Map<String, Object>>) GsonHelper.convertObject(getSignUpLinkSettings().get("CLICKABLE_TEXT"), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        if (list != null && list.size() > 1) {
            bundle.putString("KEY_SIGN_UP_IQOS_LINK", GsonHelper.toJson(list.get(0)));
            bundle.putString("KEY_SIGN_UP_VEEV_LINK", GsonHelper.toJson(list.get(1)));
            navigateToWithBundle("CREATE_ACCOUNT", bundle);
        }
    }

    protected Map getSignUpLinkSettings() {
        return ValueConverter.cast(ConfigManager.getInstance().getSectionValueByKey("LOGIN_SCREEN_SETTINGS", "SIGN_UP_LINK"), Map.class);
    }

    /**
     * Hands the privacy-link settings map to the config manager's click handling, with no extra
     * bundle.
     */
    protected void openPrivacyLink(Context context) {
        ConfigManager.getInstance().handleClick(context, getPrivacyLinkSettings(), null);
    }

    protected Map getPrivacyLinkSettings() {
        return ValueConverter.cast(ConfigManager.getInstance().getSectionValueByKey("LOGIN_SCREEN_SETTINGS", "LOGIN_PRIVACY_LINK"), Map.class);
    }

    /**
     * Entry point of the credential chain; authenticate runs inside withActivity with the host
     * activity, which the callbacks later use for error popups.
     */
    protected void loginWithCredentials(String login, String password) {
        withActivity(activity -> authenticate(login, password, activity));
    }

    private void authenticate(String username, String password, FragmentActivity activity) {
        WebServiceCallback callback = createAuthCallback(username, password, activity);
        sendAuthRequest(username, password, callback);
    }

    /**
     * Builds the token callback. An error response is what continues the chain, into
     * requestInternalProfile. A normal response is recorded as a failed form login, and its JSON
     * body's error field picks which failure is reported.
     */
    private WebServiceCallback createAuthCallback(String username, String password, FragmentActivity activity) {
        return new TokenCallback() {
            @Override
            public void onErrorResponse(String responseString, int errorCode) {
                super.onErrorResponse(responseString, errorCode);
                requestInternalProfile(username, password);
            }

            @Override
            public void onResponse(String responseString, int responseCode) {
                super.onResponse(responseString, responseCode);
                AnalyticsTracker.Companion.getInstance().trackEvent(new FormLoginEvent(false));
                Map map = GsonInstrumentation.fromJson(new Gson(), responseString, Map.class);
                // A missing or non-string error value becomes null, which falls into the
                // service-error branch of handleAuthError.
                String errorResponse = map != null && map.get(ERROR_KEY) instanceof String ? (String) map.get(ERROR_KEY) : null;
                runOnAppThread(() -> handleAuthError(errorResponse, activity));
            }

            private void handleAuthError(String errorResponse, FragmentActivity activity) {
                hideLoading();
                // Only invalid_grant counts as wrong credentials and reaches onAuthFailed; any
                // other value, including null, is tracked as a server or connection failure and
                // shows the service error popup.
                if ("invalid_grant".equals(errorResponse)) {
                    onAuthFailed();
                    Analytics.INSTANCE.trackEvent(new LoginCompletedEvent(
                            AppPreferences.getInstance().isLoginBySms() ? LoginMethod.SMS
                                    : LoginMethod.Email, false, "Incorrect username or password"));
                } else {
                    Analytics.INSTANCE.trackEvent(new LoginCompletedEvent(
                            AppPreferences.getInstance().isLoginBySms() ? LoginMethod.SMS
                                    : LoginMethod.Email, false, "Server error or Internet connection failed"));

                    PopupDialogs.showServiceError(activity, null);
                }
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                // An exception records the same failure as a non-grant error but never calls
                // onAuthFailed.
                AnalyticsTracker.Companion.getInstance().trackEvent(new FormLoginEvent(false));
                Analytics.INSTANCE.trackEvent(new LoginCompletedEvent(
                        AppPreferences.getInstance().isLoginBySms() ? LoginMethod.SMS : LoginMethod.Email,
                        false, "Server error or Internet connection failed"));
                runOnAppThread(() -> showServiceErrorPopup(activity));
            }

            private void showServiceErrorPopup(FragmentActivity activity) {
                LoginPresenter.this.hideLoading();
                PopupDialogs.showServiceError(activity, null);
            }
        };
    }

    /**
     * Masks a phone number for display: every digit but the last two becomes '*', e.g. "5551234"
     * gives "*****34".
     */
    protected String hidePhoneNumber(String number) {
        // Math.max keeps numbers of two characters or fewer unchanged, and only digits are
        // replaced, so "+38 050" becomes "+** *50".
        int visible = Math.max(0, number.length() - 2);
        return number.substring(0, visible).replaceAll("\\d", "*") + number.substring(visible);
    }

    /**
     * Only sends the phone verification request; the caller's callback handles the reply.
     */
    protected void loginByCode(String phone, WebServiceCallback callback) {
        new PhoneVerificationRequest(phone, callback).execute();
    }

    /**
     * Reached from the token callback's error path; the credentials travel on so they can be saved
     * with the profile.
     */
    private void requestInternalProfile(String username, String password) {
        withActivity(activity -> loadInternalProfile(username, password, activity));
    }

    private void loadInternalProfile(String username, String password, FragmentActivity activity) {
        WebServiceCallback callback = createProfileCallback(username, password, activity);
        new ConsumerProfileFetchRequest(callback).execute();
    }

    /**
     * Like the token callback, a normal response here counts as failure and clears the session.
     * The error response body is parsed as ConsumerUsageStats to continue the chain. An exception
     * also clears the session.
     */
    private WebServiceCallback createProfileCallback(String username, String password, FragmentActivity activity) {
        return new PopupErrorCallback(null, null, activity) {
            @Override
            public void onResponse(String responseString, int responseCode) {
                super.onResponse(responseString, responseCode);
                Analytics.INSTANCE.trackEvent(new LoginCompletedEvent(
                        AppPreferences.getInstance().isLoginBySms() ? LoginMethod.SMS : LoginMethod.Email,
                        false, "Failed to receive internal consumer profile"));
                runOnAppThread(this::clearSessionOnError);
            }

            @Override
            public void onErrorResponse(String responseString, int responseCode) {
                super.onErrorResponse(responseString, responseCode);
                ConsumerUsageStats usageStats = GsonHelper.fromJsonClass(responseString, ConsumerUsageStats.class);

                // A null parse result ends the login as a failure and clears the session.
                if (usageStats != null) {
                    // Saves the stats with the entered credentials; onProfileLoaded later reads
                    // the first name and age verification state back from UserSettings.
                    UserSettings.getInstance().saveUser(usageStats, username, password);
                    // When the profile locale and the app language are both set and differ,
                    // ignoring case, the app language wins and is sent back in a profile update.
                    // For example, profile "ru" with app language "uk" updates the profile to
                    // "uk". The chain goes on without waiting for that update.
                    if ((usageStats.getDefaultLocaleCode() != null) && (AppPreferences.getInstance().getLanguage() != null) && (!usageStats.getDefaultLocaleCode().equalsIgnoreCase(AppPreferences.getInstance().getLanguage()))) {
                        usageStats.setDefaultLocaleCode(AppPreferences.getInstance().getLanguage());
                        sendProfileUpdate(usageStats);
                    }
                    // Uses the host activity current at this point rather than the one captured
                    // when the callback was created.
                    LoginPresenter.this.loadProfile(LoginPresenter.this.getHostActivity());
                } else {
                    Analytics.INSTANCE.trackEvent(new LoginCompletedEvent(
                            AppPreferences.getInstance().isLoginBySms() ? LoginMethod.SMS : LoginMethod.Email,
                            false, "Failed to parse internal consumer profile"));
                    runOnAppThread(this::clearSessionOnError);
                }
            }

            @Override
            public void onException(Exception exception) {
                super.onException(exception);
                Analytics.INSTANCE.trackEvent(new LoginCompletedEvent(
                        AppPreferences.getInstance().isLoginBySms() ? LoginMethod.SMS : LoginMethod.Email,
                        false, "Failed to receive internal consumer profile"));

                runOnAppThread(this::clearSessionOnFailure);
            }

            private void clearSessionOnError() {
                LoginPresenter.this.clearSession();
            }

            private void clearSessionOnFailure() {
                LoginPresenter.this.clearSession();
            }
        };
    }

    /**
     * The update's callback only defers to BaseCallback, so its outcome has no effect on the login
     * chain.
     */
    private void sendProfileUpdate(ConsumerUsageStats usageStats) {
        WebServiceCallback profileUpdateCallback = profileUpdateCallback();
        new ConsumerProfileUpdateRequest(profileUpdateCallback, usageStats).execute();
    }

    private WebServiceCallback profileUpdateCallback() {
        return new BaseCallback() {
            @Override
            public void onErrorResponse(String responseString, int responseCode) {
                super.onErrorResponse(responseString, responseCode);
            }
        };
    }

    /**
     * The consumer products request must run first; the external profile fetch starts from its
     * completion, whatever its outcome.
     */
    private void loadProfile(FragmentActivity activity) {
        final WebServiceCallback callback = createConsumerCallback(activity);
        fetchConfigAndRun(() -> fetchConsumerProfile(callback));
    }

    private WebServiceCallback createConsumerCallback(FragmentActivity activity) {
        return new ConsumerProfileCallback(true, activity) {
            @Override
            public void onProfileLoaded(@NonNull ExternalConsumerProfile consumerProfile) {
                Bundle bundle = new Bundle();
                bundle.putString("USERNAME_KEY", UserSettings.getInstance().getUserFirstName());
                UserStorage.getInstance().setExternalConsumerId(consumerProfile.getConsumerId());
                Analytics analytics = Analytics.INSTANCE;
                analytics.startSession();
                onLoginSuccess(bundle, UserSettings.getInstance().getAgeVerificationState());
                AnalyticsTracker.Companion.getInstance().logEvent("userLogin", null);
                analytics.trackEvent(new LoginCompletedEvent(
                        AppPreferences.getInstance().isLoginBySms() ? LoginMethod.SMS : LoginMethod.Email,
                        true, null));
            }

            @Override
            public void onProfileFailed() {
                Analytics.INSTANCE.trackEvent(new LoginCompletedEvent(
                        AppPreferences.getInstance().isLoginBySms() ? LoginMethod.SMS : LoginMethod.Email,
                        false, "Failed to receive external consumer profile"));
                runOnAppThread(this::clearSessionFromCallback);
            }

            private void clearSessionFromCallback() {
                LoginPresenter.this.clearSession();
            }
        };
    }

    /**
     * Shared failure cleanup for the profile steps: hides loading, deletes the stored user, drops
     * the token and consumer UUID, and records a failed form login.
     */
    private void clearSession() {
        hideLoading();
        UserStorage.getInstance().deleteUser();
        UserSettings.getInstance().setCurrentToken(null);
        UserSettings.getInstance().clearConsumerUuid();
        AnalyticsTracker.Companion.getInstance().trackEvent(new FormLoginEvent(false));
    }

    private static void fetchConsumerProfile(WebServiceCallback callback) {
        new ExternalConsumerProfileFetchRequest(callback).execute();
    }

    /**
     * ageVerified is the profile's age verification answer, stored by the profile callback.
     */
    private void onLoginSuccess(Bundle bundle, String ageVerified) {
        Analytics.INSTANCE.startSession();
        AnalyticsTracker.Companion.getInstance().trackEvent(new FormLoginEvent(true));
        // A stored value of 0 means no first login yet, so only the first successful login sets
        // the time and later ones keep it.
        if (AppPreferences.getInstance().getUserFirstLoginTime() == 0) {
            AppPreferences.getInstance().setUserFirstLoginTime(System.currentTimeMillis());
        }
        withActivity(activity -> routeAfterAgeCheck(ageVerified, bundle, activity));
    }

    /**
     * Runs onComplete after the base callback has handled the consumer products result, whether
     * that was a response, an error response or an exception; a null onComplete is skipped.
     */
    private void fetchConfigAndRun(final Runnable onComplete) {
        new ConsumerProductsRequest(new ConsumerProductsCallback() {
            @Override
            public void onResponse(String responseString, int responseCode) {
                super.onResponse(responseString, responseCode);
                if (onComplete != null) {
                    onComplete.run();
                }
            }

            @Override
            public void onErrorResponse(String responseString, int responseCode) {
                super.onErrorResponse(responseString, responseCode);
                if (onComplete != null) {
                    onComplete.run();
                }
            }

            @Override
            public void onException(Exception exception) {
                super.onException(exception);
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }).execute();
    }

    /**
     * When promo is enabled, the stored age answer picks the screen, ignoring case: yes goes to
     * WELCOME with the username bundle, no goes to HARD_AGE_VERIFICATION_FAILED, and anything
     * else, including null, goes to HARD_AGE_VERIFICATION. When promo is disabled, every user goes
     * to WELCOME.
     */
    private void routeAfterAgeCheck(String ageVerified, Bundle bundle, FragmentActivity activity) {
        hideLoading();
        if (ConfigManager.getInstance().isPromoEnabled()) {
            if ("yes".equalsIgnoreCase(ageVerified)) {
                navigateToFragment("WELCOME", null, bundle);
            } else if ("no".equalsIgnoreCase(ageVerified)) {
                navigateTo("HARD_AGE_VERIFICATION_FAILED");
            } else {
                navigateTo("HARD_AGE_VERIFICATION");
            }
        } else {
            navigateToFragment("WELCOME", null, bundle);
        }
    }

    /**
     * Overridable; authenticate passes its token callback here, and that callback drives the rest
     * of the chain.
     */
    protected void sendAuthRequest(String username, String password, WebServiceCallback callback) {
        new PasswordTokenRequest(username, password, callback).execute();
    }

    // Masks every character except the last two.
    protected String maskPhone(String phone) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            // For "0501234567" the result is eight MASK_CHAR characters followed by "67". Strings
            // of two characters or fewer come back unchanged, and unlike hidePhoneNumber,
            // non-digits are masked too.
            if (i == phone.length() - 1 || i == phone.length() - 2) {
                sb.append(phone.charAt(i));
            } else {
                sb.append(MASK_CHAR);
            }
        }
        return sb.toString();
    }

    protected abstract void hideLoading();

    /**
     * Called only for an invalid_grant reply, right after loading is hidden and before the failure
     * is tracked.
     */
    protected abstract void onAuthFailed();

    @NonNull
    @Override
    public T getPresenter() {
        return view;
    }
}
