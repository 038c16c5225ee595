/*
 * Builds the try-the-device screen on the shared detail layout. The presenter loads the device
 * first, then the confirm and later buttons are wired to finish and to openAboutDiagnostic.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.post_cleaning.try_using_device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DetailScreenBinding
import com.brarera.iqos.main.fragments.BaseFragment2

/**
 * After a cleaning, asks the user to try the device: it works (go on to the result) or try it
 * later from the device list.
 */
class TryUsingDeviceFragment : BaseFragment2(), TryUsingDeviceView {

    private val presenter: TryUsingDevicePresenter = TryUsingDevicePresenter2(this)
    private lateinit var binding: DetailScreenBinding

    init {
        screenName = "TRY_USING_DEVICE"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called right after the base setup and before the texts and listeners are bound. The
        // binding is already set here by onCreateView.
        presenter.loadDevice()
        binding.titleText.setTextByKey("TRY_USING_DEVICE_TITLE")
        binding.messageText.setTextByKey("TRY_USING_DEVICE_DESCRIPTION")
        binding.confirmButton.setTextByKey("TRY_USING_DEVICE_DONE_BUTTON")
        binding.confirmButton.setOnClickListener { presenter.finish() }
        binding.cancelButton.setTextWithNullCheck("TRY_USING_DEVICE_LATER_BUTTON")
        binding.cancelButton.setOnClickListener { presenter.openAboutDiagnostic() }
        // The close button is made visible here and routes to the presenter's back handling, like
        // the other diagnostic screens that use this layout.
        binding.closeButton.setOnClickListener { presenter.pressBack() }
        binding.closeButton.visibility = View.VISIBLE
    }
}
