/*
 * Shows a bottom sheet after a holder update. Its two buttons hand off to
 * `DuoHolderUpdateFinishPresenter`, and every dismissal, whichever way it happens, reports back to
 * the listener.
 */
package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.obdefen.support.configurable.views.setOnClickAction
import com.brarera.iqos.R
import com.brarera.iqos.common.viewBinding
import com.brarera.iqos.databinding.DuoHolderUpdateFinishDialogBinding
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandsBottomSheet

class DuoHolderUpdateFinishDialog(private val listener: DuoHolderUpdateFinishCallback) : CommandsBottomSheet(R.layout.duo_holder_update_finish_dialog), DuoHolderUpdateFinishDialogPresenter {

    private val binding by viewBinding(DuoHolderUpdateFinishDialogBinding::bind)
    private val presenter = DuoHolderUpdateFinishPresenter(this)

    init {
        // Set in `init`, so the name is in place before any lifecycle callback runs.
        sectionName = "DUO_HOLDER_UPDATE_FINISH_DIALOG"
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal handling on every dismiss path, including those triggered
        // by the presenter.
        listener.onUpdateFinished()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first button shows the contact popup and closes the sheet; the second opens the
        // enhanced update dialog.
        binding.holderUpdate3xButton1Led.setOnClickAction {
            presenter.onDismiss()
        }

        binding.holderUpdate3xButton2Led.setOnClickAction {
            presenter.onContactUs()
        }
    }
}
