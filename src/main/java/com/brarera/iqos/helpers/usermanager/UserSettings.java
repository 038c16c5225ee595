/*
 * Keeps per-user and per-device app state for a singleton: flags, timestamps, counters and small
 * JSON blobs live in one private SharedPreferences file, while auth tokens and user identity go to
 * separate storage helpers. Getters read with a fixed default, so an unset key yields false, 0,
 * -1, an empty string or null depending on the method, and setters write asynchronously with
 * apply(). Many keys are built by joining a device uuid, serial number or platform to a base key,
 * which gives one entry per device. Notification toggles combine remote widget configuration from
 * ConfigManager with stored preferences. clearUserData tears down tokens, stores and the whole
 * preference file on sign-out.
 */
package com.brarera.iqos.helpers.usermanager;

import notificationsettings.NotificationSettingsGroup;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.R;
import com.brarera.iqos.data.consumer.ConsumerUsageStats;
import com.brarera.iqos.data.response.AuthToken;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.LocationHelper;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.consumer.RegisterDeviceRequest;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.ReaderStateFilter;
import com.brarera.iqos.reader.ReaderStateManager;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.AuthenticationTokenStore;
import com.brarera.iqos.reader.storage.helpers.UamTokenStorage;
import com.brarera.iqos.reader.storage.helpers.UserStorage;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.AdvancedDiagnosticResultDao;
import com.brarera.iqos.reader.storage.helpers.AdvancedDiagnosticSavedStateDao;
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore;
import com.brarera.iqos.reader.storage.helpers.AdvancedDiagnosticResolvedCounterStorage;
import com.brarera.iqos.reader.storage.helpers.notification.RealmNotificationStore;
import com.brarera.iqos.reader.storage.helpers.notification.NotificationStorage;
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore;
import com.brarera.iqos.reader.storage.helpers.usage.DeviceUsageRepository;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.UsageHistoryRepository;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper;
import com.brarera.iqos.reader.storage.objects.user.UserObject;
import com.brarera.iqossdk.connection.uam.requests.uam.UamCredentials;
import app.analytics.AnalyticsTracker;
import campaign.DeviceSummary;
import notificationsettings.NotificationSettingsItem;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Lazily created singleton whose refresh and destroy override ManagersHelper hooks; getContext and
 * getCurrentActivity come from that base. Tokens, the unregistered flag and the pin interval are
 * cached in fields, while the other values are read from preferences on each call, so a changed
 * preference is seen at once.
 */
@Instrumented
public class UserSettings extends ManagersHelper {
    /**
     * Every key below lives in this one file in private mode; clearUserData wipes it with a single
     * clear(), so any key added here also falls under that wipe.
     */
    private static final String PREFERENCES_FILE_NAME = "iqosprefsu";

    private static final String DEVICE_REGISTERED_KEY = "device_registered_2";
    private static final String BATTERY_NOTIFICATION_ENABLED_KEY = "is_battery_notification_enabled";
    private static final String LOST_CONNECTION_NOTIFICATION_ENABLED_KEY = "is_lost_connection_notification_enabled";
    private static final String HOLDER_CHARGED_NOTIFICATION_ENABLED_KEY = "is_holder_charged_notification_enabled";
    private static final String HOLDER_CHARGING_PROBLEM_NOTIFICATION_ENABLED_KEY = "is_holder_charging_problem_notification_enabled";
    private static final String NON_CRITICAL_ERROR_NOTIFICATION_ENABLED_KEY = "is_non_critical_error_notification_enabled";
    private static final String NOTIFICATION_ENABLED_KEY = "is_notification_enabled";
    private static final String LAST_CONSUMER_AGGREGATED_SETTINGS_KEY = "LAST_CONSUMER_AGGREGATED_SETTINGS";
    private static final String USAGE_DAY_12_HOUR_CLOCK_KEY = "USAGE_DAY_12_HOUR_CLOCK";
    private static final String CONSUMER_UUID_KEY = "SHARED_PREFERENCES_CONSUMER_UUID";
    private static final String USER_LOYALTY_LEVEL_KEY = "KEY_USER_LOYALTY_LEVEL";
    private static final String USER_NAME_KEY = "KEY_USER_NAME";
    private static final String DATA_SYNC_TIMEOUT_COUNTER_KEY = "TIMEOUT_LAST_TIME_DATA_SYNC_INCREASED_COUNTER";
    private static final String CLOUD_SIZE_SETTINGS_KEY = "CLOUD_SIZE_SETTINGS";
    private static final String DOUBLE_TAP_ENABLED_KEY = "DOUBLE_TAP_ENABLED";
    private static final String USER_FIRST_NAME_KEY = "USER_FIRST_NAME_KEY";
    private static final String AGE_VERIFICATION_STATE_KEY = "HARD_AGE_VERIFICATION_STATE";
    private static final String LED_SETTINGS_VALUE_KEY = "LED_SETTINGS_VALUE";
    private static final String LIFT_UP_ENABLED_KEY = "LIFT_UP_ENABLED";
    private static final String DEVICE_ACTIVATION_START_TIME_KEY = "DEVICE_ACTIVATION_START_TIME";
    private static final String PROCEEDED_WITHOUT_REGISTRATION_KEY = "DEVICE_PROCEEDED_WITHOUT_REGISTRATION";
    private static final String FLEX_PUFF_ENABLED_KEY = "FLEX_PUFF_ENABLED";
    private static final String FIRMWARE_UPDATE_NOTIFICATION_TIMESTAMP_KEY = "FIRMWARE_UPDATE_AVAILABLE_NOTIFICATION_TIMESTAMP";
    private static final String LAST_PRODUCT_INFO_UPDATE_TIMESTAMP_KEY = "LAST_PRODUCT_INFO_UPDATE_TIMESTAMP";
    /* Interval between battery data records in milliseconds */
    private static final int TEN_MINUTES_IN_MILLIS = 10 * 60 * 1000;
    /* One hour in milliseconds */
    private static final int ONE_HOUR_IN_MILLIS = 60 * 60 * 1000;
    /* Interval between conversion factors requests in milliseconds */
    private static final int ONE_DAY_IN_MILLIS = 24 * 60 * 60 * 1000;
    private static final String LAST_BATTERY_DATA_RECORD_TIME_KEY = "LAST_BATTERY_DATA_RECORD_TIME";
    private static final String LAST_HOLDER_BATTERY_CELL_TIME_KEY = "LAST_HOLDER_BATTERY_CELL_TIME";
    private static final String LAST_HOLDER_BATTERY_CHARGING_TIME_KEY = "LAST_HOLDER_BATTERY_CHARGING_TIME";
    /**
     * Holds the same string as LAST_HOLDER_CONVERSION_TIME_KEY, so setHolderConversionFactorsTime
     * and setHolderConversionFactorsTimeChecked write one shared entry per uuid, and both
     * conversion due checks read that entry.
     */
    private static final String LAST_HOLDER_CONVERSION_TIME_KEY_2 = "LAST_HOLDER_CONVERSION_FACTORS_TIME";
    private static final String DALSAREN_DISCLAIMER_CONFIRMED_KEY = "IS_DALSAREN_DISCLAIMER_CONFIRMED";
    private static final String QSG_SHOWED_KEY = "IS_QSG_SHOWED";
    private static final String LOG_ACCEPTED_LEGAL_CODES_KEY = "SHOULD_LOG_ACCEPTED_LEGAL_CODES";
    /**
     * Same string as LAST_HOLDER_BATTERY_CELL_TIME_KEY, so the time written by
     * setHolderBatteryCellTime is the one isHolderBatteryCellDue reads; the charging pair on the
     * next line is shared in the same way.
     */
    private static final String LAST_HOLDER_BATTERY_CELL_TIME_KEY_2 = "LAST_HOLDER_BATTERY_CELL_TIME";
    private static final String LAST_HOLDER_BATTERY_CHARGING_TIME_KEY_2 = "LAST_HOLDER_BATTERY_CHARGING_TIME";
    private static final String LAST_HOLDER_CONVERSION_TIME_KEY = "LAST_HOLDER_CONVERSION_FACTORS_TIME";
    private static final String HOME_PAGE_ARTICLE_IDS_KEY = "HOME_PAGE_CONTENT_ARTICLE_IDS";
    private static final String HOME_PAGE_DEVICES_KEY = "HOME_PAGE_CONTENT_DEVICES";
    private static final String HOME_PAGE_EXPIRATION_TIME_KEY = "HOME_PAGE_CONTENT_EXPIRATION_DATE_TIME";
    private static final String LAST_HOLDER_AVAILABILITY_TIME_KEY = "LAST_HOLDER_AVAILABILITY_STATUS_TIME";
    /* Interval between holder availability checks in milliseconds */
    private static final int ONE_HOUR_IN_MILLIS_2 = 60 * 60 * 1000;
    private static final String USER_LOYALTY_POINTS_KEY = "KEY_USER_LOYALTY_POINTS";
    private static final String DEVICE_PAIRING_TIMESTAMP_KEY = "DEVICE_PAIRING_TIMESTAMP";

    private static final String FIRST_LAUNCH_KEY = "IS_FIRST_LAUNCH";
    private static final String FIRST_OPEN_USAGE_KEY = "IS_FIRST_OPEN_USAGE";
    private static final String DATA_SYNC_COUNTER_KEY = "DATA_SYNC_COUNTER";
    private static final String CAMPAIGN_ITEMS_KEY = "CAMPAIGN_ITEMS";
    private static final String DATA_SYNC_FIRST_TIME_POPUP_SHOWED_KEY = "DATA_SYNCING_FIRST_TIME_POPUP_SHOWED";
    private static final String DEVICE_ACTIVATED_KEY = "KEY_DEVICE_ACTIVATED";
    private static final String DEVICE_RESET_TIME_KEY = "DEVICE_RESET_TIME";
    private static final String DEVICE_LOCK_TIME_KEY = "KEY_DEVICE_LOCK_TIME";
    private static final String DEVICE_LOCK_FIRST_TIME_KEY = "KEY_DEVICE_LOCK_FIRST_TIME";
    private static final String DEVICE_ACTIVATION_STARTED_KEY = "KEY_DEVICE_ACTIVATION_STARTED";
    private static final String DEVICE_TYPE_FIRST_PAIRING_TIMESTAMP_KEY = "DEVICE_TYPE_FIRST_PAIRING_TIMESTAMP";
    private static final String SHOULD_SHOW_SETTINGS_TRY_FEATURE_KEY = "SHOULD_SHOW_DEVICE_SETTINGS_TRY_FEATURE";
    private static final String DEVICE_SETTINGS_HINT_SHOWED_KEY = "IS_DEVICE_SETTINGS_HINT_SHOWED";
    private static final String USER_EMAIL_KEY = "USER_EMAIL_KEY";
    private static final String USER_LAST_NAME_KEY = "USER_LAST_NAME_KEY";
    private static final String PROCESS_SYSTEM_PAIRED_POPUP_TIMESTAMP_KEY = "PROCESS_SYSTEM_PAIRED_POPUP_TIMESTAMP";
    /* Interval between battery cell requests in milliseconds */
    private static final int ONE_DAY_IN_MILLIS_2 = 24 * 60 * 60 * 1000;
    private static final String TERMS_ACCEPT_VERSION_KEY = "TERM_AND_CONDITIONS_ACCEPT_VERSION";
    private static final String SHOULD_SHOW_TERMS_KEY = "SHOULD_SHOW_TnC";
    private static final String TIP_HOW_TO_USE_P4_DISPLAYED_KEY = "TIP_HOW_TO_USE_P4_DISPLAYED";
    private static final String LAST_STATISTIC_TIME_KEY = "SP_LAST_STATISTIC_TIME";
    private static final String SHOULD_SHOW_DEACTIVATED_POPUP_KEY = "SHOULD_SHOW_DEACTIVATED_SUCCESSFUL_POPUP";
    private static final String LAST_WORKING_ENVIRONMENT_TIME_KEY = "LAST_WORKING_ENVIRONMENT_TIME";
    private static final String LAST_INBOX_UNREAD_STATUS_TIME_KEY = "LAST_INBOX_UNREAD_STATUS_UPDATE_TIME";
    private static final String SHOULD_SHOW_FLAT_BATTERY_POPUP_KEY = "SHOULD_SHOW_FLAT_BATTERY_POPUP";
    private static final String SHOULD_SHOW_WELCOME_SCREEN_KEY = "IS_SHOULD_SHOW_WELCOME_SCREEN";
    private static final String SHOULD_SHOW_EXPERIENCE_INSIGHT_BANNER_KEY = "SHOULD_SHOW_EXPERIENCE_INSIGHT_BANNER";
    private static final String SHOULD_SHOW_EXPERIENCE_INSIGHT_DISCLAIMER_KEY = "SHOULD_SHOW_EXPERIENCE_INSIGHT_DISCLAIMER";

    /**
     * Created on the first getInstance call under the class lock; destroy does not reset it, it
     * only clears caches.
     */
    private static UserSettings INSTANCE;
    /**
     * Holds one JSON object of string pairs, written whole by setGaProperties and parsed back by
     * getGaProperties.
     */
    private static final String GA_PROPERTIES_KEY = "GA_TEMRS_PROPERTIES";
    private static final String SETTINGS_REFRESH_TIMEOUT_KEY = "SettingsRefreshTimeoutSec";
    private static final String DATA_SUBMISSION_TIMEOUT_KEY = "DataSubmissionTimeoutSec";
    private static final String LAST_HOMEPAGE_USAGE_SHOWING_TIME_KEY = "LAST_SHOWING_TIME_HOMEPAGE_USAGE";
    private static final String LAST_HOMEPAGE_USAGE_SHOWING_TYPE_KEY = "LAST_SHOWING_TYPE_HOMEPAGE_USAGE";
    private static final String SEQUENT_PAIRING_FAILED_COUNT_KEY = "SEQUENT_PAIRING_FAILED_COUNT";
    private static final String NOT_FOUND_REGISTRATION_COUNT_KEY = "NOT_FOUND_REGISTRATION_COUNT";
    private static final String REGISTRATION_SENT_TIMESTAMP_KEY = "REGISTRATION_SENT_TIMESTAMP";
    private static final String UNREGISTRATION_SENT_TIMESTAMP_KEY = "UNREGISTRATION_SENT_TIMESTAMP";
    /**
     * Read once into the unregUser cache by isUnregUser; no method in this class writes this key
     * by name.
     */
    private static final String UNREG_USER_KEY = "isUNRegUser";
    /**
     * Same string as SHOULD_SHOW_DEACTIVATED_POPUP_KEY, but the per-uuid methods append _uuid, so
     * their entries are distinct from the bare key.
     */
    private static final String DEACTIVATED_POPUP_KEY = "SHOULD_SHOW_DEACTIVATED_SUCCESSFUL_POPUP";
    private static final String EXPERIENCE_INSIGHT_BANNER_SHOWED_FOR_DEVICE_KEY = "EXPERIENCE_INSIGHT_BANNER_SHOWED_FOR_DEVICE";
    /**
     * The typed getters below read these public keys; because the keys are public, calls to
     * getBooleanPreference or setBooleanPreference that pass them hit the same entries.
     */
    public static final String USAGE_HISTORY_DISPLAY_KEY = "EnableUsageHistoryDisplay";
    public static final String ERRORS_DISPLAY_KEY = "EnableErrorsDisplay";
    public static final String EXPERIENCE_INSIGHT_KEY = "EnableExperienceInsight";
    public static final String GA_ENABLED_KEY = "EnableGA";
    public static final String AMPLITUDE_ENABLED_KEY = "EnableAmplitude";
    public static final String OS_NOTIFICATIONS_KEY = "EnableOsNotifications";
    private static final String FW_UPDATES_CHECK_ENABLED_KEY = "EnableFWUpdatesCheck";
    public static final String TROUBLESHOOTING_NOTIFICATION_KEY = "isDeviceAutomationTroubleshootingNotificationShow";
    public static final String NEON_CAMPAIGN_DISABLED_KEY = "DisableNeonCampaign";
    private static final String NEW_EXPERIENCE_PUFF_DATA_READING_TIMEOUT_KEY = "NewExperiencePuffDataReadingTimeoutSec";

    private static final String NON_MANDATORY_TERMS_REVIEWED_KEY = "AllNonMandatoryTermsReviewed";
    private static final String MANDATORY_TERMS_APPROVED_KEY = "AllMandatoryTermsApproved";
    private static final String FIRST_ACTIVATION_TIMESTAMP_KEY = "FIRST_ACTIVATION_TIMESTAMP";
    /**
     * The two sort flags are stored independently; nothing here keeps them mutually exclusive, and
     * by default latest is true and oldest false.
     */
    private static final String INBOX_SORT_BY_LATEST_KEY = "IS_INBOX_NOTIFICATION_SORT_BY_LATEST";
    private static final String INBOX_SORT_BY_OLDEST_KEY = "IS_INBOX_NOTIFICATION_SORT_BY_OLDEST";
    private static final String UNREAD_ONLY_INBOX_FILTER_KEY = "IS_UNREAD_ONLY_INBOX_NOTIFICATION_FILTER";
    private static final String READ_ONLY_INBOX_FILTER_KEY = "IS_READ_ONLY_INBOX_NOTIFICATION_FILTER";
    private static final String INBOX_UNREAD_EXISTS_KEY = "IS_INBOX_NOTIFICATION_UNREAD_EXISTS";

    /*
     * Cached value of the unregistered-user flag, read lazily from preferences in isUnregUser().
     * */
    private Boolean unregUser;
    /*
     * Pin verification interval in milliseconds, loaded by refresh()
     * from configuration or from the resource default.
     * */
    private long pinTimeoutMillis;

    /**
     * Cache of the store's second token, filled lazily by getStoredToken and replaced by
     * setStoredToken.
     */
    private AuthToken storedToken;

    /**
     * Cache of the store's first token; it is volatile and is read and written under the instance
     * lock in getCurrentToken and setCurrentToken, so a token set on one thread is seen on others.
     */
    private volatile AuthToken currentToken;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private UserSettings() {
        super();
    }

    /**
     * Serial of the device that claimed the experience insight banner, or an empty string when
     * none has.
     */
    private String getExperienceInsightBannerDevice() {
        return getPreferences().getString(EXPERIENCE_INSIGHT_BANNER_SHOWED_FOR_DEVICE_KEY, "");
    }

    private void setExperienceInsightBannerDevice(final String serial) {
        getPreferences().edit().putString(EXPERIENCE_INSIGHT_BANNER_SHOWED_FOR_DEVICE_KEY, serial).apply();
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized UserSettings getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserSettings();
        }
        return INSTANCE;
    }

    /**
     * Fetched from the context on every call rather than cached; getContext must already return a
     * usable context before any preference method runs.
     */
    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Flattens one configuration group into its items for the hasFeature search.
     */
    private static Stream<NotificationSettingsItem> toStream(final NotificationSettingsGroup item) {
        return Stream.of(item.getItems());
    }

    /**
     * Case-insensitive, so a configured key IS_BATTERY_NOTIFICATION_ENABLED matches the stored key
     * is_battery_notification_enabled.
     */
    private static boolean matchesIgnoreCase(final String key, final NotificationSettingsItem item) {
        return key.equalsIgnoreCase(item.getKey());
    }

    private static boolean isUnread(final NotificationWrapper item) {
        return !item.isViewed();
    }

    /**
     * Used as the failure listener for the messaging token request; the exception is dropped.
     */
    private static void ignoreError(Exception ignored) { }

    /**
     * A campaign counts as active until a boolean stored under its own key is true; an unset key
     * gives false, so a new campaign starts out active.
     */
    private boolean isCampaignActive(DeviceSummary campaign) {
        return !getBooleanPreference(campaign.getKey(), false);
    }

    /**
     * Empties the diagnostic, charger, holder, notification and device usage stores as part of
     * clearUserData.
     */
    private void clearHelperData() {
        AdvancedDiagnosticResultDao.INSTANCE.deleteAll();
        AdvancedDiagnosticResolvedCounterStorage.INSTANCE.clearAll();
        AdvancedDiagnosticSavedStateDao.INSTANCE.deleteAll();
        ChargerDeviceStorage.getInstance().clearAll();
        PendingChargerStore.getInstance().deleteAll();
        HolderDeviceStore.getInstance().deleteAll();
        RealmNotificationStore.getInstance().deleteAll();
        DeviceUsageRepository.getInstance().clearAll();
    }

    /**
     * Cancels posted notifications only when a current activity exists; with no activity available
     * they stay posted.
     */
    private void cancelNotifications() {
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            NotificationManager notificationManager = (NotificationManager) currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        }
    }

    /**
     * Returns false when no widget configuration is loaded. Otherwise it flattens the items of
     * every group, drops null items and returns true if any item key equals the feature key,
     * ignoring case.
     */
    private boolean hasFeature(String feature) {
        if (ConfigManager.getInstance().getWidgetConfig() == null) {
            return false;
        }
        return Stream.of(ConfigManager.getInstance().getWidgetConfig().getItems())
                .flatMap(UserSettings::toStream)
                .withoutNulls()
                .anyMatch(i -> matchesIgnoreCase(feature, i));
    }

    /**********************************************************************************************
     * Begin of public section
     *********************************************************************************************/

    /**
     * Returns the stored consumer UUID, generating and storing a new one on first use.
     *
     * @return the consumer UUID
     */
    public String getOrCreateConsumerUuid() {
        // A null default marks a missing UUID; an empty stored string would be returned as it is.
        String consumerUuid = getPreferences().getString(CONSUMER_UUID_KEY, null);

        if (consumerUuid == null) {
            // apply() writes asynchronously, but the value is returned at once and later reads see
            // it from the in-memory preferences.
            consumerUuid = UUID.randomUUID().toString();
            getPreferences().edit().putString(CONSUMER_UUID_KEY, consumerUuid).apply();
        }
        return consumerUuid;
    }

    public String getUserLoyaltyPoints() {
        return getPreferences().getString(USER_LOYALTY_POINTS_KEY, "");
    }

    /**
     * Keyed per charger serial; for example, serial S1 gives the key CLOUD_SIZE_SETTINGS_S1.
     */
    public void setCloudSizeSettings(ChargerDevice device, String sizeSettings) {
        final String deviceKey = CLOUD_SIZE_SETTINGS_KEY + "_" + device.getSerialNumber();
        getPreferences().edit().putString(deviceKey, sizeSettings).apply();
    }

    public void saveUser(ConsumerUsageStats consumer, String lu, String pu) {
        // The USB connection flag is set from whether the current token is present and not
        // anonymous, before the user record is written.
        com.brarera.util.AppPreferences.getInstance().setUsbConnectionEnabled(IQOSApplication.getInstance(), getInstance().isCurrentTokenActive());
        // A fresh UserObject carrying only the consumer id, lu and pu is saved; whether it
        // replaces an earlier record is up to UserStorage.
        UserObject user = new UserObject();
        user.setConsumerId(consumer.getConsumerId());
        user.setLu(lu);
        user.setPu(pu);
        UserStorage.getInstance().saveObject(user);
    }

    /**
     * Returns 10 when no timeout has been stored.
     */
    public int getDataSubmissionTimeout() {
        return getPreferences().getInt(DATA_SUBMISSION_TIMEOUT_KEY, 10);
    }

    public String getUserName() {
        return getPreferences().getString(USER_NAME_KEY, "");
    }

    public void setDataSubmissionTimeout(int timeoutSec) {
        getPreferences().edit().putInt(DATA_SUBMISSION_TIMEOUT_KEY, timeoutSec).apply();
    }

    public void setDeviceRegistered(boolean registered) {
        getPreferences().edit().putBoolean(DEVICE_REGISTERED_KEY, registered).apply();
    }

    public int getDataSyncCounter() {
        return getPreferences().getInt(DATA_SYNC_COUNTER_KEY, 0);
    }

    /**
     * Starts from 0 when absent, so the first failure stores 1; resetSequentPairingFailedCount
     * puts it back to 0.
     */
    public void incrementSequentPairingFailedCount() {
        getPreferences().edit().putInt(SEQUENT_PAIRING_FAILED_COUNT_KEY, getSequentPairingFailedCount() + 1).apply();
    }

    public void setDataSyncCounter(int counter) {
        getPreferences().edit().putInt(DATA_SYNC_COUNTER_KEY, counter).apply();
    }

    /**
     * Generic accessor over the same file, so any key, including those the typed methods use, can
     * be overwritten here.
     */
    public void setStringPreference(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public String getStringPreference(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void setNewExperiencePuffDataReadingTimeout(int timeout) {
        getPreferences().edit().putInt(NEW_EXPERIENCE_PUFF_DATA_READING_TIMEOUT_KEY, timeout).apply();
    }

    /**
     * Loads the second token from AuthenticationTokenStore on first use and then serves the cached
     * field; if the store returns null the cache stays empty and the store is asked again on the
     * next call.
     */
    public AuthToken getStoredToken() {
        if (storedToken == null) {
            storedToken = AuthenticationTokenStore.getInstance().getSecondToken();
        }
        return storedToken;
    }

    public boolean isMandatoryTermsApproved() {
        return getPreferences().getBoolean(MANDATORY_TERMS_APPROVED_KEY, false);
    }

    public void setDataSyncFirstTimePopupShowed(boolean value) {
        getPreferences().edit().putBoolean(DATA_SYNC_FIRST_TIME_POPUP_SHOWED_KEY, value).apply();
    }

    public void setNotificationEnabled(boolean isEnable) {
        getPreferences().edit().putBoolean(NOTIFICATION_ENABLED_KEY, isEnable).apply();
    }

    /**
     * Returns 0 when no start time is stored under DEVICE_ACTIVATION_START_TIME_<uuid>.
     */
    public long getDeviceActivationStartTime(final String uuid) {
        return getPreferences().getLong(DEVICE_ACTIVATION_START_TIME_KEY + "_" + uuid, 0L);
    }

    public boolean isNonMandatoryTermsReviewed() {
        return getPreferences().getBoolean(NON_MANDATORY_TERMS_REVIEWED_KEY, false);
    }

    /**
     * A null argument clears only the cached field; the persisted token stays. The next
     * getStoredToken call reloads it from the store.
     */
    public void setStoredToken(AuthToken storedToken) {
        this.storedToken = storedToken;
        if (storedToken != null) {
            AuthenticationTokenStore.getInstance().saveSecondToken(storedToken);
        }
    }

    public void setSystemPairedPopupTimestamp(long timestamp) {
        getPreferences().edit().putLong(PROCESS_SYSTEM_PAIRED_POPUP_TIMESTAMP_KEY, timestamp).apply();
    }

    /**
     * Boolean stored under DEVICE_LOCK_TIME_KEY plus _uuid, the same key setDeviceLocked writes;
     * false when absent.
     */
    public boolean isDeviceLocked(final String uuid) {
        return getPreferences().getBoolean(DEVICE_LOCK_TIME_KEY + "_" + uuid, false);
    }

    public boolean isFwUpdatesCheckEnabled() {
        return getPreferences().getBoolean(FW_UPDATES_CHECK_ENABLED_KEY, false);
    }

    public void setDeviceActivationStartTime(final String uuid, long startTime) {
        getPreferences().edit().putLong(DEVICE_ACTIVATION_START_TIME_KEY + "_" + uuid, startTime).apply();
    }

    public void setQsgShowed(@NonNull final String uuid, final boolean value) {
        getPreferences().edit().putBoolean(QSG_SHOWED_KEY + "_" + uuid, value).apply();
    }

    /**
     * Returns -1 when no pairing time is stored for the uuid.
     */
    public long getDevicePairingTimestamp(@NonNull final String uuid) {
        return getPreferences().getLong(DEVICE_PAIRING_TIMESTAMP_KEY + "_" + uuid, -1);
    }

    /**
     * All four gates must hold, checked in order: the feature appears in widget configuration, the
     * OS notifications flag (default false), the global isNotificationEnabled check, then the
     * user's own toggle (default true). Example: with the feature configured and both flags on, an
     * unset toggle gives true.
     */
    public boolean isBatteryNotificationEnabled() {
        return hasFeature(BATTERY_NOTIFICATION_ENABLED_KEY) &&
               isOsNotificationsEnabled() &&
               isNotificationEnabled() &&
               getPreferences().getBoolean(BATTERY_NOTIFICATION_ENABLED_KEY, true);
    }

    public void setDeviceActivationStarted(final String uuid, boolean isStarted) {
        getPreferences().edit().putBoolean(DEVICE_ACTIVATION_STARTED_KEY + "_" + uuid, isStarted).apply();
    }

    /**
     * Counter kept per device serial, under NOT_FOUND_REGISTRATION_COUNT_<serial>.
     */
    public void setNotFoundRegistrationCount(Device device, int count) {
        getPreferences().edit().putInt(NOT_FOUND_REGISTRATION_COUNT_KEY + "_" + device.getSerialNumber(), count).apply();
    }

    public long getDeviceResetTime(final String uuid) {
        return getPreferences().getLong(DEVICE_RESET_TIME_KEY + "_" + uuid, 0L);
    }

    public boolean isDataSyncFirstTimePopupShowed() {
        return getPreferences().getBoolean(DATA_SYNC_FIRST_TIME_POPUP_SHOWED_KEY, false);
    }

    public void setTroubleshootingNotificationShow(boolean show) {
        getPreferences().edit().putBoolean(TROUBLESHOOTING_NOTIFICATION_KEY, show).apply();
    }

    public void setRegistrationSentTimestamp(Device device, long timestamp) {
        getPreferences().edit().putLong(REGISTRATION_SENT_TIMESTAMP_KEY + "_" + device.getSerialNumber(), timestamp).apply();
    }

    /**
     * Keyed by the platform's string form, so each platform has its own entry; returns -1 when
     * that platform was never recorded.
     */
    public long getDeviceTypeFirstPairingTimestamp(Device.DevicePlatform devicePlatform) {
        return getPreferences().getLong(DEVICE_TYPE_FIRST_PAIRING_TIMESTAMP_KEY + "_" + devicePlatform, -1);
    }

    public boolean isDeviceActivationStarted(final String uuid) {
        return getPreferences().getBoolean(DEVICE_ACTIVATION_STARTED_KEY + "_" + uuid, false);
    }

    public void setDeviceLocked(final String uuid, boolean isLocked) {
        getPreferences().edit().putBoolean(DEVICE_LOCK_TIME_KEY + "_" + uuid, isLocked).apply();
    }

    public void setSettingsRefreshTimeout(int timeoutSec) {
        getPreferences().edit().putInt(SETTINGS_REFRESH_TIMEOUT_KEY, timeoutSec).apply();
    }

    /**
     * Per charger serial; false when never set.
     */
    public boolean isDoubleTapEnabled(final ChargerDevice device) {
        final String deviceKey = DOUBLE_TAP_ENABLED_KEY + "_" + device.getSerialNumber();
        return getPreferences().getBoolean(deviceKey, false);
    }

    /**
     * Defaults to true when never set, unlike most flags here.
     */
    public boolean isTroubleshootingNotificationShown() {
       return getPreferences().getBoolean(TROUBLESHOOTING_NOTIFICATION_KEY, true);
    }

    public void setDeviceActivated(final String uuid, boolean isActivated) {
        getPreferences().edit().putBoolean(DEVICE_ACTIVATED_KEY + "_" + uuid, isActivated).apply();
    }

    public void setLogAcceptedLegalCodes(boolean enabled) {
        getPreferences().edit().putBoolean(LOG_ACCEPTED_LEGAL_CODES_KEY, enabled).apply();
    }

    /**
     * Encrypts with AES in CBC mode, using the base64 key stored as pu in UserStorage. A fresh
     * random 16-byte IV is drawn on each call and placed before the ciphertext, and the whole is
     * Base64 encoded without line breaks. Returns null when no key is stored or when any cipher
     * step throws, for example on an unsupported key length. Example: a 5-byte UTF-8 string pads
     * to one 16-byte block, which gives 32 bytes and a 44-character result.
     */
    public String encryptWithStoredKey(@NonNull String data) {
        String base64key = UserStorage.getInstance().getPu();
        if (base64key == null) {
            return null;
        }
        byte[] key = Base64.decode(base64key, Base64.DEFAULT);
        byte[] iv = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(iv); //16 bytes IV
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/ZeroBytePadding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            byte[] cipherData = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // Layout is the IV in bytes 0 to 15 followed by the ciphertext, so a reader recovers
            // the IV by splitting at offset 16.
            byte[] encryptedData = new byte[cipherData.length + 16];
            System.arraycopy(iv, 0, encryptedData, 0, 16);
            System.arraycopy(cipherData, 0, encryptedData, 16, cipherData.length);
            return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
        } catch (Exception ignored) { }
        return null;
    }

    public boolean isDeviceActivated(final String uuid) {
        return getPreferences().getBoolean(DEVICE_ACTIVATED_KEY + "_" + uuid, false);
    }

    public void setDevicePairingTimestamp(@NonNull final String uuid, long timestamp) {
        getPreferences().edit().putLong(DEVICE_PAIRING_TIMESTAMP_KEY + "_" + uuid, timestamp).apply();
    }

    /**
     * Joins platform and device uuid into one key, which is a separate entry from the
     * platform-only key that setSettingsTryFeature writes.
     */
    public void setSettingsTryFeatureForDevice(Device.DevicePlatform devicePlatform, String deviceUuid, boolean value) {
        getPreferences().edit().putBoolean(SHOULD_SHOW_SETTINGS_TRY_FEATURE_KEY + "_" + devicePlatform + "_" + deviceUuid, value).apply();
    }

    /**
     * Unlike most per-device keys, the uuid comes first here: uuid A1 gives
     * A1_DEVICE_PROCEEDED_WITHOUT_REGISTRATION.
     */
    public boolean isProceededWithoutRegistration(final String uuid) {
        return getPreferences().getBoolean(uuid + "_" + PROCEEDED_WITHOUT_REGISTRATION_KEY, false);
    }

    public void setProceededWithoutRegistration(final String uuid, boolean proceeded) {
        getPreferences().edit().putBoolean(uuid + "_" + PROCEEDED_WITHOUT_REGISTRATION_KEY, proceeded).apply();
    }

    public void setSettingsTryFeature(Device.DevicePlatform devicePlatform, boolean value) {
        getPreferences().edit().putBoolean(SHOULD_SHOW_SETTINGS_TRY_FEATURE_KEY + "_" + devicePlatform, value).apply();
    }

    /**
     * Returns UserStorage's external consumer id.
     */
    public String getStoredUserToken() {
        return UserStorage.getInstance().getExternalConsumerId();
    }

    public boolean isDeviceSettingsHintShowed() {
        return getPreferences().getBoolean(DEVICE_SETTINGS_HINT_SHOWED_KEY, false);
    }

    public void setDeviceResetTime(final String uuid, long resetTimeMillis) {
        getPreferences().edit().putLong(DEVICE_RESET_TIME_KEY + "_" + uuid, resetTimeMillis).apply();
    }

    public void setExperienceInsightBannerShown(boolean shown) {
        getPreferences().edit().putBoolean(SHOULD_SHOW_EXPERIENCE_INSIGHT_BANNER_KEY, shown).apply();
    }

    /**
     * Returns 0 when no notification time is stored for the serial.
     */
    public long getFirmwareUpdateNotificationTimestamp(final String serialNumber) {
        return getPreferences().getLong(FIRMWARE_UPDATE_NOTIFICATION_TIMESTAMP_KEY + "_" + serialNumber, 0);
    }

    /**
     * Defaults to true, so a uuid counts as first-time until setDeviceLockFirstTime stores false.
     */
    public boolean isDeviceLockFirstTime(final String uuid) {
        return getPreferences().getBoolean(DEVICE_LOCK_FIRST_TIME_KEY + "_" + uuid, true);
    }

    public void setDeviceSettingsHintShowed(boolean isShowed) {
        getPreferences().edit().putBoolean(DEVICE_SETTINGS_HINT_SHOWED_KEY, isShowed).apply();
    }

    public void setExperienceInsightDisclaimerShown(boolean shown) {
        getPreferences().edit().putBoolean(SHOULD_SHOW_EXPERIENCE_INSIGHT_DISCLAIMER_KEY, shown).apply();
    }

    public long getFirstActivationTimestamp() {
        return getPreferences().getLong(FIRST_ACTIVATION_TIMESTAMP_KEY, -1);
    }

    public boolean isErrorsDisplayEnabled() {
        return getPreferences().getBoolean(ERRORS_DISPLAY_KEY, false);
    }

    public void setDeviceTypeFirstPairingTimestamp(Device.DevicePlatform devicePlatform, long timestamp) {
        getPreferences().edit().putLong(DEVICE_TYPE_FIRST_PAIRING_TIMESTAMP_KEY + "_" + devicePlatform, timestamp).apply();
    }

    public void setFlatBatteryPopupShown(boolean shown) {
        getPreferences().edit().putBoolean(SHOULD_SHOW_FLAT_BATTERY_POPUP_KEY, shown).apply();
    }

    @NonNull
    public Map<String, String> getGaProperties() {
        // Returns an empty map when nothing is stored or the JSON cannot be parsed; the parse
        // error is dropped.
        final String jsonData = getPreferences().getString(GA_PROPERTIES_KEY, null);
        HashMap<String, String> result = new HashMap<>();

        if (jsonData != null) {
            try {
                // The anonymous TypeToken subclass keeps the generic map type, so Gson builds
                // string-to-string entries.
                Type mapType = new TypeToken<HashMap<String, String>>() {
                }.getType();
                result = GsonInstrumentation.fromJson(new Gson(), jsonData, mapType);
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    /**
     * Defaults to true when never set.
     */
    public boolean isGaEnabled() {
        return getPreferences().getBoolean(GA_ENABLED_KEY, true);
    }

    public void setDeviceLockFirstTime(final String uuid, boolean isFirst) {
        getPreferences().edit().putBoolean(DEVICE_LOCK_FIRST_TIME_KEY + "_" + uuid, isFirst).apply();
    }

    public void setDeactivatedPopupShown(@NonNull final String uuid, final boolean value) {
        getPreferences().edit().putBoolean(DEACTIVATED_POPUP_KEY + "_" + uuid, value).apply();
    }

    /**
     * Returns null when no state has been stored.
     */
    public String getAgeVerificationState() {
        return getPreferences().getString(AGE_VERIFICATION_STATE_KEY, null);
    }

    /**
     * Defaults to false, so each notification getter gated on it returns false until this key is
     * set to true.
     */
    public boolean isOsNotificationsEnabled() {
        return getPreferences().getBoolean(OS_NOTIFICATIONS_KEY, false);
    }

    public void setDoubleTapEnabled(ChargerDevice device, boolean isEnabled) {
        final String deviceKey = DOUBLE_TAP_ENABLED_KEY + "_" + device.getSerialNumber();
        getPreferences().edit().putBoolean(deviceKey, isEnabled).apply();
    }

    public void setTermsShown(boolean value) {
        getPreferences().edit().putBoolean(SHOULD_SHOW_TERMS_KEY, value).apply();
    }

    /**
     * Returns the empty-set default when absent; under the SharedPreferences contract the returned
     * set must not be modified by the caller.
     */
    public Set<String> getHomePageArticleIds() {
        return getPreferences().getStringSet(HOME_PAGE_ARTICLE_IDS_KEY, Collections.emptySet());
    }

    public boolean isExperienceInsightEnabled() {
        return getPreferences().getBoolean(EXPERIENCE_INSIGHT_KEY, false);
    }

    public void setUserEmail(String userEmail) {
        getPreferences().edit().putString(USER_EMAIL_KEY, userEmail).apply();
    }

    public void setTipHowToUseP4Displayed(boolean wasDisplayed) {
        getPreferences().edit().putBoolean(TIP_HOW_TO_USE_P4_DISPLAYED_KEY, wasDisplayed).apply();
    }

    public Set<String> getHomePageDevices() {
        return getPreferences().getStringSet(HOME_PAGE_DEVICES_KEY, Collections.emptySet());
    }

    /**
     * Defaults to true, so a fresh install, or one after clearUserData, counts as a first launch.
     */
    public boolean isFirstLaunch() {
        return getPreferences().getBoolean(FIRST_LAUNCH_KEY, true);
    }

    public void setShouldShowWelcomeScreen(boolean shouldShow) {
        getPreferences().edit().putBoolean(SHOULD_SHOW_WELCOME_SCREEN_KEY, shouldShow).apply();
    }

    public String getHomePageExpirationTime() {
        return getPreferences().getString(HOME_PAGE_EXPIRATION_TIME_KEY, "");
    }

    public boolean isFirstOpenUsage() {
        return getPreferences().getBoolean(FIRST_OPEN_USAGE_KEY, true);
    }

    public void setFirmwareUpdateNotificationTimestamp(final String serialNumber, long timestamp) {
        getPreferences().edit().putLong(FIRMWARE_UPDATE_NOTIFICATION_TIMESTAMP_KEY + "_" + serialNumber, timestamp).apply();
    }

    /**
     * Delegates to UamTokenStorage, keyed by the device uuid; getUamDevice reads the same entry
     * back.
     */
    public void saveDeviceInfo(String uuid, UamCredentials uamCredentials) {
        UamTokenStorage.getInstance().saveToken(uuid, uamCredentials);
    }

    public boolean isFlexPuffEnabled(final ChargerDevice device) {
        return getPreferences().getBoolean(FLEX_PUFF_ENABLED_KEY + "_" + device.getSerialNumber(), false);
    }

    public void setFirstActivationTimestamp(long timestamp) {
        getPreferences().edit().putLong(FIRST_ACTIVATION_TIMESTAMP_KEY, timestamp).apply();
    }

    public void setUnregistrationSentTimestamp(Device device, long timestamp) {
        getPreferences().edit().putLong(UNREGISTRATION_SENT_TIMESTAMP_KEY + "_" + device.getSerialNumber(), timestamp).apply();
    }

    /**
     * Defaults to true when never set.
     */
    public boolean isInboxSortedByLatest() {
        return getPreferences().getBoolean(INBOX_SORT_BY_LATEST_KEY, true);
    }

    /**
     * Both the remote FW_UPDATE_ENABLED flag and the locally stored check flag must be on.
     */
    public boolean isFwUpdateFeatureEnabled() {
        return ConfigManager.getInstance().isFlagEnabled("FW_UPDATE_ENABLED") && isFwUpdatesCheckEnabled();
    }

    public void setFirstOpenUsage(boolean isFirst) {
        getPreferences().edit().putBoolean(FIRST_OPEN_USAGE_KEY, isFirst).apply();
    }

    public void setUsageDay12HourClock(boolean usage24HourClock) {
        getPreferences().edit().putBoolean(USAGE_DAY_12_HOUR_CLOCK_KEY, usage24HourClock).apply();
    }

    public boolean isInboxSortedByOldest() {
        return getPreferences().getBoolean(INBOX_SORT_BY_OLDEST_KEY, false);
    }

    /**
     * Same four gates as isBatteryNotificationEnabled, with this toggle's key checked both in
     * widget configuration and in preferences.
     */
    public boolean isHolderChargedNotificationEnabled() {
        return hasFeature(HOLDER_CHARGED_NOTIFICATION_ENABLED_KEY) &&
               isOsNotificationsEnabled() &&
               isNotificationEnabled() &&
               getPreferences().getBoolean(HOLDER_CHARGED_NOTIFICATION_ENABLED_KEY, true);
    }

    public void setFlexPuffEnabled(final ChargerDevice device, boolean flexPuffEnabled) {
        getPreferences().edit().putBoolean(FLEX_PUFF_ENABLED_KEY + "_" + device.getSerialNumber(), flexPuffEnabled).apply();
    }

    public void setUserFirstName(String userFirstName) {
        getPreferences().edit().putString(USER_FIRST_NAME_KEY, userFirstName).apply();
    }

    public boolean isReadOnlyInboxFilter() {
        return getPreferences().getBoolean(READ_ONLY_INBOX_FILTER_KEY, false);
    }

    public boolean isHolderChargingProblemNotificationEnabled() {
        return hasFeature(HOLDER_CHARGING_PROBLEM_NOTIFICATION_ENABLED_KEY) &&
               isOsNotificationsEnabled() &&
               isNotificationEnabled() &&
               getPreferences().getBoolean(HOLDER_CHARGING_PROBLEM_NOTIFICATION_ENABLED_KEY, true);
    }

    /**
     * Serialized with Gson into one JSON string, which replaces the whole stored map.
     */
    public void setGaProperties(@NonNull final Map<String, String> properties) {
        final String jsonStr = GsonInstrumentation.toJson(new Gson(), properties);
        getPreferences().edit().putString(GA_PROPERTIES_KEY, jsonStr).apply();
    }

    public void setUserLoyaltyLevel(String loyaltyLevel) {
        getPreferences().edit().putString(USER_LOYALTY_LEVEL_KEY, loyaltyLevel).apply();
    }

    public boolean isUnreadOnlyInboxFilter() {
        return getPreferences().getBoolean(UNREAD_ONLY_INBOX_FILTER_KEY, false);
    }

    /**
     * True only for a non-null, non-anonymous token; getCurrentToken loads it from the store if it
     * is not cached yet.
     */
    public boolean isCurrentTokenActive() {
        AuthToken authToken = getCurrentToken();
        return authToken != null && !authToken.isAnonymous();
    }

    public void setAgeVerificationState(String ageVerificationJson) {
        getPreferences().edit().putString(AGE_VERIFICATION_STATE_KEY, ageVerificationJson).apply();
    }

    public void setUserLoyaltyPoints(String loyaltyPoints) {
        getPreferences().edit().putString(USER_LOYALTY_POINTS_KEY, loyaltyPoints).apply();
    }

    public String getTermsAcceptVersion() {
        return getPreferences().getString(TERMS_ACCEPT_VERSION_KEY, null);
    }

    /**
     * Same four gates as the other notification getters, applied to the lost connection key.
     */
    public boolean isLostConnectionNotificationEnabled() {
        return hasFeature(LOST_CONNECTION_NOTIFICATION_ENABLED_KEY) &&
               isOsNotificationsEnabled() &&
               isNotificationEnabled() &&
               getPreferences().getBoolean(LOST_CONNECTION_NOTIFICATION_ENABLED_KEY, true);
    }

    /**
     * Writes the entry that isHolderBatteryCellDue reads; uuid A1 gives
     * LAST_HOLDER_BATTERY_CELL_TIME_A1.
     */
    public void setHolderBatteryCellTime(@NonNull String uuid, long timestamp) {
        getPreferences().edit().putLong(LAST_HOLDER_BATTERY_CELL_TIME_KEY + "_" + uuid, timestamp).apply();
    }

    public void setUserName(String userName) {
        getPreferences().edit().putString(USER_NAME_KEY, userName).apply();
    }

    public String getLastConsumerAggregatedSettings() {
        return getPreferences().getString(LAST_CONSUMER_AGGREGATED_SETTINGS_KEY, "");
    }

    public boolean isDeviceRegistered() {
        return getPreferences().getBoolean(DEVICE_REGISTERED_KEY, false);
    }

    /**
     * Writes the entry that isHolderBatteryChargingDue reads, under the same uuid suffix.
     */
    public void setHolderBatteryChargingTime(@NonNull String uuid, long timestamp) {
        getPreferences().edit().putLong(LAST_HOLDER_BATTERY_CHARGING_TIME_KEY + "_" + uuid, timestamp).apply();
    }

    public void setDalsarenDisclaimerConfirmed(boolean isConfirmed) {
        getPreferences().edit().putBoolean(DALSAREN_DISCLAIMER_CONFIRMED_KEY, isConfirmed).apply();
    }

    /**
     * Only the caches are reset here, not the stored preferences. unregUser becomes false rather
     * than null, so isUnregUser returns false afterwards without reading preferences. The pin
     * timeout is 0 until refresh runs again.
     */
    @Override
    public void destroy() {
        clearCachedManagers();
        unregUser = false;
        pinTimeoutMillis = 0L;
    }

    public String getUserLastName() {
        return getPreferences().getString(USER_LAST_NAME_KEY, "");
    }

    public boolean isNeonCampaignDisabled() {
        return getPreferences().getBoolean(NEON_CAMPAIGN_DISABLED_KEY, false);
    }

    /**
     * After the write is queued, the change is also reported to analytics.
     */
    public void setHolderChargedNotificationEnabled(boolean isEnable) {
        getPreferences().edit().putBoolean(HOLDER_CHARGED_NOTIFICATION_ENABLED_KEY, isEnable).apply();
        AnalyticsTracker.Companion.getInstance().trackHolderChargedNotification();
    }

    public void setWorkingEnvironmentTime(@NonNull String uuid, long timestamp) {
        getPreferences().edit().putLong(LAST_WORKING_ENVIRONMENT_TIME_KEY + "_" + uuid, timestamp).apply();
    }

    /**
     * No underscore sits between base key and uuid, so uuid A1 gives
     * LAST_PRODUCT_INFO_UPDATE_TIMESTAMPA1; setProductInfoUpdateTimestamp builds the same key.
     * Returns -1 when none is stored.
     */
    public long getProductInfoUpdateTimestamp(@NonNull final String uuid) {
        return getPreferences().getLong(LAST_PRODUCT_INFO_UPDATE_TIMESTAMP_KEY + uuid, -1);
    }

    /**
     * Same four gates as the other notification getters, applied to the non-critical error key.
     */
    public boolean isNonCriticalErrorNotificationEnabled() {
        return hasFeature(NON_CRITICAL_ERROR_NOTIFICATION_ENABLED_KEY) &&
               isOsNotificationsEnabled() &&
               isNotificationEnabled() &&
               getPreferences().getBoolean(NON_CRITICAL_ERROR_NOTIFICATION_ENABLED_KEY, true);
    }

    public void setHolderChargingProblemNotificationEnabled(boolean isEnable) {
        getPreferences().edit().putBoolean(HOLDER_CHARGING_PROBLEM_NOTIFICATION_ENABLED_KEY, isEnable).apply();
        // Also reports the change to analytics after the write is queued.
        AnalyticsTracker.Companion.getInstance().trackHolderChargeProblemNotification();
    }

    public boolean isLogAcceptedLegalCodes() {
        return getPreferences().getBoolean(LOG_ACCEPTED_LEGAL_CODES_KEY, false);
    }

    public long getHomePageUsageShowingTime() {
        return getPreferences().getLong(LAST_HOMEPAGE_USAGE_SHOWING_TIME_KEY, -1);
    }

    /**
     * Returns false only when widget configuration and its target exist, the target key matches
     * is_notification_enabled ignoring case, and the stored flag is false. A missing config, a
     * missing target or any other target key gives true, and the stored flag itself defaults to
     * true.
     */
    public boolean isNotificationEnabled() {
        if(ConfigManager.getInstance().getWidgetConfig() != null && ConfigManager.getInstance().getWidgetConfig().getTarget() != null) {
            return NOTIFICATION_ENABLED_KEY.equalsIgnoreCase(ConfigManager.getInstance().getWidgetConfig().getTarget().getKey()) ? getPreferences().getBoolean(NOTIFICATION_ENABLED_KEY, true) : true;
        }
        else
            return true;
    }

    public void setHomePageArticleIds(Set<String> ids) {
        getPreferences().edit().putStringSet(HOME_PAGE_ARTICLE_IDS_KEY, ids).apply();
    }

    /**
     * Due once at least ten minutes have passed since the stored time; with nothing stored the
     * time is 0, so the first check is due. Example: a record 9 minutes old gives 540000 ms, below
     * 600000, so it is not due.
     */
    public boolean isBatteryDataRecordDue(String uuid) {
        long recordTime = getPreferences().getLong(LAST_BATTERY_DATA_RECORD_TIME_KEY + "_" + uuid, 0);
        return System.currentTimeMillis() - recordTime >= TEN_MINUTES_IN_MILLIS;
    }

    @Override
    public void refresh() {
        // Reads the pin interval in minutes from configuration when it is a String, otherwise from
        // the integer resource, and stores it in milliseconds. Example: "5" becomes 5 * 60 * 1000
        // = 300000. A non-numeric string makes Long.parseLong throw out of refresh, and a config
        // value of any non-String type falls back to the resource.
        Object configValue = ConfigManager.getInstance().getConfigValue("ENTER_PIN_TIME_INTERVAL");
        Long pinTimeout = configValue instanceof String ? Long.parseLong((String) configValue) : null;
        long pinTimeoutLong;

        if (pinTimeout != null) {
            pinTimeoutLong = pinTimeout;
        } else {
            pinTimeoutLong = getContext().getResources().getInteger(R.integer.pin_verification_interval);
        }

        // pinTimeoutLong is a long, so the multiplication runs in long arithmetic and large minute
        // counts do not overflow int.
        pinTimeoutMillis = pinTimeoutLong * 60 * 1000;
    }

    public String getHomePageUsageShowingType() {
        return getPreferences().getString(LAST_HOMEPAGE_USAGE_SHOWING_TYPE_KEY, null);
    }

    public boolean isQsgShowed(@NonNull final String uuid) {
        return getPreferences().getBoolean(QSG_SHOWED_KEY + "_" + uuid, false);
    }

    public void setHomePageDevices(Set<String> devices) {
        getPreferences().edit().putStringSet(HOME_PAGE_DEVICES_KEY, devices).apply();
    }

    /**
     * One-day interval against LAST_HOLDER_CONVERSION_FACTORS_TIME_<uuid>, due at once when unset.
     * An empty uuid is not guarded here, unlike isConversionFactorsDueNonEmpty, which reads the
     * same key.
     */
    public boolean isConversionFactorsDue(String uuid) {
        long recordTime = getPreferences().getLong(LAST_HOLDER_CONVERSION_TIME_KEY + "_" + uuid, 0);
        return System.currentTimeMillis() - recordTime >= ONE_DAY_IN_MILLIS;
    }

    /**
     * The key is the base key plus a fixed suffix with no underscore, shared with
     * setLastStatisticTime; returns -1 when never stored.
     */
    public long getLastStatisticTime() {
        return getPreferences().getLong(LAST_STATISTIC_TIME_KEY + "utility_package_NBW.zip", -1);
    }

    /**
     * False whenever configuration disallows experience insight; otherwise it returns the stored
     * flag, which defaults to true.
     */
    public boolean isExperienceInsightBannerShown() {
        return ConfigManager.getInstance().shouldShowExperienceInsight() && getPreferences().getBoolean(SHOULD_SHOW_EXPERIENCE_INSIGHT_BANNER_KEY, true);
    }

    public void setHomePageExpirationTime(String time) {
        getPreferences().edit().putString(HOME_PAGE_EXPIRATION_TIME_KEY, time).apply();
    }

    /**
     * Due once an hour has passed since the stored availability time, or at once when none is
     * stored.
     */
    public boolean isHolderAvailabilityDue(String uuid) {
        long recordTime = getPreferences().getLong(LAST_HOLDER_AVAILABILITY_TIME_KEY + "_" + uuid, 0);
        return System.currentTimeMillis() - recordTime >= ONE_HOUR_IN_MILLIS_2;
    }

    public long getLastInboxUnreadStatusTime() {
        return getPreferences().getLong(LAST_INBOX_UNREAD_STATUS_TIME_KEY, -1);
    }

    /**
     * Same rule as the banner check: configuration must allow experience insight, and the stored
     * flag defaults to true.
     */
    public boolean isExperienceInsightDisclaimerShown() {
        return ConfigManager.getInstance().shouldShowExperienceInsight() && getPreferences().getBoolean(SHOULD_SHOW_EXPERIENCE_INSIGHT_DISCLAIMER_KEY, true);
    }

    public void setFirstLaunch(boolean isFirstLaunch) {
        getPreferences().edit().putBoolean(FIRST_LAUNCH_KEY, isFirstLaunch).apply();
    }

    /**
     * An empty uuid returns false rather than reading the bare LAST_HOLDER_BATTERY_CELL_TIME_
     * entry. Due after 24 hours; for example, a time stored 25 hours ago is due.
     */
    public boolean isHolderBatteryCellDue(@NonNull String uuid) {
        if (uuid.isEmpty()) {
            return false;
        }
        long recordTime = getPreferences().getLong(LAST_HOLDER_BATTERY_CELL_TIME_KEY_2 + "_" + uuid, 0);
        return System.currentTimeMillis() - recordTime >= ONE_DAY_IN_MILLIS_2;
    }

    public String getLedSettingsValue(String uuid, String defaultValue) {
        return getPreferences().getString(LED_SETTINGS_VALUE_KEY + "_" + uuid, defaultValue);
    }

    public boolean isShouldShowWelcomeScreen() {
        return getPreferences().getBoolean(SHOULD_SHOW_WELCOME_SCREEN_KEY, true);
    }

    public void setInboxSortedByLatest(boolean sorted) {
        getPreferences().edit().putBoolean(INBOX_SORT_BY_LATEST_KEY, sorted).apply();
    }

    /**
     * Uses the one-hour interval, not the one-day interval of the battery cell check.
     */
    public boolean isHolderBatteryChargingDue(@NonNull String uuid) {
        if (uuid.isEmpty()) {
            return false;
        }
        long recordTime = getPreferences().getLong(LAST_HOLDER_BATTERY_CHARGING_TIME_KEY_2 + "_" + uuid, 0);
        return System.currentTimeMillis() - recordTime >= ONE_HOUR_IN_MILLIS;
    }

    public boolean isLiftUpEnabled(final ChargerDevice device) {
        return getPreferences().getBoolean(LIFT_UP_ENABLED_KEY + "_" + device.getSerialNumber(), false);
    }

    /**
     * Reads preferences only while the cache is null. After the first call, or after destroy sets
     * it to false, later changes to the stored flag are not seen by this instance.
     */
    public boolean isUnregUser() {
        if (unregUser == null) {
            unregUser = getPreferences().getBoolean(UNREG_USER_KEY, false);
        }
        return unregUser;
    }

    public void setInboxSortedByOldest(boolean sorted) {
        getPreferences().edit().putBoolean(INBOX_SORT_BY_OLDEST_KEY, sorted).apply();
    }

    /**
     * Same key and one-day interval as isConversionFactorsDue, except that an empty uuid returns
     * false.
     */
    public boolean isConversionFactorsDueNonEmpty(@NonNull String uuid) {
        if (uuid.isEmpty()) {
            return false;
        }
        long recordTime = getPreferences().getLong(LAST_HOLDER_CONVERSION_TIME_KEY_2 + "_" + uuid, 0);
        return System.currentTimeMillis() - recordTime >= ONE_DAY_IN_MILLIS;
    }

    /**
     * Returns the lu value saved by saveUser.
     */
    public String getStoredUserId() {
        return UserStorage.getInstance().getLu();
    }

    public boolean hasUnreadInboxNotifications() {
        // A stored true short-circuits. Otherwise the result is true if the unread entries from
        // AppPreferences plus NotificationStorage's unread count add up to more than zero.
        if (getPreferences().getBoolean(INBOX_UNREAD_EXISTS_KEY, false)) {
            return true;
        }
        return Stream.of(AppPreferences.getInstance().getNotificationsToShow())
                .filter(UserSettings::isUnread).toList().size() + NotificationStorage.getInstance().getUnreadCount() > 0L;
    }

    public void setReadOnlyInboxFilter(boolean filterByRead) {
        getPreferences().edit().putBoolean(READ_ONLY_INBOX_FILTER_KEY, filterByRead).apply();
    }

    /**
     * The key begins with the interval's own number, so hourCode H gives 3600000_H. An empty code
     * returns false; an unset key reads as 0, so the check is due at once.
     */
    public boolean isOneHourElapsed(@NonNull String hourCode) {
        if (hourCode.isEmpty()) {
            return false;
        }
        long recordTime = getPreferences().getLong(ONE_HOUR_IN_MILLIS_2 + "_" + hourCode, 0);
        return System.currentTimeMillis() - recordTime >= ONE_HOUR_IN_MILLIS;
    }

    public int getNewExperiencePuffDataReadingTimeout() {
        return getPreferences().getInt(NEW_EXPERIENCE_PUFF_DATA_READING_TIMEOUT_KEY, 0);
    }

    public boolean isUsageDay12HourClock() {
        return getPreferences().getBoolean(USAGE_DAY_12_HOUR_CLOCK_KEY, false);
    }

    /**
     * Stores the flag that hasUnreadInboxNotifications checks first; a stored true there skips the
     * unread count.
     */
    public void setInboxUnreadExists(boolean isInboxUnreadEmpty) {
        getPreferences().edit().putBoolean(INBOX_UNREAD_EXISTS_KEY, isInboxUnreadEmpty).apply();
    }

    /**
     * The first caller claims the banner for its serial, the same serial claims it again with
     * true, and any other serial gets false while the stored serial stays. Example: with an empty
     * store, claiming S1 gives true, S1 again gives true, and S2 gives false.
     */
    public boolean tryClaimExperienceInsightBanner(final String serial) {
        final String deviceSerial = getExperienceInsightBannerDevice();
        if(deviceSerial.isEmpty() || deviceSerial.equals(serial)) {
            setExperienceInsightBannerDevice(serial);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the pu value, the same string encryptWithStoredKey decodes as its AES key.
     */
    public String getStoredConsumerKey() {
        return UserStorage.getInstance().getPu();
    }

    public boolean isUsageHistoryDisplayEnabled() {
        return getPreferences().getBoolean(USAGE_HISTORY_DISPLAY_KEY, false);
    }

    public void setUnreadOnlyInboxFilter(boolean filterUnread) {
        getPreferences().edit().putBoolean(UNREAD_ONLY_INBOX_FILTER_KEY, filterUnread).apply();
    }

    public boolean isFlatBatteryPopupShown() {
        return getPreferences().getBoolean(SHOULD_SHOW_FLAT_BATTERY_POPUP_KEY, false);
    }

    public boolean isDalsarenDisclaimerConfirmed() {
        return getPreferences().getBoolean(DALSAREN_DISCLAIMER_CONFIRMED_KEY, false);
    }

    public void setTermsAcceptVersion(String termsAcceptVersion) {
        getPreferences().edit().putString(TERMS_ACCEPT_VERSION_KEY, termsAcceptVersion).apply();
    }

    public boolean isDeactivatedPopupShown(@NonNull final String uuid) {
        return getPreferences().getBoolean(DEACTIVATED_POPUP_KEY + "_" + uuid, false);
    }

    public long getSystemPairedPopupTimestamp() {
        return getPreferences().getLong(PROCESS_SYSTEM_PAIRED_POPUP_TIMESTAMP_KEY, 0);
    }

    /**
     * Paired with isBatteryDataRecordDue; storing the current time makes that uuid not due for the
     * next ten minutes.
     */
    public void setBatteryDataRecordTime(String uuid, long timeMillis) {
        getPreferences().edit().putLong(LAST_BATTERY_DATA_RECORD_TIME_KEY + "_" + uuid, timeMillis).apply();
    }

    /**
     * Defaults to true, and registerDeviceForNotifications does nothing further while this returns
     * true.
     */
    public boolean shouldShowTerms() {
        return getPreferences().getBoolean(SHOULD_SHOW_TERMS_KEY, true);
    }

    public int getNotFoundRegistrationCount(Device device) {
        return getPreferences().getInt(NOT_FOUND_REGISTRATION_COUNT_KEY + "_" + device.getSerialNumber(), 0);
    }

    /**
     * Writes the shared conversion entry that both conversion due checks read.
     */
    public void setHolderConversionFactorsTime(String uuid, long timeMillis) {
        getPreferences().edit().putLong(LAST_HOLDER_CONVERSION_TIME_KEY + "_" + uuid, timeMillis).apply();
    }

    public boolean isTipHowToUseP4Displayed() {
        return getPreferences().getBoolean(TIP_HOW_TO_USE_P4_DISPLAYED_KEY, false);
    }

    /**
     * Reads through getCampaignItems, which has already dropped inactive campaigns, so each add
     * also removes them from storage. HashSet equality of DeviceSummary decides whether an equal
     * item already counts as present.
     */
    public void addCampaignItem(DeviceSummary campaignItem) {
        Set<DeviceSummary> campaignItems = getCampaignItems();
        campaignItems.add(campaignItem);
        final String jsonStr = GsonInstrumentation.toJson(new Gson(), campaignItems);
        getPreferences().edit().putString(CAMPAIGN_ITEMS_KEY, jsonStr).apply();
    }

    /**
     * Returns 0 when nothing was sent, whereas getUnregistrationSentTimestamp uses -1.
     */
    public long getRegistrationSentTimestamp(Device device) {
        return getPreferences().getLong(REGISTRATION_SENT_TIMESTAMP_KEY + "_" + device.getSerialNumber(), 0);
    }

    public void setLastConsumerAggregatedSettings(String basicSettingsJson) {
        getPreferences().edit().putString(LAST_CONSUMER_AGGREGATED_SETTINGS_KEY, basicSettingsJson).apply();
    }

    /**
     * The registered flag is cleared first, so it stays false unless the registration succeeds.
     * Registration runs only once terms are no longer pending and the current device is active. If
     * the messaging token cannot be fetched, the failure is swallowed and the flag stays false.
     */
    public void registerDeviceForNotifications() {
        setDeviceRegistered(false);
        // getInstance() here returns this same singleton.
        if (!shouldShowTerms() && getInstance().isCurrentTokenActive()) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(token -> new RegisterDeviceRequest(new BaseCallback() {
                        @Override
                        public void onErrorResponse(String response, int code) {
                            super.onErrorResponse(response, code);
                            UserSettings.this.setDeviceRegistered(true);
                        }
                    }, token).execute())
                    .addOnFailureListener(UserSettings::ignoreError);
        }
    }

    public int getSequentPairingFailedCount() {
        return getPreferences().getInt(SEQUENT_PAIRING_FAILED_COUNT_KEY, 0);
    }

    /**
     * Paired with isHolderAvailabilityDue for the same uuid suffix.
     */
    public void setHolderAvailabilityTime(String uuid, long timeMillis) {
        getPreferences().edit().putLong(LAST_HOLDER_AVAILABILITY_TIME_KEY + "_" + uuid, timeMillis).apply();
    }

    /**
     * Both fine and coarse location must be granted; that combined result is passed to
     * LocationHelper.resolveBackgroundLocation, which decides the value returned.
     */
    public boolean hasLocationPermission() {
        Context context = IQOSApplication.getInstance().getApplicationContext();
        boolean hasPermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        return LocationHelper.resolveBackgroundLocation(hasPermission);
    }

    public int getSettingsRefreshTimeout() {
        return getPreferences().getInt(SETTINGS_REFRESH_TIMEOUT_KEY, 0);
    }

    /**
     * Writes the same per-uuid entry as setHolderConversionFactorsTime, because both keys hold the
     * same string.
     */
    public void setHolderConversionFactorsTimeChecked(@NonNull String uuid, long timeMillis) {
        getPreferences().edit().putLong(LAST_HOLDER_CONVERSION_TIME_KEY_2 + "_" + uuid, timeMillis).apply();
    }

    /**
     * Platform-only entry, which defaults to false.
     */
    public boolean isSettingsTryFeatureEnabled(Device.DevicePlatform devicePlatform) {
        return getPreferences().getBoolean(SHOULD_SHOW_SETTINGS_TRY_FEATURE_KEY + "_" + devicePlatform, false);
    }

    /**
     * Full sign-out. Pending popups are cleared through runWhenResumed, so that step waits until
     * the app is resumed. setCurrentToken(null) also persists a null first token. The preference
     * file is wiped last and in one go, which drops every key in this class, the consumer UUID
     * included, so the next getOrCreateConsumerUuid creates a new one.
     */
    public void clearUserData() {
        ReaderStateFilter.getInstance().reset();
        ReaderStateManager.getInstance().reset();
        UamTokenStorage.getInstance().clearTokens();
        IQOSApplication.getInstance().runWhenResumed(PopupManager::clearAll);
        setCurrentToken(null);
        UserStorage.getInstance().deleteUser();
        UsageHistoryRepository.getInstance().clearUsage();
        cancelNotifications();
        DeviceConnectionHelper.getInstance().unlinkAllHolders();
        clearHelperData();
        getPreferences().edit().clear().apply();
    }

    public void setUserLastName(String userLastName) {
        getPreferences().edit().putString(USER_LAST_NAME_KEY, userLastName).apply();
    }

    /**
     * Under SharedPreferences rules, putString with null removes the key, so the next
     * getOrCreateConsumerUuid generates a new UUID.
     */
    public void clearConsumerUuid() {
        getPreferences().edit().putString(CONSUMER_UUID_KEY, null).apply();
    }

    /**
     * Defaults to true, while the platform-only isSettingsTryFeatureEnabled defaults to false.
     */
    public boolean isSettingsTryFeatureEnabledForDevice(Device.DevicePlatform devicePlatform, String deviceUuid) {
        return getPreferences().getBoolean(SHOULD_SHOW_SETTINGS_TRY_FEATURE_KEY + "_" + devicePlatform + "_" + deviceUuid, true);
    }

    public void setProductInfoUpdateTimestamp(@NonNull final String uuid, long timestamp) {
        getPreferences().edit().putLong(LAST_PRODUCT_INFO_UPDATE_TIMESTAMP_KEY + uuid, timestamp).apply();
    }

    @Nullable
    public String getDeviceDisplayName(Device d) {
        // Prefers the asset id UamTokenStorage finds for the device's code identifier and falls
        // back to the device's own UAM asset id, which may also be null.
        String assetId = UamTokenStorage.getInstance().findAssetId(d.getCodeIdentify());
        return assetId == null ? d.getUamAssetId() : assetId;
    }

    public void resetSequentPairingFailedCount() {
        getPreferences().edit().putInt(SEQUENT_PAIRING_FAILED_COUNT_KEY, 0).apply();
    }

    public void setHomePageUsageShowingTime(long timestamp) {
        getPreferences().edit().putLong(LAST_HOMEPAGE_USAGE_SHOWING_TIME_KEY, timestamp).apply();
    }

    @Nullable
    public synchronized AuthToken getCurrentToken() {
        // Synchronized with setCurrentToken; the first token is loaded from the store only while
        // the cache is null, so a store that holds none is asked again on every call.
        if (currentToken == null) {
            currentToken = AuthenticationTokenStore.getInstance().getFirstToken();
        }
        return currentToken;
    }

    @Nullable
    public UamCredentials getUamDevice(String uuid) {
        return UamTokenStorage.getInstance().findToken(uuid);
    }

    public void setBooleanPreference(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void setHomePageUsageShowingType(String showingType) {
        getPreferences().edit().putString(LAST_HOMEPAGE_USAGE_SHOWING_TYPE_KEY, showingType).apply();
    }

    /**
     * Generic read over the same file; isCampaignActive uses it with campaign keys.
     */
    public boolean getBooleanPreference(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    /**
     * Returns -1 when no unregistration time is stored for the serial.
     */
    public long getUnregistrationSentTimestamp(Device device) {
        return getPreferences().getLong(UNREGISTRATION_SENT_TIMESTAMP_KEY + "_" + device.getSerialNumber(), -1);
    }

    public void setLastStatisticTime(long timestamp) {
        getPreferences().edit().putLong(LAST_STATISTIC_TIME_KEY + "utility_package_NBW.zip", timestamp).apply();
    }

    @NonNull
    public Set<DeviceSummary> getCampaignItems() {
        // Returns a new mutable set on each call: empty when nothing is stored or the JSON fails
        // to parse, and otherwise without the campaigns whose key holds a stored true.
        final String jsonData = getPreferences().getString(CAMPAIGN_ITEMS_KEY, null);
        Set<DeviceSummary> result = new HashSet<>();

        if (jsonData != null) {
            try {
                // The TypeToken keeps the generic element type, so Gson builds DeviceSummary
                // objects rather than generic maps.
                Type setType = new TypeToken<HashSet<DeviceSummary>>() {
                }.getType();
                result = GsonInstrumentation.fromJson(new Gson(), jsonData, setType);
            } catch (Exception ignored) {
            }
        }

        return new HashSet<>(Stream.of(result).filter(this::isCampaignActive).toList());
    }

    public String getUserEmail() {
        return getPreferences().getString(USER_EMAIL_KEY, "");
    }

    public void setMandatoryTermsApproved(boolean value) {
        getPreferences().edit().putBoolean(MANDATORY_TERMS_APPROVED_KEY, value).apply();
    }

    public void setLastInboxUnreadStatusTime(long timestamp) {
        getPreferences().edit().putLong(LAST_INBOX_UNREAD_STATUS_TIME_KEY, timestamp).apply();
    }

    /**
     * Returns an empty string when no size setting is stored for the serial.
     */
    public String getCloudSizeSettings(ChargerDevice device) {
        final String deviceKey = CLOUD_SIZE_SETTINGS_KEY + "_" + device.getSerialNumber();
        return getPreferences().getString(deviceKey, "");
    }

    public String getUserFirstName() {
        return getPreferences().getString(USER_FIRST_NAME_KEY, "");
    }

    public void setNonMandatoryTermsReviewed(boolean value) {
        getPreferences().edit().putBoolean(NON_MANDATORY_TERMS_REVIEWED_KEY, value).apply();
    }

    public void setLedSettingsValue(String uuid, String value) {
        getPreferences().edit().putString(LED_SETTINGS_VALUE_KEY + "_" + uuid, value).apply();
    }

    public String getStoredUserKey() {
        return UserStorage.getInstance().getConsumerId();
    }

    public String getUserLoyaltyLevel() {
        return getPreferences().getString(USER_LOYALTY_LEVEL_KEY, "");
    }

    public synchronized void setCurrentToken(AuthToken currentToken) {
        // Caches and persists together; passing null clears both the cache and the stored first
        // token, so getCurrentToken then reloads whatever the store returns.
        this.currentToken = currentToken;
        AuthenticationTokenStore.getInstance().saveFirstToken(currentToken);
    }

    public void setLiftUpEnabled(final ChargerDevice device, boolean isEnabled) {
        // Per charger serial; isLiftUpEnabled reads the same key.
        getPreferences().edit().putBoolean(LIFT_UP_ENABLED_KEY + "_" + device.getSerialNumber(), isEnabled).apply();
    }

    /**********************************************************************************************
     * End of public section
     *********************************************************************************************/
}
