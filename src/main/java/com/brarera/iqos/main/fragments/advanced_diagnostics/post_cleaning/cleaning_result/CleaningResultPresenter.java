/*
 * User actions: open the cleaning guide, open diagnostic info, finish, or go back.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.post_cleaning.cleaning_result;

public interface CleaningResultPresenter {

    void openCleaningGuide();

    void openAboutDiagnostic();

    void finish();

    void pressBack();
}
