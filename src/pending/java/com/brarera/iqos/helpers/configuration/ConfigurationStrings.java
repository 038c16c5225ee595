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
}
