/*
 * Presents the choice between Eco and Performance battery modes, with Performance split into pause
 * heating off and on, for one device. It keeps the mode the device is known to have apart from the
 * mode the user has picked. start reads the current mode from the screen arguments, builds the
 * list, and subscribes to a per-device warning helper whose dismissed stream switches the screen
 * between interactive and locked. Picking a row or toggling pause goes through updateSelectedMode,
 * which redraws the list and may show a change warning. showBatteryModes then sends the battery
 * and pause commands in order, and applyMode either commits the selection or rolls it back before
 * closing the screen.
 */
package com.brarera.iqos.main.fragments.device_settings.aem_battery

import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.input.TextInputListener
import deviceevents.FlexBatterySelectedEvent
import deviceevents.PauseModeSelectedEvent
import com.obdefen.support.webservices.AbstractSettingUpdateCallback
import com.brarera.iqos.R
import com.brarera.iqos.main.analytics.Analytics
import com.brarera.iqos.main.analytics.firebase.events.SettingsUpdateEvent
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.AemBatteryWarningHelper
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBasePresenter
import com.brarera.iqos.main.fragments.remaining_experiences.Nbw2HomeBottomDialog
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqossdk.connection.uam.assets_resposne.AdaptiveExpManagement
import com.brarera.iqossdk.connection.uam.assets_resposne.PauseHeating
import io.reactivex.disposables.Disposable
import java.util.Locale

class AemBatteryModePresenterImpl(view: AemBatteryView,
                                  private val preferenceHelper: AppPreferences,
                                  private val aemBatteryWarningHelper: AemBatteryWarningHelper) :
        PersonaliseBasePresenter<AemBatteryView>(view), AemBatteryContract {
    /**
     * Read from the screen arguments on first use; false when the key is missing.
     */
    private val warningEnabled: Boolean by lazy {
        view.arguments.getBoolean("WARNING_ENABLED_KEY", false)
    }

    private val popupEnabled: Boolean by lazy {
        view.arguments.getBoolean("AEM_BATTERY_MODE_WARNING_POPUP_ENABLED_KEY", false)
    }

    /**
     * The user's pending choice; it differs from currentMode only until applyMode commits it or
     * resets it to the device mode.
     */
    private var selectedModeItem: BatteryModeItem = BatteryModeItem.create(BatteryMode.EcoBatteryMode, true)
    /**
     * Set from the arguments in start and otherwise changed only in applyMode after a successful
     * send.
     */
    private var currentMode: BatteryMode = BatteryMode.EcoBatteryMode
    /**
     * Holds exactly two rows: the Eco row and one Performance row, whose mode updateSelectedMode
     * swaps between pause off and pause on.
     */
    private var modeItems: List<BatteryModeItem> = listOf(
            BatteryModeItem.create(BatteryMode.EcoBatteryMode, true),
            BatteryModeItem.create(BatteryMode.PerformanceBatteryModePauseModeOFF, false))
    private var subscription: Disposable? = null
    /**
     * Set when the pause toggle changed the selection, so the change warning dialog is not shown
     * for that change; a row selection clears it.
     */
    private var skipWarning: Boolean = false
    /**
     * False while the banner stream reports true; then row selection, the pause toggle and
     * showBatteryModes do nothing.
     */
    private var ready: Boolean = true
    private var attached: Boolean = false
    /**
     * Assigned in start, so onDisconnected and onDeviceStateChanged throw if they run before
     * start.
     */
    private lateinit var aemWarningHelper: AemBatteryWarningHelper.DeviceBanner

    private fun showChangeWarningIfNeeded() {
        // Nothing is pending while the screen is locked or the selection already matches the
        // device, so setEcoBatteryEnabled gets false and no dialog is considered.
        if (!ready || currentMode == selectedModeItem.aemBatteryMode) {
            presenter.setEcoBatteryEnabled(false)
            return
        }

        presenter.setEcoBatteryEnabled(true)

        // The dialog needs the per-serial preference still allowing it, the popup argument, and a
        // change that did not come from the pause toggle.
        if (preferenceHelper.shouldShowAemBatteryWarning(device.serialNumber) && isPopupEnabled() && !skipWarning) {
            Nbw2HomeBottomDialog.Builder()
                    .setIconResId(R.drawable.pack_status_attention)
                    .setDescriptionTextKey("DEVICE_SETTINGS_FLEX_BATTERY_CHANGE_WARNING_TEXT")
                    .setButtonTextKey("DEVICE_SETTINGS_FLEX_BATTERY_CHANGE_WARNING_BUTTON")
                    .also { builder ->
                        if (preferenceHelper.isInitialAemBatteryWarningShown(device.serialNumber)) {
                            // The opt-out button appears only once the initial-shown flag is set,
                            // which happens after the first showing for this serial number.
                            builder.setSecondaryButtonTextKey("DEVICE_SETTINGS_FLEX_BATTERY_CHANGE_WARNING_NOT_SHOW_AGAIN_BUTTON")
                        }
                    }
                    .setListener(object : TextInputListener {
                        override fun onAction() {}

                        override fun onInputChanged() {
                            // Stores the per-serial opt-out, so the preference check above fails
                            // from then on.
                            preferenceHelper.setShouldShowAemBatteryWarning(device.serialNumber, false)
                        }
                    })
                    .show("DEVICE_SETTINGS_FLEX_BATTERY_CHANGE_WARNING", fragmentManager)
            // Set after show, so the next dialog for this serial number carries the opt-out
            // button.
            preferenceHelper.setInitialAemBatteryWarningShown(device.serialNumber, true)
        }
    }

    private fun isPopupEnabled(): Boolean {
        return popupEnabled
    }

    /**
     * current is true only when every needed send succeeded; the selection then becomes the device
     * mode, and the banner helper learns whether the mode id really changed. Otherwise the
     * selection is reset to the device mode, e.g. device Eco, Performance picked, battery command
     * fails, so the list shows Eco again.
     */
    private fun applyMode(current: Boolean, isDisconnected: Boolean) {
        runOnAppThread {
            if (current) {
                val changed = currentMode.modeId != selectedModeItem.aemBatteryMode.modeId
                currentMode = selectedModeItem.aemBatteryMode
                aemWarningHelper.setDismissed(changed)
            } else {
                updateSelectedMode(BatteryModeItem.create(currentMode, true))
            }
            // The screen closes in every case. When disconnected, the device list is opened as
            // well, since the device screens behind it no longer apply.
            presenter.closeScreen()
            if (isDisconnected) {
                openScreenDeferred("DEVICE_LIST")
            }
        }
    }

    /**
     * true locks the screen and shows the warning popup only if the warning argument allows it;
     * false shows progress and unlocks the screen.
     */
    private fun onShowWarningBannerUpdate(itMust: Boolean) {
        if (itMust) {
            if (isWarningEnabled()) {
                presenter.showWarningPopup()
            }
        } else {
            presenter.showProgress()
        }
        setInteractive(!itMust)
    }

    /**
     * ready and the warning flag passed to the presenter are always opposite.
     */
    private fun setInteractive(isInteractive: Boolean) {
        ready = isInteractive
        presenter.setWarningEnabled(!isInteractive)
        if (selectedModeItem.aemBatteryMode == currentMode) {
            presenter.setEcoBatteryEnabled(false)
        }
    }

    private fun updateSelectedMode(selected: BatteryModeItem) {
        // Stored as checked whatever flag the passed item had.
        selectedModeItem = BatteryModeItem.create(selected.aemBatteryMode, true)
        val newMode = selectedModeItem.aemBatteryMode
        // Example: picking PauseModeON turns [Eco checked, PauseOFF] into [Eco unchecked, PauseON
        // checked]; picking Eco then gives [Eco checked, PauseON unchecked], so the Performance
        // row keeps the last Performance variant.
        modeItems = modeItems.map { item ->
            val itemMode = item.aemBatteryMode
            when {
                itemMode == BatteryMode.EcoBatteryMode -> BatteryModeItem.create(itemMode, newMode == itemMode)
                newMode != BatteryMode.EcoBatteryMode -> BatteryModeItem.create(newMode, true)
                else -> BatteryModeItem.create(itemMode, false)
            }
        }
        presenter.showModes(modeItems)
        showModeDescription(selectedModeItem)
        // The pause control is enabled only for the two Performance variants.
        presenter.setPauseModeEnabled(selectedModeItem.aemBatteryMode != BatteryMode.EcoBatteryMode)
        showChangeWarningIfNeeded()
    }

    private fun setSubscription(newSubscription: Disposable?) {
        // Disposes the old stream before replacing it, so at most one subscription stays live;
        // null only disposes.
        subscription?.dispose()
        subscription = newSubscription
    }

    private fun showModeDescription(mode: BatteryModeItem) {
        presenter.showErrorMessage(mode.icon)
        when (mode.aemBatteryMode) {
            BatteryMode.EcoBatteryMode ->
                presenter.setBatteryModeChecked("DEVICE_SETTINGS_FLEX_BATTERY_TITLE_ECO_MODE_DESCRIPTION", true)
            BatteryMode.PerformanceBatteryModePauseModeOFF ->
                presenter.setBatteryModeChecked("DEVICE_SETTINGS_FLEX_BATTERY_TITLE_PERFORMANCE_MODE_PAUSE_OFF_DESCRIPTION", false)
            BatteryMode.PerformanceBatteryModePauseModeON ->
                presenter.setBatteryModeChecked("DEVICE_SETTINGS_FLEX_BATTERY_TITLE_PERFORMANCE_MODE_PAUSE_ON_DESCRIPTION", false)
        }
    }

    override fun showBatteryModes() {
        if (ready) {
            maybeRequestModeChange()
        }
    }

    override fun onBatteryModeSelected(selectedModeItem: BatteryModeItem) {
        if (ready) {
            skipWarning = false
            updateSelectedMode(selectedModeItem)
        }
    }

    override fun onWarningToggled(isOn: Boolean) {
        // Only acts on a Performance selection and switches between its two variants, never to
        // Eco.
        if (ready && selectedModeItem.aemBatteryMode != BatteryMode.EcoBatteryMode) {
            skipWarning = true
            updateSelectedMode(if (isOn) {
                BatteryModeItem.create(BatteryMode.PerformanceBatteryModePauseModeON, true)
            } else {
                BatteryModeItem.create(BatteryMode.PerformanceBatteryModePauseModeOFF, true)
            })
        }
    }

    /**
     * The callback gets true only from onSuccess. It gets false on failure or when
     * withDeviceOrElse runs its fallback branch. Analytics are sent only on success with a
     * non-null device.
     */
    private fun requestBatteryModeChange(callback: Function1<Boolean, Unit>) {
        val (command, analyticsKey) = if (selectedModeItem.aemBatteryMode == BatteryMode.EcoBatteryMode) {
            AdaptiveExpManagement(AdaptiveExpManagement.Mode.ECO) to "Eco"
        } else {
            AdaptiveExpManagement(AdaptiveExpManagement.Mode.PERFORMANCE) to "Performance"
        }
        withDeviceOrElse(device, { deviceExecutor ->
            runOnAppThread { presenter.hideProgress() }
            deviceExecutor.sendAdaptiveExpManagement(command, object : AbstractSettingUpdateCallback("batteryMode", device) {
                override fun onSuccess() {
                    device?.let { device ->
                        Analytics.trackEvent(FlexBatterySelectedEvent(device, analyticsKey))
                        val data = Bundle().apply {
                            putString("mode", analyticsKey)
                        }
                        AnalyticsTracker.getInstance().trackEvent(SettingsUpdateEvent("flexBatteryMode", data, device))
                    }
                    callback(true)
                }

                override fun onFailure() {
                    callback(false)
                }
            })
        },
                {
                    callback(false)
                })
    }

    private fun requestPauseModeChange(callback: Function1<Boolean, Unit>) {
        // ON is sent only for PauseModeON; both Eco and PauseModeOFF send OFF.
        val (command, analyticsKey) = if (selectedModeItem.aemBatteryMode == BatteryMode.PerformanceBatteryModePauseModeON) {
            PauseHeating(PauseHeating.State.ON) to "On"
        } else {
            PauseHeating(PauseHeating.State.OFF) to "Off"
        }
        withDeviceOrElse(device, { deviceExecutor ->
            runOnAppThread { presenter.hideProgress() }
            deviceExecutor.sendPauseHeating(command, object : AbstractSettingUpdateCallback("pauseMode", device) {
                override fun onSuccess() {
                    device?.let { device ->
                        Analytics.trackEvent(PauseModeSelectedEvent(device, analyticsKey))
                        val data = Bundle().apply {
                            // The analytics value is lowercased, so "On" becomes "on".
                            putString("state", analyticsKey.lowercase(Locale.ROOT))
                        }
                        AnalyticsTracker.getInstance().trackEvent(SettingsUpdateEvent("pauseMode", data, device))
                    }
                    callback(true)
                }

                override fun onFailure() {
                    callback(false)
                }
            })
        },
                {
                    callback(false)
                })
    }

    private fun maybeRequestModeChange() {
        val item = selectedModeItem.aemBatteryMode
        val currentMode = currentMode

        if (currentMode == item) {
            return
        }

        // True when exactly one of the two modes is Eco, meaning the send must cross between Eco
        // and Performance.
        val requestBatteryModeChange = currentMode == BatteryMode.EcoBatteryMode &&
                item != BatteryMode.EcoBatteryMode ||
                currentMode != BatteryMode.EcoBatteryMode &&
                item == BatteryMode.EcoBatteryMode

        // True when exactly one side is PauseModeON. Example: PauseModeON to Eco sets both flags,
        // while PauseModeOFF to PauseModeON sets only this one.
        val requestPauseModeChange = currentMode == BatteryMode.PerformanceBatteryModePauseModeON &&
                item != BatteryMode.PerformanceBatteryModePauseModeON ||
                currentMode != BatteryMode.PerformanceBatteryModePauseModeON &&
                item == BatteryMode.PerformanceBatteryModePauseModeON

        // The pause mode is only sent after the battery mode change succeeded
        when {
            // If the battery command fails, the pause command is skipped and applyMode(false)
            // rolls the selection back.
            requestBatteryModeChange -> requestBatteryModeChange {
                if (requestPauseModeChange && it) {
                    requestPauseModeChange {
                        applyMode(it, false)
                    }
                } else {
                    applyMode(it, false)
                }
            }
            requestPauseModeChange -> requestPauseModeChange {
                applyMode(it, false)
            }
        }
    }

    private fun isWarningEnabled(): Boolean {
        return warningEnabled
    }

    override fun start() {
        super.start()
        // A missing argument or one of another type falls back to ECO; the pause state only counts
        // for PERFORMANCE.
        val mode = (presenter.arguments.getSerializable("BATTERY_MODE_KEY") as? AdaptiveExpManagement.Mode)
                ?: AdaptiveExpManagement.Mode.ECO
        val heatingPauseState = presenter.arguments.getBoolean("ENGINE_PAUSE_HEATING_STATE_KEY", false)
        val currentItem = when {
            mode == AdaptiveExpManagement.Mode.ECO -> BatteryModeItem.create(BatteryMode.EcoBatteryMode, true)
            mode == AdaptiveExpManagement.Mode.PERFORMANCE && heatingPauseState ->
                BatteryModeItem.create(BatteryMode.PerformanceBatteryModePauseModeON, true)
            else -> BatteryModeItem.create(BatteryMode.PerformanceBatteryModePauseModeOFF, true)
        }
        // Set before updateSelectedMode so the selection matches the device and the change warning
        // stays off at start.
        currentMode = currentItem.aemBatteryMode
        updateSelectedMode(currentItem)
        aemWarningHelper = aemBatteryWarningHelper.forDevice(device.serialNumber)
        // Each banner value drives ready through onShowWarningBannerUpdate until onStop disposes
        // the stream.
        setSubscription(aemWarningHelper.observeDismissed().subscribe(::onShowWarningBannerUpdate))
    }

    override fun onDisconnected() {
        // Shows the banner, rolls back any pending selection, closes the screen and opens the
        // device list.
        aemWarningHelper.show()
        applyMode(false, isDisconnected = true)
    }

    override fun onDeviceStateChanged() {
        // Resets the banner helper, then rolls back and closes the screen without opening the
        // device list.
        aemWarningHelper.reset()
        applyMode(false, isDisconnected = false)
    }

    override fun onStop() {
        setSubscription(null)
    }

    override fun onScreenLoaded() {
        // The info text tells only Eco apart from either Performance variant.
        val descriptionKey = when (selectedModeItem.aemBatteryMode) {
            BatteryMode.EcoBatteryMode -> "DEVICE_SETTINGS_FLEX_BATTERY_ECO_MODE_INFO_TEXT"
            else -> "DEVICE_SETTINGS_FLEX_BATTERY_PERFORMANCE_MODE_PAUSE_INFO_TEXT"
        }
        Nbw2HomeBottomDialog.Builder()
                .setIconResId(R.drawable.info_scope)
                .setDescriptionTextKey(descriptionKey)
                .setSecondaryButtonTextKey("DEVICE_SETTINGS_FLEX_BATTERY_INFO_BUTTON")
                .show("DEVICE_SETTINGS_FLEXPUFF_INFO", fragmentManager)
    }
}
