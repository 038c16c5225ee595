/*
 * Carries out the finish dialog's button actions and listens for paging changes from
 * `EnhancedDuoHolderUpdateDialog`. `onDismiss` shows `ContactUsPopup` and closes the dialog.
 * `onContactUs` waits until the app is resumed and then opens the enhanced dialog with this
 * presenter as its listener. When paging turns true, a modal success popup is created and the
 * dialog is closed. Each action does nothing when `hostActivity` is null.
 */
package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog

import com.brarera.iqos.R
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.contact_us_popup.ContactUsPopup
import com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.enhanced_duo_holder_update.EnhancedDuoHolderUpdateDialog
import com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.enhanced_duo_holder_update.PagingListener
import com.brarera.iqos.viewpresenter.BasePresenter

class DuoHolderUpdateFinishPresenter(view: DuoHolderUpdateFinishDialogPresenter) :
    BasePresenter<DuoHolderUpdateFinishDialogPresenter>(view), DuoHolderUpdateFinishActions,
    PagingListener {

    /**
     * Used as the fragment tag for both dialogs shown below.
     */
    private val tag = DuoHolderUpdateFinishPresenter::class.simpleName

    override fun onDismiss() {
        // With no host activity, nothing is shown and the dialog stays open.
        hostActivity?.let {
            runOnAppThread {
                ContactUsPopup().show(it.supportFragmentManager, tag)
                // Dismissing triggers the dialog's `onDismiss`, so the listener is told the update
                // finished.
                presenter.dismiss()
            }
        }
    }

    override fun onContactUs() {
        // Waits until the app is resumed, then reads hostActivity; this presenter receives the
        // dialog's paging changes.
        IQOSApplication.getInstance().runWhenResumed {
            hostActivity?.let {
                EnhancedDuoHolderUpdateDialog(this).show(it.supportFragmentManager, tag)
            }
        }

    }

    override fun onPagingChanged(paging: Boolean) {
        // A false value is ignored; only a switch to paging produces the success popup.
        if (paging) {
            hostActivity?.let { activity ->
                runOnAppThread {

                    // The popup is cancelable but modal, and
                    // `R.id.id_alert_duo_hdd_firmware_update_success` identifies it as its request
                    // code.
                    PopupManager.PopupBuilder(activity)
                        .setCancelable(true)
                        .setStyle(PopupManager.PopupStyle.SUCCESS)
                        .setRequestCode(R.id.id_alert_duo_hdd_firmware_update_success)
                        .setTitle("IQOS_DUO_FIRMWARE_UPDATE_SUCCESS")
                        .setModal(true)
                        .create()

                    // Closes the finish dialog after the popup has been created.
                    presenter.dismiss()
                }
            }

        }
    }
}
