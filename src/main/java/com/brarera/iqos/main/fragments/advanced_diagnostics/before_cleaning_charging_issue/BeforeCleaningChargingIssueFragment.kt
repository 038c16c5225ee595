/*
 * Inflates DeviceAssetsBinding3, sets its texts by config key and routes both buttons to the
 * presenter, which drives the view through showLoading, showChargingIssue and showDevice. The icon
 * dismisses the dialog: showLoading hides it and showChargingIssue shows it again, so the dialog
 * cannot be closed that way while loading.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.before_cleaning_charging_issue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DeviceAssetsBinding3
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

/**
 * Popup shown for a charging issue before the cleaning: clean the device now, or see the
 * charging tips in the device settings. The close control is shown only when the screen was
 * opened with IS_SHOW_BACK_BUTTON.
 */
class BeforeCleaningChargingIssueFragment : ActivityAwareDialogFragment(), BeforeCleaningChargingIssueView {

    private val presenter: BeforeCleaningChargingIssuePresenter = BeforeCleaningChargingIssuePresenter2(this)
    private lateinit var binding: DeviceAssetsBinding3

    init {
        screenName = "BEFORE_CLEANING_CHARGING_ISSUE"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // false keeps the inflater from attaching the root to container, because the fragment
        // returns it and the framework adds it.
        binding = DeviceAssetsBinding3.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setTextByKey("ADVANCED_DIAGNOSTICS_CHARGING_ISSUE_TITLE")
        binding.subtitle.setTextByKey("ADVANCED_DIAGNOSTICS_CHARGING_ISSUE_DESCRIPTION")
        binding.primaryButton.setTextByKey("ADVANCED_DIAGNOSTICS_CHARGING_ISSUE_CLEAN_MY_DEVICE_BUTTON_TEXT")
        binding.primaryButton.setOnClickListener { presenter.onCleaningStarted() }
        binding.secondaryButton.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS_TITLE")
        binding.secondaryButton.setOnClickListener { presenter.showTips() }
        binding.icon.setOnClickListener { dismiss() }
        // Called only after the binding and both listeners are set, so any view callback the
        // presenter makes at once finds the views ready.
        presenter.onClose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes onDestroy on to the presenter after the fragment's own teardown has run.
        presenter.onDestroy()
    }

    override fun showLoading() {
        binding.icon.visibility = View.GONE
    }

    override fun showChargingIssue() {
        binding.icon.visibility = View.VISIBLE
    }

    /**
     * The device assets view is set up from whatever device the presenter supplies.
     */
    override fun showDevice(device: ChargerDevice) {
        binding.deviceAssets.setupDevice(device)
    }
}
