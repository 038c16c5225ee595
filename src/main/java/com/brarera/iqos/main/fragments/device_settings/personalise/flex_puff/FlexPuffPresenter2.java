/*
 * Declares the flex-puff screen actions: going back, toggling the flex option and saving.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.flex_puff;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface FlexPuffPresenter2 extends AccessibleFragmentView {

    void goBack();

    void setFlexEnabled(boolean value);

    void onSave();
}
