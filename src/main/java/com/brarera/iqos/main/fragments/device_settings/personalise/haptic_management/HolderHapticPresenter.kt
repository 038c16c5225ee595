/*
 * Drives haptic settings through a mutable HeatingVibration copy of the profile state and a
 * HolderMainAssets on/off profile. bindProfile fills holderAssets and keeps a settings copy.
 * onHeatToggled edits holderAssets. Both awaitHolderCharged, which sends those edits, and
 * confirmHapticChange, which sends a state from CommandSettings.createStateFor, go through
 * sendState. confirmProfileChange sends the main assets and continues into setHolderCharged on
 * success. A cancelled or device-less profile send reverts the UI by rebinding the kept copy
 * through onHapticDisabled.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management

import app.device.callback.UamApi
import com.obdefen.support.webservices.AbstractSettingUpdateCallback
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem.ALMOST_ENDED
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem.ENDED
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem.FULLY_HEATED
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem.ORDINARY_HEAT
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem.START_HEATING
import com.brarera.iqossdk.connection.uam.holder_assets_response.HeatingVibration
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderMainAssets

/**
 * Presenter whose state always goes through applyHeatingVibration, with no charger check.
 */
class HolderHapticPresenter(view: HapticManagementView?): HapticManagementPresenter(view) {

    /**
     * Null until bindProfile, and rebuilt on each bind, so unsent toggles are lost on revert.
     */
    private var holderAssets: HeatingVibration? = null
    /**
     * Copy of the last bound settings, rebound by both revert paths.
     */
    private var commandsLayout: CommandSettings? = null

    private fun createCallback(changedState: CommandSettings.CommandState, onSetHapticProfile: Runnable) =
            object : AbstractSettingUpdateCallback("hapticProfile", device) {

                // The profile's state is updated on the app thread, while setHapticState runs on
                // the callback's thread.
                override fun onSuccess() {
                    runOnAppThread { profile?.state = changedState }
                    setHapticState(onSetHapticProfile, changedState)
                }

                override fun onCancelled() {
                    onHapticEnabled()
                }
            }

    private fun sendState(changedState: CommandSettings.CommandState, onSetHapticProfile: Runnable) {

        withDeviceOrElse(device, { executor ->

            executor.applyHeatingVibration(createCallback(changedState, onSetHapticProfile), changedState.toResponse())

        }, onSetHapticProfile)
    }

    private fun sendHolderProfile(assets: HolderMainAssets, executor: UamApi, newProfile: CommandSettings.HeatingControl, onSetHapticProfile: Runnable) {

        // On success, the same newProfile goes on to setHolderCharged; on cancel, the UI is
        // reverted with setupProfileFilter through onHapticDisabled.
        executor.sendMainAssets(assets, object : AbstractSettingUpdateCallback("hapticProfile", device) {

            override fun onSuccess() {
                setHolderCharged(newProfile, onSetHapticProfile)
            }

            override fun onCancelled() {
                onHapticDisabled()
            }
        })
    }

    override fun onHapticEnabled() = runOnAppThread {
        // bindProfile does nothing for a null commandsLayout, but the remaining calls still run.
        bindProfile(commandsLayout)
        onHapticSelected()
        refreshHapticProfile(commandsLayout)
        presenter.onSettingReverted()
    }

    override fun onHeatToggled(heatItem: HeatItem, checked: Boolean) {
        holderAssets?.let {

            when (heatItem) {

                START_HEATING -> it.isStartHeating = checked

                FULLY_HEATED -> it.isFullyHeated = checked

                ALMOST_ENDED -> it.isNearEnd = checked

                ENDED -> it.isEndOfHeating = checked

                // Checked writes 3 and unchecked writes 0 to the profile number; the other items
                // are booleans.
                ORDINARY_HEAT -> it.hapticProfile = if (checked) 3 else 0
            }
        }
    }

    override fun onHapticDisabled() = runOnAppThread {

        setupProfileFilter()

        bindProfile(commandsLayout)
        onHapticSelected()
        refreshHapticProfile(commandsLayout)
        presenter.onSettingReverted()
    }

    override fun confirmHapticChange(onSetHapticProfile: Runnable) {

        val state = CommandSettings.createStateFor(device)

        sendState(state, onSetHapticProfile)
    }

    override fun confirmProfileChange(newProfile: CommandSettings.HeatingControl, onSetHapticProfile: Runnable) {

        // When withDeviceOrElse has no executor, the fallback reverts through onHapticDisabled,
        // and onSetHapticProfile is not run on this path.
        withDeviceOrElse(device, { executor ->

            val stateValue = if (newProfile.isEnabled) HolderMainAssets.State.ON else HolderMainAssets.State.OFF

            // Both fields of HolderMainAssets get the same value; for example, an enabled profile
            // sends (ON, ON).
            sendHolderProfile(HolderMainAssets(stateValue, stateValue), executor, newProfile, onSetHapticProfile)

        }, { onHapticDisabled() })
    }

    override fun awaitHolderCharged(onSetHapticProfile: Runnable) {

        // With nothing bound, the continuation runs immediately and nothing is sent.
        holderAssets?.let {

            val changedState = CommandSettings.CommandState(it)

            sendState(changedState, onSetHapticProfile)

        } ?: onSetHapticProfile.run()
    }

    override fun bindProfile(commandSettings: CommandSettings?) {

        // Settings without a state leave holderAssets and commandsLayout unchanged.
        if (commandSettings != null && commandSettings.state != null) {

            adapter.bindHapticWrapper(commandSettings.state!!)
            adapter.notifyDataSetChanged()
            holderAssets = HeatingVibration(commandSettings.state?.toResponse())
            commandsLayout = commandSettings.copy()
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
