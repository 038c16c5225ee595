/*
 * Gson binding target for the app's configuration JSON: each field is tied by @SerializedName to
 * one key of the parsed object, and absent keys leave object fields null, so every getter may
 * return null even where it carries no annotation. Most getters hand back the stored object
 * itself, so a caller that edits a returned map or list edits this instance. A few accessors add
 * lookups with null guards: the logo URL getters delegate into AppLogoSettings, getLocalization,
 * getUrl and getConsumerProfileOptionsFor index maps by a key, and getMapByKey picks one of five
 * map fields by name. Nothing is computed at parse time and no call order is required.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.helpers.configuration.parser.contact.ContactSettings;
import com.brarera.iqos.helpers.review.GoogleStoreReviewSettings;
import com.brarera.iqos.main.fragments.account_nbw2.Nbw2AccountSettings;
import com.brarera.iqos.main.fragments.device_pairing.ConnectionLoaderSettings;
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.for_you.ForYouCard;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import account.AccountSettings;
import agegate.AgeGateSettings;
import errorgrouping.CareContactInfo;
import content.ContentList;
import club.IqosClubSettings;
import delivery.AutoDeliverySettings;
import noregistereddevices.NoRegisteredDevicesScreenSettings;
import diagnostics.AdvancedDiagnosticsSettings;
import experiences.RemainingExperiencesCalculationConstants;
import app.support.faq.FaqCatalog;
import app.support.faq.OfflineModeFaqItem;
import qsg.QsgItemList;
import campaign.HomeConfig;
import experience.ExperienceInsight;
import catalog.AssetCatalog;
import legal.LegalAndPrivacySettings;
import legal.LegalSettings;
import logo.AppLogoSettings;
import nbw2.Nbw2Settings;
import nbw2.usage.Nbw2UsageSettings;
import notificationsettings.NotificationSettingsScreen;
import preferences.PreferenceCenterSettings;
import registration.RegistrationFailPopupsSettings;
import app.content.model.Screen;
import usage.UsageScreenSettings;
import warning.HealthWarningSettings;
import webapp.WebAppModule;
import yap.PlatformEntry;
import yap.YapRegistrationFailedLinks;
import campaign.CampaignSettings;
import onboarding.OnboardingSettings;
import survey.SurveySettings;

/**
 * No constructor is declared, so Gson builds instances through the implicit no-arg constructor and
 * fills the private fields by reflection.
 */
public class AppSettings {
    @SerializedName("WEB_APP_MODULE")
    private WebAppModule webAppModule;
    @SerializedName("FAQ_SECTION")
    private FaqCatalog faqSection;
    /**
     * Raw Map with no type arguments, so Gson fills it with its default JSON decoding: nested
     * objects become maps, arrays become lists, numbers become Double, and every caller must cast
     * what it reads.
     */
    @SerializedName("NAVIGATION_MORE_SETTINGS")
    private Map navigationMoreSettings;
    @SerializedName("APP_SETTINGS_SCREEN_SETTINGS")
    private Map appSettingsScreenSettings;
    @SerializedName("NOTIFICATION_SETTINGS_SCREEN_SETTINGS")
    private NotificationSettingsScreen notificationSettingsScreenSettings;
    @SerializedName("INBOX_NOTIFICATION_SCREEN_SETTINGS")
    private InboxNotificationScreenSettings inboxNotificationScreenSettings;
    @SerializedName("ACCOUNT_SETTINGS")
    private AccountSettings accountSettings;
    @SerializedName("ABOUT_THE_APP_SETTINGS")
    private AboutTheAppSettings aboutTheAppSettings;
    @SerializedName("HOME_SETTINGS")
    private HomeConfig homeSettings;
    /**
     * Keys are whatever names the TIPS_SECTION_SETTINGS object uses; each value is decoded as a
     * TipsItem carrying a MediaSource.
     */
    @SerializedName("TIPS_SECTION_SETTINGS")
    private Map<String, TipsItem> tipsSectionSettings;
    @SerializedName("TIPS_SETTINGS")
    private Map<String, Screen> tipsSettings;
    @SerializedName("CONTACT_US_SETTINGS")
    private ContactSettings contactUsSettings;
    @SerializedName("IMPORTANT_INFORMATION_SETTINGS")
    private ImportantInformationSettings importantInformationSettings;
    @SerializedName("YAP_REGISTRATION_FAILED_LINKS")
    private YapRegistrationFailedLinks yapRegistrationFailedLinks;
    /**
     * FirmwareUpdateItem appears twice: keyed by name here, and as an ordered list under
     * ENHANCED_DUO_HOLDER_UPDATE_ITEMS.
     */
    @SerializedName("FW_UPDATE_SETTINGS")
    private Map<String, FirmwareUpdateItem> fwUpdateSettings;
    @SerializedName("DEVICE_PAIRING_SCREEN_SETTINGS")
    private IqosClubConfig devicePairingScreenSettings;
    /**
     * The JSON key is singular, LOCATION_SCREEN_SETTING; a config that spells it SETTINGS leaves
     * this field null.
     */
    @SerializedName("LOCATION_SCREEN_SETTING")
    private DiagnosticResultCallbacks locationScreenSettings;
    @SerializedName("OFFLINE_MODE_FAQ_ITEM")
    private OfflineModeFaqItem offlineModeFaqItem;
    @SerializedName("FAQ_ITEMS_POINTERS")
    private DevicePointers faqItemsPointers;
    @SerializedName("HARD_AGE_VERIFICATION_SETTINGS")
    private HardAgeVerificationSettings hardAgeVerificationSettings;
    @SerializedName("NO_REGISTERED_DEVICES_SCREEN_SETTINGS")
    private NoRegisteredDevicesScreenSettings noRegisteredDevicesScreenSettings;
    @SerializedName("LOCK_APP_SCREEN")
    private ConfigurationParameters lockAppScreen;
    /**
     * YAP2_SUPPORTED_DEVICES and DALSAREN_SESSION_RANGES also appear as fields of ConfigResponse
     * under the same keys.
     */
    @SerializedName("YAP2_SUPPORTED_DEVICES")
    private List<PlatformEntry> yap2SupportedDevices;
    /**
     * The field and its getter use the name jalneNor while the JSON key is PELMELIN_SETTINGS, so
     * search by the key when tracing this data.
     */
    @SerializedName("PELMELIN_SETTINGS")
    private CareContactInfo jalneNorSettings;
    @SerializedName("LEGAL_SETTINGS")
    private Map<String, LegalSettings> legalSettings;
    @SerializedName("PREFERENCE_CENTER_SETTINGS")
    private PreferenceCenterSettings preferenceCenterSettings;
    /**
     * COUNTRY_LIST is also bound by UpdateConfig; this field is filled only when the JSON parsed
     * into AppSettings carries the key.
     */
    @SerializedName("COUNTRY_LIST")
    private List<CountryConfig> countryList;
    @SerializedName("USAGE_SCREEN_SETTINGS")
    private UsageScreenSettings usageScreenSettings;
    /**
     * Values stay untyped: strings, nested maps, lists or Double numbers, as Gson decodes them.
     */
    @SerializedName("FORCE_UPDATE_LABELS")
    private Map<String, Object> forceUpdateLabels;
    /**
     * A navigation item with no entry yields null from get, not false, so unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("BOTTOM_NAVIGATION_ITEMS_VISIBILITY")
    private Map<String, Boolean> bottomNavigationItemsVisibility;
    @SerializedName("FORCE_UPDATE_LINK")
    private String forceUpdateLink;
    @SerializedName("HEALTH_WARNING_SETTINGS")
    private HealthWarningSettings healthWarningSettings;
    @SerializedName("META_IMPORTANT_INFORMATION")
    private Map<String, Map<String, Object>> metaImportantInformation;
    @SerializedName("DUTY_TO_INFORM_SETTINGS")
    private DutyToInformSettings dutyToInformSettings;
    /**
     * Lower-case key, unlike most keys here; declared as HashMap, so getSettings returns that
     * concrete type.
     */
    @SerializedName("settings")
    private HashMap<String, Object> settings;
    @SerializedName("ENHANCED_DUO_HOLDER_UPDATE_ITEMS")
    private List<FirmwareUpdateItem> enhancedDuoHolderUpdateItems;
    /**
     * Declared as LinkedHashMap so Gson creates that class and keeps the countries in JSON order;
     * single lookups go through getLocalization, bulk access through getLocalizationMap.
     */
    @SerializedName("localization")
    private LinkedHashMap<String, LocaleConfig> localization;
    @SerializedName("DALSAREN_SESSION_RANGES")
    private DalsarenSessionRanges dalsarenSessionRanges;
    /**
     * Read only through getUrl, which never exposes the map itself.
     */
    @SerializedName("urls")
    private HashMap<String, Object> urls;
    @SerializedName("ADVANCED_DIAGNOSTICS_SETTINGS")
    private AdvancedDiagnosticsSettings advancedDiagnosticsSettings;
    /**
     * Returned both by getStoreLocatorSettings and by getMapByKey("STORE_LOCATOR_SETTINGS"), which
     * give the same object.
     */
    @SerializedName("STORE_LOCATOR_SETTINGS")
    private Map storeLocatorSettings;
    /**
     * Bound to AUTO_DELIVERY_SETTINGS even though the field and its getter say ixnoTor.
     */
    @SerializedName("AUTO_DELIVERY_SETTINGS")
    private AutoDeliverySettings ixnoTorSettings;
    @SerializedName("AGE_GATE_SETTINGS")
    private AgeGateSettings ageGateSettings;
    @SerializedName("NBW_2_ACCOUNT_SETTINGS")
    private Nbw2AccountSettings nbw2AccountSettings;
    /**
     * This field and the POPUP_EXTRA_BUTTON_SETTINGS, LOGIN_SCREEN_SETTINGS and
     * FOREGROUND_NOTIFICATION fields have no getter of their own; getMapByKey is the only way they
     * leave the class.
     */
    @SerializedName("TERMS_SUMMARY")
    private HashMap<String, Object> termsSummary;
    @SerializedName("EXPERIENCE_INSIGHT")
    private ExperienceInsight experienceInsight;
    @SerializedName("POPUP_EXTRA_BUTTON_SETTINGS")
    private Map popupExtraButtonSettings;
    @SerializedName("REGISTRATION_FAIL_POPUPS_SETTINGS")
    private RegistrationFailPopupsSettings registrationFailPopupsSettings;
    /**
     * LinkedHashMap keeps carousel entries in JSON key order, which survives
     * getDeviceCarouselItemPresence returning it typed as a plain Map.
     */
    @SerializedName("DEVICE_CAROUSEL_ITEM_PRESENCE")
    private LinkedHashMap<String, Boolean> deviceCarouselItemPresence;
    @SerializedName("RESTRICTED_MARKET_SETTINGS")
    private PrivacyConfig restrictedMarketSettings;
    @SerializedName("LOGIN_SCREEN_SETTINGS")
    private HashMap<String, Object> loginScreenSettings;
    @SerializedName("KODAK_FEATURES_SETTINGS")
    private AssetCatalog kodakFeaturesSettings;
    /**
     * Maps a country key to a list of raw option maps; getConsumerProfileOptionsFor does the
     * lookup.
     */
    @SerializedName("CONSUMER_PROFILE_OPTIONS")
    private HashMap<String, ArrayList<Map>> consumerProfileOptions;
    @SerializedName("REMAINING_EXPERIENCES_CALCULATION_CONSTANTS")
    private Map<String, RemainingExperiencesCalculationConstants> remainingExperiencesCalculationConstants;
    @SerializedName("FOREGROUND_NOTIFICATION")
    private HashMap<String, Object> foregroundNotification;
    @SerializedName("GOOGLE_STORE_REVIEW_SETTINGS")
    private GoogleStoreReviewSettings googleStoreReviewSettings;
    @SerializedName("BENEFITS_SETTINGS")
    private Map benefitsSettings;
    @SerializedName("CONNECTION_LOADER_SETTINGS")
    private ConnectionLoaderSettings connectionLoaderSettings;
    @SerializedName("WELCOME_SETTINGS")
    private Map welcomeSettings;
    @SerializedName("IQOS_CLUB_SETTINGS")
    private IqosClubSettings iqosClubSettings;
    @SerializedName("QUICK_START_GUIDE_FOR_DEVICE_SETTINGS")
    private Map<String, QsgItemList> quickStartGuideForDeviceSettings;
    @SerializedName("FOR_YOU_SETTINGS")
    private Map<String, ForYouCard> forYouSettings;
    @SerializedName("CLEAN_INSTRUCTION_SETTINGS")
    private Map<String, ContentList> cleanInstructionSettings;
    @SerializedName("NBW2_USAGE_SETTINGS")
    private Nbw2UsageSettings nbw2UsageSettings;
    @SerializedName("CLEAN_HOLDER_INSTRUCTION_SETTINGS")
    private Map<String, ContentList> cleanHolderInstructionSettings;
    @SerializedName("APP_LOGO_SETTINGS")
    private AppLogoSettings appLogoSettings;
    @SerializedName("TRADE_IN_SETTINGS")
    private Map<String, TradeInConfig> tradeInSettings;
    @SerializedName("LEGAL_AND_PRIVACY_SETTINGS")
    private LegalAndPrivacySettings legalAndPrivacySettings;
    @SerializedName("LEVIA_DEVICE_SETTINGS")
    private Map<String, LeviaConfig> leviaDeviceSettings;
    @SerializedName("PAUSE_MODE_SETTINGS")
    private Map<String, DeviceSettings> pauseModeSettings;
    /**
     * Boxed Boolean, so a missing key stays null and can be told apart from an explicit false.
     */
    @SerializedName("PAUSE_MODE_FAB_SETTINGS")
    private Boolean pauseModeFabSettings;
    @SerializedName("DEVICE_SETTINGS_SCREEN_SETTINGS")
    private SettingsProperties deviceSettingsScreenSettings;
    @SerializedName("NBW2_SETTINGS")
    private Nbw2Settings nbw2Settings;

    /**
     * The same FORCE_UPDATE_LINK key is bound in UpdateConfig, which adds FORCE_UPDATE_AUTH_LINK.
     */
    public String getForceUpdateLink() {
        return forceUpdateLink;
    }

    public Map<String, FirmwareUpdateItem> getFwUpdateSettings() {
        return fwUpdateSettings;
    }

    public GoogleStoreReviewSettings getGoogleStoreReviewSettings() {
        return googleStoreReviewSettings;
    }

    public HardAgeVerificationSettings getHardAgeVerificationSettings() {
        return hardAgeVerificationSettings;
    }

    public HealthWarningSettings getHealthWarningSettings() {
        return healthWarningSettings;
    }

    public HomeConfig getHomeSettings() {
        return homeSettings;
    }

    public ImportantInformationSettings getImportantInformationSettings() {
        return importantInformationSettings;
    }

    public InboxNotificationScreenSettings getInboxNotificationScreenSettings() {
        return inboxNotificationScreenSettings;
    }

    public IqosClubSettings getIqosClubSettings() {
        return iqosClubSettings;
    }

    public AssetCatalog getKodakFeaturesSettings() {
        return kodakFeaturesSettings;
    }

    public Map<String, LegalSettings> getLegalSettings() {
        return legalSettings;
    }

    public LegalAndPrivacySettings getLegalAndPrivacySettings() {
        return legalAndPrivacySettings;
    }

    public Map<String, LeviaConfig> getLeviaDeviceSettings() {
        return leviaDeviceSettings;
    }

    /**
     * Null when APP_LOGO_SETTINGS was absent; otherwise whatever AppLogoSettings.getFirstUrl
     * returns, which may itself be null.
     */
    public @Nullable String getAppLogoFirstUrl() {
        return appLogoSettings != null ? appLogoSettings.getFirstUrl() : null;
    }

    /**
     * Exact, case-sensitive key match: with a key "CH" in the JSON, getLocalization("CH") finds it
     * and getLocalization("ch") returns null. Null also comes back when the localization map is
     * absent.
     */
    public @Nullable LocaleConfig getLocalization(String countryIso) {
        return localization != null ? localization.get(countryIso) : null;
    }

    /**
     * Returns the live LinkedHashMap in JSON key order; changes made through it also change what
     * getLocalization finds.
     */
    public LinkedHashMap<String, LocaleConfig> getLocalizationMap() {
        return localization;
    }

    public ConfigurationParameters getLockAppScreen() {
        return lockAppScreen;
    }

    public Map<String, Map<String, Object>> getMetaImportantInformation() {
        return metaImportantInformation;
    }

    /**
     * Raw Map; callers cast the entries themselves.
     */
    public Map getNavigationMoreSettings() {
        return navigationMoreSettings;
    }

    public Nbw2AccountSettings getNbw2AccountSettings() {
        return nbw2AccountSettings;
    }

    public Nbw2Settings getNbw2Settings() {
        return nbw2Settings;
    }

    public Nbw2UsageSettings getNbw2UsageSettings() {
        return nbw2UsageSettings;
    }

    public NoRegisteredDevicesScreenSettings getNoRegisteredDevicesScreenSettings() {
        return noRegisteredDevicesScreenSettings;
    }

    public NotificationSettingsScreen getNotificationSettingsScreenSettings() {
        return notificationSettingsScreenSettings;
    }

    public OfflineModeFaqItem getOfflineModeFaqItem() {
        return offlineModeFaqItem;
    }

    public Map<String, DeviceSettings> getPauseModeSettings() {
        return pauseModeSettings;
    }

    public AboutTheAppSettings getAboutTheAppSettings() {
        return aboutTheAppSettings;
    }

    public PreferenceCenterSettings getPreferenceCenterSettings() {
        return preferenceCenterSettings;
    }

    public AccountSettings getAccountSettings() {
        return accountSettings;
    }

    public Map<String, QsgItemList> getQuickStartGuideForDeviceSettings() {
        return quickStartGuideForDeviceSettings;
    }

    public AdvancedDiagnosticsSettings getAdvancedDiagnosticsSettings() {
        return advancedDiagnosticsSettings;
    }

    public RegistrationFailPopupsSettings getRegistrationFailPopupsSettings() {
        return registrationFailPopupsSettings;
    }

    public AgeGateSettings getAgeGateSettings() {
        return ageGateSettings;
    }

    public Map<String, RemainingExperiencesCalculationConstants> getRemainingExperiencesCalculationConstants() {
        return remainingExperiencesCalculationConstants;
    }

    public Map getAppSettingsScreenSettings() {
        return appSettingsScreenSettings;
    }

    public PrivacyConfig getRestrictedMarketSettings() {
        return restrictedMarketSettings;
    }

    /**
     * Returns the AUTO_DELIVERY_SETTINGS object.
     */
    public AutoDeliverySettings getIxnoTorSettings() {
        return ixnoTorSettings;
    }

    /**
     * Live map from the lower-case settings key, not a copy.
     */
    public HashMap<String, Object> getSettings() {
        return settings;
    }

    public Map getBenefitsSettings() {
        return benefitsSettings;
    }

    /**
     * Looks a map up by its JSON key name, covering the four map fields without a getter plus
     * STORE_LOCATOR_SETTINGS. A null key returns null at once instead of throwing on toString.
     * Example: getMapByKey("TERMS_SUMMARY") returns termsSummary, or null when that key was absent
     * from the JSON.
     */
    public @Nullable Map<String, Object> getMapByKey(Object key) {
        if (key == null) return null;

        // Matching is on toString() and is case-sensitive, so any object whose toString returns
        // one of these exact names works, while "terms_summary" falls through.
        switch (key.toString()) {
            case "STORE_LOCATOR_SETTINGS":
                return storeLocatorSettings;
            case "TERMS_SUMMARY":
                return termsSummary;
            case "POPUP_EXTRA_BUTTON_SETTINGS":
                return popupExtraButtonSettings;
            case "FOREGROUND_NOTIFICATION":
                return foregroundNotification;
            case "LOGIN_SCREEN_SETTINGS":
                return loginScreenSettings;
        }
        // Unknown names land here, including keys such as WELCOME_SETTINGS that do have a field
        // but are not routed by this switch.
        return null;
    }

    public Map<String, Boolean> getBottomNavigationItemsVisibility() {
        return bottomNavigationItemsVisibility;
    }

    public Map getStoreLocatorSettings() {
        return storeLocatorSettings;
    }

    public Map<String, ContentList> getCleanHolderInstructionSettings() {
        return cleanHolderInstructionSettings;
    }

    public Map<String, TipsItem> getTipsSectionSettings() {
        return tipsSectionSettings;
    }

    public Map<String, ContentList> getCleanInstructionSettings() {
        return cleanInstructionSettings;
    }

    public Map<String, Screen> getTipsSettings() {
        return tipsSettings;
    }

    /**
     * Returns the PELMELIN_SETTINGS object.
     */
    public CareContactInfo getJalneNorSettings() {
        return jalneNorSettings;
    }

    public Map<String, TradeInConfig> getTradeInSettings() {
        return tradeInSettings;
    }

    public ConnectionLoaderSettings getConnectionLoaderSettings() {
        return connectionLoaderSettings;
    }

    /**
     * The name check keeps a null name from being looked up as HashMap's null key; the value comes
     * back as an untyped Object that the caller must cast.
     */
    public @Nullable Object getUrl(String name) {
        return name != null && urls != null ? urls.get(name) : null;
    }

    public ArrayList<Map> getConsumerProfileOptionsFor(String country) {
        return consumerProfileOptions != null ? consumerProfileOptions.get(country) : null;
    }

    public UsageScreenSettings getUsageScreenSettings() {
        return usageScreenSettings;
    }

    public ContactSettings getContactUsSettings() {
        return contactUsSettings;
    }

    public DalsarenSessionRanges getDalsarenSessionRanges() {
        return dalsarenSessionRanges;
    }

    public List<CountryConfig> getCountryList() {
        return countryList;
    }

    public WebAppModule getWebAppModule() {
        return webAppModule;
    }

    /**
     * Same null rules as getAppLogoFirstUrl, delegating to getSecondUrl.
     */
    public @Nullable String getAppLogoSecondUrl() {
        return appLogoSettings != null ? appLogoSettings.getSecondUrl() : null;
    }

    public Map getWelcomeSettings() {
        return welcomeSettings;
    }

    /**
     * Declared as Map but backed by the LinkedHashMap, so iteration follows JSON key order.
     */
    public Map<String, Boolean> getDeviceCarouselItemPresence() {
        return deviceCarouselItemPresence;
    }

    public List<PlatformEntry> getYap2SupportedDevices() {
        return yap2SupportedDevices;
    }

    public IqosClubConfig getDevicePairingScreenSettings() {
        return devicePairingScreenSettings;
    }

    public YapRegistrationFailedLinks getYapRegistrationFailedLinks() {
        return yapRegistrationFailedLinks;
    }

    public SettingsProperties getDeviceSettingsScreenSettings() {
        return deviceSettingsScreenSettings;
    }

    public DiagnosticResultCallbacks getLocationScreenSettings() {
        return locationScreenSettings;
    }

    public DutyToInformSettings getDutyToInformSettings() {
        return dutyToInformSettings;
    }

    public List<FirmwareUpdateItem> getEnhancedDuoHolderUpdateItems() {
        return enhancedDuoHolderUpdateItems;
    }

    public ExperienceInsight getExperienceInsight() {
        return experienceInsight;
    }

    public DevicePointers getFaqItemsPointers() {
        return faqItemsPointers;
    }

    public FaqCatalog getFaqSection() {
        return faqSection;
    }

    public Map<String, ForYouCard> getForYouSettings() {
        return forYouSettings;
    }

    public Map<String, Object> getForceUpdateLabels() {
        return forceUpdateLabels;
    }

    /**
     * A second block of bound fields follows the getters; Gson matches by annotation, so their
     * position in the class has no effect.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("DEFAULT_PLATFORM")
    private String defaultPlatform;
    @SerializedName("PLATFORMS")
    private List<PlatformDescriptor> platforms;
    /**
     * Flag values are untyped: a JSON true arrives as Boolean and a number as Double, so callers
     * must check the type before casting.
     */
    @SerializedName("FEATURE_FLAGS")
    private Map<String, Object> featureFlags;
    @SerializedName("PROMO_SETTINGS")
    private PromoSettings promoSettings;
    @SerializedName("ONBOARDING_SETTINGS")
    private OnboardingSettings onboardingSettings;
    @SerializedName("REGISTRATION_FEATURES")
    private RegistrationFeatures registrationFeatures;
    @SerializedName("CAMPAIGN_SETTINGS")
    private CampaignSettings campaignSettings;
    @SerializedName("SURVEY_SETTINGS")
    private SurveySettings surveySettings;
    @SerializedName("PRODUCT_SETTINGS")
    private ProductSettings productSettings;
    @SerializedName("DEVICES")
    private List<DeviceEntry> devices;
    /**
     * MEDIA_LOADER is also bound in ConfigResponse and can be decoded separately per country by
     * MediaLoaderConfig.parse.
     */
    @SerializedName("MEDIA_LOADER")
    private MediaLoaderConfig mediaLoaderConfig;
    /**
     * A single CountryConfig, separate from the COUNTRY_LIST list above.
     */
    @SerializedName("COUNTRY_CONFIG")
    private CountryConfig countryConfig;
    @SerializedName("FEATURE_SETTINGS")
    private FeatureSettings featureSettings;

    public String getName() {
        return name;
    }

    public String getDefaultPlatform() {
        return defaultPlatform;
    }

    public List<PlatformDescriptor> getPlatforms() {
        return platforms;
    }

    public Map<String, Object> getFeatureFlags() {
        return featureFlags;
    }

    public PromoSettings getPromoSettings() {
        return promoSettings;
    }

    /**
     * The getter name says Config, but it returns the ONBOARDING_SETTINGS object.
     */
    public OnboardingSettings getOnboardingConfig() {
        return onboardingSettings;
    }

    public RegistrationFeatures getRegistrationFeatures() {
        return registrationFeatures;
    }

    public CampaignSettings getCampaignSettings() {
        return campaignSettings;
    }

    public SurveySettings getSurveySettings() {
        return surveySettings;
    }

    public ProductSettings getProductSettings() {
        return productSettings;
    }

    public List<DeviceEntry> getDevices() {
        return devices;
    }

    public MediaLoaderConfig getMediaLoaderConfig() {
        return mediaLoaderConfig;
    }

    public CountryConfig getCountryConfig() {
        return countryConfig;
    }

    public FeatureSettings getFeatureSettings() {
        return featureSettings;
    }
}
