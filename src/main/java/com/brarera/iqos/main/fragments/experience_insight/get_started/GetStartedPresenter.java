/*
 * Actions the get-started screen forwards: back, loading experiences and continuing.
 */
package com.brarera.iqos.main.fragments.experience_insight.get_started;

public interface GetStartedPresenter {
    void pressBack();

    void loadExperiences();

    void onContinueClicked();
}
