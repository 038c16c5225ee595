/*
 * Decides which diagnostic result screen to show for a charger and its optional holder, and
 * handles the user's choice on that screen. Entry runs through onExit, which loads stored results
 * either straight into the display or through evaluateResults and processDiagnosticResults, which
 * pick a list, a single result, a summary or a no-issue screen. Each user callback first calls
 * clearDiagnosticState to delete stored results and bump resolved counters, then navigates,
 * reloads or opens a link. The in-memory results and the issue flags are shared state that later
 * calls read, so the evaluation step must run before any clearing.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.result

import errorgrouping.CareContactInfo
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.diagnostics.DiagnosisCode
import app.diagnostics.DiagnosticResult
import app.nav.bottom.BottomNavItem
import com.brarera.iqos.helpers.openSsoLink
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.reset_device.DeviceResetter
import com.brarera.iqos.helpers.review.ReviewTrigger
import com.brarera.iqos.main.analytics.Analytics
import com.brarera.iqos.main.analytics.firebase.events.DeviceAdp2ResolutionEvent
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.advanced_diagnostics.AdvancedDiagnosticsPresenter
import com.brarera.iqos.main.fragments.firmware_update.FirmwareUpdateView
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings.DeviceSettingsAdapterHelper
import com.brarera.iqos.reader.storage.helpers.AdvancedDiagnosticResolvedCounterStorage
import com.brarera.iqos.reader.storage.helpers.AdvancedDiagnosticResultDao
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqossdk.connection.uam.assets_resposne.AdvancedDiagnosticInference
import diagnostics.analytics.AdvancedDiagnosticsResolutionEvent
import java.io.Serializable

/**
 * Presents diagnostic outcomes and reacts to result-screen callbacks; all view work is posted
 * through runOnAppThread.
 */
class DiagnosticResultPresenter(view: DiagnosticResultView?) : AdvancedDiagnosticsPresenter<DiagnosticResultView>(view), DiagnosticResultCallbacks {
    companion object {
        /**
         * One shared no-op callback, registered in onResume and removed in onPause.
         */
        private val ACTIVITY_CALLBACK = Runnable { }
    }

    private val tag = DiagnosticResultPresenter::class.java.simpleName
    /**
     * Set only in onExit when arguments exist; every method that reads it must run after that, or
     * it throws.
     */
    private lateinit var chargerDevice: ChargerDevice
    private var config: CareContactInfo? = null
    /**
     * True whenever the app config has extras; onResultClosed also needs those extras to open a
     * link.
     */
    private var firmwareAvailable = false

    private var chargerResult: DiagnosticResult? = null
    private var holderResult: DiagnosticResult? = null

    /**
     * Set only by processDiagnosticResults and false until then, so after a firmware-update entry
     * clearDiagnosticState treats the sibling component as issue-free and deletes its result too.
     */
    private var chargerIssue = false
    private var holderIssue = false

    /**
     * Initialises config and device from the screen arguments and starts evaluation; with no
     * arguments it leaves through onBackPressed, which does not touch chargerDevice.
     */
    override fun onExit() {
        this.config = ConfigManager.getInstance().appConfig
        this.firmwareAvailable = this.config?.extras != null
        presenter.arguments?.let {
            // Prefers the stored copy for the same serial number and falls back to the passed
            // device when storage has none.
            val device = (it.getSerializable("device") as ChargerDevice).run {
                ChargerDeviceStorage.getInstance().getDeviceCopy(serialNumber) ?: this
            }
            this.chargerDevice = device
            // After a firmware update, results are re-read and shown one at a time; otherwise both
            // are evaluated together.
            if (it.getBoolean("IS_RESULT_AFTER_FW_UPDATE_KEY")) {
                loadDiagnosticResults()
            } else {
                // The holder result is looked up only when the charger has a holder attached, so
                // holderResult stays null for a charger alone.
                this.chargerResult = AdvancedDiagnosticResultDao.getResultBySerialNumber(chargerDevice.serialNumber)
                chargerDevice.device?.let { holder ->
                    this.holderResult = AdvancedDiagnosticResultDao.getResultBySerialNumber(holder.serialNumber)
                }
                evaluateResults()
            }
        } ?: run {
            // Navigates away without a device, since chargerDevice is still uninitialised here.
            onBackPressed()
        }
    }

    override fun onDestroyView() {
        // Marks the SDK not ready once the view is gone.
        IQOSApplication.getInstance().setSdkReady(false)
    }

    /**
     * Chooses between finishing and full evaluation depending on whether any stored result exists.
     */
    private fun evaluateResults() {
        val chargerPresent = chargerResult != null
        val holderPresent = holderResult != null

        // One present result is enough to continue; processDiagnosticResults handles a null on the
        // other side.
        if (!chargerPresent && !holderPresent) {
            // both null -> no diagnostics
            onFinish()
            return
        }

        processDiagnosticResults()
    }

    /**
     * Reads the device from observeDeviceInfo rather than chargerDevice, so it works even before
     * onExit has set the field.
     */
    override fun onBackPressed() {
        showReview(ReviewTrigger.ADVANCED_DIAGNOSTICS)
        Bundle().apply {
            putSerializable("device", observeDeviceInfo().orElse(null) as Serializable?)
        }.run {
            navigateToWithBundle("FINISH_CLEANING", this)
        }
    }

    /**
     * Requires chargerDevice to be set, unlike onBackPressed.
     */
    override fun onFinish() {
        showReview(ReviewTrigger.ADVANCED_DIAGNOSTICS)
        openDeviceList(chargerDevice)
    }

    /**
     * Shown when neither component has a problem.
     */
    private fun showNoIssueResult() {
        // Either component reporting ISSUE_NOT_FOUND_PERFORM_UPDATE picks the device-info screen
        // over the status screen.
        val isEligibility = this.chargerResult?.scenario == DiagnosisCode.ISSUE_NOT_FOUND_PERFORM_UPDATE ||
                this.holderResult?.scenario == DiagnosisCode.ISSUE_NOT_FOUND_PERFORM_UPDATE
        runOnAppThread {
            if (isEligibility) {
                presenter.showDeviceInfo(chargerDevice)
            } else {
                presenter.showDeviceStatus(chargerDevice)
            }
        }
        // Logged with a null code and the charger flag, since no specific issue applies.
        AnalyticsTracker.getInstance().trackEvent(DeviceAdp2ResolutionEvent(chargerDevice, null, false))
    }
    /**
     * Resolves the scenario for one component and hands it to dispatchResultAction;
     * CHARGER_AND_HOLDER uses the charger's scenario, which equals the holder's on that path.
     */
    private fun showDiagnosticResult(deviceComponent: DeviceComponent) {
        val diagnosisCode: DiagnosisCode?
        if (deviceComponent == DeviceComponent.HOLDER) {
            // A missing result leaves diagnosisCode null, which dispatchResultAction routes to
            // onFinish.
            diagnosisCode = holderResult?.let { res ->
                logDiagnosticResult(res, chargerDevice, true)
                res.scenario
            }
        } else {
            diagnosisCode = chargerResult?.let { res ->
                logDiagnosticResult(res, chargerDevice, false)
                res.scenario
            }
        }

        // Passes a result on only when that component has a problem; for example, a charger with a
        // problem and a working holder yields (chargerResult, null).
        val chargerIssue = if (chargerIssue) chargerResult else null
        val holderIssue = if (holderIssue) holderResult else null
        runOnAppThread {
            dispatchResultAction(diagnosisCode, chargerIssue, holderIssue)
        }

    }

    /**
     * Sends both analytics events for one result; when isH is true the charger must have a holder,
     * because the holder device is read with a non-null assertion.
     */
    private fun logDiagnosticResult(
        res: DiagnosticResult,
        chargerDevice: ChargerDevice,
        isH: Boolean
    ) {
        Analytics.trackEvent(
            AdvancedDiagnosticsResolutionEvent(
                if (isH) chargerDevice.device!!  else chargerDevice, res.scenario, res.deviceState
            )
        )
        // The ADP2 event always carries the charger device, with isH telling charger from holder.
        AnalyticsTracker.getInstance().trackEvent(DeviceAdp2ResolutionEvent(chargerDevice, res.l0Code, isH))

    }

    /**
     * Core decision over the two issue flags, which it also stores for clearDiagnosticState.
     */
    private fun processDiagnosticResults() {
        chargerIssue = hasProblem(chargerResult)
        holderIssue = hasProblem(holderResult)
        // Both components have problems, so both results are non-null here, which
        // buildDiagnosticItems relies on.
        if (chargerIssue && holderIssue) {
            if (chargerResult?.scenario == holderResult?.scenario) {
                // With a shared eligibility scenario and firmware available, both are listed, but
                // only the charger result is logged.
                if (chargerResult?.scenario?.isEligibility == true && firmwareAvailable) {
                    val items = buildDiagnosticItems()
                    runOnAppThread { presenter.showIssueList(items, firmwareAvailable, chargerDevice) }
                    this.chargerResult?.let { logDiagnosticResult(it, chargerDevice, false) }
                } else {
                    // The same scenario without that eligibility and firmware pair collapses into
                    // one combined result.
                    showDiagnosticResult(DeviceComponent.CHARGER_AND_HOLDER)
                }
            } else {
                // Different scenarios always produce the two-item list, with nothing logged here.
                val items = buildDiagnosticItems()
                runOnAppThread { presenter.showIssueList(items, firmwareAvailable, chargerDevice) }
            }
        } else if (chargerIssue || holderIssue) {
            // Exactly one component has a problem, so only that one is shown.
            showDiagnosticResult(if (chargerIssue) DeviceComponent.CHARGER else DeviceComponent.HOLDER)
        } else {
            showNoIssueResult()
        }
    }

    /**
     * Builds the two pager items, placing the holder first only when the charger scenario is
     * eligibility and the holder's is not.
     */
    private fun buildDiagnosticItems(): List<DiagnosticResultPagerItem> {
        // Example: charger eligible and holder eligible gives false, so the charger comes first;
        // charger eligible and holder not gives true, so the holder comes first.
        var isHF = chargerResult?.scenario?.isEligibility == true
        if (holderResult?.scenario?.isEligibility == true) isHF = false
        val chargerItem = DiagnosticResultPagerItem(DeviceComponent.CHARGER, chargerResult!!, chargerDevice)
        val holderItem = DiagnosticResultPagerItem(DeviceComponent.HOLDER, holderResult!!, chargerDevice)
        return if (isHF) {
            listOf(holderItem, chargerItem)
        } else {
            listOf(chargerItem, holderItem)
        }
    }

    /**
     * A result counts as a problem only if it exists, its state is not WORKING_PROPERLY and its
     * l0Code is none of the three listed codes; a non-working state with l0Code "GOOD" therefore
     * counts as no problem.
     */
    private fun hasProblem(result: DiagnosticResult?) = result != null && result.deviceState != AdvancedDiagnosticInference.DeviceState.WORKING_PROPERLY
            && !(result.l0Code in listOf("GOOD", "HOLDER_RESOLED_3_TIMES", "CHARGER_RESOLED_3_TIMES"))

    /**
     * Clears the chosen component, then re-reads storage so that any result still stored is shown
     * next.
     */
    override fun onResultSelected(deviceComponent: DeviceComponent) {
        showReview(ReviewTrigger.ADVANCED_DIAGNOSTICS)
        clearDiagnosticState(deviceComponent)
        loadDiagnosticResults()
    }
    /**
     * Does nothing unless the config has extras; clearing deletes only stored rows, so the
     * in-memory results read after it are still available.
     */
    override fun onResultClosed(deviceComponent: DeviceComponent) {
        config?.extras?.let { extras ->
            openDeviceList2(chargerDevice)
            // Both branches open the SSO link with that component's codeIdentify and its l1Code.
            if (deviceComponent === DeviceComponent.CHARGER) {
                clearDiagnosticState(deviceComponent)
                chargerResult?.let {
                    openSsoLink(extras, chargerDevice.codeIdentify, it.l1Code)
                }
            } else {
                // For the holder, nothing is cleared or opened unless the holder exists and has a
                // codeIdentify.
                chargerDevice.device?.codeIdentify?.let { code ->
                    clearDiagnosticState(deviceComponent)
                    holderResult?.let { result: DiagnosticResult ->
                        openSsoLink(extras, code, result.l1Code)
                    }
                }
            }

        }
    }

    /**
     * Clears the component and opens the contact tab via navigateToSupport.
     */
    override fun onResultDismissed(deviceComponent: DeviceComponent) {
        showReview(ReviewTrigger.ADVANCED_DIAGNOSTICS)
        clearDiagnosticState(deviceComponent)
        navigateToSupport("CONTACT_US")
    }

    /**
     * Hands the device to the firmware-update flow, with isFw carried under the
     * advanced-diagnostics update key.
     */
    override fun onResultShared(isFw: Boolean, deviceComponent: DeviceComponent) {
        clearDiagnosticState(deviceComponent)
        val bundle = Bundle()
        bundle.putSerializable("device", chargerDevice)
        bundle.putSerializable("INVOCATION_SOURCE", FirmwareUpdateView.InvocationSource.AdvancedDiagnostics)
        bundle.putSerializable("IS_ADVANCED_DIAGNOSTICS_UPDATE_KEY", isFw)
        navigateToWithBundle("BEFORE_START_FIRMWARE_UPDATE", bundle)
    }

    /**
     * Clears the component, shows the save button, then resets the device.
     */
    override fun onResultChanged(deviceComponent: DeviceComponent) {
        clearDiagnosticState(deviceComponent)
        runOnAppThread { navigateToDevices() }
        DeviceResetter.getInstance().reset(chargerDevice, object : DeviceResetter.ResetCallback {
            override fun onSuccess() {
                // Success and failure are handled alike: the no-issues view, then a reload of the
                // stored results.
                runOnAppThread { presenter.showNoIssues() }
                reloadResults()
            }

            override fun onFailure() {
                runOnAppThread { presenter.showNoIssues() }
                reloadResults()
            }
        })


    }

    /**
     * Same pattern as onResultDismissed, but opens the store-locator tab.
     */
    override fun onResultRetry(deviceComponent: DeviceComponent) {
        showReview(ReviewTrigger.ADVANCED_DIAGNOSTICS)
        clearDiagnosticState(deviceComponent)
        navigateToSupport("STORE_LOCATOR")
    }

    override fun onResultViewed(deviceComponent: DeviceComponent) {
        showReview(ReviewTrigger.ADVANCED_DIAGNOSTICS)
        clearDiagnosticState(deviceComponent)
        openDeviceList(chargerDevice)
    }
    /**
     * Registered here and unregistered in onPause, so the callback exists only while the screen is
     * resumed.
     */
    override fun onResume() {
        setActivityCallback(ACTIVITY_CALLBACK)
    }

    /**
     * Queues the device list behind the More tab, which is opened with the given item.
     */
    private fun navigateToSupport(item: String) {
        showReview(ReviewTrigger.ADVANCED_DIAGNOSTICS)
        openScreenDeferred("DEVICE_LIST")
        openTab(BottomNavItem.NAVIGATION_MORE, item)
    }

    override fun onPause() {
        setActivityCallback(null)
    }


    private fun reloadResults() {
        loadDiagnosticResults()
    }
    private fun navigateToDevices() {
        presenter.showSaveButton()
    }
    /**
     * Re-reads both results from storage, overwriting the in-memory ones; the charger result wins
     * when both exist. Example: after clearing the charger while the holder still had an issue,
     * only the holder remains and gets shown.
     */
    private fun loadDiagnosticResults() {
        val chargerNewResult = AdvancedDiagnosticResultDao.getResultBySerialNumber(chargerDevice.serialNumber)
        val holderNewResult = chargerDevice.device?.serialNumber?.let {
            AdvancedDiagnosticResultDao.getResultBySerialNumber(it)
        }
        chargerResult = chargerNewResult
        holderResult = holderNewResult
        if (chargerNewResult != null) {
            runOnAppThread { showChargerDiagnostic() }
        } else if (holderNewResult != null) {
            runOnAppThread { showHolderDiagnostic() }
        } else {
            // Nothing is left in storage, so the screen closes through onBackPressed.
            showReview(ReviewTrigger.ADVANCED_DIAGNOSTICS)
            onBackPressed()
        }
    }
    /**
     * Shows the stored charger result, labelled with the charger's device type name.
     */
    private fun showChargerDiagnostic() {
        chargerResult?.let {
            presenter.showResultWithMessage(DeviceComponent.HOLDER, it, firmwareAvailable, chargerDevice, DeviceSettingsAdapterHelper.getDeviceTypeName(chargerDevice))
        }
    }

    private fun showHolderDiagnostic() {
        holderResult?.let {
            presenter.showResultWithMessage(DeviceComponent.CHARGER, it, firmwareAvailable, chargerDevice, DeviceSettingsAdapterHelper.getHolderDeviceTypeName(chargerDevice))
        }
    }

    /**
     * Maps a scenario to a screen; the issue arguments are null for components without a problem.
     */
    private fun dispatchResultAction(
        diagnosisCode: DiagnosisCode?,
        chargerIssue: DiagnosticResult?,
        holderIssue: DiagnosticResult?
    ) {
        when (diagnosisCode){
            // The second flag is true only for DEFAULT_CHECK_FOR_REPLACEMENT.
            DiagnosisCode.ISSUE_FOUND_CHECK_FOR_REPLACEMENT, DiagnosisCode.DEFAULT_CHECK_FOR_REPLACEMENT ->
                presenter.showResultSummary(firmwareAvailable, diagnosisCode == DiagnosisCode.DEFAULT_CHECK_FOR_REPLACEMENT, chargerIssue, holderIssue, chargerDevice)
            DiagnosisCode.ISSUE_FOUND_PERFORM_RESET ->
                presenter.showUpdatedMeasurements(chargerIssue, holderIssue, chargerDevice)
            DiagnosisCode.ISSUE_NOT_FOUND ->
                presenter.showDeviceStatus(chargerDevice)
            DiagnosisCode.ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS ->
                presenter.showMeasurements(chargerIssue, holderIssue, chargerDevice)
            DiagnosisCode.ISSUE_FOUND_PERFORM_UPDATE->
                presenter.showComparison(chargerIssue, holderIssue, chargerDevice)
            DiagnosisCode.ISSUE_NOT_FOUND_PERFORM_UPDATE->
                presenter.showDeviceInfo(chargerDevice)
            // UNKNOWN, null and any unmapped code all end the flow through onFinish.
            DiagnosisCode.UNKNOWN-> {
                onFinish()
            }
            else ->   onFinish()

        }

    }

    /**
     * Deletes stored results for the component and increments the resolved counter under each
     * deleted result's l0Code; the in-memory fields are left untouched.
     */
    private fun clearDiagnosticState(deviceComponent: DeviceComponent) {
        when (deviceComponent) {
            // The holder's result is also removed when it exists and the holder has no issue, so
            // that a reload does not show it.
            DeviceComponent.CHARGER -> {
                AdvancedDiagnosticResultDao.deleteBySerialNumber(chargerDevice.serialNumber)
                chargerResult?.let {
                    AdvancedDiagnosticResolvedCounterStorage.incrementResolvedCounter(
                        chargerDevice.serialNumber,
                        it.l0Code
                    )
                }

                holderResult?.takeIf { !holderIssue }
                    ?.let {
                        chargerDevice.device.serialNumber?.let { serial ->
                            AdvancedDiagnosticResultDao.deleteBySerialNumber(serial)
                            holderResult?.let { result ->
                                AdvancedDiagnosticResolvedCounterStorage.incrementResolvedCounter(
                                    serial,
                                    result.l0Code
                                )
                            }
                        }
                    }
            }

            DeviceComponent.HOLDER -> {
                // Requires an attached holder; the non-null assertion throws otherwise.
                val holderSerial = chargerDevice.device!!.serialNumber
                AdvancedDiagnosticResultDao.deleteBySerialNumber(holderSerial)
                holderResult?.let {
                    AdvancedDiagnosticResolvedCounterStorage.incrementResolvedCounter(
                        chargerDevice.device!!.serialNumber,
                        it.l0Code
                    )
                }

                // Mirrors the charger case: an issue-free charger result is removed along with the
                // holder's.
                chargerResult?.takeIf { !chargerIssue }
                    ?.let {
                        val chargerSerial = chargerDevice.serialNumber
                        AdvancedDiagnosticResultDao.deleteBySerialNumber(chargerSerial)
                        AdvancedDiagnosticResolvedCounterStorage.incrementResolvedCounter(
                            chargerDevice.serialNumber,
                            it.l0Code
                        )
                    }
            }

            // Removes both results regardless of the issue flags.
            DeviceComponent.CHARGER_AND_HOLDER -> {
                AdvancedDiagnosticResultDao.deleteBySerialNumber(chargerDevice.serialNumber)
                chargerResult?.let {
                    AdvancedDiagnosticResolvedCounterStorage.incrementResolvedCounter(
                        chargerDevice.serialNumber,
                        it.l0Code
                    )
                }

                // The holder part is skipped when there is no holder or it has no serial number.
                chargerDevice.device?.serialNumber?.let { holderSerial ->
                    AdvancedDiagnosticResultDao.deleteBySerialNumber(holderSerial)
                    holderResult?.let {
                        AdvancedDiagnosticResolvedCounterStorage.incrementResolvedCounter(
                            holderSerial,
                            it.l0Code
                        )
                    }
                }
            }
        }
    }



}
