/*
 * Applies consumer aggregated-settings JSON to local preferences and decides whether a terms
 * screen must be shown. applySettings calls onComplete at once when the SDK is ready, or when
 * promo mode is on and age verification is not "yes". Otherwise it parses ConsumerSettings and
 * walks the settings, firing side effects before it stores each one as a boolean preference. It
 * then stores the timeouts, terms flags and int token, and refreshes the UAM token. Last, it picks
 * a terms section; if one applies and the current activity is a GlobalActivity or
 * SplashScreenActivity, it navigates there instead of calling onComplete.
 */
package com.brarera.iqos.helpers.webservices.consumer.agregated_settings;

import android.app.Activity;
import android.content.Intent;

import app.analytics.AnalyticsTracker;
import app.transport.bus.BusTransport;
import com.brarera.iqos.data.consumer.ConsumerSetting;
import com.brarera.iqos.data.consumer.ConsumerSettings;
import com.brarera.iqos.data.consumer.LegalGroup;
import com.brarera.iqos.helpers.Logger.MessageLogger;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.legals_helper.LegalsHelper;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.refresh_uam_token.UamTokenRefresher;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.consumer.AcceptedTermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.UsageHistoryRepository;
import com.brarera.iqos.main.activities.SplashScreenActivity;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.storage.helpers.UamTokenStorage;
import com.brarera.iqos.reader.storage.helpers.UserStorage;
import com.brarera.iqos.reader.storage.helpers.usage.DeviceUsageRepository;
import com.brarera.iqos.service.NotificationHelper;

public final class AggregatedSettingsUpdater {

    static {
        String tag = AggregatedSettingsCallback.TAG;
    }

    public static void applySettings(AggregatedSettingsCallback callback, String settingsJson) {
        if (IQOSApplication.getInstance().isSdkReady()) {
            callback.onComplete();
            return;
        }

        // A null verification state also takes this branch, since "yes".equalsIgnoreCase(null) is
        // false.
        if (ConfigManager.getInstance().isPromoEnabled() && !"yes".equalsIgnoreCase(UserSettings.getInstance().getAgeVerificationState())) {
            callback.onComplete();
            return;
        }

        MessageLogger.WorkManagerLogger.INSTANCE.debug("Consumer aggregated settings updated settings:" + settingsJson, BusTransport.ChannelType.ICC);
        // When this gives null, the whole block is skipped, and neither navigation nor onComplete
        // happens.
        ConsumerSettings consumerSettings = GsonHelper.fromJsonClass(settingsJson, ConsumerSettings.class);
        if (consumerSettings != null) {

            // Set when the GA or Amplitude flag differs from its stored value. It is read once,
            // after the loop, so the session ends at most once.
            boolean isAnalyticsSettingChanged = false;
            // Each side effect compares the new value with the stored preference, so it must run
            // before the setBooleanPreference call at the end of the loop body overwrites that
            // preference.
            for (ConsumerSetting setting : consumerSettings.getSettings()) {
                if ("EnableGA".equalsIgnoreCase(setting.getKey())) {
                    if (setting.getValue() != UserSettings.getInstance().isGaEnabled()) {
                        // This request runs only when GA switches on and accepted legal codes are
                        // to be logged. It runs fire-and-forget and does not hold up the rest of
                        // this method.
                        if (setting.getValue() && UserSettings.getInstance().isLogAcceptedLegalCodes()) {
                            new AcceptedTermsGroupedRequest(false, new BaseCallback() {
                                @Override
                                public void onErrorResponse(final String message, final int errorCode) {
                                    super.onErrorResponse(message, errorCode);

                                    // The response message is parsed into legal groups, and the
                                    // items of the preference-center group are tracked as
                                    // accepted.
                                    LegalGroup legalGroup = LegalsHelper.getPreferenceCenter(LegalsHelper.parseGroups(message));
                                    AnalyticsTracker.Companion.getInstance().trackTermsAccepted(legalGroup.getLegalItems());
                                }
                            }).execute();
                        }
                        isAnalyticsSettingChanged = true;
                    }
                }
                if ("EnableAmplitude".equalsIgnoreCase(setting.getKey())) {
                    // The stored default is true, so an absent preference counts as enabled, and a
                    // server value of false counts as a change.
                    if (setting.getValue() != UserSettings.getInstance().getBooleanPreference("EnableAmplitude", true)) {
                        isAnalyticsSettingChanged = true;
                    }
                }
                if ("EnableOsNotifications".equalsIgnoreCase(setting.getKey())) {
                    if (setting.getValue() != UserSettings.getInstance().isOsNotificationsEnabled()) {
                        AnalyticsTracker.Companion.getInstance().trackNotificationApp(setting.getValue());
                    }
                }
                if ("EnableUsageHistoryDisplay".equalsIgnoreCase(setting.getKey())) {
                    // Turning the display off clears both the combined in-memory statistic and the
                    // stored per-device usage; turning it on restores nothing.
                    if (!setting.getValue()) {
                        UsageHistoryRepository.getInstance().clearUsage();
                        DeviceUsageRepository.getInstance().clearAll();
                    }
                }
                if ("EnableErrorsDisplay".equalsIgnoreCase(setting.getKey())) {
                    // Runs only after the security alert has been shown. Example: new value true,
                    // errors display true and troubleshooting shown false differ on the second
                    // check, so device notifications are set to true.
                    if (ConfigManager.getInstance().isSecurityAlertShown() && (setting.getValue() != UserSettings.getInstance().isErrorsDisplayEnabled() || setting.getValue() != UserSettings.getInstance().isTroubleshootingNotificationShown())) {
                        NotificationHelper.getInstance().setDeviceNotificationEnabled(setting.getValue());
                    }
                }
                // Every key is stored, including keys that match none of the checks above.
                UserSettings.getInstance().setBooleanPreference(setting.getKey(), setting.getValue());
            }

            UserSettings.getInstance().setSettingsRefreshTimeout(consumerSettings.getSettingsRefreshTimeout());
            UserSettings.getInstance().setDataSubmissionTimeout(consumerSettings.getDataSubmissionTimeout());
            UserSettings.getInstance().setMandatoryTermsApproved(consumerSettings.isMandatoryTermsApproved());
            UserSettings.getInstance().setNonMandatoryTermsReviewed(consumerSettings.isNonMandatoryTermsReviewed());
            UserSettings.getInstance().setNewExperiencePuffDataReadingTimeout(consumerSettings.getNewExperiencePuffDataReadingTimeout());
            UserStorage.getInstance().setIntToken(consumerSettings.getIntToken());
            UamTokenRefresher.getInstance().refreshForUser(settingsJson);

            if (isAnalyticsSettingChanged) {
                Analytics.INSTANCE.endSession();
            }

            String section = null;
            Activity activity = ManagersHelper.getCurrentActivity();
            // Mandatory terms win: if both flags are false, the section is TERMS_SUMMARY.
            if (!consumerSettings.isMandatoryTermsApproved()) {
                UserSettings.getInstance().setTermsShown(true);
                section = "TERMS_SUMMARY";
            } else if (!consumerSettings.isNonMandatoryTermsReviewed()) {
                UserSettings.getInstance().setTermsShown(true);
                section = "DATA_COLLECTION";
            } else {
                UserSettings.getInstance().setTermsShown(false);
            }

            if (UserSettings.getInstance().shouldShowTerms()) {
                UamTokenStorage.getInstance().clearTokens();
            }

            if (section != null) {
                if (activity instanceof GlobalActivity) {
                    // Copied into an effectively final local so the lambda can capture it.
                    String finalSection = section;
                    // The screen opens only once the application reports it is resumed. The return
                    // skips onComplete.
                    IQOSApplication.getInstance().runWhenResumed(() -> {
                        ((GlobalActivity) activity).openScreen(finalSection, null, null, null);
                    });
                    return;
                } else if (activity instanceof SplashScreenActivity) {
                    Intent intent = new Intent(activity, GlobalActivity.class);
                    // NEW_TASK with CLEAR_TASK replaces the whole task, splash included, with
                    // GlobalActivity; the section travels as an extra.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("section", section);
                    activity.startActivity(intent);
                    return;
                }
            }
            // Reached when no section is needed, or when the current activity is neither type,
            // null included.
            callback.onComplete();
        }
    }
}
