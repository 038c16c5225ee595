/*
 * Shows a bottom sheet with an optional icon, title, description and up to two buttons, where each
 * piece appears only if its setting was given before the view is created. A Builder creates one
 * dialog and writes its settings straight into the dialog's private fields. Builder.show then sets
 * the inherited sectionName to the popup key and shows the sheet under the class tag. In
 * onViewCreated, each non-null setting is bound to its view and made visible. Each button tap
 * reports to the PopupCallback, when the type allows it, and then dismisses.
 */
package com.brarera.iqos.main.fragments.remaining_experiences

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.brarera.iqos.R
import com.brarera.iqos.common.viewBinding
import app.ui.binding.ButtonRowBinding
import app.input.TextInputListener
import app.input.PopupCallback
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandsBottomSheet

/**
 * Built through Builder or create(). Settings live in plain
 * fields, not in fragment arguments.
 */
class Nbw2HomeBottomDialog constructor() : CommandsBottomSheet(R.layout.nbw2_home_bottom_dialog_fragment) {

    private val binding: ButtonRowBinding by viewBinding(ButtonRowBinding::bind)

    /**
     * A null setting leaves its view as the layout defines it, because onViewCreated touches a
     * view only when the matching value is non-null.
     */
    private var iconResId: Int? = null
    private var titleTextKey: String? = null
    private var descriptionTextKey: String? = null
    private var buttonTextKey: String? = null
    private var secondaryButtonTextKey: String? = null
    private var extraTextKey: String? = null
    private var listener: PopupCallback? = null

    companion object {
        private val TAG: String = Nbw2HomeBottomDialog::class.java.simpleName

        fun create() = Nbw2HomeBottomDialog()

        fun getTag() = TAG
    }

    class Builder {
        /**
         * Each Builder holds exactly one dialog, so build() and show() both act on that same
         * instance, and every setter writes into it at once.
         */
        private val dialog = Nbw2HomeBottomDialog()
        fun setTitleTextKey(titleTextKey: String) =
            apply { dialog.titleTextKey = titleTextKey }

        fun setIconResId(iconResId: Int) = apply { dialog.iconResId = iconResId }

        fun setExtraTextKey(extraTextKey: String?) =
            apply { dialog.extraTextKey = extraTextKey }

        fun setSecondaryButtonTextKey(secondaryButtonTextKey: String) =
            apply { dialog.secondaryButtonTextKey = secondaryButtonTextKey }

        fun setButtonTextKey(buttonTextKey: String) =
            apply { dialog.buttonTextKey = buttonTextKey }

        fun setDescriptionTextKey(descriptionTextKey: String) =
            apply { dialog.descriptionTextKey = descriptionTextKey }

        fun setListener(mListener: PopupCallback) = apply { dialog.listener = mListener }

        fun build() = dialog

        /**
         * sectionName is assigned before show() so that it is already set when the sheet is added
         * under getTag().
         */
        fun show(popupKey: String, fragmentManager: FragmentManager) {
            dialog.sectionName = popupKey
            dialog.show(fragmentManager, getTag())
        }
    }

    /**
     * The fields are read only here, so a setting changed after the view exists does not reach the
     * views already bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            iconResId?.let {
                imageView.setImageResource(it)
                imageView.visibility = View.VISIBLE
            }
            // The title goes to secondLabel and the description to firstLabel, so the key names do
            // not follow the view names.
            titleTextKey?.let {
                secondLabel.setTextByKey(it)
                secondLabel.visibility = View.VISIBLE
            }
            descriptionTextKey?.let {
                firstLabel.setTextByKey(it)
                firstLabel.visibility = View.VISIBLE
            }
            buttonTextKey?.let {
                firstButton.setTextByKey(it)
                // The listener's onAction runs before dismiss, while the sheet is still attached.
                firstButton.setOnClickListener {
                    listener?.onAction()
                    dismiss()
                }
                firstButton.visibility = View.VISIBLE
            }
            secondaryButtonTextKey?.let {
                secondButton.setTextByKey(it)
                // The listener hears this tap only when it is a TextInputListener. Otherwise the
                // tap just dismisses.
                secondButton.setOnClickListener {
                    (listener as? TextInputListener)?.onInputChanged()
                    dismiss()
                }
                secondButton.visibility = View.VISIBLE
            }
        }
    }
}
