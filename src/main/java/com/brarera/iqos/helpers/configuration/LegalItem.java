/*
 * Holds constant values grouped into three nested static holders: two millisecond durations, seven
 * accessibility key strings and 208 text key strings. No class here has instance state or methods,
 * so callers reach each value directly, as in LegalItem.Keys.SAVE_TEXT, without creating an
 * object. Every value is a compile-time constant, so the Java compiler copies it into each class
 * that reads it. Changing a value here therefore takes effect elsewhere only after those classes
 * are recompiled. No call order or shared mutable state is involved.
 */
package com.brarera.iqos.helpers.configuration;

// Nested holders of time interval constants, accessibility keys and text keys.
public class LegalItem {

    // Intervals in milliseconds.
    public static class TimeIntervals {
        /**
         * Two days as a long count of milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000. The
         * figure would also fit in an int, whose maximum is 2,147,483,647. The L suffix makes the
         * field a long, so sums with other long millisecond values stay in long arithmetic.
         * Multiples such as 13 × 172,800,000 = 2,246,400,000 go past the int maximum but still fit
         * in a long.
         */
        public static final long TWO_DAYS_MILLIS = 172800000L;
        /**
         * Thirty seconds in milliseconds: 30 × 1000 = 30,000. TWO_DAYS_MILLIS is exactly 5,760
         * times this value, since 172,800,000 / 30,000 = 5,760. Like the field above, it is a
         * long, so arithmetic with other long millisecond values needs no cast.
         */
        public static final long THIRTY_SECONDS_MILLIS = 30000L;
    }

    /**
     * Seven String constants whose values all end in _ACCESSIBILITY. They are plain Strings like
     * those in Keys, so the compiler accepts either holder's constants wherever a String is
     * expected, and nothing in the type system keeps the two sets apart.
     */
    public static class AccessibilityKeys {

        /**
         * Apart from the field on the fourth line of this holder, each value here is spelled
         * exactly like its identifier. Searching the code for either spelling therefore finds both
         * the declaration and the text it carries.
         */
        public static final String ACCOUNT_NOTIFICATION_INBOX_ACCESSIBILITY = "ACCOUNT_NOTIFICATION_INBOX_ACCESSIBILITY";
        public static final String ACCOUNT_BUDDY_ACCESSIBILITY = "ACCOUNT_BUDDY_ACCESSIBILITY";
        public static final String FLEX_BATTERY_ECO_MODE_DESCRIPTION_ACCESSIBILITY = "FLEX_BATTERY_ECO_MODE_DESCRIPTION_ACCESSIBILITY";
        /**
         * This identifier is camel case and differs from its value, which reads
         * DEVICE_LIST_ADD_DEVICE_TEXT_ACCESSIBILITY. Code that receives the string sees only the
         * value. Renaming the field leaves the value unchanged, and a text search for the value
         * will not find the field name.
         */
        public static final String AddDeviceTextAccessibility = "DEVICE_LIST_ADD_DEVICE_TEXT_ACCESSIBILITY";
        /**
         * This entry and AddDeviceTextAccessibility above both have values that begin with
         * DEVICE_LIST_. They remain separate constants with distinct values.
         */
        public static final String DEVICE_LIST_DEVICE_INFO_TEXT_ACCESSIBILITY = "DEVICE_LIST_DEVICE_INFO_TEXT_ACCESSIBILITY";
        /**
         * This value and the next one both contain LEARN_MORE but differ in their leading words.
         * The two therefore stay distinct strings, and neither constant can stand in for the
         * other.
         */
        public static final String NO_REGISTERED_DEVICES_LEARN_MORE_ACCESSIBILITY = "NO_REGISTERED_DEVICES_LEARN_MORE_ACCESSIBILITY";
        public static final String AUTO_DELIVERY_PAUSED_LEARN_MORE_ACCESSIBILITY = "AUTO_DELIVERY_PAUSED_LEARN_MORE_ACCESSIBILITY";
    }

    /**
     * The 208 constants in this holder are not sorted. Related groups are interleaved in a
     * repeating rotation, so the weekday, month and device-name entries each recur about every
     * twenty-three lines. Field order has no effect on any value, so new entries can go anywhere.
     * Adding one whose value duplicates an existing entry would give two identifiers for the same
     * string.
     */
    public static class Keys {

        /**
         * As in the accessibility holder, each value in this holder matches its identifier
         * character for character. A value edited on its own, without its name, would leave a
         * constant whose name no longer tells readers what string it carries.
         */
        public static final String DEVICE_DETAIL_CONNECTION_DISCONNECTED = "DEVICE_DETAIL_CONNECTION_DISCONNECTED";
        /**
         * This is the first of the DEVICE_GLOBAL_..._NAME constants. The others appear further
         * down at steady intervals, with values ending P1V31M, ARIANE, P1V41P, P1V41M, P1V41J and
         * P1V41A. Each model fragment is part of the string only and is not parsed anywhere in
         * this file.
         */
        public static final String DEVICE_GLOBAL_P1V31_NAME = "DEVICE_GLOBAL_P1V31_NAME";
        /**
         * SAVE_TEXT, NEXT_TEXT and BACK_TEXT are the generic action labels in this holder. None of
         * them carries a screen or device qualifier, unlike most neighbouring keys.
         */
        public static final String SAVE_TEXT = "SAVE_TEXT";
        public static final String DEVICE_SETTINGS_INSERT_HOLDER_NOTIFICATION_TEXT = "DEVICE_SETTINGS_INSERT_HOLDER_NOTIFICATION_TEXT";
        public static final String ABOUT_DEVICE_HOLDER_MODEL_P1V41P = "ABOUT_DEVICE_HOLDER_MODEL_P1V41P";
        public static final String DEVICE_UNREGISTER_FAILED_TEXT = "DEVICE_UNREGISTER_FAILED_TEXT";
        public static final String P1V40_HOLDER_UNLOCKED_STATUS_TEXT = "P1V40_HOLDER_UNLOCKED_STATUS_TEXT";
        /**
         * The USAGE_WEEK_..._TEXT constants run from WEDNESDAY through SUNDAY and are spread
         * across the holder. Each weekday is its own constant, so any code that maps a day to a
         * key has to name these fields one by one.
         */
        public static final String USAGE_WEEK_WEDNESDAY_TEXT = "USAGE_WEEK_WEDNESDAY_TEXT";
        public static final String LEGAL_DISCLAIMER_SCREEN_DESCRIPTION_TEXT = "LEGAL_DISCLAIMER_SCREEN_DESCRIPTION_TEXT";
        /**
         * The pairing keys come in numbered sets, TITLE_1 to TITLE_3 and DESCRIPTION_1 to
         * DESCRIPTION_3. The digit is only a suffix inside each string, so a step index cannot
         * produce a field reference without code that picks the matching constant.
         */
        public static final String PAIR_DEVICE_P4_ENABLE_PAIRING_TITLE_1 = "PAIR_DEVICE_P4_ENABLE_PAIRING_TITLE_1";
        public static final String PAIR_DEVICE_P1V41M_TURN_OFF_TITLE_1 = "PAIR_DEVICE_P1V41M_TURN_OFF_TITLE_1";
        public static final String USAGE_CONSENT_BENEFIT_DETAILED_USAGE_SELECTION_CURRENT_TEXT = "USAGE_CONSENT_BENEFIT_DETAILED_USAGE_SELECTION_CURRENT_TEXT";
        public static final String DEVICE_REMOVED_FROM_MASTER_DB_REGISTER_DEVICE_AGAIN_BUTTON = "DEVICE_REMOVED_FROM_MASTER_DB_REGISTER_DEVICE_AGAIN_BUTTON";
        public static final String ABOUT_DEVICE_DEACTIVATING_DEVICE_BUTTON_TEXT = "ABOUT_DEVICE_DEACTIVATING_DEVICE_BUTTON_TEXT";
        /**
         * The 404 in this value is part of the text and is not a number this file uses or checks.
         */
        public static final String GET_PROFILE_ERROR_404_POPUP_MESSAGE_TEXT = "GET_PROFILE_ERROR_404_POPUP_MESSAGE_TEXT";
        /**
         * PELMELIN scenario keys use suffixes such as 2_1, 3 and 3_1, each followed by TITLE,
         * DESCRIPTION or an action-button part. Each combination is a separate constant, so
         * scenario 3 and scenario 3_1 share no field.
         */
        public static final String PELMELIN_SCENARIO_2_1_TITLE = "PELMELIN_SCENARIO_2_1_TITLE";
        public static final String PELMELIN_P4_SCENARIO_6_DESCRIPTION = "PELMELIN_P4_SCENARIO_6_DESCRIPTION";
        /**
         * The CANT_FIT_STICKS keys form three numbered triples: DESCRIPTION_1 to _3, BUTTON_YES_1
         * to _3 and BUTTON_NO_1 to _3. Keeping the suffix digits aligned is the only link between
         * a description and its two buttons, since nothing else ties them together.
         */
        public static final String ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_DESCRIPTION_1 = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_DESCRIPTION_1";
        public static final String ADVANCED_DIAGNOSTICS_HOLDER_ERROR_CODE_SUBTITLE = "ADVANCED_DIAGNOSTICS_HOLDER_ERROR_CODE_SUBTITLE";
        public static final String AUTO_DELIVERY_DELIVER_ASAP_SUBTITLE = "AUTO_DELIVERY_DELIVER_ASAP_SUBTITLE";
        public static final String LEVIA_LEARN_MORE_CHECK_DEVICE_COMPATIBILITY_BUTTON = "LEVIA_LEARN_MORE_CHECK_DEVICE_COMPATIBILITY_BUTTON";
        /**
         * NBW2_USAGE_CONSUMABLE_NAME_ keys end in TEREA, LEVIA, HEETS and PUFFS. Four such
         * constants appear in this holder, interleaved with unrelated entries.
         */
        public static final String NBW2_USAGE_CONSUMABLE_NAME_TEREA = "NBW2_USAGE_CONSUMABLE_NAME_TEREA";
        public static final String DEVICE_SETTINGS_FLEXPUFF_INFO_BUTTON = "DEVICE_SETTINGS_FLEXPUFF_INFO_BUTTON";
        public static final String FIND_DEVICE_TITLE = "FIND_DEVICE_TITLE";
        public static final String DEVICE_GLOBAL_P1V31M_NAME = "DEVICE_GLOBAL_P1V31M_NAME";
        public static final String COUNTRY_SELECTOR_HEADER_TEXT = "COUNTRY_SELECTOR_HEADER_TEXT";
        /**
         * DALSAREN session keys cover the session text, the off, puff-time and number-of-puffs
         * buttons, and several puff-time unit strings further down. They sit far apart in the
         * file, so a search for the DALSAREN_ prefix is the quickest way to see the whole set.
         */
        public static final String DEVICE_SETTINGS_DALSAREN_SESSION_TEXT = "DEVICE_SETTINGS_DALSAREN_SESSION_TEXT";
        public static final String ABOUT_DEVICE_HOLDER_MODEL_P1V31 = "ABOUT_DEVICE_HOLDER_MODEL_P1V31";
        public static final String DEVICE_UNREGISTER_IN_PROGRESS_TEXT = "DEVICE_UNREGISTER_IN_PROGRESS_TEXT";
        public static final String PARENTAL_CONTROL_DEVICE_LOCKED_MESSAGE = "PARENTAL_CONTROL_DEVICE_LOCKED_MESSAGE";
        public static final String USAGE_WEEK_THURSDAY_TEXT = "USAGE_WEEK_THURSDAY_TEXT";
        /**
         * Unlike most keys here, the USAGE_..._TITLE_KEY and USAGE_..._DESCRIPTION_KEY values end
         * in _KEY. This suffix is part of the string, so a different ending cannot be appended or
         * swapped in without changing the value.
         */
        public static final String USAGE_P1_TITLE_KEY = "USAGE_P1_TITLE_KEY";
        public static final String PAIR_DEVICE_P4_ENABLE_PAIRING_DESCRIPTION_1 = "PAIR_DEVICE_P4_ENABLE_PAIRING_DESCRIPTION_1";
        public static final String PAIR_DEVICE_P1V41M_TURN_OFF_DESCRIPTION_1 = "PAIR_DEVICE_P1V41M_TURN_OFF_DESCRIPTION_1";
        public static final String USAGE_CONSENT_BENEFIT_DETAILED_USAGE_SELECTION_NEXT_TEXT = "USAGE_CONSENT_BENEFIT_DETAILED_USAGE_SELECTION_NEXT_TEXT";
        public static final String INVALID_DEVICE_STATUS_TITLE = "INVALID_DEVICE_STATUS_TITLE";
        public static final String DALSAREN_SESSION_OFF_BUTTON_TEXT = "DALSAREN_SESSION_OFF_BUTTON_TEXT";
        /**
         * The FULL_..._TEXT month keys run from JANUARY through AUGUST, one constant per month, at
         * the same interval as the weekday keys.
         */
        public static final String FULL_JANUARY_TEXT = "FULL_JANUARY_TEXT";
        public static final String PELMELIN_SCENARIO_2_1_DESCRIPTION = "PELMELIN_SCENARIO_2_1_DESCRIPTION";
        public static final String PELMELIN_P4_SCENARIO_6_FIRST_ACTION_BUTTON = "PELMELIN_P4_SCENARIO_6_FIRST_ACTION_BUTTON";
        public static final String ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_DESCRIPTION_2 = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_DESCRIPTION_2";
        public static final String ADVANCED_DIAGNOSTICS_ERROR_COPIED_TEXT = "ADVANCED_DIAGNOSTICS_ERROR_COPIED_TEXT";
        /**
         * The AUTO_DELIVERY_DELIVER_ASAP_ keys cover the subtitle, date, description and three
         * popup texts, including separate FAIL and SUCCESS titles, plus a back-to-dashboard
         * button.
         */
        public static final String AUTO_DELIVERY_DELIVER_ASAP_DATE = "AUTO_DELIVERY_DELIVER_ASAP_DATE";
        public static final String LEVIA_LEARN_MORE_SKIP_BUTTON = "LEVIA_LEARN_MORE_SKIP_BUTTON";
        public static final String NBW2_USAGE_CONSUMABLE_NAME_LEVIA = "NBW2_USAGE_CONSUMABLE_NAME_LEVIA";
        /**
         * EXPERIENCE_COACH keys come in two parallel sets. SCORE_..._SUBTITLE covers SYNCING,
         * GOOD, OPTIMAL, NOT_IDEAL and POOR. INSIGHTS_STATE_..._TITLE covers SYNCING, GOOD and
         * OPTIMAL. The two sets are independent constants even where the state word is the same.
         */
        public static final String EXPERIENCE_COACH_SCORE_SYNCING_SUBTITLE = "EXPERIENCE_COACH_SCORE_SYNCING_SUBTITLE";
        public static final String FIND_DEVICE_DESCRIPTION = "FIND_DEVICE_DESCRIPTION";
        public static final String DEVICE_GLOBAL_ARIANE_NAME = "DEVICE_GLOBAL_ARIANE_NAME";
        public static final String SETTINGS_CHANGE_LANGUAGE = "SETTINGS_CHANGE_LANGUAGE";
        public static final String DEVICE_SETTINGS_AUTO_START_TEXT = "DEVICE_SETTINGS_AUTO_START_TEXT";
        public static final String ABOUT_DEVICE_NA = "ABOUT_DEVICE_NA";
        public static final String DEVICE_UNPAIRED_SUCCESSFUL_TEXT = "DEVICE_UNPAIRED_SUCCESSFUL_TEXT";
        public static final String PARENTAL_CONTROL_DEVICE_LOCKED_LOW_BATTERY_MESSAGE = "PARENTAL_CONTROL_DEVICE_LOCKED_LOW_BATTERY_MESSAGE";
        public static final String USAGE_WEEK_FRIDAY_TEXT = "USAGE_WEEK_FRIDAY_TEXT";
        public static final String USAGE_ARIANE_TITLE_KEY = "USAGE_ARIANE_TITLE_KEY";
        public static final String PAIR_DEVICE_P4_ENABLE_PAIRING_TITLE_2 = "PAIR_DEVICE_P4_ENABLE_PAIRING_TITLE_2";
        public static final String PAIR_DEVICE_P1V41M_ENABLE_PAIRING_TITLE = "PAIR_DEVICE_P1V41M_ENABLE_PAIRING_TITLE";
        public static final String HOLDER_IS_CHARGED_NOTIFICATION_TITLE = "HOLDER_IS_CHARGED_NOTIFICATION_TITLE";
        public static final String INVALID_DEVICE_STATUS_MESSAGE = "INVALID_DEVICE_STATUS_MESSAGE";
        public static final String DALSAREN_SESSION_PUFF_TIME_BUTTON_TEXT = "DALSAREN_SESSION_PUFF_TIME_BUTTON_TEXT";
        public static final String FULL_FEBRUARY_TEXT = "FULL_FEBRUARY_TEXT";
        public static final String PELMELIN_SCENARIO_2_1_FIRST_ACTION_BUTTON = "PELMELIN_SCENARIO_2_1_FIRST_ACTION_BUTTON";
        public static final String CONNECTED_CARE_P4_SCENARIO_6_1_TITLE = "CONNECTED_CARE_P4_SCENARIO_6_1_TITLE";
        public static final String ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_DESCRIPTION_3 = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_DESCRIPTION_3";
        public static final String ADVANCED_DIAGNOSTICS_MULTIPLE_ISSUES_TITLE = "ADVANCED_DIAGNOSTICS_MULTIPLE_ISSUES_TITLE";
        public static final String AUTO_DELIVERY_DELIVER_ASAP_DESCRIPTION = "AUTO_DELIVERY_DELIVER_ASAP_DESCRIPTION";
        public static final String LEVIA_USAGE_PAIR_BUTTON = "LEVIA_USAGE_PAIR_BUTTON";
        public static final String NBW2_USAGE_CONSUMABLE_NAME_HEETS = "NBW2_USAGE_CONSUMABLE_NAME_HEETS";
        public static final String EXPERIENCE_COACH_SCORE_GOOD_SUBTITLE = "EXPERIENCE_COACH_SCORE_GOOD_SUBTITLE";
        public static final String FIND_DEVICE_ACTIVE_BUTTON = "FIND_DEVICE_ACTIVE_BUTTON";
        public static final String DEVICE_GLOBAL_P1V41P_NAME = "DEVICE_GLOBAL_P1V41P_NAME";
        public static final String LANGUAGE_SELECTOR_HEADER_TEXT = "LANGUAGE_SELECTOR_HEADER_TEXT";
        public static final String DEVICE_SETTINGS_SMART_GESTURES_TEXT = "DEVICE_SETTINGS_SMART_GESTURES_TEXT";
        public static final String ABOUT_DEVICE_IS_REGISTERED_TEXT = "ABOUT_DEVICE_IS_REGISTERED_TEXT";
        /**
         * This value ends in _ERROR_TEXT, whereas neighbouring error keys end in _POPUP_TITLE_TEXT
         * or similar. The suffixes vary across the holder, so a key's full name cannot be derived
         * from a pattern.
         */
        public static final String NOTIFICATION_DEVICE_IS_BUSY_ERROR_TEXT = "NOTIFICATION_DEVICE_IS_BUSY_ERROR_TEXT";
        public static final String LOCK_HOLDER_SUCCESS_NOTIFICATION = "LOCK_HOLDER_SUCCESS_NOTIFICATION";
        public static final String USAGE_WEEK_SATURDAY_TEXT = "USAGE_WEEK_SATURDAY_TEXT";
        public static final String USAGE_P4_TITLE_KEY = "USAGE_P4_TITLE_KEY";
        public static final String PAIR_DEVICE_P4_ENABLE_PAIRING_DESCRIPTION_2 = "PAIR_DEVICE_P4_ENABLE_PAIRING_DESCRIPTION_2";
        public static final String PAIR_DEVICE_P1V41M_ENABLE_PAIRING_DESCRIPTION = "PAIR_DEVICE_P1V41M_ENABLE_PAIRING_DESCRIPTION";
        public static final String HOLDER_IS_CHARGED_NOTIFICATION_TEXT = "HOLDER_IS_CHARGED_NOTIFICATION_TEXT";
        /**
         * The MANY_REGISTER_DEVICE_REQUEST_ERROR_POPUP_ trio covers a title, a description and an
         * OK_GOT_IT button. It mirrors the REACHED_LIMIT_REGISTERED_DEVICE_ERROR_POPUP_ trio
         * further down, although each trio's values are separate strings.
         */
        public static final String MANY_REGISTER_DEVICE_REQUEST_ERROR_POPUP_TITLE_TEXT = "MANY_REGISTER_DEVICE_REQUEST_ERROR_POPUP_TITLE_TEXT";
        public static final String DALSAREN_SESSION_NUMBER_OF_PUFFS_BUTTON_TEXT = "DALSAREN_SESSION_NUMBER_OF_PUFFS_BUTTON_TEXT";
        public static final String FULL_MARCH_TEXT = "FULL_MARCH_TEXT";
        public static final String PELMELIN_SCENARIO_3_TITLE = "PELMELIN_SCENARIO_3_TITLE";
        public static final String CONNECTED_CARE_P4_SCENARIO_6_1_DESCRIPTION = "CONNECTED_CARE_P4_SCENARIO_6_1_DESCRIPTION";
        public static final String ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_YES_1 = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_YES_1";
        public static final String ADVANCED_DIAGNOSTICS_MULTIPLE_ISSUES_DESCRIPTION = "ADVANCED_DIAGNOSTICS_MULTIPLE_ISSUES_DESCRIPTION";
        public static final String AUTO_DELIVERY_DELIVER_ASAP_POPUP_FAIL_TITLE = "AUTO_DELIVERY_DELIVER_ASAP_POPUP_FAIL_TITLE";
        public static final String FIRMWARE_MODAL_VIEW_TITLE = "FIRMWARE_MODAL_VIEW_TITLE";
        public static final String NBW2_USAGE_CONSUMABLE_NAME_PUFFS = "NBW2_USAGE_CONSUMABLE_NAME_PUFFS";
        public static final String EXPERIENCE_COACH_SCORE_OPTIMAL_SUBTITLE = "EXPERIENCE_COACH_SCORE_OPTIMAL_SUBTITLE";
        public static final String FIND_DEVICE_STOP_BUTTON = "FIND_DEVICE_STOP_BUTTON";
        public static final String DEVICE_GLOBAL_P1V41M_NAME = "DEVICE_GLOBAL_P1V41M_NAME";
        public static final String WELCOME_TO = "WELCOME_TO";
        public static final String DEVICE_SETTINGS_GRID_TEM_GET_FEATURE_TEXT = "DEVICE_SETTINGS_GRID_TEM_GET_FEATURE_TEXT";
        /**
         * This is one of the longest values in the holder. Because it is a compile-time constant,
         * its length has no effect at run time beyond the string itself.
         */
        public static final String ABOUT_DEVICE_UNABLE_UNREGISTER_DISCONNECTED_YAP_2_DEVICE_NOTIFICATION_TEXT = "ABOUT_DEVICE_UNABLE_UNREGISTER_DISCONNECTED_YAP_2_DEVICE_NOTIFICATION_TEXT";
        public static final String SMOKE_SCREEN_WARNING_TEXT = "SMOKE_SCREEN_WARNING_TEXT";
        public static final String LOCK_HOLDER_SUCCESS_LOW_BATTERY_NOTIFICATION = "LOCK_HOLDER_SUCCESS_LOW_BATTERY_NOTIFICATION";
        public static final String USAGE_WEEK_SUNDAY_TEXT = "USAGE_WEEK_SUNDAY_TEXT";
        public static final String USAGE_P1V40_TITLE_KEY = "USAGE_P1V40_TITLE_KEY";
        public static final String PAIR_DEVICE_P4_ENABLE_PAIRING_TITLE_3 = "PAIR_DEVICE_P4_ENABLE_PAIRING_TITLE_3";
        public static final String PAIR_DEVICE_P1V41M_PAIRING_IN_PROCESS_TITLE = "PAIR_DEVICE_P1V41M_PAIRING_IN_PROCESS_TITLE";
        public static final String HOLDER_IS_CHARGED_FOR_ONE_EXPERIENCE_NOTIFICATION_TITLE = "HOLDER_IS_CHARGED_FOR_ONE_EXPERIENCE_NOTIFICATION_TITLE";
        public static final String MANY_REGISTER_DEVICE_REQUEST_ERROR_POPUP_DESCRIPTION_TEXT = "MANY_REGISTER_DEVICE_REQUEST_ERROR_POPUP_DESCRIPTION_TEXT";
        public static final String DALSAREN_SESSION_NUMBER_OF_PUFFS_TEXT = "DALSAREN_SESSION_NUMBER_OF_PUFFS_TEXT";
        public static final String FULL_APRIL_TEXT = "FULL_APRIL_TEXT";
        public static final String PELMELIN_SCENARIO_3_DESCRIPTION = "PELMELIN_SCENARIO_3_DESCRIPTION";
        public static final String CONNECTED_CARE_P4_SCENARIO_6_1_FIRST_ACTION_BUTTON = "CONNECTED_CARE_P4_SCENARIO_6_1_FIRST_ACTION_BUTTON";
        public static final String ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_YES_2 = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_YES_2";
        public static final String ADVANCED_DIAGNOSTICS_PARTIAL_CHARGER_ISSUE_TITLE = "ADVANCED_DIAGNOSTICS_PARTIAL_CHARGER_ISSUE_TITLE";
        public static final String AUTO_DELIVERY_DELIVER_ASAP_POPUP_SUCCESS_TITLE = "AUTO_DELIVERY_DELIVER_ASAP_POPUP_SUCCESS_TITLE";
        public static final String FIRMWARE_MODAL_VIEW_DESCRIPTION = "FIRMWARE_MODAL_VIEW_DESCRIPTION";
        /**
         * NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_ keys run from MONDAY through FRIDAY. They are
         * separate from the USAGE_WEEK_..._TEXT keys, so the two weekday sets can carry different
         * strings for the same day.
         */
        public static final String NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_MONDAY = "NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_MONDAY";
        public static final String EXPERIENCE_COACH_SCORE_NOT_IDEAL_SUBTITLE = "EXPERIENCE_COACH_SCORE_NOT_IDEAL_SUBTITLE";
        public static final String FIND_DEVICE_FINDING_TITLE = "FIND_DEVICE_FINDING_TITLE";
        public static final String DEVICE_GLOBAL_P1V41J_NAME = "DEVICE_GLOBAL_P1V41J_NAME";
        public static final String NEXT_TEXT = "NEXT_TEXT";
        public static final String DEVICE_SETTINGS_GRID_ITEM_TRY_FEATURE_TEXT = "DEVICE_SETTINGS_GRID_ITEM_TRY_FEATURE_TEXT";
        public static final String TIP_HOW_TO_USE_P4_NOTIFICATION_TEXT = "TIP_HOW_TO_USE_P4_NOTIFICATION_TEXT";
        public static final String POPUP_CARE_CONTACT_DEVICE_TITLE_TEXT = "POPUP_CARE_CONTACT_DEVICE_TITLE_TEXT";
        public static final String LOCK_UNLOCK_NOT_INSERTED_HOLDER_NOTIFICATION = "LOCK_UNLOCK_NOT_INSERTED_HOLDER_NOTIFICATION";
        public static final String DEVICE_SETTINGS_ORDINARY_TRY_FEATURE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_ORDINARY_TRY_FEATURE_NOTIFICATION_TEXT";
        public static final String USAGE_P1_DESCRIPTION_KEY = "USAGE_P1_DESCRIPTION_KEY";
        public static final String PAIR_DEVICE_P4_ENABLE_PAIRING_DESCRIPTION_3 = "PAIR_DEVICE_P4_ENABLE_PAIRING_DESCRIPTION_3";
        public static final String PAIR_DEVICE_P1V41M_SUCCESSFULLY_PAIRED_TITLE = "PAIR_DEVICE_P1V41M_SUCCESSFULLY_PAIRED_TITLE";
        public static final String HOLDER_IS_CHARGED_FOR_ONE_EXPERIENCE_NOTIFICATION_TEXT = "HOLDER_IS_CHARGED_FOR_ONE_EXPERIENCE_NOTIFICATION_TEXT";
        public static final String MANY_REGISTER_DEVICE_REQUEST_ERROR_POPUP_OK_GOT_IT_BUTTON_TEXT = "MANY_REGISTER_DEVICE_REQUEST_ERROR_POPUP_OK_GOT_IT_BUTTON_TEXT";
        /**
         * The puff-time unit keys come as SECONDS, MINUTE, MINUTES and MINUTE_SECONDS. Singular
         * and plural are separate constants, so picking one by count is left to the code that
         * reads them. For example, a one-minute reading would pair with MINUTE rather than
         * MINUTES.
         */
        public static final String DALSAREN_SESSION_PUFF_TIME_SECONDS_TEXT = "DALSAREN_SESSION_PUFF_TIME_SECONDS_TEXT";
        public static final String FULL_MAY_TEXT = "FULL_MAY_TEXT";
        public static final String PELMELIN_SCENARIO_3_FIRST_ACTION_BUTTON = "PELMELIN_SCENARIO_3_FIRST_ACTION_BUTTON";
        public static final String PELMELIN_P4_RESET_INSTRUCTION_TITLE = "PELMELIN_P4_RESET_INSTRUCTION_TITLE";
        public static final String ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_YES_3 = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_YES_3";
        public static final String ADVANCED_DIAGNOSTICS_PARTIAL_HOLDER_ISSUE_TITLE = "ADVANCED_DIAGNOSTICS_PARTIAL_HOLDER_ISSUE_TITLE";
        public static final String AUTO_DELIVERY_DELIVER_ASAP_BACK_TO_DASHBOARD_BUTTON = "AUTO_DELIVERY_DELIVER_ASAP_BACK_TO_DASHBOARD_BUTTON";
        public static final String FIRMWARE_MODAL_VIEW_FEATURES_LIST_TITLE = "FIRMWARE_MODAL_VIEW_FEATURES_LIST_TITLE";
        public static final String NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_TUESDAY = "NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_TUESDAY";
        public static final String EXPERIENCE_COACH_SCORE_POOR_SUBTITLE = "EXPERIENCE_COACH_SCORE_POOR_SUBTITLE";
        public static final String DEVICE_DETAIL_LOCATE_DEVICE_TITLE = "DEVICE_DETAIL_LOCATE_DEVICE_TITLE";
        public static final String DEVICE_GLOBAL_P1V41A_NAME = "DEVICE_GLOBAL_P1V41A_NAME";
        public static final String BACK_TEXT = "BACK_TEXT";
        /**
         * The LED keys hold the numbers 50, 100 and 30 only inside their names and values. They
         * are strings, so no brightness number can be read from them without parsing text.
         */
        public static final String DEVICE_SETTINGS_LED_50_VALUE_TEXT = "DEVICE_SETTINGS_LED_50_VALUE_TEXT";
        public static final String CONNECT_TO_INTERNET_FOR_FEATURE_NOTIFICATION_TEXT = "CONNECT_TO_INTERNET_FOR_FEATURE_NOTIFICATION_TEXT";
        public static final String POPUP_CARE_CONTACT_DEVICE_ACTION_BUTTON_TEXT = "POPUP_CARE_CONTACT_DEVICE_ACTION_BUTTON_TEXT";
        public static final String DEVICE_RECONNECTED_NOTIFICATION = "DEVICE_RECONNECTED_NOTIFICATION";
        public static final String DEVICE_SETTINGS_P4_TRY_FEATURE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_P4_TRY_FEATURE_NOTIFICATION_TEXT";
        public static final String USAGE_ARIANE_DESCRIPTION_KEY = "USAGE_ARIANE_DESCRIPTION_KEY";
        public static final String PAIR_DEVICE_P4_PAIRING_IN_PROCESS_TITLE = "PAIR_DEVICE_P4_PAIRING_IN_PROCESS_TITLE";
        public static final String PAIR_DEVICE_P1V41P_TURN_OFF_TITLE_1 = "PAIR_DEVICE_P1V41P_TURN_OFF_TITLE_1";
        public static final String HOLDER_IS_CHARGED_FOR_TWO_EXPERIENCE_NOTIFICATION_TITLE = "HOLDER_IS_CHARGED_FOR_TWO_EXPERIENCE_NOTIFICATION_TITLE";
        /**
         * These REACHED_LIMIT popup keys carry the same TITLE, DESCRIPTION and OK_GOT_IT parts as
         * the MANY_REGISTER trio. The only difference between the two sets is the leading words.
         */
        public static final String REACHED_LIMIT_REGISTERED_DEVICE_ERROR_POPUP_TITLE_TEXT = "REACHED_LIMIT_REGISTERED_DEVICE_ERROR_POPUP_TITLE_TEXT";
        public static final String DALSAREN_SESSION_PUFF_TIME_MINUTE_TEXT = "DALSAREN_SESSION_PUFF_TIME_MINUTE_TEXT";
        public static final String FULL_JUNE_TEXT = "FULL_JUNE_TEXT";
        public static final String PELMELIN_SCENARIO_3_SECOND_ACTION_BUTTON = "PELMELIN_SCENARIO_3_SECOND_ACTION_BUTTON";
        public static final String PELMELIN_P4_RESET_INSTRUCTION_DESCRIPTION = "PELMELIN_P4_RESET_INSTRUCTION_DESCRIPTION";
        public static final String ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_NO_1 = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_NO_1";
        public static final String ADVANCED_DIAGNOSTICS_PARTIAL_CHARGER_DESCRIPTION = "ADVANCED_DIAGNOSTICS_PARTIAL_CHARGER_DESCRIPTION";
        public static final String AUTO_DELIVERY_DELIVER_ASAP_POPUP_DESCRIPTION = "AUTO_DELIVERY_DELIVER_ASAP_POPUP_DESCRIPTION";
        public static final String FIRMWARE_MODAL_VIEW_UPDATE_BUTTON = "FIRMWARE_MODAL_VIEW_UPDATE_BUTTON";
        public static final String NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_WEDNESDAY = "NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_WEDNESDAY";
        public static final String EXPERIENCE_COACH_INSIGHTS_STATE_SYNCING_TITLE = "EXPERIENCE_COACH_INSIGHTS_STATE_SYNCING_TITLE";
        /**
         * USERNAME_TEXT and PASSWORD_TEXT follow the same rule as every key here. Each value is
         * its own identifier text, not the content of a field.
         */
        public static final String USERNAME_TEXT = "USERNAME_TEXT";
        public static final String DEVICE_UNREGISTER_POPUP_TEXT = "DEVICE_UNREGISTER_POPUP_TEXT";
        /**
         * This value and DEVICE_ALREADY_OWNED carry no _TEXT, _TITLE or _MESSAGE suffix, which
         * shows again that the suffix alone does not mark an entry as a key.
         */
        public static final String EXTERNAL_SYSTEM_UNAVAILABLE = "EXTERNAL_SYSTEM_UNAVAILABLE";
        public static final String DEVICE_SETTINGS_LED_100_VALUE_TEXT = "DEVICE_SETTINGS_LED_100_VALUE_TEXT";
        public static final String LED_MODE_LEFT_BUTTON_TEXT = "LED_MODE_LEFT_BUTTON_TEXT";
        public static final String POPUP_CARE_VISIT_SITE_ACTION_BUTTON_TEXT = "POPUP_CARE_VISIT_SITE_ACTION_BUTTON_TEXT";
        public static final String LOCATION_DISCLAIMER_TITLE_TEXT = "LOCATION_DISCLAIMER_TITLE_TEXT";
        public static final String DEVICE_SETTINGS_P1V40_TRY_FEATURE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_P1V40_TRY_FEATURE_NOTIFICATION_TEXT";
        public static final String USAGE_P4_DESCRIPTION_KEY = "USAGE_P4_DESCRIPTION_KEY";
        public static final String PAIR_DEVICE_P4_SUCCESSFULLY_PAIRED_TITLE = "PAIR_DEVICE_P4_SUCCESSFULLY_PAIRED_TITLE";
        public static final String PAIR_DEVICE_P1V41P_TURN_OFF_DESCRIPTION_1 = "PAIR_DEVICE_P1V41P_TURN_OFF_DESCRIPTION_1";
        public static final String HOLDER_IS_CHARGED_FOR_TWO_EXPERIENCE_NOTIFICATION_TEXT = "HOLDER_IS_CHARGED_FOR_TWO_EXPERIENCE_NOTIFICATION_TEXT";
        public static final String REACHED_LIMIT_REGISTERED_DEVICE_ERROR_POPUP_DESCRIPTION_TEXT = "REACHED_LIMIT_REGISTERED_DEVICE_ERROR_POPUP_DESCRIPTION_TEXT";
        public static final String DALSAREN_SESSION_PUFF_TIME_MINUTES_TEXT = "DALSAREN_SESSION_PUFF_TIME_MINUTES_TEXT";
        public static final String FULL_JULY_TEXT = "FULL_JULY_TEXT";
        public static final String PELMELIN_SCENARIO_3_1_TITLE = "PELMELIN_SCENARIO_3_1_TITLE";
        public static final String PELMELIN_P4_RESET_INSTRUCTION_FIRST_ACTION_BUTTON = "PELMELIN_P4_RESET_INSTRUCTION_FIRST_ACTION_BUTTON";
        public static final String ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_NO_2 = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_NO_2";
        public static final String ADVANCED_DIAGNOSTICS_PARTIAL_HOLDER_DESCRIPTION = "ADVANCED_DIAGNOSTICS_PARTIAL_HOLDER_DESCRIPTION";
        /**
         * DATE_OLD and DATE_NEW are two independent constants, and nothing in this file connects
         * them beyond the shared prefix.
         */
        public static final String AUTO_DELIVERY_DELIVER_ASAP_POPUP_DATE_OLD = "AUTO_DELIVERY_DELIVER_ASAP_POPUP_DATE_OLD";
        public static final String FIRMWARE_MODAL_VIEW_SKIP_UPDATE_BUTTON = "FIRMWARE_MODAL_VIEW_SKIP_UPDATE_BUTTON";
        public static final String NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_THURSDAY = "NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_THURSDAY";
        public static final String EXPERIENCE_COACH_INSIGHTS_STATE_GOOD_TITLE = "EXPERIENCE_COACH_INSIGHTS_STATE_GOOD_TITLE";
        public static final String PASSWORD_TEXT = "PASSWORD_TEXT";
        public static final String DEVICE_DETAIL_CLEAN_MODE_TITLE = "DEVICE_DETAIL_CLEAN_MODE_TITLE";
        public static final String DEVICE_ALREADY_OWNED = "DEVICE_ALREADY_OWNED";
        public static final String DEVICE_SETTINGS_LED_P1V41_30_VALUE_TEXT = "DEVICE_SETTINGS_LED_P1V41_30_VALUE_TEXT";
        public static final String LED_MODE_RIGHT_BUTTON_TEXT = "LED_MODE_RIGHT_BUTTON_TEXT";
        public static final String PELMELIN_WAIT_POPUP = "PELMELIN_WAIT_POPUP";
        public static final String LOCATION_DISCLAIMER_DESCRIPTION_TEXT = "LOCATION_DISCLAIMER_DESCRIPTION_TEXT";
        public static final String DEVICE_SETTINGS_P1V40D_TRY_FEATURE_NOTIFICATION_TEXT = "DEVICE_SETTINGS_P1V40D_TRY_FEATURE_NOTIFICATION_TEXT";
        public static final String USAGE_P1V40_DESCRIPTION_KEY = "USAGE_P1V40_DESCRIPTION_KEY";
        public static final String PAIR_DEVICE_VESPUCCI_TURNOFF_TITLE_1 = "PAIR_DEVICE_VESPUCCI_TURNOFF_TITLE_1";
        public static final String PAIR_DEVICE_P1V41P_ENABLE_PAIRING_TITLE = "PAIR_DEVICE_P1V41P_ENABLE_PAIRING_TITLE";
        /**
         * TERMS_OF_USE_TITLE is a key string like its neighbours. The holder provides only the
         * name and not the title's text.
         */
        public static final String TERMS_OF_USE_TITLE = "TERMS_OF_USE_TITLE";
        public static final String REACHED_LIMIT_REGISTERED_DEVICE_ERROR_POPUP_OK_GOT_IT_BUTTON_TEXT = "REACHED_LIMIT_REGISTERED_DEVICE_ERROR_POPUP_OK_GOT_IT_BUTTON_TEXT";
        public static final String DALSAREN_SESSION_PUFF_TIME_MINUTE_SECONDS_TEXT = "DALSAREN_SESSION_PUFF_TIME_MINUTE_SECONDS_TEXT";
        public static final String FULL_AUGUST_TEXT = "FULL_AUGUST_TEXT";
        public static final String PELMELIN_SCENARIO_3_1_DESCRIPTION = "PELMELIN_SCENARIO_3_1_DESCRIPTION";
        public static final String PELMELIN_P4_RESET_FAIL_TITLE = "PELMELIN_P4_RESET_FAIL_TITLE";
        public static final String ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_NO_3 = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_NO_3";
        public static final String ADVANCED_DIAGNOSTICS_NO_HOLDER_TITLE = "ADVANCED_DIAGNOSTICS_NO_HOLDER_TITLE";
        public static final String AUTO_DELIVERY_DELIVER_ASAP_POPUP_DATE_NEW = "AUTO_DELIVERY_DELIVER_ASAP_POPUP_DATE_NEW";
        public static final String LEVIA_INBOX_FIRMWARE_UPDATE_ITEM_TITLE = "LEVIA_INBOX_FIRMWARE_UPDATE_ITEM_TITLE";
        public static final String NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_FRIDAY = "NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_FRIDAY";
        public static final String EXPERIENCE_COACH_INSIGHTS_STATE_OPTIMAL_TITLE = "EXPERIENCE_COACH_INSIGHTS_STATE_OPTIMAL_TITLE";
        /**
         * This is the last entry, and the holder declares no methods or lookup structures. Code
         * elsewhere has to reference each constant by name.
         */
        public static final String BOTTOM_NAVIGATION_MENU_PROFILE = "BOTTOM_NAVIGATION_MENU_PROFILE";
    }
}
