/*
 * Presenter type for the contact-us popup; it only inherits DialogView.
 */
package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.contact_us_popup;

import com.brarera.iqos.viewpresenter.DialogView;

public interface ContactUsPopupPresenter extends DialogView {
}
