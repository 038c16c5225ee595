/*
 * Presenter contract for the pre-cleaning charging issue screen, with action and lifecycle calls.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.before_cleaning_charging_issue;

import androidx.annotation.NonNull;

public interface BeforeCleaningChargingIssuePresenter {

    @NonNull
    Constants CONSTANTS = Constants.INSTANCE;

    /**
     * The same string buildSectionArguments sets to false for the charging-issue section;
     * Constants repeats it.
     */
    @NonNull
    String KEY_SHOW_BACK_BUTTON = "IS_SHOW_BACK_BUTTON";

    void onClose();

    void showTips();

    void onDestroy();

    void onCleaningStarted();

    final class Constants {

        @NonNull
        public static final String SHOW_BACK_BUTTON_KEY = "IS_SHOW_BACK_BUTTON";

        static final Constants INSTANCE = new Constants();

        private Constants() {
        }
    }

}
