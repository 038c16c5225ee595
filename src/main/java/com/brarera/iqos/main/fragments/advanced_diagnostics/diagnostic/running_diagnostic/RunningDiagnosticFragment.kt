/*
 * A main-looper Runnable checks once a second while the screen is resumed. The timeout counts from
 * the first resume only, so time spent paused still counts. The inference request is sent on that
 * first resume. Its success only stores a row, which a later check finds, while an error, a cancel
 * or an unparsable result opens the results directly. showResults lets navigation happen at most
 * once, however many of these paths reach it.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.running_diagnostic

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.device.callback.ResultCallback
import app.diagnostics.DiagnosticResult
import app.diagnostics.DiagnosticScenarioHelper
import app.ui.binding.DetailScreenBinding
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings.DeviceSettingsAdapterHelper
import com.brarera.iqos.reader.storage.helpers.AdvancedDiagnosticResultDao
import com.brarera.iqos.reader.storage.objects.AdvancedDiagnosticResultObject
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.viewpresenter.BasePresenter
import com.brarera.iqossdk.connection.uam.assets_resposne.AdvancedDiagnosticInference
import com.brarera.iqossdk.sdk.IqosCommandFailException

/**
 * Shown while the device runs its advanced diagnostic. It asks the device cloud for the device's
 * diagnostic inference and stores it in AdvancedDiagnosticResultDao, with the scenario the
 * diagnostics configuration gives it; it polls for a result of the charger (or its holder) and
 * then opens DIAGNOSTIC_RESULT with the same arguments. Without an inference, or after TIMEOUT_MS,
 * it opens the result screen anyway, which then shows its "no diagnostics" state.
 */
class RunningDiagnosticFragment : BaseFragment2(), RunningDiagnosticPresenter2 {

    /**
     * A BasePresenter used only to navigate; openResults sends an empty Bundle when the fragment
     * has no arguments.
     */
    private val navigator = object : BasePresenter<RunningDiagnosticFragment>(this) {
        fun openResults() = navigateToWithBundle("DIAGNOSTIC_RESULT", arguments ?: Bundle())
    }
    private lateinit var binding: DetailScreenBinding
    private val handler = Handler(Looper.getMainLooper())
    /**
     * 0 means not yet started. onResume sets it once, so pausing and resuming keeps the original
     * start and does not reset the timeout.
     */
    private var startedAt = 0L
    /**
     * The poll, the request callbacks and the timeout can each call showResults, but only the
     * first call navigates.
     */
    private var resultsShown = false

    private val poll = object : Runnable {
        override fun run() {
            // Started at t, a check at t+59,000 ms with no stored row reposts itself, while one at
            // t+60,000 gives up and opens the results.
            if (hasResult() || System.currentTimeMillis() - startedAt >= TIMEOUT_MS) {
                showResults()
            } else {
                handler.postDelayed(this, POLL_MS)
            }
        }
    }

    init {
        screenName = "RUNNING_DIAGNOSTIC"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.setTextByKey("RUNNING_DIAGNOSTIC_TITLE")
        binding.messageText.setTextByKey("RUNNING_DIAGNOSTIC_DESCRIPTION")
        binding.confirmButton.visibility = View.GONE
        binding.cancelButton.visibility = View.GONE
        binding.closeButton.setOnClickListener { navigator.pressBack() }
        binding.closeButton.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        if (startedAt == 0L) {
            startedAt = System.currentTimeMillis()
            (arguments?.getSerializable("device") as? ChargerDevice)?.let { requestDiagnosis(it) }
        }
        // post queues the first check for the next main-loop turn; onPause removes it, so no check
        // runs while paused.
        handler.post(poll)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(poll)
    }

    private fun requestDiagnosis(device: ChargerDevice) {
        // With no connection for this device, nothing is requested and the screen waits out the
        // timeout.
        val uamApi = DeviceConnectionHelper.getInstance().findConnection(device)?.uamApi ?: return
        uamApi.requestDiagnosticInference(object : ResultCallback<AdvancedDiagnosticInference> {
            override fun onSuccess(result: AdvancedDiagnosticInference) {
                // A thrown parse error and a null parse result are handled alike: both open the
                // results without saving anything.
                val outcome = try {
                    result.parseResult()
                } catch (e: Exception) {
                    null
                } ?: return showResults()
                // If the inference names a serial other than the device's or its holder's,
                // hasResult never finds the stored row and only the timeout moves on.
                val serial = result.serialNumber ?: device.serialNumber
                val diagnosis = DiagnosticResult(outcome.l0 ?: "", outcome.l1 ?: "", outcome.deviceState)
                // The device type of the asset the app holds, or else the one the diagnosis names.
                val deviceType = (if (serial == device.serialNumber) DeviceSettingsAdapterHelper.getDeviceTypeName(device)
                        else DeviceSettingsAdapterHelper.getHolderDeviceTypeName(device)).ifEmpty { outcome.model ?: "" }
                val scenario = DiagnosticScenarioHelper.getOutcome(deviceType, diagnosis, false)
                // Only the scenario's name and the device state's enum name are stored, as
                // strings, beside the two codes.
                AdvancedDiagnosticResultDao.saveObject(AdvancedDiagnosticResultObject(serial, diagnosis.l0Code,
                        diagnosis.l1Code, scenario.name, diagnosis.deviceState.name))
            }

            override fun onError(error: IqosCommandFailException) = showResults()

            override fun onCancelled() = showResults()
        })
    }

    private fun hasResult(): Boolean {
        // Without a device argument no result is ever found, so only the timeout ends the wait; a
        // stored row for either serial counts.
        val device = arguments?.getSerializable("device") as? ChargerDevice ?: return false
        if (AdvancedDiagnosticResultDao.getResultBySerialNumber(device.serialNumber) != null) return true
        val holder = device.device ?: return false
        return AdvancedDiagnosticResultDao.getResultBySerialNumber(holder.serialNumber) != null
    }

    override fun showResults() {
        if (resultsShown) return
        resultsShown = true
        handler.removeCallbacks(poll)
        navigator.openResults()
    }

    companion object {
        private const val POLL_MS = 1000L
        /**
         * A 1 s check and a 60 s timeout give about 60 checks while resumed before the results
         * open regardless.
         */
        private const val TIMEOUT_MS = 60_000L
    }
}
