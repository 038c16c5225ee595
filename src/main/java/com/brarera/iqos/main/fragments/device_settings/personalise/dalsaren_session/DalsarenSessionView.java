/*
 * Calls the presenter makes on the fragment: fill the pickers from ranges, toggle progress around
 * a device update, and show a mode with its values, or off.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.dalsaren_session;

import com.brarera.iqos.helpers.configuration.parser.DalsarenSessionRanges;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface DalsarenSessionView extends AccessibleFragmentView {

    void setRanges(DalsarenSessionRanges ranges);

    void showProgress();

    void hideProgress();

    void setState(DalsarenSessionPresenter.Mode mode, DalsarenSessionValues values);

    void setOff();
}
