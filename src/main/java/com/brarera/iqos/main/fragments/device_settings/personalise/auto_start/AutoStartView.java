package com.brarera.iqos.main.fragments.device_settings.personalise.auto_start;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

/**
 * View driven by AutoStartPresenterImpl. showEnabled and showDisabled update the icon and switch
 * together.
 */
public interface AutoStartView extends AccessibleFragmentView {

    /**
     * Shows Auto Start as enabled.
     */
    void showEnabled();

    /**
     *  Show ProgressView of Auto Start Fragment.
     */
    void showProgress();

    /**
     *  Hide ProgressView of Auto Start Fragment.
     */
    void hideProgress();

    /**
     *  Shows Auto Start as disabled.
     */
    void showDisabled();
}
