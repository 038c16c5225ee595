/*
 * Builds a two-button alert dialog for one popup type. newInstance sets the type and listener on a
 * new fragment. onCreateDialog then looks up the title, message and both button labels through
 * ConfigManager by the type's keys, and each button passes its click to the listener.
 */
package com.brarera.iqos.helpers.popupmanager.popup.simple_acceptance

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.brarera.iqos.helpers.configuration.ConfigManager

/**
 * Asks the user to accept or decline; the texts are the configuration's localized texts for the
 * popup type.
 */
class SimpleAcceptancePopup : DialogFragment() {

    interface Listener {
        fun onPositiveClick()

        fun onNegativeClick()
    }

    /**
     * Used when the fragment was made without newInstance.
     */
    private var type: SimpleAcceptancePopupType = SimpleAcceptancePopupType.ASK_FOR_GOOGLE_REVIEW
    /**
     * With no listener, a click only closes the dialog.
     */
    private var listener: Listener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val config = ConfigManager.getInstance()
        return AlertDialog.Builder(requireContext())
            .setTitle(config.getLocalizedString(type.titleKey))
            .setMessage(config.getLocalizedString(type.descriptionKey))
            .setPositiveButton(config.getLocalizedString(type.positiveButtonKey)) { _, _ -> listener?.onPositiveClick() }
            .setNegativeButton(config.getLocalizedString(type.negativeButtonKey)) { _, _ -> listener?.onNegativeClick() }
            .create()
    }

    companion object {
        val TAG: String = SimpleAcceptancePopup::class.java.simpleName

        /**
         * Both values are plain fields, not fragment arguments.
         */
        fun newInstance(type: SimpleAcceptancePopupType, listener: Listener) = SimpleAcceptancePopup().apply {
            this.type = type
            this.listener = listener
        }
    }
}
