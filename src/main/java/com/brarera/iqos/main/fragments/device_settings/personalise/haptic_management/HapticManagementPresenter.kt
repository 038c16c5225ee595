/*
 * Drives a device's vibration settings screen: `start` takes the command layout from the hosting
 * presenter into `profile`, shows either the holder charging message or the empty state, attaches
 * the adapter and configures its title options. `loadHaptic` builds a heating control and,
 * depending on the presenter's flags, runs it through the abstract confirm and await hooks that
 * subclasses supply. Subclasses report results through `setHolderCharged` and `setHapticState`,
 * which update `profile` or the adapter, send analytics and request a review prompt. Most UI work
 * is posted through `runOnAppThread`.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management

import app.analytics.AnalyticsTracker
import android.os.Bundle
import com.annimon.stream.Optional
import com.annimon.stream.function.Consumer
import com.brarera.iqos.helpers.review.ReviewTrigger
import com.brarera.iqos.main.analytics.Analytics
import com.brarera.iqos.main.analytics.firebase.events.SettingsUpdateEvent
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings.BasicCommand
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings.CommandCapabilities
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings.CommandState
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings.HeatingControl
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.getDeviceImageResIds
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBasePresenter
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatClickListener
import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform
import deviceevents.VibrationSettingsToggledEvent

abstract class HapticManagementPresenter(view: HapticManagementView?) :
    PersonaliseBasePresenter<HapticManagementView>(view), HapticManagementPresenter2, HeatClickListener {

    /**
     * Null until `start` copies `presenter.commandsLayout`; `setHolderCharged` writes its heating
     * control and `sendHapticAnalytics` reads it back for the holder flag.
     */
    var profile: CommandSettings? = null
    /**
     * Created with this presenter as its `HeatClickListener`, so row toggles come back here as
     * `onHeatToggled` calls.
     */
    val adapter: HapticAdapter = HapticAdapter(this)

    abstract fun confirmHapticChange(successListener: Runnable)
    abstract fun confirmProfileChange(heatingControl: HeatingControl, successListener: Runnable)
    abstract fun awaitHolderCharged(doneListener: Runnable)
    abstract fun onHapticDisabled()
    abstract fun onHapticEnabled()

    protected abstract fun bindProfile(profile: CommandSettings?)


    private fun updateHeatingOptions() {
        // Only the P1V40 and P1V40M platforms enable this; the adapter also needs the ENDED row
        // and a firmware check before it uses the alternate title.
        adapter.alternateTextEnabled = device.devicePlatform == DevicePlatform.P1V40 ||
                device.devicePlatform == DevicePlatform.P1V40M

        adapter.firmwareVersion = device.softwareRevision

        // Called after both adapter properties are set, so whatever the subclass binds already
        // sees the current title options.
        bindProfile(profile)
    }


    // Devices that support it ask for confirmation before the change is applied
    private fun runOrConfirmHaptic(s: HeatingControl, r: Runnable) {
        // Same support condition as `setupProfileFilter`, so confirmation is asked only on devices
        // that also show the holder charging setting.
        if (DeviceSupportRules.supportsBasicFeatures(device) || DeviceSupportRules.isP1V40Family(device)) {
            confirmProfileChange(s, r)
        } else {
            r.run()
        }
    }

    protected fun setHolderCharged(newProfile: HeatingControl, onSetHolderChargedDone: Runnable) {
        runOnAppThread {
            // With a null `profile` the assignment is skipped, but the message, callback,
            // analytics and review request still run.
            profile?.heatingControl = newProfile
            presenter.showMessage(getHolderChargingKey(), newProfile.isEnabled)
            onSetHolderChargedDone.run()
            sendOrdinaryVibrationAnalytics(newProfile.isEnabled)
            showReview(ReviewTrigger.SETTING_CHANGE)
        }
    }

    override fun start() {
        super.start()
        profile = presenter.commandsLayout
        // Returns after `super.start()`, leaving the adapter unattached and the list unrefreshed
        // when either is missing.
        if (device == null || profile == null) return
        setupProfileFilter()
        presenter.recyclerView?.adapter = adapter
        refreshHapticProfile(profile)

        updateHeatingOptions()
    }

    override fun loadHaptic() {
        presenter.showLoading()

        val heatingControl = CommandSettings.createHeatingControl(device)
        // The two checks are independent, so both flows can start when both flags are true. They
        // share one `heatingControl` instance, and the strong-haptic flow forces it off.
        if (presenter.isStrongHaptic) {
            heatingControl.isEnabled = false
            runOrConfirmHaptic(heatingControl, Runnable {
                confirmHapticChange(Runnable {
                    refreshStatus()
                })
            })
        }
        if (presenter.isVibrationSupported) {
            // The vibration flow sets the shared control to the presenter's current haptic choice
            // and ends by waiting for the holder charging step instead of the haptic confirmation.
            heatingControl.isEnabled = presenter.isHapticEnabled
            runOrConfirmHaptic(heatingControl, Runnable {
                awaitHolderCharged(Runnable {
                    refreshStatus()
                })
            })
        }
    }


    /**
     * pressBack is called directly, outside runOnAppThread, so it does not wait for the loading
     * indicator to be hidden.
     */
    private fun refreshStatus() {
        runOnAppThread {
            presenter.hideLoading()
        }
        pressBack()
    }

    private fun sendHapticAnalytics(data: CommandCapabilities) {
        val params = Bundle()

        // A `CommandState` yields five flags, with the holder flag taken from `profile`. A
        // `BasicCommand` yields four, each "on" only when the flag equals 1. Any other type sends
        // the event with an empty bundle.
        if (data is CommandState) {
            params.putString("holderFullyCharged", if (profile?.heatingControl?.isEnabled == true) "on" else "off")
            params.putString("startHeatProcess", if (data.toResponse().isStartHeating()) "on" else "off")
            params.putString("fullyHeatedReady", if (data.toResponse().isFullyHeated()) "on" else "off")
            params.putString("heetAlmostFinished", if (data.toResponse().isNearEnd()) "on" else "off")
            params.putString("heetEnded", if (data.toResponse().isEndOfHeating()) "on" else "off")
        } else if (data is BasicCommand) {
            params.putString("startHeatProcess", if (data.toResponse().engineFlag == 1) "on" else "off")
            params.putString("fullyHeatedReady", if (data.toResponse().heatingFlag == 1) "on" else "off")
            params.putString("heetAlmostFinished", if (data.toResponse().pauseFlag == 1) "on" else "off")
            params.putString("heetEnded", if (data.toResponse().warningFlag == 1) "on" else "off")
        }


        AnalyticsTracker.getInstance().trackEvent(SettingsUpdateEvent("vibration", params, device))
        // A second event is sent through the other tracker, carrying only the `isActive` summary
        // of the data.
        Analytics.trackEvent(VibrationSettingsToggledEvent(device, data.isActive))
    }

    private fun sendOrdinaryVibrationAnalytics(isEnabled: Boolean) {
        val params = Bundle()
        params.putString("ordinaryVibration", if (isEnabled) "on" else "off")
        AnalyticsTracker.getInstance().trackEvent(SettingsUpdateEvent("vibration", params, device))
    }


    /**
     * P1V40-family devices label the setting as holder start-charging vibration; other devices use
     * the battery fully charged key.
     */
    private fun getHolderChargingKey() = if (DeviceSupportRules.isP1V40Family(device)) "DEVICE_SETTING_HOLDER_START_CHARGING_VIBRATION" else "DEVICE_SETTING_BATTERY_FULLY_CHARGED"

    // Shows the holder charging setting only on devices that support it, otherwise the empty state
    protected fun setupProfileFilter() {
        // The Optional is empty when `profile` is null, when it has no heating control, or when
        // the device fails both support rules.
        val holderCharging = Optional.ofNullable(profile?.heatingControl)
            .filter { DeviceSupportRules.supportsBasicFeatures(device) || DeviceSupportRules.isP1V40Family(device) }

        holderCharging.ifPresentOrElse(Consumer<HeatingControl> {
            // Shows the message with the control's current enabled state, falling back to false.
            presenter.showMessage(getHolderChargingKey(), it?.isEnabled ?: false)
            presenter.hideEmptyState()
        }, Runnable {
            presenter.showEmptyState()
        })
    }

    protected fun setHapticState(onSetHapticDone: Runnable, data: CommandCapabilities?) {
        runOnAppThread {
            // A null result does nothing at all, including not running `onSetHapticDone`.
            if (data != null) {
                onSetHapticDone.run()
                adapter.bindHapticWrapper(data)
                // A full refresh is needed because `bindHapticWrapper` replaces the whole row
                // list, which can change between one row and four.
                adapter.notifyDataSetChanged()
                sendHapticAnalytics(data)
                showReview(ReviewTrigger.SETTING_CHANGE)
            }
        }
    }

    protected fun refreshHapticProfile(profile: CommandSettings?) {
        runOnAppThread {
            // A null profile, or one with nothing enabled, resets the haptic view instead of
            // refreshing the list.
            if (profile != null && profile.isAnyEnabled) {
                presenter.refreshList()
            } else {
                presenter.resetHaptic()
            }
        }
    }

    override fun onHapticSelected() {
        runOnAppThread {
            // Passes the device images matching the platform and whether vibration is supported.
            presenter.setOnLevelSelected(getDeviceImageResIds(device.devicePlatform, presenter.isVibrationSupported))
        }
    }
}
