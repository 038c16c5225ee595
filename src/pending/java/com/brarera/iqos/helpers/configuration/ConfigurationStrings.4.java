package com.brarera.iqos.helpers.configuration;

/**
 * This class only holds the nested Keys class, so every key is read as
 * ConfigurationStrings.Keys.name. Each field is a static final String set from a literal, which
 * makes it a compile-time constant that javac copies into every class that reads it. If a value
 * changes, recompile all callers, or they keep using the old string.
 */
public class ConfigurationStrings {

    // Configuration lookup keys for screen, device and popup texts.
    public static class Keys {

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
    }
}
