/*
 * Shows a dialog that cannot be cancelled and reports the outcome of an auto delivery request. The
 * fragment builds its own IxnoTorOrderPresenter, passing itself as the OrderDetailsView. Once the
 * view exists, it hands the constructor arguments to that presenter, and the view methods fill the
 * title, description, button label and image in the binding. setStatus writes the failure title
 * with a description given as a key, while setDate writes the success title with a literal
 * description. Both buttons report cancellation to the presenter before dismissing.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.brarera.iqos.R
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails
import databinding.AutoDeliveryResultPopupBinding

class IxnoTorRequestResultPopup(
    private val result: IxnoTorDetails.IxnoTor?,
    private val isIxnoTor: Boolean,
    private val title: String?,
    private val description: String?,
) : ActivityAwareDialogFragment(), OrderDetailsView {

    val presenter: OrderRequestListener = IxnoTorOrderPresenter(this)
    /**
     * Assigned in onCreateView; any view method that runs before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: AutoDeliveryResultPopupBinding

    init {
        setLayoutId(R.layout.auto_delivery_result_popup)
        setScreenName("AUTO_DELIVERY_REQUEST_RESULT")
    }

    companion object {
        const val TAG = "IxnoTorRequestResultPopup"
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's context rather than the passed inflater. The binding root
        // is handed to createContentView, and whatever that returns becomes the fragment's view.
        val binding =
            AutoDeliveryResultPopupBinding.inflate(LayoutInflater.from(context), container, false)
        this.binding = binding
        return createContentView(inflater, container, binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps no longer dismiss the dialog, so in this class it closes
        // only through the two button handlers, and each of them calls onRequestCancelled first.
        isCancelable = false
        // This runs after onCreateView has assigned binding, which the view callbacks below need
        // before they can write to it.
        presenter.onRequestResult(result, isIxnoTor, title, description)
        binding.apply {
            closeButton.setOnClickListener { onBackToDashboardClicked(it) }
            backToDashboardButton.setOnClickListener { onCloseButtonClicked(it) }
        }
    }

    override fun setStatus(descriptionTextKey: String) {
        with(binding) {
            titleText.setTextByKey("AUTO_DELIVERY_DELIVER_ASAP_POPUP_FAIL_TITLE")
            descriptionText.setTextByKey(descriptionTextKey)
            backToDashboardButton.setTextByKey("AUTO_DELIVERY_DELIVER_ASAP_BACK_TO_DASHBOARD_BUTTON")

        }
    }

    override fun setDate(descriptionText: String) {
        with(binding) {
            titleText.setTextByKey("AUTO_DELIVERY_DELIVER_ASAP_POPUP_SUCCESS_TITLE")
            backToDashboardButton.setTextByKey("AUTO_DELIVERY_DELIVER_ASAP_BACK_TO_DASHBOARD_BUTTON")
            // Unlike setStatus, the description here is the given text itself, not a localization
            // key.
            this.descriptionText.setTextSaveStyle(descriptionText)
        }
    }

    override fun setImage(bitmap: BitmapDrawable) {
        with(binding) {
            image.setImageDrawable(bitmap)
        }
    }

    override fun setIcon(iconRes: Int) {
        with(binding) {
            // Reads the fragment's resources, so the fragment must be attached; the null theme
            // resolves the drawable without theme attributes.
            image.setImageDrawable(ResourcesCompat.getDrawable(resources, iconRes, null))
        }

    }

    private fun onBackToDashboardClicked(view: View) {
        presenter.onRequestCancelled()
        dismiss()
    }

    private fun onCloseButtonClicked(view: View) {
        presenter.onRequestCancelled()
        dismiss()
    }
}
