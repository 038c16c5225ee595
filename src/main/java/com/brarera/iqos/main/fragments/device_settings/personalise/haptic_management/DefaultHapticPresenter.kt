/*
 * Drives haptic settings for the platforms the factory sends to its else branch, using a mutable
 * HeatingVibration copy of the profile state. bindProfile fills holderAssets and keeps a copy of
 * the settings. onHeatToggled edits holderAssets, and awaitHolderCharged sends those edits as a
 * CommandState; confirmHapticChange instead sends a fresh state from
 * CommandSettings.createStateFor. confirmProfileChange sends either an extended profile or a plain
 * HolderState depending on platform, and both paths continue into setHolderCharged on success.
 * Cancellations rebind the kept settings copy through onHapticEnabled or, for the extended
 * profile, onHapticDisabled.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management

import app.device.callback.UamApi
import com.obdefen.support.webservices.AbstractSettingUpdateCallback
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem.ALMOST_ENDED
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem.ENDED
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem.FULLY_HEATED
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem.ORDINARY_HEAT
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem.START_HEATING
import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderState
import com.brarera.iqossdk.connection.uam.holder_assets_response.ExtHapticProfile
import com.brarera.iqossdk.connection.uam.holder_assets_response.HeatingVibration

class DefaultHapticPresenter(view: HapticManagementView?) : HapticManagementPresenter(view) {

    private val logTag = DefaultHapticPresenter::class.java.simpleName

    /**
     * Success hands the same layout to setHolderCharged, and cancel reverts the UI through
     * onHapticEnabled.
     */
    private fun createProfileCallback(layoutSettings: CommandSettings.HeatingControl, holderParams: HolderState, onSetHapticDone: Runnable) =
            object : AbstractSettingUpdateCallback("hapticProfile", device) {

                override fun onSuccess() {
                    setHolderCharged(layoutSettings, onSetHapticDone)
                }

                override fun onCancelled() {
                    onHapticEnabled()
                }
            }

    private fun createStateCallback(state: CommandSettings.CommandState, onSetHapticProfile: Runnable) =
            object : AbstractSettingUpdateCallback("hapticProfile", device) {

                // Only the profile update is posted to the app thread; setHapticState is called
                // directly on whatever thread delivers onSuccess.
                override fun onSuccess() {
                    runOnAppThread { profile?.state = state }
                    setHapticState(onSetHapticProfile, state)
                }

                override fun onCancelled() {
                    onHapticEnabled()
                }
            }

    private fun createExtendedCallback(layoutSettings: CommandSettings.HeatingControl, extendedParams: ExtHapticProfile, onSetHapticProfileExt: Runnable) =
            object : AbstractSettingUpdateCallback("extendedHapticProfile", device) {

                override fun onSuccess() {
                    setHolderCharged(layoutSettings, onSetHapticProfileExt)
                }

                // Unlike the other two callbacks, a cancelled extended send reverts through
                // onHapticDisabled, which also calls setupProfileFilter.
                override fun onCancelled() {
                    onHapticDisabled()
                }
            }

    /**
     * Mutable vibration settings rebuilt from the profile state on each bindProfile. They stay
     * null until then, which makes onHeatToggled do nothing.
     */
    private var holderAssets: HeatingVibration? = null
    private var commandsLayout: CommandSettings? = null

    private fun sendHolderLayout(layoutSettings: CommandSettings.HeatingControl, args: UamApi, onSetHapticProfile: Runnable) {
        // Only isEnabled reaches the holder on this path; the layout's level is used only by
        // sendHolderDetails.
        val assets = HolderState(layoutSettings.isEnabled)
        args.sendHolderAssets(assets, createProfileCallback(layoutSettings, assets, onSetHapticProfile))
    }

    private fun sendHolderDetails(layout: CommandSettings.HeatingControl, executor: UamApi, runnable: Runnable) {
        // The extended profile carries both the layout's level and assets built from isEnabled.
        val extItem = ExtHapticProfile(layout.level, CommandSettings.ListHeatingControl.buildAssets(layout.isEnabled))
        executor.sendExtHapticProfile(extItem, createExtendedCallback(layout, extItem, runnable))
    }

    private fun sendStateChange(changedState: CommandSettings.CommandState, onSetHapticProfile: Runnable) {

        withDeviceOrElse(device, { args ->

            val callback = createStateCallback(changedState, onSetHapticProfile)

            // Charger-like devices receive the state through sendHeatingVibration and others through
            // applyHeatingVibration. Both get the same response built from changedState.
            if (DeviceSupportRules.isChargerLike(device))
                args.sendHeatingVibration(callback, changedState.toResponse())
            else args.applyHeatingVibration(callback, changedState.toResponse())

        }, onSetHapticProfile)
    }

    override fun onHapticEnabled() = runOnAppThread {

        // With no settings bound yet, nothing is reverted.
        commandsLayout?.let {

            bindProfile(it)
            onHapticSelected()

            refreshHapticProfile(it)
            presenter.onSettingReverted()

        }
    }

    override fun onHeatToggled(heatItem: HeatItem, checked: Boolean) {

        holderAssets?.let {

            when (heatItem) {

                START_HEATING -> it.isStartHeating = checked

                FULLY_HEATED -> it.isFullyHeated = checked

                ALMOST_ENDED -> it.isNearEnd = checked

                ENDED -> it.isEndOfHeating = checked

                // ORDINARY_HEAT is stored as a profile number, with checked writing 3 and
                // unchecked writing 0; the other four items are plain booleans.
                ORDINARY_HEAT -> it.hapticProfile = if (checked) 3 else 0
            }
        }
    }

    override fun onHapticDisabled() = runOnAppThread {
        commandsLayout?.let {

            // Same revert as onHapticEnabled, with setupProfileFilter called first.
            setupProfileFilter()
            bindProfile(it)
            onHapticSelected()

            refreshHapticProfile(it)
            presenter.onSettingReverted()

        }
    }

    override fun confirmHapticChange(onSetHapticProfile: Runnable) {

        // The state comes from the device, not from holderAssets, so toggles made in onHeatToggled
        // are not part of this send.
        val changedState = CommandSettings.createStateFor(device)

        sendStateChange(changedState, onSetHapticProfile)
    }

    override fun confirmProfileChange(newProfile: CommandSettings.HeatingControl, onSetHapticProfile: Runnable) {

        withDeviceOrElse(device, { executor ->

            // these platforms take the extended haptic profile
            when (device.devicePlatform) {
                // Any platform not listed here falls through to the plain HolderState send.
                DevicePlatform.CORTEZ,
                DevicePlatform.SOYUZ,
                DevicePlatform.P1V31 -> sendHolderDetails(newProfile, executor, onSetHapticProfile)
                else -> sendHolderLayout(newProfile, executor, onSetHapticProfile)
            }

        }, onSetHapticProfile)
    }


    override fun awaitHolderCharged(onSetHapticProfile: Runnable) {

        // Edited toggles are wrapped in a CommandState and sent; with nothing bound, the
        // continuation runs at once.
        holderAssets?.let { sendStateChange(CommandSettings.CommandState(it), onSetHapticProfile) } ?: onSetHapticProfile.run()
    }

    override fun bindProfile(commandSettings: CommandSettings?) {

        if (commandSettings != null && commandSettings.state != null) {

            adapter.bindHapticWrapper(commandSettings.state!!)
            // holderAssets is rebuilt from the state's response, which discards any earlier unsent
            // toggles.
            holderAssets = HeatingVibration(commandSettings.state?.toResponse())
            commandsLayout = commandSettings.copy()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Reverts the UI before pressBack.
     */
    override fun onDeviceStateChanged() {

        onHapticDisabled()
        pressBack()
    }

    override fun onDisconnected() {

        onHapticDisabled()
        pressBack()
    }
}
