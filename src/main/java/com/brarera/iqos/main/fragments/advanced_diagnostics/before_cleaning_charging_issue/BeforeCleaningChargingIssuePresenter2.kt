/*
 * Drives the charging-issue screen shown before cleaning. onClose loads the charger device and
 * shows it, reads an optional error model from the arguments, subscribes to a close event on the
 * application bus, and picks either the charging-issue or the loading view. showTips and
 * onCleaningStarted both use the device loaded there, so onClose must run before either of them.
 * onDestroy disposes the bus subscription and dismisses any clean-instruction dialog that was
 * opened.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.before_cleaning_charging_issue

import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.ui.flow.EventCloseBeforeCleaningChargingIssuePopup
import com.brarera.iqos.helpers.pelmelin.clean_instruction.CleanInstructionFragment
import com.brarera.iqos.helpers.pelmelin.clean_instruction.CleanInstructionTarget
import com.brarera.iqos.helpers.managershelper.ManagersHelper
import com.brarera.iqos.main.analytics.firebase.events.DeviceChargingIssueEvent
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.advanced_diagnostics.AdvancedDiagnosticsPresenter
import com.brarera.iqos.main.fragments.advanced_diagnostics.DiagnosticsErrorModel
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BeforeCleaningChargingIssuePresenter2(view: BeforeCleaningChargingIssueView) : AdvancedDiagnosticsPresenter<BeforeCleaningChargingIssueView>(view), BeforeCleaningChargingIssuePresenter {
    private lateinit var chargerDevice: ChargerDevice
    private var errorModel: DiagnosticsErrorModel? = null
    private var cleanInstructionFragment: CleanInstructionFragment? = null
    private var deviceEventSubscription: Disposable? = null

    private fun updateBackButton() {
        // A null arguments bundle is not equal to false, so it shows the charging issue, as does a
        // stored true; an absent key reads as false and shows loading.
        if (presenter.arguments?.getBoolean("IS_SHOW_BACK_BUTTON") != false) {
            presenter.showChargingIssue()
        } else {
            presenter.showLoading()
        }
    }

    private fun subscribeEvents() {
        subscribeDismissOnEvent()
    }

    private fun readErrorModelArgument() {
        with(presenter.arguments) {
            // When the key is missing, errorModel stays null, so hasErrorModel is false and
            // showTips saves a null error model.
            if (getSerializable(DiagnosticsErrorModel.DIAGNOSTIC_ERROR_MODEL_KEY) != null) {
                errorModel = getSerializable(DiagnosticsErrorModel.DIAGNOSTIC_ERROR_MODEL_KEY) as DiagnosticsErrorModel?
            }
        }
    }

    /**
     * The Disposable is kept in deviceEventSubscription so that onDestroy can release it.
     */
    private fun subscribeDismissOnEvent() {
        // Dismisses the view when the close event arrives on the application event bus
        deviceEventSubscription = IQOSApplication.getInstance().rxBus
                .observe(EventCloseBeforeCleaningChargingIssuePopup::class.java)
                .subscribeOn(Schedulers.io())
                .subscribe { presenter.dismiss() }
    }

    private fun hasErrorModel() = errorModel != null

    override fun onClose() {
        // This requires observeDeviceInfo to hold a ChargerDevice; an empty result or another
        // device type fails the cast to the non-null type.
        chargerDevice = observeDeviceInfo().orElse(null) as ChargerDevice

        presenter.showDevice(chargerDevice)

        readErrorModelArgument()
        subscribeEvents()
        updateBackButton()

        AnalyticsTracker.getInstance().trackEvent(DeviceChargingIssueEvent(chargerDevice))
    }

    override fun showTips() {
        // The state is saved under this screen name with the current error model before the view
        // is dismissed and navigation to the device list is deferred.
        saveState(chargerDevice, "BEFORE_CLEANING_CHARGING_ISSUE", errorModel)
        presenter.dismiss()

        val bundle = Bundle()
        bundle.putSerializable("device", chargerDevice)
        bundle.putBoolean("CLEAR_STACK", true)
        // Settings open only when DeviceSupportRules.isRemovableOwned returns false for this
        // device.
        bundle.putBoolean("KEY_SHOULD_OPEN_SETTINGS", !DeviceSupportRules.isRemovableOwned(chargerDevice))
        navigateDeferred("DEVICE_LIST", bundle)
    }

    override fun onDestroy() {
        deviceEventSubscription?.dispose()
        cleanInstructionFragment?.dismiss()
    }

    override fun onCleaningStarted() {
        setSelectedDevice(chargerDevice)

        val modelCode = DeviceSupportRules.getModelCode(chargerDevice.devicePlatform)
        val target = CleanInstructionTarget.DIAGNOSTICS_CONTACTS

        with(CleanInstructionFragment(modelCode, target)) {
            val bundle = Bundle()
            bundle.putSerializable("device", chargerDevice)
            // This is true only when onClose found an error model in the arguments.
            bundle.putBoolean("IS_NEED_RESTART_ROOT_FRAGMENT", hasErrorModel())
            arguments = bundle

            cleanInstructionFragment = this
        }

        // The activity is captured now, but the dialog is shown only once the application is
        // resumed. With no current activity nothing is shown, yet the fragment reference is still
        // kept for onDestroy.
        val activity = ManagersHelper.getCurrentActivity()

        IQOSApplication.getInstance().runWhenResumed(Runnable {
            if (activity != null) {
                cleanInstructionFragment?.show(activity.supportFragmentManager, TAG5)
            }
        }
        )
    }

    companion object {
        /**
         * The simple class name serves as the fragment-manager tag when the clean-instruction
         * dialog is shown.
         */
        val TAG5 = BeforeCleaningChargingIssuePresenter2::class.simpleName
    }

}
