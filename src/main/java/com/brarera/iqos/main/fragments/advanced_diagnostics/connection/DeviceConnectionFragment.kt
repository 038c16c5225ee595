/*
 * Shows a device-connection dialog whose on-screen state is driven by a ConnectionPresenter, built
 * in the constructor with this fragment as its ConnectionView. The fragment forwards each
 * lifecycle callback to the presenter, and the presenter calls back into showProgress, showError
 * and showDeviceName. Connecting starts as soon as the view exists. Each of the two buttons runs
 * one presenter action (disconnect or startScan) and then closes the dialog.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.connection

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brarera.iqos.R
import com.brarera.iqos.helpers.AccessibilityAnnouncer
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment

import app.ui.binding.ScrollContentBinding3

class DeviceConnectionFragment : ActivityAwareDialogFragment(), ConnectionView {
    private lateinit var binding: ScrollContentBinding3

    /**
     * Assigned once in init, so it is set before any lifecycle callback can forward to it.
     */
    private var presenter: ConnectionPresenter

    private val progressPopup = FadeOutDialogFragment()

    init {
        screenName = "DIAGNOSTIC_DEVICE_CONNECTION"

        presenter = DiagnosticsPresenter(this)

        layoutResId = R.layout.fragment_device_connection_2
    }

    /**
     * Dismisses only when the fragment still has an activity and the popup is currently showing.
     */
    private fun hideProgressIfShown() {
        if (activity != null && progressPopup.isShowingDialog) {
            progressPopup.dismissSafely()
        }
    }

    private fun bindClickListeners() {
        binding.iconImage.setOnClickListener(::onFirstButtonClick)
        binding.actionButton.setOnClickListener(::onSecondButtonClick)
    }

    /**
     * Disconnects first, then closes the dialog.
     */
    private fun onFirstButtonClick(view: View) {
        presenter.disconnect()
        dismiss()
    }

    private fun onSecondButtonClick(view: View) {
        presenter.startScan()
        dismiss()
    }

    /**
     * The popup needs the host activity to show, so nothing happens when the fragment is detached.
     * The isShowingDialog check stops repeated calls from stacking a second popup.
     */
    private fun showProgressIfHidden() {
        activity?.let {
            if (!progressPopup.isShowingDialog) {
                progressPopup.showDefault(it)
            }
        }
    }

    override fun showProgress() {
        // Runs through runWhenResumed instead of directly. Both progress callbacks touch the popup
        // only this way.
        IQOSApplication.getInstance().runWhenResumed {
            showProgressIfHidden()
        }
    }

    override fun showError() {
        // Only dismisses the progress popup; no other view changes here.
        IQOSApplication.getInstance().runWhenResumed {
            hideProgressIfShown()
        }
    }

    /**
     * super.onCreateView is not called. Lint's missing-super-call warning is silenced for that
     * reason.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The lateinit binding must be assigned here, before onViewCreated and onResume read it.
        binding = ScrollContentBinding3.inflate(inflater, container, false)
        return inflateContent(inflater, container, binding.root)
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
        // Reads the title after the presenter has resumed and announces it for accessibility.
        AccessibilityAnnouncer.announceLocalizedText(activity, binding.titleText.text.toString())
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The connection attempt starts before the click listeners are attached.
        presenter.connect()
        bindClickListeners()
    }

    /**
     * Loads the image at the given path into the badge view.
     */
    override fun showDeviceName(imagePath: String) {
        imageRequest
                .load(imagePath)
                .into(binding.badgeImage)
    }
}
