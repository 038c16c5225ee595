/*
 * Gson fills these fields from the settings JSON by the names in SerializedName, and the class
 * only exposes them. A key missing from the JSON leaves its field at the Java default, so every
 * switch is off and every count is zero unless the settings give a value.
 */
package com.brarera.iqos.helpers.review;

import com.google.gson.annotations.SerializedName;

/**
 * When to ask for a store review (GOOGLE_STORE_REVIEW_SETTINGS of the settings): the suggestion
 * popup after chosen events and the store's review prompt.
 */
public class GoogleStoreReviewSettings {

    @SerializedName("ENABLED")
    private boolean enabled;
    /**
     * Created up front, as suggestionPopup is, so settings without this key still give an object
     * with everything off rather than null.
     */
    @SerializedName("REVIEW_PROMPT")
    private ReviewPrompt reviewPrompt = new ReviewPrompt();
    @SerializedName("SUGGESTION_POPUP")
    private SuggestionPopup suggestionPopup = new SuggestionPopup();

    public boolean isEnabled() {
        return enabled;
    }

    public ReviewPrompt getReviewPrompt() {
        return reviewPrompt;
    }

    public SuggestionPopup getSuggestionPopup() {
        return suggestionPopup;
    }

    /**
     * The prompt's own switch, the days to wait after first login, and the repeat interval in
     * months.
     */
    public static class ReviewPrompt {
        @SerializedName("ENABLED")
        private boolean enabled;
        @SerializedName("DAYS_AFTER_FIRST_LOGIN")
        private int daysAfterFirstLogin;
        /**
         * The days and months are read as given, with no range check, so zero or negative values
         * pass through unchanged.
         */
        @SerializedName("REPEAT_INTERVAL_MONTHS")
        private int repeatIntervalMonths;

        public boolean isEnabled() {
            return enabled;
        }

        public int getDaysAfterFirstLogin() {
            return daysAfterFirstLogin;
        }

        public int getRepeatIntervalMonths() {
            return repeatIntervalMonths;
        }
    }

    /**
     * Each of the four booleans turns the popup on for one kind of event. The two counts give the
     * wait in days after first login and in months after a cancellation.
     */
    public static class SuggestionPopup {
        @SerializedName("SETTING_CHANGE")
        private boolean settingChangeEnabled;
        @SerializedName("FIRMWARE_UPDATE")
        private boolean firmwareUpdateEnabled;
        @SerializedName("ADVANCED_DIAGNOSTICS")
        private boolean advancedDiagnosticsEnabled;
        @SerializedName("USAGE_SECTION")
        private boolean usageSectionEnabled;
        @SerializedName("DAYS_AFTER_FIRST_LOGIN")
        private int daysAfterFirstLogin;
        @SerializedName("MONTHS_AFTER_CANCELLATION")
        private int monthsAfterCancellation;

        public boolean isSettingChangeEnabled() {
            return settingChangeEnabled;
        }

        public boolean isFirmwareUpdateEnabled() {
            return firmwareUpdateEnabled;
        }

        public boolean isAdvancedDiagnosticsEnabled() {
            return advancedDiagnosticsEnabled;
        }

        public boolean isUsageSectionEnabled() {
            return usageSectionEnabled;
        }

        public int getDaysAfterFirstLogin() {
            return daysAfterFirstLogin;
        }

        public int getMonthsAfterCancellation() {
            return monthsAfterCancellation;
        }
    }
}
