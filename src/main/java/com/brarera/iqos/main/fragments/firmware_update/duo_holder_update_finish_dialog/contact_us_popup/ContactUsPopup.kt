package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.contact_us_popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandsBottomSheet
import com.obdefen.support.configurable.views.ConfigurableButton
import com.obdefen.support.configurable.views.ConfigurableTextView

/**
 * Bottom sheet shown after the DUO holder update when the holder still does not respond: a short
 * text and a button that opens Contact us (ContactUsPresenter navigates, then dismisses this
 * sheet). The app's layout for it is not in the resources, so the views are built in code.
 */
class ContactUsPopup : CommandsBottomSheet(), ContactUsPopupPresenter {

    private val presenter: ContactUsPopupActions = ContactUsPresenter(this)

    init {
        sectionName = "DUO_HOLDER_UPDATE_CONTACT_US_POPUP"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        column.addView(ConfigurableTextView(context).apply {
            setTextByKey("IQOS_DUO_HOLDER_UPDATE_CONTACT_US_TITLE")
        }, params)
        column.addView(ConfigurableTextView(context).apply {
            setTextByKey("IQOS_DUO_HOLDER_UPDATE_CONTACT_US_DESCRIPTION")
        }, params)
        column.addView(ConfigurableButton(context).apply {
            setTextByKey("IQOS_DUO_HOLDER_UPDATE_CONTACT_US_BUTTON")
            setOnClickListener { presenter.onContactUsClicked() }
        }, params)
        return column
    }
}
