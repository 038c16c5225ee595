/*
 * Popup view accessors the presenter uses to wire both buttons and set the device-name title.
 */
package app.registration;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.brarera.iqos.viewpresenter.DismissableFragmentView;

public interface RegistrationPopupView extends DismissableFragmentView {
    ConfigurableButton getRegisterButton();

    ConfigurableButton getCancelButton();

    void setTitle(String title);
}
