package com.brarera.iqos.helpers.configuration;

/**
 * Holds configuration string constants. It declares no fields of its own, so every use goes
 * through the static nested Keys class.
 */
public class ConfigurationStrings {

    /** Lookup keys of localized configuration strings. */
    public static class Keys
    {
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

    }
}
