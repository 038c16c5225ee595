package com.brarera.iqos.main.fragments.device_settings.personalise.auto_start;

public interface AutoStartPresenter {

    /**
     * Fragment argument key for the current Auto Start value. If it is missing, the value is
     * false. Apply compares against this baseline.
     */
    String INITIAL_STATE_KEY = "AUTO_START_INITIAL_KEY";

    /**
     * Shows the Auto Start state on the view.
     * @param isAutoStartEnabled Auto Start is Enabled.
     */
    void setAutoStart(boolean isAutoStartEnabled);


    /**
     * Start Auto Start Presenter
     */
    void start();

    void pressBack();

    /**
     * On Pause lifecycle call back.
     */
    void onPause();

    /**
     * On resume lifecycle call back
     */
    void onResume();

    /**
     * Applies the selected Auto Start state.
     * @param checked The state of the switch
     */
    void onSwitchChanged(boolean checked);
}
