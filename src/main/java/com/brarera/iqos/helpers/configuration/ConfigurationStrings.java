package com.brarera.iqos.helpers.configuration;

// String constants for configuration keys, accessibility labels, legal link keys and link patterns.
public class ConfigurationStrings {

    // Configuration field names section
    public static final String Visible = "visible";
    /**
     * Every field here is a public static final String literal, so it is a compile-time constant.
     * The compiler copies the value into each class that uses it, so changing a value takes effect
     * in other code only after that code is recompiled. Keys are compared exactly, so existing
     * casing (snake case, upper snake, camel case) must be kept as is.
     */
    public static final String AuthenticationProgressPopup = "AUTHENTICATION_PROGRESS_POPUP";
    /**
     * Not equal to EnableDeviceRegistrationFlag; see the note there.
     */
    public static final String EnableDeviceRegistrationPref = "EnableDeviceRegistration";
    public static final String InstagramNotInstalledText = "INSTAGRAM_NOT_INSTALLED_TEXT";
    public static final String ShouldSentCodentifyToTradeIn = "SHOULD_SENT_CODENTIFY_TO_TRADE_IN";
    public static final String TipsEnabled = "TIPS_ENABLED";
    public static final String WatermarkText = "watermark_text";
    public static final String NoLocationsSupportPopup = "NO_LOCATIONS_SUPPORT_POPUP";
    public static final String EnableGaAnonymization = "EnableGAAnonymization";
    public static final String ChooseApplicationText = "CHOOSE_APPLICATION_TEXT";
    public static final String EnableYap2 = "ENABLE_YAP_2";
    public static final String FaqEnabled = "FAQ_ENABLED";
    public static final String ValidationRegexp = "validation_regexp";
    public static final String IsLocationsPopupShown = "IS_LOCATIONS_POPUP_SHOWN";
    public static final String NewExperiencePuffDataReadingTimeoutSec = "NewExperiencePuffDataReadingTimeoutSec";
    public static final String StoreLocatorSettings = "STORE_LOCATOR_SETTINGS";
    public static final String IsShouldShowDeviceSecurityErrorAlert = "IS_SHOULD_SHOW_DEVICE_SECURITY_ERROR_ALERT";
    public static final String NearShopEnabled = "NEAR_SHOP_ENABLED";
    public static final String Mandatory = "mandatory";
    public static final String ForceUpdatePopup = "FORCE_UPDATE_POPUP";
    public static final String EnableLiveChat = "EnableLiveChat";
    public static final String ReplaceNavigationStore = "REPLACE_NAVIGATION_STORE";
    public static final String IsShouldShowFirmwareUpdateAvailableNotification = "IS_SHOULD_SHOW_FIRMWARE_UPDATE_AVAILABLE_NOTIFICATION";
    public static final String ShopOnlineEnabled = "SHOP_ONLINE_ENABLED";
    public static final String Color = "color";
    public static final String ForceCriticalUpdatePopup = "FORCE_CRITICAL_UPDATE_POPUP";
    public static final String EnableScenario6Cc = "ENABLE_SCENARIO_6_CC";
    public static final String IsCountryRelated = "IS_COUNTRY_RELATED";
    public static final String ShouldShowNoRegisteredDevicesScreen = "SHOULD_SHOW_NO_REGISTERED_DEVICES_SCREEN";
    public static final String RenameDeviceEnabled = "RENAME_DEVICE_ENABLED";
    public static final String BorderColor = "border_color";
    public static final String GpsNotFoundPopup = "GPS_NOT_FOUND_POPUP";
    public static final String AggregateExperienceMaximumTimeDeltaInS = "AGGREGATE_EXPERIENCE_MAXIMUM_TIME_DELTA_IN_S";
    public static final String DefaultLatitude = "DEFAULT_LATITUDE";
    public static final String ActivationMaxTimeoutSeconds = "ACTIVATION_MAX_TIMEOUT_SECONDS";
    public static final String UnpairDeviceEnable = "UNPAIR_DEVICE_ENABLE";
    public static final String VideoUrl = "video_url";
    public static final String UnpairOsPairedDevicesPopup = "UNPAIR_OS_PAIRED_DEVICES_POPUP";
    public static final String DeviceUsageRefreshInterval = "DEVICE_USAGE_REFRESH_INTERVAL";
    public static final String DefaultLongitude = "DEFAULT_LONGITUDE";
    public static final String RegistrationMaxTimeoutSeconds = "REGISTRATION_MAX_TIMEOUT_SECONDS";
    public static final String ResetDeviceEnable = "RESET_DEVICE_ENABLE";
    public static final String Media = "MEDIA";
    public static final String ForgotPasswordLink = "FORGOT_PASSWORD_LINK";
    public static final String IsNonMandatoryRegistrationEnabled = "IS_NON_MANDATORY_REGISTRATION_ENABLED";
    public static final String ShouldShowStoreStatus = "SHOULD_SHOW_STORE_STATUS";
    public static final String TimeoutDisplayInAppNotificationSeconds = "TIMEOUT_DISPLAY_IN_APP_NOTIFICATION_SECONDS";
    public static final String DalsarenSessionEnabled = "DALSAREN_SESSION_ENABLED";
    public static final String LocalizedVideoUrl = "LOCALIZED_VIDEO_URL";
    public static final String LoginPrivacyLink = "LOGIN_PRIVACY_LINK";
    public static final String IsRegistrationPromoted = "IS_REGISTRATION_PROMOTED";
    public static final String Filters = "FILTERS";
    public static final String EnableSmokerConfirmationScreen = "ENABLE_SMOKER_CONFIRMATION_SCREEN";
    public static final String AutoStartEnabled = "AUTO_START_ENABLED";
    public static final String VideoGuid = "video_guid";
    public static final String SignUpLink = "SIGN_UP_LINK";
    public static final String RemainingExperiencesEnabled = "REMAINING_EXPERIENCES_ENABLED";
    public static final String NoHeatsModeEnabled = "NO_HEATS_MODE_ENABLED";
    public static final String VideoControlsEnabled = "VIDEO_CONTROLS_ENABLED";
    public static final String LockEnabled = "LOCK_ENABLED";
    public static final String LocalizedVideoGuid = "LOCALIZED_VIDEO_GUID";
    public static final String ProgressTermsAndCondPopup = "PROGRESS_TERMS_AND_COND_POPUP";
    public static final String DeviceDataSynchronizationEnabled = "DEVICE_DATA_SYNCHRONIZATION_ENABLED";
    public static final String LoginScreenSettings = "LOGIN_SCREEN_SETTINGS";
    public static final String ReviewIntervalM = "REVIEW_INTERVAL_M";
    public static final String GesturesEnabled = "GESTURES_ENABLED";
    public static final String FullscreenImage = "fullscreen_image";
    public static final String ChargerDisconnectedDuringHolderResetPopup = "CHARGER_DISCONNECTED_DURING_HOLDER_RESET_POPUP";
    public static final String EnableAmplitude = "ENABLE_AMPLITUDE";
    public static final String LoginByCodeSettings = "LOGIN_BY_CODE_SETTINGS";
    public static final String ReviewEnabled = "REVIEW_ENABLED";
    public static final String CheckUpdatesEnabled = "CHECK_UPDATES_ENABLED";
    public static final String Url = "url";
    public static final String HolderEjectedDuringHolderResetPopup = "HOLDER_EJECTED_DURING_HOLDER_RESET_POPUP";
    public static final String EnableGa = "ENABLE_GA";
    public static final String Stores = "STORES";
    public static final String DataReadingStartTimeoutSeconds = "DATA_READING_START_TIMEOUT_SECONDS";
    public static final String AdvancedDiagnosticsEnabled = "ADVANCED_DIAGNOSTICS_ENABLED";
    /**
     * Differs from Url only by case. String keys compare case-sensitively, so "URL" and "url" are
     * separate entries.
     */
    public static final String UrlUpper = "URL";
    public static final String ResetDevicePopup = "RESET_DEVICE_POPUP";
    public static final String IsKodakConsumablesEnabled = "IS_KODAK_CONSUMABLES_ENABLED";
    public static final String StoresUrls = "STORES_URLS";
    public static final String DataReadingRestartPeriodHours = "DATA_READING_RESTART_PERIOD_HOURS";
    public static final String ExperienceInsightEnabled = "EXPERIENCE_INSIGHT_ENABLED";
    public static final String LocalizedUrl = "LOCALIZED_URL";
    public static final String UnregisteredHolderInsertedPopup = "UNREGISTERED_HOLDER_INSERTED_POPUP";
    public static final String MaxSuccessfulAttemptsResolved = "MAX_SUCCESSFUL_ATTEMPTS_RESOLVED";
    public static final String UsernameSettings = "USERNAME_SETTINGS";
    public static final String PostNotificationsPermissionRequestShowIntervalH = "POST_NOTIFICATIONS_PERMISSION_REQUEST_SHOW_INTERVAL_H";
    public static final String FlexPuffEnabled = "FLEX_PUFF_ENABLED";
    public static final String Action = "action";
    public static final String NoGoogleServicesForLocationPopup = "NO_GOOGLE_SERVICES_FOR_LOCATION_POPUP";
    public static final String EnableP1v40vLeviaUsage = "ENABLE_P1V40V_LEVIA_USAGE";
    public static final String PasswordSettings = "PASSWORD_SETTINGS";
    public static final String IsUsageWeekStartsFromSunday = "IS_USAGE_WEEK_STARTS_FROM_SUNDAY";
    public static final String FaqReconnectionQuestionItem = "FAQ_RECONNECTION_QUESTION_ITEM";
    public static final String HtmlFileInApp = "html_file_in_app";
    public static final String HtmlFile = "html_file";
    public static final String RateLimitExceededPopup = "RATE_LIMIT_EXCEEDED_POPUP";
    public static final String EnableConnectDeviceBeforeLoginPopup = "ENABLE_CONNECT_DEVICE_BEFORE_LOGIN_POPUP";
    public static final String MobileIdSetting = "MOBILE_ID_SETTING";
    public static final String OrdinaryShopUrl = "ORDINARY_SHOP_URL";
    public static final String FwUpdateEnabled = "FW_UPDATE_ENABLED";
    public static final String MessageUnknownServerError = "MESSAGE_UNKNOWN_SERVER_ERROR";
    public static final String NeonDeviceDependencyEnabled = "NEON_DEVICE_DEPENDENCY_ENABLED";
    public static final String MobileIdPresence = "MOBILE_ID_PRESENCE";
    public static final String CortezShopUrl = "CORTEZ_SHOP_URL";
    public static final String ShouldShowExperienceInsightBanner = "SHOULD_SHOW_EXPERIENCE_INSIGHT_BANNER";
    public static final String UrlInApp = "url_in_app";
    public static final String ConnectionErrorText = "CONNECTION_ERROR_TEXT";
    public static final String AssetsV4 = "assets_v4";
    public static final String SignInSuffix = "SIGN_IN_SUFFIX";
    public static final String VespucciShopUrl = "VESPUCCI_SHOP_URL";
    public static final String ExperienceInsightBannerShowedForDevice = "EXPERIENCE_INSIGHT_BANNER_SHOWED_FOR_DEVICE";
    /**
     * Contains spaces and capitals, so it never equals the key UrlInApp ("url_in_app"). It must
     * not be used in its place.
     */
    public static final String UrlInAppText = "URL in app";
    public static final String GoogleMapsIsNotInstalled = "GOOGLE_MAPS_IS_NOT_INSTALLED";
    public static final String Yesterday = "YESTERDAY";
    public static final String ForegroundNotification = "FOREGROUND_NOTIFICATION";
    public static final String P4ShopUrl = "P4_SHOP_URL";
    public static final String ShouldShowExperienceInsightDisclaimer = "SHOULD_SHOW_EXPERIENCE_INSIGHT_DISCLAIMER";
    public static final String SsoLinkInApp = "sso_link_in_app";
    public static final String Items = "ITEMS";
    public static final String InboxReceivedOneMinuteAgo = "INBOX_RECEIVED_ONE_MINUTE_AGO";
    public static final String DisableBleSupport = "DISABLE_BLE_SUPPORT";
    public static final String SoyuzShopUrl = "SOYUZ_SHOP_URL";
    public static final String AdditionalImportantInformationEnabled = "ADDITIONAL_IMPORTANT_INFORMATION_ENABLED";
    /**
     * Differs in form from SsoLinkInApp ("sso_link_in_app"); the two strings are not
     * interchangeable.
     */
    public static final String SsoLinkInAppText = "SSO link in app";
    public static final String SectionLink = "section_link";
    public static final String InboxReceivedFewMinutesAgo = "INBOX_RECEIVED_FEW_MINUTES_AGO";
    public static final String DisableSbl6BleFirmwareUpdateSupport = "DISABLE_SBL6_BLE_FIRMWARE_UPDATE_SUPPORT";
    public static final String P1v31ShopUrl = "P1V31_SHOP_URL";
    public static final String BuddyAppNotification = "BUDDY_APP_NOTIFICATION";
    public static final String LocalizedSsoLinkInApp = "LOCALIZED_SSO_LINK_IN_APP";
    /**
     * Not the same string as SectionLink ("section_link"), because of the space and capital.
     */
    public static final String SectionLinkText = "Section link";
    public static final String InboxReceivedOneHourAgo = "INBOX_RECEIVED_ONE_HOUR_AGO";
    public static final String ChooseConnectivityMethodScreenEnabled = "CHOOSE_CONNECTIVITY_METHOD_SCREEN_ENABLED";
    public static final String P1v31mShopUrl = "P1V31M_SHOP_URL";
    public static final String IsOpenedFromIotConnection = "IS_OPENED_FROM_IOT_CONNECTION";
    public static final String LocalizedUrlInApp = "LOCALIZED_URL_IN_APP";
    public static final String ConfigSection = "config_section";
    public static final String InboxReceivedFewHoursAgo = "INBOX_RECEIVED_FEW_HOURS_AGO";
    public static final String IsDce2Market = "IS_DCE2_MARKET";
    public static final String P1v40ShopUrl = "P1V40_SHOP_URL";
    public static final String Popups = "POPUPS";
    public static final String SubSectionLink = "sub_section_link";
    public static final String InboxReceivedOneDayAgo = "INBOX_RECEIVED_ONE_DAY_AGO";
    public static final String RecommendUsbUpdateScreenEnabled = "RECOMMEND_USB_UPDATE_SCREEN_ENABLED";
    public static final String P1v40dShopUrl = "P1V40D_SHOP_URL";
    public static final String ButtonHelpBanner = "BUTTON_HELP_BANNER";
    public static final String Description = "description";
    public static final String InboxReceivedFewDaysAgo = "INBOX_RECEIVED_FEW_DAYS_AGO";
    public static final String EnableUsbSupport = "ENABLE_USB_SUPPORT";
    public static final String P1v40mShopUrl = "P1V40M_SHOP_URL";
    public static final String NoScreenStack = "no_screen_stack";
    public static final String InputsNumber = "inputs_number";
    public static final String Name = "name";
    public static final String InboxReceivedOneWeekAgo = "INBOX_RECEIVED_ONE_WEEK_AGO";
    public static final String EnableDeviceDisconnectedNotification = "ENABLE_DEVICE_DISCONNECTED_NOTIFICATION";
    public static final String P1v41mShopUrl = "P1V41M_SHOP_URL";
    public static final String Background = "BACKGROUND";
    /**
     * Camel-case key. Like "controlId", "ExpiryDate" and "CampaignUrlPersonal", it must keep this
     * exact casing to match.
     */
    public static final String IsReversed = "isReversed";
    public static final String Key = "key";
    public static final String InboxReceivedFewWeeksAgo = "INBOX_RECEIVED_FEW_WEEKS_AGO";
    public static final String DisableUsageDisplayFromConsentDate = "DISABLE_USAGE_DISPLAY_FROM_CONSENT_DATE";
    public static final String P1v41pShopUrl = "P1V41P_SHOP_URL";
    public static final String Text = "text";
    public static final String EnterPinTimeInterval = "ENTER_PIN_TIME_INTERVAL";
    public static final String Phone = "phone";
    public static final String InboxReceivedOneMonthAgo = "INBOX_RECEIVED_ONE_MONTH_AGO";
    public static final String DisableP1SupportSetting = "DISABLE_P1_SUPPORT_SETTING";
    public static final String P1v41jShopUrl = "P1V41J_SHOP_URL";
    public static final String ClickableText = "CLICKABLE_TEXT";
    public static final String StatusBarColor = "STATUS_BAR_COLOR";
    /**
     * Shares the value "email" with EmailKey.
     */
    public static final String EmailAddress = "email";
    public static final String InboxReceivedFewMonthsAgo = "INBOX_RECEIVED_FEW_MONTHS_AGO";
    public static final String DisableUnregisterOption = "DISABLE_UNREGISTER_OPTION";
    public static final String P1v41aShopUrl = "P1V41A_SHOP_URL";
    public static final String ErrorText = "error_text";
    public static final String Language = "LANGUAGE";
    public static final String ActionType = "action_type";
    public static final String InboxReceivedOneYearAgo = "INBOX_RECEIVED_ONE_YEAR_AGO";
    public static final String DisableP4SupportSetting = "DISABLE_P4_SUPPORT_SETTING";
    public static final String ArianeShopUrl = "ARIANE_SHOP_URL";
    public static final String Separator = "SEPARATOR";
    public static final String Gender = "GENDER";
    public static final String NoPadding = "no_padding";
    public static final String InboxReceivedFewYearsAgo = "INBOX_RECEIVED_FEW_YEARS_AGO";
    public static final String DisableP1v40SupportSetting = "DISABLE_P1V40_SUPPORT_SETTING";
    public static final String DownloadWidgetUrl = "DOWNLOAD_WIDGET_URL";
    public static final String Value = "value";
    public static final String SsoLink = "sso_link";
    public static final String LegalCode = "LEGAL_CODE";
    public static final String ShouldInboxNotificationDisplayRelativeTime = "SHOULD_INBOX_NOTIFICATION_DISPLAY_RELATIVE_TIME";
    public static final String DisableP1v40mSupportSetting = "DISABLE_P1V40M_SUPPORT_SETTING";
    public static final String CheckOrderSummery = "CHECK_ORDER_SUMMERY";
    public static final String MinCount = "min_count";
    /**
     * Contains spaces and differs from SsoLink ("sso_link"), so a lookup with one does not find
     * the other.
     */
    public static final String SsoLinkName = "SSO link name";
    public static final String ScreenId = "SCREEN_ID";
    public static final String InboxNextMessageTitle = "INBOX_NEXT_MESSAGE_TITLE";
    public static final String DisableP1v40dSupportSetting = "DISABLE_P1V40D_SUPPORT_SETTING";
    public static final String KodakLearnMore = "KODAK_LEARN_MORE";
    public static final String MaxCount = "max_count";
    public static final String ConfigurableUrl = "configurable_url";
    public static final String CategoriesList = "CATEGORIES_LIST";
    public static final String TintColor = "tint_color";
    public static final String DisableP1v41mSupportSetting = "DISABLE_P1V41M_SUPPORT_SETTING";
    public static final String SignInMandatory = "SIGN_IN_MANDATORY";
    public static final String Image = "image";
    public static final String LocalizedSsoLink = "LOCALIZED_SSO_LINK";
    public static final String QuestionsList = "QUESTIONS_LIST";
    public static final String TrackColor = "track_color";
    public static final String DisableP1v41pSupportSetting = "DISABLE_P1V41P_SUPPORT_SETTING";
    public static final String ClearStack = "CLEAR_STACK";
    public static final String ErrorImage = "error_image";
    public static final String ExpiryDate = "ExpiryDate";
    public static final String List = "LIST";
    /**
     * A plain string value, not a key. It does not match the package this class is declared in.
     */
    public static final String ConfigurationPackageName = "com.brarera.configuration";
    public static final String DisableP1v41jSupportSetting = "DISABLE_P1V41J_SUPPORT_SETTING";
    public static final String BenefitsScreenPresence = "BENEFITS_SCREEN_PRESENCE";
    public static final String Synchronous = "synchronous";
    public static final String CampaignUrlPersonal = "CampaignUrlPersonal";
    public static final String DeviceModelNamePlaceholder = "@DEVICE_MODEL_NAME";
    public static final String ShouldShowSoftGateKey = "SHOULD_SHOW_SOFT_GATE_KEY";
    public static final String DisableP1v41aSupportSetting = "DISABLE_P1V41A_SUPPORT_SETTING";
    public static final String ResponsiveEnabled = "RESPONSIVE_ENABLED";
    public static final String Style = "style";
    public static final String QuestionSubCategory1 = "question_sub_category_1";
    public static final String DefaultLocalization = "DEFAULT_LOCALIZATION";
    public static final String CountrySelectorHeaderText = "COUNTRY_SELECTOR_HEADER_TEXT";
    public static final String DisableP1v31SupportSetting = "DISABLE_P1V31_SUPPORT_SETTING";
    public static final String CloudEnabled = "CLOUD_ENABLED";
    public static final String ActiveStyle = "active_style";
    public static final String GaEvent = "GA_EVENT";
    public static final String Type = "type";
    public static final String LanguageSelectorHeaderText = "LANGUAGE_SELECTOR_HEADER_TEXT";
    public static final String DisableP1v31mSupportSetting = "DISABLE_P1V31M_SUPPORT_SETTING";
    public static final String DeviceNameEnabled = "DEVICE_NAME_ENABLED";
    public static final String DisabledStyle = "disabled_style";
    public static final String Parameters = "PARAMETERS";
    public static final String Readonly = "readonly";
    public static final String WelcomeTo = "WELCOME_TO";
    public static final String DisableP1UsageSupport = "DISABLE_P1_USAGE_SUPPORT";
    public static final String DeviceStatusEnabled = "DEVICE_STATUS_ENABLED";
    public static final String Colors = "COLORS";
    public static final String Checkbox = "CHECKBOX";
    public static final String DateFormat = "date_format";
    public static final String NextText = "NEXT_TEXT";
    public static final String EnableArianeUsage = "ENABLE_ARIANE_USAGE";
    public static final String PersonaliseDeviceHeaderEnabled = "PERSONALISE_DEVICE_HEADER_ENABLED";
    public static final String Positions = "POSITIONS";
    public static final String ArgsConfigMap = "ARGS_CONFIG_MAP";
    public static final String PackageRefreshInterval = "PACKAGE_REFRESH_INTERVAL";
    public static final String BackText = "BACK_TEXT";
    public static final String DisableP4UsageSupport = "DISABLE_P4_USAGE_SUPPORT";
    public static final String UpdateDevicePagerEnabled = "UPDATE_DEVICE_PAGER_ENABLED";
    public static final String Angle = "angle";
    public static final String ArgSection = "ARG_SECTION";
    public static final String DebugConfigMode = "DEBUG_CONFIG_MODE";
    public static final String FirstAppLaunch = "FIRST_APP_LAUNCH";
    public static final String DisableP1v40UsageSupport = "DISABLE_P1V40_USAGE_SUPPORT";
    public static final String ManageDeviceHeaderEnabled = "MANAGE_DEVICE_HEADER_ENABLED";
    public static final String ControlId = "controlId";
    public static final String Settings = "SETTINGS";
    public static final String ContentWhiteList = "CONTENT_WHITE_LIST";
    public static final String BleErrorLogIntervalM = "BLE_ERROR_LOG_INTERVAL_M";
    public static final String DisabledDevices = "DISABLED_DEVICES";
    public static final String CleanEnabled = "CLEAN_ENABLED";
    public static final String Section = "section";
    public static final String CustomIntent = "custom_intent";
    public static final String ConsumptionMaxRecordsPerRequest = "CONSUMPTION_MAX_RECORDS_PER_REQUEST";
    public static final String BleGroupRepeatIntervalM = "BLE_GROUP_REPEAT_INTERVAL_M";
    public static final String BleFwUpdateDisabled = "BLE_FW_UPDATE_DISABLED";
    public static final String VibrateEnabled = "VIBRATE_ENABLED";
    public static final String TabId = "tab_id";
    public static final String Drawable = "drawable";
    public static final String DefaultMarket = "DEFAULT_MARKET";
    public static final String JalneNorP4RepeatInterval = "PELMELIN_P4_REPEAT_INTERVAL";
    public static final String DisableJalneNorP4SupportSetting = "DISABLE_PELMELIN_P4_SUPPORT_SETTING";
    public static final String AemBatteryModeEnabled = "AEM_BATTERY_MODE_ENABLED";
    public static final String InputType = "input_type";
    public static final String LinkTag = "@link";
    /**
     * The value contains '&'. It must be escaped wherever the key is written into XML or a URL
     * query string.
     */
    public static final String LoginBeforeTc = "LOGIN_BEFORE_T&C";
    public static final String ViberNotInstalledText = "VIBER_NOT_INSTALLED_TEXT";
    public static final String DisableJalneNorP1SupportSetting = "DISABLE_PELMELIN_P1_SUPPORT_SETTING";
    public static final String AemBatteryModeWarningEnabled = "AEM_BATTERY_MODE_WARNING_ENABLED";
    public static final String DefaultCapitalized = "default_capitalized";
    public static final String ServiceErrorPopup = "SERVICE_ERROR_POPUP";
    public static final String AppUseRequiredAge = "APP_USE_REQUIRED_AGE";
    public static final String WhatsappNotInstalledText = "WHATSAPP_NOT_INSTALLED_TEXT";
    public static final String TipHowToUseP4Enabled = "TIP_HOW_TO_USE_P4_ENABLED";
    public static final String AemBatteryModeWarningPopupEnabled = "AEM_BATTERY_MODE_WARNING_POPUP_ENABLED";
    public static final String Numeric = "numeric";
    public static final String ApplicationVersionNotSupportedPopup = "APPLICATION_VERSION_NOT_SUPPORTED_POPUP";
    public static final String IsRequiredFullDateOfBirth = "IS_REQUIRED_FULL_DATE_OF_BIRTH";
    public static final String TelegramNotInstalledText = "TELEGRAM_NOT_INSTALLED_TEXT";
    public static final String DisableQsgOnConnection = "DISABLE_QSG_ON_CONNECTION";
    public static final String LedEnabled = "LED_ENABLED";
    /**
     * Same value as EmailAddress. Both names resolve to one key, so editing either value alone
     * splits lookups that used to agree.
     */
    public static final String EmailKey = "email";
    public static final String BackendDownErrorPopup = "BACKEND_DOWN_ERROR_POPUP";
    public static final String EnableBuddyDisplay = "EnableBuddyDisplay";
    public static final String FacebookNotInstalledText = "FACEBOOK_NOT_INSTALLED_TEXT";
    public static final String DisableYap = "DISABLE_YAP";
    public static final String FindDeviceEnabled = "FIND_DEVICE_ENABLED";
    /**
     * Same value as Phone. Both constants address one key.
     */
    public static final String PhoneKey = "phone";
    public static final String BackendError404Popup = "BACKEND_ERROR_404_POPUP";
    /**
     * A separate key from EnableDeviceRegistrationPref ("EnableDeviceRegistration"). The two
     * differ in case and underscores, so they never resolve to the same entry.
     */
    public static final String EnableDeviceRegistrationFlag = "ENABLE_DEVICE_REGISTRATION";
    public static final String TwitterNotInstalledText = "TWITTER_NOT_INSTALLED_TEXT";
    public static final String TradeInEnabled = "TRADE_IN_ENABLED";
    public static final String AboutDeviceEnabled = "ABOUT_DEVICE_ENABLED";

    /**
     * Keys for accessibility labels. Most field names equal their values;
     * AddDeviceTextAccessibility does not, so search by value, not by field name.
     */
    public static class AccessibilityKeys {

        public static final String ACCOUNT_NOTIFICATION_INBOX_ACCESSIBILITY = "ACCOUNT_NOTIFICATION_INBOX_ACCESSIBILITY";

        public static final String ACCOUNT_BUDDY_ACCESSIBILITY = "ACCOUNT_BUDDY_ACCESSIBILITY";

        public static final String FLEX_BATTERY_ECO_MODE_DESCRIPTION_ACCESSIBILITY = "FLEX_BATTERY_ECO_MODE_DESCRIPTION_ACCESSIBILITY";

        /**
         * Field name and value differ: the value carries a "DEVICE_LIST_" prefix that the name
         * lacks.
         */
        public static final String AddDeviceTextAccessibility = "DEVICE_LIST_ADD_DEVICE_TEXT_ACCESSIBILITY";

        public static final String DEVICE_LIST_DEVICE_INFO_TEXT_ACCESSIBILITY = "DEVICE_LIST_DEVICE_INFO_TEXT_ACCESSIBILITY";

        public static final String NO_REGISTERED_DEVICES_LEARN_MORE_ACCESSIBILITY = "NO_REGISTERED_DEVICES_LEARN_MORE_ACCESSIBILITY";

        public static final String AUTO_DELIVERY_PAUSED_LEARN_MORE_ACCESSIBILITY = "AUTO_DELIVERY_PAUSED_LEARN_MORE_ACCESSIBILITY";
    }

    public static class LegalKeys {
        /**
         * Keys identifying legal links, grouped under LegalKeys.
         */
        public static class LegalLinkKeys {
            public static final String PreferenceCenter = "PREFERENCE_CENTER";
            public static final String TermsOfUse = "TERMS_OF_USE";
            public static final String PrivacyNotice = "PRIVACY_NOTICE";
            public static final String Analytics = "ANALYTICS";
        }
    }

    /**
     * Regular-expression sources. Each paired pattern captures the text between two identical
     * markers as group 1, using lazy matching so that the first closing marker ends a match.
     */
    public static class LinkPatterns {
        public static final String LinkPattern = "[@](?>link)((?>.|\n|\r|\t| )*?)[@](?>link)";
        public static final String WeblinkPattern = "[@](?>Weblink|weblink)((?>.|\n|\r|\t| )*?)[@](?>Weblink|weblink)";
        public static final String TextPattern = "[@](?>text|TEXT)((?>.|\n|\r|\t| )*?)[@](?>text|TEXT)";
        /**
         * Case-sensitive: only the exact camel-case "termsCode" marker matches, at both ends.
         */
        public static final String TermsCodePattern = "[@](?>termsCode)((?>.|\n|\r|\t| )*?)[@](?>termsCode)";
        public static final String ChangelistPattern = "[@](?>changelist|changeList)((?>.|\n|\r|\t| )*?)[@](?>changelist|changeList)";
        /**
         * Needs the marker on both sides of the captured text. A lone DeviceModelNamePlaceholder
         * with no closing marker does not match this pattern. Either end may be all upper or all
         * lower case, but not mixed.
         */
        public static final String DeviceModelNamePattern = "[@](?>DEVICE_MODEL_NAME|device_model_name)((?>.|\n|\r|\t| )*?)[@](?>DEVICE_MODEL_NAME|device_model_name)";
        /**
         * Matches only the text between "<b><u>" and "</u></b>". The lookarounds keep the tags out
         * of the match, e.g. "<b><u>Terms</u></b>" gives "Terms". The tags must nest in exactly
         * this order, so "<u><b>x</b></u>" is not matched. Without DOTALL the lazy .*? cannot
         * cross a line break, so a bold-underlined run spanning lines is not found.
         */
        public static final String BoldUnderlinePattern = "(?<=<b><u>).*?(?=</u></b>)";

    }

    public static class Keys {
        // Dalsaren Session related keys
        public static final String DALSAREN_SESSION_PUFF_TIME_MINUTES_SECONDS_TEXT =
                "DALSAREN_SESSION_PUFF_TIME_MINUTES_SECONDS_TEXT";
        /**
         * Each value is the exact text of its constant's name, and that text, not the Java name,
         * is the key read from the configuration. A constant can be renamed freely as long as the
         * string on the right stays the same.
         */
        public static final String DALSAREN_SESSION_OFF_TEXT = "DALSAREN_SESSION_OFF_TEXT";
        // Find Device Related keys
        public static final String FIND_DEVICE_MODE_MAP_DESCRIPTION =
                "FIND_DEVICE_MODE_MAP_DESCRIPTION";
        /**
         * The literal wraps onto its own line only for width. It is one literal, not a
         * concatenation, so the key has no break or space in it.
         */
        public static final String FIND_DEVICE_MODE_VIBRATE_MAP_DESCRIPTION =
                "FIND_DEVICE_MODE_VIBRATE_MAP_DESCRIPTION";
        /**
         * The warning notification text and the two map descriptions above are three independent
         * entries. Each is looked up by its own key.
         */
        public static final String FIND_DEVICE_MODE_WARNING_NOTIFICATION_TEXT =
                "FIND_DEVICE_MODE_WARNING_NOTIFICATION_TEXT";
        public static final String GET_DIRECTION_BUTTON_TEXT = "GET_DIRECTION_BUTTON_TEXT";

        // IQOS Related keys
        public static final String ELIGIBLE_FOR_LEVIA_NEW_CONSUMABLE_LONG_BANNER_SUBTITLE = "ELIGIBLE_FOR_LEVIA_NEW_CONSUMABLE_LONG_BANNER_SUBTITLE";
        /**
         * Every field here is a compile-time String constant, so Java copies its text into each
         * class that reads it. After changing a value, rebuild every user of it, or those classes
         * keep reading the old key. Because they are constants, these keys can also serve as
         * switch case labels.
         */
        public static final String ELIGIBLE_FOR_LEVIA_NEW_CONSUMABLE_LONG_BANNER_DESCRIPTION = "ELIGIBLE_FOR_LEVIA_NEW_CONSUMABLE_LONG_BANNER_DESCRIPTION";
        public static final String ELIGIBLE_FOR_LEVIA_NEW_CONSUMABLE_SHORT_BANNER_DESCRIPTION = "ELIGIBLE_FOR_LEVIA_NEW_CONSUMABLE_SHORT_BANNER_DESCRIPTION";
        public static final String ELIGIBLE_FOR_LEVIA_ABOUT_MY_DEVICE_DESCRIPTION = "ELIGIBLE_FOR_LEVIA_ABOUT_MY_DEVICE_DESCRIPTION";
        public static final String ELIGIBLE_FOR_LEVIA_ABOUT_MY_DEVICE_TITLE = "ELIGIBLE_FOR_LEVIA_ABOUT_MY_DEVICE_TITLE";
        public static final String ELIGIBLE_FOR_LEVIA_NEW_CONSUMABLE_TITLE = "ELIGIBLE_FOR_LEVIA_NEW_CONSUMABLE_TITLE";
        public static final String ELIGIBLE_FOR_LEVIA_BADGE_DEVICE_LIST_TITLE = "ELIGIBLE_FOR_LEVIA_BADGE_DEVICE_LIST_TITLE";
        public static final String LEVIA_INBOX_FIRMWARE_UPDATE_ITEM_SUBTITLE = "LEVIA_INBOX_FIRMWARE_UPDATE_ITEM_SUBTITLE";
        public static final String LEVIA_INBOX_FIRMWARE_UPDATE_ITEM_DESCRIPTION = "LEVIA_INBOX_FIRMWARE_UPDATE_ITEM_DESCRIPTION";

        // Location Services related keys
        public static final String LOCATION_SERVICES_TITLE_TEXT_ANDROID_10 = "LOCATION_SERVICES_TITLE_TEXT_ANDROID_10";
        /**
         * The ANDROID_10 suffix is part of the key text, so these entries are distinct from
         * LOCATION_SERVICES_ITEM_TEXT1 and its neighbours further down. Which set a screen reads
         * is decided where the key is used, not here.
         */
        public static final String LOCATION_SERVICES_DESCRIPTION_TEXT_ANDROID_10 = "LOCATION_SERVICES_DESCRIPTION_TEXT_ANDROID_10";
        /**
         * This set holds items 1 and 2. The unsuffixed set further down also has TEXT3, so the two
         * sets do not line up one to one.
         */
        public static final String LOCATION_SERVICES_ITEM_TEXT1_ANDROID_10 = "LOCATION_SERVICES_ITEM_TEXT1_ANDROID_10";
        public static final String LOCATION_SERVICES_ITEM_TEXT2_ANDROID_10 = "LOCATION_SERVICES_ITEM_TEXT2_ANDROID_10";
        
        // Other strings
        public static final String ADVANCED_DIAGNOSTICS_CHECK_FW_PROGRESS_TEXT = "ADVANCED_DIAGNOSTICS_CHECK_FW_PROGRESS_TEXT";
        public static final String AGE_GATE_ERROR_NOTIFICATION_TEXT = "AGE_GATE_ERROR_NOTIFICATION_TEXT";
        public static final String AUTO_DELIVERY_SKIP_DELIVERY_SUCCESS_DESCRIPTION = "AUTO_DELIVERY_SKIP_DELIVERY_SUCCESS_DESCRIPTION";
        public static final String AUTO_DELIVERY_SKIP_DELIVERY_FAIL_DESCRIPTION = "AUTO_DELIVERY_SKIP_DELIVERY_FAIL_DESCRIPTION";
        public static final String AUTO_DELIVERY_DELIVER_ASAP_POPUP_SUCCESS_DESCRIPTION = "AUTO_DELIVERY_DELIVER_ASAP_POPUP_SUCCESS_DESCRIPTION";
        public static final String AUTO_DELIVERY_DELIVER_ASAP_POPUP_FAIL_DESCRIPTION = "AUTO_DELIVERY_DELIVER_ASAP_POPUP_FAIL_DESCRIPTION";
        public static final String AUTO_DELIVERY_SKIP_DELIVERY_ACTIVE_TITLE = "AUTO_DELIVERY_SKIP_DELIVERY_ACTIVE_TITLE";
        /**
         * ON and OFF are separate entries, so each state's label is read with its own key.
         * SMART_GESTURES_STATE_ON and SMART_GESTURES_STATE_OFF follow the same split.
         */
        public static final String AUTO_START_STATE_ON = "AUTO_START_STATE_ON";
        public static final String AUTO_START_STATE_OFF = "AUTO_START_STATE_OFF";
        public static final String BLE_SERVICE_NOTIFICATION_CHANNEL_NAME = "BLE_SERVICE_NOTIFICATION_CHANNEL_NAME";
        public static final String PUSH_NOTIFICATION_CHANNEL_NAME = "PUSH_NOTIFICATION_CHANNEL_NAME";
        public static final String CONTESTS_BANNER_LEFT_DATE = "CONTESTS_BANNER_LEFT_DATE";
        // YAP ACTIVATION
        public static final String YAP_ACTIVATION_SUCCESSFULLY_PAIRED_TITLE = "YAP_ACTIVATION_SUCCESSFULLY_PAIRED_TITLE";
        public static final String YAP_ACTIVATION_DEVICES_AVAILABLE_ACTIVATION_DESCRIPTION_TEXT = "YAP_ACTIVATION_DEVICES_AVAILABLE_ACTIVATION_DESCRIPTION_TEXT";
        public static final String YAP_ACTIVATION_REGISTRATION_STATE_ACTIVATION_FLOW_TEXT = "YAP_ACTIVATION_REGISTRATION_STATE_ACTIVATION_FLOW_TEXT";
        public static final String YAP_ACTIVATION_REGISTRATION_STATE_BLUETOOTH_ACTIVATION_FLOW_PROGRESS_TEXT = "YAP_ACTIVATION_REGISTRATION_STATE_BLUETOOTH_ACTIVATION_FLOW_PROGRESS_TEXT";
        public static final String YAP_ACTIVATION_REGISTRATION_STATE_USB_ACTIVATION_FLOW_PROGRESS_TEXT = "YAP_ACTIVATION_REGISTRATION_STATE_USB_ACTIVATION_FLOW_PROGRESS_TEXT";
        public static final String YAP_ACTIVATION_STATE_ACTIVATION_FLOW_TEXT = "YAP_ACTIVATION_STATE_ACTIVATION_FLOW_TEXT";
        public static final String YAP_ACTIVATION_STATE_ACTIVATED_TEXT = "YAP_ACTIVATION_STATE_ACTIVATED_TEXT";
        public static final String START_FINDING_BUTTON_TEXT = "START_FINDING_BUTTON_TEXT";
        public static final String STOP_FINDING_BUTTON_TEXT = "STOP_FINDING_BUTTON_TEXT";
        public static final String DATA_COLLECTION_TITLE_TEXT = "DATA_COLLECTION_TITLE_TEXT";
        public static final String SMART_GESTURES_STATE_ON = "SMART_GESTURES_STATE_ON";
        public static final String SMART_GESTURES_STATE_OFF = "SMART_GESTURES_STATE_OFF";
        /**
         * Full and short month names are separate keys, and neither form is derived from the
         * other. Only the month forms declared here have keys in this class.
         */
        public static final String FULL_SEPTEMBER_TEXT = "FULL_SEPTEMBER_TEXT";
        public static final String SHORT_APRIL_TEXT = "SHORT_APRIL_TEXT";
        public static final String FULL_NOVEMBER_TEXT = "FULL_NOVEMBER_TEXT";
        public static final String SHORT_JANUARY_TEXT = "SHORT_JANUARY_TEXT";
        public static final String FULL_OCTOBER_TEXT = "FULL_OCTOBER_TEXT";
        public static final String SHORT_FEBRUARY_TEXT = "SHORT_FEBRUARY_TEXT";
        public static final String FULL_DECEMBER_TEXT = "FULL_DECEMBER_TEXT";
        public static final String SHORT_MARCH_TEXT = "SHORT_MARCH_TEXT";
        public static final String SHORT_MAY_TEXT = "SHORT_MAY_TEXT";
        public static final String FIRMWARE_INSTALL_REMAINING_TIME = "FIRMWARE_INSTALL_REMAINING_TIME";
        public static final String FAILED_FIRMWARE_UPDATE_NOTIFICATION_TEXT = "FAILED_FIRMWARE_UPDATE_NOTIFICATION_TEXT";
        public static final String FAILED_FIRMWARE_UPDATE_NOTIFICATION_TITTLE = "FAILED_FIRMWARE_UPDATE_NOTIFICATION_TITTLE";
        public static final String SUCCESS_FIRMWARE_UPDATE_NOTIFICATION_TEXT = "SUCCESS_FIRMWARE_UPDATE_NOTIFICATION_TEXT";
        public static final String SUCCESS_FIRMWARE_UPDATE_NOTIFICATION_TITTLE = "SUCCESS_FIRMWARE_UPDATE_NOTIFICATION_TITTLE";
        public static final String DEVICE_REGISTERED_NOTIFICATION_TEXT = "DEVICE_REGISTERED_NOTIFICATION_TEXT";
        public static final String HOLDER_REGISTERED_NOTIFICATION_TEXT = "HOLDER_REGISTERED_NOTIFICATION_TEXT";
        public static final String DEVICE_REGISTERING_NOTIFICATION_TEXT = "DEVICE_REGISTERING_NOTIFICATION_TEXT";
        public static final String DEVICE_NOTIFICATION_CHANNEL_NAME = "DEVICE_NOTIFICATION_CHANNEL_NAME";
        public static final String DEVICE_REMOVED_FROM_MASTER_DB = "DEVICE_REMOVED_FROM_MASTER_DB";
        /**
         * The trailing numbers in the LED keys are part of the key text. The P1V41 keys end in 30
         * and 100, and the others end in 50 and 100. Two keys that differ only in that number read
         * different entries.
         */
        public static final String DEVICE_SETTINGS_LED_P1V41_100_VALUE_TEXT = "DEVICE_SETTINGS_LED_P1V41_100_VALUE_TEXT";
        public static final String DEVICE_SETTING_LED_CONTROLL_TITLE_50 = "DEVICE_SETTING_LED_CONTROLL_TITLE_50";
        public static final String DEVICE_SETTING_LED_CONTROLL_TITLE_100 = "DEVICE_SETTING_LED_CONTROLL_TITLE_100";
        public static final String DEVICE_SETTING_LED_P1V41_CONTROL_TITLE_30 = "DEVICE_SETTING_LED_P1V41_CONTROL_TITLE_30";
        public static final String DEVICE_SETTING_LED_P1V41_CONTROL_TITLE_100 = "DEVICE_SETTING_LED_P1V41_CONTROL_TITLE_100";
        public static final String MESSAGE_GENERAL_SERVER_ERROR = "MESSAGE_GENERAL_SERVER_ERROR";
        public static final String LAST_KNOWN_LOCATION_ADDRESS = "LAST_KNOWN_LOCATION_ADDRESS";
        public static final String BOTTOM_NAVIGATION_MENU_SIGN_IN = "BOTTOM_NAVIGATION_MENU_SIGN_IN";
        public static final String DEVICE_LIST_DEVICE_HAS_ERRORS = "DEVICE_LIST_DEVICE_HAS_ERRORS";
        public static final String DEVICE_LIST_DEVICES_AVAILABLE_NOT_ACTIVATED_TEXT = "DEVICE_LIST_DEVICES_AVAILABLE_NOT_ACTIVATED_TEXT";
        public static final String DEVICE_LIST_DEVICES_AVAILABLE_BATTERY_LEVEL = "DEVICE_LIST_DEVICES_AVAILABLE_BATTERY_LEVEL";
        // TERMS SUMMARY
        public static final String TERMS_SUMMARY_UPDATE_TITLE_TEXT = "TERMS_SUMMARY_UPDATE_TITLE_TEXT";
        public static final String TERMS_SUMMARY_UPDATE_DESCRIPTION_HEADER_TEXT = "TERMS_SUMMARY_UPDATE_DESCRIPTION_HEADER_TEXT";
        public static final String TERMS_SUMMARY_UPDATE_DESCRIPTION_FOOTER_TEXT = "TERMS_SUMMARY_UPDATE_DESCRIPTION_FOOTER_TEXT";
        // PREFERENCE CENTER
        public static final String PREFERENCE_CENTER_UPDATE_DESCRIPTION_HEADER_TEXT = "PREFERENCE_CENTER_UPDATE_DESCRIPTION_HEADER_TEXT";
        public static final String PREFERENCE_CENTER_UPDATE_DESCRIPTION_FOOTER_TEXT = "PREFERENCE_CENTER_UPDATE_DESCRIPTION_FOOTER_TEXT";

        //PRIVACY NOTICE UPDATE
        public static final String PRIVACY_NOTICE_UPDATE_DESCRIPTION_TEXT = "PRIVACY_NOTICE_UPDATE_DESCRIPTION_TEXT";

        // VALIDATION MESSAGES
        public static final String REQUIRED_FIELD_TEXT = "REQUIRED_FIELD_TEXT";

        // FAQ SEARCH
        public static final String FAQ_SEARCH_HINT_TEXT = "FAQ_SEARCH_HINT_TEXT";
        public static final String FAQ_SEARCH_SUCCESSFUL_TITLE_TEXT = "FAQ_SEARCH_SUCCESSFUL_TITLE_TEXT";
        public static final String FAQ_SEARCH_SUCCESSFUL_DESCRIPTION_TEXT = "FAQ_SEARCH_SUCCESSFUL_DESCRIPTION_TEXT";
        public static final String FAQ_SEARCH_FAILED_TITLE_TEXT = "FAQ_SEARCH_FAILED_TITLE_TEXT";
        public static final String FAQ_SEARCH_FAILED_DESCRIPTION_TEXT = "FAQ_SEARCH_FAILED_DESCRIPTION_TEXT";
        // FAQ SCREEN
        public static final String FAQ_TITLE_TEXT = "FAQ_TITLE_TEXT";
        public static final String FAQ_DESCRIPTION_TEXT = "FAQ_DESCRIPTION_TEXT";

        // STORE LOCATOR SEARCH
        public static final String STORE_LOCATOR_SEARCH_HINT_TEXT = "STORE_LOCATOR_SEARCH_HINT_TEXT";
        // SIGN_IN_PHONE
        public static final String SIGN_IN_TEXT = "SIGN_IN_TEXT";

        // SETTINGS STUFF
        public static final String DEVICE_SETTINGS_TRADE_IN_TITLE = "DEVICE_SETTINGS_TRADE_IN_TITLE";
        public static final String DEVICE_SETTINGS_TRADE_IN_DESCRIPTION = "DEVICE_SETTINGS_TRADE_IN_DESCRIPTION";
        public static final String DEVICE_SETTINGS_CHECK_UPDATES_TEXT = "DEVICE_SETTINGS_CHECK_UPDATES_TEXT";
        public static final String DEVICE_SETTINGS_CORTEZ_TRY_FEATURE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_CORTEZ_TRY_FEATURE_NOTIFICATION_TEXT";
        public static final String DEVICE_SETTINGS_SOYUZ_TRY_FEATURE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_SOYUZ_TRY_FEATURE_NOTIFICATION_TEXT";
        public static final String DEVICE_SETTINGS_VESPUCCI_TRY_FEATURE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_VESPUCCI_TRY_FEATURE_NOTIFICATION_TEXT";
        /**
         * Each device code has its own try-feature key. The letter after P1V41 is part of the key,
         * so P1V41M, P1V41A, P1V41P and P1V41J each read a different text.
         */
        public static final String DEVICE_SETTINGS_P1V40M_TRY_FEATURE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_P1V40M_TRY_FEATURE_NOTIFICATION_TEXT";
        public static final String DEVICE_SETTINGS_P1V41M_TRY_FEATURE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_P1V41M_TRY_FEATURE_NOTIFICATION_TEXT";
        public static final String DEVICE_SETTINGS_P1V41A_TRY_FEATURE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_P1V41A_TRY_FEATURE_NOTIFICATION_TEXT";
        public static final String DEVICE_SETTINGS_P1V41P_TRY_FEATURE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_P1V41P_TRY_FEATURE_NOTIFICATION_TEXT";
        public static final String DEVICE_SETTINGS_P1V41J_TRY_FEATURE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_P1V41J_TRY_FEATURE_NOTIFICATION_TEXT";
        public static final String DEVICE_SETTINGS_P1V31M_TRY_FEATURE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_P1V31M_TRY_FEATURE_NOTIFICATION_TEXT";
        /**
         * P1V31 with no letter is a separate entry from P1V31M above; neither falls back to the
         * other here.
         */
        public static final String DEVICE_SETTINGS_P1V31_TRY_FEATURE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_P1V31_TRY_FEATURE_NOTIFICATION_TEXT";
        // SETTINGS STRINGS
        public static final String DISCOVER_IQOS_EXPERIENCE_INSIGHT_TITLE = "DISCOVER_IQOS_EXPERIENCE_INSIGHT_TITLE";
        public static final String DISCOVER_IQOS_EXPERIENCE_INSIGHT_DESCRIPTION = "DISCOVER_IQOS_EXPERIENCE_INSIGHT_DESCRIPTION";
        public static final String DISCOVER_IQOS_EXPERIENCE_INSIGHT_GET_STARTED_BUTTON = "DISCOVER_IQOS_EXPERIENCE_INSIGHT_GET_STARTED_BUTTON";
        public static final String EXPERIENCE_COACH_FEATURE_TITLE = "EXPERIENCE_COACH_FEATURE_TITLE";

        public static final String MOBILE_ID_HINT_TEXT = "MOBILE_ID_HINT_TEXT";
        // MESSAGE STRINGS
        public static final String NOT_VALID_USERNAME_TEXT = "NOT_VALID_USERNAME_TEXT";
        public static final String NOT_VALID_PASSWORD_TEXT = "NOT_VALID_PASSWORD_TEXT";
        public static final String NOT_VALID_MOBILE_ID_TEXT = "NOT_VALID_MOBILE_ID_TEXT";
        public static final String LOGIN_PASSWORD_WRONG_TEXT = "LOGIN_PASSWORD_WRONG_TEXT";
        public static final String CODE_RESEND_FAILED_NOTIFICATION_TEXT = "CODE_RESEND_FAILED_NOTIFICATION_TEXT";
        public static final String LOGIN_ENTER_PHONE_INVALID_CREDENTIALS_WARNING_TEXT = "LOGIN_ENTER_PHONE_INVALID_CREDENTIALS_WARNING_TEXT";
        public static final String LOGIN_ENTER_PHONE_RATE_LIMIT_EXCEEDED_WARNING = "LOGIN_ENTER_PHONE_RATE_LIMIT_EXCEEDED_WARNING";
        public static final String LOGIN_ENTER_CODE_INCORRECT_CODE = "LOGIN_ENTER_CODE_INCORRECT_CODE";
        public static final String LOCK_DEVICE_BUTTON_LABEL = "LOCK_DEVICE_BUTTON_LABEL";
        public static final String UNLOCK_DEVICE_BUTTON_LABEL = "UNLOCK_DEVICE_BUTTON_LABEL";
        public static final String LOGIN_ENTER_CODE_RECENT_TEXT = "LOGIN_ENTER_CODE_RECENT_TEXT";
        // TERMS OF USE DIALOG STRINGS
        public static final String TERMS_OF_USE_DECLINED_ERROR = "TERMS_OF_USE_DECLINED_ERROR";
        // USAGE STRINGS
        public static final String USAGE_P1_BUTTON_TEXT_KEY = "USAGE_P1_BUTTON_TEXT_KEY";
        /**
         * Every USAGE key in this group ends in _KEY as part of its value. A caller must pass the
         * full text, suffix included, to hit the entry.
         */
        public static final String USAGE_ARIANE_BUTTON_TEXT_KEY = "USAGE_ARIANE_BUTTON_TEXT_KEY";
        public static final String USAGE_P4_BUTTON_TEXT_KEY = "USAGE_P4_BUTTON_TEXT_KEY";
        public static final String USAGE_P1V40_BUTTON_TEXT_KEY = "USAGE_P1V40_BUTTON_TEXT_KEY";
        public static final String USAGE_DETAILS_P1_TITLE_KEY = "USAGE_DETAILS_P1_TITLE_KEY";
        public static final String USAGE_DETAILS_ARIANE_TITLE_KEY = "USAGE_DETAILS_ARIANE_TITLE_KEY";
        public static final String USAGE_DETAILS_P4_TITLE_KEY = "USAGE_DETAILS_P4_TITLE_KEY";
        public static final String USAGE_DETAILS_P1V40_TITLE_KEY = "USAGE_DETAILS_P1V40_TITLE_KEY";
        /**
         * P1 is the only code in this group with a value mask key; the other codes have only
         * button and title keys.
         */
        public static final String USAGE_DETAILS_P1_VALUE_MASK_KEY = "USAGE_DETAILS_P1_VALUE_MASK_KEY";
        // PAIR PAGE STRINGS
        public static final String PAIR_DEVICE_ORDINARY_TURN_ON_TITLE_1 = "PAIR_DEVICE_ORDINARY_TURN_ON_TITLE_1";
        /**
         * The trailing 1 and 2 are part of the key text, so the two titles are separate entries.
         */
        public static final String PAIR_DEVICE_ORDINARY_TURN_ON_TITLE_2 = "PAIR_DEVICE_ORDINARY_TURN_ON_TITLE_2";
        public static final String PAIR_DEVICE_P1V41P_PAIRING_IN_PROCESS_TITLE = "PAIR_DEVICE_P1V41P_PAIRING_IN_PROCESS_TITLE";
        public static final String PAIR_DEVICE_VESPUCCI_PAIRING_IN_PROCESS_TITLE = "PAIR_DEVICE_VESPUCCI_PAIRING_IN_PROCESS_TITLE";
        public static final String PAIR_DEVICE_P1V41J_PAIRING_IN_PROCESS_TITLE = "PAIR_DEVICE_P1V41J_PAIRING_IN_PROCESS_TITLE";
        public static final String PAIR_DEVICE_VESPUCCI_ENABLE_PAIRING_TITLE = "PAIR_DEVICE_VESPUCCI_ENABLE_PAIRING_TITLE";
        public static final String PAIR_DEVICE_P1V41J_ENABLE_PAIRING_TITLE = "PAIR_DEVICE_P1V41J_ENABLE_PAIRING_TITLE";
        public static final String PAIR_DEVICE_P1V41P_SUCCESSFULLY_PAIRED_TITLE = "PAIR_DEVICE_P1V41P_SUCCESSFULLY_PAIRED_TITLE";
        public static final String PAIR_DEVICE_VESPUCCI_SUCCESSFULLY_PAIRED_TITLE = "PAIR_DEVICE_VESPUCCI_SUCCESSFULLY_PAIRED_TITLE";
        public static final String PAIR_DEVICE_P1V41J_SUCCESSFULLY_PAIRED_TITLE = "PAIR_DEVICE_P1V41J_SUCCESSFULLY_PAIRED_TITLE";
        public static final String PAIR_DEVICE_P1V41P_ENABLE_PAIRING_DESCRIPTION = "PAIR_DEVICE_P1V41P_ENABLE_PAIRING_DESCRIPTION";
        public static final String PAIR_DEVICE_VESPUCCI_ENABLE_PAIRING_DESCRIPTION = "PAIR_DEVICE_VESPUCCI_ENABLE_PAIRING_DESCRIPTION";
        public static final String PAIR_DEVICE_P1V41J_ENABLE_PAIRING_DESCRIPTION = "PAIR_DEVICE_P1V41J_ENABLE_PAIRING_DESCRIPTION";
        /**
         * The turn-off keys are not symmetric across devices. VESPUCCI has descriptions 1 and 2
         * and title 2, while P1V41J has title 1 and description 1.
         */
        public static final String PAIR_DEVICE_VESPUCCI_TURNOFF_DESCRIPTION_1 = "PAIR_DEVICE_VESPUCCI_TURNOFF_DESCRIPTION_1";
        public static final String PAIR_DEVICE_VESPUCCI_TURNOFF_DESCRIPTION_2 = "PAIR_DEVICE_VESPUCCI_TURNOFF_DESCRIPTION_2";
        public static final String PAIR_DEVICE_VESPUCCI_TURNOFF_TITLE_2 = "PAIR_DEVICE_VESPUCCI_TURNOFF_TITLE_2";
        public static final String PAIR_DEVICE_P1V41J_TURN_OFF_TITLE_1 = "PAIR_DEVICE_P1V41J_TURN_OFF_TITLE_1";
        public static final String PAIR_DEVICE_P1V41J_TURN_OFF_DESCRIPTION_1 = "PAIR_DEVICE_P1V41J_TURN_OFF_DESCRIPTION_1";
        // CONNECTED CARE
        public static final String PELMELIN_P4_RESET_FAIL_FIRST_ACTION_BUTTON = "PELMELIN_P4_RESET_FAIL_FIRST_ACTION_BUTTON";
        public static final String PELMELIN_P4_RESET_FAIL_DESCRIPTION = "PELMELIN_P4_RESET_FAIL_DESCRIPTION";
        /**
         * In the scenario keys, the numbers 3_1, 3_2 and 3_3 are part of the key text. FIRST and
         * SECOND action buttons are separate entries per scenario, and 3_3 declares only a first
         * action button.
         */
        public static final String PELMELIN_SCENARIO_3_1_FIRST_ACTION_BUTTON = "PELMELIN_SCENARIO_3_1_FIRST_ACTION_BUTTON";
        public static final String PELMELIN_SCENARIO_3_1_SECOND_ACTION_BUTTON = "PELMELIN_SCENARIO_3_1_SECOND_ACTION_BUTTON";
        public static final String PELMELIN_SCENARIO_3_2_FIRST_ACTION_BUTTON = "PELMELIN_SCENARIO_3_2_FIRST_ACTION_BUTTON";
        public static final String PELMELIN_SCENARIO_3_2_SECOND_ACTION_BUTTON = "PELMELIN_SCENARIO_3_2_SECOND_ACTION_BUTTON";
        public static final String PELMELIN_SCENARIO_3_2_DESCRIPTION = "PELMELIN_SCENARIO_3_2_DESCRIPTION";
        public static final String PELMELIN_SCENARIO_3_2_TITLE = "PELMELIN_SCENARIO_3_2_TITLE";
        public static final String PELMELIN_SCENARIO_3_3_TITLE = "PELMELIN_SCENARIO_3_3_TITLE";
        public static final String PELMELIN_SCENARIO_3_3_DESCRIPTION = "PELMELIN_SCENARIO_3_3_DESCRIPTION";
        public static final String PELMELIN_SCENARIO_3_3_FIRST_ACTION_BUTTON = "PELMELIN_SCENARIO_3_3_FIRST_ACTION_BUTTON";
        // ADVANCED DIAGNOSTICS
        public static final String ADVANCED_DIAGNOSTICS_CHECK_FW_TITLE = "ADVANCED_DIAGNOSTICS_CHECK_FW_TITLE";
        public static final String ADVANCED_DIAGNOSTICS_CHECK_FW_DESCRIPTION = "ADVANCED_DIAGNOSTICS_CHECK_FW_DESCRIPTION";
        public static final String ADVANCED_DIAGNOSTICS_CLEANING_RESOLUTION_TITLE = "ADVANCED_DIAGNOSTICS_CLEANING_RESOLUTION_TITLE";
        public static final String ADVANCED_DIAGNOSTICS_CLEANING_RESOLUTION_DESCRIPTION = "ADVANCED_DIAGNOSTICS_CLEANING_RESOLUTION_DESCRIPTION";
        public static final String ADVANCED_DIAGNOSTICS_CLEANING_RESOLUTION_FINISH_BUTTON = "ADVANCED_DIAGNOSTICS_CLEANING_RESOLUTION_FINISH_BUTTON";
        public static final String ADVANCED_DIAGNOSTICS_NO_HOLDER_DESCRIPTION = "ADVANCED_DIAGNOSTICS_NO_HOLDER_DESCRIPTION";
        public static final String ADVANCED_DIAGNOSTICS_NO_HOLDER_ISSUE_BUTTON = "ADVANCED_DIAGNOSTICS_NO_HOLDER_ISSUE_BUTTON";
        public static final String ADVANCED_DIAGNOSTICS_NO_HOLDER_NOT_NOW_BUTTON = "ADVANCED_DIAGNOSTICS_NO_HOLDER_NOT_NOW_BUTTON";
        public static final String ADVANCED_DIAGNOSTICS_NO_HOLDER_PROCEED_BUTTON = "ADVANCED_DIAGNOSTICS_NO_HOLDER_PROCEED_BUTTON";
        public static final String ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_TITLE = "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_TITLE";
        public static final String ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_DESCRIPTION = "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_DESCRIPTION";
        public static final String ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_QURE_DESCRIPTION = "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_QURE_DESCRIPTION";
        // USER PROFILE SETTINGS
        public static final String USER_PROFILE_TITLE = "USER_PROFILE_TITLE";
        public static final String CONSUMER_PROFILE_ACCOUNT_SETTINGS_TITLE = "CONSUMER_PROFILE_ACCOUNT_SETTINGS_TITLE";
        public static final String CONSUMER_PROFILE_SUPPORT_TITLE = "CONSUMER_PROFILE_SUPPORT_TITLE";
        public static final String CONSUMER_PROFILE_LEGAL_TITLE = "CONSUMER_PROFILE_LEGAL_TITLE";
        //DEVICE CONNECTION REGISTER STRING
        public static final String DEVICE_CONNECTION_TO_IOT_OUTSIDE_REGISTER_BUTTON = "DEVICE_CONNECTION_TO_IOT_OUTSIDE_REGISTER_BUTTON";
        public static final String DEVICE_CONNECTION_TO_IOT_DEVICE_REGISTRATION_TITLE = "DEVICE_CONNECTION_TO_IOT_DEVICE_REGISTRATION_TITLE";

        // DEVICE CONNECTION - NO REGISTERED DEVICES
        public static final String NO_REGISTERED_DEVICES_TITLE_TEXT = "NO_REGISTERED_DEVICES_TITLE_TEXT";
        public static final String NO_REGISTERED_DEVICES_USB_TITLE_TEXT = "NO_REGISTERED_DEVICES_USB_TITLE_TEXT";
        public static final String NO_REGISTERED_DEVICES_DESCRIPTION_TEXT = "NO_REGISTERED_DEVICES_DESCRIPTION_TEXT";
        // NBW2_USAGE
        public static final String NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_SUNDAY = "NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_SUNDAY";
        /**
         * Only Sunday and Saturday have short day-name keys in this group.
         */
        public static final String NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_SATURDAY = "NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_SATURDAY";
        public static final String NBW2_USAGE_NOTIFICATION_SYNC_IN_PROGRESS_TEXT = "NBW2_USAGE_NOTIFICATION_SYNC_IN_PROGRESS_TEXT";
        public static final String NBW2_USAGE_NOTIFICATION_DATA_LOADED_TEXT = "NBW2_USAGE_NOTIFICATION_DATA_LOADED_TEXT";
        /**
         * Morning, daily, evening and nightly are four separate entries, each read by its own key.
         */
        public static final String NBW2_USAGE_DAY_MORNING_TEXT = "NBW2_USAGE_DAY_MORNING_TEXT";
        public static final String NBW2_USAGE_DAY_DAILY_TEXT = "NBW2_USAGE_DAY_DAILY_TEXT";
        public static final String NBW2_USAGE_DAY_NIGHTLY_TEXT = "NBW2_USAGE_DAY_NIGHTLY_TEXT";
        public static final String NBW2_USAGE_DAY_EVENING_TEXT = "NBW2_USAGE_DAY_EVENING_TEXT";
        public static final String NBW2_USAGE_NOTIFICATION_DISMISS_BUTTON = "NBW2_USAGE_NOTIFICATION_DISMISS_BUTTON";

        // EXPERIENCE COACH INSIGHTS
        public static final String EXPERIENCE_COACH_INSIGHTS_STATE_NOT_AVAILABLE_TITLE = "EXPERIENCE_COACH_INSIGHTS_STATE_NOT_AVAILABLE_TITLE";
        public static final String EXPERIENCE_COACH_INSIGHTS_STATE_NOT_IDEAL_TITLE = "EXPERIENCE_COACH_INSIGHTS_STATE_NOT_IDEAL_TITLE";
        public static final String EXPERIENCE_COACH_INSIGHTS_STATE_POOR_TITLE = "EXPERIENCE_COACH_INSIGHTS_STATE_POOR_TITLE";
        public static final String EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_MIN_TITLE = "EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_MIN_TITLE";
        public static final String EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_MAX_TITLE = "EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_MAX_TITLE";
        public static final String EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_VALUE_TIME = "EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_VALUE_TIME";
        public static final String EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_VALUE_EARLIER = "EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_VALUE_EARLIER";
        /**
         * EARLIER and EARLIER_SECONDS differ only by suffix but read different entries, as do the
         * TIME and ON value keys.
         */
        public static final String EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_VALUE_EARLIER_SECONDS = "EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_VALUE_EARLIER_SECONDS";
        public static final String EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_VALUE_ON = "EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_VALUE_ON";

        // LOGIN
        public static final String LOGIN_PASSWORD_HINT_TEXT = "LOGIN_PASSWORD_HINT_TEXT";
        public static final String LOGIN_HINT_TEXT = "LOGIN_HINT_TEXT";
        // USAGE DISCLAIMER
        public static final String USAGE_DISCLAIMER_TITLE_TEXT = "USAGE_DISCLAIMER_TITLE_TEXT";
        // LOCATION DISCLAIMER PRIMARY SCREEN
        public static final String LOCATION_SERVICES_NEW_TITLE_TEXT = "LOCATION_SERVICES_NEW_TITLE_TEXT";
        public static final String LOCATION_SERVICES_NEW_DESCRIPTION_TEXT =
                "LOCATION_SERVICES_NEW_DESCRIPTION_TEXT";
        /**
         * These three keys carry no ANDROID_10 suffix and are read separately from the suffixed
         * set near the top of Keys.
         */
        public static final String LOCATION_SERVICES_ITEM_TEXT1 = "LOCATION_SERVICES_ITEM_TEXT1";
        public static final String LOCATION_SERVICES_ITEM_TEXT2 = "LOCATION_SERVICES_ITEM_TEXT2";
        public static final String LOCATION_SERVICES_ITEM_TEXT3 = "LOCATION_SERVICES_ITEM_TEXT3";
        /**
         * Grouping and declaration order carry no meaning to Java, so moving a constant between
         * the commented groups changes nothing at runtime. Only its value decides which entry is
         * read.
         */
        public static final String USAGE_CONSENT_TITLE = "USAGE_CONSENT_TITLE";
        // LOCATION DISCLAIMER SECONDARY SCREEN
        public static final String LOCATION_DISCLAIMER_OK_GOT_IT_DESCRIPTION_TEXT =
                "LOCATION_DISCLAIMER_OK_GOT_IT_DESCRIPTION_TEXT";
        public static final String LOCATION_DISCLAIMER_OK_GOT_IT_SCREEN_TITLE_TEXT =
                "LOCATION_DISCLAIMER_OK_GOT_IT_SCREEN_TITLE_TEXT";
        /**
         * Field names in one class cannot repeat, and each value here equals its field name, so no
         * two constants share an entry. A new constant keeps that rule only if its value is its
         * own name.
         */
        public static final String LANGUAGE_SELECTOR_TEXT = "LANGUAGE_SELECTOR_TEXT";
        public static final String WELCOME_TEXT = "WELCOME_TEXT";
        public static final String OPTIONS_TEXT = "OPTIONS_TEXT";
        // CHECK UPDATES
        public static final String CHECK_UPDATES_UPDATE_AVAILABLE_TITLE_TEXT =
                "CHECK_UPDATES_UPDATE_AVAILABLE_TITLE_TEXT";
        /**
         * The AVAILABLE and UNAVAILABLE titles and descriptions are four distinct keys; each
         * outcome has its own title and its own description.
         */
        public static final String CHECK_UPDATES_UPDATE_AVAILABLE_DESCRIPTION_TEXT =
                "CHECK_UPDATES_UPDATE_AVAILABLE_DESCRIPTION_TEXT";
        public static final String CHECK_UPDATES_UPDATE_UNAVAILABLE_TITLE_TEXT =
                "CHECK_UPDATES_UPDATE_UNAVAILABLE_TITLE_TEXT";
        public static final String CHECK_UPDATES_UPDATE_UNAVAILABLE_DESCRIPTION_TEXT =
                "CHECK_UPDATES_UPDATE_UNAVAILABLE_DESCRIPTION_TEXT";

        /**
         * Each value spells its field name exactly. A lookup matches the quoted text, not the Java
         * identifier, so editing the literal changes which configuration entry is read even though
         * the field name stays the same. Each field is a static final String with a literal
         * initializer, so it is a compile-time constant that javac copies into every class that
         * reads it. After changing a value, recompile those classes as well, or they keep the old
         * text. The _KEY ending here is part of the value too, so the lookup string carries it.
         */
        public static final String USAGE_DETAILS_ARIANE_VALUE_MASK_KEY                                                = "USAGE_DETAILS_ARIANE_VALUE_MASK_KEY";
        /**
         * Java forbids two fields with the same name, and every value equals its name, so no two
         * keys in this class share a value. A new constant whose value differs from its name must
         * not match an existing value, or both fields would read the same entry.
         */
        public static final String PAIR_DEVICE_ORDINARY_TURN_ON_DESCRIPTION_1                                         = "PAIR_DEVICE_ORDINARY_TURN_ON_DESCRIPTION_1";
        /**
         * The trailing _1 and _2 produce separate, unrelated strings. Nothing in this class orders
         * them or ties one to the other.
         */
        public static final String PAIR_DEVICE_P1V40D_TURN_OFF_TITLE_1                                                = "PAIR_DEVICE_P1V40D_TURN_OFF_TITLE_1";
        public static final String DATA_COLLECTION_UPDATE_TITLE                                                       = "DATA_COLLECTION_UPDATE_TITLE";
        public static final String QSG_BANNER_TITLE                                                                   = "QSG_BANNER_TITLE";
        public static final String NO_REGISTERED_DEVICES_USB_DESCRIPTION_TEXT                                         = "NO_REGISTERED_DEVICES_USB_DESCRIPTION_TEXT";
        /**
         * The SHORT_*_TEXT month keys are spread among unrelated keys rather than grouped. Search
         * by the SHORT_ prefix and the _TEXT suffix to find every one of them.
         */
        public static final String SHORT_JUNE_TEXT                                                                    = "SHORT_JUNE_TEXT";
        public static final String PELMELIN_SCENARIO_3_3_SECOND_ACTION_BUTTON                                   = "PELMELIN_SCENARIO_3_3_SECOND_ACTION_BUTTON";
        /**
         * Keys ending in _ACCESSIBILITY are separate strings from the visible-text keys next to
         * them. Changing one leaves the other's entry untouched.
         */
        public static final String PROGRESS_POPUP_TEXT_ACCESSIBILITY                                                  = "PROGRESS_POPUP_TEXT_ACCESSIBILITY";
        public static final String ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_BACK_BUTTON                                   = "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_BACK_BUTTON";
        public static final String RATE_LIMIT_EXCEEDED_POPUP_TITLE                                                    = "RATE_LIMIT_EXCEEDED_POPUP_TITLE";
        public static final String MESSAGE_US_TEXT                                                                    = "MESSAGE_US_TEXT";
        public static final String ELIGIBLE_FOR_LEVIA_ABOUT_MY_DEVICE_BUTTON                                          = "ELIGIBLE_FOR_LEVIA_ABOUT_MY_DEVICE_BUTTON";
        /**
         * The NBW2 day-part keys come as four separate constants: MORNING, DAILY, EVENING and
         * NIGHTLY, each followed by _12_HOURS_TEXT. A new day part needs its own constant.
         */
        public static final String NBW2_USAGE_DAY_NIGHTLY_12_HOURS_TEXT                                               = "NBW2_USAGE_DAY_NIGHTLY_12_HOURS_TEXT";
        public static final String EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_TOO_EARLY_MILESTONE_TITLE                    = "EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_TOO_EARLY_MILESTONE_TITLE";
        public static final String LINK_NOT_VALID                                                                     = "LINK_NOT_VALID";
        /**
         * The _ANDROID_10 suffix is part of the key text itself. Nothing in this class picks this
         * key by platform version.
         */
        public static final String LOCATION_SERVICES_ITEM_TEXT3_ANDROID_10                                            = "LOCATION_SERVICES_ITEM_TEXT3_ANDROID_10";
        public static final String LOCK_HOLDER_BUTTON_LABEL                                                           = "LOCK_HOLDER_BUTTON_LABEL";
        public static final String DEVICE_SETTINGS_UPDATE_AVAILABLE_CARD_TOP_TITLE_TEXT                               = "DEVICE_SETTINGS_UPDATE_AVAILABLE_CARD_TOP_TITLE_TEXT";
        public static final String CLEANING_SUCCESSFUL_NOTIFICATION_TEXT                                              = "CLEANING_SUCCESSFUL_NOTIFICATION_TEXT";
        public static final String YAP_ACTIVATION_STATE_ACTIVATED_DESCRIPTION_TEXT                                    = "YAP_ACTIVATION_STATE_ACTIVATED_DESCRIPTION_TEXT";
        public static final String APP_SETTINGS_ITEM_NOTIFICATION_TITLE_TEXT                                          = "APP_SETTINGS_ITEM_NOTIFICATION_TITLE_TEXT";
        public static final String DEVICE_SETTINGS_ARIANE_TRY_FEATURE_NOTIFICATION_TEXT                               = "DEVICE_SETTINGS_ARIANE_TRY_FEATURE_NOTIFICATION_TEXT";
        /**
         * The USAGE_DETAILS_*_VALUE_MASK_KEY family is split by device code. P4, P1V40 and ARIANE
         * each have their own independent constant, and the device code sits in the middle of the
         * string. For example, USAGE_DETAILS_ + P4 + _VALUE_MASK_KEY gives this value.
         */
        public static final String USAGE_DETAILS_P4_VALUE_MASK_KEY                                                    = "USAGE_DETAILS_P4_VALUE_MASK_KEY";
        public static final String PAIR_DEVICE_ORDINARY_TURN_ON_DESCRIPTION_2                                         = "PAIR_DEVICE_ORDINARY_TURN_ON_DESCRIPTION_2";
        public static final String PAIR_DEVICE_P1V40D_TURN_OFF_DESCRIPTION_1                                          = "PAIR_DEVICE_P1V40D_TURN_OFF_DESCRIPTION_1";
        public static final String LED_HOLDER_NOT_CHANGED_NOTIFICATION_TEXT                                           = "LED_HOLDER_NOT_CHANGED_NOTIFICATION_TEXT";
        public static final String QSG_BANNER_DESCRIPTION                                                             = "QSG_BANNER_DESCRIPTION";
        public static final String DEVICE_LIST_NO_DEVICE_TITLE_TEXT                                                   = "DEVICE_LIST_NO_DEVICE_TITLE_TEXT";
        public static final String SHORT_JULY_TEXT                                                                    = "SHORT_JULY_TEXT";
        public static final String PELMELIN_SCENARIO_4_TITLE                                                    = "PELMELIN_SCENARIO_4_TITLE";
        public static final String USAGE_EXPAND_BUTTON_TEXT_ACCESSIBILITY                                             = "USAGE_EXPAND_BUTTON_TEXT_ACCESSIBILITY";
        public static final String ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_FIND_STORE_BUTTON                             = "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_FIND_STORE_BUTTON";
        public static final String LOGIN_ENTER_PHONE_INVALID_PHONE_NUMBER_WARNING_TEXT                                = "LOGIN_ENTER_PHONE_INVALID_PHONE_NUMBER_WARNING_TEXT";
        public static final String NON_MANDATORY_REGISTRATION_NOTIFICATION_TEXT                                       = "NON_MANDATORY_REGISTRATION_NOTIFICATION_TEXT";
        public static final String ASK_FOR_GOOGLE_REVIEW_POPUP_TITLE                                                  = "ASK_FOR_GOOGLE_REVIEW_POPUP_TITLE";
        public static final String NBW2_USAGE_DAY_MORNING_12_HOURS_TEXT                                               = "NBW2_USAGE_DAY_MORNING_12_HOURS_TEXT";
        public static final String EXPERIENCE_COACH_INSIGHTS_STICK_REUSE_SUBTITLE                                     = "EXPERIENCE_COACH_INSIGHTS_STICK_REUSE_SUBTITLE";
        public static final String DEVICE_DETAIL_HEATING_STATUS_VIBRATION_TITLE                                       = "DEVICE_DETAIL_HEATING_STATUS_VIBRATION_TITLE";
        public static final String ADVANCED_DIAGNOSTICS_RESOLUTION_QURE_TITLE_TEXT                                    = "ADVANCED_DIAGNOSTICS_RESOLUTION_QURE_TITLE_TEXT";
        public static final String UNLOCK_HOLDER_BUTTON_LABEL                                                         = "UNLOCK_HOLDER_BUTTON_LABEL";
        public static final String DEVICE_SETTINGS_UPDATE_AVAILABLE_CARD_TITLE_TEXT                                   = "DEVICE_SETTINGS_UPDATE_AVAILABLE_CARD_TITLE_TEXT";
        public static final String FIRMWARE_INSTALL_SUCCESSFULLY_UPDATE_NOTIFICATION_TEXT                             = "FIRMWARE_INSTALL_SUCCESSFULLY_UPDATE_NOTIFICATION_TEXT";
        public static final String YAP_ACTIVATION_STATE_REMAINING_TEXT                                                = "YAP_ACTIVATION_STATE_REMAINING_TEXT";
        public static final String APP_SETTINGS_ITEM_LANGUAGE_SELECTOR_TITLE_TEXT                                     = "APP_SETTINGS_ITEM_LANGUAGE_SELECTOR_TITLE_TEXT";
        public static final String REMINDER_DATA_READING_FIRST_NOTIFICATION_TEXT                                      = "REMINDER_DATA_READING_FIRST_NOTIFICATION_TEXT";
        public static final String USAGE_DETAILS_P1V40_VALUE_MASK_KEY                                                 = "USAGE_DETAILS_P1V40_VALUE_MASK_KEY";
        public static final String PAIR_DEVICE_ORDINARY_ENABLE_PAIRING_TITLE                                          = "PAIR_DEVICE_ORDINARY_ENABLE_PAIRING_TITLE";
        /**
         * The ORDINARY and P1V40D pairing keys are declared side by side for each step: TURN_ON or
         * TURN_OFF, ENABLE_PAIRING, PAIRING_IN_PROCESS and SUCCESSFULLY_PAIRED. Each family is its
         * own set of strings, so a new step needs a constant in every family that should show it.
         */
        public static final String PAIR_DEVICE_P1V40D_ENABLE_PAIRING_TITLE                                            = "PAIR_DEVICE_P1V40D_ENABLE_PAIRING_TITLE";
        public static final String LED_CHARGER_NOT_CHANGED_NOTIFICATION_TEXT                                          = "LED_CHARGER_NOT_CHANGED_NOTIFICATION_TEXT";
        public static final String DEVICE_CONNECTION_TO_IOT_DEVICE_OUTSIDE_REGISTRATION_TITLE                         = "DEVICE_CONNECTION_TO_IOT_DEVICE_OUTSIDE_REGISTRATION_TITLE";
        public static final String DEVICE_LIST_NO_DEVICE_DESCRIPTION_TEXT                                             = "DEVICE_LIST_NO_DEVICE_DESCRIPTION_TEXT";
        public static final String SHORT_AUGUST_TEXT                                                                  = "SHORT_AUGUST_TEXT";
        public static final String PELMELIN_SCENARIO_4_DESCRIPTION                                              = "PELMELIN_SCENARIO_4_DESCRIPTION";
        public static final String USAGE_COLLAPSE_BUTTON_TEXT_ACCESSIBILITY                                           = "USAGE_COLLAPSE_BUTTON_TEXT_ACCESSIBILITY";
        public static final String ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_CONTACT_US_BUTTON                             = "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_CONTACT_US_BUTTON";
        public static final String FIRMWARE_INSTALL_CONNECTION_FAILED_SKIP_BUTTON_TEXT                                = "FIRMWARE_INSTALL_CONNECTION_FAILED_SKIP_BUTTON_TEXT";
        public static final String ABOUT_DEVICE_REGISTER_DEVICE_TEXT                                                  = "ABOUT_DEVICE_REGISTER_DEVICE_TEXT";
        public static final String ASK_FOR_GOOGLE_REVIEW_POPUP_DESCRIPTION                                            = "ASK_FOR_GOOGLE_REVIEW_POPUP_DESCRIPTION";
        public static final String NBW2_USAGE_DAY_DAILY_12_HOURS_TEXT                                                 = "NBW2_USAGE_DAY_DAILY_12_HOURS_TEXT";
        public static final String EXPERIENCE_COACH_INSIGHTS_STICK_REUSE_SUBTITLE_THIS_WEEK                           = "EXPERIENCE_COACH_INSIGHTS_STICK_REUSE_SUBTITLE_THIS_WEEK";
        public static final String HOLDER_HAPTIC_PROFILE_BEGIN_PREHEAT                                                = "HOLDER_HAPTIC_PROFILE_BEGIN_PREHEAT";
        public static final String ADVANCED_DIAGNOSTICS_RESOLUTION_QURE_DESCRIPTION_TEXT                              = "ADVANCED_DIAGNOSTICS_RESOLUTION_QURE_DESCRIPTION_TEXT";
        public static final String DEVICE_SETTINGS_DISCONNECTED                                                       = "DEVICE_SETTINGS_DISCONNECTED";
        public static final String DEVICE_SETTINGS_UPDATE_AVAILABLE_CARD_DESCRIPTION_TEXT                             = "DEVICE_SETTINGS_UPDATE_AVAILABLE_CARD_DESCRIPTION_TEXT";
        public static final String CLOUD_SIZE_NORMAL_BUTTON_TEXT                                                      = "CLOUD_SIZE_NORMAL_BUTTON_TEXT";
        public static final String YAP_ACTIVATION_PAUSED_TITLE                                                        = "YAP_ACTIVATION_PAUSED_TITLE";
        public static final String APP_SETTINGS_ITEM_LEGAL_STATEMENTS_TEXT                                            = "APP_SETTINGS_ITEM_LEGAL_STATEMENTS_TEXT";
        public static final String REMINDER_DATA_READING_SECOND_NOTIFICATION_TEXT                                     = "REMINDER_DATA_READING_SECOND_NOTIFICATION_TEXT";
        /**
         * The USAGE_DETAILS_*_DESCRIPTION_KEY family covers P1, ARIANE, P4 and P1V40 as separate
         * constants. These keys share no text with the VALUE_MASK keys for the same device code,
         * so each entry is looked up on its own.
         */
        public static final String USAGE_DETAILS_P1_DESCRIPTION_KEY                                                   = "USAGE_DETAILS_P1_DESCRIPTION_KEY";
        public static final String PAIR_DEVICE_ORDINARY_ENABLE_PAIRING_DESCRIPTION                                    = "PAIR_DEVICE_ORDINARY_ENABLE_PAIRING_DESCRIPTION";
        public static final String PAIR_DEVICE_P1V40D_ENABLE_PAIRING_DESCRIPTION                                      = "PAIR_DEVICE_P1V40D_ENABLE_PAIRING_DESCRIPTION";
        public static final String NAVIGATION_MORE_TITLE_TEXT                                                         = "NAVIGATION_MORE_TITLE_TEXT";
        public static final String DEVICE_CONNECTION_TO_IOT_DEVICE_OUTSIDE_REGISTRATION_DESCRIPTION                   = "DEVICE_CONNECTION_TO_IOT_DEVICE_OUTSIDE_REGISTRATION_DESCRIPTION";
        public static final String DEVICE_LIST_NO_DEVICE_USB_TITLE_TEXT                                               = "DEVICE_LIST_NO_DEVICE_USB_TITLE_TEXT";
        public static final String SHORT_SEPTEMBER_TEXT                                                                = "SHORT_SEPTEMBER_TEXT";
        public static final String PELMELIN_SCENARIO_4_FIRST_ACTION_BUTTON                                      = "PELMELIN_SCENARIO_4_FIRST_ACTION_BUTTON";
        public static final String DEVICE_LIST_DEVICE_SETTINGS_COLLAPSE_BUTTON_TEXT_ACCESSIBILITY       = "DEVICE_LIST_DEVICE_SETTINGS_COLLAPSE_BUTTON_TEXT_ACCESSIBILITY";
        public static final String ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_VISIT_QURE_BUTTON                             = "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_VISIT_QURE_BUTTON";
        public static final String START_ADVANCED_DIAGNOSTICS_DESCRIPTION                                             = "START_ADVANCED_DIAGNOSTICS_DESCRIPTION";
        public static final String DEVICE_SETTINGS_GLOBAL_ERROR                                                       = "DEVICE_SETTINGS_GLOBAL_ERROR";
        public static final String ASK_FOR_GOOGLE_REVIEW_POPUP_POSITIVE_BUTTON                                        = "ASK_FOR_GOOGLE_REVIEW_POPUP_POSITIVE_BUTTON";
        public static final String NBW2_USAGE_DAY_EVENING_12_HOURS_TEXT                                               = "NBW2_USAGE_DAY_EVENING_12_HOURS_TEXT";
        public static final String EXPERIENCE_COACH_INSIGHTS_FLEX_PUFFS_ACTUAL_VALUE                                  = "EXPERIENCE_COACH_INSIGHTS_FLEX_PUFFS_ACTUAL_VALUE";
        public static final String HOLDER_HAPTIC_PROFILE_PREHEAT                                                      = "HOLDER_HAPTIC_PROFILE_PREHEAT";
        public static final String ADVANCED_DIAGNOSTICS_RESOLUTION_TITLE_TEXT                                         = "ADVANCED_DIAGNOSTICS_RESOLUTION_TITLE_TEXT";
        public static final String DEVICE_SETTINGS_BATTERY                                                            = "DEVICE_SETTINGS_BATTERY";
        public static final String DEVICE_SETTINGS_UPDATE_AVAILABLE_CARD_BUTTON_TEXT                                  = "DEVICE_SETTINGS_UPDATE_AVAILABLE_CARD_BUTTON_TEXT";
        public static final String CLOUD_SIZE_REDUCED_BUTTON_TEXT                                                     = "CLOUD_SIZE_REDUCED_BUTTON_TEXT";
        public static final String YAP_ACTIVATION_PAUSED_INTERNET_DESCRIPTION                                         = "YAP_ACTIVATION_PAUSED_INTERNET_DESCRIPTION";
        public static final String APP_SETTINGS_ITEM_PREFERENCE_CENTER_TEXT                                           = "APP_SETTINGS_ITEM_PREFERENCE_CENTER_TEXT";
        public static final String REMINDER_DATA_READING_FINISHED_NOTIFICATION_TEXT                                   = "REMINDER_DATA_READING_FINISHED_NOTIFICATION_TEXT";
        public static final String USAGE_DETAILS_ARIANE_DESCRIPTION_KEY                                               = "USAGE_DETAILS_ARIANE_DESCRIPTION_KEY";
        public static final String PAIR_DEVICE_ORDINARY_PAIRING_IN_PROCESS_TITLE                                      = "PAIR_DEVICE_ORDINARY_PAIRING_IN_PROCESS_TITLE";
        public static final String PAIR_DEVICE_P1V40D_PAIRING_IN_PROCESS_TITLE                                        = "PAIR_DEVICE_P1V40D_PAIRING_IN_PROCESS_TITLE";
        public static final String SERVICE_NOTIFICATION_MESSAGE                                                       = "SERVICE_NOTIFICATION_MESSAGE";
        public static final String DEVICE_CONNECTION_TO_IOT_DEVICE_CONNECTION_TITLE                                  = "DEVICE_CONNECTION_TO_IOT_DEVICE_CONNECTION_TITLE";
        public static final String DEVICE_LIST_NO_DEVICE_USB_DESCRIPTION_TEXT                                         = "DEVICE_LIST_NO_DEVICE_USB_DESCRIPTION_TEXT";
        public static final String SHORT_OCTOBER_TEXT                                                                 = "SHORT_OCTOBER_TEXT";
        public static final String PELMELIN_SCENARIO_4_1_TITLE                                                  = "PELMELIN_SCENARIO_4_1_TITLE";
        public static final String FAQ_SEARCH_CANCEL_TEXT_ACCESSIBILITY                                               = "FAQ_SEARCH_CANCEL_TEXT_ACCESSIBILITY";
        public static final String ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_FIND_STORE_DESCRIPTION                         = "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_FIND_STORE_DESCRIPTION";
        public static final String SMART_GESTURES_DESCRIPTION                                                         = "SMART_GESTURES_DESCRIPTION";
        public static final String UNREGISTERED_HOLDER_INSERTED_POPUP_CANCEL_BUTTON                                   = "UNREGISTERED_HOLDER_INSERTED_POPUP_CANCEL_BUTTON";
        public static final String ASK_FOR_GOOGLE_REVIEW_POPUP_NEGATIVE_BUTTON                                        = "ASK_FOR_GOOGLE_REVIEW_POPUP_NEGATIVE_BUTTON";
        public static final String NBW2_USAGE_DAILY_FLAT_BATTERY_DISCLAIMER                                           = "NBW2_USAGE_DAILY_FLAT_BATTERY_DISCLAIMER";
        public static final String EXPERIENCE_COACH_INSIGHTS_PUFF_TEMPO_VALUE_UNIT                                    = "EXPERIENCE_COACH_INSIGHTS_PUFF_TEMPO_VALUE_UNIT";
        public static final String HOLDER_HAPTIC_PROFILE_BEGIN_END                                                    = "HOLDER_HAPTIC_PROFILE_BEGIN_END";
        public static final String ADVANCED_DIAGNOSTICS_RESOLUTION_DESCRIPTION_TEXT                                   = "ADVANCED_DIAGNOSTICS_RESOLUTION_DESCRIPTION_TEXT";
        /**
         * The TEMPLATE suffix is only part of the key name. This class makes no claim about the
         * content of the entry it names.
         */
        public static final String DEVICE_SETTINGS_REMAINING_EXPERIENCES_TEMPLATE                                     = "DEVICE_SETTINGS_REMAINING_EXPERIENCES_TEMPLATE";
        public static final String REGISTRATION_BANNER_DESCRIPTION                                                    = "REGISTRATION_BANNER_DESCRIPTION";
        /**
         * Unlike most keys in this class, the RESPONSIVE_DRAW title keys end in _TEXT_KEY. The
         * names assembled from the other keys' pattern would be
         * DEVICE_SETTINGS_RESPONSIVE_DRAW_VIVACE_TITLE_TEXT, which does not match this value.
         */
        public static final String DEVICE_SETTINGS_RESPONSIVE_DRAW_VIVACE_TITLE_TEXT_KEY                              = "DEVICE_SETTINGS_RESPONSIVE_DRAW_VIVACE_TITLE_TEXT_KEY";
        public static final String YAP_ACTIVATION_PAUSED_BLUETOOTH_DESCRIPTION                                        = "YAP_ACTIVATION_PAUSED_BLUETOOTH_DESCRIPTION";
        public static final String APP_SETTINGS_ITEM_CONTESTS_VIEW_HISTORY_TEXT                                       = "APP_SETTINGS_ITEM_CONTESTS_VIEW_HISTORY_TEXT";
        public static final String REMINDER_DATA_SYNCING_FIRST_NOTIFICATION_TEXT                                      = "REMINDER_DATA_SYNCING_FIRST_NOTIFICATION_TEXT";
        public static final String USAGE_DETAILS_P4_DESCRIPTION_KEY                                                   = "USAGE_DETAILS_P4_DESCRIPTION_KEY";
        public static final String PAIR_DEVICE_ORDINARY_SUCCESSFULLY_PAIRED_TITLE                                     = "PAIR_DEVICE_ORDINARY_SUCCESSFULLY_PAIRED_TITLE";
        public static final String PAIR_DEVICE_P1V40D_SUCCESSFULLY_PAIRED_TITLE                                       = "PAIR_DEVICE_P1V40D_SUCCESSFULLY_PAIRED_TITLE";
        public static final String HOME_COLLAPSE_SWIPE_TEXT                                                           = "HOME_COLLAPSE_SWIPE_TEXT";
        public static final String DEVICE_CONNECTION_TO_IOT_HOLDER_REGISTRATION_TITLE                                 = "DEVICE_CONNECTION_TO_IOT_HOLDER_REGISTRATION_TITLE";
        public static final String QUIT_SET_UP_PAIRING_CONFIRM_BUTTON_TEXT                                            = "QUIT_SET_UP_PAIRING_CONFIRM_BUTTON_TEXT";
        public static final String SHORT_NOVEMBER_TEXT                                                                = "SHORT_NOVEMBER_TEXT";
        public static final String PELMELIN_SCENARIO_4_1_DESCRIPTION                                            = "PELMELIN_SCENARIO_4_1_DESCRIPTION";
        public static final String FAQ_SEARCH_TEXT_ACCESSIBILITY                                                      = "FAQ_SEARCH_TEXT_ACCESSIBILITY";
        public static final String ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_CONTACT_US_DESCRIPTION                        = "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_CONTACT_US_DESCRIPTION";
        public static final String SMART_GESTURES_4_1_DESCRIPTION                                                     = "SMART_GESTURES_4_1_DESCRIPTION";
        public static final String DEVICE_SETTINGS_FLEX_BATTERY_TITLE_ECO_MODE_DESCRIPTION                            = "DEVICE_SETTINGS_FLEX_BATTERY_TITLE_ECO_MODE_DESCRIPTION";
        public static final String HOME_DEVICE_SETTINGS_DEVICE_DISCONNECTED                                           = "HOME_DEVICE_SETTINGS_DEVICE_DISCONNECTED";
        public static final String NBW2_USAGE_DAILY_NO_DATA_YET_DISCLAIMER                                            = "NBW2_USAGE_DAILY_NO_DATA_YET_DISCLAIMER";
        public static final String EXPERIENCE_COACH_INSIGHTS_UPDATING_VALUE_UNIT                                      = "EXPERIENCE_COACH_INSIGHTS_UPDATING_VALUE_UNIT";
        public static final String HOLDER_HAPTIC_PROFILE_END                                                          = "HOLDER_HAPTIC_PROFILE_END";
        public static final String ADVANCED_DIAGNOSTICS_RESOLUTION_DO_IT_LATER_BUTTON_TEXT                            = "ADVANCED_DIAGNOSTICS_RESOLUTION_DO_IT_LATER_BUTTON_TEXT";
        public static final String DEVICE_SETTINGS_REMAINING_EXPERIENCES_INFO_TEXT                                    = "DEVICE_SETTINGS_REMAINING_EXPERIENCES_INFO_TEXT";
        public static final String REGISTRATION_BANNER_TITLE                                                          = "REGISTRATION_BANNER_TITLE";
        public static final String DEVICE_SETTINGS_RESPONSIVE_DRAW_BUBBLY_TITLE_TEXT_KEY                              = "DEVICE_SETTINGS_RESPONSIVE_DRAW_BUBBLY_TITLE_TEXT_KEY";
        public static final String YAP_ACTIVATION_PAUSED_USB_DESCRIPTION                                              = "YAP_ACTIVATION_PAUSED_USB_DESCRIPTION";
        public static final String HOME_USAGE_BLOCKER_TITLE_TEXT                                                      = "HOME_USAGE_BLOCKER_TITLE_TEXT";
        public static final String REMINDER_DATA_SYNCING_SECOND_NOTIFICATION_TEXT                                     = "REMINDER_DATA_SYNCING_SECOND_NOTIFICATION_TEXT";
        public static final String USAGE_DETAILS_P1V40_DESCRIPTION_KEY                                                = "USAGE_DETAILS_P1V40_DESCRIPTION_KEY";
        /**
         * SOYUZ keys spell TURNOFF without an underscore, while the P1V40D keys use TURN_OFF.
         * Swapping the device code in PAIR_DEVICE_P1V40D_TURN_OFF_TITLE_1 therefore gives
         * PAIR_DEVICE_SOYUZ_TURN_OFF_TITLE_1, which is not this value. Keys like this have to be
         * referenced through the constant, not rebuilt from a pattern.
         */
        public static final String PAIR_DEVICE_SOYUZ_TURNOFF_TITLE_1                                                  = "PAIR_DEVICE_SOYUZ_TURNOFF_TITLE_1";
        public static final String USB_DEVICE_PAIRING_INSTRUCTION_TITLE                                               = "USB_DEVICE_PAIRING_INSTRUCTION_TITLE";
        /**
         * The HOME_USAGE_WEEK_*_COLLAPSED_TITLE_TEXT_MASK keys exist for P1, P4 and P1V40, one
         * constant each, with the device code in the middle of the string.
         */
        public static final String HOME_USAGE_WEEK_P1_COLLAPSED_TITLE_TEXT_MASK                                       = "HOME_USAGE_WEEK_P1_COLLAPSED_TITLE_TEXT_MASK";
        public static final String DEVICE_CONNECTION_TO_IOT_DESCRIPTION_2                                             = "DEVICE_CONNECTION_TO_IOT_DESCRIPTION_2";
        public static final String QUIT_SET_UP_NO_REGISTERED_CONFIRM_BUTTON_TEXT                                      = "QUIT_SET_UP_NO_REGISTERED_CONFIRM_BUTTON_TEXT";
        public static final String SHORT_DECEMBER_TEXT                                                                = "SHORT_DECEMBER_TEXT";
        public static final String PELMELIN_SCENARIO_4_1_FIRST_ACTION_BUTTON                                    = "PELMELIN_SCENARIO_4_1_FIRST_ACTION_BUTTON";
        public static final String IQOS_DUO_FIRMWARE_UPDATE_SUCCESS                                                   = "IQOS_DUO_FIRMWARE_UPDATE_SUCCESS";
        public static final String ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_VISIT_QURE_DESCRIPTION                        = "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_VISIT_QURE_DESCRIPTION";
        public static final String SMART_GESTURES_DOUBLE_TAP_TEXT                                                     = "SMART_GESTURES_DOUBLE_TAP_TEXT";
        public static final String DEVICE_SETTINGS_FLEX_BATTERY_TITLE                                                 = "DEVICE_SETTINGS_FLEX_BATTERY_TITLE";
        public static final String HOME_DEVICE_SETTINGS_DEVICE_SYNCING                                                = "HOME_DEVICE_SETTINGS_DEVICE_SYNCING";
        /**
         * The calendar day keys are spelled out as full weekday names, one constant per day. A new
         * day needs its own constant following the NBW2_USAGE_FILTERS_CALENDAR_DAY_ prefix.
         */
        public static final String NBW2_USAGE_FILTERS_CALENDAR_DAY_MONDAY                                             = "NBW2_USAGE_FILTERS_CALENDAR_DAY_MONDAY";
        public static final String EXPERIENCE_INSIGHTS_SYNCING_NOTIFICATION_TITLE                                     = "EXPERIENCE_INSIGHTS_SYNCING_NOTIFICATION_TITLE";
        public static final String DEVICE_ABOUT_RETRY_BUTTON_TEXT                                                     = "DEVICE_ABOUT_RETRY_BUTTON_TEXT";
        public static final String ADVANCED_DIAGNOSTICS_RESOLUTION_SOLVED_TITLE_TEXT                                  = "ADVANCED_DIAGNOSTICS_RESOLUTION_SOLVED_TITLE_TEXT";
        public static final String DEVICE_SETTINGS_REMAINING_EXPERIENCES_INFO_GOT_IT_BUTTON                           = "DEVICE_SETTINGS_REMAINING_EXPERIENCES_INFO_GOT_IT_BUTTON";
        public static final String REGISTRATION_BANNER_GRID_ITEM_TEXT                                                = "REGISTRATION_BANNER_GRID_ITEM_TEXT";
        public static final String DEVICE_SETTINGS_RESPONSIVE_DRAW_SIREN_TITLE_TEXT_KEY                               = "DEVICE_SETTINGS_RESPONSIVE_DRAW_SIREN_TITLE_TEXT_KEY";
        public static final String YAP_ACTIVATION_BLUETOOTH_DESCRIPTION_SKIP_TEXT                                     = "YAP_ACTIVATION_BLUETOOTH_DESCRIPTION_SKIP_TEXT";
        public static final String USAGE_DISCLAIMER_DESCRIPTION_TEXT                                                  = "USAGE_DISCLAIMER_DESCRIPTION_TEXT";
        public static final String REMINDER_DATA_SYNCING_FINISHED_NOTIFICATION_TEXT                                   = "REMINDER_DATA_SYNCING_FINISHED_NOTIFICATION_TEXT";
        public static final String USAGE_DETAILS_DAY_TITLE_KEY                                                        = "USAGE_DETAILS_DAY_TITLE_KEY";
        public static final String PAIR_DEVICE_SOYUZ_TURNOFF_TITLE_2                                                  = "PAIR_DEVICE_SOYUZ_TURNOFF_TITLE_2";
        public static final String USB_DEVICE_PAIRING_INSTRUCTION_OTHER_TITLE                                         = "USB_DEVICE_PAIRING_INSTRUCTION_OTHER_TITLE";
        public static final String HOME_USAGE_WEEK_P4_COLLAPSED_TITLE_TEXT_MASK                                       = "HOME_USAGE_WEEK_P4_COLLAPSED_TITLE_TEXT_MASK";
        public static final String DEVICE_CONNECTION_TO_IOT_FAILED_TEXT                                               = "DEVICE_CONNECTION_TO_IOT_FAILED_TEXT";
        /**
         * The ON and OFF action texts are two independent keys, and neither is derived from the
         * other. Callers choose between them by constant, so a renamed value must be changed in
         * both places that expect the pair.
         */
        public static final String AUTO_START_MODE_BUTTON_ACTION_TEXT_ON                                             = "AUTO_START_MODE_BUTTON_ACTION_TEXT_ON";
        public static final String PELMELIN_SCENARIO_1_TITLE                                                    = "PELMELIN_SCENARIO_1_TITLE";
        public static final String PELMELIN_SCENARIO_4_2_TITLE                                                  = "PELMELIN_SCENARIO_4_2_TITLE";
        public static final String APP_LOCKED_DESCRIPTION                                                             = "APP_LOCKED_DESCRIPTION";
        public static final String ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_PERFORM_UPDATE_DESCRIPTION                    = "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_PERFORM_UPDATE_DESCRIPTION";
        public static final String SMART_GESTURES_LIFT_UP_TEXT                                                        = "SMART_GESTURES_LIFT_UP_TEXT";
        public static final String DEVICE_SETTINGS_FLEX_BATTERY_ECO_MODE_TITLE                                        = "DEVICE_SETTINGS_FLEX_BATTERY_ECO_MODE_TITLE";
        public static final String HOME_DEVICE_SETTINGS_OFF_TEXT                                                      = "HOME_DEVICE_SETTINGS_OFF_TEXT";
        public static final String NBW2_USAGE_FILTERS_CALENDAR_DAY_TUESDAY                                            = "NBW2_USAGE_FILTERS_CALENDAR_DAY_TUESDAY";
        public static final String EXPERIENCE_INSIGHTS_NOTIFICATION_DISMISS_BUTTON                                    = "EXPERIENCE_INSIGHTS_NOTIFICATION_DISMISS_BUTTON";
        public static final String PHONE_TITLE_TEXT                                                                   = "PHONE_TITLE_TEXT";
        public static final String DEVICE_ABOUT_OWNED_BY_OTHER_USER_TEXT                                              = "DEVICE_ABOUT_OWNED_BY_OTHER_USER_TEXT";
        public static final String ADVANCED_DIAGNOSTICS_RESOLUTION_SOLVED_DESCRIPTION_TEXT                            = "ADVANCED_DIAGNOSTICS_RESOLUTION_SOLVED_DESCRIPTION_TEXT";
        public static final String MANAGE_YOUR_DEVICE_TITLE                                                           = "MANAGE_YOUR_DEVICE_TITLE";
        public static final String REGISTRATION_BANNER_BUTTON                                                         = "REGISTRATION_BANNER_BUTTON";
        public static final String DEVICE_SETTINGS_RESPONSIVE_DRAW_STACCATO_TITLE_TEXT_KEY                            = "DEVICE_SETTINGS_RESPONSIVE_DRAW_STACCATO_TITLE_TEXT_KEY";
        public static final String YAP_ACTIVATION_USB_DESCRIPTION_SKIP_TEXT                                           = "YAP_ACTIVATION_USB_DESCRIPTION_SKIP_TEXT";
        public static final String IQOS_USAGE_DAY_VALUE_TEXT                                                          = "IQOS_USAGE_DAY_VALUE_TEXT";
        /**
         * USAGE_WEEK_ONE_MONTH_MASK has no device code, unlike the HOME_USAGE_WEEK_*_MASK keys. It
         * is a single constant shared wherever it is referenced.
         */
        public static final String USAGE_WEEK_ONE_MONTH_MASK                                                          = "USAGE_WEEK_ONE_MONTH_MASK";
        public static final String USAGE_DETAILS_WEEK_TITLE_KEY                                                       = "USAGE_DETAILS_WEEK_TITLE_KEY";
        public static final String PAIR_DEVICE_SOYUZ_TURNOFF_DESCRIPTION_1                                            = "PAIR_DEVICE_SOYUZ_TURNOFF_DESCRIPTION_1";
        public static final String USB_DEVICE_PAIRING_INSTRUCTION_FIRST_ITEM                                          = "USB_DEVICE_PAIRING_INSTRUCTION_FIRST_ITEM";
        public static final String HOME_USAGE_WEEK_P1V40_COLLAPSED_TITLE_TEXT_MASK                                    = "HOME_USAGE_WEEK_P1V40_COLLAPSED_TITLE_TEXT_MASK";
        public static final String DEVICE_CONNECTION_TO_IOT_CHARGER_SYNCHRONIZED_NOTIFICATION_TEXT                    = "DEVICE_CONNECTION_TO_IOT_CHARGER_SYNCHRONIZED_NOTIFICATION_TEXT";
        public static final String AUTO_START_MODE_BUTTON_ACTION_TEXT_OFF                                             = "AUTO_START_MODE_BUTTON_ACTION_TEXT_OFF";
        public static final String PELMELIN_SCENARIO_1_DESCRIPTION                                              = "PELMELIN_SCENARIO_1_DESCRIPTION";
        public static final String PELMELIN_SCENARIO_4_2_DESCRIPTION                                            = "PELMELIN_SCENARIO_4_2_DESCRIPTION";
        public static final String DEVICE_LOCKED_POPUP_TITLE                                                          = "DEVICE_LOCKED_POPUP_TITLE";
        public static final String ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_PERFORM_UPDATE_UPDATE_BUTTON                  = "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_PERFORM_UPDATE_UPDATE_BUTTON";
        /**
         * The _4_1_JUNO part sits in the middle of the key, between LIFT_UP and _TEXT, not at the
         * end. SMART_GESTURES_LIFT_UP_TEXT and this key are two different entries.
         */
        public static final String SMART_GESTURES_LIFT_UP_4_1_JUNO_TEXT                                               = "SMART_GESTURES_LIFT_UP_4_1_JUNO_TEXT";
        public static final String DEVICE_SETTINGS_FLEX_BATTERY_PERFORMANCE_MODE_TITLE                                = "DEVICE_SETTINGS_FLEX_BATTERY_PERFORMANCE_MODE_TITLE";
        public static final String HOME_DEVICE_SETTINGS_BATTERY_OFF_TEXT                                              = "HOME_DEVICE_SETTINGS_BATTERY_OFF_TEXT";
        public static final String NBW2_USAGE_FILTERS_CALENDAR_DAY_WEDNESDAY                                          = "NBW2_USAGE_FILTERS_CALENDAR_DAY_WEDNESDAY";
        public static final String EXPERIENCE_INSIGHTS_LOADED_NOTIFICATION_TITLE                                      = "EXPERIENCE_INSIGHTS_LOADED_NOTIFICATION_TITLE";
        public static final String EMAIL_TITLE_TEXT                                                                   = "EMAIL_TITLE_TEXT";
        public static final String REGISTER_DEVICE_TEXT                                                               = "REGISTER_DEVICE_TEXT";
        public static final String ADVANCED_DIAGNOSTICS_RESOLUTION_SOLVED_SKIP_BUTTON_TEXT                            = "ADVANCED_DIAGNOSTICS_RESOLUTION_SOLVED_SKIP_BUTTON_TEXT";
        public static final String PERSONALIZE_YOUR_DEVICE_TITLE                                                      = "PERSONALIZE_YOUR_DEVICE_TITLE";
        public static final String ABOUT_DEVICE_CHARGER_MODEL_TITLE                                                   = "ABOUT_DEVICE_CHARGER_MODEL_TITLE";
        public static final String DEVICE_SETTINGS_RESPONSIVE_DRAW_CRESCENDO_TITLE_TEXT_KEY                           = "DEVICE_SETTINGS_RESPONSIVE_DRAW_CRESCENDO_TITLE_TEXT_KEY";

        /**
         * Keys of one feature are not next to each other. Each blank-line block holds 24 keys, and
         * each slot in a block holds the same family: slot 17 is always an NBW2 calendar key, slot
         * 18 an experience-coach insight key, and slot 24 a responsive-draw key. The last block
         * ends at slot 18. No two values may be equal, because two fields with the same string
         * would name the same configuration entry.
         */
        public static final String vibrationStateOn = "VIBRATION_STATE_ON";
        public static final String iqosUsageWeekValueText = "IQOS_USAGE_WEEK_VALUE_TEXT";
        public static final String usageWeekTwoMonthMask = "USAGE_WEEK_TWO_MONTH_MASK";
        /**
         * The trailing _KEY is part of the string itself, so the configuration entry name ends in
         * TEXT_KEY.
         */
        public static final String usageDetailsTimeformatTextKey = "USAGE_DETAILS_TIMEFORMAT_TEXT_KEY";
        /**
         * A trailing ordinal gets its own underscore: Description2 becomes DESCRIPTION_2, and
         * Title1 becomes TITLE_1.
         */
        public static final String pairDeviceSoyuzTurnoffDescription2 = "PAIR_DEVICE_SOYUZ_TURNOFF_DESCRIPTION_2";
        public static final String usbDevicePairingInstructionSecondItem = "USB_DEVICE_PAIRING_INSTRUCTION_SECOND_ITEM";
        public static final String homeUsageP4ValueDescriptionText = "HOME_USAGE_P4_VALUE_DESCRIPTION_TEXT";
        public static final String deviceConnectionToIotHolderSynchronizedNotificationText = "DEVICE_CONNECTION_TO_IOT_HOLDER_SYNCHRONIZED_NOTIFICATION_TEXT";
        public static final String storeLocatorServicesTitleText = "STORE_LOCATOR_SERVICES_TITLE_TEXT";
        public static final String jalneNorScenario1FirstActionButton = "PELMELIN_SCENARIO_1_FIRST_ACTION_BUTTON";
        /**
         * A run of digits in a field name is split in the key. Scenario42 becomes SCENARIO_4_2,
         * not SCENARIO_42.
         */
        public static final String jalneNorScenario42FirstActionButton = "PELMELIN_SCENARIO_4_2_FIRST_ACTION_BUTTON";
        /**
         * The field name reads devicePopupLocked but the key reads DEVICE_LOCKED_POPUP. The
         * unregister, continue and cancel button keys below differ in the same way. Searching for
         * the key's word order will not find these field names.
         */
        public static final String devicePopupLockedMessage = "DEVICE_LOCKED_POPUP_MESSAGE";
        public static final String advancedDiagnosticsIssueNotFoundPerformUpdateNotNowButton = "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_PERFORM_UPDATE_NOT_NOW_BUTTON";
        /**
         * The same digit split applies here: LiftUp41 becomes LIFT_UP_4_1.
         */
        public static final String smartGesturesLiftUp41Text = "SMART_GESTURES_LIFT_UP_4_1_TEXT";
        public static final String deviceSettingsAemEcoModeTitleTextKey = "DEVICE_SETTINGS_AEM_ECO_MODE_TITLE_TEXT_KEY";
        public static final String homeDeviceSettingsExperiences = "HOME_DEVICE_SETTINGS_EXPERIENCES";
        /**
         * The NBW2 calendar day keys in this class cover Thursday to Sunday only, each held as its
         * own entry.
         */
        public static final String nbw2UsageFiltersCalendarDayThursday = "NBW2_USAGE_FILTERS_CALENDAR_DAY_THURSDAY";
        public static final String experienceCoachInsightsStickReuseResultScreenThisWeek = "EXPERIENCE_COACH_INSIGHTS_STICK_REUSE_RESULT_SCREEN_THIS_WEEK";
        public static final String urlTitleText = "URL_TITLE_TEXT";
        public static final String notificationLastKnownLocationText = "NOTIFICATION_LAST_KNOWN_LOCATION_TEXT";
        public static final String storeLocatorTagDevicesText = "STORE_LOCATOR_TAG_DEVICES_TEXT";
        public static final String deviceSettingsCleaningText = "DEVICE_SETTINGS_CLEANING_TEXT";
        public static final String aboutDeviceHolderModelTitle = "ABOUT_DEVICE_HOLDER_MODEL_TITLE";
        public static final String deviceSettingsResponsiveDrawNoneTitleTextKey = "DEVICE_SETTINGS_RESPONSIVE_DRAW_NONE_TITLE_TEXT_KEY";

        public static final String vibrationStateOff = "VIBRATION_STATE_OFF";
        public static final String iqosUsageAverageValueText = "IQOS_USAGE_AVERAGE_VALUE_TEXT";
        public static final String usageWeekSelectionCurrentWeekText = "USAGE_WEEK_SELECTION_CURRENT_WEEK_TEXT";
        public static final String usagePartialDataShown = "USAGE_PARTIAL_DATA_SHOWN";
        public static final String pairDeviceSoyuzEnablePairingTitle = "PAIR_DEVICE_SOYUZ_ENABLE_PAIRING_TITLE";
        public static final String usbDeviceArianeSuccessfullyConnectedTitle = "USB_DEVICE_ARIANE_SUCCESSFULLY_CONNECTED_TITLE";
        /**
         * Unlike the scenario numbers, the model code stays in one piece. P1v40 becomes P1V40 with
         * no underscore, and the p1v40m fields likewise map to P1V40M.
         */
        public static final String homeUsageP1v40ValueDescriptionText = "HOME_USAGE_P1V40_VALUE_DESCRIPTION_TEXT";
        public static final String deviceConnectionToIotNotNowButton = "DEVICE_CONNECTION_TO_IOT_NOT_NOW_BUTTON";
        public static final String storeLocatorPaymentsTitleText = "STORE_LOCATOR_PAYMENTS_TITLE_TEXT";
        public static final String jalneNorScenario1SecondActionButton = "PELMELIN_SCENARIO_1_SECOND_ACTION_BUTTON";
        public static final String jalneNorBatteryWarningTitle = "PELMELIN_BATTERY_WARNING_TITLE";
        /**
         * Same word-order difference as the locked-popup message key: the field says
         * devicePopupLocked, the key says DEVICE_LOCKED_POPUP.
         */
        public static final String devicePopupLockedUnregisterButton = "DEVICE_LOCKED_POPUP_UNREGISTER_BUTTON";
        public static final String advancedDiagnosticsIssueNotFoundOptimalChargingTipsTitle = "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS_TITLE";
        public static final String servicesSectionTitle = "SERVICES_SECTION_TITLE";
        public static final String deviceSettingsAemPerformanceModeTitleTextKey = "DEVICE_SETTINGS_AEM_PERFORMANCE_MODE_TITLE_TEXT_KEY";
        public static final String homeDeviceSettingsChargerDataLoaded = "HOME_DEVICE_SETTINGS_CHARGER_DATA_LOADED";
        public static final String nbw2UsageFiltersCalendarDayFriday = "NBW2_USAGE_FILTERS_CALENDAR_DAY_FRIDAY";
        public static final String experienceCoachInsightsStickReuseResultScreenAlmostNever = "EXPERIENCE_COACH_INSIGHTS_STICK_REUSE_RESULT_SCREEN_ALMOST_NEVER";
        public static final String viberTitleText = "VIBER_TITLE_TEXT";
        public static final String deviceCarouselCortezName = "DEVICE_CAROUSEL_CORTEZ_NAME";
        public static final String storeLocatorTagSticksText = "STORE_LOCATOR_TAG_STICKS_TEXT";
        public static final String deviceSettingsVibrateText = "DEVICE_SETTINGS_VIBRATE_TEXT";
        public static final String aboutDeviceCodentifyNoTitle = "ABOUT_DEVICE_CODENTIFY_NO_TITLE";
        public static final String deviceSettingsResponsiveDrawSwitchedOffTextKey = "DEVICE_SETTINGS_RESPONSIVE_DRAW_SWITCHED_OFF_TEXT_KEY";

        /**
         * This key starts with DEVICE_SETTING_ (singular), while many keys in this class start
         * with DEVICE_SETTINGS_. Both prefixes occur, so one cannot be derived from the other.
         */
        public static final String deviceSettingHeatingTitleTextKey = "DEVICE_SETTING_HEATING_TITLE_TEXT_KEY";
        public static final String p1v40UsageDayValueText = "P1V40_USAGE_DAY_VALUE_TEXT";
        public static final String usageDaySelectionMask = "USAGE_DAY_SELECTION_MASK";
        public static final String usageValueNotAvailableYet = "USAGE_VALUE_NOT_AVAILABLE_YET";
        public static final String pairDeviceSoyuzEnablePairingDescription = "PAIR_DEVICE_SOYUZ_ENABLE_PAIRING_DESCRIPTION";
        public static final String usbDeviceCortezSuccessfullyConnectedTitle = "USB_DEVICE_CORTEZ_SUCCESSFULLY_CONNECTED_TITLE";
        public static final String homeUsageP1ValueDescriptionText = "HOME_USAGE_P1_VALUE_DESCRIPTION_TEXT";
        public static final String resetDeviceSuccessNotificationText = "RESET_DEVICE_SUCCESS_NOTIFICATION_TEXT";
        public static final String storeLocatorFiltersFirstTabText = "STORE_LOCATOR_FILTERS_FIRST_TAB_TEXT";
        /**
         * Scenario11 becomes SCENARIO_1_1, while plain Scenario1 stays SCENARIO_1. Do not rebuild
         * keys from field names by simply upper-casing them.
         */
        public static final String jalneNorScenario11Title = "PELMELIN_SCENARIO_1_1_TITLE";
        public static final String jalneNorScenario4InboxText = "PELMELIN_SCENARIO_4_INBOX_TEXT";
        public static final String devicePopupLockedContinueButton = "DEVICE_LOCKED_POPUP_CONTINUE_BUTTON";
        public static final String advancedDiagnosticsAdaptorTitleHolderText = "ADVANCED_DIAGNOSTICS_ADAPTOR_TITLE_HOLDER_TEXT";
        public static final String iqosClubSectionTitle = "IQOS_CLUB_SECTION_TITLE";
        public static final String deviceSettingsFlexBatteryEcoModeDescription = "DEVICE_SETTINGS_FLEX_BATTERY_ECO_MODE_DESCRIPTION";
        public static final String homeDeviceSettingsHolderDataLoaded = "HOME_DEVICE_SETTINGS_HOLDER_DATA_LOADED";
        public static final String nbw2UsageFiltersCalendarDaySaturday = "NBW2_USAGE_FILTERS_CALENDAR_DAY_SATURDAY";
        public static final String experienceCoachInsightsPuffTempoResultScreenValue = "EXPERIENCE_COACH_INSIGHTS_PUFF_TEMPO_RESULT_SCREEN_VALUE";
        public static final String whatsappTitleText = "WHATSAPP_TITLE_TEXT";
        public static final String deviceCarouselVespucciName = "DEVICE_CAROUSEL_VESPUCCI_NAME";
        public static final String storeLocatorTagAccessoriesText = "STORE_LOCATOR_TAG_ACCESSORIES_TEXT";
        public static final String deviceSettingsLedText = "DEVICE_SETTINGS_LED_TEXT";
        public static final String aboutDeviceFirmwareNoTitle = "ABOUT_DEVICE_FIRMWARE_NO_TITLE";
        public static final String deviceSettingsResponsiveDrawVivaceDescriptionTextKey = "DEVICE_SETTINGS_RESPONSIVE_DRAW_VIVACE_DESCRIPTION_TEXT_KEY";

        public static final String deviceSettingHolderStartChargingVibration = "DEVICE_SETTING_HOLDER_START_CHARGING_VIBRATION";
        public static final String p1v40UsageWeekValueText = "P1V40_USAGE_WEEK_VALUE_TEXT";
        public static final String usageDayTodayText = "USAGE_DAY_TODAY_TEXT";
        public static final String usageExplanationPostfix = "USAGE_EXPLANATION_POSTFIX";
        public static final String pairDeviceSoyuzPairingInProcessTitle = "PAIR_DEVICE_SOYUZ_PAIRING_IN_PROCESS_TITLE";
        public static final String usbDeviceP4SuccessfullyConnectedTitle = "USB_DEVICE_P4_SUCCESSFULLY_CONNECTED_TITLE";
        public static final String homeUsageWeekTitleText = "HOME_USAGE_WEEK_TITLE_TEXT";
        public static final String resetDeviceFailedNotificationText = "RESET_DEVICE_FAILED_NOTIFICATION_TEXT";
        public static final String storeLocatorFiltersSecondTabText = "STORE_LOCATOR_FILTERS_SECOND_TAB_TEXT";
        public static final String jalneNorScenario11Description = "PELMELIN_SCENARIO_1_1_DESCRIPTION";
        public static final String jalneNorScenario41InboxText = "PELMELIN_SCENARIO_4_1_INBOX_TEXT";
        public static final String devicePopupLockedCancelButton = "DEVICE_LOCKED_POPUP_CANCEL_BUTTON";
        public static final String advancedDiagnosticsAdaptorTitleChargerText = "ADVANCED_DIAGNOSTICS_ADAPTOR_TITLE_CHARGER_TEXT";
        public static final String forYouSectionTitle = "FOR_YOU_SECTION_TITLE";
        /**
         * This key differs from the PERFORMANCE_MODE_PAUSE_ON_DESCRIPTION key without TITLE_ only
         * by that word. They are two distinct entries. The PAUSE_OFF pair relates to each other
         * the same way.
         */
        public static final String deviceSettingsFlexBatteryTitlePerformanceModePauseOnDescription = "DEVICE_SETTINGS_FLEX_BATTERY_TITLE_PERFORMANCE_MODE_PAUSE_ON_DESCRIPTION";
        public static final String homeDeviceSettingsDataLoadedDismiss = "HOME_DEVICE_SETTINGS_DATA_LOADED_DISMISS";
        public static final String nbw2UsageFiltersCalendarDaySunday = "NBW2_USAGE_FILTERS_CALENDAR_DAY_SUNDAY";
        public static final String experienceCoachInsightsPuffTempoResultScreenExperiences = "EXPERIENCE_COACH_INSIGHTS_PUFF_TEMPO_RESULT_SCREEN_EXPERIENCES";
        public static final String telegramTitleText = "TELEGRAM_TITLE_TEXT";
        public static final String deviceCarouselOrdinaryName = "DEVICE_CAROUSEL_ORDINARY_NAME";
        public static final String storeLocatorTagIqosFriendlyText = "STORE_LOCATOR_TAG_IQOS_FRIENDLY_TEXT";
        public static final String deviceSettingsFindDevice = "DEVICE_SETTINGS_FIND_DEVICE";
        public static final String aboutDeviceChargerModelOrdinary = "ABOUT_DEVICE_CHARGER_MODEL_ORDINARY";
        public static final String deviceSettingsResponsiveDrawBubblyDescriptionTextKey = "DEVICE_SETTINGS_RESPONSIVE_DRAW_BUBBLY_DESCRIPTION_TEXT_KEY";

        public static final String deviceSettingBatteryFullyCharged = "DEVICE_SETTING_BATTERY_FULLY_CHARGED";
        public static final String p4UsageDayValueText = "P4_USAGE_DAY_VALUE_TEXT";
        public static final String usageDayYesterdayText = "USAGE_DAY_YESTERDAY_TEXT";
        public static final String usageLeviaViewTabTitle = "USAGE_LEVIA_VIEW_TAB_TITLE";
        public static final String pairDeviceSoyuzSuccessfullyPairedTitle = "PAIR_DEVICE_SOYUZ_SUCCESSFULLY_PAIRED_TITLE";
        public static final String usbDeviceVespucciSuccessfullyConnectedTitle = "USB_DEVICE_VESPUCCI_SUCCESSFULLY_CONNECTED_TITLE";
        public static final String homeUsageWeekP1DescriptionText = "HOME_USAGE_WEEK_P1_DESCRIPTION_TEXT";
        public static final String yapDeactivationSuccessfullyText = "YAP_DEACTIVATION_SUCCESSFULLY_TEXT";
        public static final String deviceSecurityAndErrorsTitleText = "DEVICE_SECURITY_AND_ERRORS_TITLE_TEXT";
        public static final String jalneNorScenario11FirstActionButton = "PELMELIN_SCENARIO_1_1_FIRST_ACTION_BUTTON";
        public static final String jalneNorScenario42InboxText = "PELMELIN_SCENARIO_4_2_INBOX_TEXT";
        public static final String deviceSettingUpdateFirmwareToGetItButtonText = "DEVICE_SETTING_UPDATE_FIRMWARE_TO_GET_IT_BUTTON_TEXT";
        public static final String advancedDiagnosticsIssueNotFoundOptimalChargingTipsDescription = "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS_DESCRIPTION";
        public static final String ixnoTorTitle = "AUTO_DELIVERY_TITLE";
        /**
         * This key and the PERFORMANCE_MODE_PAUSE_OFF_DESCRIPTION key without TITLE_ are separate
         * entries, differing by that one word.
         */
        public static final String deviceSettingsFlexBatteryTitlePerformanceModePauseOffDescription = "DEVICE_SETTINGS_FLEX_BATTERY_TITLE_PERFORMANCE_MODE_PAUSE_OFF_DESCRIPTION";
        public static final String homeDeviceSettingsNoConnectedBleClickedTitle = "HOME_DEVICE_SETTINGS_NO_CONNECTED_BLE_CLICKED_TITLE";
        public static final String nbw2UsageFiltersCalendarThisMonth = "NBW2_USAGE_FILTERS_CALENDAR_THIS_MONTH";
        /**
         * The MIN and MAX title keys for puff tempo, and those for flex puffs, each form a pair of
         * separate entries.
         */
        public static final String experienceCoachInsightsPuffTempoMinTitle = "EXPERIENCE_COACH_INSIGHTS_PUFF_TEMPO_MIN_TITLE";
        public static final String facebookTitleText = "FACEBOOK_TITLE_TEXT";
        public static final String deviceCarouselP4Name = "DEVICE_CAROUSEL_P4_NAME";
        public static final String storeLocatorSeparatorText = "STORE_LOCATOR_SEPARATOR_TEXT";
        public static final String deviceSettingsHealthDevice = "DEVICE_SETTINGS_HEALTH_DEVICE";
        public static final String aboutDeviceChargerModelCortez = "ABOUT_DEVICE_CHARGER_MODEL_CORTEZ";
        public static final String deviceSettingsResponsiveDrawSirenDescriptionTextKey = "DEVICE_SETTINGS_RESPONSIVE_DRAW_SIREN_DESCRIPTION_TEXT_KEY";

        public static final String deviceSettingHapticBeginningOfPreheating = "DEVICE_SETTING_HAPTIC_BEGINNING_OF_PREHEATING";
        public static final String p4UsageWeekValueText = "P4_USAGE_WEEK_VALUE_TEXT";
        public static final String usageDayTitleText = "USAGE_DAY_TITLE_TEXT";
        public static final String usageTereaViewTabTitle = "USAGE_TEREA_VIEW_TAB_TITLE";
        public static final String pairDeviceP1v31TurnoffTitle1 = "PAIR_DEVICE_P1V31_TURNOFF_TITLE_1";
        public static final String usbDeviceOrdinarySuccessfullyConnectedTitle = "USB_DEVICE_ORDINARY_SUCCESSFULLY_CONNECTED_TITLE";
        public static final String homeUsageWeekP4DescriptionText = "HOME_USAGE_WEEK_P4_DESCRIPTION_TEXT";
        public static final String chooseConnectivityMethodTitle = "CHOOSE_CONNECTIVITY_METHOD_TITLE";
        public static final String firmwareInstallUsbConnectionFailedDescription = "FIRMWARE_INSTALL_USB_CONNECTION_FAILED_DESCRIPTION";
        public static final String jalneNorScenario11SecondActionButton = "PELMELIN_SCENARIO_1_1_SECOND_ACTION_BUTTON";
        /**
         * The X stays a literal letter, giving SCENARIO_4_X. It sits beside separate inbox text
         * keys for SCENARIO_4, SCENARIO_4_1 and SCENARIO_4_2.
         */
        public static final String jalneNorScenario4XInboxButtonText = "PELMELIN_SCENARIO_4_X_INBOX_BUTTON_TEXT";
        public static final String firmwareUpdateResetFailedDescription = "FIRMWARE_UPDATE_RESET_FAILED_DESCRIPTION";
        public static final String advancedDiagnosticsIssueNotFoundOptimalChargingTipsOkButton = "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS_OK_BUTTON";
        public static final String ixnoTorDetailsDaysRangeDescription = "AUTO_DELIVERY_DETAILS_DAYS_RANGE_DESCRIPTION";
        public static final String deviceSettingsFlexBatteryPerformanceModePauseOnDescription = "DEVICE_SETTINGS_FLEX_BATTERY_PERFORMANCE_MODE_PAUSE_ON_DESCRIPTION";
        public static final String homeDeviceSettingsNoConnectedBleClickedDescription = "HOME_DEVICE_SETTINGS_NO_CONNECTED_BLE_CLICKED_DESCRIPTION";
        public static final String nbw2UsageFiltersCalendarLastMonth = "NBW2_USAGE_FILTERS_CALENDAR_LAST_MONTH";
        public static final String experienceCoachInsightsPuffTempoMaxTitle = "EXPERIENCE_COACH_INSIGHTS_PUFF_TEMPO_MAX_TITLE";
        public static final String twitterTitleText = "TWITTER_TITLE_TEXT";
        /**
         * Carousel name keys are one per model code, with the code upper-cased in the key: Soyuz
         * becomes SOYUZ, and P1v40m becomes P1V40M.
         */
        public static final String deviceCarouselSoyuzName = "DEVICE_CAROUSEL_SOYUZ_NAME";
        public static final String storeLocatorTagAppointmentText = "STORE_LOCATOR_TAG_APPOINTMENT_TEXT";
        public static final String deviceSettingsAboutText = "DEVICE_SETTINGS_ABOUT_TEXT";
        public static final String aboutDeviceChargerModelSoyuz = "ABOUT_DEVICE_CHARGER_MODEL_SOYUZ";
        public static final String deviceSettingsResponsiveDrawStaccatoDescriptionTextKey = "DEVICE_SETTINGS_RESPONSIVE_DRAW_STACCATO_DESCRIPTION_TEXT_KEY";

        public static final String deviceSettingHapticEndOfPreheating = "DEVICE_SETTING_HAPTIC_END_OF_PREHEATING";
        public static final String p4UsageAverageValueText = "P4_USAGE_AVERAGE_VALUE_TEXT";
        public static final String usageAverageTitleText = "USAGE_AVERAGE_TITLE_TEXT";
        public static final String usageLeviaCounterSticks = "USAGE_LEVIA_COUNTER_STICKS";
        public static final String pairDeviceP1v31TurnoffTitle2 = "PAIR_DEVICE_P1V31_TURNOFF_TITLE_2";
        public static final String usbDeviceSoyuzSuccessfullyConnectedTitle = "USB_DEVICE_SOYUZ_SUCCESSFULLY_CONNECTED_TITLE";
        public static final String homeUsageWeekP1v40DescriptionText = "HOME_USAGE_WEEK_P1V40_DESCRIPTION_TEXT";
        public static final String turnOnBluetoothNotificationText = "TURN_ON_BLUETOOTH_NOTIFICATION_TEXT";
        public static final String automaticDeviceTroubleshootingNotificationTitle = "AUTOMATIC_DEVICE_TROUBLESHOOTING_NOTIFICATION_TITLE";
        public static final String jalneNorScenario12Title = "PELMELIN_SCENARIO_1_2_TITLE";
        public static final String jalneNorP4Scenario1Title = "PELMELIN_P4_SCENARIO_1_TITLE";
        public static final String popupRestartDeviceTitle = "POPUP_RESTART_DEVICE_TITLE";
        public static final String advancedDiagnosticsIssueFoundForDeviceTitle = "ADVANCED_DIAGNOSTICS_ISSUE_FOUND_FOR_DEVICE_TITLE";
        public static final String ixnoTorDetailsOutOfStockTitle = "AUTO_DELIVERY_DETAILS_OUT_OF_STOCK_TITLE";
        public static final String deviceSettingsFlexBatteryPerformanceModePauseOffDescription = "DEVICE_SETTINGS_FLEX_BATTERY_PERFORMANCE_MODE_PAUSE_OFF_DESCRIPTION";
        public static final String homeDeviceSettingsNoConnectedUsbClickedTitle = "HOME_DEVICE_SETTINGS_NO_CONNECTED_USB_CLICKED_TITLE";
        /**
         * The count comes before MONTH (1_MONTH, 2_MONTH, 3_MONTH). These keys sit alongside
         * THIS_MONTH and LAST_MONTH.
         */
        public static final String nbw2UsageFiltersCalendar1Month = "NBW2_USAGE_FILTERS_CALENDAR_1_MONTH";
        public static final String experienceCoachInsightsPuffTempoMilestoneTitle = "EXPERIENCE_COACH_INSIGHTS_PUFF_TEMPO_MILESTONE_TITLE";
        public static final String instagramTitleText = "INSTAGRAM_TITLE_TEXT";
        public static final String deviceCarouselP1v40Name = "DEVICE_CAROUSEL_P1V40_NAME";
        /**
         * The key spells PICKUPPOINT as one word with no underscore, matching the field's
         * Pickuppoint.
         */
        public static final String storeLocatorTagPickuppointText = "STORE_LOCATOR_TAG_PICKUPPOINT_TEXT";
        public static final String deviceSettingsRenameText = "DEVICE_SETTINGS_RENAME_TEXT";
        public static final String aboutDeviceChargerModelP1v40 = "ABOUT_DEVICE_CHARGER_MODEL_P1V40";
        public static final String deviceSettingsResponsiveDrawCrescendoDescriptionTextKey = "DEVICE_SETTINGS_RESPONSIVE_DRAW_CRESCENDO_DESCRIPTION_TEXT_KEY";

        public static final String deviceSettingHapticBeginningOfHeating = "DEVICE_SETTING_HAPTIC_BEGINNING_OF_HEATING";
        public static final String p4UsageDayHeaderText = "P4_USAGE_DAY_HEADER_TEXT";
        public static final String usageAverageNoStatisticTitleText = "USAGE_AVERAGE_NO_STATISTIC_TITLE_TEXT";
        public static final String pairDevicePairingDescription = "PAIR_DEVICE_PAIRING_DESCRIPTION";
        public static final String pairDeviceP1v31TurnoffDescription1 = "PAIR_DEVICE_P1V31_TURNOFF_DESCRIPTION_1";
        public static final String usbDeviceP1v40SuccessfullyConnectedTitle = "USB_DEVICE_P1V40_SUCCESSFULLY_CONNECTED_TITLE";
        public static final String homeUsageActionButtonText = "HOME_USAGE_ACTION_BUTTON_TEXT";
        public static final String additionalImportantInformationDescriptionText = "ADDITIONAL_IMPORTANT_INFORMATION_DESCRIPTION_TEXT";
        public static final String automaticDeviceTroubleshootingNotificationDescription = "AUTOMATIC_DEVICE_TROUBLESHOOTING_NOTIFICATION_DESCRIPTION";
        /**
         * The P4 connected-care keys put P4 before SCENARIO (PELMELIN_P4_SCENARIO_1). The
         * general scenario keys have no model code there.
         */
        public static final String jalneNorScenario12Description = "PELMELIN_SCENARIO_1_2_DESCRIPTION";
        public static final String jalneNorP4Scenario1Description = "PELMELIN_P4_SCENARIO_1_DESCRIPTION";
        public static final String blePairingFailMessage = "BLE_PAIRING_FAIL_MESSAGE";
        public static final String advancedDiagnosticsIssueFoundForChargerTitle = "ADVANCED_DIAGNOSTICS_ISSUE_FOUND_FOR_CHARGER_TITLE";
        public static final String ixnoTorDetailsOutOfStockDescription = "AUTO_DELIVERY_DETAILS_OUT_OF_STOCK_DESCRIPTION";
        public static final String deviceSettingsFlexBatteryEcoModeInfoText = "DEVICE_SETTINGS_FLEX_BATTERY_ECO_MODE_INFO_TEXT";
        public static final String homeDeviceSettingsNoConnectedUsbClickedDescription = "HOME_DEVICE_SETTINGS_NO_CONNECTED_USB_CLICKED_DESCRIPTION";
        public static final String nbw2UsageFiltersCalendar2Month = "NBW2_USAGE_FILTERS_CALENDAR_2_MONTH";
        public static final String experienceCoachInsightsFlexPuffsMinTitle = "EXPERIENCE_COACH_INSIGHTS_FLEX_PUFFS_MIN_TITLE";
        public static final String kakaotalkTitleText = "KAKAOTALK_TITLE_TEXT";
        public static final String deviceCarouselP1v40mName = "DEVICE_CAROUSEL_P1V40M_NAME";
        public static final String storeLocatorTagDesignMyIqosText = "STORE_LOCATOR_TAG_DESIGN_MY_IQOS_TEXT";
        public static final String deviceSettingsNearestShopText = "DEVICE_SETTINGS_NEAREST_SHOP_TEXT";
        public static final String aboutDeviceChargerModelP1v40m = "ABOUT_DEVICE_CHARGER_MODEL_P1V40M";
        public static final String deviceSettingsResponsiveDrawOffDescriptionTextKey = "DEVICE_SETTINGS_RESPONSIVE_DRAW_OFF_DESCRIPTION_TEXT_KEY";

        public static final String deviceSettingHapticEndOfHeating = "DEVICE_SETTING_HAPTIC_END_OF_HEATING";
        public static final String iqosUsageDayHeaderText = "IQOS_USAGE_DAY_HEADER_TEXT";
        public static final String usageChartDataLastCollected = "USAGE_CHART_DATA_LAST_COLLECTED";
        public static final String usbDevicePairedDescription = "USB_DEVICE_PAIRED_DESCRIPTION";
        public static final String pairDeviceP1v31TurnoffDescription2 = "PAIR_DEVICE_P1V31_TURNOFF_DESCRIPTION_2";
        public static final String usbDeviceP1v40mSuccessfullyConnectedTitle = "USB_DEVICE_P1V40M_SUCCESSFULLY_CONNECTED_TITLE";
        public static final String homeInfoPopupGotItButtonText = "HOME_INFO_POPUP_GOT_IT_BUTTON_TEXT";
        public static final String additionalImportantInformationProceedButtonText = "ADDITIONAL_IMPORTANT_INFORMATION_PROCEED_BUTTON_TEXT";
        public static final String automaticDeviceTroubleshootingNotificationButtonText = "AUTOMATIC_DEVICE_TROUBLESHOOTING_NOTIFICATION_BUTTON_TEXT";
        public static final String jalneNorScenario12FirstActionButton = "PELMELIN_SCENARIO_1_2_FIRST_ACTION_BUTTON";
        public static final String jalneNorP4Scenario1FirstActionButton = "PELMELIN_P4_SCENARIO_1_FIRST_ACTION_BUTTON";
        public static final String editDeviceNameCharactersText = "EDIT_DEVICE_NAME_CHARACTERS_TEXT";
        public static final String advancedDiagnosticsIssueFoundForHolderTitle = "ADVANCED_DIAGNOSTICS_ISSUE_FOUND_FOR_HOLDER_TITLE";
        public static final String ixnoTorDetailsOutOfStockSubtitle = "AUTO_DELIVERY_DETAILS_OUT_OF_STOCK_SUBTITLE";
        public static final String deviceSettingsFlexBatteryPerformanceModePauseInfoText = "DEVICE_SETTINGS_FLEX_BATTERY_PERFORMANCE_MODE_PAUSE_INFO_TEXT";
        public static final String homeDeviceSettingsNoConnectedClickedGotItButton = "HOME_DEVICE_SETTINGS_NO_CONNECTED_CLICKED_GOT_IT_BUTTON";
        public static final String nbw2UsageFiltersCalendar3Month = "NBW2_USAGE_FILTERS_CALENDAR_3_MONTH";
        public static final String experienceCoachInsightsFlexPuffsMaxTitle = "EXPERIENCE_COACH_INSIGHTS_FLEX_PUFFS_MAX_TITLE";

        /**
         * Each value is spelled exactly like its field name, so a text's key can be found from the
         * constant's name and back. Renaming a field only touches Java references, but changing
         * the string changes which key is asked for. The two must be edited together to keep that
         * match.
         */
        public static final String STORE_LOCATOR_FILTER_DEVICES = "STORE_LOCATOR_FILTER_DEVICES";
        /**
         * Carousel names and charger model texts are separate families with no link between them.
         * Adding a model to one family adds nothing to the other. P1V41M, P1V41J, P1V41A, P1V41P,
         * P1V40D and ARIANE have both here. ORIGINALS_DUO and ORIGINAL_ONE have only a carousel
         * name. P1V31, P1V31M and VESPUCCI have only a charger model.
         */
        public static final String DEVICE_CAROUSEL_P1V41M_NAME = "DEVICE_CAROUSEL_P1V41M_NAME";
        public static final String DEVICE_FIRMWARE_INSTALLING_REMAINING = "DEVICE_FIRMWARE_INSTALLING_REMAINING";
        public static final String DEVICE_SETTINGS_SHOP_ONLINE_TEXT = "DEVICE_SETTINGS_SHOP_ONLINE_TEXT";
        public static final String ABOUT_DEVICE_CHARGER_MODEL_P1V41M = "ABOUT_DEVICE_CHARGER_MODEL_P1V41M";

        public static final String DEVICE_SETTINGS_DEVICE_DATA_SYNC_PROGRESS_TEXT = "DEVICE_SETTINGS_DEVICE_DATA_SYNC_PROGRESS_TEXT";
        /**
         * The prefix here is DEVICE_SETTING_, not DEVICE_SETTINGS_ as on its neighbours. The value
         * must stay character for character as written, because any change asks for a different
         * key.
         */
        public static final String DEVICE_SETTING_HAPTIC_END_OF_HEATING_ALTERNATE = "DEVICE_SETTING_HAPTIC_END_OF_HEATING_ALTERNATE";

        public static final String P1V40_USAGE_DAY_HEADER_TEXT = "P1V40_USAGE_DAY_HEADER_TEXT";
        public static final String USAGE_CHART_DATA_LAST_COLLECTED_TODAY = "USAGE_CHART_DATA_LAST_COLLECTED_TODAY";

        public static final String BLE_DEVICE_PAIRED_DESCRIPTION = "BLE_DEVICE_PAIRED_DESCRIPTION";
        public static final String PAIR_DEVICE_P1V31_ENABLE_PAIRING_TITLE = "PAIR_DEVICE_P1V31_ENABLE_PAIRING_TITLE";
        /**
         * The successful-connection titles exist only for P1V41M, P1V41P, P1V41J and P1V40D. Any
         * other model has no key of this form here.
         */
        public static final String USB_DEVICE_P1V41M_SUCCESSFULLY_CONNECTED_TITLE = "USB_DEVICE_P1V41M_SUCCESSFULLY_CONNECTED_TITLE";

        public static final String REGISTRATION_FAILED_TRY_AGAIN_BUTTON_TEXT = "REGISTRATION_FAILED_TRY_AGAIN_BUTTON_TEXT";

        /**
         * Each cleaning notification reason has its own key, all ending in _NOTIFICATION_TEXT.
         * Adding a reason means adding a new constant with a matching value, not reusing one of
         * these.
         */
        public static final String CLEANING_DEVICE_DISCONNECTED_NOTIFICATION_TEXT = "CLEANING_DEVICE_DISCONNECTED_NOTIFICATION_TEXT";

        public static final String AUTOMATIC_DEVICE_TROUBLESHOOTING_NOTIFICATION_INBOX_HEADLINE = "AUTOMATIC_DEVICE_TROUBLESHOOTING_NOTIFICATION_INBOX_HEADLINE";

        /**
         * Scenario numbering differs between the two connected-care families. Plain scenarios use
         * two numbers, such as 1_2, while P4 scenarios use one number and sometimes a second, such
         * as P4_SCENARIO_2_2. Each string must be copied exactly, not rebuilt from the pattern.
         */
        public static final String PELMELIN_SCENARIO_1_2_SECOND_ACTION_BUTTON = "PELMELIN_SCENARIO_1_2_SECOND_ACTION_BUTTON";
        public static final String PELMELIN_P4_SCENARIO_1_SECOND_ACTION_BUTTON = "PELMELIN_P4_SCENARIO_1_SECOND_ACTION_BUTTON";
        
        public static final String EDIT_DEVICE_NAME_ERROR_EMPTY_NAME_TEXT = "EDIT_DEVICE_NAME_ERROR_EMPTY_NAME_TEXT";

        public static final String ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_RESET_DESCRIPTION = "ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_RESET_DESCRIPTION";

        /**
         * The trailing 2 is joined without an underscore, unlike the _1 and _2 suffixes used
         * elsewhere. Keep it as written, since the value is the key.
         */
        public static final String AUTO_DELIVERY_DETAILS_OUT_OF_STOCK_DESCRIPTION2 = "AUTO_DELIVERY_DETAILS_OUT_OF_STOCK_DESCRIPTION2";

        public static final String DEVICE_SETTINGS_FLEX_BATTERY_INFO_BUTTON = "DEVICE_SETTINGS_FLEX_BATTERY_INFO_BUTTON";

        public static final String HOME_DEVICE_SETTINGS_NO_CONNECTED_CLICKED_PAIR_BUTTON = "HOME_DEVICE_SETTINGS_NO_CONNECTED_CLICKED_PAIR_BUTTON";

        /**
         * This numbered series runs from 4 to 11, one constant per number, with no other numbers
         * present in this file. Each member is an ordinary constant, so a new number needs its own
         * field and matching value.
         */
        public static final String NBW2_USAGE_FILTERS_CALENDAR_4_MONTH = "NBW2_USAGE_FILTERS_CALENDAR_4_MONTH";

        public static final String EXPERIENCE_COACH_INSIGHTS_FLEX_PUFFS_RESULT_SCREEN_ACTUAL_VALUE = "EXPERIENCE_COACH_INSIGHTS_FLEX_PUFFS_RESULT_SCREEN_ACTUAL_VALUE";
        public static final String FILTER_DESCRIPTION_DEVICE = "FILTER_DESCRIPTION_DEVICE";

        public static final String DEVICE_CAROUSEL_P1V41J_NAME = "DEVICE_CAROUSEL_P1V41J_NAME";

        public static final String FIRMWARE_INSTALL_CHARGER_UPDATES_COUNT = "FIRMWARE_INSTALL_CHARGER_UPDATES_COUNT";

        public static final String DEVICE_SETTINGS_UNPAIR_BUTTON_TEXT = "DEVICE_SETTINGS_UNPAIR_BUTTON_TEXT";
        public static final String ABOUT_DEVICE_CHARGER_MODEL_P1V41J = "ABOUT_DEVICE_CHARGER_MODEL_P1V41J";

        public static final String DEVICE_SETTINGS_DEVICE_DATA_SYNC_SUCCESS_NOTIFICATION = "DEVICE_SETTINGS_DEVICE_DATA_SYNC_SUCCESS_NOTIFICATION";

        public static final String NAVIGATION_MORE_MENU_STORE_LOCATOR_TITLE_TEXT = "NAVIGATION_MORE_MENU_STORE_LOCATOR_TITLE_TEXT";

        public static final String P4_USAGE_WEEK_HEADER_TEXT = "P4_USAGE_WEEK_HEADER_TEXT";
        public static final String USAGE_CHART_DATA_LAST_COLLECTED_YESTERDAY = "USAGE_CHART_DATA_LAST_COLLECTED_YESTERDAY";

        public static final String DEVICE_PAIRED_NOT_REGISTERED = "DEVICE_PAIRED_NOT_REGISTERED";
        public static final String PAIR_DEVICE_P1V31_ENABLE_PAIRING_DESCRIPTION = "PAIR_DEVICE_P1V31_ENABLE_PAIRING_DESCRIPTION";
        public static final String USB_DEVICE_P1V41P_SUCCESSFULLY_CONNECTED_TITLE = "USB_DEVICE_P1V41P_SUCCESSFULLY_CONNECTED_TITLE";

        public static final String REGISTRATION_FAILED_GOT_IT_BUTTON_TEXT = "REGISTRATION_FAILED_GOT_IT_BUTTON_TEXT";

        public static final String CLEANING_HOLDER_NOT_PRESENT_NOTIFICATION_TEXT = "CLEANING_HOLDER_NOT_PRESENT_NOTIFICATION_TEXT";

        public static final String AUTOMATIC_DEVICE_TROUBLESHOOTING_NOTIFICATION_INBOX_DESCRIPTION = "AUTOMATIC_DEVICE_TROUBLESHOOTING_NOTIFICATION_INBOX_DESCRIPTION";

        /**
         * The plain scenario titles, descriptions and action buttons are separate keys for the
         * same scenario number. Dropping one leaves only that single text without a key.
         */
        public static final String PELMELIN_SCENARIO_1_3_TITLE = "PELMELIN_SCENARIO_1_3_TITLE";
        public static final String PELMELIN_P4_SCENARIO_2_TITLE = "PELMELIN_P4_SCENARIO_2_TITLE";

        public static final String EDIT_DEVICE_NAME_ERROR_TOO_LONG_NAME_TEXT = "EDIT_DEVICE_NAME_ERROR_TOO_LONG_NAME_TEXT";

        public static final String ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_RESET_BUTTON = "ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_RESET_BUTTON";

        public static final String AUTO_DELIVERY_DETAILS_OUT_OF_STOCK_STATUS = "AUTO_DELIVERY_DETAILS_OUT_OF_STOCK_STATUS";

        public static final String DEVICE_SETTINGS_FLEX_BATTERY_CHANGE_WARNING_TEXT = "DEVICE_SETTINGS_FLEX_BATTERY_CHANGE_WARNING_TEXT";

        public static final String HOMEPAGE_COULD_SIZE_REDUCED = "HOMEPAGE_COULD_SIZE_REDUCED";

        public static final String NBW2_USAGE_FILTERS_CALENDAR_5_MONTH = "NBW2_USAGE_FILTERS_CALENDAR_5_MONTH";

        public static final String EXPERIENCE_COACH_INSIGHTS_FLEX_PUFFS_RESULT_SCREEN_TURNED_OFF = "EXPERIENCE_COACH_INSIGHTS_FLEX_PUFFS_RESULT_SCREEN_TURNED_OFF";
        public static final String STORE_LOCATOR_FILTER_ACCESSORIES = "STORE_LOCATOR_FILTER_ACCESSORIES";

        public static final String DEVICE_CAROUSEL_P1V41A_NAME = "DEVICE_CAROUSEL_P1V41A_NAME";

        public static final String FIRMWARE_INSTALL_HOLDER_UPDATES_COUNT = "FIRMWARE_INSTALL_HOLDER_UPDATES_COUNT";

        public static final String DEVICE_SETTINGS_RESET_DEVICE_TEXT = "DEVICE_SETTINGS_RESET_DEVICE_TEXT";
        public static final String ABOUT_DEVICE_CHARGER_MODEL_P1V41A = "ABOUT_DEVICE_CHARGER_MODEL_P1V41A";

        /**
         * Data sync has four separate outcome keys: progress, success, fail and try later. Each
         * one is looked up on its own, so none stands in for another.
         */
        public static final String DEVICE_SETTINGS_DEVICE_DATA_SYNC_FAIL_NOTIFICATION = "DEVICE_SETTINGS_DEVICE_DATA_SYNC_FAIL_NOTIFICATION";

        public static final String NAVIGATION_MORE_MENU_FAQ_TITLE_TEXT = "NAVIGATION_MORE_MENU_FAQ_TITLE_TEXT";

        public static final String P1V40_USAGE_WEEK_HEADER_TEXT = "P1V40_USAGE_WEEK_HEADER_TEXT";
        public static final String USAGE_WEEK_NO_STATISTIC_HEADER_TEXT = "USAGE_WEEK_NO_STATISTIC_HEADER_TEXT";

        /**
         * The CORTEZ turn-off title and description keys come in _1 and _2 pairs. A second step
         * needs both its title and its description key added together.
         */
        public static final String PAIR_DEVICE_CORTEZ_TURN_OFF_TITLE_1 = "PAIR_DEVICE_CORTEZ_TURN_OFF_TITLE_1";
        public static final String PAIR_DEVICE_P1V31_PAIRING_IN_PROCESS_TITLE = "PAIR_DEVICE_P1V31_PAIRING_IN_PROCESS_TITLE";
        public static final String USB_DEVICE_P1V41J_SUCCESSFULLY_CONNECTED_TITLE = "USB_DEVICE_P1V41J_SUCCESSFULLY_CONNECTED_TITLE";

        public static final String REGISTRATION_FAILED_CONTACT_BUTTON_TEXT = "REGISTRATION_FAILED_CONTACT_BUTTON_TEXT";

        public static final String CLEANING_HOLDER_NOT_CHARGED_NOTIFICATION_TEXT = "CLEANING_HOLDER_NOT_CHARGED_NOTIFICATION_TEXT";

        public static final String NOTIFICATION_INBOX_FIRMWARE_UPDATE_DESCRIPTION = "NOTIFICATION_INBOX_FIRMWARE_UPDATE_DESCRIPTION";

        public static final String PELMELIN_SCENARIO_1_3_DESCRIPTION = "PELMELIN_SCENARIO_1_3_DESCRIPTION";
        public static final String PELMELIN_P4_SCENARIO_2_DESCRIPTION = "PELMELIN_P4_SCENARIO_2_DESCRIPTION";

        public static final String EDIT_DEVICE_NAME_UNABLE_RENAME_DEVICE_TEXT = "EDIT_DEVICE_NAME_UNABLE_RENAME_DEVICE_TEXT";

        public static final String ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_UPDATE_DESCRIPTION = "ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_UPDATE_DESCRIPTION";

        public static final String AUTO_DELIVERY_DETAILS_PAYMENT_FAILED_TITLE = "AUTO_DELIVERY_DETAILS_PAYMENT_FAILED_TITLE";

        public static final String DEVICE_SETTINGS_FLEX_BATTERY_CHANGE_WARNING_BUTTON = "DEVICE_SETTINGS_FLEX_BATTERY_CHANGE_WARNING_BUTTON";

        public static final String HOMEPAGE_COULD_SIZE_REGULAR = "HOMEPAGE_COULD_SIZE_REGULAR";

        public static final String NBW2_USAGE_FILTERS_CALENDAR_6_MONTH = "NBW2_USAGE_FILTERS_CALENDAR_6_MONTH";

        public static final String EXPERIENCE_COACH_INSIGHTS_FLEX_PUFFS_RESULT_SCREEN_DASH = "EXPERIENCE_COACH_INSIGHTS_FLEX_PUFFS_RESULT_SCREEN_DASH";
        public static final String FILTER_DESCRIPTION_ACCESSORIES = "FILTER_DESCRIPTION_ACCESSORIES";

        public static final String DEVICE_CAROUSEL_P1V41P_NAME = "DEVICE_CAROUSEL_P1V41P_NAME";

        public static final String CLEANING_DESCRIPTION_TEXT = "CLEANING_DESCRIPTION_TEXT";

        public static final String DEVICE_SETTINGS_TIPS_AND_TUTORIALS_TEXT = "DEVICE_SETTINGS_TIPS_AND_TUTORIALS_TEXT";
        public static final String ABOUT_DEVICE_CHARGER_MODEL_P1V41P = "ABOUT_DEVICE_CHARGER_MODEL_P1V41P";

        public static final String DEVICE_SETTINGS_DEVICE_DATA_SYNC_TRY_LATER_NOTIFICATION = "DEVICE_SETTINGS_DEVICE_DATA_SYNC_TRY_LATER_NOTIFICATION";

        public static final String NAVIGATION_MORE_MENU_BUY_HEETS_TITLE_TEXT = "NAVIGATION_MORE_MENU_BUY_HEETS_TITLE_TEXT";

        public static final String IQOS_USAGE_WEEK_HEADER_TEXT = "IQOS_USAGE_WEEK_HEADER_TEXT";
        public static final String USAGE_DAY_NO_STATISTIC_HEADER_TEXT = "USAGE_DAY_NO_STATISTIC_HEADER_TEXT";

        public static final String PAIR_DEVICE_CORTEZ_TURN_OFF_TITLE_2 = "PAIR_DEVICE_CORTEZ_TURN_OFF_TITLE_2";
        public static final String PAIR_DEVICE_P1V31_SUCCESSFULLY_PAIRED_TITLE = "PAIR_DEVICE_P1V31_SUCCESSFULLY_PAIRED_TITLE";
        public static final String USB_DEVICE_P1V40D_SUCCESSFULLY_CONNECTED_TITLE = "USB_DEVICE_P1V40D_SUCCESSFULLY_CONNECTED_TITLE";

        public static final String REGISTRATION_FAILED_WEB_BUTTON_TEXT = "REGISTRATION_FAILED_WEB_BUTTON_TEXT";

        public static final String CLEANING_DOOR_NOT_CLOSED_NOTIFICATION_TEXT = "CLEANING_DOOR_NOT_CLOSED_NOTIFICATION_TEXT";

        public static final String NOTIFICATION_FIRMWARE_UPDATE_AVAILABLE_BUTTON_TEXT = "NOTIFICATION_FIRMWARE_UPDATE_AVAILABLE_BUTTON_TEXT";

        public static final String PELMELIN_SCENARIO_1_3_FIRST_ACTION_BUTTON = "PELMELIN_SCENARIO_1_3_FIRST_ACTION_BUTTON";
        public static final String PELMELIN_P4_SCENARIO_2_FIRST_ACTION_BUTTON = "PELMELIN_P4_SCENARIO_2_FIRST_ACTION_BUTTON";

        /**
         * This is another DEVICE_SETTING_ prefix without the S. The value has to match the key
         * exactly as written.
         */
        public static final String DEVICE_SETTING_DEVICE_LOCKED_POPUP_RETURN_BUTTON = "DEVICE_SETTING_DEVICE_LOCKED_POPUP_RETURN_BUTTON";

        public static final String ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_UPDATE_BUTTON = "ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_UPDATE_BUTTON";

        public static final String AUTO_DELIVERY_DETAILS_PAYMENT_FAILED_DESCRIPTION = "AUTO_DELIVERY_DETAILS_PAYMENT_FAILED_DESCRIPTION";

        public static final String DEVICE_SETTINGS_FLEX_BATTERY_CHANGE_WARNING_NOT_SHOW_AGAIN_BUTTON = "DEVICE_SETTINGS_FLEX_BATTERY_CHANGE_WARNING_NOT_SHOW_AGAIN_BUTTON";

        public static final String NBW2_USAGE_NO_DATA_LEVIA_TITLE = "NBW2_USAGE_NO_DATA_LEVIA_TITLE";

        public static final String NBW2_USAGE_FILTERS_CALENDAR_7_MONTH = "NBW2_USAGE_FILTERS_CALENDAR_7_MONTH";

        public static final String EXPERIENCE_COACH_INSIGHTS_FLEX_PUFFS_AVERAGE_MILESTONE_TITLE = "EXPERIENCE_COACH_INSIGHTS_FLEX_PUFFS_AVERAGE_MILESTONE_TITLE";
        public static final String STORE_LOCATOR_FILTER_HEATSTICKS = "STORE_LOCATOR_FILTER_HEATSTICKS";

        public static final String DEVICE_CAROUSEL_P1V40D_NAME = "DEVICE_CAROUSEL_P1V40D_NAME";

        public static final String DEVICE_ABOUT_HOLDER_TITLE = "DEVICE_ABOUT_HOLDER_TITLE";

        public static final String DEVICE_SETTINGS_FAQ_TEXT = "DEVICE_SETTINGS_FAQ_TEXT";
        public static final String ABOUT_DEVICE_CHARGER_MODEL_P1V40D = "ABOUT_DEVICE_CHARGER_MODEL_P1V40D";

        public static final String NOTIFICATION_INBOX_PELMELIN_HEADLINE = "NOTIFICATION_INBOX_PELMELIN_HEADLINE";

        public static final String NAVIGATION_MORE_MENU_PROFILE_SETTINGS_TITLE_TEXT = "NAVIGATION_MORE_MENU_PROFILE_SETTINGS_TITLE_TEXT";

        /**
         * The 12-hour morning text is a separate constant with a different value from this one.
         * The two never resolve to the same text.
         */
        public static final String USAGE_DAY_MORNING_TEXT = "USAGE_DAY_MORNING_TEXT";

        /**
         * The battery-low notifications keep separate FIRST and SECOND keys, plus a P4 set for
         * FIRST. A second P4 message would need its own constants.
         */
        public static final String NOTIFICATION_BATTERY_LOW_FIRST_TITLE = "NOTIFICATION_BATTERY_LOW_FIRST_TITLE";

        public static final String PAIR_DEVICE_CORTEZ_TURN_OFF_DESCRIPTION_1 = "PAIR_DEVICE_CORTEZ_TURN_OFF_DESCRIPTION_1";
        public static final String PAIR_DEVICE_P1V40_TURN_OFF_TITLE_1 = "PAIR_DEVICE_P1V40_TURN_OFF_TITLE_1";

        public static final String USAGE_IQOS_TITLE = "USAGE_IQOS_TITLE";

        public static final String REGISTRATION_FAILED_PROCEED_WITHOUT_REGISTRATION = "REGISTRATION_FAILED_PROCEED_WITHOUT_REGISTRATION";

        public static final String CLEANING_NOT_NEEDED_NOTIFICATION_TEXT = "CLEANING_NOT_NEEDED_NOTIFICATION_TEXT";

        public static final String NOTIFICATION_FIRMWARE_UPDATE_AVAILABLE_HEADLINE = "NOTIFICATION_FIRMWARE_UPDATE_AVAILABLE_HEADLINE";

        public static final String PELMELIN_SCENARIO_1_3_SECOND_ACTION_BUTTON = "PELMELIN_SCENARIO_1_3_SECOND_ACTION_BUTTON";

        public static final String CONNECTED_CARE_P4_SCENARIO_2_2_TITLE = "CONNECTED_CARE_P4_SCENARIO_2_2_TITLE";

        public static final String MANUAL_RESET_PERFORMING_RESTART = "MANUAL_RESET_PERFORMING_RESTART";

        public static final String ADVANCED_DIAGNOSTICS_ISSUE_FOUND_RESET_PROGRESS_TEXT = "ADVANCED_DIAGNOSTICS_ISSUE_FOUND_RESET_PROGRESS_TEXT";

        public static final String AUTO_DELIVERY_DETAILS_PAYMENT_FAILED_SUBTITLE = "AUTO_DELIVERY_DETAILS_PAYMENT_FAILED_SUBTITLE";

        /**
         * The save-warning and change-warning families under FLEX_BATTERY are independent. The
         * change warning has text, button and not-show-again keys, while the save warning has a
         * title and a description.
         */
        public static final String DEVICE_SETTINGS_FLEX_BATTERY_SAVE_WARNING_TITLE = "DEVICE_SETTINGS_FLEX_BATTERY_SAVE_WARNING_TITLE";

        public static final String NBW2_USAGE_NO_DATA_LEVIA_DESCRIPTION = "NBW2_USAGE_NO_DATA_LEVIA_DESCRIPTION";

        public static final String NBW2_USAGE_FILTERS_CALENDAR_8_MONTH = "NBW2_USAGE_FILTERS_CALENDAR_8_MONTH";

        public static final String EXPERIENCE_COACH_INSIGHTS_FLEX_PUFFS_AVERAGE_ABOVE_MILESTONE_TITLE = "EXPERIENCE_COACH_INSIGHTS_FLEX_PUFFS_AVERAGE_ABOVE_MILESTONE_TITLE";

        public static final String FILTER_DESCRIPTION_STICKS = "FILTER_DESCRIPTION_STICKS";

        public static final String DEVICE_CAROUSEL_ORIGINALS_DUO_NAME = "DEVICE_CAROUSEL_ORIGINALS_DUO_NAME";

        public static final String DEVICE_ABOUT_CHARGER_TITLE = "DEVICE_ABOUT_CHARGER_TITLE";

        public static final String DEVICE_SETTINGS_RESPONSIVE_TEXT = "DEVICE_SETTINGS_RESPONSIVE_TEXT";
        public static final String ABOUT_DEVICE_CHARGER_MODEL_P1V31 = "ABOUT_DEVICE_CHARGER_MODEL_P1V31";

        public static final String NOTIFICATION_INBOX_FIRMWARE_UPDATE_HEADLINE = "NOTIFICATION_INBOX_FIRMWARE_UPDATE_HEADLINE";

        public static final String NAVIGATION_MORE_MENU_CONTACT_US_TITLE_TEXT = "NAVIGATION_MORE_MENU_CONTACT_US_TITLE_TEXT";

        public static final String USAGE_DAY_DAILY_TEXT = "USAGE_DAY_DAILY_TEXT";

        public static final String NOTIFICATION_BATTERY_LOW_FIRST_MESSAGE = "NOTIFICATION_BATTERY_LOW_FIRST_MESSAGE";

        public static final String PAIR_DEVICE_CORTEZ_TURN_OFF_DESCRIPTION_2 = "PAIR_DEVICE_CORTEZ_TURN_OFF_DESCRIPTION_2";
        public static final String PAIR_DEVICE_P1V40_TURN_OFF_DESCRIPTION_1 = "PAIR_DEVICE_P1V40_TURN_OFF_DESCRIPTION_1";

        public static final String USAGE_P1V40_TITLE = "USAGE_P1V40_TITLE";

        /**
         * Field names are unique within a class and every value equals its name, so no two
         * constants here share a value. A copied line with only the name changed would break that,
         * making two fields ask for the same text.
         */
        public static final String UNREGISTERED_HOLDER_INSERTED_POPUP_PROCEED_WITHOUT_REGISTRATION = "UNREGISTERED_HOLDER_INSERTED_POPUP_PROCEED_WITHOUT_REGISTRATION";

        public static final String CLEANING_TOP_CAP_OPENED_NOTIFICATION_TEXT = "CLEANING_TOP_CAP_OPENED_NOTIFICATION_TEXT";

        public static final String NOTIFICATION_FIRMWARE_UPDATE_AVAILABLE_DESCRIPTION = "NOTIFICATION_FIRMWARE_UPDATE_AVAILABLE_DESCRIPTION";

        public static final String PELMELIN_SCENARIO_1_4_TITLE = "PELMELIN_SCENARIO_1_4_TITLE";

        public static final String CONNECTED_CARE_P4_SCENARIO_2_2_DESCRIPTION = "CONNECTED_CARE_P4_SCENARIO_2_2_DESCRIPTION";

        public static final String ADVANCED_DIAGNOSTICS_DAMAGE_CHECK_OPTION_1_TITLE = "ADVANCED_DIAGNOSTICS_DAMAGE_CHECK_OPTION_1_TITLE";

        public static final String ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_TITLE = "ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_TITLE";

        public static final String AUTO_DELIVERY_DETAILS_PAYMENT_FAILED_DESCRIPTION2 = "AUTO_DELIVERY_DETAILS_PAYMENT_FAILED_DESCRIPTION2";

        public static final String DEVICE_SETTINGS_FLEX_BATTERY_SAVE_WARNING_DESCRIPTION = "DEVICE_SETTINGS_FLEX_BATTERY_SAVE_WARNING_DESCRIPTION";

        public static final String NBW2_USAGE_NO_DATA_LEARN_MORE_BUTTON = "NBW2_USAGE_NO_DATA_LEARN_MORE_BUTTON";

        public static final String NBW2_USAGE_FILTERS_CALENDAR_9_MONTH = "NBW2_USAGE_FILTERS_CALENDAR_9_MONTH";

        public static final String EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_RESULT_SCREEN_VALUE_EARLIER = "EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_RESULT_SCREEN_VALUE_EARLIER";
        public static final String STORE_LOCATOR_FILTER_FRIENDLY_PLACES = "STORE_LOCATOR_FILTER_FRIENDLY_PLACES";

        public static final String DEVICE_CAROUSEL_ORIGINAL_ONE_NAME = "DEVICE_CAROUSEL_ORIGINAL_ONE_NAME";

        /**
         * This key is shared by name only. Code that asks for it gets the same text wherever it is
         * used.
         */
        public static final String GLOBAL_POPUP_OK = "GLOBAL_POPUP_OK";

        public static final String DEVICE_SETTINGS_CLOUD_TEXT = "DEVICE_SETTINGS_CLOUD_TEXT";
        public static final String ABOUT_DEVICE_CHARGER_MODEL_ARIANE = "ABOUT_DEVICE_CHARGER_MODEL_ARIANE";

        public static final String NOTIFICATION_INBOX_PUSH_NOTIFICATION_LABEL = "NOTIFICATION_INBOX_PUSH_NOTIFICATION_LABEL";

        public static final String NAVIGATION_MORE_MENU_LIVE_CHAT_TITLE_TEXT = "NAVIGATION_MORE_MENU_LIVE_CHAT_TITLE_TEXT";

        public static final String USAGE_DAY_EVENING_TEXT = "USAGE_DAY_EVENING_TEXT";

        public static final String NOTIFICATION_P4_BATTERY_LOW_FIRST_TITLE = "NOTIFICATION_P4_BATTERY_LOW_FIRST_TITLE";

        public static final String PAIR_DEVICE_CORTEZ_ENABLE_PAIRING_TITLE = "PAIR_DEVICE_CORTEZ_ENABLE_PAIRING_TITLE";
        public static final String PAIR_DEVICE_P1V40_ENABLE_PAIRING_TITLE = "PAIR_DEVICE_P1V40_ENABLE_PAIRING_TITLE";

        public static final String USAGE_P4_TITLE = "USAGE_P4_TITLE";

        public static final String EXTERNAL_SYSTEM_UNAVAILABLE_TITLE = "EXTERNAL_SYSTEM_UNAVAILABLE_TITLE";

        public static final String CLEANING_UNKNOWN_ERROR_NOTIFICATION_TEXT = "CLEANING_UNKNOWN_ERROR_NOTIFICATION_TEXT";

        public static final String BOTTOM_NAVIGATION_ITEM_HOME = "BOTTOM_NAVIGATION_ITEM_HOME";

        public static final String PELMELIN_SCENARIO_1_4_DESCRIPTION = "PELMELIN_SCENARIO_1_4_DESCRIPTION";

        public static final String CONNECTED_CARE_P4_SCENARIO_2_2_FIRST_ACTION_BUTTON = "CONNECTED_CARE_P4_SCENARIO_2_2_FIRST_ACTION_BUTTON";

        public static final String ADVANCED_DIAGNOSTICS_DAMAGE_CHECK_OPTION_2_TITLE = "ADVANCED_DIAGNOSTICS_DAMAGE_CHECK_OPTION_2_TITLE";

        public static final String ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_QURE_DESCRIPTION = "ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_QURE_DESCRIPTION";

        public static final String AUTO_DELIVERY_DETAILS_PAYMENT_FAILED_STATUS = "AUTO_DELIVERY_DETAILS_PAYMENT_FAILED_STATUS";

        public static final String LEVIA_CTA_TOAST_NOTIFICATION_TITLE_LEARN_MORE = "LEVIA_CTA_TOAST_NOTIFICATION_TITLE_LEARN_MORE";

        public static final String NBW2_USAGE_LEVIA_GET_STARTED_BANNER_TITLE = "NBW2_USAGE_LEVIA_GET_STARTED_BANNER_TITLE";

        public static final String NBW2_USAGE_FILTERS_CALENDAR_10_MONTH = "NBW2_USAGE_FILTERS_CALENDAR_10_MONTH";

        public static final String EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_RESULT_SCREEN_VALUE_EARLIER_SECONDS = "EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_RESULT_SCREEN_VALUE_EARLIER_SECONDS";
        public static final String FILTER_DESCRIPTION_IQOS_FRIENDLY = "FILTER_DESCRIPTION_IQOS_FRIENDLY";

        public static final String DEVICE_CAROUSEL_ARIANE_NAME = "DEVICE_CAROUSEL_ARIANE_NAME";

        public static final String PELMELIN_CHARGER_FIRST_NOTIFICATION_MESSAGE = "PELMELIN_CHARGER_FIRST_NOTIFICATION_MESSAGE";

        public static final String DEVICE_SETTINGS_USING_HEADER = "DEVICE_SETTINGS_USING_HEADER";
        public static final String ABOUT_DEVICE_CHARGER_MODEL_P1V31M = "ABOUT_DEVICE_CHARGER_MODEL_P1V31M";

        public static final String NOTIFICATION_DELETED_TEXT = "NOTIFICATION_DELETED_TEXT";

        public static final String NAVIGATION_MORE_MENU_ABOUT_APP_TITLE_TEXT = "NAVIGATION_MORE_MENU_ABOUT_APP_TITLE_TEXT";

        public static final String USAGE_DAY_NIGHTLY_TEXT = "USAGE_DAY_NIGHTLY_TEXT";

        public static final String NOTIFICATION_P4_BATTERY_LOW_FIRST_MESSAGE = "NOTIFICATION_P4_BATTERY_LOW_FIRST_MESSAGE";

        public static final String PAIR_DEVICE_CORTEZ_ENABLE_PAIRING_DESCRIPTION = "PAIR_DEVICE_CORTEZ_ENABLE_PAIRING_DESCRIPTION";
        public static final String PAIR_DEVICE_P1V40_ENABLE_PAIRING_DESCRIPTION = "PAIR_DEVICE_P1V40_ENABLE_PAIRING_DESCRIPTION";

        public static final String USAGE_CONSENT_BENEFIT_SUMMARY_TITLE_TEXT = "USAGE_CONSENT_BENEFIT_SUMMARY_TITLE_TEXT";

        public static final String EXTERNAL_SYSTEM_UNAVAILABLE_MESSAGE = "EXTERNAL_SYSTEM_UNAVAILABLE_MESSAGE";

        public static final String CLEANING_SUCCESSFULLY_FINISHED_NOTIFICATION_TEXT = "CLEANING_SUCCESSFULLY_FINISHED_NOTIFICATION_TEXT";

        public static final String BOTTOM_NAVIGATION_ITEM_DEVICES = "BOTTOM_NAVIGATION_ITEM_DEVICES";

        public static final String PELMELIN_SCENARIO_1_4_FIRST_ACTION_BUTTON = "PELMELIN_SCENARIO_1_4_FIRST_ACTION_BUTTON";

        public static final String PELMELIN_P4_SCENARIO_4_INBOX_TEXT = "PELMELIN_P4_SCENARIO_4_INBOX_TEXT";

        public static final String ADVANCED_DIAGNOSTICS_DAMAGE_CHECK_OPTION_3_TITLE = "ADVANCED_DIAGNOSTICS_DAMAGE_CHECK_OPTION_3_TITLE";

        public static final String ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_DESCRIPTION = "ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_DESCRIPTION";

        public static final String AUTO_DELIVERY_DETAILS_DELIVERY_RELATED_ISSUE_TITLE = "AUTO_DELIVERY_DETAILS_DELIVERY_RELATED_ISSUE_TITLE";

        public static final String LEVIA_CTA_TOAST_NOTIFICATION_DESCRIPTION_LEARN_MORE = "LEVIA_CTA_TOAST_NOTIFICATION_DESCRIPTION_LEARN_MORE";

        public static final String NBW2_USAGE_LEVIA_GET_STARTED_BANNER_DESCRIPTION = "NBW2_USAGE_LEVIA_GET_STARTED_BANNER_DESCRIPTION";

        public static final String NBW2_USAGE_FILTERS_CALENDAR_11_MONTH = "NBW2_USAGE_FILTERS_CALENDAR_11_MONTH";

        public static final String ALTERNATIVE_HEALTH_WARNING_TEXT = "ALTERNATIVE_HEALTH_WARNING_TEXT";

        public static final String PROFILE_DEVICE_DETAIL_HOLDER_PRESENT = "PROFILE_DEVICE_DETAIL_HOLDER_PRESENT";

        public static final String DEVICE_GLOBAL_CORTEZ_NAME = "DEVICE_GLOBAL_CORTEZ_NAME";

        public static final String PELMELIN_HOLDER_FIRST_NOTIFICATION_MESSAGE = "PELMELIN_HOLDER_FIRST_NOTIFICATION_MESSAGE";

        public static final String DEVICE_SETTINGS_ADVANCED_DIAGNOSTICS = "DEVICE_SETTINGS_ADVANCED_DIAGNOSTICS";

        public static final String ABOUT_DEVICE_CHARGER_MODEL_VESPUCCI = "ABOUT_DEVICE_CHARGER_MODEL_VESPUCCI";

        public static final String NOTIFICATION_DELETED_UNDO_TEXT = "NOTIFICATION_DELETED_UNDO_TEXT";

        public static final String NAVIGATION_MORE_MENU_IMPORTANT_INFORMATION_TITLE_TEXT = "NAVIGATION_MORE_MENU_IMPORTANT_INFORMATION_TITLE_TEXT";

        /**
         * The value differs from USAGE_DAY_MORNING_TEXT only by the _12_HOURS part, so both
         * entries are needed under their own names.
         */
        public static final String USAGE_DAY_MORNING_12_HOURS_TEXT = "USAGE_DAY_MORNING_12_HOURS_TEXT";

        public static final String NOTIFICATION_BATTERY_LOW_SECOND_TITLE = "NOTIFICATION_BATTERY_LOW_SECOND_TITLE";

        public static final String PAIR_DEVICE_CORTEZ_PAIRING_IN_PROCESS_TITLE = "PAIR_DEVICE_CORTEZ_PAIRING_IN_PROCESS_TITLE";
        public static final String PAIR_DEVICE_P1V40_PAIRING_IN_PROCESS_TITLE = "PAIR_DEVICE_P1V40_PAIRING_IN_PROCESS_TITLE";

        public static final String USAGE_CONSENT_BENEFIT_SUMMARY_USAGE_HEADER_TEXT = "USAGE_CONSENT_BENEFIT_SUMMARY_USAGE_HEADER_TEXT";

        public static final String DEVICE_ALREADY_OWNED_TITLE = "DEVICE_ALREADY_OWNED_TITLE";

        public static final String NO_INTERNET_CONNECTION_SCENARIO_1_NOTIFICATION_TEXT = "NO_INTERNET_CONNECTION_SCENARIO_1_NOTIFICATION_TEXT";

        public static final String BOTTOM_NAVIGATION_ITEM_USAGE = "BOTTOM_NAVIGATION_ITEM_USAGE";

        public static final String PELMELIN_SCENARIO_1_4_SECOND_ACTION_BUTTON = "PELMELIN_SCENARIO_1_4_SECOND_ACTION_BUTTON";
        public static final String PELMELIN_P4_SCENARIO_4_TITLE = "PELMELIN_P4_SCENARIO_4_TITLE";
        public static final String ADVANCED_DIAGNOSTICS_DAMAGE_CHECK_OPTION_4_TITLE = "ADVANCED_DIAGNOSTICS_DAMAGE_CHECK_OPTION_4_TITLE";
        public static final String ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_CONTACT_US_BUTTON = "ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_CONTACT_US_BUTTON";
        public static final String AUTO_DELIVERY_DETAILS_DELIVERY_RELATED_ISSUE_DESCRIPTION = "AUTO_DELIVERY_DETAILS_DELIVERY_RELATED_ISSUE_DESCRIPTION";
        public static final String LEVIA_TOAST_NOTIFICATION_TITLE_GET_STARTED = "LEVIA_TOAST_NOTIFICATION_TITLE_GET_STARTED";
        public static final String NBW2_USAGE_NO_DATA_LEVIA_SUBTITLE = "NBW2_USAGE_NO_DATA_LEVIA_SUBTITLE";
        public static final String NBW2_USAGE_FILTERS_CALENDAR_12_MONTH = "NBW2_USAGE_FILTERS_CALENDAR_12_MONTH";
        public static final String PROFILE_DEVICE_DETAIL_HOLDER_ABSENT = "PROFILE_DEVICE_DETAIL_HOLDER_ABSENT";
        public static final String DEVICE_GLOBAL_VESPUCCI_NAME = "DEVICE_GLOBAL_VESPUCCI_NAME";
        public static final String PELMELIN_CHARGER_SECOND_NOTIFICATION_MESSAGE = "PELMELIN_CHARGER_SECOND_NOTIFICATION_MESSAGE";
        public static final String DEVICE_STATUS_CONNECTED = "DEVICE_STATUS_CONNECTED";
        public static final String ABOUT_DEVICE_CHARGER_MODEL_P4 = "ABOUT_DEVICE_CHARGER_MODEL_P4";
        public static final String POPUP_CARE_RESET_DEVICE_TITLE_TEXT = "POPUP_CARE_RESET_DEVICE_TITLE_TEXT";
        public static final String UNLOCK_SUCCESS_NOTIFICATION = "UNLOCK_SUCCESS_NOTIFICATION";
        public static final String USAGE_DAY_DAILY_12_HOURS_TEXT = "USAGE_DAY_DAILY_12_HOURS_TEXT";
        public static final String NOTIFICATION_BATTERY_LOW_SECOND_MESSAGE = "NOTIFICATION_BATTERY_LOW_SECOND_MESSAGE";
        public static final String PAIR_DEVICE_CORTEZ_SUCCESSFULLY_PAIRED_TITLE = "PAIR_DEVICE_CORTEZ_SUCCESSFULLY_PAIRED_TITLE";
        public static final String PAIR_DEVICE_P1V40_SUCCESSFULLY_PAIRED_TITLE = "PAIR_DEVICE_P1V40_SUCCESSFULLY_PAIRED_TITLE";
        public static final String USAGE_CONSENT_BENEFIT_SUMMARY_USAGE_TITLE_TEXT = "USAGE_CONSENT_BENEFIT_SUMMARY_USAGE_TITLE_TEXT";
        public static final String DEVICE_ALREADY_OWNED_MESSAGE = "DEVICE_ALREADY_OWNED_MESSAGE";
        public static final String NO_INTERNET_CONNECTION_SCENARIO_2_NOTIFICATION_TEXT = "NO_INTERNET_CONNECTION_SCENARIO_2_NOTIFICATION_TEXT";
        public static final String BOTTOM_NAVIGATION_ITEM_SERVICES = "BOTTOM_NAVIGATION_ITEM_SERVICES";
        public static final String PELMELIN_SCENARIO_1_5_TITLE = "PELMELIN_SCENARIO_1_5_TITLE";
        public static final String PELMELIN_P4_SCENARIO_4_DESCRIPTION = "PELMELIN_P4_SCENARIO_4_DESCRIPTION";
        public static final String ADVANCED_DIAGNOSTICS_DAMAGE_CHECK_OPTION_1_DESCRIPTION = "ADVANCED_DIAGNOSTICS_DAMAGE_CHECK_OPTION_1_DESCRIPTION";
        public static final String ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_ELIGIBILITY_BUTTON = "ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_ELIGIBILITY_BUTTON";
        public static final String AUTO_DELIVERY_DETAILS_DELIVERY_RELATED_ISSUE_SUBTITLE = "AUTO_DELIVERY_DETAILS_DELIVERY_RELATED_ISSUE_SUBTITLE";
        public static final String LEVIA_TOAST_NOTIFICATION_DESCRIPTION_GET_STARTED = "LEVIA_TOAST_NOTIFICATION_DESCRIPTION_GET_STARTED";
        public static final String NBW2_USAGE_LEVIA_UPDATE_FIRMWARE_TITLE = "NBW2_USAGE_LEVIA_UPDATE_FIRMWARE_TITLE";
        public static final String DEVICE_SETTINGS_FLEXPUFF_TITLE = "DEVICE_SETTINGS_FLEXPUFF_TITLE";
        public static final String PROFILE_DEVICE_DETAIL_HOLDER_UNKNOWN = "PROFILE_DEVICE_DETAIL_HOLDER_UNKNOWN";
        public static final String DEVICE_GLOBAL_ORDINARY_NAME = "DEVICE_GLOBAL_ORDINARY_NAME";
        public static final String PELMELIN_HOLDER_SECOND_NOTIFICATION_MESSAGE = "PELMELIN_HOLDER_SECOND_NOTIFICATION_MESSAGE";
        public static final String DEVICE_STATUS_DISCONNECTED = "DEVICE_STATUS_DISCONNECTED";
        public static final String ABOUT_DEVICE_HOLDER_MODEL_CORTEZ = "ABOUT_DEVICE_HOLDER_MODEL_CORTEZ";
        public static final String POPUP_CARE_RESET_DEVICE_DESCRIPTION_TEXT = "POPUP_CARE_RESET_DEVICE_DESCRIPTION_TEXT";
        public static final String UNLOCK_HOLDER_SUCCESS_NOTIFICATION = "UNLOCK_HOLDER_SUCCESS_NOTIFICATION";
        public static final String USAGE_DAY_EVENING_12_HOURS_TEXT = "USAGE_DAY_EVENING_12_HOURS_TEXT";
        public static final String NOTIFICATION_LOST_CONNECTION_TITLE = "NOTIFICATION_LOST_CONNECTION_TITLE";
        public static final String PAIR_DEVICE_P4_INSTRUCTION_TITLE_TEXT = "PAIR_DEVICE_P4_INSTRUCTION_TITLE_TEXT";
        public static final String PAIR_DEVICE_P1V40M_TURN_OFF_TITLE_1 = "PAIR_DEVICE_P1V40M_TURN_OFF_TITLE_1";
        public static final String USAGE_CONSENT_BENEFIT_SUMMARY_USAGE_VALUE_DESCRIPTION_TEXT = "USAGE_CONSENT_BENEFIT_SUMMARY_USAGE_VALUE_DESCRIPTION_TEXT";
        public static final String NOT_FOUND_TITLE = "NOT_FOUND_TITLE";
        public static final String FIRMWARE_UPDATE_DEVICE_BATTERY_LOW_NOTIFICATION_TEXT = "FIRMWARE_UPDATE_DEVICE_BATTERY_LOW_NOTIFICATION_TEXT";
        public static final String BOTTOM_NAVIGATION_ITEM_ACCOUNT = "BOTTOM_NAVIGATION_ITEM_ACCOUNT";
        public static final String PELMELIN_SCENARIO_1_5_DESCRIPTION = "PELMELIN_SCENARIO_1_5_DESCRIPTION";
        public static final String PELMELIN_P4_SCENARIO_4_FIRST_ACTION_BUTTON = "PELMELIN_P4_SCENARIO_4_FIRST_ACTION_BUTTON";
        public static final String ADVANCED_DIAGNOSTICS_DAMAGE_CHECK_OPTION_2_DESCRIPTION = "ADVANCED_DIAGNOSTICS_DAMAGE_CHECK_OPTION_2_DESCRIPTION";
        public static final String ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_NOT_NOW_BUTTON = "ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_NOT_NOW_BUTTON";
        /**
         * The value ends in DESCRIPTION2 with no underscore before the digit, unlike the numbered
         * keys around it. String matching is exact, so this spelling has to be kept as it is.
         */
        public static final String AUTO_DELIVERY_DETAILS_DELIVERY_RELATED_ISSUE_DESCRIPTION2 = "AUTO_DELIVERY_DETAILS_DELIVERY_RELATED_ISSUE_DESCRIPTION2";
        public static final String USAGE_LEVIA_IN_LINE_NOTIFICATION_TITLE = "USAGE_LEVIA_IN_LINE_NOTIFICATION_TITLE";
        public static final String NBW2_USAGE_LEVIA_UPDATE_FIRMWARE_SUBTITLE = "NBW2_USAGE_LEVIA_UPDATE_FIRMWARE_SUBTITLE";
        public static final String DEVICE_SETTINGS_FLEXPUFF_DESCRIPTION = "DEVICE_SETTINGS_FLEXPUFF_DESCRIPTION";
        public static final String OFF_TEXT = "OFF_TEXT";
        public static final String DEVICE_GLOBAL_P4_NAME = "DEVICE_GLOBAL_P4_NAME";
        public static final String PELMELIN_VESPUCCI_DEVICE_FIRST_NOTIFICATION_MESSAGE = "PELMELIN_VESPUCCI_DEVICE_FIRST_NOTIFICATION_MESSAGE";
        public static final String DEVICE_STATUS_NOT_PAIRED = "DEVICE_STATUS_NOT_PAIRED";
        public static final String ABOUT_DEVICE_HOLDER_MODEL_SOYUZ = "ABOUT_DEVICE_HOLDER_MODEL_SOYUZ";
        public static final String POPUP_CARE_RESET_DEVICE_ACTION_BUTTON_TEXT = "POPUP_CARE_RESET_DEVICE_ACTION_BUTTON_TEXT";
        public static final String LOCK_BUTTON_TEXT = "LOCK_BUTTON_TEXT";
        public static final String USAGE_DAY_NIGHTLY_12_HOURS_TEXT = "USAGE_DAY_NIGHTLY_12_HOURS_TEXT";
        public static final String PELMELIN_ERROR_WAS_RESOLVED_POPUP = "PELMELIN_ERROR_WAS_RESOLVED_POPUP";
        public static final String PAIR_DEVICE_P4_INSTRUCTION_DESCRIPTION_TEXT = "PAIR_DEVICE_P4_INSTRUCTION_DESCRIPTION_TEXT";
        public static final String PAIR_DEVICE_P1V40M_TURN_OFF_DESCRIPTION_1 = "PAIR_DEVICE_P1V40M_TURN_OFF_DESCRIPTION_1";
        /**
         * A field further down holds this exact same value, so both names resolve to one string.
         * Change the two together. Do not use both as labels in one switch, because equal constant
         * case labels fail to compile.
         */
        public static final String USAGE_CONSENT_BENEFIT_DETAILED_USAGE_TITLE_TEXT = "USAGE_CONSENT_BENEFIT_DETAILED_USAGE_TITLE_TEXT";
        public static final String NOT_FOUND_MESSAGE = "NOT_FOUND_MESSAGE";
        public static final String FIRMWARE_UPDATE_PHONE_BATTERY_LOW_NOTIFICATION_TEXT = "FIRMWARE_UPDATE_PHONE_BATTERY_LOW_NOTIFICATION_TEXT";
        public static final String BOTTOM_NAVIGATION_ITEM_MORE = "BOTTOM_NAVIGATION_ITEM_MORE";
        public static final String PELMELIN_SCENARIO_1_5_FIRST_ACTION_BUTTON = "PELMELIN_SCENARIO_1_5_FIRST_ACTION_BUTTON";
        public static final String PELMELIN_P4_SCENARIO_5_TITLE = "PELMELIN_P4_SCENARIO_5_TITLE";
        public static final String ADVANCED_DIAGNOSTICS_DAMAGE_CHECK_OPTION_3_DESCRIPTION = "ADVANCED_DIAGNOSTICS_DAMAGE_CHECK_OPTION_3_DESCRIPTION";
        public static final String ADVANCED_DIAGNOSTICS_CHARGING_ISSUE_TITLE = "ADVANCED_DIAGNOSTICS_CHARGING_ISSUE_TITLE";
        public static final String AUTO_DELIVERY_DETAILS_DELIVERY_RELATED_ISSUE_STATUS = "AUTO_DELIVERY_DETAILS_DELIVERY_RELATED_ISSUE_STATUS";
        public static final String USAGE_LEVIA_IN_LINE_NOTIFICATION_DESCRIPTION = "USAGE_LEVIA_IN_LINE_NOTIFICATION_DESCRIPTION";
        public static final String NBW2_USAGE_LEVIA_UPDATE_FIRMWARE_DESCRIPTION = "NBW2_USAGE_LEVIA_UPDATE_FIRMWARE_DESCRIPTION";
        public static final String DEVICE_SETTINGS_FLEXPUFF_MODE_BUTTON_ACTION_TEXT_ON = "DEVICE_SETTINGS_FLEXPUFF_MODE_BUTTON_ACTION_TEXT_ON";
        public static final String ON_TEXT = "ON_TEXT";
        public static final String DEVICE_GLOBAL_SOYUZ_NAME = "DEVICE_GLOBAL_SOYUZ_NAME";
        public static final String PELMELIN_VESPUCCI_DEVICE_SECOND_NOTIFICATION_MESSAGE = "PELMELIN_VESPUCCI_DEVICE_SECOND_NOTIFICATION_MESSAGE";
        public static final String DEVICE_SETTINGS_UNLOCK_DEVICE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_UNLOCK_DEVICE_NOTIFICATION_TEXT";
        public static final String ABOUT_DEVICE_HOLDER_MODEL_ORDINARY = "ABOUT_DEVICE_HOLDER_MODEL_ORDINARY";
        public static final String POPUP_CARE_CLEAN_DEVICE_TITLE_TEXT = "POPUP_CARE_CLEAN_DEVICE_TITLE_TEXT";
        public static final String UNLOCK_BUTTON_TEXT = "UNLOCK_BUTTON_TEXT";
        public static final String USAGE_CONNECT_YOUR_DEVICE_TEXT = "USAGE_CONNECT_YOUR_DEVICE_TEXT";
        public static final String CONSUMER_PROFILE_DETAILS_TITLE = "CONSUMER_PROFILE_DETAILS_TITLE";
        public static final String PAIR_DEVICE_P4_TURN_OFF_TITLE_1 = "PAIR_DEVICE_P4_TURN_OFF_TITLE_1";
        public static final String PAIR_DEVICE_P1V40M_ENABLE_PAIRING_TITLE = "PAIR_DEVICE_P1V40M_ENABLE_PAIRING_TITLE";
        public static final String USAGE_CONSENT_BENEFIT_DETAILED_USAGE_HEADER_TEXT = "USAGE_CONSENT_BENEFIT_DETAILED_USAGE_HEADER_TEXT";
        public static final String INVALID_CODENTIFYID_TITLE = "INVALID_CODENTIFYID_TITLE";
        public static final String FIRMWARE_UPDATE_UNABLE_TO_START_NOTIFICATION_TEXT = "FIRMWARE_UPDATE_UNABLE_TO_START_NOTIFICATION_TEXT";
        public static final String FIRMWARE_RETRY_NOTIFICATION_TEXT = "FIRMWARE_RETRY_NOTIFICATION_TEXT";
        public static final String PELMELIN_SCENARIO_1_5_SECOND_ACTION_BUTTON = "PELMELIN_SCENARIO_1_5_SECOND_ACTION_BUTTON";
        public static final String PELMELIN_P4_SCENARIO_5_DESCRIPTION = "PELMELIN_P4_SCENARIO_5_DESCRIPTION";
        public static final String ADVANCED_DIAGNOSTICS_DAMAGE_CHECK_OPTION_4_DESCRIPTION = "ADVANCED_DIAGNOSTICS_DAMAGE_CHECK_OPTION_4_DESCRIPTION";
        public static final String ADVANCED_DIAGNOSTICS_CHARGING_ISSUE_DESCRIPTION = "ADVANCED_DIAGNOSTICS_CHARGING_ISSUE_DESCRIPTION";
        public static final String AUTO_DELIVERY_ON_HOLD_NONE_DESCRIPTION = "AUTO_DELIVERY_ON_HOLD_NONE_DESCRIPTION";
        public static final String LEVIA_LEARN_MORE_TITLE = "LEVIA_LEARN_MORE_TITLE";
        public static final String NBW2_USAGE_LEVIA_UPDATE_FIRMWARE_BUTTON = "NBW2_USAGE_LEVIA_UPDATE_FIRMWARE_BUTTON";
        public static final String DEVICE_SETTINGS_FLEXPUFF_MODE_BUTTON_ACTION_TEXT_OFF = "DEVICE_SETTINGS_FLEXPUFF_MODE_BUTTON_ACTION_TEXT_OFF";
        public static final String NOT_AVAILABLE = "NOT_AVAILABLE";
        public static final String DEVICE_GLOBAL_P1V40_NAME = "DEVICE_GLOBAL_P1V40_NAME";
        public static final String CONTACT_BUTTON = "CONTACT_BUTTON";
        public static final String DEVICE_SETTINGS_ACTIVATE_DEVICE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_ACTIVATE_DEVICE_NOTIFICATION_TEXT";
        /**
         * The _OLD suffix makes this value distinct from ABOUT_DEVICE_HOLDER_MODEL_ORDINARY, so
         * the two strings never compare equal.
         */
        public static final String ABOUT_DEVICE_HOLDER_MODEL_ORDINARY_OLD = "ABOUT_DEVICE_HOLDER_MODEL_ORDINARY_OLD";
        public static final String POPUP_CARE_CLEAN_DEVICE_DESCRIPTION_TEXT = "POPUP_CARE_CLEAN_DEVICE_DESCRIPTION_TEXT";
        public static final String LOCKED_STATUS_TEXT = "LOCKED_STATUS_TEXT";
        public static final String USAGE_PAIR_YOUR_DEVICE_TEXT = "USAGE_PAIR_YOUR_DEVICE_TEXT";
        public static final String AGE_GATE_DESCRIPTION = "AGE_GATE_DESCRIPTION";
        public static final String PAIR_DEVICE_P4_TURN_OFF_TITLE_2 = "PAIR_DEVICE_P4_TURN_OFF_TITLE_2";
        public static final String PAIR_DEVICE_P1V40M_ENABLE_PAIRING_DESCRIPTION = "PAIR_DEVICE_P1V40M_ENABLE_PAIRING_DESCRIPTION";
        // Same key as USAGE_CONSENT_BENEFIT_DETAILED_USAGE_TITLE_TEXT
        public static final String USAGE_CONSENT_BENEFIT_DETAILED_USAGE_TITLE_TEXT_ALT = "USAGE_CONSENT_BENEFIT_DETAILED_USAGE_TITLE_TEXT";
        public static final String INVALID_CODENTIFYID_MESSAGE = "INVALID_CODENTIFYID_MESSAGE";
        public static final String DEVICE_DISCONNECTED_NOTIFICATION_TEXT = "DEVICE_DISCONNECTED_NOTIFICATION_TEXT";
        /**
         * SCENARIO1 here, and SCENARIO2 in the matching message key below, have no underscore
         * before the digit. The PELMELIN keys write SCENARIO_1 instead, so the two styles
         * must not be mixed when editing or matching.
         */
        public static final String BACKEND_DOWN_ERROR_POPUP_SCENARIO1_MESSAGE_TEXT = "BACKEND_DOWN_ERROR_POPUP_SCENARIO1_MESSAGE_TEXT";
        public static final String PELMELIN_SCENARIO_2_TITLE = "PELMELIN_SCENARIO_2_TITLE";
        public static final String PELMELIN_P4_SCENARIO_5_FIRST_ACTION_BUTTON = "PELMELIN_P4_SCENARIO_5_FIRST_ACTION_BUTTON";
        public static final String ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_TITLE_1 = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_TITLE_1";
        public static final String ADVANCED_DIAGNOSTICS_CHARGING_ISSUE_CLEAN_MY_DEVICE_BUTTON_TEXT = "ADVANCED_DIAGNOSTICS_CHARGING_ISSUE_CLEAN_MY_DEVICE_BUTTON_TEXT";
        public static final String AUTO_DELIVERY_ON_HOLD_NONE_SUBTITLE = "AUTO_DELIVERY_ON_HOLD_NONE_SUBTITLE";
        public static final String LEVIA_LEARN_MORE_DESCRIPTION = "LEVIA_LEARN_MORE_DESCRIPTION";
        public static final String NBW2_USAGE_LEVIA_PAIR_ILUMA_DESCRIPTION = "NBW2_USAGE_LEVIA_PAIR_ILUMA_DESCRIPTION";
        public static final String DEVICE_SETTINGS_FLEXPUFF_TOGGLE_ENABLE_ARIA_LABEL = "DEVICE_SETTINGS_FLEXPUFF_TOGGLE_ENABLE_ARIA_LABEL";
        public static final String NOTIFICATION_MARK_ALL_READ = "NOTIFICATION_MARK_ALL_READ";
        public static final String DEVICE_GLOBAL_P1V40M_NAME = "DEVICE_GLOBAL_P1V40M_NAME";
        public static final String BOTTOM_NAVIGATION_MENU_SETTINGS = "BOTTOM_NAVIGATION_MENU_SETTINGS";
        public static final String DEVICE_SETTINGS_CONNECT_DEVICE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_CONNECT_DEVICE_NOTIFICATION_TEXT";
        public static final String ABOUT_DEVICE_HOLDER_MODEL_P1V40 = "ABOUT_DEVICE_HOLDER_MODEL_P1V40";
        public static final String POPUP_CARE_CLEAN_DEVICE_ACTION_BUTTON_TEXT = "POPUP_CARE_CLEAN_DEVICE_ACTION_BUTTON_TEXT";
        public static final String UNLOCKED_STATUS_TEXT = "UNLOCKED_STATUS_TEXT";
        public static final String USAGE_WEEK_MONDAY_TEXT = "USAGE_WEEK_MONDAY_TEXT";
        public static final String IMPORTANT_INFORMATION_TITLE_TEXT = "IMPORTANT_INFORMATION_TITLE_TEXT";
        public static final String PAIR_DEVICE_P4_TURN_OFF_DESCRIPTION_1 = "PAIR_DEVICE_P4_TURN_OFF_DESCRIPTION_1";
        public static final String PAIR_DEVICE_P1V40M_PAIRING_IN_PROCESS_TITLE = "PAIR_DEVICE_P1V40M_PAIRING_IN_PROCESS_TITLE";
        public static final String USAGE_CONSENT_BENEFIT_DETAILED_USAGE_LAST_COLLECTED_TEXT = "USAGE_CONSENT_BENEFIT_DETAILED_USAGE_LAST_COLLECTED_TEXT";
        public static final String DEVICE_REMOVED_FROM_MASTER_DB_TITLE = "DEVICE_REMOVED_FROM_MASTER_DB_TITLE";
        public static final String DEVICE_CONNECTED_TIPS_NOTIFICATION_TEXT = "DEVICE_CONNECTED_TIPS_NOTIFICATION_TEXT";
        public static final String BACKEND_DOWN_ERROR_POPUP_SCENARIO2_MESSAGE_TEXT = "BACKEND_DOWN_ERROR_POPUP_SCENARIO2_MESSAGE_TEXT";
        public static final String PELMELIN_SCENARIO_2_DESCRIPTION = "PELMELIN_SCENARIO_2_DESCRIPTION";
        public static final String PELMELIN_P4_SCENARIO_5_SECOND_ACTION_BUTTON = "PELMELIN_P4_SCENARIO_5_SECOND_ACTION_BUTTON";
        public static final String ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_TITLE_2 = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_TITLE_2";
        public static final String ADVANCED_DIAGNOSTICS_DEVICE_ERROR_CODE_SUBTITLE = "ADVANCED_DIAGNOSTICS_DEVICE_ERROR_CODE_SUBTITLE";
        public static final String AUTO_DELIVERY_PROGRESS_ON_HOLD = "AUTO_DELIVERY_PROGRESS_ON_HOLD";
        public static final String LEVIA_LEARN_MORE_ABOUT = "LEVIA_LEARN_MORE_ABOUT";
        public static final String NBW2_USAGE_LEVIA_PAIR_ILUMA_BUTTON = "NBW2_USAGE_LEVIA_PAIR_ILUMA_BUTTON";
        public static final String DEVICE_SETTINGS_FLEXPUFF_TOGGLE_DISABLE_ARIA_LABEL = "DEVICE_SETTINGS_FLEXPUFF_TOGGLE_DISABLE_ARIA_LABEL";
        public static final String NOTIFICATION_CONTACT_US = "NOTIFICATION_CONTACT_US";
        public static final String DEVICE_GLOBAL_P1V40D_NAME = "DEVICE_GLOBAL_P1V40D_NAME";
        public static final String DEVICE_DETAIL_RESET_DEVICE_TITLE = "DEVICE_DETAIL_RESET_DEVICE_TITLE";
        public static final String DEVICE_SETTINGS_FEATURE_UNAVAILABLE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_FEATURE_UNAVAILABLE_NOTIFICATION_TEXT";
        public static final String ABOUT_DEVICE_HOLDER_MODEL_P1V41M = "ABOUT_DEVICE_HOLDER_MODEL_P1V41M";
        public static final String DEVICE_UNREGISTER_SUCCESSFUL_TEXT = "DEVICE_UNREGISTER_SUCCESSFUL_TEXT";
        public static final String P1V40_HOLDER_LOCKED_STATUS_TEXT = "P1V40_HOLDER_LOCKED_STATUS_TEXT";
        public static final String USAGE_WEEK_TUESDAY_TEXT = "USAGE_WEEK_TUESDAY_TEXT";
        public static final String IMPORTANT_INFORMATION_DESCRIPTION_TEXT = "IMPORTANT_INFORMATION_DESCRIPTION_TEXT";
        public static final String PAIR_DEVICE_P4_TURN_OFF_DESCRIPTION_2 = "PAIR_DEVICE_P4_TURN_OFF_DESCRIPTION_2";
        public static final String PAIR_DEVICE_P1V40M_SUCCESSFULLY_PAIRED_TITLE = "PAIR_DEVICE_P1V40M_SUCCESSFULLY_PAIRED_TITLE";
        public static final String USAGE_CONSENT_BENEFIT_DETAILED_USAGE_SELECTION_PREVIOUS_TEXT = "USAGE_CONSENT_BENEFIT_DETAILED_USAGE_SELECTION_PREVIOUS_TEXT";
        public static final String DEVICE_REMOVED_FROM_MASTER_DB_MESSAGE = "DEVICE_REMOVED_FROM_MASTER_DB_MESSAGE";
        public static final String DEVICE_LIST_CHOOSER_YAP_NOTIFICATION_TEXT = "DEVICE_LIST_CHOOSER_YAP_NOTIFICATION_TEXT";
        public static final String VESPUCCI_CLEANING_STARTED_NOTIFICATION_TEXT = "VESPUCCI_CLEANING_STARTED_NOTIFICATION_TEXT";
        public static final String PELMELIN_SCENARIO_2_FIRST_ACTION_BUTTON = "PELMELIN_SCENARIO_2_FIRST_ACTION_BUTTON";
        public static final String PELMELIN_P4_SCENARIO_6_TITLE = "PELMELIN_P4_SCENARIO_6_TITLE";
        public static final String ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_TITLE_3 = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_TITLE_3";
        public static final String ADVANCED_DIAGNOSTICS_CHARGER_ERROR_CODE_SUBTITLE = "ADVANCED_DIAGNOSTICS_CHARGER_ERROR_CODE_SUBTITLE";
        public static final String AUTO_DELIVERY_DETAILS_SUMMARY_DELIVERY_FREE = "AUTO_DELIVERY_DETAILS_SUMMARY_DELIVERY_FREE";
        public static final String LEVIA_LEARN_MORE_BUTTON = "LEVIA_LEARN_MORE_BUTTON";
        public static final String NBW2_USAGE_LEVIA_CHECK_COMPATIBILITY_BUTTON = "NBW2_USAGE_LEVIA_CHECK_COMPATIBILITY_BUTTON";
        public static final String DEVICE_SETTINGS_FLEXPUFF_INFO_TEXT = "DEVICE_SETTINGS_FLEXPUFF_INFO_TEXT";
    }

    /**
     * Unlike Keys, these values do not all repeat their field names. MEDIA_LOADER is upper case,
     * and the rest are lower case. String comparison is case-sensitive, so "PERCENTAGE" would not
     * match the value "percentage".
     */
    public static class LoaderResourceKeys {

        public static final String MEDIA_LOADER = "MEDIA_LOADER";
        public static final String PERCENTAGE = "percentage";
        public static final String WHEEL = "wheel";
        /**
         * This value equals PERCENTAGE + "_" + WHEEL, that is "percentage" + "_" + "wheel" =
         * "percentage_wheel". Changing either part leaves this literal unchanged, so the three
         * drift apart unless they are edited together.
         */
        public static final String PERCENTAGE_WHEEL = "percentage_wheel";
        public static final String GIF = "gif";
    }

    /**
     * Turns off the IDE spell-check inspection for this group, because the field names follow
     * their key values, including device codes that are not words.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static class PopupKeys {
        /**
         * The keys for P1V40M, P1V41M, P1V41P, P1V41J and P1V40D, further down for P1V40 and
         * P1V31, are all separate strings. Each suffix is its own key, and none is a prefix match
         * for another.
         */
        public static final String pairDeviceNoP1v40mFoundedPopup = "PAIR_DEVICE_NO_P1V40M_FOUNDED_POPUP";
        public static final String pairDeviceNoP1v41mFoundedPopup = "PAIR_DEVICE_NO_P1V41M_FOUNDED_POPUP";
        public static final String pairDeviceNoP1v41pFoundedPopup = "PAIR_DEVICE_NO_P1V41P_FOUNDED_POPUP";
        public static final String pairDeviceNoP1v41jFoundedPopup = "PAIR_DEVICE_NO_P1V41J_FOUNDED_POPUP";
        public static final String pairDeviceNoP1v40dFoundedPopup = "PAIR_DEVICE_NO_P1V40D_FOUNDED_POPUP";
        public static final String homeActivateYourDevicePopup = "HOME_ACTIVATE_YOUR_DEVICE_POPUP";
        public static final String usageActivateYourDevicePopup = "USAGE_ACTIVATE_YOUR_DEVICE_POPUP";
        /**
         * The one-button and two-button registration failure keys are separate entries. Removing
         * either value leaves its callers without a matching key.
         */
        public static final String registrationFailedOneButtonsPopup = "REGISTRATION_FAILED_ONE_BUTTONS_POPUP";
        public static final String registrationFailedTwoButtonsPopup = "REGISTRATION_FAILED_TWO_BUTTONS_POPUP";
        public static final String firmwareDownloadingFailedPopup = "FIRMWARE_DOWNLOADING_FAILED_POPUP";
        public static final String firmwareSblFoundPopup = "FIRMWARE_SBL_FOUND_POPUP";
        public static final String firmwareInstallInBootloaderFailedPopup = "FIRMWARE_INSTALL_IN_BOOTLOADER_FAILED_POPUP";
        public static final String failedScpCommandYapPopup = "FAILED_SCP_COMMAND_YAP_POPUP";
        public static final String mobileIdExplanationPopup = "MOBILE_ID_EXPLANATION_POPUP";
        public static final String blePairingFailPopup = "BLE_PAIRING_FAIL_POPUP";
        public static final String unableToPairOnPhonePopup = "UNABLE_TO_PAIR_ON_PHONE_POPUP";
        public static final String unableUnregisterDevicePopup = "UNABLE_UNREGISTER_DEVICE_POPUP";
        public static final String allDevicesDisconnectedReminderPopup = "ALL_DEVICES_DISCONNECTED_REMINDER_POPUP";
        public static final String devicePairingYapNoInternetPopup = "DEVICE_PAIRING_YAP_NO_INTERNET_POPUP";
        public static final String devicePairingYapFailDetectPopup = "DEVICE_PAIRING_YAP_FAIL_DETECT_POPUP";
        public static final String yapDeactivationConfirmPopup = "YAP_DEACTIVATION_CONFIRM_POPUP";
        public static final String yapDeactivationFailedPopup = "YAP_DEACTIVATION_FAILED_POPUP";
        public static final String unpairNotActivatedYapDevicePopup = "UNPAIR_NOT_ACTIVATED_YAP_DEVICE_POPUP";
        public static final String unregisterNotActivatedYapDevicePopup = "UNREGISTER_NOT_ACTIVATED_YAP_DEVICE_POPUP";
        public static final String flatBatteryPopup = "FLAT_BATTERY_POPUP";
        public static final String holderInSblUpdatePopup = "HOLDER_IN_SBL_UPDATE_POPUP";
        public static final String recommendUsbUpdatePopup = "RECOMMEND_USB_UPDATE_POPUP";
        public static final String holderInSblBleUpdatePopup = "HOLDER_IN_SBL_BLE_UPDATE_POPUP";
        public static final String unverifiedSourcePopup = "UNVERIFIED_SOURCE_POPUP";
        public static final String holderInSblUsbUpdatePopup = "HOLDER_IN_SBL_USB_UPDATE_POPUP";
        public static final String firmwareInstallFailedPopup = "FIRMWARE_INSTALL_FAILED_POPUP";
        public static final String chargerInSblUpdatePopup = "CHARGER_IN_SBL_UPDATE_POPUP";
        public static final String firmwareInstallFailedHolderUnpluggedPopup = "FIRMWARE_INSTALL_FAILED_HOLDER_UNPLUGGED_POPUP";
        public static final String chargerInSblBleUpdatePopup = "CHARGER_IN_SBL_BLE_UPDATE_POPUP";
        public static final String firmwareInstallConnectionFailedPopup = "FIRMWARE_INSTALL_CONNECTION_FAILED_POPUP";
        public static final String chargerInSblUsbUpdatePopup = "CHARGER_IN_SBL_USB_UPDATE_POPUP";
        public static final String firmwareUpdateRequiredPopup = "FIRMWARE_UPDATE_REQUIRED_POPUP";
        public static final String reachedLimitRegisteredDeviceErrorPopup = "REACHED_LIMIT_REGISTERED_DEVICE_ERROR_POPUP";
        public static final String firmwareUpdateNotNeededPopup = "FIRMWARE_UPDATE_NOT_NEEDED_POPUP";
        public static final String manyRegisterDeviceRequestErrorPopup = "MANY_REGISTER_DEVICE_REQUEST_ERROR_POPUP";
        public static final String firmwareUpdateWithResetRequiredPopup = "FIRMWARE_UPDATE_WITH_RESET_REQUIRED_POPUP";
        public static final String connectDeviceForFeaturePopup = "CONNECT_DEVICE_FOR_FEATURE_POPUP";
        public static final String firmwareUpdateSuccessResetFailedPopup = "FIRMWARE_UPDATE_SUCCESS_RESET_FAILED_POPUP";
        public static final String connectDeviceToActivatePopup = "CONNECT_DEVICE_TO_ACTIVATE_POPUP";
        public static final String removeDeviceConfirmPopup = "REMOVE_DEVICE_CONFIRM_POPUP";
        public static final String setupNewDevicePopup = "SETUP_NEW_DEVICE_POPUP";
        public static final String unpairDeviceConfirmPopup = "UNPAIR_DEVICE_CONFIRM_POPUP";
        public static final String firmwareUpdateUsbConnectionRequiredPopup = "FIRMWARE_UPDATE_USB_CONNECTION_REQUIRED_POPUP";
        public static final String reconnectDevicePopup = "RECONNECT_DEVICE_POPUP";
        /**
         * Two keys in PopupKeys end in BOTTOM_FRAGMENT rather than POPUP. The group a constant
         * sits in does not change its value, so moving it to another nested class only changes the
         * Java reference.
         */
        public static final String sendEmailDoubleLinkBottomFragment = "SEND_EMAIL_DOUBLE_LINK_BOTTOM_FRAGMENT";
        public static final String lockDevicePopup = "LOCK_DEVICE_POPUP";
        public static final String nearestShopBottomFragment = "NEAREST_SHOP_BOTTOM_FRAGMENT";
        public static final String experienceInsightErrorPopup = "EXPERIENCE_INSIGHT_ERROR_POPUP";
        public static final String dataReadingInterruptedPopup = "DATA_READING_INTERRUPTED_POPUP";
        public static final String p1v40HolderLockPopup = "P1V40_HOLDER_LOCK_POPUP";
        public static final String dataSyncingFirstTimePopup = "DATA_SYNCING_FIRST_TIME_POPUP";
        public static final String lockDisconnectedDevicePopup = "LOCK_DISCONNECTED_DEVICE_POPUP";
        public static final String unlockDevicePopup = "UNLOCK_DEVICE_POPUP";
        public static final String unlockDisconnectedDevicePopup = "UNLOCK_DISCONNECTED_DEVICE_POPUP";
        public static final String p1v40HolderUnlockPopup = "P1V40_HOLDER_UNLOCK_POPUP";
        /**
         * The value starts with POPUP_, unlike the other values here, which end with it. Keep it
         * as written.
         */
        public static final String popupEditDetails = "POPUP_EDIT_DETAILS";
        public static final String deviceLockedPopup = "DEVICE_LOCKED_POPUP";
        public static final String pairDeviceMultipleBleFoundedPopup = "PAIR_DEVICE_MULTIPLE_BLE_FOUNDED_POPUP";
        public static final String deviceSettingDeviceLockedPopup = "DEVICE_SETTING_DEVICE_LOCKED_POPUP";
        public static final String pairDeviceNoVespucciFoundedPopup = "PAIR_DEVICE_NO_VESPUCCI_FOUNDED_POPUP";
        public static final String deviceNotSupportedPopup = "DEVICE_NOT_SUPPORTED_POPUP";
        public static final String pairDeviceNoCortezFoundedPopup = "PAIR_DEVICE_NO_CORTEZ_FOUNDED_POPUP";
        public static final String autoCleanUsbConnectionRequiredPopup = "AUTO_CLEAN_USB_CONNECTION_REQUIRED_POPUP";
        public static final String pairDeviceNoOrdinaryFoundedPopup = "PAIR_DEVICE_NO_ORDINARY_FOUNDED_POPUP";
        public static final String resetDeviceUsbConnectionRequiredPopup = "RESET_DEVICE_USB_CONNECTION_REQUIRED_POPUP";
        public static final String pairDeviceNoSoyuzFoundedPopup = "PAIR_DEVICE_NO_SOYUZ_FOUNDED_POPUP";
        public static final String ixnoTorDeliverAsapFailedPopup = "AUTO_DELIVERY_DELIVER_ASAP_FAILED_POPUP";
        public static final String pairDeviceNoP1v31FoundedPopup = "PAIR_DEVICE_NO_P1V31_FOUNDED_POPUP";
        public static final String ixnoTorDeliverAsapSucceedPopup = "AUTO_DELIVERY_DELIVER_ASAP_SUCCEED_POPUP";
        public static final String pairDeviceNoP4FoundedPopup = "PAIR_DEVICE_NO_P4_FOUNDED_POPUP";
        public static final String deviceAlreadyConnectedPopup = "DEVICE_ALREADY_CONNECTED_POPUP";
        /**
         * Differs from the P1V40M and P1V40D keys above only by the missing suffix. It is a
         * separate key, so merging them would change which entry is found.
         */
        public static final String pairDeviceNoP1v40FoundedPopup = "PAIR_DEVICE_NO_P1V40_FOUNDED_POPUP";
        public static final String webModuleUnavailablePopup = "WEB_MODULE_UNAVAILABLE_POPUP";
    }

    /**
     * The string values in each nested class are the keys. The Java field names only give callers
     * a compile-checked handle to them, so renaming a field is free, but changing a value changes
     * the key.
     */
    public static class ScreenKeys {
        public static final String homeCarouselItem = "HOME_CAROUSEL_ITEM";
        public static final String tryUsingDevice = "TRY_USING_DEVICE";
        public static final String noRegisteredDevicesLearnMore = "NO_REGISTERED_DEVICES_LEARN_MORE";
        public static final String diagnosticFwCheck = "DIAGNOSTIC_FW_CHECK";
        public static final String supportHeets = "SUPPORT_HEETS";
        public static final String cleaningResult = "CLEANING_RESULT";
        public static final String locationServices = "LOCATION_SERVICES";
        public static final String createAccount = "CREATE_ACCOUNT";
        public static final String resetPasswordNativeForm = "RESET_PASSWORD_NATIVE_FORM";
        public static final String finishCleaning = "FINISH_CLEANING";
        public static final String qsgIntro = "QSG_INTRO";
        public static final String aemBatteryMode = "AEM_BATTERY_MODE";
        public static final String survey = "SURVEY";
        public static final String aboutDiagnostic = "ABOUT_DIAGNOSTIC";
        public static final String quickStartGuide = "QUICK_START_GUIDE";
        /**
         * The value matches the field name letter for letter, including INCTRUCTION. Changing the
         * spelling of either the value or the field name changes what callers use, so keep both as
         * written.
         */
        public static final String removeTereaStickInctructionItemFragment = "REMOVE_TEREA_STICK_INCTRUCTION_ITEM_FRAGMENT";
        public static final String global = "GLOBAL";
        public static final String runningDiagnostic = "RUNNING_DIAGNOSTIC";
        public static final String quickStartGuideItem = "QUICK_START_GUIDE_ITEM";
        /**
         * Spelled the same way as the item key above. The item key is this value with
         * _ITEM_FRAGMENT appended, so changing one leaves the two out of step.
         */
        public static final String removeTereaStickInctruction = "REMOVE_TEREA_STICK_INCTRUCTION";
        public static final String videoSmall = "VIDEO_SMALL";
        public static final String diagnosticResult = "DIAGNOSTIC_RESULT";
        public static final String tipsContentItem = "TIPS_CONTENT_ITEM";
        public static final String nbw2HomeDeviceItem = "NBW2_HOME_DEVICE_ITEM";
        public static final String profilingWelcome = "PROFILING_WELCOME";
        public static final String diagnosticDeviceConnection = "DIAGNOSTIC_DEVICE_CONNECTION";
        public static final String quitSetUp = "QUIT_SET_UP";
        public static final String chooseConnectivityMethod = "CHOOSE_CONNECTIVITY_METHOD";
        public static final String profilingProgressBar = "PROFILING_PROGRESS_BAR";
        public static final String diagnosticFailed = "DIAGNOSTIC_FAILED";
        public static final String notificationInbox = "NOTIFICATION_INBOX";
        public static final String profilingManageProgress = "PROFILING_MANAGE_PROGRESS";
        public static final String diagnosticNoHolder = "DIAGNOSTIC_NO_HOLDER";
        public static final String preferenceCenter = "PREFERENCE_CENTER";
        public static final String profilingDevice = "PROFILING_DEVICE";
        public static final String diagnosticConsent = "DIAGNOSTIC_CONSENT";
        public static final String preferenceCenterOverlay = "PREFERENCE_CENTER_OVERLAY";
        public static final String smokesPerDay = "SMOKES_PER_DAY";
        public static final String jalneNor = "PELMELIN";
        public static final String usage = "USAGE";
        public static final String combustibleConsumption = "COMBUSTIBLE_CONSUMPTION";
        public static final String beforeCleaningChargingIssue = "BEFORE_CLEANING_CHARGING_ISSUE";
        public static final String usageNbw2 = "USAGE_NBW2";
        public static final String profileInterests = "PROFILE_INTERESTS";
        public static final String ixnoTorGetStarted = "AUTO_DELIVERY_GET_STARTED";
        public static final String usageDetails = "USAGE_DETAILS";
        public static final String pairBluetoothNaming = "PAIR_BLUETOOTH_NAMING";
        public static final String ixnoTorPausedOrder = "AUTO_DELIVERY_PAUSED_ORDER";
        public static final String more = "MORE";
        public static final String deviceConnected = "DEVICE_CONNECTED";
        public static final String ixnoTorOrder = "AUTO_DELIVERY_ORDER";
        public static final String aboutDevice = "ABOUT_DEVICE";
        public static final String yapAfterPairing = "YAP_AFTER_PAIRING";
        public static final String contests = "CONTESTS";
        public static final String faqCategory = "FAQ_CATEGORY";
        public static final String yapSkipActivation = "YAP_SKIP_ACTIVATION";
        public static final String ixnoTorEditItems = "AUTO_DELIVERY_EDIT_ITEMS";
        public static final String faqSubcategory = "FAQ_SUBCATEGORY";
        public static final String sectionNotFound = "SECTION_NOT_FOUND";
        public static final String ixnoTorChangeDeliveryFrequency = "AUTO_DELIVERY_CHANGE_DELIVERY_FREQUENCY";
        public static final String faqQuestions = "FAQ_QUESTIONS";
        public static final String notification = "NOTIFICATION";
        public static final String ixnoTorChangeAddress = "AUTO_DELIVERY_CHANGE_ADDRESS";
        public static final String faqAnswer = "FAQ_ANSWER";
        public static final String notificationNbw2 = "NOTIFICATION_NBW2";
        public static final String ixnoTorRequestResult = "AUTO_DELIVERY_REQUEST_RESULT";
        public static final String faqWebModule = "FAQ_WEB_MODULE";
        public static final String kodakUpdateNotification = "KODAK_UPDATE_NOTIFICATION";
        public static final String kodakFeatures = "KODAK_FEATURES";
        public static final String account = "ACCOUNT";
        public static final String notificationData = "NOTIFICATION_DATA";
        /**
         * These are popup-named keys placed in ScreenKeys. Moving them to PopupKeys changes the
         * Java path callers use, but not the string.
         */
        public static final String pausePopup = "PAUSE_POPUP";
        public static final String accountDetail = "ACCOUNT_DETAIL";
        public static final String surveySingle = "SURVEY_SINGLE";
        public static final String popupExtraButtonSettings = "POPUP_EXTRA_BUTTON_SETTINGS";
        public static final String nbw2Account = "NBW2_ACCOUNT";
        public static final String surveyMultiple = "SURVEY_MULTIPLE";
        public static final String stores = "STORES";
        public static final String navigationMore = "NAVIGATION_MORE";
        public static final String supportCategoryApp = "SUPPORT_CATEGORY_APP";
        public static final String deviceErrors = "DEVICE_ERRORS";
        public static final String aboutApp = "ABOUT_APP";
        public static final String appSettings = "APP_SETTINGS";
        public static final String contactUs = "CONTACT_US";
        public static final String devicePairing = "DEVICE_PAIRING";
        public static final String homeNoInternet = "HOME_NO_INTERNET";
        public static final String notificationsSettings = "NOTIFICATIONS_SETTINGS";
        /**
         * STORE_LOCATOR_OLD and STORE_LOCATOR are separate keys. Neither is derived from the
         * other.
         */
        public static final String storeLocatorOld = "STORE_LOCATOR_OLD";
        public static final String usbPairingInstruction = "USB_PAIRING_INSTRUCTION";
        public static final String deviceConnection = "DEVICE_CONNECTION";
        public static final String browserWebView = "BROWSER_WEB_VIEW";
        /**
         * The extra space before the equals sign has no effect. The value is the plain string
         * STORE_LOCATOR.
         */
        public static final String storeLocator  = "STORE_LOCATOR";
        public static final String importantInformation = "IMPORTANT_INFORMATION";
        /**
         * BANER is part of the stored value. Keep the field name and the value in their current
         * spelling, or the key will not match.
         */
        public static final String usageKodakInfoBaner = "USAGE_KODAK_INFO_BANER";
        public static final String welcome = "WELCOME";
        public static final String storeLocatorFilters = "STORE_LOCATOR_FILTERS";
        /**
         * The double space after String does not affect the declaration.
         */
        public static final String  deactivationUsage = "DEACTIVATION_USAGE";
        public static final String nbw2UsageDailyNoDataYetDisclaimer = "NBW2_USAGE_DAILY_NO_DATA_YET_DISCLAIMER";
        public static final String selector = "SELECTOR";
        public static final String termsSummary = "TERMS_SUMMARY";
        public static final String tipsAndTutorials = "TIPS_AND_TUTORIALS";
        public static final String deviceSettingsRemainingExperiencesInfoGot = "DEVICE_SETTINGS_REMAINING_EXPERIENCES_INFO_GOT";
        public static final String buyHeets = "BUY_HEETS";
        public static final String usageConsent = "USAGE_CONSENT";
        public static final String tipsOpeningPage = "TIPS_OPENING_PAGE";
        public static final String homeDeviceSettingsNoConnectedClicked = "HOME_DEVICE_SETTINGS_NO_CONNECTED_CLICKED";
        public static final String editDeviceName = "EDIT_DEVICE_NAME";
        public static final String usageConsentBlocker = "USAGE_CONSENT_BLOCKER";
        public static final String tipsContent = "TIPS_CONTENT";
        public static final String homeInfoPopupGotIt = "HOME_INFO_POPUP_GOT_IT";
        public static final String autoStartScreen = "AUTO_START_SCREEN";
        public static final String usageDisclaimer = "USAGE_DISCLAIMER";
        public static final String liveChat = "LIVE_CHAT";
        public static final String deviceSettingsFlexpuffInfo = "DEVICE_SETTINGS_FLEXPUFF_INFO";
        public static final String smartGesturesScreen = "SMART_GESTURES_SCREEN";
        public static final String usageNoConnectedDevice = "USAGE_NO_CONNECTED_DEVICE";
        public static final String smokerVerification = "SMOKER_VERIFICATION";
        public static final String deviceSettingsFlexBatteryInfo = "DEVICE_SETTINGS_FLEX_BATTERY_INFO";
        public static final String cloudSize = "CLOUD_SIZE";
        public static final String usageFirstSync = "USAGE_FIRST_SYNC";
        public static final String legalDisclaimer = "LEGAL_DISCLAIMER";
        public static final String deviceSettingsFlexBatteryChangeWarning = "DEVICE_SETTINGS_FLEX_BATTERY_CHANGE_WARNING";
        public static final String ledMode = "LED_MODE";
        public static final String dataCollection = "DATA_COLLECTION";
        public static final String dalsarenDisclaimer = "DALSAREN_DISCLAIMER";
        public static final String remainingExperiencesInfo = "REMAINING_EXPERIENCES_INFO";
        public static final String hapticManagement = "HAPTIC_MANAGEMENT";
        public static final String dataErrorAndSecurity = "DATA_ERROR_AND_SECURITY";
        public static final String linksSection = "LINKS_SECTION";
        public static final String deviceList = "DEVICE_LIST";
        public static final String responsiveDraw = "RESPONSIVE_DRAW";
        public static final String loginByPassword = "LOGIN_BY_PASSWORD";
        public static final String lockApp = "LOCK_APP";
        public static final String deviceListItem = "DEVICE_LIST_ITEM";
        public static final String dalsarenSession = "DALSAREN_SESSION";
        public static final String loginEnterPhone = "LOGIN_ENTER_PHONE";
        public static final String deviceNotSupported = "DEVICE_NOT_SUPPORTED";
        public static final String profileAbout = "PROFILE_ABOUT";
        public static final String flexPuff = "FLEX_PUFF";
        public static final String loginEnterCode = "LOGIN_ENTER_CODE";
        public static final String clearInstruction = "CLEAR_INSTRUCTION";
        public static final String event = "EVENT";
        public static final String experienceInsightGetStarted = "EXPERIENCE_INSIGHT_GET_STARTED";
        public static final String deviceCarouselItemPresence = "DEVICE_CAROUSEL_ITEM_PRESENCE";
        public static final String clearInstructionDialogItem = "CLEAR_INSTRUCTION_DIALOG_ITEM";
        public static final String video = "VIDEO";

        public static final String experienceInsightConsent = "EXPERIENCE_INSIGHT_CONSENT";
        public static final String legalStatements = "LEGAL_STATEMENTS";
        public static final String locationDisclaimer = "LOCATION_DISCLAIMER";
        /**
         * The value is TERMS&COND, not an upper-case form of the field name like its neighbours.
         * The ampersand and the short form are part of the key, so code matching this key needs
         * the exact characters shown.
         */
        public static final String termsAndConditions = "TERMS&COND";
        public static final String experienceInsightScope = "EXPERIENCE_INSIGHT_SCOPE";
        public static final String firmwareUpdate = "FIRMWARE_UPDATE";
        public static final String deviceSettingHint = "DEVICE_SETTING_HINT";
        public static final String legalDetails = "LEGAL_DETAILS";
        public static final String experienceInsight = "EXPERIENCE_INSIGHT";
        public static final String benefit = "BENEFIT";
        public static final String dutyToInform = "DUTY_TO_INFORM";
        public static final String milestone = "MILESTONE";
        public static final String experienceInsightResult = "EXPERIENCE_INSIGHT_RESULT";
        public static final String loginBeforeConnect = "LOGIN_BEFORE_CONNECT";

        public static final String faqAnswerDialog = "FAQ_ANSWER_DIALOG";

        public static final String pairingMilestone = "PAIRING_MILESTONE";

        public static final String checkUpdates = "CHECK_UPDATES";
        public static final String ageGate = "AGE_GATE";
        public static final String duoHolderUpdateFinishDialog = "DUO_HOLDER_UPDATE_FINISH_DIALOG";
        public static final String setupPinScreen = "SETUP_PIN_SCREEN";
        public static final String autoClean = "AUTO_CLEAN";
        public static final String hardAgeVerification = "HARD_AGE_VERIFICATION";
        public static final String duoHolderUpdateContactUsPopup = "DUO_HOLDER_UPDATE_CONTACT_US_POPUP";
        public static final String enterPinScreen = "ENTER_PIN_SCREEN";
        public static final String findDevice = "FIND_DEVICE";
        public static final String hardAgeVerificationFailed = "HARD_AGE_VERIFICATION_FAILED";
        public static final String enhancedDuoHolderUpdate = "ENHANCED_DUO_HOLDER_UPDATE";
        public static final String rrpDetail = "RRP_DETAIL";
        public static final String advancedDiagnostics = "ADVANCED_DIAGNOSTICS";

        public static final String countryAndLanguageSelector = "COUNTRY_AND_LANGUAGE_SELECTOR";
        public static final String enhancedDuoHolderUpdateItem = "ENHANCED_DUO_HOLDER_UPDATE_ITEM";
        public static final String home = "HOME";
        public static final String damageCheck = "DAMAGE_CHECK";
        public static final String deviceListChooser = "DEVICE_LIST_CHOOSER";
        public static final String registration = "REGISTRATION";
        public static final String homeNbw2 = "HOME_NBW2";
        public static final String issueSelection = "ISSUE_SELECTION";
        public static final String noRegisteredDevices = "NO_REGISTERED_DEVICES";
        public static final String beforeStartFirmwareUpdate = "BEFORE_START_FIRMWARE_UPDATE";
        public static final String serviceNbw2 = "SERVICE_NBW2";
        public static final String cantFitSticks = "CANT_FIT_STICKS";
        public static final String noRegisteredDevicesDeviceList = "NO_REGISTERED_DEVICES_DEVICE_LIST";
        public static final String diagnosticResolution = "DIAGNOSTIC_RESOLUTION";


        /**
         * Nested inside ScreenKeys and declared final, so it cannot be subclassed. Callers reach
         * it as ScreenKeys.LockKeys.lock.
         */
        public static final class LockKeys {
            public static final String lock = "LOCK";
        }
    }

    /**
     * LOG_OUT and UNREGISTER are the only account action keys defined here.
     */
    public static class AccountActionKeys {
        public static final String logOut = "LOG_OUT";
        public static final String unregister = "UNREGISTER";
    }

    /**
     * Keeps the IDE from suggesting narrower access. The fields stay public so they can be used
     * from any package.
     */
    @SuppressWarnings("WeakerAccess")
    public static class ViewElementKeys {
        public static final String countrySelectorHeader = "COUNTRY_SELECTOR_HEADER";
        public static final String provinceSelectorHeader = "PROVINCE_SELECTOR_HEADER";
        public static final String languageSelectorHeader = "LANGUAGE_SELECTOR_HEADER";
        public static final String questionText = "QUESTION_TEXT";
        public static final String answerHeaderTitle = "ANSWER_HEADER_TITLE";
        public static final String answerTitle = "ANSWER_TITLE";
        public static final String answerText = "ANSWER_TEXT";
        public static final String answerClickableText = "ANSWER_CLICKABLE_TEXT";
        public static final String headerTitle = "HEADER_TITLE";
        public static final String contactButton = "CONTACT_BUTTON";
        public static final String opensSoon = "OPENS_SOON";
        public static final String open = "OPEN";
        public static final String closesSoon = "CLOSES_SOON";
        public static final String closed = "CLOSED";
        public static final String unknown = "UNKNOWN";
        public static final String backButton = "BACK_BUTTON";
        public static final String navigationTitle = "NAVIGATION_TITLE";
        public static final String title = "TITLE";
        public static final String message = "MESSAGE";
        public static final String subtitle = "SUBTITLE";
        public static final String listItem = "LIST_ITEM";
        public static final String description = "DESCRIPTION";
        public static final String gradient = "GRADIENT";
        public static final String historyItem = "HISTORY_ITEM";
        public static final String watchVideoButton = "WATCH_VIDEO_BUTTON";
        public static final String items = "ITEMS";
        public static final String connected = "CONNECTED";
        public static final String disconnected = "DISCONNECTED";
        public static final String paired = "PAIRED";
        public static final String unpaired = "UNPAIRED";
        public static final String registering = "REGISTERING";
        public static final String devicesInactive = "DEVICES_INACTIVE";
        /**
         * This value is lower-case, unlike the other keys in this class. Code that compares keys
         * with String.equals would treat an upper-cased value as a different key.
         */
        public static final String bigInput = "big_input";
        /**
         * Lower-case like bigInput, and spelled exactly as shown. Do not change the case to match
         * the surrounding keys.
         */
        public static final String date = "date";
        public static final String interestView = "INTEREST_VIEW";
        public static final String value = "VALUE";
        public static final String device = "DEVICE";
        public static final String button = "BUTTON";
        public static final String submitButton = "SUBMIT_BUTTON";
        public static final String switchControl = "SWITCH";
        public static final String arrow = "ARROW";
    }

    /**
     * The default is the string "0", not the number zero. Parse it before using it in any
     * arithmetic or numeric comparison.
     */
    public static class DefaultValues {
        // DEFAULT_VALUES
        public static final String zero = "0";
    }

    /**
     * Layout keys use lower-case snake_case values. Keep new entries in the same form, because the
     * values must match as written.
     */
    public static class LayoutKeys {
        public static final String screenBottom = "screen_bottom";
        public static final String contentBottom = "content_bottom";
        public static final String hwMode = "hw_mode";
    }
}
