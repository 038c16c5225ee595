/*
 * Shows the deliver-as-soon-as-possible confirmation dialog. newInstance packs both dates and the
 * order summary into the arguments under the presenter's own key constants. The presenter calls
 * back into showConfirmation with formatted dates and day images. Confirm and dismiss go to the
 * presenter, and onBack and showProgress show and end a loading popup.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order.asap_confirmation

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.ButtonBarBinding
import app.ui.binding.ImagePairBinding
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment
import java.util.Date

/**
 * Asks the consumer to confirm moving the next delivery from its current date to the earliest date.
 */
class AsapConfirmationDialog : ActivityAwareDialogFragment(), AsapConfirmationView {

    companion object {
        const val ORDER_SUMMARY_KEY = "ORDER_SUMMARY_KEY"

        @JvmStatic
        fun newInstance(currentDate: Date, asapDate: Date, orderSummary: String?) = AsapConfirmationDialog().apply {
            // Dates are stored as Serializable, and the summary may be null.
            arguments = Bundle().apply {
                putSerializable(AsapConfirmationPresenter.CURRENT_DATE, currentDate)
                putSerializable(AsapConfirmationPresenter.ASAP_DATE, asapDate)
                putString(ORDER_SUMMARY_KEY, orderSummary)
            }
        }

        @JvmStatic
        fun tag(): String = AsapConfirmationDialog::class.java.simpleName
    }

    private val presenter = AsapConfirmationPresenterImpl(this)
    private lateinit var dates: ImagePairBinding
    private lateinit var buttons: ButtonBarBinding
    private var progress: FadeOutDialogFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is built in code: a vertical LinearLayout with the dates row inflated and
        // attached first, then the button bar, so the dates sit above the buttons.
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        dates = ImagePairBinding.inflate(inflater, root, true)
        buttons = ButtonBarBinding.inflate(inflater, root, true)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttons.titleText.setTextByKey("AUTO_DELIVERY_DELIVER_ASAP_POPUP_TITLE")
        buttons.primaryButton.setTextByKey("AUTO_DELIVERY_DELIVER_ASAP_CONFIRM_BUTTON_TEXT")
        buttons.secondaryButton.setTextByKey("AUTO_DELIVERY_ASAP_DISMISS_BUTTON_TEXT")
        buttons.footerText.visibility = View.GONE
        buttons.primaryButton.setOnClickListener { presenter.onConfirm() }
        buttons.secondaryButton.setOnClickListener { presenter.onCancel() }
        presenter.load()
    }

    override fun showConfirmation(
        orderId: String,
        currentDate: String,
        asapDate: String,
        currentDrawable: BitmapDrawable,
        asapDrawable: BitmapDrawable
    ) {
        dates.iconLeft.setImageDrawable(currentDrawable)
        dates.iconRight.setImageDrawable(asapDrawable)
        // The caption puts the current date on the first line and the new date on the second.
        dates.caption.setTextSaveStyle("$currentDate\n$asapDate")
    }

    /** Shows the loading popup while the request runs. */
    override fun onBack() {
        // The null check keeps repeated calls from stacking popups. Only one is shown until
        // showProgress clears the field.
        if (progress == null) {
            progress = FadeOutDialogFragment.newInstance().also { it.showDefault(activity) }
        }
    }

    /** Ends the loading popup. */
    override fun showProgress() {
        progress?.dismissSafely()
        progress = null
    }
}
