/*
 * Confirmation screen whose two buttons drive navigation through an anonymous BasePresenter that
 * serves only as a navigator. Skip clears the back stack and opens the device list, and the back
 * button calls pressBack. Besides the binding, this fragment keeps no state.
 */
package com.brarera.iqos.main.fragments.device_pairing.yap_activation.skip_confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DetailScreenBinding
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.viewpresenter.BasePresenter

/**
 * Asks whether to leave the device activation for later: skipping opens the device list, going
 * back returns to the activation.
 */
class SkipConfirmationFragment : BaseFragment2() {

    /**
     * The anonymous subclass reaches BasePresenter's navigation methods without a presenter class
     * of its own. Its skip only wraps openDeviceListClearStack.
     */
    private val navigator = object : BasePresenter<SkipConfirmationFragment>(this) {
        fun skip() = openDeviceListClearStack()
    }
    private lateinit var binding: DetailScreenBinding

    init {
        screenName = "YAP_SKIP_ACTIVATION"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.setTextByKey("YAP_SKIP_ACTIVATION_TITLE")
        binding.messageText.setTextByKey("YAP_SKIP_ACTIVATION_DESCRIPTION")
        binding.confirmButton.setTextByKey("YAP_SKIP_ACTIVATION_SKIP_BUTTON")
        binding.confirmButton.setOnClickListener { navigator.skip() }
        binding.cancelButton.setTextWithNullCheck("YAP_SKIP_ACTIVATION_BACK_BUTTON")
        // Back uses the base presenter's plain pressBack, unlike skip, which clears the stack.
        binding.cancelButton.setOnClickListener { navigator.pressBack() }
    }
}
