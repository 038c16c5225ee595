package com.brarera.iqos.helpers.configuration;

//Keys of the localized texts held by the configuration.
public class ConfigurationStrings {

    //region class definition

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

    }

    //endregion
}
