/*
 * Reacts to the popup's contact-us tap by navigating to CONTACT_US and then dismissing the popup.
 */
package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.contact_us_popup

import com.brarera.iqos.viewpresenter.BasePresenter

class ContactUsPresenter(view: ContactUsPopupPresenter) : BasePresenter<ContactUsPopupPresenter>(view), ContactUsPopupActions {

    override fun onContactUsClicked() {
        navigateTo("CONTACT_US")
        presenter.dismiss()
    }
}
