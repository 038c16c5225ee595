/*
 * Shows the diagnostic-failure dialog and hands its lifecycle and button taps to a
 * DiagnosticFailPresenter2 built with this fragment as its view. onViewCreated calls
 * presenter.onReport before onResume runs, so the presenter has picked its device before it
 * registers listeners. Each button calls one presenter method and then dismisses the dialog. The
 * presenter calls back through hideProgress and showFailure, which show or dismiss a separate
 * progress popup.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.fail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brarera.iqos.R
import com.brarera.iqos.helpers.AccessibilityAnnouncer
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment
import app.ui.binding.DiagnosticFailBinding

class DiagnosticFailFragment : ActivityAwareDialogFragment(), DiagnosticFailView {
    private val presenter: DiagnosticFailPresenter = DiagnosticFailPresenter2(this)
    /**
     * hideProgress shows it and showFailure dismisses it; both check isShowingDialog first, so
     * repeated calls neither stack nor double-dismiss.
     */
    private val progressPopup = FadeOutDialogFragment()
    /**
     * Set in onCreateView; bindListeners and onResume read it, so they depend on the view having
     * been created.
     */
    private lateinit var binding: DiagnosticFailBinding

    init {
        // The layout (diagnostic_fail_popup) is inflated through DiagnosticFailBinding.
        setScreenName("DIAGNOSTIC_FAILED")
    }

    private fun _onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DiagnosticFailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Does not call super. The layout comes from the binding.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return _onCreateView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // The title comes from the inflated layout and is announced on every resume, including
        // returns from the background.
        AccessibilityAnnouncer.announceLocalizedText(activity, binding.titleText.text.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before onResume, because the presenter's resume and pause code use the device
        // chosen here.
        presenter.onReport()

        bindListeners()
    }

    private fun bindListeners() {
        // Mapping: device list calls pressBack, run diagnostic calls onContactSupport, close calls
        // onHelp and contact us calls onRetry, each followed by dismiss.
        binding.deviceListButton.setOnClickListener(this::onDeviceListClicked)
        binding.runDiagnosticButton.setOnClickListener(this::onRunDiagnosticClicked)
        binding.closeButton.setOnClickListener(this::onCloseClicked)
        binding.contactUsButton.setOnClickListener(this::onContactUsClicked)
    }

    private fun onDeviceListClicked(view: View) {
        presenter.pressBack()
        dismiss()
    }

    private fun onRunDiagnosticClicked(view: View) {
        presenter.onContactSupport()
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        presenter.onHelp()
        dismiss()
    }

    private fun onContactUsClicked(view: View) {
        presenter.onRetry()
        dismiss()
    }

    override fun hideProgress() {
        if (!progressPopup.isShowingDialog) {
            progressPopup.showDefault(activity)
        }
    }

    override fun showFailure() {
        if (progressPopup.isShowingDialog) {
            progressPopup.dismissSafely()
        }
    }
}
