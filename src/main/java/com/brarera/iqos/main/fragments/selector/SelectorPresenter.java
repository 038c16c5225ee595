package com.brarera.iqos.main.fragments.selector;

import app.analytics.AnalyticsTracker;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.brarera.iqos.data.consumer.ConsumerUsageStats;
import com.brarera.iqos.data.response.AuthToken;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.configuration.parser.LocaleConfig;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerProfileUpdateRequest;
import com.brarera.iqos.helpers.webservices.media.SignMediaUrlList;
import com.brarera.iqos.helpers.webservices.media.SignedMediaUrl;
import com.brarera.iqos.main.analytics.firebase.events.CountrySelectorEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqossdk.connection.manager.ConnectionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import locale.LocaleManager;
import events.AnalyticsEvent;
import events.MessageDetails;

/**
 * Country and language switching shared by the selector screens. Callers pass what runs after a
 * switch completes.
 */
public abstract class SelectorPresenter<T extends AccessibleFragmentView> extends BasePresenter<T> {

    public SelectorPresenter(T presenter) {
        super(presenter);
    }

    /**
     * Passes the notification message to the connection manager and refreshes the notification channels.
     *
     * @param notificationMessage - The localized service notification message.
     */
    private static void disconnectAndRefresh(String notificationMessage) {
        // Sends the message through ConnectionManager, then rebuilds the notification channels.
        ConnectionManager.getInstance().sendToBle(notificationMessage);
        NotificationHelper.getInstance().initNotificationChannels();
    }

    /**
     * Apply the selected country.
     *
     * @param countryIso     - The selected country's iso code.
     * @param completionTask - Code to execute after the selection is applied.
     */
    protected void switchCountry(String countryIso, Runnable completionTask,
                                 ResultCallback callback) {

        // Check if the selected country is the same as the one currently selected
        if (countryIso == null ||
                countryIso.equalsIgnoreCase(AppPreferences.getInstance().getSelectedCountryIso())
                || getHostActivity() == null) {
            // A null country, the same country (compared case-insensitively) or no host activity
            // ends here. Neither completionTask nor callback runs.
            return;
        }

        // remove the current device
        if (UserSettings.getInstance().getCurrentToken() != null) {
            UserSettings.getInstance().setCurrentToken(null);
        }

        // Province and language are reset with the country. Because the language is now null,
        // applySelection will accept any non-null language afterwards.
        AppPreferences.getInstance().setSelectedCountryIso(countryIso);
        AppPreferences.getInstance().setSelectedProvinceIso(null);
        AppPreferences.getInstance().setLanguage(null);

        // Send country selection event to analytics
        AnalyticsTracker.Companion.getInstance().trackEvent(new CountrySelectorEvent());

        if (ConfigManager.getInstance().getMatchingLinks().isEmpty()) {
            // No matching links: load the online meta configuration and download the country's configuration.
            ConfigManager.getInstance().loadOnlineMetaConfiguration();
            downloadCountryConfig(completionTask, callback);
        } else {
            // With matching links nothing is downloaded. The preselected language is cleared and
            // completionTask runs immediately.
            AppPreferences.getInstance().setPreselectedLanguage(null);
            if (completionTask != null) {
                completionTask.run();
            }
        }
    }

    /**
     * Download a country's configuration data.
     *
     * @param completionTask - Code to execute after the configuration is downloaded and applied.
     */
    protected void downloadCountryConfig(Runnable completionTask,
                                         ResultCallback callback) {

        // Download only the zip.
        List<String> paths = Arrays.asList(SignMediaUrlList.getFlexibleEnvPath("utility_package_NBW.zip"));

        // Without a host activity no request is sent and callback is never invoked.
        FragmentActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        // Request signed urls for the paths.
        SignMediaUrlList signMediaUrlList =
                new SignMediaUrlList(paths, new PopupErrorCallback(null, null, activity) {

                    @Override
                    public void onResponse(String response, int requestCode) {
                        // showPopup is turned off before super handles the response. The request
                        // code is then reported to callback as the status.
                        showPopup = false;
                        super.onResponse(response, requestCode);
                        finishWithStatus(requestCode);
                    }

                    @Override
                    public void onErrorResponse(String response, int requestCode) {
                        // This handler parses the signed url list out of the response body.
                        super.onErrorResponse(response, requestCode);

                        // Download the configuration zip from the first signed url
                        List<SignedMediaUrl> mediaUrlList =
                                GsonHelper.fromJsonType(response,
                                        new TypeToken<ArrayList<SignedMediaUrl>>() {
                                        }.getType());
                        // All three steps must succeed, in this order: a non-empty list, the zip
                        // download, then loading every configuration. Any failure reports status
                        // -1.
                        if (mediaUrlList != null && !mediaUrlList.isEmpty() &&
                                ContentDownloader.getInstance().downloadConfig(mediaUrlList.get(0).getUrl()) &&
                                ConfigManager.getInstance().loadAllConfigurations()) {

                            // The configuration has been downloaded and loaded; apply it once the app is resumed
                            IQOSApplication.getInstance().runWhenResumed(() -> applyDownloadedCountry(completionTask));
                        } else {
                            finishWithStatus(-1);
                        }
                    }

                    // A single locale is preselected and applied straight away. With none or
                    // several, no language is applied and only completionTask runs.
                    private void applyDownloadedCountry(Runnable completionTask) {
                        Map<String, LocaleConfig> localeConfigMap = ConfigManager.getInstance().getLocalizationMap();
                        if (localeConfigMap != null && localeConfigMap.size() == 1) {
                            String lang = ValueConverter.cast(localeConfigMap.keySet().iterator().next(), String.class);
                            AppPreferences.getInstance().setPreselectedLanguage(lang);
                            applySelection(lang, completionTask);
                        } else {
                            AppPreferences.getInstance().setPreselectedLanguage(null);
                            if (completionTask != null) {
                                completionTask.run();
                            }
                        }
                    }

                    @Override
                    public void onException(Exception ex) {
                        // Same handling as onResponse: no popup, and the failure is reported as
                        // -1.
                        showPopup = false;
                        super.onException(ex);
                        finishWithStatus(-1);
                    }

                    // Clears the province and preselected language, and defers the callback until
                    // the app is resumed. The failure analytics event is tracked for every status
                    // passed in.
                    private void finishWithStatus(int status) {
                        AppPreferences.getInstance().setSelectedProvinceIso(null);
                        AppPreferences.getInstance().setPreselectedLanguage(null);
                        IQOSApplication.getInstance().runWhenResumed(() -> notifyResult(callback, status));
                        AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(new MessageDetails("Online Country Configuration download failed")));

                    }

                    private void notifyResult(ResultCallback callback, int resultCode){
                        if (callback != null){
                            // errorMessage is inherited from PopupErrorCallback.
                            callback.onResult(resultCode,errorMessage);
                        }
                    }
                });
        signMediaUrlList.execute();
    }

    /**
     * Apply the selected language to the app.
     *
     * @param selectedLanguage - The selected language
     * @param completionTask - Code to execute after the selection is applied.
     */
    protected void applySelection(String selectedLanguage, Runnable completionTask) {

        // Check if the selected language matches the current setting.
        if (selectedLanguage == null ||
                selectedLanguage.equalsIgnoreCase(AppPreferences.getInstance().getLanguage())) {
            // A null language, or one equal to the current setting ignoring case, stops here.
            // Neither completionTask nor the notification message runs.
            return;
        }

        FragmentActivity activity = getHostActivity();
        // Without a host activity, preferences stay unchanged and completionTask is skipped, but
        // the notification message below is still sent.
        if (activity != null) {
            AppPreferences.getInstance().setLanguage(selectedLanguage);

            if (UserSettings.getInstance().isCurrentTokenActive()) {
                ConsumerUsageStats consumerUsageStats = new ConsumerUsageStats();
                // The profile stores the locale in upper case, e.g. "en" becomes "EN". The empty
                // BaseCallback ignores the result.
                consumerUsageStats.setDefaultLocaleCode(selectedLanguage.toUpperCase());
                new ConsumerProfileUpdateRequest(new BaseCallback(){}, consumerUsageStats).execute();
            }

            // Send country selection event to analytics
            AnalyticsTracker.Companion.getInstance().trackEvent(new CountrySelectorEvent());

            // Check the current token type
            AuthToken currentToken = UserSettings.getInstance().getCurrentToken();
            // Anonymous tokens are dropped on a language change. Other tokens are kept.
            if (currentToken != null && currentToken.isAnonymous()) {
                UserSettings.getInstance().setCurrentToken(null);
            }

            // Apply the configuration to the current activity
            ConfigManager.getInstance().refreshConfiguration(activity);
            LocaleManager.getInstance().initLanguage();

            if (completionTask != null) {
                completionTask.run();
            }
        }

        // A result equal to the key itself is treated as a missing translation, and nothing is
        // sent.
        String disconnectMessage = ConfigManager.getInstance().getLocalizedString("SERVICE_NOTIFICATION_MESSAGE");
        if (!disconnectMessage.equals("SERVICE_NOTIFICATION_MESSAGE")) {
            runOnAppThread(() -> disconnectAndRefresh(disconnectMessage));
        }
    }

    /**
     * resultCode is the request code on a response, or -1 on any failure.
     */
    public interface ResultCallback{
        void onResult(int resultCode, String errorMessage);
    }

}
