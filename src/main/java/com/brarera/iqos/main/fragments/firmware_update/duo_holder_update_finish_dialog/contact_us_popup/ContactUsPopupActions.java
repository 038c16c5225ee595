/*
 * Single callback for the contact-us action of the popup.
 */
package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.contact_us_popup;

public interface ContactUsPopupActions {
    void onContactUsClicked();
}
