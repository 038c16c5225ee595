package com.brarera.iqos.helpers.configuration;

// Configuration text keys for device, notification, usage and popup texts.
public class ConfigurationStrings {

    /**
     * Every field is a static final String set from a literal, which makes it a compile-time
     * constant. The compiler copies the literal into each class that reads it. After changing a
     * value, every class that uses it must be recompiled, or it keeps the old string.
     */
    public static class Keys {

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

    }
}
