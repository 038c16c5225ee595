package com.brarera.iqos.helpers.configuration;

/**
 * All fields in this file are static final String constants set from literals, so Java treats them
 * as compile-time constants and copies their values into every class that uses them. After
 * changing a value, recompile every dependent class, or old copies of the string stay in use.
 */
@SuppressWarnings("UnusedDeclaration")
public class ConfigurationStrings {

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

    /**
     * This group mixes constant-style upper-case names with one camel-case name. Only the string
     * values matter to a lookup, so the naming style of the fields has no effect on behaviour.
     */
    public static class AccessibilityKeys {
        public static final String ACCOUNT_NOTIFICATION_INBOX_ACCESSIBILITY = "ACCOUNT_NOTIFICATION_INBOX_ACCESSIBILITY";
        public static final String ACCOUNT_BUDDY_ACCESSIBILITY = "ACCOUNT_BUDDY_ACCESSIBILITY";
        public static final String FLEX_BATTERY_ECO_MODE_DESCRIPTION_ACCESSIBILITY = "FLEX_BATTERY_ECO_MODE_DESCRIPTION_ACCESSIBILITY";
        /**
         * The field name does not follow the value here: the value carries a DEVICE_LIST_ prefix
         * that the name lacks. Only the string value takes part in a lookup, so rename the field
         * if needed, but leave the value alone.
         */
        public static final String AddDeviceTextAccessibility = "DEVICE_LIST_ADD_DEVICE_TEXT_ACCESSIBILITY";
        public static final String DEVICE_LIST_DEVICE_INFO_TEXT_ACCESSIBILITY = "DEVICE_LIST_DEVICE_INFO_TEXT_ACCESSIBILITY";
        public static final String NO_REGISTERED_DEVICES_LEARN_MORE_ACCESSIBILITY = "NO_REGISTERED_DEVICES_LEARN_MORE_ACCESSIBILITY";
        public static final String AUTO_DELIVERY_PAUSED_LEARN_MORE_ACCESSIBILITY = "AUTO_DELIVERY_PAUSED_LEARN_MORE_ACCESSIBILITY";
    }
}
