/*
 * Keeps app-wide settings and per-device flags in one private SharedPreferences file, and builds
 * device lists from the charger, holder and pending-charger stores. Most members are getter and
 * setter pairs over a fixed key. Per-device values use keys built as serial or address plus "_"
 * plus a suffix, and each read supplies its own default, often -1 or null for "never set". Device
 * queries fetch fresh lists from the stores on each call and combine them with stream filters on
 * status and platform. Unpairing removes a charger, keeps a registered one in the pending store
 * and broadcasts ACTION_DEVICE_UPDATE. Two fields hold in-memory state only, and the last methods
 * store a database key as RSA-encrypted bytes and read it back with a private key from the Android
 * key store.
 */
package com.brarera.iqos.reader.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.newrelic.com.google.gson.Gson;
import com.newrelic.com.google.gson.JsonSyntaxException;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.consumer.DeviceDataSyncCallback;
import com.brarera.iqos.helpers.webservices.consumer.ProductInfoRequest;
import com.brarera.iqos.main.analytics.firebase.events.DevicePairingEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.firmware_update.FirmwareUpdateView;
import com.brarera.iqos.reader.storage.RealmHelper;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceDaoHelper;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore;
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore;
import com.brarera.iqos.reader.storage.helpers.pelmelin.JalneNorErrorsDao;
import com.brarera.iqos.reader.storage.helpers.notification.RealmNotificationStore;
import com.brarera.iqos.reader.storage.objects.device.ChargerDeviceRealm;
import com.brarera.iqos.reader.storage.objects.device.PendingChargerDeviceRealm;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.reader.storage.wrapper.PendingChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper;
import com.brarera.iqos.service.ListenerHub;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.DeviceInfo;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;

import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.analytics.AnalyticsTracker;
import annotations.NotNull;
import app.ui.flow.ChargerHolder;
import nbw2.usage.Nbw2UsageHelper;

/**
 * Data manager for simplify access to data from SharedPreferences
 */

public class AppPreferences {

    /**
     * Action of the local broadcast sent by sendDeviceUpdateBroadcast, which runs when
     * unpairDevice removes a charger; receivers must register for this exact string.
     */
    public final static String ACTION_DEVICE_UPDATE = "ACTION_DEVICE_UPDATE";
    public final static String PAIRED = "paired";
    public final static String UNPAIRED = "unpaired";

    /**
     * Name of the private file that every getter and setter here reads and writes;
     * shouldShowSoftGate is the only member that reads the default preferences file instead.
     */
    private final static String preferencesFileName = "iqosprefs";

    private final static String applicationFirstUseTimeKey = "APPLICATION_FIRST_USE_TIME";
    private final static String applicationLastForegroundTimeKey = "APPLICATION_LAST_FOREGROUND_TIME";
    private final static String iotFragmentOpenKey = "IS_OPEN_DEVICE_CONNECTION_TO_IOT_FRAGMENT";
    private final static String deviceUpdateStartedKey = "DEVICE_UPDATE_STARTED";
    private final static String bleStackUpdateStartedKey = "BLE_STACK_UPDATE_STARTED";
    /**
     * Suffix keys like this one are prefixed with a serial or address and "_", so serial "X1"
     * keeps its flag under "X1_DEVICE_UPDATE_AVAILABLE"; resetUpdateFlags later finds such keys
     * again by substring match.
     */
    private final static String deviceUpdateAvailableKey = "DEVICE_UPDATE_AVAILABLE";
    private final static String lastRestrictedMarketAssetUpdateKey = "LAST_RESTRICTED_MARKET_DEVICE_ASSET_UPDATE_TIMESTAMP";
    private final static String showUpdateAvailableLabelKey = "SHOW_UPDATE_AVAILABLE_LABEL";
    private final static String availableDeviceUpdatesKey = "AVAILABLE_DEVICE_UPDATES";
    private final static String usageSelectedConsumableKey = "NBW2_USAGE_SELECTED_CONSUMABLE_TYPE";
    private final static String ilumaUsageSelectedConsumableKey = "NBW2_ILUMA_USAGE_HOME_SELECTED_CONSUMABLE_TYPE";
    private final static String lastCheckUpdateTimeKey = "LAST_CHECK_UPDATE_TIME_FROM_DEVICE_SETTINGS";
    private final static String lastDeviceDataSyncKey = "LAST_DEVICE_DATA_SYNC_TIMESTAMP";
    private final static String lastUpdateProductsTimeKey = "LAST_UPDATE_PRODUCTS_TIME";
    private final static String postNotificationsPermissionTimeKey = "LAST_POST_NOTIFICATIONS_PERMISSION_REQUEST_SHOW_TIMESTAMP";
    private final static String fwUpdateSerialKey = "SERIAL_NUMBER_OF_DEVICE_BEING_FW_UPDATE";
    private final static String allDevicesDisconnectedReminderKey = "ALL_DEVICES_DISCONNECTED_REMINDER_TIME";
    private final static String shouldRestartAppKey = "SHOULD_RESTART_APP";
    /**
     * The config-time and meta-config-time getters and setters append a fixed package file name to
     * their keys, while the two check-time keys are used bare.
     */
    private final static String onlineConfigTimeKey = "SP_LAST_ONLINE_CONFIG_TIME";
    private final static String onlineConfigCheckTimeKey = "SP_LAST_ONLINE_CONFIG_CHECK_TIME";
    private final static String onlineMetaConfigTimeKey = "SP_LAST_ONLINE_META_CONFIG_TIME";
    private final static String onlineMetaConfigCheckTimeKey = "SP_LAST_ONLINE_META_CONFIG_CHECK_TIME";
    private final static String legalDisclaimerConfirmedKey = "IS_LEGAL_DISCLAIMER_CONFIRMED";
    private final static String languageKey = "language";
    private final static String preselectedLanguageKey = "preselected_language";
    private final static String selectedCountryIsoKey = "SHARED_PREFERENCES_SELECTED_COUNTRY_ISO";
    private final static String selectedProvinceIsoKey = "SHARED_PREFERENCES_SELECTED_PROVINCE_ISO";
    private final static String loginBeforeConnectScreenKey = "IS_LOGIN_BEFORE_CONNECT_SCREEN_OPENED";
    private final static String homeScreenOpenedKey = "IS_HOME_SCREEN_OPENED";
    private final static String tipsScreenOpenedKey = "IS_TIPS_SCREEN_OPENED";
    private final static String diagnosticsSavedStateKey = "DIAGNOSTICS_SAVED_STATE";
    /**
     * Key under which saveRealmKey writes the encrypted key bytes and getRealmKey reads them back.
     */
    private final static String encryptedKeyStoreKey = "BETTER_SOLUTION_FOR_YOUR_MOM";
    private final static String fwInvitationSourceKey = "FW_INVOTATION_SOURCE";
    private final static String diagnosticConnectionScreenOpenKey = "IS_DIAGNOSTIC_DEVICE_CONNECTION_SCREEN_OPEN";
    private final static String advancedDiagnosticsRetryKey = "ADVANCED_DIAGNOSTICS_RETRY_NUMBER";
    private final static String loginBySmsKey = "IS_LOGIN_BY_SMS";
    private final static String contestInitScreenKey = "CONTEST_INIT_SCREEN_NAME";
    private final static String flowStartedFromScreenKey = "FLOW_STARTED_FROM_SCREEN_NAME";
    private final static String deviceProceededWithoutRegistrationKey = "DEVICE_PROCEEDED_WITHOUT_REGISTRATION";
    private final static String lastReviewShowTimeKey = "LAST_REVIEW_SHOW_TIME";
    private final static String lastReviewCancelledKey = "IS_LAST_REVIEW_WAS_CANCELLED";
    private final static String lockEndTimeKey = "LOCK_END_TIME";
    private final static String kodakLearnMorePopupKey = "SHOULD_SHOW_KODAK_LEARN_MORE_POPUP_AFTER_DEVICE_CONNECTION";
    private final static String kodakFirmwareUpdatePopupKey = "SHOULD_SHOW_KODAK_FIRMWARE_UPDATE_POPUP_AFTER_DEVICE_CONNECTION";
    private final static String kodakLearnMoreNotificationKey = "SHOULD_SHOW_KODAK_LEARN_MORE_NOTIFICATION_ON_USAGE";
    private final static String kodakLearnGetStartedUsageKey = "SHOULD_SHOW_KODAK_LEARN_GET_STARTED_ON_USAGE";
    private final static String aemBatteryWarningKey = "SHOULD_SHOW_AEM_BATTERY_WARNING";
    private final static String initialAemBatteryWarningKey = "IS_INITIAL_AEM_BATTERY_WARNING_SHOW";
    private final static String syncRequiredKey = "IS_DEVICE_SYNC_REQUIRED";
    private final static String autoSyncEnabledKey = "IS_AUTO_SYNC_ENABLED";
    private final static String autoSyncPendingKey = "IS_AUTO_SYNC_PENDING";
    private final static String holderTimestampKey = "HOLDER_TIMESTAMP";
    private final static String backgroundLocationPermissionKey = "IS_BACKGROUND_LOCATION_PERMISSION_ENABLED";
    private static final String kodakGetStartedViewKey = "SHOULD_SHOW_KODAK_GET_STARTED_VIEW_ON_USAGE";
    private static final String unpairDeviceOnListKey = "SHOULD_UNPAIR_DEVICE_ON_DEVICE_LIST";
    private static final String platformNameKey = "PLATFORM_NAME";
    private final static String signInBenefitsKey = "SHOULD_SHOW_SIGN_IN_BENEFITS";
    private final static String lastShowingTimeDutyToInformKey = "LAST_SHOWING_TIME_DUTY_TO_INFORM";
    private final static String timestampDataSyncStartKey = "TIMESTAMP_DATA_SYNC_START";
    private final static String userFirstLoginTimeKey = "USER_FIRST_LOGIN_TIME";
    private final static String deviceKeyMarker = "A";


    /**
     * Held only in memory, so it starts false at each process start and is never written to the
     * preferences file; AtomicBoolean lets threads read and set it without locking.
     */
    private final AtomicBoolean firmwareUpdateInProgress = new AtomicBoolean();

    /**
     * Serial kept only in memory: null until setPendingSerial is called, and lost when the process
     * ends.
     */
    private final AtomicReference<String> pendingSerial = new AtomicReference<>();

    /**
     * 3,600,000 ms; isUpdateCheckDue needs strictly more than this since the last recorded check.
     */
    private final static int ONE_HOUR_MILLIS = 60 * 60 * 1000;

    /**
     * Set by getInstance on the first call and kept for the life of the process.
     */
    private static AppPreferences instance;

    private AppPreferences() {
    }


    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /**
     * Looked up from the application object on each call rather than cached; every write below
     * goes through edit().apply(), which updates the in-memory values at once and saves to disk in
     * the background.
     */
    private SharedPreferences getPreferences() {
        return IQOSApplication.getInstance().getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
    }

    /**
     * Run at every process start: records the first use of the app when no earlier start did,
     * and keeps it afterwards.
     */
    public void init() {
        if (getApplicationFirstUseTime() == null) {
            setApplicationFirstUseTime();
        }
    }

    @Nullable
    public Date getApplicationFirstUseTime() {
        // -1 marks "never recorded"; init relies on the null result to write the first-use time
        // only once.
        long certainTimeMillis = getPreferences().getLong(applicationFirstUseTimeKey, -1);
        return certainTimeMillis == -1 ? null : new Date(certainTimeMillis);
    }

    public void setApplicationFirstUseTime() {
        // Overwrites any earlier value, so calling it outside init moves the first-use time
        // forward.
        getPreferences().edit().putLong(applicationFirstUseTimeKey, System.currentTimeMillis()).apply();
    }

    public long getApplicationLastForegroundTime() {
        // Defaults to 0 rather than -1, so elapsed time computed against it before the first
        // foreground is very large.
        return getPreferences().getLong(applicationLastForegroundTimeKey, 0);
    }

    public void setApplicationLastForegroundTime() {
        getPreferences().edit().putLong(applicationLastForegroundTimeKey, System.currentTimeMillis()).apply();
    }

    public boolean isDeviceConnectionToIotOpen() {
        return getPreferences().getBoolean(iotFragmentOpenKey, false);
    }

    /**
     * Persisted, so the flag outlives a restart until it is set false again.
     */
    public void setDeviceConnectionToIotOpen(boolean isOpen) {
        getPreferences().edit().putBoolean(iotFragmentOpenKey, isOpen).apply();
    }

    /**
     * Keyed by device address and separate from the serial-keyed flags.
     */
    public boolean isBleStackUpdateStarted(String addr) {
        return getPreferences().getBoolean(addr + "_" + bleStackUpdateStartedKey, false);
    }

    public void setBleStackUpdateStarted(String addr, boolean isStarted) {
        getPreferences().edit().putBoolean(addr + "_" + bleStackUpdateStartedKey, isStarted).apply();
    }

    /**
     * The key string is whatever the caller passes, serial or address, and the reader must use the
     * same one.
     */
    public void setDeviceUpdateAvailable(String addr, boolean isAvailable) {
        getPreferences().edit().putBoolean(addr + "_" + deviceUpdateAvailableKey, isAvailable).apply();
    }

    public boolean isDeviceUpdateAvailable(String addr) {
        return getPreferences().getBoolean(addr + "_" + deviceUpdateAvailableKey, false);
    }

    /**
     * Scans every stored key, so it resets all devices at once: started and available flags become
     * false, while label flags become true so a label can show again once a new update is found.
     * Matching is by substring with else-if, so a key holding several suffixes gets only the first
     * matching branch; each write uses its own editor and apply.
     */
    public void resetUpdateFlags() {
        for (String key : getPreferences().getAll().keySet()) {
            if (key.contains(deviceUpdateStartedKey)) {
                getPreferences().edit().putBoolean(key, false).apply();
            } else if (key.contains(deviceUpdateAvailableKey)) {
                getPreferences().edit().putBoolean(key, false).apply();
            } else if (key.contains(showUpdateAvailableLabelKey)) {
                getPreferences().edit().putBoolean(key, true).apply();
            }
        }
    }

    // Update reminder label behavior
    public boolean shouldShowUpdateAvailableLabel(ChargerDevice device) {
        // The label needs its own per-serial flag, default true, plus a known update on the
        // charger or its holder; for example, with the flag never set and only the holder marked
        // as having an update, the result is true.
        final boolean hasUpdateAvailable = isDeviceUpdateAvailable(device.getSerialNumber());
        final boolean hasUpdateAvailableOnHolder = isDeviceUpdateAvailable(device.getHolderSerialNumber());

        return getPreferences().getBoolean(device.getSerialNumber() + "_" + showUpdateAvailableLabelKey, true)
                && (hasUpdateAvailable || hasUpdateAvailableOnHolder);
    }

    public void setShowUpdateAvailableLabel(ChargerDevice device, boolean flag) {
        getPreferences().edit().putBoolean(device.getSerialNumber() + "_" + showUpdateAvailableLabelKey, flag).apply();
    }

    // Caches DeviceUpdates
    public void saveAvailableDeviceUpdates(String serialNumber, DeviceInfo updateInfo) {
        // A null update leaves any earlier cached value in place rather than clearing it.
        if (null != updateInfo) {
            getPreferences().edit()
                    .putString(serialNumber + "_" + availableDeviceUpdatesKey, new Gson().toJson(updateInfo))
                    .apply();
        }
    }

    // Returns cached DeviceUpdates
    public DeviceInfo getAvailableDeviceUpdates(String serialNumber) {
        // Cached as Gson JSON text under the serial-prefixed key.
        String cachedUpdates = getPreferences().getString(serialNumber + "_" + availableDeviceUpdatesKey, null);
        if (null != cachedUpdates) {
            try {
                // A stored string that no longer parses as DeviceInfo is reported like a missing
                // entry.
                return new Gson().fromJson(cachedUpdates, DeviceInfo.class);
            } catch (JsonSyntaxException jse) {
                //unrecoverable
                return null;
            }
        }

        return null;
    }

    /**
     * Stores the constant's name, not its ordinal, so reordering the enum keeps saved values
     * readable.
     */
    public void setUsageConsumableType(Nbw2UsageHelper.ConsumableType consumableType) {
        getPreferences().edit().putString(usageSelectedConsumableKey, consumableType.name()).apply();
    }

    @Nullable
    public Nbw2UsageHelper.ConsumableType getUsageConsumableType() {
        String selectedConsumableName = getPreferences().getString(usageSelectedConsumableKey, null);
        // valueOf throws IllegalArgumentException when the stored name matches no constant, for
        // example after a constant is renamed.
        return null != selectedConsumableName ? Nbw2UsageHelper.ConsumableType.valueOf(selectedConsumableName) : null;
    }

    public void setIlumaUsageConsumableType(Nbw2UsageHelper.ConsumableType consumableType) {
        getPreferences().edit().putString(ilumaUsageSelectedConsumableKey, consumableType.name()).apply();
    }

    public Nbw2UsageHelper.ConsumableType getIlumaUsageConsumableType() {
        String selectedConsumableName = getPreferences().getString(ilumaUsageSelectedConsumableKey, null);
        // Unlike getUsageConsumableType, a missing value yields a fixed default constant instead
        // of null.
        return null != selectedConsumableName
                ? Nbw2UsageHelper.ConsumableType.valueOf(selectedConsumableName)
                : Nbw2UsageHelper.ConsumableType.TEREA;
    }

    public long getLastDeviceDataSyncTimestamp(String addr) {
        // -1 means no sync has been recorded for this address.
        return getPreferences().getLong(addr + "_" + lastDeviceDataSyncKey, -1);
    }

    public void setLastDeviceDataSyncTimestamp(String addr, long timestamp) {
        getPreferences().edit().putLong(addr + "_" + lastDeviceDataSyncKey, timestamp).apply();
    }

    public long getLastUpdateProductsTime() {
        // -1 when never set, like the other timestamp getters that default to -1.
        return getPreferences().getLong(lastUpdateProductsTimeKey, -1);
    }

    public void setLastUpdateProductsTime(long timestamp) {
        getPreferences().edit().putLong(lastUpdateProductsTimeKey, timestamp).apply();
    }

    public void setPostNotificationsPermissionTime(long timestamp) {
        getPreferences().edit().putLong(postNotificationsPermissionTimeKey, timestamp).apply();
    }

    public long getPostNotificationsPermissionTime() {
        return getPreferences().getLong(postNotificationsPermissionTimeKey, -1);
    }

    public void setAllDevicesDisconnectedReminderTime(long timestamp) {
        getPreferences().edit().putLong(allDevicesDisconnectedReminderKey, timestamp).apply();
    }

    public long getAllDevicesDisconnectedReminderTime() {
        return getPreferences().getLong(allDevicesDisconnectedReminderKey, -1);
    }

    public boolean shouldRestartApp() {
        return getPreferences().getBoolean(shouldRestartAppKey, false);
    }

    public void setShouldRestartApp(boolean flag) {
        getPreferences().edit().putBoolean(shouldRestartAppKey, flag).apply();
    }

    public boolean isLegalDisclaimerConfirmed() {
        return getPreferences().getBoolean(legalDisclaimerConfirmedKey, false);
    }

    public void setLegalDisclaimerConfirmed(boolean confirmed) {
        getPreferences().edit().putBoolean(legalDisclaimerConfirmedKey, confirmed).apply();
    }

    @Nullable
    public String getLanguage() {
        // Null until setLanguage is called; getLocale then falls back to the configured default
        // language.
        return getPreferences().getString(languageKey, null);
    }

    public void setLanguage(String language) {
        getPreferences().edit().putString(languageKey, language).apply();
    }

    @Nullable
    public String getPreselectedLanguage() {
        // Kept apart from the chosen language, so setting one leaves the other untouched.
        return getPreferences().getString(preselectedLanguageKey, null);
    }

    public void setPreselectedLanguage(String language) {
        getPreferences().edit().putString(preselectedLanguageKey, language).apply();
    }

    public String getSelectedCountryIso() {
        // Null until a country is stored; hasCountrySelected, getMarketCode and getLocale all
        // depend on this value.
        return getPreferences().getString(selectedCountryIsoKey, null);
    }

    public void setSelectedCountryIso(String selectedCountryIso) {
        getPreferences().edit().putString(selectedCountryIsoKey, selectedCountryIso).apply();
    }

    public void setCountry(String countryIso) {
        // Same effect as setSelectedCountryIso.
        setSelectedCountryIso(countryIso);
    }

    /**
     * The market is the selected country; null until one is selected.
     */
    public String getMarketCode() {
        return getSelectedCountryIso();
    }

    /**
     * Code of the platform whose settings apply in the meta configuration; "PMI" unless another
     * was stored.
     */
    public String getPlatformName() {
        return getPreferences().getString(platformNameKey, "PMI");
    }

    public boolean hasCountrySelected() {
        // Goes through getInstance, which returns this same object.
        return getInstance().getSelectedCountryIso() != null;
    }

    // Falls back to the configured default language when none was chosen
    public Locale getLocale() {
        String language = getLanguage();
        // Example: with no stored language, a configured default of "en" and country "DE", the
        // result is Locale("en", "DE"). The Locale constructor throws NullPointerException on a
        // null country, so a country must be selected before this is called.
        String localeLanguage = language == null ? ConfigManager.getInstance().getDefaultLanguage() : language;
        return new Locale(localeLanguage, getSelectedCountryIso());
    }

    public String getSelectedProvinceIso() {
        return getPreferences().getString(selectedProvinceIsoKey, null);
    }

    public void setSelectedProvinceIso(String selectedProvinceIso) {
        getPreferences().edit().putString(selectedProvinceIsoKey, selectedProvinceIso).apply();
    }

    public long getOnlineConfigTime() {
        // The suffix ties this timestamp to one package file name, so a value stored under any
        // other suffix is not found here.
        return getPreferences().getLong(onlineConfigTimeKey + "utility_package_NBW.zip", -1);
    }

    public void setOnlineConfigTime(long timestamp) {
        getPreferences().edit().putLong(onlineConfigTimeKey + "utility_package_NBW.zip", timestamp).apply();
    }

    public long getOnlineConfigCheckTime() {
        return getPreferences().getLong(onlineConfigCheckTimeKey, -1);
    }

    public void setOnlineConfigCheckTime(long timestamp) {
        getPreferences().edit().putLong(onlineConfigCheckTimeKey, timestamp).apply();
    }

    public long getOnlineMetaConfigTime() {
        return getPreferences().getLong(onlineMetaConfigTimeKey + "utility_package_NBW.zip", -1);
    }

    public void setOnlineMetaConfigTime(long timestamp) {
        getPreferences().edit().putLong(onlineMetaConfigTimeKey + "utility_package_NBW.zip", timestamp).apply();
    }

    public long getOnlineMetaConfigCheckTime() {
        return getPreferences().getLong(onlineMetaConfigCheckTimeKey, -1);
    }

    public void setOnlineMetaConfigCheckTime(long timestamp) {
        getPreferences().edit().putLong(onlineMetaConfigCheckTimeKey, timestamp).apply();
    }

    public boolean isLoginBeforeConnectScreenOpened() {
        return getPreferences().getBoolean(loginBeforeConnectScreenKey, false);
    }

    public void setLoginBeforeConnectScreenOpened(boolean isOpen) {
        getPreferences().edit().putBoolean(loginBeforeConnectScreenKey, isOpen).apply();
    }

    public boolean isHomeScreenOpened() {
        return getPreferences().getBoolean(homeScreenOpenedKey, false);
    }

    public void setHomeScreenOpened(boolean isOpen) {
        getPreferences().edit().putBoolean(homeScreenOpenedKey, isOpen).apply();
    }

    public boolean isTipsScreenOpened() {
        return getPreferences().getBoolean(tipsScreenOpenedKey, false);
    }

    public void setTipsScreenOpened(boolean isOpen) {
        getPreferences().edit().putBoolean(tipsScreenOpenedKey, isOpen).apply();
    }

    public void setFwInvitationSource(String serial, FirmwareUpdateView.@NotNull InvocationSource source) {
        // Stores the constant's name; the reader falls back to None for a serial that has none.
        getPreferences().edit().putString(serial + "_" + fwInvitationSourceKey, source.name()).apply();
    }

    public FirmwareUpdateView.InvocationSource getFwInvitationSource(String serial) {
        // Defaults to None for a serial never set; valueOf throws for a stored name that is no
        // longer a constant.
        String savedSource = getPreferences().getString(serial + "_" + fwInvitationSourceKey,
                FirmwareUpdateView.InvocationSource.None.name());
        return FirmwareUpdateView.InvocationSource.valueOf(savedSource);
    }

    public void setDiagnosticScreenOpen(boolean isOpen) {
        getPreferences().edit().putBoolean(diagnosticConnectionScreenOpenKey, isOpen).apply();
    }

    public boolean isDiagnosticScreenOpen() {
        return getPreferences().getBoolean(diagnosticConnectionScreenOpenKey, false);
    }

    public void setAdvancedDiagnosticsRetryNumber(int retryNumber) {
        getPreferences().edit().putInt(advancedDiagnosticsRetryKey, retryNumber).apply();
    }

    public int getAdvancedDiagnosticsRetryNumber() {
        // 0 when no retry count has been stored.
        return getPreferences().getInt(advancedDiagnosticsRetryKey, 0);
    }

    public void setLoginBySms(boolean flag) {
        getPreferences().edit().putBoolean(loginBySmsKey, flag).apply();
    }

    public boolean isLoginBySms() {
        return getPreferences().getBoolean(loginBySmsKey, false);
    }

    public void setContestInitScreenName(String screenName) {
        getPreferences().edit().putString(contestInitScreenKey, screenName).apply();
    }

    public String getContestInitScreenName() {
        return getPreferences().getString(contestInitScreenKey, null);
    }

    public void setFlowStartedFromScreenName(String screenName) {
        getPreferences().edit().putString(flowStartedFromScreenKey, screenName).apply();
    }

    public String getFlowStartedFromScreenName() {
        return getPreferences().getString(flowStartedFromScreenKey, null);
    }

    public long getUserFirstLoginTime() {
        // 0 rather than -1 when no first login has been stored.
        return getPreferences().getLong(userFirstLoginTimeKey, 0);
    }

    public void setUserFirstLoginTime(long value) {
        getPreferences().edit().putLong(userFirstLoginTimeKey, value).apply();
    }

    public long getLastReviewShowTime() {
        return getPreferences().getLong(lastReviewShowTimeKey, 0L);
    }

    public void setLastReviewShowTime(long value) {
        getPreferences().edit().putLong(lastReviewShowTimeKey, value).apply();
    }

    public boolean isLastReviewCancelled() {
        return getPreferences().getBoolean(lastReviewCancelledKey, false);
    }

    public void setLastReviewCancelled(boolean value) {
        getPreferences().edit().putBoolean(lastReviewCancelledKey, value).apply();
    }

    public long getLockEndTime() {
        // -1 when no lock is set; clearLockEndTime removes the key, so this default applies again.
        return getPreferences().getLong(lockEndTimeKey, -1);
    }

    public void setLockEndTime(long endTime) {
        getPreferences().edit().putLong(lockEndTimeKey, endTime).apply();
    }

    public void clearLockEndTime() {
        // Removing the key and writing -1 read back the same through getLockEndTime.
        getPreferences().edit().remove(lockEndTimeKey).apply();
    }

    public boolean shouldShowKodakLearnMorePopup() {
        // These popup flags default to true, so each popup shows until its flag is set false.
        return getPreferences().getBoolean(kodakLearnMorePopupKey, true);
    }

    public void setShouldShowKodakLearnMorePopup(boolean flag) {
        getPreferences().edit().putBoolean(kodakLearnMorePopupKey, flag).apply();
    }

    public boolean shouldShowKodakFirmwareUpdatePopup() {
        return getPreferences().getBoolean(kodakFirmwareUpdatePopupKey, true);
    }

    public void setShouldShowKodakFirmwareUpdatePopup(boolean flag) {
        getPreferences().edit().putBoolean(kodakFirmwareUpdatePopupKey, flag).apply();
    }

    public boolean shouldShowKodakLearnMoreNotification() {
        return getPreferences().getBoolean(kodakLearnMoreNotificationKey, true);
    }

    public void setShouldShowKodakLearnMoreNotification(boolean flag) {
        getPreferences().edit().putBoolean(kodakLearnMoreNotificationKey, flag).apply();
    }

    public boolean shouldShowKodakLearnGetStarted(String serialNumber) {
        // Per-serial flag, true until set false for that serial.
        return getPreferences().getBoolean(serialNumber + "_" + kodakLearnGetStartedUsageKey, true);
    }

    public void setShouldShowKodakLearnGetStarted(String serialNumber, boolean flag) {
        getPreferences().edit().putBoolean(serialNumber + "_" + kodakLearnGetStartedUsageKey, flag).apply();
    }

    public boolean shouldShowAemBatteryWarning(String serialNumber) {
        return getPreferences().getBoolean(serialNumber + "_" + aemBatteryWarningKey, true);
    }

    public void setShouldShowAemBatteryWarning(String serialNumber, boolean flag) {
        getPreferences().edit().putBoolean(serialNumber + "_" + aemBatteryWarningKey, flag).apply();
    }

    public boolean isInitialAemBatteryWarningShown(String serialNumber) {
        // Defaults to false, unlike the per-serial warning flag above, which defaults to true.
        return getPreferences().getBoolean(serialNumber + "_" + initialAemBatteryWarningKey, false);
    }

    public void setInitialAemBatteryWarningShown(String serialNumber, boolean flag) {
        getPreferences().edit().putBoolean(serialNumber + "_" + initialAemBatteryWarningKey, flag).apply();
    }

    public boolean isSyncRequired(String serialNumber) {
        return getPreferences().getBoolean(serialNumber + "_" + syncRequiredKey, false);
    }

    public void setSyncRequired(ChargerDevice device, boolean flag) {
        // Takes the device rather than a serial but writes the same serial-prefixed key that
        // isSyncRequired reads.
        getPreferences().edit().putBoolean(device.getSerialNumber() + "_" + syncRequiredKey, flag).apply();
    }

    public boolean isAutoSyncEnabled() {
        // Reads true when nothing is stored under this key.
        return getPreferences().getBoolean(autoSyncEnabledKey, true);
    }

    public void setAutoSyncPending(String serialNumber, boolean flag) {
        getPreferences().edit().putBoolean(serialNumber + "_" + autoSyncPendingKey, flag).apply();
    }

    public void setHolderTimestamp(String serialNumber, long timestamp) {
        getPreferences().edit().putLong(serialNumber + "_" + holderTimestampKey, timestamp).apply();
    }

    public boolean isBackgroundLocationPermissionEnabled() {
        return getPreferences().getBoolean(backgroundLocationPermissionKey, true);
    }

    public void setBackgroundLocationPermissionEnabled(boolean isEnabled) {
        getPreferences().edit().putBoolean(backgroundLocationPermissionKey, isEnabled).apply();
    }

    public void setLastRestrictedMarketAssetUpdateTime(long updateTime) {
        getPreferences().edit().putLong(lastRestrictedMarketAssetUpdateKey, updateTime).apply();
    }

    public long getLastRestrictedMarketAssetUpdateTime() {
        return getPreferences().getLong(lastRestrictedMarketAssetUpdateKey, -1);
    }

    public boolean isFirmwareUpdateInProgress() {
        // Not persisted, so it reads false after a process restart even if an update was running
        // before.
        return firmwareUpdateInProgress.get();
    }

    public void setFirmwareUpdateInProgress(boolean inProgress) {
        firmwareUpdateInProgress.set(inProgress);
    }

    public String getPendingSerial() {
        // Null until setPendingSerial is called in this process.
        return pendingSerial.get();
    }

    public void setPendingSerial(String serial) {
        this.pendingSerial.set(serial);
    }

    public void setLastCheckUpdateTime(String serialNumber, long updateTime) {
        // Writing this time is what lets isUpdateCheckDue return true once more than an hour has
        // passed.
        getPreferences().edit().putLong(serialNumber + "_" + lastCheckUpdateTimeKey, updateTime).apply();
    }

    private boolean isUpdateCheckDue(String serialNumber) {
        if (null == serialNumber) {
            return false;
        }

        String lastCheckUpdateKey = serialNumber + "_" + lastCheckUpdateTimeKey;
        // A serial with no recorded check gets the current time as default, so the difference is
        // about 0 and no check is due. Example: a check recorded 90 minutes ago gives 5,400,000 >
        // 3,600,000, so true; one recorded 59 minutes ago gives false.
        long lastCheckTime = getPreferences().getLong(lastCheckUpdateKey, System.currentTimeMillis());
        return System.currentTimeMillis() - lastCheckTime > ONE_HOUR_MILLIS;
    }

    // Checks the charger and, when present, its holder
    public boolean shouldCheckForUpdate(ChargerDevice device) {
        // && binds tighter than ||, so the holder is checked only when the charger itself is not
        // due and a holder object is attached.
        return isUpdateCheckDue(device.getSerialNumber())
                || device.getDevice() != null && isUpdateCheckDue(device.getHolderSerialNumber());
    }

    public boolean shouldShowKodakGetStartedView(String serialNumber) {
        return getPreferences().getBoolean(serialNumber + "_" + kodakGetStartedViewKey, true);
    }

    public void setShouldShowKodakGetStartedView(String serialNumber, boolean flag) {
        getPreferences().edit().putBoolean(serialNumber + "_" + kodakGetStartedViewKey, flag).apply();
    }

    public boolean shouldUnpairDeviceOnList(String serialNumber) {
        return getPreferences().getBoolean(serialNumber + "_" + unpairDeviceOnListKey, false);
    }

    public void setShouldUnpairDeviceOnList(String serialNumber, boolean flag) {
        getPreferences().edit().putBoolean(serialNumber + "_" + unpairDeviceOnListKey, flag).apply();
    }

    public boolean shouldShowSignInBenefits() {
        return getPreferences().getBoolean(signInBenefitsKey, true);
    }

    public void setShouldShowSignInBenefits(boolean flag) {
        getPreferences().edit().putBoolean(signInBenefitsKey, flag).apply();
    }

    public boolean shouldShowSoftGate() {
        // Reads the default preferences file, not the private one. Because && binds tighter than
        // ||, the result is true when the flag is unset or true, or when no login token is active
        // and the config value is Boolean.TRUE; Boolean.TRUE.equals gives false for null or
        // non-Boolean values.
        return PreferenceManager.getDefaultSharedPreferences(IQOSApplication.getInstance())
                .getBoolean("SHOULD_SHOW_SOFT_GATE_KEY", true)
                || !UserSettings.getInstance().isCurrentTokenActive()
                && Boolean.TRUE.equals(ConfigManager.getInstance().getConfigValue("LOGIN_BEFORE_T&C"));
    }

    public long getLastShowingTimeDutyToInform() {
        return getPreferences().getLong(lastShowingTimeDutyToInformKey, -1);
    }

    public void setLastShowingTimeDutyToInform(long timestamp) {
        getPreferences().edit().putLong(lastShowingTimeDutyToInformKey, timestamp).apply();
    }

    public long getDataSyncStartTimestamp() {
        return getPreferences().getLong(timestampDataSyncStartKey, -1);
    }

    public void setDataSyncStartTimestamp(long timestamp) {
        getPreferences().edit().putLong(timestampDataSyncStartKey, timestamp).apply();
    }

    public void saveDeviceLocation(@NonNull String deviceSerial, @NonNull Location location) {
        // All three values go into one editor and one apply, so they are saved together, each as
        // decimal text from String.valueOf.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(deviceSerial + "_LATITUDE", String.valueOf(location.getLatitude()));
        editor.putString(deviceSerial + "_LONGITUDE", String.valueOf(location.getLongitude()));
        editor.putString(deviceSerial + "_ACCURACY", String.valueOf(location.getAccuracy()));
        editor.apply();
    }

    /**
     * @return double array containing Latitude, Longitude and Accuracy, null if there is no data
     */
    @Nullable
    public double[] getDeviceLocation(@NonNull String deviceSerial) {
        try {
            // A missing entry gives null, and Double.parseDouble(null) throws
            // NullPointerException, caught with NumberFormatException below, so any missing or
            // malformed part makes the whole result null.
            double latitude = Double.parseDouble(getPreferences().getString(deviceSerial + "_LATITUDE", null));
            double longitude = Double.parseDouble(getPreferences().getString(deviceSerial + "_LONGITUDE", null));
            double accuracy = Double.parseDouble(getPreferences().getString(deviceSerial + "_ACCURACY", null));
            return new double[]{latitude, longitude, accuracy};
        } catch (NumberFormatException | NullPointerException e) {
            e.toString();
            return null;
        }
    }

    public List<ChargerDevice> getChargerDevices() {
        // Each call asks the store again; no list is cached here.
        return ChargerDeviceStorage.getInstance().getAll();
    }

    private List<HolderDevice> getHolderDevices() {
        return HolderDeviceStore.getInstance().getAll();
    }

    // Returns registered charger devices only
    public Stream<ChargerDevice> getRegisteredDevices() {
        // The stream is lazy: both filters run only when the caller consumes it, over the list
        // fetched at this call.
        return Stream.of(getChargerDevices())
                .filter(ChargerDevice::isActive)
                .filter(AppPreferences::isRegisteredDevice);
    }

    public List<PendingChargerDevice> getPendingDevices() {
        return PendingChargerStore.getInstance().getAll();
    }

    public List<Device> getActiveDevices() {
        final List<ChargerDevice> chargerDevices = getChargerDevices();
        final List<PendingChargerDevice> pendingChargerDevices = getPendingDevices();
        // Numbers of the holders attached to stored chargers and to pending chargers, used below
        // to decide which standalone holders to add.
        final List<Long> chargerIds = collectHolderIds(chargerDevices);
        final List<Long> pendingIds = collectPendingIds(pendingChargerDevices);

        // A holder is dropped only when its number is in both lists; for example, with charger
        // holders [5] and no pending holders, holder 5 is still kept.
        Stream<Device> extraHolders = Stream.of(getHolderDevices())
                .filter(device -> !chargerIds.contains(device.getDeviceNumber())
                              || !pendingIds.contains(device.getDeviceNumber()))
                .map(AppPreferences::asDevice);

        // Order is chargers, then holders, then pending chargers; a holder attached to a kept
        // charger can appear both inside that charger and as its own entry.
        Stream<Device> fullDeviceList = Stream.concat(Stream.concat(Stream.of(chargerDevices), extraHolders),
                Stream.of(pendingChargerDevices));

        // Keeps REGISTERED entries whose platform requests usage, judging each entry by its own
        // status, unlike getRegisteredDevices, which reads the holder's status for some platforms.
        List<Device> activeDevices = fullDeviceList
                .filter(AppPreferences::isRegistered)
                .filter(device -> device.getDevicePlatform().shouldRequestUsage())
                .collect(Collectors.toList());

        return activeDevices;
    }

    public List<Device> getLoggedInDevices() {
        List<Device> devicesList = new ArrayList<>();
        // Holders are not included, and with no active token the result is an empty list rather
        // than null.
        boolean isUserLoggedIn = UserSettings.getInstance().isCurrentTokenActive();
        if (isUserLoggedIn) {
            devicesList.addAll(getChargerDevices());
            devicesList.addAll(getPendingDevices());
        }
        return devicesList;
    }

    private List<Device> getAllDevices() {
        final List<ChargerDevice> chargerDevices = getChargerDevices();
        final List<PendingChargerDevice> pendingChargerDevices = getPendingDevices();
        final List<Long> chargerIds = collectHolderIds(chargerDevices);
        final List<Long> pendingIds = collectPendingIds(pendingChargerDevices);
        final List<HolderDevice> holderDevices = getHolderDevices();
        // Standalone holders here also need a non-null parent code identifier, and the same
        // both-lists rule as getActiveDevices decides whether one is dropped.
        final Stream<Device> extraHolders = Stream.of(holderDevices)
                .filter(device -> device.getParentCodeIdentify() != null && (!chargerIds.contains(
                        device.getDeviceNumber()) || !pendingIds.contains(device.getDeviceNumber())))
                .map(AppPreferences::asDevice);

        // Built as a new mutable list because the holder stream is collected into it below.
        final List<Device> chargerAndPending = new ArrayList<>();
        chargerAndPending.addAll(chargerDevices);
        chargerAndPending.addAll(pendingChargerDevices);

        // Appends the holders that are not linked to a known charger
        extraHolders.collect(Collectors.toCollection(() -> toList(chargerAndPending)));

        return chargerAndPending;
    }

    private List<Long> collectHolderIds(List<ChargerDevice> list) {
        // Chargers without a holder are skipped, so the result can be shorter than the input;
        // repeated numbers are kept.
        return Stream.of(list)
                .filter(device -> device.getDevice() != null)
                .map(device -> device.getDevice().getDeviceNumber())
                .collect(Collectors.toList());
    }

    private List<Long> collectPendingIds(List<PendingChargerDevice> list) {

        return Stream.of(list)
                .filter(device -> device.getDevice() != null)
                .map(device -> device.getDevice().getDeviceNumber())
                .collect(Collectors.toList());
    }

    /**
     * Returns its argument unchanged, as a raw type, so it can serve as the collector's supplier
     * and the holders are added into chargerAndPending itself rather than into a new list.
     */
    private static List toList(List chargerAndPending) {
        return chargerAndPending;
    }

    public List<Device> getDevicesPendingUnregister() {
        // Order is chargers, then holders, then pending chargers, each kept only when its own
        // status is UNREGISTERING.
        List<Device> result = new ArrayList<>();
        List<ChargerDevice> chargerDevices = getChargerDevices();
        result.addAll(Stream.of(chargerDevices)
                .filter(AppPreferences::isUnregistering)
                .collect(Collectors.toList()));
        List<HolderDevice> holderDevices = getHolderDevices();
        result.addAll(Stream.of(holderDevices)
                .filter(AppPreferences::isHolderUnregistering)
                .collect(Collectors.toList()));

        List<PendingChargerDevice> pendingChargerDevices = getPendingDevices();
        result.addAll(Stream.of(pendingChargerDevices)
                .filter(AppPreferences::isPendingUnregistering)
                .collect(Collectors.toList()));
        return result;
    }

    public List<Device> getRegisteringDevices() {
        // Pending chargers are not scanned here, unlike in getDevicesPendingUnregister.
        List<Device> result = new ArrayList<>();

        List<ChargerDevice> chargerDevices = getChargerDevices();
        List<HolderDevice> holderDevices = getHolderDevices();

        result.addAll(Stream.of(chargerDevices)
                .filter(AppPreferences::isRegistering)
                .collect(Collectors.toList()));

        result.addAll(Stream.of(holderDevices)
                .filter(AppPreferences::isHolderRegistering)
                .collect(Collectors.toList()));

        return result;
    }

    public List<NotificationWrapper> getNotificationsToShow() {

        // The store returns only undismissed notifications; the filter below adds the
        // configuration checks.
        List<NotificationWrapper> allMessages = RealmNotificationStore.getInstance().getUndismissedNotifications();
        return Stream.of(allMessages)
                .filter(AppPreferences::shouldShowNotification)
                .collect(Collectors.toList());
    }

    // Hides notification types that are disabled in the configuration
    private static boolean shouldShowNotification(NotificationWrapper message) {
        // Firmware updates follow the firmware-update setting, the second update source needs that
        // setting plus its own feature flag, troubleshooting follows the security-alert setting,
        // and every other source is always shown.
        switch (message.getSource()) {
            case FIRMWARE_UPDATE_AVAILABLE:
                return ConfigManager.getInstance().shouldShowFirmwareUpdate();
            case KODAK_UPDATE_AVAILABLE:
                return ConfigManager.getInstance().shouldShowFirmwareUpdate() && ConfigManager.getInstance().isKodakEnabled();
            case AUTOMATIC_DEVICE_TROUBLESHOOTING:
                return ConfigManager.getInstance().isSecurityAlertShown();
            default:
                return true;
        }
    }

    @Nullable
    public Device findDeviceByAddress(String address) {
        if (address == null) {
            return null;
        }

        // Searches chargers, then pending chargers, then standalone holders; the first exact
        // address match wins, and a null address returns early because equals is called on it.
        List<Device> activeDevices = AppPreferences.getInstance().getAllDevices();
        for (Device knownDevice : activeDevices) {
            if (address.equals(knownDevice.getAddress())) {
                return knownDevice;
            }
        }

        return null;
    }

    //Returns fresh device instance from database for the given device
    @Nullable
    public Device resolveDevice(Device device) {
        if (device == null) {
            return null;
        }

        // The CHARGER case casts, so a device reporting CHARGER must be a ChargerDevice; each case
        // reads its store again, so the result reflects stored state, and an unlisted type gives
        // null.
        switch (device.getType()) {
            case CHARGER:
                return findStoredCharger((ChargerDevice) device);
            case HOLDER:
                return resolveHolderDevice(device);
            case PENDING:
                return PendingChargerStore.getInstance().getBySerialNumber(device.getSerialNumber());
            default:
                return null;
        }
    }

    public void updateDevice(ChargerDevice updatedDevice) {
        updateDeviceAndSync(updatedDevice, false);
    }

    public void updateDeviceAndSync(ChargerDevice updatedDevice, boolean removeDuplicates) {
        // newerDevice is read whenever the charger's serial is non-null, so a holder must be
        // attached in that case; a charger whose serial equals its holder's serial is left
        // unchanged.
        HolderDevice newerDevice = updatedDevice.getDevice();

        if (updatedDevice.getSerialNumber() != null && updatedDevice.getSerialNumber().equals(newerDevice.getSerialNumber())) {
            return;
        }
        List<ChargerDevice> chargerDevices = getChargerDevices();
        // Holder number and serial of the charger being applied; both passes below compare every
        // stored charger against these two values.
        long deviceId = updatedDevice.getHolderDeviceNumber();
        String deviceSerial = updatedDevice.getSerialNumber();

        // One-element array because the lambdas can capture only effectively final locals and
        // still need to record that a store write happened.
        boolean[] deviceUpdated = new boolean[1];

        // Detaches the holder from other chargers with the same id
        Stream.of(chargerDevices)
                .filter(c -> deviceId == c.getHolderDeviceNumber()
                         && !deviceSerial.equals(c.getSerialNumber()))
                .forEach(c -> {
                    // After this pass and the next, holder deviceId stays attached only to
                    // chargers whose serial is deviceSerial.
                    c.setHolderDevice(null);
                    ChargerDeviceStorage.getInstance().update(c);
                    deviceUpdated[0] = true;
                });
        // Moves the holder to the stored charger with the same serial
        Stream.of(chargerDevices)
                .filter(c -> deviceId != c.getHolderDeviceNumber()
                        && deviceSerial.equals(c.getSerialNumber()))
                .findFirst()
                .ifPresent(c -> {
                    // Only the first stored charger with this serial and a different holder number
                    // is changed.
                    c.setHolderDevice(updatedDevice.getDevice());
                    ChargerDeviceStorage.getInstance().update(c);
                    deviceUpdated[0] = true;
                });

        // The follow-up runs only when requested, when at least one stored charger changed and a
        // holder is attached.
        if (removeDuplicates && deviceUpdated[0] && updatedDevice.getDevice() != null) {
            // A non-empty product id means the holder's product data is already present, so the
            // stored charger is posted on the event bus; otherwise product info is requested
            // first, with the holder serial encrypted through UserSettings.
            if (updatedDevice.getDevice().getProductId() != null && !updatedDevice.getDevice().getProductId().isEmpty()) {
                ChargerDevice chargerDeviceStored = ChargerDeviceStorage.getInstance().findBySerialNumber(deviceSerial);
                if (chargerDeviceStored != null) {
                    IQOSApplication.getInstance().getRxBus().post(new ChargerHolder(chargerDeviceStored));
                }
            } else {
                ProductInfoRequest productInfoRequest = new ProductInfoRequest(
                        new DeviceDataSyncCallback(updatedDevice.getDevice()),
                        updatedDevice.getHolderCodeIdentify(),
                        UserSettings.getInstance().encryptWithStoredKey(updatedDevice.getHolderSerialNumber()),
                        Device.DevicePlatform.getDeviceType(updatedDevice.getHolderSerialNumber())
                );
                productInfoRequest.execute();
            }
        }
    }

    public void unpairDevice(ChargerDevice device) {
        // Order: clear the update flag and the notifications, then remove the stored charger with
        // its callbacks and broadcast; the REGISTERED check below reads the passed object, so the
        // charger still goes into the pending store after its record is gone.
        AppPreferences.getInstance().setDeviceUpdateAvailable(device.getSerialNumber(), false);
        NotificationHelper.getInstance().clearDeviceNotifications(device);
        AppPreferences.getInstance().storeChargerDevice(device);

        if (device.getSerialNumber() != null) {
            if (device.getStatus() == Device.DeviceStatus.REGISTERED) {
                AppPreferences.getInstance().savePendingCharger(device);
            }
            // Deletes stored error records for this charger serial and notifies ListenerHub
            // listeners; both are skipped for a charger without a serial, while the analytics
            // event is always tracked.
            JalneNorErrorsDao.INSTANCE.deleteByChargerSerial(device.getSerialNumber());
            ListenerHub.getInstance().notifyListeners();
        }

        AnalyticsTracker.Companion.getInstance().trackEvent(new DevicePairingEvent(DevicePairingEvent.PairingAction.UNPAIRED, device));
    }

    /**
     * Removes the charger through the DAO helper and drops both of its callback sets in
     * DeviceConnectionHelper before broadcasting ACTION_DEVICE_UPDATE; a null device is ignored.
     */
    private void storeChargerDevice(ChargerDevice device) {
        if (device == null) {
            return;
        }

        ChargerDeviceDaoHelper.INSTANCE.removeCharger(new ChargerDeviceRealm(device));
        DeviceConnectionHelper.getInstance().removeStateCallbacks(device);
        DeviceConnectionHelper.getInstance().removeChargeInfoCallbacks(device);
        sendDeviceUpdateBroadcast();
    }

    public void sendDeviceUpdateBroadcast() {
        // LocalBroadcastManager delivers only to receivers inside this app process.
        LocalBroadcastManager.getInstance(IQOSApplication.getInstance()).sendBroadcast(new Intent(ACTION_DEVICE_UPDATE));
    }

    private ChargerDevice findStoredCharger(ChargerDevice chargerDevice) {
        // Matches by serial alone; the passed object only supplies the lookup key.
        return ChargerDeviceStorage.getInstance().findBySerialNumber(chargerDevice.getSerialNumber());
    }

    private void savePendingCharger(ChargerDevice device) {
        if (null == device) {
            // Rejects null before wrapping the charger in a database object for the pending store.
            throw new IllegalArgumentException("ChargerDevice can't be null");
        }
        PendingChargerStore.getInstance().save(new PendingChargerDeviceRealm(device));
    }

    private HolderDevice resolveHolderDevice(Device device) {
        // Matches by device number, not by serial.
        return HolderDeviceStore.getInstance().getByDeviceNumber(device.getDeviceNumber());
    }

    @NotNull
    public List<Device> getDevicesWithKnownSerial() {
        List<Device> loggedInDevices = getLoggedInDevices();
        // distinct relies on Device equals and hashCode to drop repeats among chargers and pending
        // chargers.
        return Stream.of(loggedInDevices).filter(AppPreferences::hasKnownSerial).distinct().toList();
    }

    private static boolean hasKnownSerial(Device d) {
        // Wraps the serial in SerialNumber and lets the configuration decide whether that device
        // is supported.
        return ConfigManager.getInstance().isDeviceSupported(
                new SerialNumber(d.getSerialNumber()));
    }

    // For these platforms the registration state is kept on the holder
    private static boolean isRegisteredDevice(ChargerDevice device) {
        Device.DevicePlatform devicePlatform = device.getDevicePlatform();

        if (devicePlatform == Device.DevicePlatform.P1V40M ||
                devicePlatform == Device.DevicePlatform.P1V41P ||
                devicePlatform == Device.DevicePlatform.P1V41M ||
                devicePlatform == Device.DevicePlatform.P1V40) {

            // For these platforms a charger with no holder attached counts as not registered.
            return null != device.getDevice()
                    && device.getDevice().getStatus() == Device.DeviceStatus.REGISTERED;
        } else {
            return device.getStatus() == Device.DeviceStatus.REGISTERED;
        }
    }

    private static boolean isRegistered(Device device) {
        // Calling equals on the constant gives false for a null status instead of throwing; the
        // predicates below use the same form.
        return Device.DeviceStatus.REGISTERED.equals(device.getStatus());
    }

    private static boolean isHolderRegistering(HolderDevice holderDevice) {
        return Device.DeviceStatus.REGISTERING.equals(holderDevice.getStatus());
    }

    private static boolean isRegistering(ChargerDevice device) {
        return Device.DeviceStatus.REGISTERING.equals(device.getStatus());
    }

    private static boolean isUnregistering(ChargerDevice device) {
        return Device.DeviceStatus.UNREGISTERING.equals(device.getStatus());
    }

    private static boolean isHolderUnregistering(HolderDevice holderDevice) {
        return Device.DeviceStatus.UNREGISTERING.equals(holderDevice.getStatus());
    }

    private static boolean isPendingUnregistering(PendingChargerDevice pendingChargerDevice) {
        return Device.DeviceStatus.UNREGISTERING.equals(pendingChargerDevice.getStatus());
    }

    /**
     * Identity conversion that lets map turn a Stream of HolderDevice into a Stream of Device.
     */
    private static Device asDevice(HolderDevice h) {
        return h;
    }

    @Deprecated
    public void setBooleanValue(String key, boolean value) {
        // Writes any caller-given key into the private file, so it can overwrite values that the
        // typed setters own.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static byte[] encryptWithPublicKey(byte[] encryptionKey, PublicKey publicKey) throws IllegalBlockSizeException, BadPaddingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // RSA with PKCS#1 v1.5 padding: input may be at most the key size minus 11 bytes, for
        // example 245 bytes for a 2048-bit key, or doFinal throws IllegalBlockSizeException.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        return cipher.doFinal(encryptionKey);
    }

    private static byte[] decryptWithPrivateKey(byte[] encodedBytes, PrivateKey privateKey) throws IllegalBlockSizeException, BadPaddingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // Uses the same transformation as encryptWithPublicKey so the padding matches on
        // decryption.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        return cipher.doFinal(encodedBytes);
    }

    private void savePreferenceBytes(byte[] bytesToStore, String prefKey) {
        SharedPreferences.Editor prefsEditor = getPreferences().edit();
        // Arrays.toString writes signed decimal text such as "[12, -3, 0]", which
        // decryptStoredBytes parses back.
        prefsEditor.putString(prefKey, Arrays.toString(bytesToStore));
        prefsEditor.apply();
    }

    public void saveRealmKey(byte[] realmKey) {
        // Stores the bytes as given; getRealmKey decrypts them with the private key, so they must
        // already be encrypted with the matching public key to be readable.
        savePreferenceBytes(realmKey, encryptedKeyStoreKey);
    }

    public byte[] decryptStoredBytes(String alias, String prefKey) {
        KeyStore keyStore;
        byte[] decryptedBytes = null;
        try {
            // The Android key store must be loaded with null before use, and the private key is
            // read without a password.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);
            if (null != privateKey) {
                String encryptedString = getPreferences().getString(prefKey, null);
                if (null != encryptedString) {
                    // Parses the "[1, 2, 3]" form written by savePreferenceBytes
                    String[] encryptedDataArray = encryptedString.substring(1, encryptedString.length() - 1).split(", ");
                    byte[] encryptedData = new byte[encryptedDataArray.length];
                    for (int idx = 0; idx < encryptedDataArray.length; idx++) {
                        // Byte.parseByte accepts the signed values written by Arrays.toString,
                        // such as "-3"; any token outside -128..127 throws.
                        encryptedData[idx] = Byte.parseByte(encryptedDataArray[idx]);
                    }
                    // Decryption runs only after every token has parsed.
                    decryptedBytes = decryptWithPrivateKey(encryptedData, privateKey);
                }
            }
        } catch (Exception e) {
            //Not recoverable error.
        }
        // Null when the alias has no private key, nothing is stored under prefKey, or any step
        // throws, since the catch swallows every exception.
        return decryptedBytes;
    }

    public byte[] getRealmKey() {
        // Pairs the alias defined in RealmHelper with the same key that saveRealmKey writes.
        return decryptStoredBytes(RealmHelper.REALM_ALIAS, encryptedKeyStoreKey);
    }
}
