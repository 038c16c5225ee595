/*
 * Loads the app's JSON configuration with Gson and serves it to the rest of the app through one
 * lazily created shared instance. The sources are the bundled configuration, error-grouping,
 * diagnostics and meta files, plus downloaded copies under "configuration/downloaded/". initialize
 * loads them in a fixed order: the bundled configuration first, because the image and copytext
 * loaders read it, and the downloaded settings last, so downloaded copytext merges onto the
 * bundled map. Most getters prefer the downloaded settings and fall back to the bundled or meta
 * data. The rest binds configuration maps to views (text, images, visibility, reversed order) and
 * sends click maps through handleClick to screens, browsers, dialers and login-token links.
 */
package com.brarera.iqos.helpers.configuration;

import account.AccountSettings;
import flow.DiagnosticConfig;
import app.analytics.AnalyticsTracker;
import events.AnalyticsEvent;
import analyticsevents.AnalyticsEventType;
import events.MessageDetails;
import catalog.AssetCatalog;
import diagnostics.AdvancedDiagnosticsSettings;
import delivery.AutoDeliverySettings;
import campaign.CampaignSettings;
import club.IqosClubSettings;
import content.ContentList;
import deviceinfo.DeviceInfoFactory;
import app.device.callback.DeviceType;
import errorgrouping.CareContactInfo;
import errorinfo.ConnectedCareErrorInfo;
import errorgrouping.ErrorGroupingConfig;
import experience.ExperienceData;
import experience.ExperienceInsight;
import app.support.faq.FaqCatalog;
import app.support.faq.OfflineModeFaqItem;
import warning.HealthWarningSettings;
import campaign.HomeConfig;
import support.SupportItem;
import app.input.TextInputListener;
import legal.LegalAndPrivacySettings;
import legal.LegalSettings;
import login.LoginScreenSettings;
import meta.MetaConfig;
import meta.MetaConfigOnline;
import meta.MetaConfigV1;
import app.navigation.ScreenHost;
import navigation.SubScreenHost;
import app.navigation.Validatable;
import nbw2.usage.Nbw2UsageSettings;
import model.LearnMoreConfig;
import noregistereddevices.NoRegisteredDevicesScreenSettings;
import onboarding.OnboardingSettings;
import yap.PlatformEntry;
import yap.YapRegistrationFailedLinks;
import preferences.PreferenceCenterSettings;
import qsg.QsgItemList;
import registration.RegistrationFailPopupsSettings;
import experiences.RemainingExperiencesCalculationConstants;
import com.brarera.iqos.R;
import app.content.model.Screen;
import app.services.ServiceUrls;
import survey.SurveySettings;
import usage.UsageScreenSettings;
import interfaces.ConfigurableView;
import viewconfig.ViewConfigurator;
import webapp.WebAppModule;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Optional;
import com.obdefen.support.configurable.views.ConfigurableAutoCompleteTextView;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableEditText;
import com.obdefen.support.configurable.views.ConfigurableImageView;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.helpers.BitmapCache;
import com.obdefen.support.helpers.StreamUtils;
import com.obdefen.support.taskmanager.TaskManager;
import com.obdefen.support.taskmanager.tasks.ImageLoadTask;
import com.obdefen.support.taskmanager.tasks.TextViewImageTask;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.helpers.Logger.FileLogger;
import com.brarera.iqos.helpers.configuration.parser.TranslationEntry;
import com.brarera.iqos.helpers.configuration.parser.AboutTheAppSettings;
import com.brarera.iqos.helpers.configuration.parser.AppSettings;
import com.brarera.iqos.helpers.configuration.parser.ChargingItem;
import com.brarera.iqos.helpers.configuration.parser.ClientConfig;
import com.brarera.iqos.helpers.configuration.parser.FeatureSettings;
import com.brarera.iqos.helpers.configuration.parser.ConfigEntry;
import com.brarera.iqos.helpers.configuration.parser.CountryConfig;
import com.brarera.iqos.helpers.configuration.parser.DeviceEntry;
import com.brarera.iqos.helpers.configuration.parser.DeviceFeatureItem;
import com.brarera.iqos.helpers.configuration.parser.FieldConfig;
import com.brarera.iqos.helpers.configuration.parser.HardAgeVerificationSettings;
import com.brarera.iqos.helpers.configuration.parser.FirmwareUpdateItem;
import com.brarera.iqos.helpers.configuration.parser.IqosClubConfig;
import com.brarera.iqos.helpers.configuration.parser.LocalConfiguration;
import com.brarera.iqos.helpers.configuration.parser.LocaleConfig;
import com.brarera.iqos.helpers.configuration.parser.LocalizedCountry;
import com.brarera.iqos.helpers.configuration.parser.LocalizedText;
import com.brarera.iqos.helpers.configuration.parser.MediaLoaderConfig;
import com.brarera.iqos.helpers.configuration.parser.PopupConfig;
import com.brarera.iqos.helpers.configuration.parser.PlatformDescriptor;
import com.brarera.iqos.helpers.configuration.parser.PrivacyConfig;
import com.brarera.iqos.helpers.configuration.parser.PromoSettings;
import com.brarera.iqos.helpers.configuration.parser.RegistrationFeatures;
import com.brarera.iqos.helpers.configuration.parser.SettingsProperties;
import com.brarera.iqos.helpers.configuration.parser.StringsConfig;
import com.brarera.iqos.helpers.configuration.parser.TipsItem;
import com.brarera.iqos.helpers.configuration.parser.TradeInConfig;
import com.brarera.iqos.helpers.configuration.parser.DalsarenSessionRanges;
import com.brarera.iqos.helpers.configuration.parser.contact.ContactItem;
import com.brarera.iqos.helpers.configuration.parser.contact.ContactMethod;
import com.brarera.iqos.helpers.configuration.parser.contact.ContactSettings;
import com.brarera.iqos.helpers.configuration.parser.ConfigurationParameters;
import com.brarera.iqos.helpers.configuration.parser.DeviceSettings;
import com.brarera.iqos.helpers.configuration.parser.ImportantInformationSettings;
import com.brarera.iqos.helpers.configuration.parser.LeviaConfig;
import notificationsettings.NotificationSettingsScreen;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.helpers.datamanager.ContentWhitelist;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.review.GoogleStoreReviewSettings;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.consumer.CampaignLinkCallback;
import com.brarera.iqos.helpers.webservices.consumer.ConfigMessageCallback;
import com.brarera.iqos.helpers.webservices.consumer.CreateLoginTokenRequest;
import com.brarera.iqos.helpers.webservices.consumer.ExternalLinkRequest;
import com.brarera.iqos.helpers.webservices.media.SignMediaUrlList;
import com.brarera.iqos.helpers.webservices.media.SignedMediaUrl;
import com.brarera.iqos.main.activities.GalleryActivity;
import com.brarera.iqos.main.activities.SimpleActivity;
import com.brarera.iqos.main.activities.debug.DebugConfig;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.firebase.events.ConfigurableEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.account_nbw2.Nbw2AccountSettings;
import com.brarera.iqos.main.fragments.device_pairing.ConnectionLoaderSettings;
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection;
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.for_you.ForYouCard;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.service.BleTimeouts;
import locale.LocaleManager;
import com.brarera.iqos.views.ThrottledClickListener;
import com.brarera.iqossdk.connection.manager.ConnectionManager;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.util.UserSessionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Holds all loaded configuration as mutable fields on one shared object. Only the connection-state
 * builder is guarded by a lock; every other field is read and replaced without synchronisation.
 */
@Instrumented
public class ConfigManager implements ViewConfigurator {
    private static final String TAG = "n";

    /**
     * Created on the first getInstance call and cleared by reset(). After a reset the next
     * getInstance returns an empty manager that must be initialised again.
     */
    private static ConfigManager instance;

    /**
     * Filled by loadAllConfigurations and read by getConnectionConfig. Both do so while holding
     * this builder's monitor, so build() never sees a half-applied set of platform flags.
     */
    private final ConnectionManager.ConnectionState.ConnectionStateBuilder connectionConfigBuilder =
            new ConnectionManager.ConnectionState.ConnectionStateBuilder();

    /**
     * Each listener here gets onRefresh once after every successful load of the downloaded
     * settings file. Being a HashSet, it calls them in no fixed order and holds each listener only
     * once.
     */
    private final Set<ConfigurationRefreshListener> listeners = new HashSet<>();
    /**
     * One mutable timeout holder that applyBleSettings updates in place. Anyone holding the
     * reference returned by getBleTimeoutsConfig sees later updates.
     */
    private final BleTimeouts bleTimeouts = new BleTimeouts();

    /**
     * The single listener that reloadMetaConfiguration notifies after every meta reload;
     * setListener replaces any earlier one.
     */
    private ConfigurationListener listener;
    // bundled configuration.json
    private LocalConfiguration configuration;
    /**
     * Either a MetaConfigV1 from the bundled file or a MetaConfigOnline from the downloaded one.
     * Its runtime type decides which branch reloadMetaConfiguration takes.
     */
    private MetaConfig metaConfig;
    /**
     * Parsed from the downloaded settings.json. It stays null until loadAllConfigurations finds
     * that file, and resetConfiguration clears it; most getters return null or a default object
     * while it is null.
     */
    private AppSettings settings;
    /**
     * Downloaded diagnostics and error-grouping configs; when present they win over the bundled
     * adConfig and errorGroupingConfig.
     */
    private DiagnosticConfig remoteAdConfig;
    private ErrorGroupingConfig remoteErrorGroupingConfig;
    /**
     * Copytext key-to-text map from the current localization's copytext file. Downloaded copytext
     * is merged on top of it with putAll.
     */
    private Map<String, String> localizedStrings;
    /**
     * Image key-to-URL map from the assets file. loadImageInto, loadImage and getImageUrl read it
     * without a null check, so the strings config must have loaded.
     */
    private Map<String, String> imageUrls;
    /**
     * Default user API base. selectStoreConfig replaces it with the matched platform's value, and
     * getApiUrl picks between it and smsUserApiBase.
     */
    private String userApiBase = "user-api-mobile";
    /**
     * Parsed from a string resource by loadDeviceConfig. hasPairedDevice only checks that it is
     * non-null, and getCurrentDeviceName falls back to its application code.
     */
    private ClientConfig productConfig;
    /**
     * Set from the matched platform. getCurrentDeviceName prefers it when non-empty, and
     * isP1Disabled and isP4Disabled search its text.
     */
    private String storeId;
    /**
     * Service URLs of the matched country, or of the platform itself. getActiveDeviceConfig
     * prefers them over the product config's services.
     */
    private ServiceUrls deviceInfo;
    private Set<String> ignoredKeys;
    /**
     * Set to false at the start of loadConfigurationJson and loadMetaConfiguration, and set to
     * true when a copytext or assets file, or any of their validation files, fails to load.
     * isReady reports false while it is true.
     */
    private boolean loadFailed = false;
    /**
     * Display density captured in initialize; 0 until then.
     */
    private float density;
    public ErrorGroupingConfig errorGroupingConfig;
    private DiagnosticConfig adConfig;
    private String smsUserApiBase = "user-api-mobile-sms";
    /**
     * Taken from the matched platform and returned by getSecondaryApiKey for SMS logins.
     */
    private String localizationName;
    private static final String firmwareVersionKey = "FIRMWARE_VERSION";
    /**
     * Fallback seconds for the registration and activation timeouts when the configured value is
     * not a Double.
     */
    private static final double defaultTimeoutSeconds = 10;
    private static final double defaultRetryTimeout = 10;

    /**
     * Returned by getDefaultLanguage. It is separate from the LocaleManager default language that
     * getLocalizedValue falls back to.
     */
    private static final String DEFAULT_LANGUAGE = "en";

    /**
     * Leaves every configuration field at its initial value; initialize fills them.
     */
    private ConfigManager() {

    }

    /**
     * Lazily creates the instance on the first call and after reset(); later calls return the same
     * object.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Parses the bundled configuration.json into configuration. Any failure is swallowed and the
     * field keeps its previous value, so on a first run it stays null and isReady reports false.
     */
    private void loadConfigurationJson(Gson gson, Context context) {
        // Clears the failure flag so it reflects only the loads of this cycle.
        loadFailed = false;
        InputStream stream = null;
        try {
            stream = ConfigFileStore.getInstance().openResource(context, "configuration.json", false);
            InputStreamReader reader = new InputStreamReader(stream);
            configuration = gson.fromJson(reader, LocalConfiguration.class);
        } catch (Exception ignored) {
        } finally {
            StreamUtils.closeQuietly(stream);
        }
    }

    /**
     * Parses the bundled error_grouping_v3.json. getErrorGroupingConfig uses it only when no
     * downloaded copy was parsed.
     */
    private void loadErrorGroupingConfig(Gson gson, Context context) {
        InputStream stream = null;
        try {
            stream = ConfigFileStore.getInstance().openResource(context, "error_grouping_v3.json", false);
            InputStreamReader reader = new InputStreamReader(stream);
            errorGroupingConfig = gson.fromJson(reader, ErrorGroupingConfig.class);
        } catch (Exception ignored) {
        } finally {
            StreamUtils.closeQuietly(stream);
        }
    }

    /**
     * Parses the bundled ad_config_v1.json. getRemoteAdConfigOrLocal uses it only when no
     * downloaded copy was parsed.
     */
    private void loadAdConfig(Gson gson, Context context) {
        InputStream stream = null;
        try {
            stream = ConfigFileStore.getInstance().openResource(context, "ad_config_v1.json", false);
            InputStreamReader reader = new InputStreamReader(stream);
            adConfig = gson.fromJson(reader, DiagnosticConfig.class);
        } catch (Exception ignored) {
        } finally {
            StreamUtils.closeQuietly(stream);
        }
    }

    /**
     * Reads the bundled meta file named by ConfigurationFileNames as MetaConfigV1, writes a fixed
     * country value to preferences, then applies the meta through reloadMetaConfiguration. A
     * failure is swallowed and metaConfig keeps its earlier value.
     */
    private void loadMetaConfiguration() {
        loadFailed = false;
        Gson gson = new Gson();
        InputStream stream = null;
        try {
            stream = ConfigFileStore.getInstance().openResource(IQOSApplication.getInstance().getApplicationContext(), ConfigurationFileNames.getMetaFileName(), false);
            metaConfig = gson.fromJson(new InputStreamReader(stream), MetaConfigV1.class);
            // Written on every meta load; getCountryCode writes and returns the same literal.
            AppPreferences.getInstance().setCountry("CY");
            reloadMetaConfiguration();
        } catch (Exception ignored) {
        } finally {
            StreamUtils.closeQuietly(stream);
        }
    }

    /**
     * Picks a configuration name from the debug config first, then from the manifest meta-data
     * "com.brarera.configuration". If the package lookup fails, it shows a debug toast and loads
     * no device config.
     */
    private void loadDebugConfiguration(Context context) {
        DebugConfig config = DebugConfig.loadConfig();
        String configurationName;
        if (config != null && config.getConfigurationName() != null) {
            configurationName = config.getConfigurationName();
        } else {
            try {
                configurationName = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString("com.brarera.configuration");
            } catch (PackageManager.NameNotFoundException e) {
                FileLogger.showDebugToastWithContext(e.getMessage(), 1, context);
                configurationName = null;
            }
        }
        if (configurationName != null) {
            loadDeviceConfig(new Gson(), configurationName, context);
        }
    }

    /**
     * True only when the bundled configuration, the image map and the copytext map are all present
     * and no load or validation step failed. applyBleSettings does nothing until this holds.
     */
    boolean isReady() {
        return configuration != null && imageUrls != null && localizedStrings != null && !loadFailed;
    }

    /**
     * Online meta is applied only after a platform name has been stored, and deviceInfo is cleared
     * first so that service URLs from an earlier country do not remain when no country matches. V1
     * meta is also applied only after a platform name has been stored, without clearing deviceInfo.
     * The listener is notified in every case,
     * even when nothing was selected.
     */
    private void reloadMetaConfiguration() {
        if (metaConfig instanceof MetaConfigOnline && AppPreferences.getInstance().getPlatformName() != null) {
            deviceInfo = null;
            // selectStoreConfig calls equalsIgnoreCase on the stored platform name, so the
            // non-null platform name check above must come first.
            selectStoreConfig(metaConfig.getPlatforms());
        } else if (metaConfig instanceof MetaConfigV1 && AppPreferences.getInstance().getPlatformName() != null) {
            selectStoreConfig(metaConfig.getPlatforms());
        }
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * Loads the downloaded error grouping and diagnostics configs regardless of the rest. If
     * settings.json exists, it parses it, merges downloaded copytext, applies BLE timeouts, ends
     * the analytics session, sets the user id, rebuilds the connection state and notifies refresh
     * listeners, then returns true. It returns false when the file is missing or any step throws.
     * A throw after settings was assigned leaves the new settings in place.
     */
    public boolean loadAllConfigurations() {
        loadDownloadedErrorGrouping();
        loadDownloadedAdConfig();

        Gson gson = new Gson();
        InputStream stream = null;
        try {
            // The path is the data-dir folder plus the utility package prefix plus
            // "settings.json"; for example, a prefix "pkg_" gives
            // configuration/downloaded/pkg_settings.json.
            File file = new File(ContentDownloader.getInstance().getFileInDataDir("configuration/downloaded/").getAbsolutePath(), ContentDownloader.getUtilityPackagePrefix() + "settings.json");
            if (file.exists()) {
                stream = new FileInputStream(file);
                InputStreamReader reader = new InputStreamReader(stream);
                settings = gson.fromJson(reader, AppSettings.class);
                // Must run after settings is assigned, because loadDownloadedLocalization reads
                // the localization map from settings.
                loadDownloadedLocalization(gson);
                // Runs after settings is set so getConfigValue already prefers the downloaded
                // values for the BLE keys.
                applyBleSettings();
                initAnalytics();
                UserSessionHelper.getInstance().setUserId(IQOSApplication.getInstance(), UserSettings.getInstance().getStoredUserId());
                synchronized (connectionConfigBuilder) {
                    // Each platform flag is the inverse of its disable getter, while USB uses its
                    // positive enable flag. The sync interval is in hours and the start timeout in
                    // seconds, both 0 when unset.
                    connectionConfigBuilder
                            .setP4Enabled(!isP4Disabled())
                            .setP1Enabled(!isP1Disabled())
                            .setP1v40Enabled(!isP1v40Disabled())
                            .setP1v40mEnabled(!isP1v40mDisabled())
                            .setP1v41mEnabled(!isP1v41mDisabled())
                            .setP1v41pEnabled(!isP1v41pDisabled())
                            .setP1v41jEnabled(!isP1v41jDisabled())
                            .setP1v40dEnabled(!isP1v40dDisabled())
                            .setP1v31Enabled(!isP1v31Disabled())
                            .setP1v31mEnabled(!isP1v31mDisabled())
                            .setBleEnabled(!isBleDisabled())
                            .setUsbEnabled(isUsbEnabled())
                            .setSyncIntervalHours(getDataReadingRestartPeriod())
                            .setSyncTimestamp(getDataReadingStartTimeout());
                    // Apply config parameters to connection manager after configuration download complete
                    if (ConnectionManager.isInitialized()) {
                        // Pushed only when the connection manager already exists; otherwise the
                        // built state is available later through getConnectionConfig.
                        ConnectionManager.getInstance().applyState(connectionConfigBuilder.build());
                    }
                }
                // Reached only on a successful parse, so listeners never hear about a missing or
                // failed settings file.
                for (final ConfigurationRefreshListener refreshListener : listeners) {
                    refreshListener.onRefresh();
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception ignored) {
        } finally {
            StreamUtils.closeQuietly(stream);
        }
        return false;
    }

    /**
     * Ends the current analytics session each time downloaded settings are applied.
     */
    private void initAnalytics() {
        Analytics.INSTANCE.endSession();
    }

    /**
     * A null context makes this a no-op. Otherwise it loads images and copytext only if they are
     * still missing, then always merges the downloaded copytext. Exceptions go to Crashlytics
     * instead of propagating, unlike initialize.
     */
    public void refreshConfiguration(@Nullable final Context context) {
        if (context == null) {
            return;
        }
        ConfigurationState.getInstance().clearRemoved();
        final GsonBuilder gsonBuilder = new GsonBuilder();
        final Gson gson = gsonBuilder.create();
        try {
            if (localizedStrings == null) {
                loadLocalizedStrings(gson, context);
            }

            if (imageUrls == null) {
                loadStringsConfig(gson, context);
            }
            loadDownloadedLocalization(gson);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Empties the bitmap cache, drops the downloaded settings and runs initialize again.
     * Exceptions from initialize are logged here instead of reaching the caller.
     */
    public void resetConfiguration(Context context) {
        BitmapCache.getInstance().clear();
        try {
            settings = null;
            initialize(context);
        } catch (Exception e) {
            FileLogger.logException(e);
        }

    }

    /**
     * Full load sequence. The application context is used so that no activity passed in is kept by
     * the loaders.
     */
    public void initialize(Context context) {
        context = context.getApplicationContext();
        ConfigurationState.getInstance().clearRemoved();
        density = context.getResources().getDisplayMetrics().density;

        try {
            final Gson gson = new Gson();
            // The bundled configuration must load first: loadStringsConfig and
            // loadLocalizedStrings read its validation file lists and default localization.
            loadConfigurationJson(gson, context);
            loadErrorGroupingConfig(gson, context);
            loadAdConfig(gson, context);
            loadMetaConfiguration();
            LocaleManager.getInstance().initLanguage();
            // Images and copytext load before loadAllConfigurations, because
            // loadDownloadedLocalization only merges into an existing copytext map.
            loadStringsConfig(gson, context);
            loadLocalizedStrings(gson, context);
            loadAllConfigurations();
            // Runs again here so bundled BLE values still apply when no downloaded settings file
            // exists, since loadAllConfigurations applies them only on success.
            applyBleSettings();
            ContentWhitelist.resetInstance();
        } catch (Exception e) {
            // Records the failure message in ConfigurationState and Crashlytics, then rethrows so
            // the caller sees it; resetConfiguration catches it.
            ConfigurationState.getInstance().addAdded("Failed to init configuration: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            throw e;
        }
    }

    /**
     * Loads the current localization's copytext file into localizedStrings, then parses every
     * validation file the bundled configuration lists for it. Any failure of the main file or a
     * validation file is recorded, shown as a debug toast and sets loadFailed.
     */
    private void loadLocalizedStrings(Gson gson, Context context) {
        InputStream stream = null;
        String validatingFile = "";
        try {
            validatingFile = getCurrentLocalization().getCopytextFile();
            stream = ConfigFileStore.getInstance().openResource(context, validatingFile, false);
            InputStreamReader reader = new InputStreamReader(stream);
            LocalizedText localizedText = gson.fromJson(reader, LocalizedText.class);
            localizedStrings = localizedText.getText();
        } catch (Exception e) {
            ConfigurationState.getInstance().addAdded("Failed to init " + validatingFile + ": " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            FileLogger.showDebugToastWithContext(e.getMessage(), 1, context);
            loadFailed = true;
        } finally {
            StreamUtils.closeQuietly(stream);
        }

        // Uses configuration directly and runs even when the main copytext file failed. If the
        // name lookup failed, it passes the initial value.
        for (String file : configuration.getTextValidationFiles(validatingFile)) {
            try {
                stream = ConfigFileStore.getInstance().openResource(context, file, false);
                InputStreamReader reader = new InputStreamReader(stream);
                LocalizedText localizedText = gson.fromJson(reader, LocalizedText.class);
                // Touches the key set so a file without a "text" map throws inside the try and
                // counts as a failed validation.
                localizedText.getText().keySet();
            } catch (Exception e) {
                ConfigurationState.getInstance().addAdded("Failed to validate " + file + ": " + e.getMessage());
                FirebaseCrashlytics.getInstance().recordException(e);
                FileLogger.showDebugToastWithContext(e.getMessage(), 1, context);
                loadFailed = true;
            } finally {
                StreamUtils.closeQuietly(stream);
            }
        }
    }


    /**
     * Same pattern as loadLocalizedStrings, for the assets file: it keeps its "images" map in
     * imageUrls and checks the listed validation files.
     */
    private void loadStringsConfig(Gson gson, Context context) {
        InputStream stream = null;
        String validatingFile = "";
        try {
            validatingFile = getCurrentLocalization().getAssetsFile();
            stream = ConfigFileStore.getInstance().openResource(context, validatingFile, false);
            InputStreamReader reader = new InputStreamReader(stream);
            StringsConfig config = gson.fromJson(reader, StringsConfig.class);
            imageUrls = config.getImages();
            // Forces a NullPointerException inside the try when the file has no images map, so the
            // failure sets loadFailed instead of leaving imageUrls null unnoticed.
            imageUrls.keySet();
        } catch (Exception e) {
            loadFailed = true;
            ConfigurationState.getInstance().addAdded("Failed to init " + validatingFile + ": " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            FileLogger.showDebugToastWithContext(e.getMessage(), 1, context);
        } finally {
            StreamUtils.closeQuietly(stream);
        }

        for (String file : configuration.getStringsValidationFiles(validatingFile)) {
            try {
                stream = ConfigFileStore.getInstance().openResource(context, file, false);
                InputStreamReader reader = new InputStreamReader(stream);
                StringsConfig config = gson.fromJson(reader, StringsConfig.class);
                config.getImages().keySet();
            } catch (Exception e) {
                ConfigurationState.getInstance().addAdded("Failed to validate " + file + ": " + e.getMessage());
                FirebaseCrashlytics.getInstance().recordException(e);
                FileLogger.showDebugToastWithContext(e.getMessage(), 1, context);
                loadFailed = true;
            } finally {
                StreamUtils.closeQuietly(stream);
            }
        }
    }

    /**
     * Gson parses untyped JSON numbers as Double, so a configured 30 arrives as 30.0 and is
     * returned. Any other type, or an absent key, gives the 10-second default.
     */
    public double getRegistrationMaxTimeout() {
        Object timeout = getConfigValue("REGISTRATION_MAX_TIMEOUT_SECONDS");
        if (timeout instanceof Double) {
            return (Double) timeout;
        }
        return defaultTimeoutSeconds;
    }

    public CareContactInfo getCareContactInfo() {
        if (settings != null) {
            return settings.getJalneNorSettings();
        } else {
            return null;
        }
    }

    /**
     * Same Double check as the registration timeout, with defaultRetryTimeout as the fallback.
     */
    public double getActivationTimeout() {
        Object timeout = getConfigValue("ACTIVATION_MAX_TIMEOUT_SECONDS");
        if (timeout instanceof Double) {
            return (Double) timeout;
        }
        return defaultRetryTimeout;
    }

    /**
     * Absent or non-Double values give 0 seconds.
     */
    public double getInAppNotificationTimeout() {
        Object timeout = getConfigValue("TIMEOUT_DISPLAY_IN_APP_NOTIFICATION_SECONDS");
        if (timeout instanceof Double) {
            return ((Double) timeout).doubleValue();
        }
        return 0;
    }

    /**
     * Tracks only the downloaded settings, unlike isReady, which tracks the bundled files and
     * copytext.
     */
    public boolean isLoaded() {
        return settings != null;
    }

    public ContactSettings getContactConfig() {
        if (settings != null) {
            return settings.getContactUsSettings();
        } else {
            return null;
        }
    }

    public WebAppModule getBlePromoConfig() {
        if (settings != null) {
            return settings.getWebAppModule();
        }
        return null;
    }

    /**
     * False when settings or promo settings are missing.
     */
    public boolean isPromoEnabled() {
        return settings != null && settings.getPromoSettings() != null && settings.getPromoSettings().isEnabled();
    }

    @Nullable
    public PromoSettings getPromoSettings() {
        if (settings != null) {
            return settings.getPromoSettings();
        }
        return null;
    }

    /**
     * Never null. The default object is built on every call because orElse takes an
     * already-evaluated argument.
     */
    @NonNull
    public HealthWarningSettings getPromoConfig() {
        return Optional.ofNullable(settings).map(AppSettings::getHealthWarningSettings).orElse(new HealthWarningSettings());
    }

    public Map getPromoMap() {
        if (settings != null) {
            return settings.getWelcomeSettings();
        }
        return null;
    }

    public Map getDeviceMap() {
        if (settings != null) {
            return settings.getBenefitsSettings();
        }
        return null;
    }

    /**
     * An absent key means enabled. A present value counts only if it is Boolean true, so a string
     * "true" disables it.
     */
    public boolean isAmplitudeEnabled() {
        Object value = getConfigValue("ENABLE_AMPLITUDE");
        if (value != null) {
            return Boolean.TRUE.equals(value);
        }
        return true;
    }

    public boolean isGaEnabled() {
        Object value = getConfigValue("ENABLE_GA");
        if (value != null) {
            return Boolean.TRUE.equals(value);
        }
        return true;
    }

    /**
     * Parse a hex color string, adding a leading '#' when it is missing.
     */
    @Nullable
    public static Integer parseColor(@Nullable Object colorValue) {
        if (colorValue instanceof String) {
            String colorString = (String) colorValue;
            if (!colorString.startsWith("#")) {
                colorString = "#" + colorString;
            }
            try {
                return Color.parseColor(colorString);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Extract color from a config map's "color" key.
     */
    @Nullable
    public static Integer getColorFromMap(Map<?, ?> map) {
        // The map must be non-null; a missing or bad "color" value gives null.
        Object colorValue = map.get("color");
        return parseColor(colorValue);
    }

    /**
     * Read a double from a Double or a numeric string, falling back to the given default.
     */
    @NonNull
    public static Double toDouble(Object value, double defaultValue) {
        if (value instanceof Double) {
            defaultValue = (Double) value;
        } else if (value instanceof String) {
            try {
                defaultValue = Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public static void setViewBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * "color" must be a parseable String and "size" a Double, in dp. It applies the same padding
     * on all four sides; for example, size 8.0 at density 2 gives 16 px.
     */
    public void applyBackgroundAndPadding(View v, Map config) {
        if (config.containsKey("color")) {
            v.setBackgroundColor(Color.parseColor((String) config.get("color")));
        }

        if (config.containsKey("size")) {
            int px = dpToPx(v, (Double) config.get("size"));
            v.setPadding(px, px, px, px);
        }
    }

    /**
     * Truncates the dp value to an int before converting and truncates the pixel result. For
     * example, 8.7 dp at density 1.5 becomes 8 dp, which is 12 px.
     */
    private static int dpToPx(View v, double px) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int) px, v.getResources().getDisplayMetrics());
    }

    /**
     * Looks up the URL by key; a missing key passes a null URL to the task. A synchronous load
     * runs on the calling thread; otherwise the task goes to the shared TaskManager executor.
     */
    public void loadImageInto(final ImageView view, final String key, final boolean synchronous) {
        String imageUrl = imageUrls.get(key);

        if (synchronous) {
            new ImageLoadTask(view, imageUrl).run();
        } else {
            TaskManager.getExecutor().submit(new ImageLoadTask(view,
                    imageUrl));
        }
    }

    /**
     * Behaves the same as loadImageInto.
     */
    public void loadImage(final ImageView view, final String key, final boolean synchronous) {
        String imageUrl = imageUrls.get(key);
        if (synchronous) {
            new ImageLoadTask(view, imageUrl).run();
        } else {
            TaskManager.getExecutor().submit(new ImageLoadTask(view,
                    imageUrl));
        }
    }

    /**
     * Localises the key, renders it as HTML and swaps links for click handlers before setting the
     * text.
     */
    private void setLocalizedText(final TextView view, String originalText) {
        final Spannable str = buildSpannable(view, originalText);
        view.setText(str);
    }

    /**
     * Newlines become <br> because Html drops raw line breaks. When synchronous is false, one span
     * over the whole text sets underline to the flag's value, which is false. When it is true, the
     * HTML styling is left as it is. Links take the current text colour.
     */
    public void setUnderlinedText(@NonNull ConfigurableTextView view, @Nullable String text, final boolean synchronous) {
        // The text is treated as a copytext key first, so a null text becomes an empty string
        // before HTML parsing.
        SpannableString spannableString = new SpannableString(Html.fromHtml(getLocalizedString(text).replace("\n", "<br>")));
        if (!synchronous) {
            spannableString.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(synchronous);
                }
            }, 0, spannableString.length(), 0);
        }
        view.setText(spannableString);
        view.setLinkTextColor(view.getCurrentTextColor());
        // Without a LinkMovementMethod, taps on the spans in the text would not reach them.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private Spannable buildSpannable(TextView view, String text) {
        return buildClickableHtml(view, getLocalizedString(text));
    }

    private Spannable buildClickableHtml(TextView textView, String originalText) {
        @NonNull String trimmedTag = (originalText != null) ? originalText : "";
        // "\r\n" is replaced before "\n"; in the other order, a Windows line end would leave a
        // stray "\r" before the break.
        String html = trimmedTag.replaceAll("\r\n", "<br />").replaceAll("\n", "<br />");
        Spanned sequence;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY on API 24 and above matches the single-argument fromHtml used
            // on older releases.
            sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            sequence = Html.fromHtml(html);
        }

        // Collects every span, then strips them from the copy so each can be re-added: URLSpans as
        // click handlers, the rest as they were.
        Object[] spans = sequence.getSpans(0, sequence.length(), Object.class);
        Spannable strBuilder = new SpannableString(sequence);
        for (Object span : spans) {
            strBuilder.removeSpan(span);
        }

        for (Object span : spans) {
            // Positions come from the original sequence, because the copy no longer holds the
            // spans.
            int start = sequence.getSpanStart(span);
            int end = sequence.getSpanEnd(span);
            if (span instanceof URLSpan) {
                final String url = ((URLSpan) span).getURL();
                strBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Activity activity = ManagersHelper.getCurrentActivity();
                        if (activity != null) {
                            // screen://sectionLink="..."&configSection="..."
                            if (url.startsWith("screen://")) {
                                String section = null;
                                String subSection = null;
                                String link = url.substring(9);
                                String[] linkItems = link.split("&");
                                for (String item : linkItems) {
                                    switch (item.split("=")[0]) {
                                        case "sectionLink": {
                                            section = item.split("=")[1].replaceAll("\"", "");
                                            break;
                                        }
                                        case "configSection": {
                                            subSection = item.split("=")[1].replaceAll("\"", "");
                                            break;
                                        }
                                    }
                                }
                                // Opens only when the section exists in the bundled configuration
                                // and the subsection is absent or also exists; otherwise the tap
                                // does nothing.
                                if (getSectionMap(section) != null && (subSection == null || getSectionMap(subSection) != null)) {
                                    openSectionLink(activity, section, subSection);
                                }

                            } else {
                                // Web URLs open externally; other values are resolved first, as
                                // openUrlSimple describes.
                                openUrl(url);
                            }
                        }
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Non-link spans such as bold or colour go back at their original range.
                strBuilder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return strBuilder;
    }

    public static void openSectionLink(Activity activity, String section, String subSection) {
        openBrowserOrSection(activity, section, null, subSection);
    }

    /**
     * Acts only when the activity is a ScreenHost; otherwise nothing opens, and there is no Intent
     * fallback.
     */
    private static void openBrowserOrSection(Activity activity, String url, Bundle bundle, String subSection) {
        if (activity instanceof ScreenHost) {
            ((ScreenHost) activity).openScreen(url, bundle, subSection, null);
        }
    }

    /**
     * Puts the URL first and merges args after it, so an "extra.url" entry in args replaces the
     * URL passed in.
     */
    public static void openInAppBrowser(String url, Activity activity, @Nullable Bundle args) {
        Bundle bundle = new Bundle();
        bundle.putString("extra.url", url);
        if (args != null) {
            bundle.putAll(args);
        }
        openBrowserOrSection(activity, "BROWSER_WEB_VIEW", bundle, null);
    }

    /**
     * Uses the current activity and does nothing when there is none.
     */
    public static void openHtmlFile(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("URL_TO_HTML_FILE", url);
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            openBrowserOrSection(activity, "BROWSER_WEB_VIEW", bundle, null);
        }
    }

    /**
     * Opens only the first key present, in this order: section_link, LOCALIZED_URL, url, sso_link,
     * url_in_app, LOCALIZED_URL_IN_APP, LOCALIZED_SSO_LINK. Unlike handleClick, it logs no
     * analytics and handles no phone or email keys.
     */
    public static void handleLink(Map<?, ?> map, FragmentActivity activity) {
        if (map != null) {
            if (map.containsKey("section_link")) {
                openSectionLink(activity, (String) map.get("section_link"), (String) map.get("config_section"));
            } else if (map.containsKey("LOCALIZED_URL")) {
                // Resolves the current language, then the default language; if neither is present,
                // nothing opens.
                String localizedUrl = getLocalizedUrl(map, "LOCALIZED_URL");
                if (localizedUrl == null) {
                    return;
                }
                openUrl(localizedUrl);
            } else if (map.containsKey("url")) {
                openUrl((String) map.get("url"));
            } else if (map.containsKey("sso_link")) {
                String ssoLink = ValueConverter.cast(map.get("sso_link"), String.class);
                if (ssoLink != null) {
                    openSsoLink(ssoLink, activity);
                }
            } else if (map.containsKey("url_in_app")) {
                // openUrlInApp ignores a null URL, so a non-String value here opens nothing.
                openUrlInApp(ValueConverter.cast(map.get("url_in_app"), String.class), activity);
            } else if (map.containsKey("LOCALIZED_URL_IN_APP")) {
                openUrlInApp(getLocalizedUrl(map, "LOCALIZED_URL_IN_APP"), activity);
            } else if (map.containsKey("LOCALIZED_SSO_LINK")) {
                String ssoLink = getLocalizedUrl(map, "LOCALIZED_SSO_LINK");
                if (ssoLink != null) {
                    openSsoLink(ssoLink, activity);
                }
            }
        }
    }

    /**
     * Shows a progress popup and asks the backend to sign the media path. It reads the signed URL
     * list from the message given to onErrorResponse after the base handling and popup dismissal,
     * then opens the first URL in a viewer.
     */
    private void downloadAndPlayMedia(String url, final Context context) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            final ProgressPopupFragment fragment = new FadeOutDialogFragment();
            fragment.showDefault(activity);
            new SignMediaUrlList(Collections.singletonList(SignMediaUrlList.getFlexibleEnvPath(url)),
                    new PopupErrorCallback(fragment, null, activity) {
                @Override
                public void onResponse(String response, int responseCode) {
                    super.onResponse(response, responseCode);
                }

                @Override
                public void onErrorResponse(String message, int responseCode) {
                    super.onErrorResponse(message, responseCode);
                    dismissPopupOnUi();
                    List signedUrls = (List) GsonHelper.fromJsonType(message,
                            new TypeToken<ArrayList<SignedMediaUrl>>() {
                            }.getType());
                    if (signedUrls != null && !signedUrls.isEmpty()) {
                        String url = ((SignedMediaUrl) signedUrls.get(0)).getUrl();
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (url != null && url.endsWith(".mp4")) {
                            intent.setDataAndType(uri, "video/*");
                        } else if (url != null && url.endsWith(".pdf")) {
                            intent.setDataAndType(uri, "application/pdf");
                        } else {
                            intent.setData(uri);
                        }
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onException(Exception e) {
                    super.onException(e);
                }
            }).execute();
        }
    }

    public void addClickableSpans(String text, Spannable str, final List items, int index, final int linkColor, final @Nullable Bundle args) {
        // Stops once index reaches the size of items, so extra marker pairs stay plain text.
        if (items.size() - 1 < index) {
            return;
        }
        final int startIndex = text.indexOf("@link");
        // Stops when no opening marker is left; an unmatched single marker also ends processing
        // below.
        if (startIndex == -1) {
            return;
        }
        // endIndex is measured after removing the opening marker, so it already equals the end of
        // the link text in the marker-free text.
        final String newText = text.replaceFirst("@link", "");
        final int endIndex = newText.indexOf("@link");
        if (endIndex == -1) {
            return;
        }
        final String newText2 = newText.replaceFirst("@link", "");
        // A non-map item ends processing here, so it also stops every later link.
        final Map config = ValueConverter.cast(items.get(index), Map.class);
        if (config == null) {
            return;
        }
        final String phone = ValueConverter.cast(config.get("phone"), String.class);
        final String customIntent = ValueConverter.cast(config.get("custom_intent"), String.class);
        ClickableSpan span = null;
        // Priority order: a phone number gives a bold dial link with a localised chooser title.
        // Otherwise a custom_intent gives a bold settings link. Otherwise the link is coloured
        // with linkColor and goes to handleClick.
        if (phone != null) {
            span = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Context context = unwrapActivityContext(view.getContext());
                    Uri number = Uri.parse("tel:" + phone);
                    final Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                    context.startActivity(Intent.createChooser(callIntent, getInstance().getLocalizedString(
                            "CHOOSE_APPLICATION_TEXT")));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                }
            };
        } else if (customIntent != null) {
            // Custom-intent spans exist only on API 26 and above. Below that no span is set, and
            // the recursion still moves on to the next item.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                span = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Handles only the app-details and app-notification settings actions; any
                        // other custom_intent value gives a bold span that does nothing on tap.
                        if (customIntent.equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
                            Context context = unwrapActivityContext(view.getContext());
                            Intent intent = new Intent(customIntent, Uri.parse("package:" + context.getPackageName()));
                            context.startActivity(intent);
                        } else if (customIntent.equals(Settings.ACTION_APP_NOTIFICATION_SETTINGS)) {
                            Context context = unwrapActivityContext(view.getContext());
                            String CHANNEL_ID = "com.brarera.iqos.BLUETOOTH_SERVICE_CHANNEL";
                            Intent intent = new Intent(customIntent);
                            // Adds FLAG_ACTIVITY_NEW_TASK and passes the package and a fixed
                            // channel id so the notification settings screen opens for that
                            // channel.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                            intent.putExtra(Settings.EXTRA_CHANNEL_ID, CHANNEL_ID);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                };
            }
        } else {
            span = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    handleClick(unwrapActivityContext(view.getContext()), config, args);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(linkColor);
                    ds.setTypeface(Typeface.DEFAULT);
                }
            };
        }
        if (span != null) {
            str.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The index is incremented before the call, so the next marker pair maps to the next item.
        addClickableSpans(newText2, str, items, ++index, linkColor, args);
    }

    /**
     * The displayed spannable is built from the HTML with markers removed. The marker positions
     * are computed on the rendered plain text of the original HTML, so the offsets line up with
     * the displayed characters.
     */
    public void setClickableHtmlText(final TextView textView, String htmlText, List linksList, final @Nullable Bundle args) {
        String phoneLinksText = htmlText.replaceAll("@link", "");
        Spannable str = buildClickableHtml(textView, phoneLinksText);
        String strException = Html.fromHtml(htmlText).toString();
        addClickableSpans(strException, str, linksList, 0, textView.getCurrentTextColor(), args);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(str);
    }

    /**
     * Package-private; reads the device names straight from the bundled configuration.
     */
    Set<String> getAllDeviceNames() {
        return configuration.getDeviceNames();
    }

    /**
     * Uses the downloaded settings map only when it holds a non-null value for the key; otherwise
     * it uses the bundled settings. A key explicitly null in the download therefore falls back to
     * the bundled value.
     */
    @Nullable
    public Object getConfigValue(String key) {
        if (settings != null && settings.getSettings() != null && settings.getSettings().get(key) != null) {
            return settings.getSettings().get(key);
        } else {
            if (configuration != null && configuration.getSettings() != null) {
                return configuration.getSettings().get(key);
            }
        }
        return null;
    }

    /**
     * Reads only the downloaded settings, with no bundled fallback.
     */
    @Nullable
    public Object getSectionValueByKey(final String section, final String key) {
        if (settings != null) {
            Map<String, Object> sectionMap = settings.getMapByKey(section);
            if (sectionMap != null) {
                return sectionMap.get(key);
            }
        }
        return null;
    }

    /**
     * The lookbehind and lookahead leave the tags out of each match, and all matches are joined.
     * For example, "a <b><u>X</u></b> b <b><u>Y</u></b>" gives "XY". The dot does not match line
     * breaks, so underlined text across lines is skipped.
     */
    public static String extractUnderlinedText(CharSequence text) {
        Pattern pattern = Pattern.compile("(?<=<b><u>).*?(?=</u></b>)");
        Matcher matcher = pattern.matcher(text);
        StringBuilder builder = new StringBuilder();
        while (matcher.find()) {
            builder.append(matcher.group());
        }
        return builder.toString();
    }

    /**
     * Returns start and end-exclusive of the first match; for example, "hello world" and "world"
     * give [6, 11]. When the text is absent, start is -1 and end is the search length minus 1.
     */
    public static int[] indexRange(String queryText, String searchText) {
        int[] securityAlertTextIndex = new int[2];
        securityAlertTextIndex[0] = queryText.indexOf(searchText);
        securityAlertTextIndex[1] = securityAlertTextIndex[0] + searchText.length();
        return securityAlertTextIndex;
    }

    /**
     * A popup is allowed only when the bundled POPUPS section has no entry for the key; any entry,
     * even false, blocks it.
     */
    public boolean isPopupAllowed(String key) {
        return getRawValue("POPUPS", key) == null;
    }

    /**
     * These Boolean.TRUE checks treat an absent or non-Boolean value as false.
     */
    public boolean isSecurityAlertShown() {
        if (Boolean.TRUE.equals(getConfigValue("IS_SHOULD_SHOW_DEVICE_SECURITY_ERROR_ALERT"))) {
            return true;
        }
        return false;
    }

    public boolean shouldShowFirmwareUpdateNotification() {
        return Boolean.TRUE.equals(getConfigValue("IS_SHOULD_SHOW_FIRMWARE_UPDATE_AVAILABLE_NOTIFICATION"));
    }

    public boolean isUsbUpdateScreenEnabled() {
        if (Boolean.TRUE.equals(getConfigValue("RECOMMEND_USB_UPDATE_SCREEN_ENABLED"))) {
            return true;
        }
        return false;
    }

    public boolean isAemBatteryWarningEnabled() {
        if (Boolean.TRUE.equals(getConfigValue("AEM_BATTERY_MODE_WARNING_ENABLED"))) {
            return true;
        }
        return false;
    }

    public boolean isAemBatteryPopupEnabled() {
        if (Boolean.TRUE.equals(getConfigValue("AEM_BATTERY_MODE_WARNING_POPUP_ENABLED"))) {
            return true;
        }
        return false;
    }

    @Nullable
    public YapRegistrationFailedLinks getReminderConfig() {
        if (settings != null) {
            return settings.getYapRegistrationFailedLinks();
        }
        return null;
    }

    @Nullable
    public LearnMoreConfig getAutoUpdateConfig() {
        if (settings != null) {
            NoRegisteredDevicesScreenSettings config = settings.getNoRegisteredDevicesScreenSettings();
            if (config != null) {
                return config.getItem();
            }
        }
        return null;
    }

    /**
     * Returns the link URL only when the description link exists and is enabled.
     */
    @Nullable
    public String getNoDevicesDescriptionUrl() {
        if (settings != null) {
            NoRegisteredDevicesScreenSettings config = settings.getNoRegisteredDevicesScreenSettings();
            if (config != null && config.getDescriptionLink() != null && config.getDescriptionLink().isEnabled()) {
                return config.getDescriptionLink().getUrl();
            }
        }
        return null;
    }

    /**
     * Requires P4 support not to be disabled and the P4 how-to-use tip flag to be true.
     */
    public boolean showHowToUse() {
        return !getInstance().isP4Disabled() && Boolean.TRUE.equals(getConfigValue("TIP_HOW_TO_USE_P4_ENABLED"));
    }

    /**
     * Defaults to true when the properties, the section or the key is missing. The braceless outer
     * if makes the inner if its body. A present non-Boolean value gives false.
     */
    public boolean isFlagEnabledForSection(final String locator, final String key) {
        if (getSettingsProperties() != null && getSettingsProperties().getSection(locator) != null)
            if (getSettingsProperties().getSection(locator).get(key) != null) {
                return isTrue(getSettingsProperties().getSection(locator).get(key));
            }
        return true;
    }

    /**
     * Matches the device name with List.contains, so it must equal a listed entry exactly.
     */
    public boolean isBleFwUpdateDisabled(String device) {
        List disabledDevices = ValueConverter.cast(getConfigValue("BLE_FW_UPDATE_DISABLED"), List.class);
        if (disabledDevices != null) {
            return disabledDevices.contains(device);
        }
        return false;
    }

    public boolean isSbl6BleFirmwareUpdateDisabled() {
        return Boolean.TRUE.equals(getConfigValue("DISABLE_SBL6_BLE_FIRMWARE_UPDATE_SUPPORT"));
    }

    public boolean isTradeInEnabled() {
        return Boolean.TRUE.equals(getConfigValue("TRADE_IN_ENABLED"));
    }

    public boolean shouldSendCodentify() {
        return Boolean.TRUE.equals(getConfigValue("SHOULD_SENT_CODENTIFY_TO_TRADE_IN"));
    }

    public boolean isDce2Market() {
        return Boolean.TRUE.equals(getConfigValue("IS_DCE2_MARKET"));
    }

    /**
     * isFlagEnabled reads the feature flags map and isFlagEnabledBy the app settings screen map;
     * both give false when the key or settings are absent.
     */
    public boolean isFlagEnabled(String key) {
        return isTrue(getRawFlag(key));
    }

    public boolean isFlagEnabledBy(String key) {
        return isTrue(getFlagValue(key));
    }

    @Nullable
    public Object getFlagValue(String key) {
        if (settings != null && settings.getAppSettingsScreenSettings() != null) {
            return settings.getAppSettingsScreenSettings().get(key);
        }
        return null;
    }

    public boolean isQsgOnConnectionDisabled() {
        return Boolean.TRUE.equals(getConfigValue("DISABLE_QSG_ON_CONNECTION"));
    }

    public boolean shouldNotifyDisconnected() {
        return Boolean.TRUE.equals(getConfigValue("ENABLE_DEVICE_DISCONNECTED_NOTIFICATION"));
    }

    public FieldConfig getFieldConfig(String section, String key) {
        if (getSettingsProperties() != null) {
            return getSettingsProperties().getField(section, key);
        }
        return null;
    }

    /**
     * Expects a Boolean at this key; when absent, the fallback supplier yields true.
     */
    public boolean shouldShowNoDevicesScreen() {
        Boolean shouldShow = (Boolean) getConfigValue("SHOULD_SHOW_NO_REGISTERED_DEVICES_SCREEN");
        return Optional.ofNullable(shouldShow).orElseGet(() -> supplyTrueFallback());
    }

    public boolean isRegistrationPromoted() {
        return Boolean.TRUE.equals(getConfigValue("IS_REGISTRATION_PROMOTED"));
    }

    public boolean isSettingEnabled(String key) {
        return isTrue(getSectionValue(key));
    }

    /**
     * Same Boolean cast; absent means false.
     */
    public boolean isSmokerConfirmationEnabled() {
        Boolean enabled = (Boolean) getConfigValue("ENABLE_SMOKER_CONFIRMATION_SCREEN");
        return Optional.ofNullable(enabled).orElseGet(() -> supplyFalse());
    }

    public boolean isVideoControlsEnabled() {
        return Boolean.TRUE.equals(getConfigValue("VIDEO_CONTROLS_ENABLED"));
    }

    public boolean isKodakEnabled() {
        Object value = getConfigValue("IS_KODAK_CONSUMABLES_ENABLED");
        if (value != null) {
            return Boolean.TRUE.equals(value);
        }
        return false;
    }

    /**
     * True when every one of the six P1v40 and P1v41 variants checked here is disabled, or when
     * the usage-support disable flag is true. P1v41a is not among them.
     */
    public boolean isP1v40UsageSupported() {
        return (isP1v40Disabled() && isP1v40mDisabled() && isP1v41mDisabled() && isP1v41pDisabled() && isP1v41jDisabled() && isP1v40dDisabled()) || Boolean.TRUE.equals(getConfigValue("DISABLE_P1V40_USAGE_SUPPORT"));
    }

    /**
     * Each variant is off only when its key is Boolean true; absent keys keep it enabled.
     */
    public boolean isP1v40Disabled() {
        return Boolean.TRUE.equals(getConfigValue("DISABLE_P1V40_SUPPORT_SETTING"));
    }

    public boolean isP1v31Disabled() {
        return Boolean.TRUE.equals(getConfigValue("DISABLE_P1V31_SUPPORT_SETTING"));
    }

    public boolean isP1v40dDisabled() {
        return Boolean.TRUE.equals(getConfigValue("DISABLE_P1V40D_SUPPORT_SETTING"));
    }

    public boolean isP1v40mDisabled() {
        return Boolean.TRUE.equals(getConfigValue("DISABLE_P1V40M_SUPPORT_SETTING"));
    }

    public boolean isP1v31mDisabled() {
        return Boolean.TRUE.equals(getConfigValue("DISABLE_P1V31M_SUPPORT_SETTING"));
    }

    public boolean isP1v41aDisabled() {
        return Boolean.TRUE.equals(getConfigValue("DISABLE_P1V41A_SUPPORT_SETTING"));
    }

    public boolean isP1v41mDisabled() {
        return Boolean.TRUE.equals(getConfigValue("DISABLE_P1V41M_SUPPORT_SETTING"));
    }

    public boolean isP1v41pDisabled() {
        return Boolean.TRUE.equals(getConfigValue("DISABLE_P1V41P_SUPPORT_SETTING"));
    }

    public boolean isP1v41jDisabled() {
        return Boolean.TRUE.equals(getConfigValue("DISABLE_P1V41J_SUPPORT_SETTING"));
    }

    /**
     * Also true when the current device name contains "P4". That name comes from storeId or else
     * productConfig, so one of them must be set.
     */
    public boolean isP1Disabled() {
        return Boolean.TRUE.equals(getConfigValue("DISABLE_P1_SUPPORT_SETTING")) || getCurrentDeviceName().contains("P4");
    }

    /**
     * False when the downloaded settings or the pairing settings are missing.
     */
    public boolean hasBleSupport() {
        return getIqosClubConfig() != null && getIqosClubConfig().isBleSupported();
    }

    public boolean isUnregisterOptionDisabled() {
        return Boolean.TRUE.equals(getConfigValue("DISABLE_UNREGISTER_OPTION"));
    }

    /**
     * Absent or non-Boolean values keep the dependency enabled.
     */
    public boolean isNeonDependencyEnabled() {
        Object value = getConfigValue("NEON_DEVICE_DEPENDENCY_ENABLED");
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return true;
    }

    /**
     * Only a Boolean counts; the string "true" and null both give false.
     */
    public boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return false;
    }

    @Nullable
    private Object getRawFlag(String key) {
        if (settings != null && settings.getFeatureFlags() != null) {
            return settings.getFeatureFlags().get(key);
        }
        return null;
    }

    /**
     * A configured 0 is treated as unset, so the result falls back to 14 days.
     */
    public int getMaxDaysToShow() {
        if (getSettingsProperties() != null && getSettingsProperties().getMaxDays() != 0) {
            return getSettingsProperties().getMaxDays();
        }
        return 14;
    }

    /**
     * Truncated to whole hours; for example, 2.9 becomes 2. Absent gives 0.
     */
    private long getDataReadingRestartPeriod() {
        Object period = getConfigValue("DATA_READING_RESTART_PERIOD_HOURS");
        if (period instanceof Double) {
            return ((Double) period).longValue();
        }
        return 0;
    }

    /**
     * Hours are converted to milliseconds. The default of 48 hours gives 172,800,000 ms.
     */
    public long getPostNotificationInterval() {
        Double interval = ValueConverter.cast(getInstance().getConfigValue("POST_NOTIFICATIONS_PERMISSION_REQUEST_SHOW_INTERVAL_H"), Double.class);
        if (interval == null) {
            interval = 2 * 24d;
        }
        interval = interval * 60 * 60 * 1000;
        return interval.longValue();
    }

    /**
     * Minutes are converted to milliseconds. The default of 15 minutes gives 900,000 ms.
     */
    public long getJalneNorRepeatInterval() {
        Double interval = ValueConverter.cast(getInstance().getConfigValue("PELMELIN_P4_REPEAT_INTERVAL"), Double.class);
        if (interval == null) {
            interval = 15d;
        }
        interval = interval * 60 * 1000;
        return interval.longValue();
    }

    /**
     * Truncated to an int (2.7 becomes 2); absent gives 3.
     */
    public int getMaxSuccessfulAttempts() {
        Double attempts = ValueConverter.cast(getInstance().getConfigValue("MAX_SUCCESSFUL_ATTEMPTS_RESOLVED"), Double.class);
        return attempts != null ? (int) attempts.doubleValue() : 3;
    }

    /**
     * Seconds are truncated, not converted; absent gives 0.
     */
    private long getDataReadingStartTimeout() {
        Object timeout = getConfigValue("DATA_READING_START_TIMEOUT_SECONDS");
        if (timeout instanceof Double) {
            return ((Double) timeout).longValue();
        }
        return 0;
    }

    /**
     * Configured values below 10 are raised to 10 (4 becomes 10, 50 stays 50); absent gives 100.
     */
    public int getMaxRecordsPerRequest() {
        Double interval = ValueConverter.cast(getConfigValue("CONSUMPTION_MAX_RECORDS_PER_REQUEST"), Double.class);
        return interval != null ? Math.max(interval.intValue(), 10) : 100;
    }

    private static Boolean getBooleanValue(String key, Map map) {
        return (Boolean) map.get(key);
    }

    /**
     * The Optional becomes empty when the settings, the visibility map or the key is missing, and
     * then the result is true. Only an explicit false hides the item.
     */
    public boolean isMapFlagEnabled(String field) {
        return Optional.ofNullable(settings).map(AppSettings::getBottomNavigationItemsVisibility)
                .map(map -> getBooleanValue(field, map)).orElseGet(() -> supplyTrue());
    }

    /**
     * Turns the raw LOGIN_BY_CODE_SETTINGS map into a typed object by round-tripping it through a
     * Gson tree. Any failure during conversion gives null.
     */
    public LoginScreenSettings getLoginScreenSettings() {
        if (settings != null) {
            try {
                Gson gson = new Gson();
                Object screen = getInstance().getSectionValueByKey("LOGIN_SCREEN_SETTINGS", "LOGIN_BY_CODE_SETTINGS");
                Map screenMap = ValueConverter.cast(screen, Map.class);
                JsonElement screenData = gson.toJsonTree(screenMap);
                return gson.fromJson(screenData, LoginScreenSettings.class);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Nullable
    public HardAgeVerificationSettings getCountryConfig() {
        if (settings != null) {
            return settings.getHardAgeVerificationSettings();
        } else {
            return null;
        }
    }

    /**
     * "STORES_URLS" falls back to the "STORES" entry. When the map has an entry for the stored
     * language, that inner map is returned; otherwise the whole map is.
     */
    @Nullable
    public Map getStoreUrls(String key) {
        if (settings != null) {
            if ("STORES_URLS".equals(key) && settings.getUrl(key) == null) {
                key = "STORES";
            }
            Object object = settings.getUrl(key);
            if (object instanceof Map) {
                Map map = (Map) object;
                if (map.containsKey(AppPreferences.getInstance().getLanguage())) {
                    return ValueConverter.cast(map.get(AppPreferences.getInstance().getLanguage()), Map.class);
                } else {
                    return map;
                }
            }
        }
        return null;
    }

    /**
     * Without downloaded settings it returns a fixed literal. A map entry resolves by current and
     * then default language, a String is returned as is, and any other type gives null.
     */
    @Nullable
    public String getStoreUrl(String key) {
        if (settings != null) {
            if ("STORES_URLS".equals(key) && settings.getUrl(key) == null) {
                key = "STORES";
            }
            Object object = settings.getUrl(key);
            if (object instanceof Map) {
                return getLocalizedValue(((Map<?, ?>) object));
            } else if (object instanceof String) {
                return (String) object;
            } else return null;
        } else {
            return "https://www.google.com/";
        }
    }

    /**
     * Needs downloaded settings loaded; unlike getMapValue, it does not check for them.
     */
    @Nullable
    public Map getUrlMap(String key) {
        return ValueConverter.cast(settings.getUrl(key), Map.class);
    }

    /**
     * The isOrdinary, isCortez, isSoyuz, isVespucci and isAriane helpers return true when that
     * name is listed in DISABLED_DEVICES. Their negation therefore means "not listed". A null or
     * unhandled type gives false.
     */
    public boolean isDeviceTypeEnabled(@Nullable DeviceType type) {
        if (type != null) {
            switch (type) {
                case DEVICE_TYPE_P1_40:
                    return !isP1v40Disabled();
                case DEVICE_TYPE_P1_40D:
                    return !isP1v40dDisabled();
                case DEVICE_TYPE_P1V31:
                    return !isP1v31Disabled();
                case DEVICE_TYPE_P1V31M:
                    return !isP1v31mDisabled();
                case DEVICE_TYPE_P1_40M:
                    return !isP1v40mDisabled();
                case DEVICE_TYPE_P1_41M:
                    return !isP1v41mDisabled();
                case DEVICE_TYPE_P1_41P:
                    return !isP1v41pDisabled();
                case DEVICE_TYPE_P1_41J:
                    return !isP1v41jDisabled();
                case DEVICE_TYPE_P1_41A:
                    return !isP1v41aDisabled();
                case DEVICE_TYPE_2_4_PLUS:
                    return !isOrdinaryDevice() && !isP1Disabled();
                case DEVICE_TYPE_3_0_CORTEZ:
                    return !isCortezDevice() && !isP1Disabled();
                case DEVICE_TYPE_3_0_SOYUZ:
                    return !isSoyuzDevice() && !isP1Disabled();
                case DEVICE_TYPE_3_0_VESPUCCI:
                    return !isVespucciDevice() && !isP1Disabled();
                case DEVICE_TYPE_P4:
                    return !isP4Disabled();
                case DEVICE_TYPE_P1_ARIANE:
                    return !isArianeDevice();
                default:
                    return false;
            }
        }
        return false;
    }

    public boolean isCortezDevice() {
        return isDeviceDisabled("CORTEZ");
    }

    public boolean isSoyuzDevice() {
        return isDeviceDisabled("SOYUZ");
    }

    public boolean isVespucciDevice() {
        return isDeviceDisabled("VESPUCCI");
    }

    public boolean isOrdinaryDevice() {
        return isDeviceDisabled("ORDINARY");
    }

    public boolean isArianeDevice() {
        return isDeviceDisabled("ARIANE");
    }

    /**
     * A non-list value counts as no list, so nothing is disabled by name.
     */
    private boolean isDeviceDisabled(String deviceName) {
        Object disabledDevices = getConfigValue("DISABLED_DEVICES");
        List disabledDevicesList;
        if (disabledDevices instanceof List) {
            disabledDevicesList = (List) disabledDevices;
        } else {
            disabledDevicesList = null;
        }
        return disabledDevicesList != null && disabledDevicesList.contains(deviceName);
    }

    /**
     * Disabling P4 support also disables P4 usage, whatever the usage flag says.
     */
    public boolean isP4UsageDisabled() {
        return isP4Disabled() || Boolean.TRUE.equals(getConfigValue("DISABLE_P4_USAGE_SUPPORT"));
    }

    public boolean isP1UsageDisabled() {
        return isP1Disabled() || Boolean.TRUE.equals(getConfigValue("DISABLE_P1_USAGE_SUPPORT"));
    }

    /**
     * An absent key means enabled.
     */
    public boolean isLeviaUsageEnabled() {
        Object value = getConfigValue("ENABLE_P1V40V_LEVIA_USAGE");
        if (value != null) {
            return Boolean.TRUE.equals(value);
        }
        return true;
    }

    /**
     * True when ARIANE is listed in DISABLED_DEVICES or when ENABLE_ARIANE_USAGE is not Boolean
     * true.
     */
    public boolean isArianeUsageAllowed() {
        return isArianeDevice() || !Boolean.TRUE.equals(getConfigValue("ENABLE_ARIANE_USAGE"));
    }

    /**
     * Also true when the current device name contains "P1", the mirror of isP1Disabled.
     */
    public boolean isP4Disabled() {
        return Boolean.TRUE.equals(getConfigValue("DISABLE_P4_SUPPORT_SETTING")) || getCurrentDeviceName().contains("P1");
    }

    public boolean isJalneNorP4Disabled() {
        return getInstance().isP4Disabled() || Boolean.TRUE.equals(getConfigValue("DISABLE_PELMELIN_P4_SUPPORT_SETTING"));
    }

    public boolean isJalneNorP1Disabled() {
        return getInstance().isP1Disabled() || Boolean.TRUE.equals(getConfigValue("DISABLE_PELMELIN_P1_SUPPORT_SETTING"));
    }

    /**
     * Maps the serial number to a device type, then applies the per-type rules of
     * isDeviceTypeEnabled.
     */
    public boolean isDeviceSupported(SerialNumber deviceSku) {
        return isDeviceTypeEnabled(DeviceInfoFactory.getDeviceType(deviceSku));
    }

    public boolean isUsbEnabled() {
        return Boolean.TRUE.equals(getConfigValue("ENABLE_USB_SUPPORT"));
    }

    public boolean isBleDisabled() {
        return Boolean.TRUE.equals(getConfigValue("DISABLE_BLE_SUPPORT"));
    }

    public boolean shouldShowRelativeTime() {
        return Boolean.TRUE.equals(getConfigValue("SHOULD_INBOX_NOTIFICATION_DISPLAY_RELATIVE_TIME"));
    }

    /**
     * Needs downloaded settings loaded; it returns a new empty object when the section is missing.
     */
    @NonNull
    public PreferenceCenterSettings getSettingsStoreInfo() {
        if (settings.getPreferenceCenterSettings() != null) {
            return settings.getPreferenceCenterSettings();
        } else {
            return new PreferenceCenterSettings();
        }
    }

    /**
     * Applies text and visibility first, then input type and validation regex. mandatory and
     * readonly change the view only when their keys are present. no_padding zeroes only the
     * horizontal padding.
     */
    public void applyEditTextProperties(ConfigurableEditText view, Map b) {
        applyTextProperties(view, b);
        String inputType = (String) b.get("input_type");
        applyInputType(view, inputType);
        view.setValidationRegexp((String) b.get("validation_regexp"));
        if (b.containsKey("mandatory")) {
            view.setIsMandatory(Boolean.TRUE.equals(b.get("mandatory")));
        }
        if (b.containsKey("readonly")) {
            view.setEnabled(!Boolean.TRUE.equals(b.get("readonly")));
        }

        if (Boolean.TRUE.equals(b.get("no_padding"))) {
            view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
        }
    }

    /**
     * Unknown or absent input types leave the view's current input type unchanged.
     */
    private void applyInputType(EditText view, String inputType) {
        if (inputType == null) {
            return;
        }

        switch (inputType) {
            case "numeric":
                view.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "email":
                view.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                break;
            case "phone":
                view.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "default_capitalized":
                view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
        }
    }

    /**
     * Opens the linked section through a ScreenHost context when possible,
     * otherwise builds an Intent for SimpleActivity.
     */
    @Nullable
    private Intent buildSectionIntent(String linkKey, @NonNull Context context, @NonNull Map config, @Nullable Bundle args) {
        // linkKey names the entry holding the target screen ("section_link" or "Section link").
        // The config's own "key" entry is forwarded to the screen as its "key" argument.
        String subSection = (String) config.get("config_section");
        String link = (String) config.get("key");
        String key = linkKey;

        if (context instanceof ScreenHost) {
            // A ScreenHost context opens the screen directly; the null return tells handleClick
            // there is no Intent to start.
            Bundle screenArgs = buildArgsBundle(config, args, link);
            ((ScreenHost) context).openScreen(config.get(key).toString(), screenArgs, subSection, null);
            return null;
        }

        // Unwraps one themed wrapper layer, for views inflated with a ContextThemeWrapper around
        // the host activity.
        if (context instanceof ContextThemeWrapper) {
            Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
            if (baseContext instanceof ScreenHost) {
                Bundle screenArgs = buildArgsBundle(config, args, link);
                ((ScreenHost) baseContext).openScreen(config.get(key).toString(), screenArgs, subSection, null);
                return null;
            }
        }

        // Default: SimpleActivity
        Intent intent = new Intent(context, SimpleActivity.class);
        // The extra is named after the link key. For example, {section_link: FAQ, config_section:
        // MAIN} gives extras section_link=FAQ and config_section=MAIN.
        intent.putExtra(key, (config.get(key)).toString());
        intent.putExtra("config_section", subSection);
        return intent;
    }

    @NonNull
    private Bundle buildArgsBundle(Map config, @Nullable Bundle args, String link) {
        Bundle screenArgs = new Bundle();
        screenArgs.putString("key", link);

        // ARGS_CONFIG_MAP: nested config passed on as JSON
        Map<String, Object> argsConfigMap = ValueConverter.toMap(config.get("ARGS_CONFIG_MAP"));
        if (!argsConfigMap.isEmpty()) {
            screenArgs.putString("ARGS_CONFIG_MAP", GsonHelper.toJson(argsConfigMap));
        }

        // ARG_SECTION: pass-through section name
        String argSection = ValueConverter.cast(config.get("ARG_SECTION"), String.class);
        if (argSection != null) {
            screenArgs.putString("ARG_SECTION", argSection);
        }

        if (args != null) {
            screenArgs.putAll(args);
        }
        return screenArgs;
    }

    /**
     * Attaches a listener only when hasLinkKey finds an action key; otherwise any existing
     * listener stays. The context is unwrapped once, when attaching, and reused for every click.
     */
    public void applyClickHandler(View view, Map b, Bundle args) {
        final Context context = unwrapActivityContext(view.getContext());
        if (hasLinkKey(b, context)) {
            TextInputListener listener = new TextInputListener() {
                @Override
                public void onAction() {
                    handleClick(context, b, args);
                }

                @Override
                public void onInputChanged() {
                }
            };
            view.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick() {
                    // A Dialog stored as the view's tag is dismissed before the action runs, so
                    // the popup closes as its link opens.
                    if (view.getTag() instanceof Dialog) {
                        ((Dialog) view.getTag()).dismiss();
                    }
                    listener.onAction();
                }
            });
        }
    }

    /**
     * Walks the wrapper chain to the first Activity, for example through a ContextThemeWrapper to
     * its activity. If no Activity is found, it returns the original context, not the innermost
     * base.
     */
    private Context unwrapActivityContext(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return context;
    }

    private static Boolean supplyFalse() {
        return Boolean.FALSE;
    }

    private static Boolean supplyTrue() {
        return Boolean.TRUE;
    }

    private static Boolean supplyTrueFallback() {
        return Boolean.TRUE;
    }

    private static void showPopupFragment(FadeOutDialogFragment fragment, FragmentActivity activity) {
        fragment.showDefault(activity);
    }

    /**
     * Any one non-null key from this set enables click handling. sub_section_link counts only when
     * the context is a SubScreenHost, the same condition handleClick checks.
     */
    private static boolean hasLinkKey(Map<?, ?> map, Context context) {
        return map.get("section_link") != null
                || map.get("Section link") != null
                || (map.get("sub_section_link") != null && context instanceof SubScreenHost)
                || map.get("url") != null
                || map.get("URL") != null
                || map.get("LOCALIZED_URL") != null
                || map.get("url_in_app") != null
                || map.get("URL in app") != null
                || map.get("LOCALIZED_URL_IN_APP") != null
                || map.get("phone") != null
                || map.get("video_url") != null
                || map.get("video_guid") != null
                || map.get("LOCALIZED_VIDEO_GUID") != null
                || map.get("LOCALIZED_VIDEO_URL") != null
                || map.get("email") != null
                || map.get("action") != null
                || map.get("sso_link") != null
                || map.get("SSO link name") != null
                || map.get("sso_link_in_app") != null
                || map.get("SSO link in app") != null
                || map.get("LOCALIZED_SSO_LINK") != null
                || map.get("LOCALIZED_SSO_LINK_IN_APP") != null
                || map.get("html_file") != null
                || map.get("html_file_in_app") != null
                || map.get("configurable_url") != null;
    }

    /**
     * Logs the configured analytics events, then works in two phases. The first phase either acts
     * and returns, or prepares an Intent for phone, email or section links. The second phase looks
     * for URL, HTML and single-sign-on keys, which take priority over that Intent. For example,
     * {phone: "123", url: "x"} opens x and does not dial.
     */
    public void handleClick(@Nullable Context context, @Nullable Map map, @Nullable Bundle args) {
        if (context == null || map == null) {
            return;
        }
        Object gaCategory = map.get("ga_action");
        if (gaCategory != null) {
            final Bundle event = new Bundle();
            event.putString("Category", (String) map.get("ga_category"));
            event.putString("Action", (String) map.get("ga_action"));
            event.putString("Label", (String) map.get("ga_label"));
            // ga_value is read as a Double and truncated to int; 3.9 is logged as 3.
            event.putInt("Value", (int) ((double) (Double) map.get("ga_value")));
            AnalyticsTracker.Companion.getInstance().logEvent("event", event);
        }

        Object gaEvent = map.get("GA_EVENT");
        if (gaEvent instanceof Map) {
            Map<String, Object> analyticsConfig = ValueConverter.toMap(gaEvent);
            ConfigurableEvent configurableEvent = new ConfigurableEvent(analyticsConfig);
            if (configurableEvent.isValid()) {
                AnalyticsTracker.Companion.getInstance().trackEvent(configurableEvent);
            }
        }

        Intent intent;
        if (map.get("phone") != null) {
            intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + map.get("phone")));
        } else if (map.get("email") != null) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + map.get("email")));
        } else if (map.get("section_link") != null) {
            // buildSectionIntent may open the screen itself and return null, leaving only the
            // second phase to act.
            intent = buildSectionIntent("section_link", context, map, args);
        } else if (map.get("Section link") != null) {
            intent = buildSectionIntent("Section link", context, map, args);
        } else if (map.get("sub_section_link") != null && context instanceof SubScreenHost) {
            // With validation requested and a Validatable host, the subscreen opens only when
            // isValid passes. Either way the method returns without reaching the second phase.
            if (Boolean.TRUE.equals(map.get("validation")) && context instanceof Validatable) {
                Validatable validator = (Validatable) context;
                if (validator.isValid()) {
                    String subSection = (String) map.get("config_section");
                    ((SubScreenHost) context).openSubScreen(map.get("sub_section_link").toString(), null, subSection);
                }
            } else {
                String subSection = (String) map.get("config_section");
                ((SubScreenHost) context).openSubScreen(map.get("sub_section_link").toString(), null, subSection);
            }
            return;
        } else if (map.get("LOCALIZED_URL") instanceof Map) {
            String localizedUrl = getLocalizedUrl(map, "LOCALIZED_URL");
            if (localizedUrl == null) {
                return;
            }
            openUrl(localizedUrl);
            return;
        } else if (map.get("LOCALIZED_VIDEO_URL") instanceof Map) {
            // Video links open the gallery only when online; offline taps do nothing.
            if (ConnectionStateManager.getInstance().isOnline()) {
                intent = new Intent(context, GalleryActivity.class);
                String localizedVideoUrl = getLocalizedUrl(map, "LOCALIZED_VIDEO_URL");
                if (localizedVideoUrl == null) {
                    return;
                }
                intent.putExtra("video_url", localizedVideoUrl);
            } else {
                return;
            }
        } else if (map.get("LOCALIZED_URL_IN_APP") instanceof Map) {
            // Uses the current activity, not the click context, as the in-app browser host.
            openUrlInAppWithBundle(getLocalizedUrl(map, "LOCALIZED_URL_IN_APP"), ManagersHelper.getCurrentActivity(), args);
            return;
        } else if (map.get("video_url") instanceof String) {
            if (ConnectionStateManager.getInstance().isOnline()) {
                intent = new Intent(context, GalleryActivity.class);
                intent.putExtra("video_url", (String) map.get("video_url"));
            } else {
                return;
            }
        } else if (map.get("LOCALIZED_SSO_LINK") != null) {
            String localizedSsoLink = getLocalizedUrl(map, "LOCALIZED_SSO_LINK");
            if (localizedSsoLink != null) {
                // The click context must be a FragmentActivity here, since it is cast before
                // opening.
                openSsoUrl(localizedSsoLink, (FragmentActivity) context, args, false);
            }
            return;
        } else if (map.get("LOCALIZED_SSO_LINK_IN_APP") != null) {
            String localizedSsoLinkApp = getLocalizedUrl(map, "LOCALIZED_SSO_LINK_IN_APP");
            if (localizedSsoLinkApp != null) {
                openSsoUrl(localizedSsoLinkApp, (FragmentActivity) context, args, true);
            }
            return;
        } else {
            intent = null;
        }

        Map urls = null;

        // Looks up the named URL entry in settings to copy its "type" into args, then uses
        // getStoreUrls' map for the link itself. The password-reset entry gets all four UTM
        // values, so appendUtmParameters adds them.
        if (map.containsKey("configurable_url")) {
            String configurableUrl = ValueConverter.cast(map.get("configurable_url"), String.class);
            if (settings != null) {
                urls = ValueConverter.cast(settings.getUrl(configurableUrl), Map.class);
            }
            Map storeURls = ValueConverter.cast(getStoreUrls(configurableUrl), Map.class);

            if (args == null) {
                args = new Bundle();
            }
            if ("PROFILE_PASSWORD_RESET_URL".equals(configurableUrl)) {
                args.putString("utm_medium", "app");
                args.putString("utm_source", "deeplink");
                args.putString("utm_campaign", "IQOS+Connect+App");
                args.putString("utm_content", "Password+reset");
            }
            if (urls != null) {
                String linkType = ValueConverter.cast(urls.get("type"), String.class);
                args.putString("type", linkType);
            }
            urls = storeURls;
        }

        // An entry keyed by the stored language replaces urls, including any result of
        // configurable_url.
        if (map.containsKey(AppPreferences.getInstance().getLanguage())) {
            urls = ValueConverter.toMap(map.get(AppPreferences.getInstance().getLanguage()));
        }

        // Falls back to the click map itself when no nested URL map was chosen.
        Map url = urls != null ? urls : map;
        Object urlInApp = url.get("url_in_app");
        Object urlInAppKey = url.get("URL in app");
        Object webUrl = url.get("url");
        Object webUrlKey = url.get("URL");
        Object ssoLink = url.get("sso_link");
        Object ssoLinkName = url.get("SSO link name");
        Object ssoLinkApp = url.get("sso_link_in_app");
        Object ssoLinkAppKey = url.get("SSO link in app");
        Object htmlFileApp = url.get("html_file_in_app");
        Object htmlFile = url.get("html_file");

        // Priority order: url_in_app, "URL in app", html_file_in_app, html_file, url, "URL",
        // sso_link, "SSO link name", sso_link_in_app, "SSO link in app", then the first-phase
        // Intent. Map values resolve by current and then default language.
        if (urlInApp instanceof String || urlInApp instanceof Map) {
            openUrlInAppWithBundle(urlInApp instanceof Map ? getLocalizedValue(((Map<?, ?>) urlInApp)) : (String) urlInApp,
                    ManagersHelper.getCurrentActivity(), args);

        } else if (urlInAppKey instanceof String) {
            openUrlInAppWithBundle((String) urlInAppKey, ManagersHelper.getCurrentActivity(), args);
        } else if (htmlFileApp instanceof String || htmlFileApp instanceof Map) {
            openHtmlFile(htmlFileApp instanceof Map ? getLocalizedValue(((Map<?, ?>) htmlFileApp)) : (String) htmlFileApp);
        } else if (htmlFile instanceof String || htmlFile instanceof Map) {
            // An HTML file opened externally goes through media signing and a viewer Intent, not
            // the in-app web view.
            downloadAndPlayMedia(htmlFile instanceof Map ? getLocalizedValue(((Map<?, ?>) htmlFile)) : (String) htmlFile,
                    context);
        } else if (webUrl instanceof String || webUrl instanceof Map) {
            openUrlSimple(webUrl instanceof Map ? getLocalizedValue(((Map<?, ?>) webUrl)) : (String) webUrl, args);
        } else if (webUrlKey instanceof String) {
            openUrlSimple((String) webUrlKey, args);
        } else if (ssoLink instanceof String || ssoLink instanceof Map) {
            String ssoUrl = ssoLink instanceof Map ? getLocalizedValue(((Map<?, ?>) ssoLink)) : ValueConverter.cast(ssoLink, String.class);
            if (ssoUrl != null) {
                openSsoUrl(ssoUrl, (FragmentActivity) context, args, false);
            }
        } else if (ssoLinkName instanceof String) {
            String ssoUrl = ValueConverter.cast(ssoLinkName, String.class);
            if (ssoUrl != null) {
                openSsoUrl(ssoUrl, (FragmentActivity) context, args, false);
            }
        } else if (ssoLinkApp instanceof String || ssoLinkApp instanceof Map) {
            String ssoUrl = ssoLinkApp instanceof Map ? getLocalizedValue(((Map<?, ?>) ssoLinkApp)) : ValueConverter.cast(ssoLinkApp, String.class);
            if (ssoUrl != null) {
                openSsoUrl(ssoUrl, (FragmentActivity) context, args, true);
            }
        } else if (ssoLinkAppKey instanceof String) {
            String ssoUrl = ValueConverter.cast(ssoLinkAppKey, String.class);
            if (ssoUrl != null) {
                openSsoUrl(ssoUrl, (FragmentActivity) context, args, true);
            }
        } else if (intent != null) {
            try {
                // When no app can handle the Intent, the failure is tracked and a short toast is
                // shown instead of crashing.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(AnalyticsEventType.NO_APPLICATION_FOUND));
                showNoActivityToast(context);
            }
        }
    }

    private static void showNoActivityToast(Context context) {
        Toast toast = Toast.makeText(context, "No activity found to handle this action.", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The value under key is turned into a map and resolved by language.
     */
    public static String getLocalizedUrl(Map<?, ?> map, String key) {
        return getLocalizedValue(ValueConverter.toMap(map.get(key)));
    }

    /**
     * Example: {"en": "a", "de": "b"} with current "fr" and default "en" gives "a". It gives null
     * when neither language is present or the value is not a String.
     */
    public static String getLocalizedValue(Map<?, ?> map) {
        String value = ValueConverter.cast(map.get(LocaleManager.getInstance().getCurrentLanguage()), String.class);
        return value == null ? ValueConverter.cast(map.get(LocaleManager.getInstance().getDefaultLanguage()), String.class) : value;
    }

    // Adds the UTM parameters only when all four are present in the bundle
    private static String appendUtmParameters(String url, @Nullable Bundle bundle) {
        // All four values are appended in the order medium, source, campaign, content, and
        // Uri.Builder encodes each one. If any of the four is missing, the URL is returned
        // unchanged.
        return bundle != null && bundle.containsKey("utm_medium") && bundle.containsKey("utm_source")
                && bundle.containsKey("utm_campaign") && bundle.containsKey("utm_content")
                ? Uri.parse(url).buildUpon().appendQueryParameter("utm_medium", bundle.getString("utm_medium"))
                .appendQueryParameter("utm_source", bundle.getString("utm_source"))
                .appendQueryParameter("utm_campaign", bundle.getString("utm_campaign"))
                .appendQueryParameter("utm_content", bundle.getString("utm_content")).build().toString() : url;
    }

    public static void openUrl(String url) {
        openUrlSimple(url, null);
    }

    public static void openExternalUrl(String url) {
        openUrlSimple(url, null);
    }

    /**
     * Needs a current activity and a non-null URL. Text matching Patterns.WEB_URL opens externally
     * at once. Anything else is treated as a link key that ExternalLinkRequest resolves behind a
     * progress popup, and the result then opens externally.
     */
    public static void openUrlSimple(String url, @Nullable Bundle args) {
        Activity activity = ManagersHelper.getCurrentActivity();
        if (activity != null && url != null) {
            if (Patterns.WEB_URL.matcher(url).matches()) {
                openUrlExternally(appendUtmParameters(url, args), activity);
            } else {
                ProgressPopupFragment fragment = new FadeOutDialogFragment();
                fragment.showDefault(activity);
                new ExternalLinkRequest(url, new ConfigMessageCallback(fragment, null, activity) {
                    @Override
                    protected void onConfigMessage(@NonNull String resolvedUrl) {
                        dismissPopupOnUi();
                        openUrlExternally(appendUtmParameters(resolvedUrl, args), activity);
                    }
                }).execute();
            }
        }
    }

    /**
     * Picks a MIME type from the path extension and tracks the outbound click by path. An
     * ActivityNotFoundException reaches the caller.
     */
    public static void openUri(Uri uri, Context context) {
        String path = uri.getPath();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (path != null && path.endsWith(".mp4")) {
            intent.setDataAndType(uri, "video/*");
        } else if (path != null && path.endsWith(".pdf")) {
            intent.setDataAndType(uri, "application/pdf");
        } else {
            intent.setData(uri);
        }
        AnalyticsTracker.Companion.getInstance().trackOutboundClick(path, "externalUrl");
        context.startActivity(intent);
    }

    /**
     * Wraps openUri so a missing handler app gives a toast and an analytics event.
     */
    public static void openUrlExternally(String url, Context context) {
        try {
            openUri(Uri.parse(url), context);
        } catch (ActivityNotFoundException e) {
            showNoActivityToast(context);
            AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(AnalyticsEventType.NO_APPLICATION_FOUND));
        }
    }

    public static void openUrlInApp(String url, Activity activity) {
        openUrlInAppWithBundle(url, activity, null);
    }

    /**
     * A null URL is ignored. Otherwise it splits into web and non-web links as openUrlSimple does,
     * but opens the in-app browser screen. args feed both the UTM parameters and the browser
     * bundle.
     */
    private static void openUrlInAppWithBundle(String url, Activity activity, @Nullable Bundle args) {
        if (url != null) {
            if (Patterns.WEB_URL.matcher(url).matches()) {
                openInAppBrowser(appendUtmParameters(url, args), activity, args);
            } else {
                ProgressPopupFragment fragment = new FadeOutDialogFragment();
                fragment.showDefault(activity);
                new ExternalLinkRequest(url, new ConfigMessageCallback(fragment, null, activity) {
                    @Override
                    protected void onConfigMessage(@NonNull String resolvedUrl) {
                        dismissPopupOnUi();
                        openInAppBrowser(appendUtmParameters(resolvedUrl, args), activity, args);
                    }
                }).execute();
            }
        }
    }

    private static void openSsoLink(String url, FragmentActivity activity) {
        openSsoUrl(url, activity, null, false);
    }

    /**
     * Users flagged as unregistered get no action. The in-app form opens the web view with
     * "is.sso.link" set. The external form requests a login token URL behind a popup and opens the
     * result through openUrl on the main looper.
     */
    private static void openSsoUrl(String url, FragmentActivity activity, Bundle args, boolean inApp) {
        if (UserSettings.getInstance().isUnregUser()) {
            return;
        }
        if (activity != null) {
            if (inApp) {
                Bundle bundle = new Bundle();
                bundle.putString("extra.url", url);
                bundle.putBoolean("is.sso.link", true);
                if (args != null) {
                    bundle.putAll(args);
                }
                openBrowserOrSection(activity, "BROWSER_WEB_VIEW", bundle, null);
            } else {
                FadeOutDialogFragment fragment = FadeOutDialogFragment.newInstance();
                IQOSApplication.getInstance().runOnUiThread(() -> showPopupFragment(fragment, activity));
                new CreateLoginTokenRequest(url, new CampaignLinkCallback(fragment, null, activity) {
                    private void openWithCodentify(String link, Bundle bundle) {
                        Uri uri = Uri.parse(!link.startsWith("http") ? "http://" + link : link);
                        openUrl((bundle != null && bundle.containsKey("codentify")
                                ? uri.buildUpon().appendQueryParameter("codentify", bundle.getString("codentify"))
                                .build() : uri).toString());
                    }

                    @Override
                    protected void onCampaignUrlReady(@Nullable String link) {
                        dismissPopupOnUi();
                        if (link != null && !link.isEmpty()) {
                            new Handler(Looper.getMainLooper()).post(() -> openWithCodentify(link, args));
                        }
                    }
                }).execute();
            }
        }
    }

    /**
     * Hides the soft keyboard for the given window token; a null activity or missing input service
     * does nothing.
     */
    public static void hideKeyboard(Activity activity, IBinder windowToken) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    /**
     * Hidden maps set GONE; visible ones get text and, when they have an action key, a click
     * handler.
     */
    public void applyTextViewProperties(TextView view, Map config) {
        if (isVisible(config)) {
            applyTextViewContent(view, config);
            applyClickHandlerDefault(view, config);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Reads "text" as a copytext key. A non-empty CLICKABLE_TEXT list produces marker-based links;
     * an empty or absent list falls back to plain localised HTML. Each path localises once.
     */
    public void applyTextViewContent(TextView view, Map config) {
        String text = getTextFromMap(config);
        if (config.containsKey("CLICKABLE_TEXT")) {
            List links = ValueConverter.cast(config.get("CLICKABLE_TEXT"), List.class);
            if (links != null && !links.isEmpty()) {
                setClickableHtmlText(view, getLocalizedString(text), links, null);
            } else {
                setLocalizedText(view, text);
            }
        } else {
            setLocalizedText(view, text);
        }
    }

    /**
     * Like applyTextViewProperties but without a click handler. An "image" key is resolved to a
     * URL and loaded on the calling thread.
     */
    public void applyTextProperties(TextView view, Map config) {
        if (isVisible(config)) {
            applyTextViewContent(view, config);
            if (config.containsKey("image")) {
                TextViewImageTask task = new TextViewImageTask(view, getImageUrl((String) config.get("image")));
                task.run();
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * A null map hides the view. A missing "visible" key shows it; only Boolean false hides it.
     */
    public boolean isVisible(Map config) {
        return config != null && !Boolean.FALSE.equals(config.get("visible"));
    }

    public void applyClickHandlerDefault(View v, Map config) {
        applyClickHandler(v, config, null);
    }

    public void applyButtonProperties(Button button, Map config) {
        applyTextViewProperties(button, config);
        applyClickHandlerDefault(button, config);
    }

    public void applyReversedOrder(LinearLayout layout, Map config) {
        if (isReversed(config)) {
            reverseChildViews(layout);
        }
    }

    /**
     * Pushes all children, removes them, then re-adds them by popping, so A, B, C becomes C, B, A.
     * They are removed first because a view can have only one parent.
     */
    private void reverseChildViews(LinearLayout layout) {
        if (layout == null) {
            return;
        }
        Stack<View> stack = new Stack<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            stack.push(layout.getChildAt(i));
        }
        layout.removeAllViews();
        while (!stack.isEmpty()) {
            layout.addView(stack.pop());
        }
    }

    /**
     * Reads the store locator settings map and counts only Boolean true.
     */
    public boolean isSectionValueEnabled(String key) {
        return isTrue(getFeatureObject(key));
    }

    @Nullable
    public Object getFeatureObject(String key) {
        if (settings != null && settings.getStoreLocatorSettings() != null) {
            return settings.getStoreLocatorSettings().get(key);
        }
        return null;
    }

    /**
     * Same as applyTextProperties, plus optional removal of horizontal padding.
     */
    private void applyAutoCompleteProperties(final ConfigurableAutoCompleteTextView view, Map config) {
        applyTextProperties(view, config);
        if (Boolean.TRUE.equals(config.get("no_padding"))) {
            view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
        }
    }

    public String getImageUrl(String key) {
        return imageUrls.get(key);
    }

    /**
     * A known image key loads the image. Otherwise the map's "color" becomes the background. The
     * click handler is applied in both cases.
     */
    private void applyImageProperties(ImageView view, Map config, boolean synchronous) {
        if (isVisible(config)) {
            String imageKey = (String) config.get("image");
            if (imageUrls.get(imageKey) != null) {
                loadImageInto(view, imageKey, synchronous);
            } else {
                Integer color = getColorFromMap(config);
                if (color != null) {
                    view.setBackgroundColor(color);
                }
            }
            applyClickHandlerDefault(view, config);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a visible config to the view by its concrete type. The synchronous option comes from
     * the control config and affects only image loading. The section's isReversed is applied
     * first, then the control's own value.
     */
    public void applyConfiguration(ConfigurableView view, Map config, Map<String, String> controlConfig) {
        if (config != null && isVisible(config)) {
            View configuredView = (View) view;
            configuredView.setVisibility(configuredView.getVisibility());
            boolean synchronous = controlConfig != null ? Boolean.parseBoolean(controlConfig.get("synchronous")) : false;
            if (view.getConfig() != null && view.getConfig().get("section") != null) {
                view.setReversed((Boolean) getSectionMap(view.getConfig().get("section")).get("isReversed"));
            }
            view.setReversed((Boolean) config.get("isReversed"));
            // Buttons are checked before text views, so a view matching both takes the button
            // path.
            if (view instanceof ConfigurableButton) {
                applyButtonProperties((ConfigurableButton) view, config);
            } else if (view instanceof ConfigurableTextView) {
                applyTextViewProperties((ConfigurableTextView) view, config);
            } else if (view instanceof ConfigurableImageView) {
                applyImageProperties((ConfigurableImageView) view, config, synchronous);
            } else if (view instanceof ConfigurableEditText) {
                applyEditTextProperties((ConfigurableEditText) view, config);
            } else if (view instanceof ConfigurableAutoCompleteTextView) {
                applyAutoCompleteProperties((ConfigurableAutoCompleteTextView) view, config);
            }
            return;
        }
        // Reached when the config is null or has "visible" false; both are logged as a missing
        // control.
        View configuredView = (View) view;
        configuredView.setVisibility(configuredView.getVisibility());
        logMissingControl(view, controlConfig);
    }

    /**
     * Looks up the control map in the bundled configuration using the "section" and "controlId"
     * entries, and passes the raw control config along for options.
     */
    @Override
    public void configure(ConfigurableView view, Map<String, String> config) {
        applyConfiguration(view, getControlMap(config), config);
    }

    /**
     * Logs only when both section and controlId are present.
     */
    private static void logMissingControl(ConfigurableView view, Map<String, String> config) {
        String section = config.get("section");
        String controlId = config.get("controlId");
        if (section != null && controlId != null) {
            FileLogger.logControlMissing(section, controlId);
        }
        if (view instanceof View) {
            View configuredView = (View) view;
            configuredView.setVisibility(configuredView.getVisibility());
        }
    }

    public String replaceDeviceModelName(String string) {
        if (string.contains("@DEVICE_MODEL_NAME")) {
            final Pattern deviceModelNamePattern = Pattern.compile("[@](?>DEVICE_MODEL_NAME|device_model_name)((?>.|\n|\r|\t| )*?)[@](?>DEVICE_MODEL_NAME|device_model_name)");
            Matcher matcher = deviceModelNamePattern.matcher(string);
            while (matcher.find()) {
                String value = matcher.group();
                String deviceName = matcher.group(1);
                if (deviceName != null) {
                    // String.replace swaps every identical span at once. The localised text may
                    // itself contain markers, which resolveString then replaces in turn.
                    string = string.replace(value, getLocalizedString(deviceName));
                }
            }
        }
        return string;
    }

    @NonNull
    public String getLocalizedString(@Nullable String key) {
        if (key == null) {
            return "";
        }

        if (AppPreferences.getInstance().getLanguage() == null) {
            Map<String, Object> localizationMap = metaConfig != null ? metaConfig.getLocalizations() : null;
            if (localizationMap != null) {
                // Prefer current locale
                Object localeObj = localizationMap.get(LocaleManager.getInstance().getCurrentLanguage());
                if (localeObj instanceof Map) {
                    String localizedString = (String) ((Map) localeObj).get(key);
                    if (localizedString != null) {
                        return localizedString;
                    }
                } else {
                    // Fallback to the default language
                    Object fallbackObj = localizationMap.get(LocaleManager.getInstance().getDefaultLanguage());
                    if (fallbackObj instanceof Map) {
                        String localizedString = (String) ((Map) fallbackObj).get(key);
                        if (localizedString != null) {
                            return localizedString;
                        }
                    }
                }
            }

            // try to find String in app resources
            try {
                Context aplicationContext = ManagersHelper.getCurrentActivity();
                if (aplicationContext != null) {
                    // getIdentifier returns 0 for an unknown name, which skips to the copytext
                    // lookup.
                    int resourceId = aplicationContext.getResources().getIdentifier(key, "string", "com.brarera.store.PMIAPPM06539");
                    if (resourceId != 0) {
                        return aplicationContext.getString(resourceId);
                    }
                }
            } catch (Exception e) {
                // do nothing, string key not found inside resources
            }
        }

        return resolveString(localizedStrings, key);
    }

    @NonNull
    public String getFormattedString(String key, Object... args) {
        if (key == null) {
            return "";
        }
        String format = getLocalizedString(key);
        try {
            format = String.format(format, args);
        } catch (IllegalFormatException ignored) {
        }
        return format;
    }

    @NonNull
    public String resolveString(Map<String, String> strings, @NonNull String key) {
        if (strings == null) {
            return key;
        }
        String value = strings.get(key);
        if (value != null) {
            return replaceDeviceModelName(value);
        }
        FileLogger.logTextNotFound(key);
        return key;
    }

    private String getServiceErrorHeader() {
        if (configuration.getSettings().containsKey("SERVICE_ERROR_HEADER")) {
            return getLocalizedString(configuration.getSettings().get("SERVICE_ERROR_HEADER").toString());
        }
        return "";
    }

    /**
     * Example: with a header "Error: " and a key listed in the bundled error messages, it returns
     * "Error: " plus the localised message; an unlisted key gives "Error: " plus the raw key.
     */
    public String getServiceErrorMessage(String key) {
        String header = getServiceErrorHeader();
        if (configuration.getErrorMessages().containsKey(key)) {
            return header + getLocalizedString(configuration.getErrorMessages().get(key).toString());
        }
        return header + key;
    }

    public void addIgnoredKey(String key) {
        if (ignoredKeys == null) {
            ignoredKeys = new HashSet<>();
        }
        ignoredKeys.add(key);
    }

    public void clearIgnoredKeys() {
        ignoredKeys = null;
    }

    /**
     * Returns the keys absent from existingKeys; for example, {a, b, c} against {a} gives {b, c}.
     */
    private Set<String> getMissingKeys(Set<String> existingKeys, Set<String> keys) {
        Set<String> missingKeys = new HashSet<>();
        for (String key : keys) {
            if (!existingKeys.contains(key)) {
                missingKeys.add(key);
            }
        }
        return missingKeys;
    }

    public float getDensity() {
        return density;
    }

    /**
     * Reads the bundled configuration, unlike getMediaLoaderConfig, which reads the downloaded
     * settings.
     */
    @Nullable
    public MediaLoaderConfig getPlatformConfig() {
        return configuration.getMediaLoaderConfig();
    }

    public boolean shouldConnectBeforeLogin() {
        Object value = getConfigValue("ENABLE_CONNECT_DEVICE_BEFORE_LOGIN_POPUP");
        if (value != null) {
            return Boolean.TRUE.equals(value);
        }
        return false;
    }

    /**
     * Downloaded platforms first, then the meta platforms, then an empty list.
     */
    public List<PlatformDescriptor> getHomeScreenPlatforms() {
        if (settings != null && settings.getPlatforms() != null) {
            return settings.getPlatforms();
        } else if (metaConfig != null && metaConfig.getPlatforms() != null) {
            return metaConfig.getPlatforms();
        } else {
            return Collections.emptyList();
        }
    }

    public MetaConfig getMetaConfig() {
        return metaConfig;
    }

    public boolean hasPairedDevice() {
        return productConfig != null;
    }

    /**
     * True when the selected platform has more than one country, or when the localization map does
     * not have exactly one entry.
     */
    public boolean hasMultipleDevices() {
        return getInstance().getLocalizedCountries().size() > 1 || !getInstance().hasSingleDevice();
    }

    /**
     * Downloaded list first, then the bundled list, then empty.
     */
    public List<PlatformEntry> getAlertList() {
        if (settings != null) {
            List<PlatformEntry> settingsList = settings.getYap2SupportedDevices();
            if (settingsList != null) return settingsList;
        }
        List<PlatformEntry> configurationList = configuration.getYap2SupportedDevices();
        if (configurationList != null) return configurationList;
        return Collections.emptyList();
    }

    @NonNull
    public RegistrationFeatures getRegistrationFeatures() {
        return (settings == null || settings.getRegistrationFeatures() == null) ? new RegistrationFeatures() : settings.getRegistrationFeatures();
    }

    public boolean isUsageDisplayDisabled() {
        return Boolean.TRUE.equals(getConfigValue("DISABLE_USAGE_DISPLAY_FROM_CONSENT_DATE"));
    }

    public String getDefaultLanguage() {
        return DEFAULT_LANGUAGE;
    }

    public boolean isYapDisabled() {
        if (Boolean.TRUE.equals(getConfigValue("DISABLE_YAP"))) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isYap2Enabled() {
        if (Boolean.TRUE.equals(getConfigValue("ENABLE_YAP_2"))) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPrivacyAccepted() {
        if (settings != null) {
            PrivacyConfig config = settings.getRestrictedMarketSettings();
            if (config != null) {
                return config.isAccepted();
            }
        }
        return false;
    }

    /**
     * ENABLE_DEVICE_REGISTRATION true defers to the user preference, default true. False blocks
     * registration when a REGISTRATION URL map is configured, and otherwise defers to the
     * preference. Absent also defers to the preference.
     */
    public boolean isDeviceRegistrationFlagEnabled() {
        Object value = getConfigValue("ENABLE_DEVICE_REGISTRATION");
        if (value instanceof Boolean) {
            if ((Boolean) value) {
                return isDeviceRegistrationEnabled();
            } else {
                if (hasRegistrationTokenFlag()) {
                    return false;
                } else {
                    return isDeviceRegistrationEnabled();
                }
            }
        } else {
            return isDeviceRegistrationEnabled();
        }
    }

    private boolean isDeviceRegistrationEnabled() {
        return UserSettings.getInstance().getBooleanPreference("EnableDeviceRegistration", true);
    }

    private boolean hasRegistrationTokenFlag() {
        return getUrlMap("REGISTRATION") != null;
    }

    public Boolean getUsbEnabledFlag() {
        if (settings != null && settings.getProductSettings() != null) {
            return settings.getProductSettings().getUsbEnabled();
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * Clears only the shared reference. The next getInstance builds an empty manager, and objects
     * already holding this one keep its state.
     */
    public void reset() {
        instance = null;
    }

    /**
     * A downloaded meta file replaces metaConfig as MetaConfigOnline and returns true. When the
     * file is missing, the existing meta is re-applied and a failure event is tracked. Only
     * IOException is caught; unchecked parsing exceptions reach the caller.
     */
    public boolean loadOnlineMetaConfiguration() {
        Gson gson = new Gson();
        InputStream stream = null;

        try {
            File fileInDataDir = ContentDownloader.getInstance().getFileInDataDir("configuration/downloaded/");
            File localFile = new File(fileInDataDir.getAbsolutePath(), ConfigurationFileNames.getMetaFileName());
            if (localFile.exists()) {
                stream = new FileInputStream(localFile);
                InputStreamReader reader = new InputStreamReader(stream);
                metaConfig = gson.fromJson(reader, MetaConfigOnline.class);
                reloadMetaConfiguration();
                return true;
            } else {
                if (metaConfig != null) {
                    reloadMetaConfiguration();
                }
                AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(new MessageDetails("Online Meta Configuration initialization failed")));
            }

        } catch (IOException e) {
            AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(new MessageDetails("Online Meta Configuration initialization failed")));
            e.getMessage();
        } finally {
            StreamUtils.closeQuietly(stream);
        }
        return false;
    }

    /**
     * Returns true only after a successful parse. A missing file or failure returns false and
     * keeps any earlier downloaded config.
     */
    public boolean loadDownloadedErrorGrouping() {
        Gson gson = new Gson();
        InputStream stream = null;
        try {
            File fileInDataDir = ContentDownloader.getInstance().getFileInDataDir("configuration/downloaded/");
            File localFile = new File(fileInDataDir.getAbsolutePath(),
                    ContentDownloader.getUtilityPackagePrefix() + "error_grouping_v3.json");
            if (!localFile.exists()) {
                return false;
            }
            stream = new FileInputStream(localFile);
            remoteErrorGroupingConfig = gson.fromJson(new InputStreamReader(stream), ErrorGroupingConfig.class);
        } catch (Exception ignored) {
            return false;
        } finally {
            StreamUtils.closeQuietly(stream);
        }
        return true;
    }

    public void loadDownloadedAdConfig() {
        Gson gson = new Gson();
        InputStream stream = null;
        try {
            File fileInDataDir = ContentDownloader.getInstance().getFileInDataDir("configuration/downloaded/");
            File localFile = new File(fileInDataDir.getAbsolutePath(),
                    ContentDownloader.getUtilityPackagePrefix() + "ad_config_v1.json");
            if (localFile.exists()) {
                stream = new FileInputStream(localFile);
                remoteAdConfig = gson.fromJson(new InputStreamReader(stream), DiagnosticConfig.class);
            }
        } catch (Exception ignored) {
        } finally {
            StreamUtils.closeQuietly(stream);
        }
    }

    /**
     * Needs the bundled copytext map, the downloaded settings and a stored language. The
     * language's copytext file, with the utility prefix, is merged with putAll. For example,
     * bundled {A:1, B:2} plus downloaded {B:3, C:4} gives {A:1, B:3, C:4}.
     */
    private void loadDownloadedLocalization(Gson gson) {
        if (localizedStrings != null && settings != null && AppPreferences.getInstance().getLanguage() != null) {
            LocaleConfig config = settings.getLocalizationMap().get(AppPreferences.getInstance().getLanguage());
            if (config != null) {
                String stringsFileName = config.getCopytextFile();
                if (stringsFileName != null) {
                    InputStream stream = null;
                    try {
                        File fileInDataDir = ContentDownloader.getInstance().getFileInDataDir("configuration/downloaded/");
                        File localFile = new File(fileInDataDir.getAbsolutePath(),
                                ContentDownloader.getUtilityPackagePrefix() + stringsFileName);
                        if (localFile.exists()) {
                            stream = new FileInputStream(localFile);
                            InputStreamReader reader = new InputStreamReader(stream);
                            LocalizedText localizedText = gson.fromJson(reader, LocalizedText.class);
                            Map<String, String> phoneStringsMap = localizedText.getText();
                            localizedStrings.putAll(phoneStringsMap);
                        }
                    } catch (Exception ignored) {
                    } finally {
                        StreamUtils.closeQuietly(stream);
                    }
                }
            }
        }
    }

    /**
     * Downloaded config wins over the bundled one; null when neither loaded.
     */
    @Nullable
    public ErrorGroupingConfig getErrorGroupingConfig() {
        if (remoteErrorGroupingConfig != null) {
            return remoteErrorGroupingConfig;
        } else if (errorGroupingConfig != null) {
            return errorGroupingConfig;
        }
        return null;
    }

    @Nullable
    public DiagnosticConfig getRemoteAdConfigOrLocal() {
        if (remoteAdConfig != null) {
            return remoteAdConfig;
        } else if (adConfig != null) {
            return adConfig;
        }
        return null;
    }

    /**
     * Looks up by error code in whichever config getErrorGroupingConfig picks.
     */
    @Nullable
    public ConnectedCareErrorInfo getErrorGroup(String key) {
        ErrorGroupingConfig errorGroupingConfig = getErrorGroupingConfig();
        return errorGroupingConfig != null ? errorGroupingConfig.getErrorsByCode().get(key) : null;
    }

    public void setListener(ConfigurationListener listener) {
        this.listener = listener;
    }

    public boolean hasMeta() {
        return metaConfig != null;
    }

    public String getMetaName() {
        if (metaConfig != null) {
            return metaConfig.getName();
        }
        return null;
    }

    public String getMetaCode() {
        if (metaConfig != null) {
            return metaConfig.getCode();
        }
        return null;
    }

    /**
     * Reads the entry's text from the pairing screen settings; null when any level is missing.
     */
    @Nullable
    public String getGroupedErrorText(String key) {
        if (settings != null && settings.getDevicePairingScreenSettings() != null
                && settings.getDevicePairingScreenSettings().getEntries() != null
                && (settings.getDevicePairingScreenSettings().getEntries().get(key) != null)) {
            return settings.getDevicePairingScreenSettings().getEntries().get(key).getText();
        } else {
            return null;
        }
    }

    @Nullable
    public IqosClubConfig getIqosClubConfig() {
        if (settings != null) {
            return settings.getDevicePairingScreenSettings();
        }
        return null;
    }

    /**
     * Looks up by error name in whichever config getErrorGroupingConfig picks.
     */
    @Nullable
    public ConnectedCareErrorInfo getErrorGroupByName(String key) {
        ErrorGroupingConfig errorGroupingConfig = getErrorGroupingConfig();
        return errorGroupingConfig != null ? errorGroupingConfig.getErrorsByName().get(key) : null;
    }

    @Nullable
    public IqosClubSettings getRegistrationPopupConfig() {
        if (settings != null) {
            return settings.getIqosClubSettings();
        } else {
            return null;
        }
    }

    /**
     * Downloaded ranges first, then the bundled ones, unlike getDalsarenSessionRanges, which
     * returns null without settings.
     */
    public DalsarenSessionRanges getRegistrationConfig() {
        if (settings != null) {
            DalsarenSessionRanges config = settings.getDalsarenSessionRanges();
            if (config != null) {
                return config;
            }
        }
        return configuration.getDalsarenSessionRanges();
    }

    @Nullable
    public ClientConfig getSabani6ProductConfig(String productName) {
        if (settings != null && settings.getProductSettings() != null) {
            return settings.getProductSettings().getProducts().get(productName);
        } else {
            return null;
        }
    }

    @Nullable
    public AutoDeliverySettings getAnalyticsConfig() {
        if (settings != null) {
            return settings.getIxnoTorSettings();
        } else {
            return null;
        }
    }

    @Nullable
    public CampaignSettings getCampaignSettings() {
        if (settings != null) {
            return settings.getCampaignSettings();
        }
        return null;
    }

    @Nullable
    public SurveySettings getSurveySettings() {
        if (settings != null) {
            return settings.getSurveySettings();
        }
        return null;
    }

    @NonNull
    public List<SupportItem> getHomeServiceItems() {
        // This getter and the three after it dereference settings directly, so the downloaded
        // settings must be loaded.
        if (settings.getNbw2Settings() != null && settings.getNbw2Settings().getItems() != null) {
            return settings.getNbw2Settings().getItems();
        }
        return Collections.emptyList();
    }

    public boolean hasBanners() {
        // A null BannersEnabled value counts as no banners.
        if (settings.getNbw2Settings() != null && settings.getNbw2Settings().getBannersEnabled() != null) {
            return settings.getNbw2Settings().getBannersEnabled();
        } else {
            return false;
        }
    }

    @NonNull
    public List<HomeSection.SectionType> getCardList() {
        if (settings.getNbw2Settings() != null && settings.getNbw2Settings().getCards() != null) {
            return settings.getNbw2Settings().getCards();
        } else {
            return Collections.emptyList();
        }
    }

    @NonNull
    public List<HomeSection.SectionType> getNotificationList() {
        if (settings.getNbw2Settings() != null && settings.getNbw2Settings().getNotifications() != null) {
            return settings.getNbw2Settings().getNotifications();
        } else {
            return Collections.emptyList();
        }
    }

    @Nullable
    public Nbw2UsageSettings getUsageScreenConfiguration() {
        if (settings != null) {
            return settings.getNbw2UsageSettings();
        } else {
            return null;
        }
    }

    @Nullable
    public UsageScreenSettings getUsageScreenSettings() {
        if (settings != null) {
            return settings.getUsageScreenSettings();
        } else {
            return null;
        }
    }

    public Map<String, LocaleConfig> getLocalizationMap() {
        if (settings != null) {
            return settings.getLocalizationMap();
        } else {
            return configuration.getLocales();
        }
    }

    /**
     * Downloaded locales, then meta localizations, then bundled locales.
     */
    public Set<String> getLocaleKeys() {
        if (settings != null) {
            return settings.getLocalizationMap().keySet();
        }
        if (metaConfig != null) {
            return metaConfig.getLocalizations().keySet();
        }
        return configuration.getLocales().keySet();
    }

    @Nullable
    public ForYouCard getDeviceFeatureInfo(String key) {
        if (settings != null) {
            Map<String, ForYouCard> infoMap = settings.getForYouSettings();
            if (infoMap != null) {
                return infoMap.get(key);
            }
        }
        return null;
    }

    public Map<String, QsgItemList> getRemoteTextMap() {
        if (settings != null) {
            return settings.getQuickStartGuideForDeviceSettings();
        } else {
            return null;
        }
    }

    @Nullable
    public RegistrationFailPopupsSettings getRegistrationFailPopupsSettings() {
        if (settings != null) {
            return settings.getRegistrationFailPopupsSettings();
        }
        return null;
    }

    @NonNull
    public OnboardingSettings getOnboardingConfig() {
        if (settings != null && settings.getOnboardingConfig() != null) {
            return settings.getOnboardingConfig();
        }
        return new OnboardingSettings();
    }

    public FaqCatalog getFAQConfigFromStore() {
        if (settings != null) {
            return settings.getFaqSection();
        } else {
            return null;
        }
    }

    public boolean isValueTrue(Object key1, Object key2) {
        return isTrue(getMapValueFromKeys(key1, key2));
    }

    /**
     * Country or platform service URLs first, then the product config's services.
     */
    @Nullable
    public ServiceUrls getActiveDeviceConfig() {
        if (deviceInfo != null) {
            return deviceInfo;
        } else if (productConfig != null) {
            return productConfig.getServices();
        } else {
            return null;
        }
    }

    @Nullable
    public TradeInConfig getDeviceRule(String key) {
        if (settings != null && settings.getTradeInSettings() != null) {
            return settings.getTradeInSettings().get(key);
        }
        return null;
    }

    @Nullable
    public Object getMapValueFromKeys(Object mapKey, Object key) {
        if (mapKey != null && key != null) {
            if (settings != null) {
                Map<String, Object> map = settings.getMapByKey(mapKey);
                if (map != null) {
                    return map.get(key);
                }
            }
        }
        return null;
    }

    public LinkedHashMap<String, LocaleConfig> getDeviceMapCopy() {
        if (settings != null) {
            return settings.getLocalizationMap();
        }
        return configuration.getLocales();
    }

    /**
     * Casts the bundled value; a non-map value throws ClassCastException.
     */
    public Map getSectionMapByKey(String key, String type) {
        return (Map) getRawValue(key, type);
    }

    public Map<String, Boolean> getFlagMap() {
        if (settings != null && settings.getDeviceCarouselItemPresence() != null) {
            return settings.getDeviceCarouselItemPresence();
        }
        return Collections.emptyMap();
    }

    /**
     * Needs the section-flags master switch on; everything else defaults to false, unlike
     * isFlagEnabledForSection, which defaults to true.
     */
    public boolean isSectionFlagEnabled(@NonNull String section, @NonNull String key) {
        if (getSettingsProperties() != null && getSettingsProperties().isSectionFlagsEnabled() && getSettingsProperties().getSectionFlags() != null) {
            Map<String, Boolean> sectionFlags = (Map) getSettingsProperties().getSectionFlags().get(section);
            if (sectionFlags != null) {
                return isTrue(sectionFlags.get(key));
            }
        }
        return false;
    }

    public Object getRawValue(String section, String key) {
        return configuration.getValue(section, key);
    }

    public Map<String, Object> getSectionMap(String section) {
        return configuration.getSection(section);
    }

    /**
     * Dereferences settings; getMapList adds the null check and an empty-list fallback.
     */
    public ArrayList<Map> getSectionList(String key) {
        return settings.getConsumerProfileOptionsFor(key);
    }

    @Deprecated
    public boolean isPopupEnabledLegacy(String key) {
        return getSettingsProperties() != null && getSettingsProperties().getPopups() != null && isTrue(getSettingsProperties().getPopups().get(key));
    }

    @Nullable
    public CountryConfig getSettingsInfo() {
        if (settings != null) {
            return settings.getCountryConfig();
        }
        return null;
    }

    @Nullable
    private SettingsProperties getSettingsProperties() {
        if (settings != null) {
            return settings.getDeviceSettingsScreenSettings();
        }
        return null;
    }

    public String getSettingsTitle() {
        if (getSettingsProperties() != null && getSettingsProperties().getTitle() != null) {
            return getSettingsProperties().getTitle();
        }
        return "";
    }

    public Map getAppSettings() {
        if (settings != null) {
            return settings.getAppSettingsScreenSettings();
        }
        return null;
    }

    @Nullable
    public PopupConfig getOptionConfig(String key) {
        if (configuration != null) {
            return configuration.getOption(key);
        }
        return null;
    }

    /**
     * A key missing from the map gives null; only missing properties give an empty list.
     */
    public List<DeviceFeatureItem> getSabani6FeaturesByKey(String key) {
        if (getSettingsProperties() != null && getSettingsProperties().getDeviceFeatures() != null) {
            return (List) getSettingsProperties().getDeviceFeatures().get(key);
        }
        return Collections.emptyList();
    }

    public HomeConfig getFeatureData() {
        if (settings != null) {
            return settings.getHomeSettings();
        } else {
            return null;
        }
    }

    public DalsarenSessionRanges getDalsarenSessionRanges() {
        if (settings != null) {
            return settings.getDalsarenSessionRanges();
        }
        return null;
    }

    @Nullable
    public GoogleStoreReviewSettings getReviewSettings() {
        if (settings != null) {
            return settings.getGoogleStoreReviewSettings();
        }
        return null;
    }

    public Map<String, ContentList> getContentLists() {
        if (settings != null) {
            return settings.getCleanInstructionSettings();
        }
        return null;
    }

    @Nullable
    public Map<String, ContentList> getCarouselContentLists() {
        if (settings != null) {
            return settings.getCleanHolderInstructionSettings();
        }
        return null;
    }

    @Nullable
    public Map<String, FirmwareUpdateItem> getFirmwareUpdates() {
        if (settings != null) {
            return settings.getFwUpdateSettings();
        }
        return null;
    }

    public Map<String, Screen> getScreens() {
        if (settings != null) {
            return settings.getTipsSettings();
        }
        return null;
    }

    @NonNull
    public LegalSettings getLegalSettings(String key) {
        if (settings.getLegalSettings() != null && settings.getLegalSettings().containsKey(key)) {
            return settings.getLegalSettings().get(key);
        }
        return new LegalSettings();
    }

    public List<LegalAndPrivacySettings.LegalLink> getLegalLinks() {
        if (settings != null && settings.getLegalAndPrivacySettings() != null && settings.getLegalAndPrivacySettings().getLinks() != null) {
            return settings.getLegalAndPrivacySettings().getLinks();
        }
        return new ArrayList<>();
    }

    @Nullable
    public TipsItem getTips(String key) {
        if (settings != null && settings.getTipsSectionSettings() != null) {
            return settings.getTipsSectionSettings().get(key);
        }
        return null;
    }

    @Nullable
    public String getDefaultPlatform() {
        if (settings != null) {
            return settings.getDefaultPlatform();
        }
        return null;
    }

    @Nullable
    public Nbw2AccountSettings getAccountScreenSettings() {
        if (settings != null) {
            return settings.getNbw2AccountSettings();
        }
        return null;
    }

    /**
     * Downloaded information first, then meta. It picks the stored platform's entry, using a fixed
     * fallback key when none is stored. The current language's map is returned only when
     * ADDITIONAL_IMPORTANT_INFORMATION_ENABLED is Boolean true; otherwise the result is empty.
     */
    @NonNull
    public Map<String, Object> getAdditionalInformation() {
        Map<String, Map<String, Object>> informationMap;
        if (settings != null && settings.getMetaImportantInformation() != null) {
            informationMap = settings.getMetaImportantInformation();
        } else if (metaConfig != null && metaConfig.getAdditionalInformation() != null) {
            informationMap = metaConfig.getAdditionalInformation();
        } else {
            informationMap = null;
        }
        if (informationMap != null) {
            String platformName = AppPreferences.getInstance().getPlatformName();
            Map<String, Object> information = informationMap.get(platformName == null ? "PMI" : platformName);
            if (information != null && isTrue(information.get("ADDITIONAL_IMPORTANT_INFORMATION_ENABLED"))) {
                return ValueConverter.toMap(information.get(LocaleManager.getInstance().getCurrentLanguage()));
            }
        }
        return Collections.emptyMap();
    }

    public boolean isNonMandatoryRegistration() {
        return Boolean.TRUE.equals(getConfigValue("IS_NON_MANDATORY_REGISTRATION_ENABLED"));
    }

    public boolean isConnectivityMethodScreenEnabled() {
        return Boolean.TRUE.equals(getConfigValue("CHOOSE_CONNECTIVITY_METHOD_SCREEN_ENABLED"));
    }

    public boolean isWeekStartsSunday() {
        return Boolean.TRUE.equals(getConfigValue("IS_USAGE_WEEK_STARTS_FROM_SUNDAY"));
    }

    public AccountSettings getAppFlagConfig() {
        if (settings != null) {
            return settings.getAccountSettings();
        }
        return null;
    }

    @Nullable
    public ExperienceInsight getStoreConfig() {
        if (settings != null) {
            return settings.getExperienceInsight();
        }
        return null;
    }

    @Nullable
    public ExperienceData getUsageConfig() {
        // Reads the insight through getStoreConfig's null checks before going into its data.
        if (getStoreConfig() != null) {
            return settings.getExperienceInsight().getExperienceData();
        }
        return null;
    }

    @Nullable
    public RemainingExperiencesCalculationConstants getActionConfig(String key) {
        if (settings != null && settings.getRemainingExperiencesCalculationConstants() != null) {
            return settings.getRemainingExperiencesCalculationConstants().get(key);
        }
        return null;
    }

    public boolean shouldShowExperienceInsight() {
        return Boolean.TRUE.equals(getConfigValue("SHOULD_SHOW_EXPERIENCE_INSIGHT_BANNER"));
    }

    @Nullable
    public OfflineModeFaqItem getOfflineFaqItem(String key) {
        if (settings != null && settings.getFaqItemsPointers() != null && settings.getFaqItemsPointers().getDeviceDisconnectedPointers() != null) {
            return settings.getFaqItemsPointers().getDeviceDisconnectedPointers().get(key);
        }
        return null;
    }

    @Nullable
    public OfflineModeFaqItem getOfflineModeFaqItem() {
        if (settings != null) {
            return settings.getOfflineModeFaqItem();
        }
        return null;
    }

    @NonNull
    public List<DeviceEntry> getDevices() {
        return Optional.ofNullable(settings).map(AppSettings::getDevices).orElse(Collections.<DeviceEntry>emptyList());
    }

    @NonNull
    public MediaLoaderConfig getMediaLoaderConfig() {
        return Optional.ofNullable(settings).map(AppSettings::getMediaLoaderConfig).orElse(new MediaLoaderConfig());
    }

    @Nullable
    public Object getSectionValue(String key) {
        if (settings != null && settings.getNavigationMoreSettings() != null) {
            return settings.getNavigationMoreSettings().get(key);
        }
        return null;
    }

    public LocaleConfig getDefaultLocalization() {
        return configuration.getLocalization(configuration.getSettings().get("DEFAULT_LOCALIZATION").toString());
    }

    /**
     * The downloaded localization for the current language comes first. Otherwise it uses the
     * bundled one named by DEFAULT_LOCALIZATION, which must exist in the bundled settings.
     */
    public LocaleConfig getCurrentLocalization() {
        LocaleConfig currentLocalization = null;
        if (settings != null) {
            currentLocalization = settings.getLocalization(LocaleManager.getInstance().getCurrentLanguage());
        }
        if (currentLocalization == null) {
            currentLocalization = configuration.getLocalization(configuration.getSettings().get("DEFAULT_LOCALIZATION").toString());
        }
        return currentLocalization;
    }

    /**
     * Returns the locale's GMB code from the active localization map; null for unknown or null
     * locales.
     */
    @Nullable
    public String getLocalizationCode(String locale) {
        Map<String, LocaleConfig> languageMap = getInstance().getLocalizationMap();
        if (locale != null && languageMap != null) {
            LocaleConfig config = languageMap.get(locale);
            if (config != null) {
                return config.getGmbLocaleCode();
            }
        }
        return null;
    }

    @Nullable
    public String getLocalizationName() {
        LocaleConfig localeConfig = getCurrentLocalization();
        if (localeConfig != null) {
            return ValueConverter.cast(localeConfig.getName(), String.class);
        } else {
            return null;
        }
    }

    /**
     * Writes the fixed country value to preferences and returns it, whatever was stored before.
     */
    public String getCountryCode() {
        AppPreferences.getInstance().setCountry("CY");
        return "CY";
    }

    @Nullable
    public String getSettingsName() {
        if (settings != null) {
            return settings.getName();
        }
        return null;
    }

    /**
     * Without downloaded labels it reads the meta config, which must then be loaded.
     */
    @Nullable
    public Map<String, Object> getAllConfigValues() {
        if (settings != null && settings.getForceUpdateLabels() != null) {
            return settings.getForceUpdateLabels();
        }
        return metaConfig.getForceUpdateLabels();
    }

    public boolean isReversed(@Nullable Map config) {
        return config != null && Boolean.TRUE.equals(config.get("isReversed"));
    }

    /**
     * Uses the first platform whose code matches the stored platform name, ignoring case. If that
     * platform lists countries, the country matching the market code supplies the service URLs;
     * the last match wins, and no match leaves deviceInfo unchanged. A platform without a country
     * list supplies its own URLs.
     */
    private void selectStoreConfig(List<PlatformDescriptor> platformConfigs) {
        if (platformConfigs != null) {
            for (PlatformDescriptor config : platformConfigs) {
                if (AppPreferences.getInstance().getPlatformName().equalsIgnoreCase(config.getCode())) {
                    storeId = config.getStoreId();
                    userApiBase = config.getUserApi();
                    smsUserApiBase = config.getSmsUserApi();
                    localizationName = config.getLocalizationName();
                    if (config.getCountries() != null) {
                        for (LocalizedCountry country : config.getCountries()) {
                            if (country.getIsoCode() != null && country.getIsoCode().equalsIgnoreCase(AppPreferences.getInstance().getMarketCode())) {
                                deviceInfo = country.getServices();
                            }
                        }
                        return;
                    }
                    deviceInfo = config.getServiceUrls();
                    return;
                }
            }
        }
    }

    /**
     * SMS logins use the SMS API base; all others use the standard one.
     */
    public String getApiUrl() {
        return AppPreferences.getInstance().isLoginBySms() ? smsUserApiBase : userApiBase;
    }

    public String getSecondaryApiKey() {
        return AppPreferences.getInstance().isLoginBySms() ? localizationName : "API_KEY_PLACEHOLDER";
    }

    public String getDebugSectionCode() {
        DebugConfig config = DebugConfig.loadConfig();
        if (config != null && config.getConfigurationName() != null) {
            return config.getConfigurationName();
        }
        return "";
    }

    /**
     * Returns storeId when non-empty; otherwise it needs productConfig to be loaded.
     */
    public String getCurrentDeviceName() {
        String currentStoreId = storeId;
        if (currentStoreId != null && !currentStoreId.isEmpty()) {
            return storeId;
        }
        return productConfig.getApplicationCode();
    }

    @Nullable
    public String getLocalizedCountryName(String code) {
        for (LocalizedCountry country : getInstance().getLocalizedCountries()) {
            if (country.getIsoCode() != null && country.getIsoCode().equalsIgnoreCase(code)) {
                return country.getName();
            }
        }
        return null;
    }

    /**
     * Countries of the platform matching the stored platform name; empty when none match.
     */
    public List<LocalizedCountry> getLocalizedCountries() {
        for (PlatformDescriptor platform : getHomeScreenPlatforms()) {
            if (platform.getCode() != null && platform.getCode().equalsIgnoreCase(AppPreferences.getInstance().getPlatformName()) && platform.getCountries() != null) {
                return platform.getCountries();
            }
        }
        return Collections.emptyList();
    }

    public ClientConfig getProductConfig() {
        return productConfig;
    }

    /**
     * Clears productConfig first, so a failed lookup leaves hasPairedDevice false. It finds the
     * R.string field with the given name through reflection and parses that string resource as a
     * ClientConfig.
     */
    public void loadDeviceConfig(Gson gson, String deviceConfigName, Context context) {
        productConfig = null;
        if (deviceConfigName != null) {
            context.getResources().getIdentifier(deviceConfigName, "string", context.getPackageName());
            context.getResources().getIdentifier("PRD", "string", context.getPackageName());
            int updatedDeviceId = getStaticIntField(deviceConfigName, R.string.class);
            getStaticIntField("PRD", R.string.class);
            if (updatedDeviceId == 0 && "STORE".equals(deviceConfigName)) {
                // Resource id of the STORE configuration string
                updatedDeviceId = R.string.STORE;
            }

            // Only a positive resource id is read; 0 means no such field was found.
            if (updatedDeviceId > 0) {
                String updatedDeviceConfig = context.getResources().getString(updatedDeviceId);
                productConfig = gson.fromJson(updatedDeviceConfig, ClientConfig.class);
            }

            if (updatedDeviceId == 0) {
                getStaticIntField(deviceConfigName, R.string.class);
                getStaticIntField("PRD", R.string.class);
            }

            String packageName = context.getPackageName();
            context.getResources().getIdentifier(deviceConfigName, "string", packageName);
            context.getResources().getIdentifier("PRD", "string", packageName);

            try {
                R.string.class.getField(deviceConfigName).getInt(null);
                R.string.class.getField("PRD").getInt(null);
            } catch (IllegalAccessException | NoSuchFieldException e) {
            }

        }
    }

    /**
     * Reads a static int field by reflection; the object passed to getInt is ignored for static
     * fields. Any failure gives 0.
     */
    public static int getStaticIntField(String fieldName, Class<?> clazz) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            return field.getInt(field);
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * True only when the active localization map has exactly one entry.
     */
    public boolean hasSingleDevice() {
        Map<String, LocaleConfig> localizationMap = getInstance().getLocalizationMap();
        return localizationMap != null && localizationMap.size() == 1;
    }

    @Nullable
    public boolean isConfigEntryEnabled() {
        return getConfigEntry() != null;
    }

    /**
     * The one device name the diagnostic screens show instead of the model's; null when unset.
     */
    @Nullable
    public TranslationEntry getConfigEntry() {
        AdvancedDiagnosticsSettings config = getFeatureConfig();
        return config != null ? config.getDeviceName() : null;
    }

    public AdvancedDiagnosticsSettings getFeatureConfig() {
        return settings != null ? settings.getAdvancedDiagnosticsSettings() : null;
    }

    @Nullable
    public AssetCatalog getAssetCatalog() {
        if (settings != null) {
            return settings.getKodakFeaturesSettings();
        } else {
            return null;
        }
    }

    @Nullable
    public IqosClubSettings getRegistrationPopupSettings() {
        if (settings != null) {
            return settings.getIqosClubSettings();
        }
        return null;
    }

    /**
     * Returns the name of the platform whose code matches the given value, ignoring case.
     */
    @Nullable
    public String getLocalizedName(String locale) {
        if (locale != null) {
            for (PlatformDescriptor config : ConfigManager.getInstance().getHomeScreenPlatforms()) {
                if (locale.equalsIgnoreCase(config.getCode())) {
                    return config.getName();
                }
            }
        }
        return null;
    }

    @Nullable
    private String getTextFromMap(@Nullable Map map) {
        if (map == null) {
            return null;
        }

        return (String) map.get("text");
    }

    @Nullable
    public ConnectionLoaderSettings getIqosClubSettings() {
        if (settings != null) {
            return settings.getConnectionLoaderSettings();
        } else {
            return null;
        }
    }

    /**
     * Needs both "section" and "controlId". A lookup that finds nothing in the bundled
     * configuration is logged before null is returned.
     */
    @Nullable
    public Object getControlValue(Map<String, String> config) {
        String section = config.get("section");
        String controlId = config.get("controlId");
        if (section != null && controlId != null) {
            Object value = getRawValue(section, controlId);
            if (value == null) {
                FileLogger.logControlMissing(section, controlId);
            }
            return value;
        }
        return null;
    }

    @Nullable
    public Map getControlMap(Map<String, String> config) {
        return (Map) getControlValue(config);
    }

    /**
     * True only when the bundled section's isReversed is Boolean true.
     */
    public boolean isSectionEnabled(@NonNull String section) {
        return isReversed(getSectionMap(section));
    }

    /**
     * Builds under the same lock that loadAllConfigurations holds while updating.
     */
    public ConnectionManager.ConnectionState getConnectionConfig() {
        synchronized (connectionConfigBuilder) {
            return this.connectionConfigBuilder.build();
        }
    }

    public BleTimeouts getBleTimeoutsConfig() {
        return bleTimeouts;
    }

    /**
     * Resolves a drawable by name in the app package using the current activity; null when there
     * is no activity or the name is unknown.
     */
    @Nullable
    public Drawable getDrawable(String name) {
        Context context = ManagersHelper.getCurrentActivity();
        if (context != null && name != null) {
            int drawableId = getDrawableId(context, name);
            if (drawableId != 0) {
                return ResourcesCompat.getDrawable(context.getResources(), drawableId, null);
            }
        }
        return null;
    }

    private int getDrawableId(@Nullable Context context, @Nullable String name) {
        if (context != null && name != null) {
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return 0;
    }

    /**
     * Each of the nine keys maps to its text, or to the key itself when the text is absent. For
     * example, {WELCOME_TO: "Hi"} gives WELCOME_TO to "Hi" and the other eight keys mapped to
     * themselves.
     */
    private Map<String, String> getFallbackStrings(@NonNull Map<String, String> strings) {
        Map<String, String> fallbackStrings = new HashMap<>();
        String separatorText = strings.get("STORE_LOCATOR_SEPARATOR_TEXT");
        String dynamicToken = strings.get("DEFAULT_DYNAMIC_TOKEN");
        String unknownServerError = strings.get("MESSAGE_UNKNOWN_SERVER_ERROR");
        String welcomeTo = strings.get("WELCOME_TO");
        String noInternetText = strings.get("SPLASH_NO_INTERNET_CONNECTION_TEXT");
        String backendDownMessage = strings.get("BACKEND_DOWN_ERROR_POPUP_SCENARIO1_MESSAGE_TEXT");
        String backendDownButton = strings.get("BACKEND_DOWN_ERROR_POPUP_BUTTON_TEXT");
        String profileErrorMessage = strings.get("GET_PROFILE_ERROR_404_POPUP_MESSAGE_TEXT");
        String profileErrorButton = strings.get("GET_PROFILE_ERROR_404_POPUP_BUTTON_TEXT");
        fallbackStrings.put("STORE_LOCATOR_SEPARATOR_TEXT", separatorText == null ? "STORE_LOCATOR_SEPARATOR_TEXT" : separatorText);
        fallbackStrings.put("DEFAULT_DYNAMIC_TOKEN", dynamicToken == null ? "DEFAULT_DYNAMIC_TOKEN" : dynamicToken);
        fallbackStrings.put("MESSAGE_UNKNOWN_SERVER_ERROR", unknownServerError == null ? "MESSAGE_UNKNOWN_SERVER_ERROR" : unknownServerError);
        fallbackStrings.put("WELCOME_TO", welcomeTo == null ? "WELCOME_TO" : welcomeTo);
        fallbackStrings.put("SPLASH_NO_INTERNET_CONNECTION_TEXT", noInternetText == null ? "SPLASH_NO_INTERNET_CONNECTION_TEXT" : noInternetText);
        fallbackStrings.put("BACKEND_DOWN_ERROR_POPUP_SCENARIO1_MESSAGE_TEXT",
                backendDownMessage == null ? "BACKEND_DOWN_ERROR_POPUP_SCENARIO1_MESSAGE_TEXT" : backendDownMessage);
        fallbackStrings.put("BACKEND_DOWN_ERROR_POPUP_BUTTON_TEXT", backendDownButton == null ? "BACKEND_DOWN_ERROR_POPUP_BUTTON_TEXT" : backendDownButton);
        fallbackStrings.put("GET_PROFILE_ERROR_404_POPUP_MESSAGE_TEXT",
                profileErrorMessage != null ? profileErrorMessage : "GET_PROFILE_ERROR_404_POPUP_MESSAGE_TEXT");
        fallbackStrings.put("GET_PROFILE_ERROR_404_POPUP_BUTTON_TEXT", profileErrorButton == null ? "GET_PROFILE_ERROR_404_POPUP_BUTTON_TEXT" : profileErrorButton);
        return fallbackStrings;
    }

    /**
     * Does nothing until isReady holds. Minute values are converted to milliseconds, so 2.5 gives
     * 150,000 ms. The update interval is accepted only from 1 minute up. Absent values keep the
     * previous timeouts. The charged notification stays on unless explicitly false.
     */
    private void applyBleSettings() {
        if (isReady()) {
            Double updateInterval = ValueConverter.cast(getInstance().getConfigValue("BLE_UPDATE_INTERVAL"), Double.class);
            if (updateInterval != null && updateInterval >= 1) {
                bleTimeouts.setUpdateInterval((long) (updateInterval * 60 * 1000));
            }

            Double ejectedTimeout = ValueConverter.cast(getInstance().getConfigValue("HOLDER_EJECTED_TIMEOUT_M"), Double.class);
            if (ejectedTimeout != null) {
                bleTimeouts.setEjectedTimeout((long) (ejectedTimeout * 60 * 1000));
            }
            Double chargingTimeout = ValueConverter.cast(getInstance().getConfigValue("HOLDER_CHARGING_TIMEOUT_M"), Double.class);
            if (chargingTimeout != null) {
                bleTimeouts.setChargingTimeout((long) (chargingTimeout * 60 * 1000));
            }
            bleTimeouts.setChargedNotificationEnabled(!Boolean.FALSE.equals(getInstance().getConfigValue("HOLDER_CHARGED_NOTIFICATION_ENABLED")));
        }
    }

    @Nullable
    public ConfigEntry getBleConfig() {
        IqosClubConfig config = getIqosClubConfig();
        return config != null ? config.getBleConfig() : null;
    }

    /**
     * This and the following getters up to isSectionAvailable only delegate to the getters named
     * in them, with no extra logic.
     */
    @Nullable
    public CareContactInfo getAppConfig() {
        return getCareContactInfo();
    }

    @Nullable
    public ConnectionLoaderSettings getPairingConfig() {
        return getIqosClubSettings();
    }

    @Nullable
    public AutoDeliverySettings getIxnoTorSettings() {
        return getAnalyticsConfig();
    }

    @Nullable
    public FaqCatalog getCoreConfig() {
        return getFAQConfigFromStore();
    }

    @Nullable
    public OfflineModeFaqItem getOtherConfig() {
        return getOfflineModeFaqItem();
    }

    @Nullable
    public GoogleStoreReviewSettings getReviewConfig() {
        return getReviewSettings();
    }

    @Nullable
    public LoginScreenSettings getLoginConfig() {
        return getLoginScreenSettings();
    }

    @Nullable
    public Nbw2AccountSettings getLoginUrlSettings() {
        return getAccountScreenSettings();
    }

    @Nullable
    public PopupConfig getProductOption(String key) {
        return getOptionConfig(key);
    }

    @Nullable
    public Map getBenefitsScreenConfig() {
        return getDeviceMap();
    }

    @NonNull
    public Map<String, Object> getAdditionalInfoMap() {
        return getAdditionalInformation();
    }

    @Nullable
    public Map getControlConfig(Map<String, String> config) {
        return getControlMap(config);
    }

    public void applyConfig(ConfigurableView view, Map config, Map<String, String> controlConfig) {
        applyConfiguration(view, config, controlConfig);
    }

    public void applyConfigurableProperties(ConfigurableView view, Map config, Map<String, String> controlConfig) {
        applyConfiguration(view, config, controlConfig);
    }

    public void applyEditTextStyle(ConfigurableEditText view, Map style) {
        applyEditTextProperties(view, style);
    }

    public void applyTextStyle(TextView view, Map style) {
        applyTextProperties(view, style);
    }

    @NonNull
    public String getLocalizedText(@Nullable String key) {
        return getLocalizedString(key);
    }

    @NonNull
    public String getText(@Nullable String key) {
        return getLocalizedString(key);
    }

    @NonNull
    public String getString(@Nullable String key) {
        return getLocalizedString(key);
    }

    public Set<String> getSupportedLanguages() {
        return getLocaleKeys();
    }

    public BleTimeouts getBleService() {
        return getBleTimeoutsConfig();
    }

    public boolean shouldShowFirmwareUpdate() {
        return shouldShowFirmwareUpdateNotification();
    }

    public boolean isConnectivityMethodChoiceEnabled() {
        return isConnectivityMethodScreenEnabled();
    }

    public boolean isQsgBannerDisabled() {
        return isQsgOnConnectionDisabled();
    }

    public boolean isRemoteDeviceImagesEnabled() {
        return hasBleSupport();
    }

    public boolean isNoRegisteredDevicesScreenEnabled() {
        return shouldShowNoDevicesScreen();
    }

    public boolean isInAppRegistrationEnabled() {
        return isDeviceRegistrationFlagEnabled();
    }

    public boolean isSectionAvailable(String section) {
        return isMapFlagEnabled(section);
    }

    public boolean isOfflineYapEnabled() {
        return Boolean.TRUE.equals(getConfigValue("ENABLE_OFFLINE_YAP"));
    }

    /**
     * Enabled unless the disable key is Boolean true.
     */
    public boolean isP3Enabled() {
        return !Boolean.TRUE.equals(getConfigValue("DISABLE_P3_SUPPORT_SETTING"));
    }

    /**
     * Needs the downloaded settings, like the other settings getters; absent means off.
     */
    public boolean isHardAgeVerificationEnabled() {
        HardAgeVerificationSettings config = getCountryConfig();
        return config != null && config.isHardAgeVerificationPresent();
    }

    // Charger platforms by DevicePlatform ordinal, as DeviceSupportRules.isChargerEnabled reads them.
    public boolean isCharger5Enabled() {
        // True unless ARIANE is listed in DISABLED_DEVICES.
        return !isArianeDevice();
    }

    public boolean isCharger6Enabled() {
        return !isP4Disabled();
    }

    public boolean isCharger7Enabled() {
        return !isP1v40Disabled();
    }

    public boolean isCharger8Enabled() {
        return !isP1v40mDisabled();
    }

    public boolean isCharger9Enabled() {
        return !isP1v40dDisabled();
    }

    public boolean isCharger10Enabled() {
        return !isP1v31Disabled();
    }

    public boolean isCharger11Enabled() {
        return !isP1v31mDisabled();
    }

    public boolean isCharger12Enabled() {
        return !isP1v41jDisabled();
    }

    public boolean isCharger13Enabled() {
        return !isP1v41pDisabled();
    }

    public boolean isCharger14Enabled() {
        return !isP1v41mDisabled();
    }

    public boolean isCharger15Enabled() {
        return !isP1v41aDisabled();
    }

    /**
     * Follows isP1Disabled, so it also turns off when the current device name contains "P4".
     */
    public boolean isDefaultChargerEnabled() {
        return !isP1Disabled();
    }

    /**
     * Never null; a fresh default when settings or the section is missing.
     */
    @NonNull
    public PrivacyConfig getPrivacyConfig() {
        if (settings != null && settings.getRestrictedMarketSettings() != null) {
            return settings.getRestrictedMarketSettings();
        }
        return new PrivacyConfig();
    }

    @NonNull
    public PrivacyConfig getScreenSettings() {
        return getPrivacyConfig();
    }

    @Nullable
    public LeviaConfig getSomeConfig(String modelCode) {
        return getLeviaBannerConfig(modelCode);
    }

    /**
     * Looks up the platform's entry; null when the settings, map or platform is missing.
     */
    @Nullable
    public LeviaConfig getLeviaBannerConfig(String platformName) {
        if (settings != null && settings.getLeviaDeviceSettings() != null) {
            return settings.getLeviaDeviceSettings().get(platformName);
        }
        return null;
    }

    /**
     * Same lookup pattern as getLeviaBannerConfig, on the pause-mode map.
     */
    @Nullable
    public DeviceSettings getPausePopupConfig(String platformName) {
        if (settings != null && settings.getPauseModeSettings() != null) {
            return settings.getPauseModeSettings().get(platformName);
        }
        return null;
    }

    @Nullable
    public ImportantInformationSettings getFirmwareConfig() {
        return settings != null ? settings.getImportantInformationSettings() : null;
    }

    @Nullable
    public AboutTheAppSettings getAboutTheAppSettings() {
        return settings != null ? settings.getAboutTheAppSettings() : null;
    }

    @NonNull
    public LegalSettings getFirmwareInfo(String code) {
        return getLegalSettings(code);
    }

    @Nullable
    public ConfigurationParameters getFlowConfig() {
        return settings != null ? settings.getLockAppScreen() : null;
    }

    @Nullable
    public UsageScreenSettings getConsumptionConfig() {
        return getUsageScreenSettings();
    }

    @Nullable
    public NotificationSettingsScreen getWidgetConfig() {
        return settings != null ? settings.getNotificationSettingsScreenSettings() : null;
    }

    @Nullable
    public Map<String, TipsItem> getOnboardingMap() {
        return settings != null ? settings.getTipsSectionSettings() : null;
    }

    /**
     * Never null; empty when settings or the list is missing.
     */
    @NonNull
    public List<FirmwareUpdateItem> getEnhancedDuoFirmwareUpdateItems() {
        if (settings != null && settings.getEnhancedDuoHolderUpdateItems() != null) {
            return settings.getEnhancedDuoHolderUpdateItems();
        }
        return Collections.emptyList();
    }

    @Nullable
    public Map<String, ContentList> getHolderContentLists() {
        return getCarouselContentLists();
    }

    @Nullable
    public Map<String, ContentList> getGroupConfigs() {
        return getContentLists();
    }

    @Nullable
    public String getDeviceImageUrl() {
        if (settings != null && settings.getNoRegisteredDevicesScreenSettings() != null) {
            return settings.getNoRegisteredDevicesScreenSettings().getDeviceImageUrl();
        }
        return null;
    }

    @NonNull
    public List<CountryConfig> getDeviceList() {
        if (settings != null && settings.getCountryList() != null) {
            return settings.getCountryList();
        }
        return Collections.emptyList();
    }

    /**
     * The provinces of the selected country; empty when it has none.
     */
    @NonNull
    public List<LocalizedCountry> getMatchingLinks() {
        String countryIso = AppPreferences.getInstance().getSelectedCountryIso();
        for (CountryConfig country : getDeviceList()) {
            // Compares ISO codes ignoring case and stops at the first country that matches and has
            // provinces.
            if (country.getCountryIsoCode() != null && country.getCountryIsoCode().equalsIgnoreCase(countryIso)
                    && country.getProvinces() != null) {
                return country.getProvinces();
            }
        }
        return Collections.emptyList();
    }

    /**
     * The name of the selected country's province with the given ISO code.
     */
    @Nullable
    public String getLinkUrlByName(String provinceIso) {
        for (LocalizedCountry province : getMatchingLinks()) {
            // Compares ISO codes ignoring case; returns null when no province of the selected
            // country matches.
            if (province.getIsoCode() != null && province.getIsoCode().equalsIgnoreCase(provinceIso)) {
                return province.getName();
            }
        }
        return null;
    }

    @NonNull
    public ArrayList<Map> getMapList(String key) {
        // Guards against missing settings and a null list, so callers always get a mutable list.
        ArrayList<Map> list = settings != null ? getSectionList(key) : null;
        return list != null ? list : new ArrayList<>();
    }

    @Nullable
    public Map getMapValue(String key) {
        return settings != null ? getUrlMap(key) : null;
    }

    public String getMarketCode() {
        return AppPreferences.getInstance().getMarketCode();
    }

    /**
     * Returns the first app-logo URL from the downloaded settings.
     */
    @Nullable
    public String getRegionCode() {
        return settings != null ? settings.getAppLogoFirstUrl() : null;
    }

    @Nullable
    public String getMediaPackageName() {
        return settings != null ? settings.getAppLogoSecondUrl() : null;
    }

    @Nullable
    public String getLogoImagePath() {
        return getMediaPackageName();
    }

    /**
     * The value of the first email item of the contact settings.
     */
    @Nullable
    public String getSupportEmail() {
        ContactSettings contact = getContactConfig();
        if (contact != null && contact.getContactItems() != null) {
            for (ContactItem item : contact.getContactItems()) {
                // Only the email method counts; item order decides which email wins.
                if (item.getMethod() == ContactMethod.EMAIL) {
                    return item.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Same dispatch as a tap on a configured view with this map.
     */
    public void openContact(Activity activity, Map contact, @Nullable Bundle args) {
        handleClick(activity, contact, args);
    }

    public static void openBrowserWebView(String url, Activity activity, @Nullable Bundle args) {
        openInAppBrowser(url, activity, args);
    }

    public static void openExternalLink(String url, Context context) {
        openUrlExternally(url, context);
    }

    public static void openScreen(Activity activity, String screen, @Nullable Bundle args) {
        openBrowserOrSection(activity, screen, args, null);
    }

    public static void handleLinkMap(Map<?, ?> map, FragmentActivity activity) {
        handleLink(map, activity);
    }

    public static double toDoubleOrDefault(Object value, double defaultValue) {
        return toDouble(value, defaultValue);
    }

    @Nullable
    public RegistrationFailPopupsSettings getNotificationConfig() {
        return getRegistrationFailPopupsSettings();
    }

    @NonNull
    public List<HomeSection.SectionType> getNbw2HomeItems() {
        return getCardList();
    }

    @NonNull
    public List<HomeSection.SectionType> getNbw2ServiceItems() {
        return getNotificationList();
    }

    @NonNull
    public List<SupportItem> getNbw2GlobalSupportItems() {
        return getHomeServiceItems();
    }

    /**
     * The configurable settings items of a device model; null when none are configured.
     */
    @Nullable
    public List<ChargingItem> getConfigurationList(String modelCode) {
        FeatureSettings features = settings != null ? settings.getFeatureSettings() : null;
        if (features != null && features.getFeaturesAvailability() != null) {
            // A model with no entry gives null, the same as having no feature settings.
            return features.getFeaturesAvailability().get(modelCode);
        }
        return null;
    }

    /**
     * The image of the experience insight card; null when none is configured.
     */
    @Nullable
    public String getExperienceInsightBannerImage() {
        FeatureSettings features = settings != null ? settings.getFeatureSettings() : null;
        return features != null ? features.getExperienceInsightBannerImage() : null;
    }

    /**
     * True only when the model's settings visibility lists the key as true.
     */
    public boolean isSettingAvailable(String modelCode, String settingsKey) {
        FeatureSettings features = settings != null ? settings.getFeatureSettings() : null;
        Map<String, Boolean> visibility = features != null ? features.getSettingsVisibility(modelCode) : null;
        // Absent settings, model or key all give false; only Boolean true enables.
        return visibility != null && Boolean.TRUE.equals(visibility.get(settingsKey));
    }

    @Nullable
    public Nbw2UsageSettings getKeyConfig() {
        return getUsageScreenConfiguration();
    }
}
