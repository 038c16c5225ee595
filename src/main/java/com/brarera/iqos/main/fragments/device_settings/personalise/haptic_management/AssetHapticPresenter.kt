/*
 * Drives haptic settings through one mutable AssetFlags value. bindProfile copies the profile's
 * basic command into assets and keeps a copy of the settings. onHeatToggled edits flags in assets,
 * and awaitHolderCharged sends them. confirmHapticChange instead sends the profile's flags with
 * the engine, pause, heating and warning flags cleared. Each send goes through the executor from
 * withDeviceOrElse; success records the sent flags as the profile's basic command, and cancel
 * rebinds the kept copy to revert the UI.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management

import com.obdefen.support.webservices.AbstractSettingUpdateCallback
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem.ALMOST_ENDED
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem.ENDED
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem.FULLY_HEATED
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter.HapticAdapter.HeatItem.START_HEATING
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetFlags

class AssetHapticPresenter(view: HapticManagementView?) : HapticManagementPresenter(view) {

    private val logTag = AssetHapticPresenter::class.java.simpleName

    /**
     * On success, the profile's basicCommand is replaced by one built from the sent flags, and
     * then setHapticState runs, both on the app thread. The profile!! assumes a profile is bound
     * by then.
     */
    private fun createHapticCallback(assetsResponse: AssetFlags, onSetHapticDone: Runnable) =
            object : AbstractSettingUpdateCallback("hapticProfile", device) {

                override fun onSuccess() = runOnAppThread {
                    profile!!.basicCommand = CommandSettings.BasicCommand(assetsResponse)
                    setHapticState(onSetHapticDone, CommandSettings.BasicCommand(assetsResponse))
                }

                override fun onCancelled() {
                    onHapticEnabled()
                }
            }

    /**
     * Editable flags, rebuilt on every bindProfile, so unsent toggles are dropped when the UI is
     * reverted.
     */
    private var assets: AssetFlags? = null
    /**
     * Copy of the last bound settings, which onHapticEnabled rebinds to undo local edits.
     */
    private var commandsLayout: CommandSettings? = null

    // current assets with every heating event switched off
    private fun currentAssets(): AssetFlags {
        // With no bound basic command, the result is AssetFlags(0, 0, 0, 0, 0).
        return profile?.basicCommand?.toResponse()?.apply {
            setEngineFlag(0)
            setPauseFlag(0)
            setHeatingFlag(0)
            setWarningFlag(0)
        } ?: AssetFlags(0, 0, 0, 0, 0)
    }

    private fun sendAssets(assets: AssetFlags, onSetHapticDone: Runnable) {

        // onSetHapticDone is also given to withDeviceOrElse as its else branch, so the caller's
        // continuation is handed on when no executor is available.
        withDeviceOrElse(device, { executor ->

            executor.sendOperationResult(assets, createHapticCallback(assets, onSetHapticDone))


        }, onSetHapticDone)
    }

    override fun onHapticEnabled() = runOnAppThread {

        bindProfile(commandsLayout)
        onHapticSelected()
        refreshHapticProfile(commandsLayout)
        presenter.onSettingReverted()
    }

    override fun onHeatToggled(heatItem: HeatItem, checked: Boolean) {
        // Does nothing until bindProfile has set assets. Checked writes 1 and unchecked writes 0;
        // for example, FULLY_HEATED checked sets the heating flag to 1. ORDINARY_HEAT falls to
        // else and changes no flag.
        assets?.let {

            when (heatItem) {

                START_HEATING -> it.setEngineFlag(if (checked) 1 else 0)

                FULLY_HEATED -> it.setHeatingFlag(if (checked) 1 else 0)

                ALMOST_ENDED -> it.setPauseFlag(if (checked) 1 else 0)

                ENDED -> it.setWarningFlag(if (checked) 1 else 0)

                else -> {}
            }
        }
    }

    override fun onHapticDisabled() {}

    override fun confirmHapticChange(onSetHapticProfile: Runnable) {
        sendAssets(currentAssets(), onSetHapticProfile)
    }

    override fun confirmProfileChange(newProfile: CommandSettings.HeatingControl, onSetHapticProfile: Runnable) {}

    override fun awaitHolderCharged(onSetHapticProfile: Runnable) {
        // With no bound flags, the continuation runs at once and nothing is sent.
        assets?.let { sendAssets(it, onSetHapticProfile) } ?: onSetHapticProfile.run()
    }

    override fun bindProfile(commandSettings: CommandSettings?) {

        // Settings without a basic command are ignored, leaving assets and commandsLayout as they
        // were.
        if (commandSettings != null && commandSettings.basicCommand != null) {

            adapter.bindHapticWrapper(commandSettings.basicCommand!!)
            adapter.notifyDataSetChanged()
            assets = commandSettings.basicCommand!!.toResponse()
            commandsLayout = commandSettings.copy()
        }
    }

    override fun onDeviceStateChanged() {

        onHapticEnabled()
        pressBack()
    }

    override fun onDisconnected() {

        onHapticEnabled()
        pressBack()
    }
}
