/*
 * Shows the splash screen while it decides, from network state and cached configuration, how to
 * start the app, then opens either the sign-up flow or the main screen. onResume sets up the
 * device connection and registers for connectivity changes, and setConnected picks a path:
 * download the utility configuration package, reuse the cached configuration, continue offline, or
 * show a no-internet popup. Each proceed method stamps splashStartTime; when online it checks the
 * app version and, with an active token, loads the profile and aggregated settings before
 * navigating. Navigation waits until at least minSplashDurationMs have passed. Error and update
 * popups are shown on the UI thread, and onPause dismisses them and cancels any pending
 * navigation.
 */
package com.brarera.iqos.main.activities;

import app.analytics.AnalyticsTracker;
import app.input.PopupCallback;
import app.input.TextInputListener;
import locale.LocaleManager;
import app.analytics.screens.SplashScreenEvent;

import events.AnalyticsEvent;
import events.EventDetails;
import events.MessageDetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.obdefen.support.configurable.views.HealthWarningView;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.NewRelic;
import com.brarera.iqos.R;
import com.brarera.iqos.data.consumer.ExternalConsumerProfile;
import com.brarera.iqos.data.response.AuthToken;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.helpers.AccessibilityHelper;
import com.brarera.iqos.helpers.configuration.ConfigurationFileNames;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.configuration.parser.CountryConfig;
import com.brarera.iqos.helpers.configuration.parser.HealthWarningConfig;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.helpers.datamanager.ContentUpdateManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogContract;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.consumer.ApplicationLatestVersionRequest;
import com.brarera.iqos.helpers.webservices.consumer.ApplicationVersionCallback;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerProfileCallback;
import com.brarera.iqos.helpers.webservices.consumer.ExternalConsumerProfileFetchRequest;
import com.brarera.iqos.helpers.webservices.consumer.agregated_settings.AggregatedSettingsRequest;
import com.brarera.iqos.helpers.webservices.consumer.agregated_settings.AggregatedSettingsResponseHandler;
import com.brarera.iqos.helpers.webservices.media.SignMediaUrlList;
import com.brarera.iqos.helpers.webservices.media.SignedMediaUrl;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.activities.pre_sign_up.PreSignUpActivity;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.main.analytics.firebase.events.CountrySelectorEvent;
import com.brarera.iqos.main.analytics.firebase.events.OpenScreenEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.UserStorage;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqossdk.connection.manager.ConnectionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity implements ConnectionStateManager.ConnectionListener {

    /**
     * Screen key checked against the privacy configuration in onCreate; when the screen is listed
     * there, the splash logo is hidden.
     */
    private static final String screenTag = "SPLASH_SCREEN";
    /**
     * Minimum time in milliseconds between splashStartTime and navigation; waitForSplashDuration
     * delays by whatever remains of it.
     */
    private static final int minSplashDurationMs = 4400;
    private static final String screenName = "splash";
    private static final String screenCategory = "splash";
    private static final String logTag = SplashScreenActivity.class.getSimpleName();
    private TextView statusText;
    /**
     * Main-looper handler created anew in each onResume; it carries the delayed navigation, which
     * onPause cancels by clearing all its callbacks and messages.
     */
    private Handler handler;
    /**
     * Set by each proceed method just before its requests start, so the minimum splash time counts
     * from when a path is chosen, not from onCreate.
     */
    private long splashStartTime;
    /**
     * Two health warning views from the layout; selectWarningView hides one and returns the other.
     */
    private HealthWarningView warningViewPrimary, warningViewSecondary;
    /**
     * Assigned only in onCreate when the app starts offline; the show*Alarm methods check it so a
     * second no-internet popup is not opened while that one is still showing.
     */
    private PopupDialogContract currentPopup;
    /**
     * Holds the update popups created by queueUpdatePopup so that onPause and later update prompts
     * can dismiss them; entries may be null when no popup could be built.
     */
    private final List<PopupDialogFragment> popupQueue = new ArrayList<>();

    /**
     * Returns the NewRelic application token for the current build flavor
     */
    private String getAppNameForFlavor() {
        String appName = getResources().getString(R.string.app_name_core);
        // The flavor checks run in order and the first match wins; a build matching none of them
        // keeps the core string.
        if (AccessibilityHelper.isLangueFlavor()) {
            appName = getResources().getString(R.string.app_name_langue);
        } else if (AccessibilityHelper.isKenkoFlavor()) {
            appName = getResources().getString(R.string.app_name_kenko);
        } else if (AccessibilityHelper.isXyzFlavor()) {
            appName = getResources().getString(R.string.app_name_xyz);
        }
        return appName;
    }

    /**
     * Dismisses every queued popup, skipping null entries, then empties the list so the same
     * fragments are not dismissed twice.
     */
    private void dismissPopups() {
        for (PopupDialogFragment popup : popupQueue) {
            if (popup != null) {
                popup.dismissSafely();
            }
        }
        popupQueue.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccessibilityAnnouncer.INSTANCE.announceAccessibilityKey(getActivity(), "SPLASH_SCREEN_ACCESSIBILITY_ROOT_TEXT_ID");
        AppPreferences.getInstance().setLastShowingTimeDutyToInform(System.currentTimeMillis());
        AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new SplashScreenEvent());
        AnalyticsTracker.Companion.getInstance().trackEvent(new OpenScreenEvent(screenName, screenCategory));
        // A fresh handler on each resume: onPause cleared the callbacks of the previous one, and
        // any delayed navigation posted from now on uses this one.
        handler = new Handler(Looper.getMainLooper());

        // Device connection initialization
        if (!ConnectionManager.isInitialized()) {
            ConnectionManager.init(IQOSApplication.getInstance(), ConfigManager.getInstance().getConnectionConfig());
            DeviceConnectionHelper.getInstance().registerBluetoothReceiver();
        }

        ContentUpdateManager.getInstance().setForced(false);
        Analytics.INSTANCE.startSession();

        // Registering before reading the state means any later connectivity change calls
        // setConnected again, while the direct call below runs the decision once for the current
        // state.
        ConnectionStateManager.getInstance().addListener(this);
        setConnected(ConnectionStateManager.getInstance().isOnline());
    }

    /**
     * Called from onResume and by ConnectionStateManager whenever connectivity changes, so it can
     * run more than once while the splash screen is visible.
     */
    @Override
    public void setConnected(boolean connected) {
        if (connected) {
            // Going online clears any no-internet popup left over from an earlier offline state.
            runOnUiThread(SplashScreenActivity::cancelNoInternetAlarm);

            // When matching links exist and no province is chosen, the utility package is not
            // downloaded and the cached configuration is used as is; every other online case
            // downloads the package first.
            if (!ConfigManager.getInstance().getMatchingLinks().isEmpty() && AppPreferences.getInstance().getSelectedProvinceIso() == null) {
                proceedWithCachedConfig();
            } else {
                downloadUtilityPackage();
            }
        } else {
            // If no offline or online configuration show the popup
            if (ConfigManager.getInstance().hasMeta() || ConfigManager.getInstance().isLoaded()) {
                // A logged-in user whose mandatory terms are not approved, or whose optional terms
                // are not reviewed, is held at the no-internet popup; otherwise the app continues
                // offline with the stored configuration.
                if (UserSettings.getInstance().isCurrentTokenActive()) {
                    if (!UserSettings.getInstance().isMandatoryTermsApproved() || !UserSettings.getInstance().isNonMandatoryTermsReviewed()) {
                        runOnUiThread(this::showLoadingAlarm);
                    } else {
                        runOnUiThread(SplashScreenActivity::cancelNoInternetAlarmOnCritical);
                        proceedWithOnlineConfig();
                    }
                } else {
                    // Without an active token the soft gate preference decides; its default of
                    // true means a user who never cleared it is held at the no-internet popup.
                    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("SHOULD_SHOW_SOFT_GATE_KEY", true)) {
                        runOnUiThread(SplashScreenActivity::cancelNoInternetAlarmSoftGate);
                        proceedWithOnlineConfig();
                    } else {
                        runOnUiThread(this::showSoftGateAlarm);
                    }
                }
            } else {
                runOnUiThread(this::showRetryAlarm);
            }
        }
    }

    /**
     * Continues after the utility package step: online it checks the app version, which leads on
     * to user loading and navigation; offline it goes straight to the timed navigation.
     */
    private void proceedWithConfiguration() {

        splashStartTime = System.currentTimeMillis();
        if (ConnectionStateManager.getInstance().isOnline()) {
            fetchAppConfiguration();
        } else {
            scheduleNavigation();
        }

        // The health warning text depends on the chosen language, so it is skipped until a
        // language is stored.
        if (AppPreferences.getInstance().getLanguage() != null) {
            showCountryNotice();
        }
        String serviceNotificationMessage = ConfigManager.getInstance().getLocalizedString("SERVICE_NOTIFICATION_MESSAGE");
        // A result equal to the key itself is treated as no translation, so only a configured
        // message is forwarded; a result of "SERVICE_NOTIFICATION_MESSAGE" means none exists.
        if (!serviceNotificationMessage.equals("SERVICE_NOTIFICATION_MESSAGE")) {
            runOnUiThread(() -> showServiceNotification(serviceNotificationMessage));
        }
    }

    /**
     * Used instead of the package download when setConnected keeps the cached configuration; it
     * runs the version check without an online test because setConnected only calls it while
     * online.
     */
    private void proceedWithCachedConfig() {
        splashStartTime = System.currentTimeMillis();
        fetchAppConfiguration();

        if (AppPreferences.getInstance().getLanguage() != null) {
            showCountryNotice();
        }
        String serviceNotificationMessage = ConfigManager.getInstance().getLocalizedString("SERVICE_NOTIFICATION_MESSAGE");
        if (!serviceNotificationMessage.equals("SERVICE_NOTIFICATION_MESSAGE")) {
            runOnUiThread(() -> showServiceNotificationAfterUpdate(serviceNotificationMessage));
        }
    }

    /**
     * Online, it checks the app version and, when a country is already chosen, also refreshes the
     * utility package without waiting for it; offline, it only waits out the splash time.
     */
    private void proceedWithOnlineConfig() {
        splashStartTime = System.currentTimeMillis();

        if (ConnectionStateManager.getInstance().isOnline()) {
            fetchAppConfiguration();

            if (AppPreferences.getInstance().hasCountrySelected()) {
                refreshUtilityPackage();
            }
        } else {
            scheduleNavigation();
        }

        if (AppPreferences.getInstance().getLanguage() != null) {
            showCountryNotice();
        }

        String serviceNotificationMessage = ConfigManager.getInstance().getLocalizedString("SERVICE_NOTIFICATION_MESSAGE");
        if (!serviceNotificationMessage.equals("SERVICE_NOTIFICATION_MESSAGE")) {
            runOnUiThread(() -> showServiceNotificationAfterLogin(serviceNotificationMessage));
        }
    }

    /**
     * Goes through runOnUiThread because it is reached from network callbacks as well as from the
     * main thread.
     */
    protected void scheduleNavigation() {
        runOnUiThread(this::waitForSplashDuration);
    }

    /**
     * Updates the splash screen status text with the health warning for
     * the user country.
     * <p>
     * If the user country is not configured, tries to retrieve it from the
     * telephony manager, if fails, tries to retrieve it from the default android
     * locale.
     * <p>
     * If there is a health warning for the given country, updates the status
     * screen label with it. If there is no health warning for the given
     * country, uses the meta health warning.
     */
    private void showCountryNotice() {

        prepareHealthWarning();

        // Retrieves the country ISO
        String countryISO = AppPreferences.getInstance().getSelectedCountryIso();

        ConfigManager configManager = ConfigManager.getInstance();

        // Starts empty so that the meta warning fallback below applies when no country entry
        // matches.
        String text = "";

        if (countryISO == null) {

            // Country iso is not set

            // Retrieves the telephony manager
            TelephonyManager manager = (TelephonyManager) getSystemService(
                    Context.TELEPHONY_SERVICE);

            // Retrieves the network country ISO
            if (manager != null) {
                countryISO = manager.getNetworkCountryIso();
            } else {
                countryISO = "";
            }

            // If the country is not retrieved from the telephony manager,
            // tries to retrieve it from the default android locale
            if (countryISO.isEmpty()) {
                countryISO = Locale.getDefault().getCountry();
            }
        }

        String appLanguageCode = AppPreferences.getInstance().getLanguage();

        // Every entry is checked without stopping, so when several share the ISO code the last one
        // with a health warning sets the text; equalsIgnoreCase lets a network ISO such as "ch"
        // match a code "CH".
        for (CountryConfig country : configManager.getDeviceList()) {
            if (country.getCountryIsoCode().equalsIgnoreCase(countryISO)) {

                HealthWarningConfig healthWarning = country.getHealthWarning();
                if (healthWarning != null) {

                    // Gets the health warning label
                    text = healthWarning.getWarningText(appLanguageCode);
                }
            }
        }

        // A null or empty text from the country entry falls back to the meta configuration's
        // warning; when that is missing too, the label receives the empty or null text.
        if (text == null || text.isEmpty()) {
            HealthWarningConfig metaHealthWarning = null;
            if (ConfigManager.getInstance().getMetaConfig() != null) {
                metaHealthWarning = ConfigManager.getInstance().getMetaConfig().getHealthWarning();
            }

            if (metaHealthWarning != null) {
                // Gets the meta health warning label
                text = metaHealthWarning.getWarningText(appLanguageCode);
            }
        }

        // Set warning text on splash
        final String finalText = text;
        runOnUiThread(() -> setStatusText(finalText));
    }

    /**
     * Requests a signed URL for the utility package, downloads the package only when it changed
     * since the stored time, and reloads all configurations. Whatever the outcome, the flow
     * continues through proceedWithConfiguration if any configuration is loaded; otherwise it
     * shows an error popup whose OK action finishes the activity.
     */
    private void downloadUtilityPackage() {

        final String[] stringUrlMedia = {SignMediaUrlList.getFlexibleEnvPath("utility_package_NBW.zip")};

        final FragmentActivity activity = getActivity();

        PopupCallback onOkListener = this::finishOnConfigError;

        // When getActivity() returns null no request is made, and no later splash step is started
        // from here.
        if (activity != null) {
            new SignMediaUrlList(Arrays.asList(stringUrlMedia), new BaseCallback() {
                @Override
                public void onResponse(String response, int code) {
                    super.onResponse(response, code);
                    // A 503 selects the backend-down popup; any other code uses the general server
                    // error popup.
                    boolean serverErr = code == 503;

                    // This path downloads nothing; it only continues if a configuration loaded
                    // earlier is still available.
                    if (!ConfigManager.getInstance().isLoaded()) {
                        if (ConnectionStateManager.getInstance().isOnline()) {
                            // The popup appears only while online; offline, only the analytics
                            // event below is sent.
                            showErrorPopupOnUi(serverErr, activity, onOkListener);
                        }
                        AnalyticsTracker.Companion.getInstance().trackEvent(
                                new AnalyticsEvent(new MessageDetails("Online Configuration download failed")));

                    } else {
                        proceedWithConfiguration();
                    }
                }

                @Override
                public void onErrorResponse(String dataFromJson, int code) {
                    super.onErrorResponse(dataFromJson, code);
                    // The signed URL list is parsed from the payload passed to onErrorResponse; a
                    // null or empty list skips the download and goes straight to the
                    // loaded-configuration check.
                    List<SignedMediaUrl> signMediaUrls = GsonHelper.fromJsonType(dataFromJson, new TypeToken<ArrayList<SignedMediaUrl>>() {
                    }.getType());

                    if (signMediaUrls != null && !signMediaUrls.isEmpty()) {
                        SignedMediaUrl signUrl = signMediaUrls.get(0);
                        ContentDownloader contentDownloader = ContentDownloader.getInstance();
                        // The stored time of the last online configuration is passed along, and
                        // only a true result from the downloader leads to a reload of all
                        // configurations.
                        long onlineConfigTime = AppPreferences.getInstance().getOnlineConfigTime();
                        boolean result = contentDownloader.downloadConfigIfModified(signUrl.getUrl(), onlineConfigTime);
                        if (result) {
                            boolean configLoaded = ConfigManager.getInstance().loadAllConfigurations();
                            if (configLoaded) {
                                // Media packages are requested only after a successful reload,
                                // because their names come from the loaded configuration.
                                downloadMediaPackages();
                                // With a single device configuration, the first key of the
                                // localization map is taken as the language, stored as preselected
                                // and applied through applyServiceCountry.
                                if(ConfigManager.getInstance().hasSingleDevice()) {
                                    String languageKey = ValueConverter.cast(ConfigManager.getInstance().getLocalizationMap().keySet().iterator().next(), String.class);
                                    AppPreferences.getInstance().setPreselectedLanguage(languageKey);
                                    applyServiceCountry(languageKey);
                                }
                            }
                        }
                    }

                    // Runs whether or not a new package was loaded, so a configuration loaded
                    // earlier still lets the splash continue.
                    if (!ConfigManager.getInstance().isLoaded()) {
                        if (ConnectionStateManager.getInstance().isOnline()) {
                            showErrorPopupOnUi(false, activity, onOkListener);
                        }
                        AnalyticsTracker.Companion.getInstance().trackEvent(
                                new AnalyticsEvent(new MessageDetails("Online Configuration download failed")));
                    } else {
                        proceedWithConfiguration();
                    }
                }

                @Override
                public void onException(Exception ex) {
                    super.onException(ex);
                    // A failed request follows the same rule: continue with a loaded
                    // configuration, otherwise show the error popup when online and send the
                    // analytics event.
                    if (!ConfigManager.getInstance().isLoaded()) {
                        if (ConnectionStateManager.getInstance().isOnline()) {
                            showErrorPopupOnUi(false, activity, onOkListener);
                        }
                        AnalyticsTracker.Companion.getInstance().trackEvent(
                                new AnalyticsEvent(new MessageDetails("Online Configuration download failed")));
                    } else {
                        proceedWithConfiguration();
                    }
                }
            }).execute();
        }
    }

    /**
     * Downloads the meta configuration and continues with proceedWithOnlineConfig once meta data
     * is present, whether newly loaded or kept from an earlier run; without meta it shows an error
     * popup whose OK action finishes the activity.
     */
    private void downloadOnlineMetaConfiguration() {

        final String[] stringUrlMedia = {SignMediaUrlList.getFlexibleEnvPath(ConfigurationFileNames.getMetaFileName())};

        PopupCallback onOkListener = this::finishOnMetaConfigError;

        // Falls back to the current activity from ManagersHelper when getActivity() is null; with
        // neither, the failure is reported and no request is made.
        FragmentActivity activity = resolveActivity();
        if (activity == null) {
            reportDownloadError(logTag, "DownloadOnlineMetaConfiguration getActivityWorkAround() is null");
            return;
        }
        final FragmentActivity finalActivity = activity;
        new SignMediaUrlList(Arrays.asList(stringUrlMedia), new BaseCallback() {
            @Override
            public void onResponse(String response, int code) {
                super.onResponse(response, code);
                boolean serverErr = code == 503;
                // Whether meta data is present, not the response itself, decides whether the flow
                // continues.
                if (!ConfigManager.getInstance().hasMeta()) {
                    if (ConnectionStateManager.getInstance().isOnline()) {
                        showErrorPopupOnUi(serverErr, finalActivity, onOkListener);
                    }
                    AnalyticsTracker.Companion.getInstance().trackEvent(
                            new AnalyticsEvent(new MessageDetails("Online Meta Configuration download failed")));
                } else {
                    proceedWithOnlineConfig();
                }
            }

            @Override
            public void onErrorResponse(String dataFromJson, int code) {
                super.onErrorResponse(dataFromJson, code);
                try {
                    // The signed address is the "Url" field of the first element; a payload that
                    // is not a JSON array, is empty or lacks the field throws JSONException and
                    // ends in the failure check below.
                    JSONArray signMediaUrls = new JSONArray(dataFromJson);
                    String mediaUrl = ((JSONObject) signMediaUrls.get(0)).getString("Url");
                    if (mediaUrl != null) {
                        long onlineMetaConfigTime = AppPreferences.getInstance().getOnlineMetaConfigTime();
                        // The download, the store and the reload of the meta configuration must
                        // all succeed to reach the early return that skips the failure branch.
                        boolean result = ContentDownloader.getInstance().downloadConfigAndStore(mediaUrl, onlineMetaConfigTime);
                        if (result && ConfigManager.getInstance().loadOnlineMetaConfiguration()) {
                            proceedWithOnlineConfig();
                            return;
                        }
                    }
                } catch (JSONException jsonException) {
                    // Falls through to the failure handling below
                }

                if (!ConfigManager.getInstance().hasMeta()) {
                    if (ConnectionStateManager.getInstance().isOnline()) {
                        showErrorPopupOnUi(false, finalActivity, onOkListener);
                    }
                    AnalyticsTracker.Companion.getInstance().trackEvent(
                            new AnalyticsEvent(new MessageDetails("Online Meta Configuration download failed")));
                } else {
                    proceedWithOnlineConfig();
                }
            }

            @Override
            public void onException(Exception ex) {
                super.onException(ex);
                if (!ConfigManager.getInstance().hasMeta()) {
                    if (ConnectionStateManager.getInstance().isOnline()) {
                        showErrorPopupOnUi(false, finalActivity, onOkListener);
                    }
                    AnalyticsTracker.Companion.getInstance().trackEvent(
                            new AnalyticsEvent(new MessageDetails("Online Meta Configuration download failed")));
                } else {
                    proceedWithOnlineConfig();
                }
            }
        }, true).execute();
    }

    /**
     * With an active token the profile and aggregated settings are loaded before navigation;
     * without one the splash waits out its remaining time and navigates.
     */
    private void checkUserAndProceed() {
        if (UserSettings.getInstance().isCurrentTokenActive()) {
            loadUserData();
        } else {
            this.scheduleNavigation();
        }
    }

    /**
     * Example: 1000 ms after splashStartTime the remaining 3400 ms are posted as a delay; after
     * 5000 ms the remainder is -600 and navigation happens at once. A remainder of exactly 0 still
     * goes through postDelayed.
     */
    private void waitForSplashDuration() {
        long elapsedTime = System.currentTimeMillis() - splashStartTime;
        long remainingTime = minSplashDurationMs - elapsedTime;
        if (remainingTime < 0) {
            navigateToNextScreen();
        } else {
            // Posted on the handler so that onPause can cancel it by clearing the handler's
            // callbacks.
            handler.postDelayed(this::navigateToNextScreen, remainingTime);
        }
    }

    private void navigateToNextScreen() {
        Class nextActivityClass;
        // PreSignUpActivity is chosen while the soft gate is still due, no country is selected or
        // no language is stored; only when all three are settled does the user reach
        // GlobalActivity.
        if (AppPreferences.getInstance().shouldShowSoftGate() || !AppPreferences.getInstance().hasCountrySelected() || AppPreferences.getInstance().getLanguage() == null) {
            nextActivityClass = PreSignUpActivity.class;
        } else {
            nextActivityClass = GlobalActivity.class;
        }
        Intent intent = new Intent(SplashScreenActivity.this, nextActivityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchActivity(intent);
        // Finishing the splash keeps it out of the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    /**
     * Signs up to two paths, the region code and the media package name, skipping either one that
     * is null; with both null no request is sent. The result never feeds back into navigation.
     */
    private void downloadMediaPackages() {
        List<String> stringUrlMedia = new ArrayList<>(2);

        if (ConfigManager.getInstance().getRegionCode() != null) {
            stringUrlMedia.add(SignMediaUrlList.getFlexibleEnvPath(ConfigManager.getInstance().getRegionCode()));
        }
        if (ConfigManager.getInstance().getMediaPackageName() != null) {
            stringUrlMedia.add(SignMediaUrlList.getFlexibleEnvPath(ConfigManager.getInstance().getMediaPackageName()));
        }
        if (!stringUrlMedia.isEmpty()) {
            new SignMediaUrlList(stringUrlMedia, new BaseCallback() {
                @Override
                public void onErrorResponse(String dataFromJson, int code) {
                    super.onErrorResponse(dataFromJson, code);
                    // As elsewhere, the signed URLs come from the onErrorResponse payload;
                    // onResponse is not overridden, so that path does nothing beyond the base
                    // callback.
                    List<SignedMediaUrl> signMediaUrls = GsonHelper.fromJsonType(dataFromJson, new TypeToken<ArrayList<SignedMediaUrl>>() {
                    }.getType());

                    if (signMediaUrls != null && !signMediaUrls.isEmpty()) {
                        ContentDownloader contentDownloader = ContentDownloader.getInstance();
                        contentDownloader.downloadMissingAssets(signMediaUrls, null);
                    }
                }

            }).execute();
        }
    }

    /**
     * Wraps the name and description in an anonymous EventDetails, so a failure that shows no
     * popup still leaves an analytics record.
     */
    private void reportDownloadError(String name, String description) {
        AnalyticsTracker.Companion.getInstance().trackEvent(
                new AnalyticsEvent(new EventDetails() {
                    @Override
                    public String getName() {
                        return name;
                    }

                    @Override
                    public String getDescription() {
                        return description;
                    }
                }));
    }

    /**
     * Called from request callbacks; runOnUiThread ensures the dialog is built on the main thread.
     */
    private void showErrorPopupOnUi(boolean serverDown, FragmentActivity activity, PopupCallback onOkListener) {
        runOnUiThread(() -> showServerErrorPopup(serverDown, onOkListener, activity));
    }

    /**
     * Fetches the aggregated settings; onComplete schedules navigation and ends the chain started
     * by loadUserData.
     */
    private void loadAggregatedSettings() {

        new AggregatedSettingsRequest(new AggregatedSettingsResponseHandler(null,
                this::loadAggregatedSettings, this) {

            @Override
            public void onComplete() {
                scheduleNavigation();
            }
        }).execute();
    }

    /**
     * Fetches the external consumer profile; on success it stores the consumer id, moves on to the
     * aggregated settings and starts an analytics session.
     */
    private void loadUserData() {

        new ExternalConsumerProfileFetchRequest(new ConsumerProfileCallback(null,
                this::loadUserData, this) {
            @Override
            public void onProfileLoaded(@NonNull ExternalConsumerProfile profile) {
                UserStorage.getInstance().setExternalConsumerId(profile.getConsumerId());
                SplashScreenActivity.this.loadAggregatedSettings();
                AnalyticsTracker.Companion.getInstance().startSession();
            }

            @Override
            public void onProfileFailed() {
            }
        }).execute();
    }

    /**
     * Returns getActivity() or, when that is null, the current activity from ManagersHelper, which
     * may be another screen; the result can still be null, and every caller checks for that.
     */
    private FragmentActivity resolveActivity() {

        FragmentActivity activity = getActivity();

        if (activity == null) {
            activity = ManagersHelper.getCurrentActivity();
        }

        return activity;
    }

    /**
     * Downloads config from server
     */
    private void refreshUtilityPackage() {

        final String[] stringUrlMedia = {SignMediaUrlList.getFlexibleEnvPath("utility_package_NBW.zip")};

        // Runs alongside the version check and never triggers navigation or popups; a changed
        // package only leads to a reload of the configurations, and the reload result is ignored.
        if (resolveActivity() != null) {
            new SignMediaUrlList(Arrays.asList(stringUrlMedia), new BaseCallback() {
                @Override
                public void onResponse(String response, int code) {
                    super.onResponse(response, code);
                }

                @Override
                public void onErrorResponse(String dataFromJson, int code) {
                    super.onErrorResponse(dataFromJson, code);
                    try {
                        JSONArray urlArray = new JSONArray(dataFromJson);
                        JSONObject urlObject = (JSONObject) urlArray.get(0);
                        String mediaUrl = urlObject.getString("Url");
                        long onlineConfigTime = AppPreferences.getInstance().getOnlineConfigTime();
                        boolean result = ContentDownloader.getInstance().downloadConfigIfModified(mediaUrl, onlineConfigTime);
                        if (result) {
                            ConfigManager.getInstance().loadAllConfigurations();
                        }
                    } catch (JSONException jsonException) {
                        // An unparsable response leaves the current configuration in place
                    }
                }

                @Override
                public void onException(Exception ex) {
                    super.onException(ex);
                }
            }).execute();
        } else {
            reportDownloadError(logTag, "updateOnlineConfig getActivityWorkAround() is null");
        }
    }

    /**
     * OK action of the configuration error popup: it finishes the resolved activity, which is the
     * ManagersHelper one when getActivity() is null, and records an event when there is none.
     */
    private void finishOnConfigError() {
        Activity activity = resolveActivity();
        if (activity != null) {
            activity.finish();
        } else {
            reportDownloadError(logTag, "downloadOnlineConfigurationForCountry errorListener getActivityWorkAround() is null");
        }
    }

    /**
     * Same as finishOnConfigError, used as the OK action of the meta configuration error popup.
     */
    private void finishOnMetaConfigError() {
        Activity activity = resolveActivity();
        if (activity != null) {
            activity.finish();
        } else {
            reportDownloadError(logTag, "DownloadOnlineMetaConfiguration errorListener getActivityWorkAround() is null");
        }
    }

    /**
     * Asks for the latest application version; a plain response or an exception both continue with
     * checkUserAndProceed, so a failed version check does not stop start-up.
     */
    private void fetchAppConfiguration() {

        new ApplicationLatestVersionRequest(new ApplicationVersionCallback() {
            @Override
            public void onResponse(String response, int code) {
                super.onResponse(response, code);
                checkUserAndProceed();
            }

            @Override
            public void onErrorResponse(String dataFromJson, int code) {
                super.onErrorResponse(dataFromJson, code);

                // criticalUpdate, updateAvailable and downloadUrl are read after
                // super.onErrorResponse has run; an update popup needs one of the two flags plus a
                // non-empty URL, and while it shows, checkUserAndProceed is not called from here.
                if ((criticalUpdate || updateAvailable) && downloadUrl != null && !downloadUrl.isEmpty()) {
                    showForceUpdatePopupOnUi(downloadUrl, criticalUpdate);
                } else {
                    checkUserAndProceed();
                }
            }

            @Override
            public void onException(Exception ex) {
                super.onException(ex);
                checkUserAndProceed();
            }
        }).execute();
    }

    private void showForceUpdatePopupOnUi(String downloadUrl, boolean criticalUpdate) {
        // Moves popup creation to the UI thread, since the caller runs inside the version
        // callback.
        runOnUiThread(() -> queueUpdatePopup(downloadUrl, criticalUpdate));
    }

    /**
     * Keeps a single update popup: earlier ones are dismissed and cleared before the new one is
     * added; a null from buildForceUpdatePopup is stored too and skipped later.
     */
    private void queueUpdatePopup(String downloadUrl, boolean critical) {
        dismissPopups();
        popupQueue.add(buildForceUpdatePopup(downloadUrl, critical));
    }

    /**
     * Builds and shows the update dialog and returns it. Each text comes from ConfigManager's
     * localized strings, falling back to the raw config map for the current language, or for the
     * default language when the current one is absent. Returns null and shows nothing when no
     * config values exist.
     */
    @SuppressWarnings("unchecked")
    private PopupDialogFragment buildForceUpdatePopup(String url, boolean critical) {
        // Critical and optional updates use different tags and text keys.
        String popupTag = critical ? "FORCE_CRITICAL_UPDATE_POPUP" : "FORCE_UPDATE_POPUP";
        Map<String, Object> configValues = ConfigManager.getInstance().getAllConfigValues();
        if (configValues != null) {
            Object localeValue;
            // Example: if the current language "de" is not a key in the map, the default
            // language's entry is used; if that entry is not a Map, all four texts stay empty
            // strings.
            if (!configValues.containsKey(LocaleManager.getInstance().getCurrentLanguage())) {
                localeValue = configValues.get(ConfigManager.getInstance().getDefaultLanguage());
            } else {
                localeValue = configValues.get(LocaleManager.getInstance().getCurrentLanguage());
            }
            String title = "";
            String message = "";
            String positiveText = "";
            String negativeText = "";
            if (localeValue instanceof Map) {
                Map<String, Object> localeMap = (Map<String, Object>) localeValue;
                if (critical) {
                    // For each text, a result equal to its key means no translation, so the value
                    // is taken from the locale map instead; it is null when the map lacks that
                    // key.
                    title = ConfigManager.getInstance().getLocalizedString("FORCE_CRITICAL_UPDATE_TITLE");
                    if (("FORCE_CRITICAL_UPDATE_TITLE").equals(title)) {
                        title = (String) localeMap.get("FORCE_CRITICAL_UPDATE_TITLE");
                    }
                } else {
                    title = ConfigManager.getInstance().getLocalizedString("FORCE_UPDATE_TITLE");
                    if (("FORCE_UPDATE_TITLE").equals(title)) {
                        title = (String) localeMap.get("FORCE_UPDATE_TITLE");
                    }
                }
                if (critical) {
                    message = ConfigManager.getInstance().getLocalizedString("FORCE_CRITICAL_UPDATE_DESCRIPTION");
                    if (("FORCE_CRITICAL_UPDATE_DESCRIPTION").equals(message)) {
                        message = (String) localeMap.get("FORCE_CRITICAL_UPDATE_DESCRIPTION");
                    }
                } else {
                    message = ConfigManager.getInstance().getLocalizedString("FORCE_UPDATE_DESCRIPTION");
                    if (("FORCE_UPDATE_DESCRIPTION").equals(message)) {
                        message = (String) localeMap.get("FORCE_UPDATE_DESCRIPTION");
                    }
                }
                if (critical) {
                    positiveText = ConfigManager.getInstance().getLocalizedString("FORCE_CRITICAL_UPDATE_INSTALL_BUTTON");
                    if (("FORCE_CRITICAL_UPDATE_INSTALL_BUTTON").equals(positiveText)) {
                        positiveText = (String) localeMap.get("FORCE_CRITICAL_UPDATE_INSTALL_BUTTON");
                    }
                } else {
                    positiveText = ConfigManager.getInstance().getLocalizedString("FORCE_UPDATE_INSTALL_BUTTON");
                    if (("FORCE_UPDATE_INSTALL_BUTTON").equals(positiveText)) {
                        positiveText = (String) localeMap.get("FORCE_UPDATE_INSTALL_BUTTON");
                    }
                }
                // Only the optional update gets a second button text.
                if (!critical) {
                    negativeText = ConfigManager.getInstance().getLocalizedString("FORCE_UPDATE_LATER_BUTTON");
                    if (("FORCE_UPDATE_LATER_BUTTON").equals(negativeText)) {
                        negativeText = (String) localeMap.get("FORCE_UPDATE_LATER_BUTTON");
                    }
                } else {
                    // A critical update offers no "later" button
                    negativeText = null;
                }
            }
            String popupTitle = title;
            String popupMessage = message;
            String popupPositiveText = positiveText;
            String popupNegativeText = negativeText;
            return new PopupDialogs.PopupBuilder()
                    .setTag(popupTag)
                    .setHideTitle(true)
                    .setTitle(popupTitle)
                    .setMessage(popupMessage)
                    .setNegativeButtonText(popupPositiveText)
                    .setPositiveButtonText(popupNegativeText)
                    .setCallback(critical ? () -> openAppStore(url) : new TextInputListener() {
                        @Override
                        public void onAction() {
                            ConfigManager.openUrl(url);
                        }

                        @Override
                        public void onInputChanged() {
                            checkUserAndProceed();
                        }
                    })
                    .show(this);
        }
        // Reached only when getAllConfigValues returns null.
        return null;
    }

    private static void openAppStore(String downloadUrl) {
        ConfigManager.openUrl(downloadUrl);
    }

    /**
     * Set text to the status text view
     *
     * @param txt the text to set
     */
    private void setStatusText(String txt) {
        statusText.setText(txt);
        statusText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Cancels any navigation posted by waitForSplashDuration, so the screen does not
            // advance while paused; the next onResume runs setConnected again and restarts the
            // timing.
            handler.removeCallbacksAndMessages(null);
        }
        dismissPopups();
        // Balances the addListener in onResume, so connectivity changes do not reach setConnected
        // while the screen is paused.
        ConnectionStateManager.getInstance().removeListener(this);
    }

    /**
     * Forwards the service notification message and refreshes the notification channels
     */
    private static void showServiceNotification(String serviceNotificationMessage) {
        ConnectionManager.getInstance().sendToBle(serviceNotificationMessage);
        NotificationHelper.getInstance().initNotificationChannels();
    }

    /**
     * Forwards the service notification message and refreshes the notification channels
     */
    private static void showServiceNotificationAfterUpdate(String serviceNotificationMessage) {
        // Same steps as showServiceNotification, used on the cached-configuration path.
        ConnectionManager.getInstance().sendToBle(serviceNotificationMessage);
        NotificationHelper.getInstance().initNotificationChannels();
    }

    /**
     * Show server error Popup
     */
    private static void showServerErrorPopup(boolean serverDown, PopupCallback onOkListener, FragmentActivity activity) {
        // serverDown selects both the tag and the message key; for example, a 503 response gives
        // BACKEND_DOWN_ERROR_POPUP with the backend-down text. onOkListener is the caller's
        // finishing callback.
        String popupTag = serverDown ? "BACKEND_DOWN_ERROR_POPUP" : "SERVICE_ERROR_POPUP";
        String title = ConfigManager.getInstance().getLocalizedString(serverDown ? "BACKEND_DOWN_ERROR_POPUP_SCENARIO1_MESSAGE_TEXT" : "MESSAGE_GENERAL_SERVER_ERROR");
        new PopupDialogs.PopupBuilder()
                .setTag(popupTag)
                .setTitle(title)
                .setCallback(onOkListener)
                .setHideTitle(true)
                .show(activity);
    }

    /**
     * Forwards the service notification message and refreshes the notification channels
     */
    private static void showServiceNotificationAfterLogin(String serviceNotificationMessage) {
        // Same steps as showServiceNotification, used on the path through proceedWithOnlineConfig.
        ConnectionManager.getInstance().sendToBle(serviceNotificationMessage);
        NotificationHelper.getInstance().initNotificationChannels();
    }

    /**
     * Cancel any existing no internet alarm
     */
    private static void cancelNoInternetAlarm() {
        PopupManager.dismissByKey("KEY_NO_INTERNET_CONNECTION");
    }

    /**
     * Cancel any existing no internet alarm
     */
    private static void cancelNoInternetAlarmOnCritical() {
        // Same dismissal as cancelNoInternetAlarm, used offline for a logged-in user whose terms
        // are settled.
        PopupManager.dismissByKey("KEY_NO_INTERNET_CONNECTION");
    }

    /**
     * Shows the no internet popup unless one is already showing
     */
    private void showLoadingAlarm() {
        // Only the popup opened in onCreate is checked here; popups opened by this method are not
        // stored in currentPopup.
        if (currentPopup == null || !currentPopup.isShowing()) {
            PopupManager.showNoInternetPopupSimple(this, true);
        }
    }

    /**
     * Cancel any existing no internet alarm
     */
    private static void cancelNoInternetAlarmSoftGate() {
        // Same dismissal as cancelNoInternetAlarm, used offline when the soft gate preference is
        // off.
        PopupManager.dismissByKey("KEY_NO_INTERNET_CONNECTION");
    }

    /**
     * Shows the no internet popup unless one is already showing
     */
    private void showSoftGateAlarm() {
        // Same check as showLoadingAlarm, used offline when no token is active and the soft gate
        // is still on.
        if (currentPopup == null || !currentPopup.isShowing()) {
            PopupManager.showNoInternetPopupSimple(this, true);
        }
    }

    /**
     * Shows the no internet popup unless one is already showing
     */
    private void showRetryAlarm() {
        // Same check as showLoadingAlarm, used when neither meta nor a loaded configuration
        // exists.
        if (currentPopup == null || !currentPopup.isShowing()) {
            PopupManager.showNoInternetPopupSimple(this, true);
        }
    }

    public void onOfflineModeChanged(boolean offline) {
    }

    @Override
    public Bundle getArguments() {
        return null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The NewRelic token depends on the build flavor, so it is chosen through
        // getAppNameForFlavor before the agent starts.
        NewRelic.withApplicationToken(this.getAppNameForFlavor()).start(this.getApplication());
        NewRelic.setInteractionName(logTag);

        setContentView(R.layout.activity_splash_screen);
        // A missing key reads as 0, so the first-launch timestamp is written only once and never
        // overwritten afterwards.
        if(PreferenceManager.getDefaultSharedPreferences(this).getLong("FIRST_APP_LAUNCH", 0) == 0)
            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("FIRST_APP_LAUNCH", System.currentTimeMillis()).apply();
        this.statusText = this.findViewById(R.id.splash_status_text);
        this.warningViewSecondary = this.findViewById(R.id.health_warning_view);
        this.warningViewPrimary = this.findViewById(R.id.text_size_health_warning_view);

        if (!ConnectionStateManager.getInstance().isOnline()) {
            // Keeping this popup in currentPopup lets the show*Alarm methods avoid opening a
            // second one while it is still showing.
            currentPopup = PopupManager.showNoInternetPopupSimple(this, false);
        }
        View splashLogo = findViewById(R.id.splash_logo);
        // The null check covers layouts that have no splash_logo view.
        if ((splashLogo != null) && ConfigManager.getInstance().getPrivacyConfig().containsScreen(screenTag)) {
            splashLogo.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    protected HealthWarningView selectWarningView(boolean useSecondary) {
        // true returns warningViewSecondary and hides warningViewPrimary, false does the reverse,
        // so only one warning view stays in use.
        if (useSecondary) {
            warningViewPrimary.setVisibility(View.GONE);
            return warningViewSecondary;
        } else {
            warningViewSecondary.setVisibility(View.GONE);
            return warningViewPrimary;
        }
    }

    /**
     * Treats the value as the app language: when it differs, ignoring case, from the stored
     * language, it stores it, drops an anonymous token, refreshes the configuration and locale,
     * forwards the service notification and tracks a country selection. A null value or the same
     * language does nothing.
     */
    protected void applyServiceCountry(String serviceCountry) {
        if (serviceCountry != null) {
            if (!serviceCountry.equalsIgnoreCase(AppPreferences.getInstance().getLanguage())) {
                final BaseActivity activity = getActivity();

                // Without an activity the language is not stored and nothing is refreshed, yet the
                // notification and the analytics event below still run.
                if (activity != null) {
                    AppPreferences.getInstance().setLanguage(serviceCountry);

                    // Handles the user set
                    AuthToken authToken = UserSettings.getInstance().getCurrentToken();
                    // Only an anonymous token is cleared; a logged-in token stays across the
                    // language change.
                    if (authToken != null && authToken.isAnonymous()) {
                        UserSettings.getInstance().setCurrentToken(null);
                    }

                    ConfigManager.getInstance().refreshConfiguration(activity);

                    /*Change Locale of Application*/
                    LocaleManager.getInstance().initLanguage();
                }

                String serviceNotificationMessage = ConfigManager.getInstance().getLocalizedString("SERVICE_NOTIFICATION_MESSAGE");
                if (!serviceNotificationMessage.equals("SERVICE_NOTIFICATION_MESSAGE")) {
                    runOnUiThread(() -> reconnectDevice(serviceNotificationMessage));
                }
                AnalyticsTracker.Companion.getInstance().trackEvent(new CountrySelectorEvent());
            }
        }
    }


    /**
     * Forwards the service notification message and refreshes the notification channels
     */
    private static void reconnectDevice(String serviceNotificationMessage) {
        // Same steps as showServiceNotification, used after applyServiceCountry switches the
        // language.
        ConnectionManager.getInstance().sendToBle(serviceNotificationMessage);
        NotificationHelper.getInstance().initNotificationChannels();
    }
}
