/*
 * Shows the settings screen for one stored device. On start it reloads the device from storage,
 * decides whether the screen is in the DISCONNECTED, CONNECTED or SYNC state, and posts each
 * setting row's text, icon and level to the view's adapter. The connection-state and charge-info
 * callbacks added in onStart and removed in onStop all lead back to refreshUi. refreshUi
 * recomputes the state, the view's setVibrateEnabled flag and every row. refresh asks the device's
 * connection for a data sync under a cooldown, and CommandCallback returns the outcome to
 * applySyncResult. Two Rx timers sit in fields whose setters dispose the old timer, so assigning
 * null cancels one.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings

import com.brarera.iqossdk.sdk.IqosCommandFailException
import android.os.Bundle
import com.annimon.stream.Optional
import com.obdefen.support.webservices.AbstractSettingUpdateCallback
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper
import com.brarera.iqos.helpers.hasPlatformConfig
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.getMillisUntilStale
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.isDataSyncOverdue
import com.brarera.iqos.main.fragments.device_settings.personalise.led_mode.LedModeContract
import com.brarera.iqos.main.fragments.device_settings.personalise.led_mode.getLedValueText100
import com.brarera.iqos.main.fragments.device_settings.personalise.led_mode.getLedValueText50
import com.brarera.iqos.main.fragments.remaining_experiences.Nbw2HomeBottomDialog
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqos.service.NotificationHelper
import com.brarera.iqos.viewpresenter.BasePresenter
import com.brarera.iqossdk.connection.Connection
import com.brarera.iqossdk.connection.ConnectionState
import com.brarera.iqossdk.connection.ConnectionType
import com.brarera.iqossdk.connection.uam.assets_resposne.AdaptiveExpManagement
import com.brarera.iqossdk.connection.uam.assets_resposne.PauseHeating
import com.brarera.iqossdk.connection.uam.assets_resposne.ResponsiveFlowAssets
import com.brarera.iqossdk.connection.uam.assets_resposne.VapeCloudSize
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo
import app.device.callback.BooleanResultCallback
import app.input.TextInputListener
import app.ui.flow.DeviceHolder
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.concurrent.TimeUnit
import kotlin.math.max
import patterns.ResponsivePattern

/**
 * Receives the starting device, which reloadDevice may later swap for a fresher stored copy; the
 * view is also handed to BasePresenter.
 */
class DeviceSettingsPresenter(
  private val view: DeviceSettingsView,
  iqosDevice: Device,
) : BasePresenter<DeviceSettingsView>(view), DeviceSettingsPresenter2, DeviceListItemFragment.ItemListener {

  companion object {

    val TAG: String = DeviceSettingsPresenter::class.java.simpleName

    /**
     * How long the SYNC state may last (120000 ms) before startSyncTimeout falls back to CONNECTED
     * or DISCONNECTED.
     */
    private const val SYNC_TIMEOUT_MS = 2 * 60_000L

    /** Cooldown after a sync request before another one may start */
    private const val SYNC_COOLDOWN_MS = 2 * 60_000L

    /** Consecutive failures after which the sync timestamp is stored anyway */
    private const val MAX_SYNC_FAILURES = 3L
  }

  /**
   * Set when refresh starts a sync; dismissed by applySyncResult, or at once when no connection is
   * found.
   */
  private var progressDialog: ProgressPopupFragment? = null

  /** Result of the last data sync. */
  private var synced: Boolean = false
  /**
   * Counts consecutive failed syncs and is reset on success or at the limit. Example: failures one
   * and two leave it at 1 and 2; the third makes it 3 >= 3, stores the timestamp and sets it back
   * to 0.
   */
  private var failCount: Short = 0
  /**
   * Epoch milliseconds before which refresh and updateCooldownTimer refuse a new sync; 0 until the
   * first request.
   */
  private var cooldownUntil: Long = 0L
  /**
   * One lazily made instance, so unsubscribeDevice removes the same object that
   * subscribeDeviceChanges added.
   */
  private val connectionListener by lazy { ConnectionListener(this) }
  /**
   * Last charge-info state seen, so HolderStateListener can ignore repeats.
   */
  private var holderState: DeviceCharInfo.HolderState? = null
  private val holderListener by lazy { HolderStateListener(this) }

  /** RxBus subscription for device name updates. */
  private var nameDisposable: Disposable? = null

  /** One-shot delay for re-enabling after the cooldown. */
  private var delayDisposable: Disposable? = null
    set(v) {
      // Disposing the old timer before storing the new one keeps at most one pending; assigning
      // null just cancels.
      field?.dispose()
      field = v
    }

  /** Timeout that leaves the SYNC state. */
  private var pollDisposable: Disposable? = null
    set(v) {
      // Same pattern as delayDisposable: a new timeout replaces the old one, so restarting it
      // resets the full two minutes.
      field?.dispose()
      field = v
    }

  /**
   * Replaced by reloadDevice; each row and sync check reads this current copy.
   */
  private var device: Device = iqosDevice
  /**
   * Written only by ConnectionListener.onStateChanged; only STATE_READY_TO_USE maps to
   * SyncState.CONNECTED.
   */
  private var connectionState: ConnectionState = ConnectionState.STATE_DISCONNECTED
  private var syncState = SyncState.DISCONNECTED

  /**
   * Fetches the configured text for the key and fills in the device name through String.format.
   */
  private fun formatWithDeviceName(key: String): String =
    ConfigManager.getInstance().getText(key).format(device.name)

  /**
   * False until setSyncState first draws a state; reset in onDestroyView so a new view is redrawn
   * even when the state has not changed.
   */
  private var stateReported = false

  enum class SyncState {
    CONNECTED, DISCONNECTED, SYNC
  }

  /**
   * Shows the info bottom dialog; the extra text comes from a string resource and is null when no
   * host activity is attached.
   */
  override fun showSettings() {
    Nbw2HomeBottomDialog.Builder()
      .setDescriptionTextKey("DEVICE_SETTINGS_REMAINING_EXPERIENCES_INFO_TEXT")
      .setButtonTextKey("DEVICE_SETTINGS_REMAINING_EXPERIENCES_INFO_GOT_IT_BUTTON")
      .setExtraTextKey(getHostActivity()?.getString(R.string.helper_bottom_dialog_gitsync_note))
      .show("DEVICE_SETTINGS_REMAINING_EXPERIENCES_INFO_GOT", fragmentManager)
  }

  /**
   * Only chargers can sync; any other device type returns at once.
   */
  override fun refresh() {
    val charger = device as? ChargerDevice ?: return
    // A sync needs both isDataSyncOverdue and an expired cooldown. With cooldownUntil at 0,
    // any current time passes the second check.
    if (charger.isDataSyncOverdue() && cooldownUntil < System.currentTimeMillis()) {
      // The popup is shown before the request goes out, so it covers the whole wait until
      // applySyncResult dismisses it.
      ProgressPopupFragment().also { progressDialog = it }
        .showWithKey(getHostActivity(), "DEVICE_SETTINGS_DEVICE_DATA_SYNC_PROGRESS_TEXT", -1)
      view.setVibrateEnabled(false)
      // The cooldown is set before the connection is looked up, so even the no-connection branch
      // blocks retries. Example: a request at t=1000 gives cooldownUntil=121000.
      cooldownUntil = System.currentTimeMillis() + SYNC_COOLDOWN_MS
      // With a connection, its uamApi gets the request and a CommandCallback for the answer;
      // without one, the popup is closed and the UI is recomputed.
      Optional.ofNullable(DeviceConnectionHelper.getInstance().findConnection(charger))
        .map { connection -> connection.uamApi }
        .ifPresentOrElse(
          { api -> api?.requestDataSync(CommandCallback(this)) },
          {
            progressDialog?.dismissSafely()
            refreshUi()
          }
        )
    }
  }

  override fun onDestroyView() {
    stateReported = false
  }

  /**
   * The device is reloaded first so the redraw and the new subscriptions use the fresh copy.
   */
  override fun onStart() {
    reloadDevice()
    refreshUi()
    subscribeDeviceChanges()
  }

  override fun onStop() {
    unsubscribeDevice()
  }

  /**
   * An active device opens the device list with itself in the bundle. An inactive USB-only device
   * gets an info dialog. Any other inactive device gets a dialog with a pair button.
   */
  override fun onItemSelected(id: DeviceSetting) {
    if (device.isActive) {
      val bundle = Bundle()
      bundle.putSerializable("device", device as Serializable)
      bundle.putBoolean("CLEAR_STACK", true)
      // Settings open only when DeviceSupportRules.isRemovableOwned is false.
      bundle.putBoolean("KEY_SHOULD_OPEN_SETTINGS", !DeviceSupportRules.isRemovableOwned(device))
      navigateToWithBundle("DEVICE_LIST", bundle)
    } else if (device.devicePlatform.isUsbOnly) {
      Nbw2HomeBottomDialog.Builder()
        .setIconResId(R.drawable.nbw2_device_not_connected_icon)
        .setTitleTextKey(formatWithDeviceName("HOME_DEVICE_SETTINGS_NO_CONNECTED_USB_CLICKED_TITLE"))
        .setDescriptionTextKey(formatWithDeviceName("HOME_DEVICE_SETTINGS_NO_CONNECTED_USB_CLICKED_DESCRIPTION"))
        .setSecondaryButtonTextKey("HOME_DEVICE_SETTINGS_NO_CONNECTED_CLICKED_GOT_IT_BUTTON")
        .show("HOME_DEVICE_SETTINGS_NO_CONNECTED_CLICKED", fragmentManager)
    } else {
      Nbw2HomeBottomDialog.Builder()
        .setIconResId(R.drawable.nbw2_device_not_connected_icon)
        .setTitleTextKey(formatWithDeviceName("HOME_DEVICE_SETTINGS_NO_CONNECTED_BLE_CLICKED_TITLE"))
        .setDescriptionTextKey(formatWithDeviceName("HOME_DEVICE_SETTINGS_NO_CONNECTED_BLE_CLICKED_DESCRIPTION"))
        .setButtonTextKey("HOME_DEVICE_SETTINGS_NO_CONNECTED_CLICKED_PAIR_BUTTON")
        .setSecondaryButtonTextKey("HOME_DEVICE_SETTINGS_NO_CONNECTED_CLICKED_GOT_IT_BUTTON")
        .setListener(
          object : TextInputListener {
            override fun onAction() {
              // Navigation is skipped when the host activity is already gone.
              if (getHostActivity() != null) {
                val bundle = Bundle()
                bundle.putBoolean("KEY_SHOULD_OPEN_DEVICE_LIST_CHOOSER", true)
                bundle.putBoolean("CLEAR_STACK", true)
                navigateToWithBundle("DEVICE_LIST", bundle)
              }
            }

            override fun onInputChanged() {}
          }
        )
        .show("HOME_DEVICE_SETTINGS_NO_CONNECTED_CLICKED", fragmentManager)
    }
  }

  /**
   * After two minutes, on the main thread, leaves SYNC according to the last connectionState;
   * timer errors are swallowed.
   */
  private fun startSyncTimeout() {
    pollDisposable = Completable
      .timer(SYNC_TIMEOUT_MS, TimeUnit.MILLISECONDS)
      .subscribeOn(Schedulers.computation())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        {
          setSyncState(if (this.connectionState == ConnectionState.STATE_READY_TO_USE) SyncState.CONNECTED else SyncState.DISCONNECTED)
        },
        { }
      )
  }

  /**
   * Records a sync outcome from CommandCallback. The stored timestamp feeds isDataSyncOverdue, so
   * a success, or every third failure in a row, pushes back when the next sync is allowed.
   */
  private fun applySyncResult(success: Boolean) {
    synced = success
    if (success) {
      failCount = 0
      AppPreferences.getInstance().setLastDeviceDataSyncTimestamp(device.serialNumber, System.currentTimeMillis())
    } else if (++failCount >= MAX_SYNC_FAILURES) {
      // Store the timestamp after repeated failures as well
      failCount = 0
      AppPreferences.getInstance().setLastDeviceDataSyncTimestamp(device.serialNumber, System.currentTimeMillis())
    }
    // The UI is recomputed before the popup is dismissed and the result notification is shown.
    refreshUi()
    progressDialog?.dismissSafely()
    if (success) {
      NotificationHelper.getInstance().showSuccessNotification(
        ConfigManager.getInstance().getText("DEVICE_SETTINGS_DEVICE_DATA_SYNC_SUCCESS_NOTIFICATION")
      )
    } else {
      NotificationHelper.getInstance().showErrorNotification(
        ConfigManager.getInstance().getText("DEVICE_SETTINGS_DEVICE_DATA_SYNC_FAIL_NOTIFICATION")
      )
    }
  }

  private fun refreshUi() {
    // Every listener and the no-connection branch of refresh go through here, so updateSyncState
    // always runs via runOnAppThread.
    runOnAppThread { updateSyncState() }
  }

  private fun setSyncState(s: SyncState) {
    // Once a state has been shown, repeating the same state does not redraw the view, and restarts
    // the SYNC timeout only when none is pending.
    if (stateReported && syncState == s) {
      syncState = s
      if (s == SyncState.SYNC && pollDisposable == null) startSyncTimeout()
      return
    }
    // Any state other than SYNC cancels a pending SYNC timeout.
    if (s != SyncState.SYNC) pollDisposable = null
    syncState = s
    stateReported = true
    when (s) {
      SyncState.DISCONNECTED -> {
        // With no connection the settings are disabled and 0 is passed as the second value.
        view.setSettingEnabled(false, 0)
      }
      SyncState.SYNC -> {
        view.showLoading()
        // Entering SYNC afresh always starts a new two-minute timeout.
        startSyncTimeout()
      }
      SyncState.CONNECTED -> {
        val platform = device.devicePlatform
        // Settings are enabled only when hasPlatformConfig holds for the device's platform.
        val enabled = hasPlatformConfig(platform)
        view.setSettingEnabled(enabled, DeviceSupportRules.getStoredValue(device))
      }
    }
  }

  /**
   * Both parts present: PERFORMANCE with pause heating ON shows the pause icon, PERFORMANCE
   * otherwise the plain performance icon, and any other mode the eco row, all at 100. Either part
   * missing shows off at 0.
   */
  private fun showAemBatteryMode(u: Pair<AdaptiveExpManagement?, PauseHeating?>?) {
    val aemMode = u?.first
    if (u != null && aemMode != null) {
      val pauseHeating = u.second
      if (pauseHeating != null) {
        if (aemMode.mode === AdaptiveExpManagement.Mode.PERFORMANCE) {
          if (pauseHeating.state === PauseHeating.State.ON) {
            view.adapter.postItemUpdate(DeviceSetting.AEM_BATTERY_MODE, "DEVICE_SETTINGS_AEM_PERFORMANCE_MODE_TITLE_TEXT_KEY", R.drawable.nbw2_aem_performance_pause_icon, 100)
          } else {
            view.adapter.postItemUpdate(DeviceSetting.AEM_BATTERY_MODE, "DEVICE_SETTINGS_AEM_PERFORMANCE_MODE_TITLE_TEXT_KEY", R.drawable.nbw2_aem_performance_icon, 100)
          }
        } else {
          view.adapter.postItemUpdate(DeviceSetting.AEM_BATTERY_MODE, "DEVICE_SETTINGS_AEM_ECO_MODE_TITLE_TEXT_KEY", R.drawable.nbw2_eco_icon, 100)
        }
      } else {
        view.adapter.postItemUpdate(DeviceSetting.AEM_BATTERY_MODE, "HOME_DEVICE_SETTINGS_OFF_TEXT", R.drawable.nbw2_feature_off_icon, 0)
      }
    } else {
      view.adapter.postItemUpdate(DeviceSetting.AEM_BATTERY_MODE, "HOME_DEVICE_SETTINGS_OFF_TEXT", R.drawable.nbw2_feature_off_icon, 0)
    }
  }

  private fun showAutoStart(isOn: Boolean) {
    // Text comes from config; the non-null assertion throws if the key has no text.
    view.adapter.postItemUpdate(
      DeviceSetting.AUTO_START,
      (if (isOn) ConfigManager.getInstance().getText("AUTO_START_STATE_ON") else ConfigManager.getInstance().getText("AUTO_START_STATE_OFF"))!!,
      if (isOn) R.drawable.nbw2_auto_start_on_icon else R.drawable.nbw2_auto_start_off_icon,
      if (isOn) 100 else 0
    )
  }

  /**
   * An active device shows its stored charge as a percentage with the low flag set at 25 or below.
   * Example: 25 gives "25%" flagged; 26 gives "26%" unflagged. An inactive device shows the off
   * row.
   */
  private fun showBattery() {
    if (device.isActive) {
      val charge = DeviceSupportRules.getStoredValue(device)
      view.adapter.postItemUpdate(DeviceSetting.BATTERY, "${charge}%", getBatteryIconRes(charge), charge, charge <= 25)
    } else {
      view.adapter.postItemUpdate(DeviceSetting.BATTERY, "HOME_DEVICE_SETTINGS_BATTERY_OFF_TEXT", R.drawable.nbw2_battery_off_icon, 0, false)
    }
  }

  private fun showCloud(a: VapeCloudSize.HeatingProfile?) {
    // NORMAL maps to level 100, REDUCED to 50, and null or any other profile to the off row at 0.
    when (a) {
      VapeCloudSize.HeatingProfile.NORMAL -> {
        view.adapter.postItemUpdate(DeviceSetting.CLOUD, ConfigManager.getInstance().getText("HOMEPAGE_COULD_SIZE_REGULAR"), R.drawable.nbw2_cloud_normal_icon, 100)
      }
      VapeCloudSize.HeatingProfile.REDUCED -> {
        view.adapter.postItemUpdate(DeviceSetting.CLOUD, ConfigManager.getInstance().getText("HOMEPAGE_COULD_SIZE_REDUCED"), R.drawable.nbw2_cloud_reduced_icon, 50)
      }
      else -> {
        view.adapter.postItemUpdate(DeviceSetting.CLOUD, "HOME_DEVICE_SETTINGS_OFF_TEXT", R.drawable.nbw2_cloud_off_icon, 0)
      }
    }
  }

  private fun showLed(a: LedModeContract.LightLevel?) {
    // MID and MAX take their texts from the 50 and 100 helpers for this device; null or any other
    // level shows off at 0.
    when (a) {
      LedModeContract.LightLevel.MID -> {
        view.adapter.postItemUpdate(DeviceSetting.LED, getLedValueText50(device), R.drawable.nbw2_led_on_icon, 50)
      }
      LedModeContract.LightLevel.MAX -> {
        view.adapter.postItemUpdate(DeviceSetting.LED, getLedValueText100(device), R.drawable.nbw2_led_on_icon, 100)
      }
      else -> {
        view.adapter.postItemUpdate(DeviceSetting.LED, "HOME_DEVICE_SETTINGS_OFF_TEXT", R.drawable.nbw2_led_off_icon, 0)
      }
    }
  }

  private fun showLock(isOn: Boolean) {
    view.adapter.postItemUpdate(
      DeviceSetting.LOCK,
      if (isOn) "On" else "HOME_DEVICE_SETTINGS_OFF_TEXT",
      if (isOn) R.drawable.nbw2_lock_on_icon else R.drawable.nbw2_lock_off_icon,
      if (isOn) 100 else 0
    )
  }

  /**
   * null shows off. UNKNOWN is shown as VIVACE and VIVACE is also written to the device. OFF shows
   * its own text at 0, and any other pattern shows its title at 100.
   */
  private fun showResponsive(a: ResponsivePattern?) {
    if (a == null) {
      view.adapter.postItemUpdate(DeviceSetting.RESPONSIVE, "HOME_DEVICE_SETTINGS_OFF_TEXT", R.drawable.nbw2_responsive_off_icon, 0)
    } else if (a == ResponsivePattern.UNKNOWN) {
      // An unknown state falls back to VIVACE, which is also sent to the device
      val rxState = ResponsivePattern.VIVACE
      // Enum valueOf throws IllegalArgumentException if VIVACE's hapticPattern names no
      // HapticPattern constant.
      val profile = ResponsiveFlowAssets(ResponsiveFlowAssets.HapticPattern.valueOf(rxState.hapticPattern))
      view.adapter.postItemUpdate(DeviceSetting.RESPONSIVE, rxState.titleKey, rxState.nbw2IconActiveResId, 100)
      (device as? ChargerDevice)?.let {
        withDevice(it) { w ->
          w.sendResponsiveFlowAssets(profile, HapticProfileCallback(it))
        }
      }
    } else {
      val displayName = if (a == ResponsivePattern.OFF) {
        ConfigManager.getInstance().getText("DEVICE_SETTINGS_RESPONSIVE_DRAW_SWITCHED_OFF_TEXT_KEY")!!
      } else {
        ConfigManager.getInstance().getText(a.titleKey)!!
      }
      val iconRes = a.nbw2IconActiveResId
      view.adapter.postItemUpdate(DeviceSetting.RESPONSIVE, displayName, iconRes, if (a == ResponsivePattern.OFF) 0 else 100)
    }
  }

  private fun showVibrate(commandSettings: CommandSettings? = null) {
    // On if any of the three flags is true; null settings, or all three null or false, count as
    // off.
    val isOn = (commandSettings?.state?.isActive == true) ||
      (commandSettings?.heatingControl?.isEnabled == true) ||
      (commandSettings?.basicCommand?.isActive == true)
    val string = if (isOn) ConfigManager.getInstance().getText("VIBRATION_STATE_ON") else ConfigManager.getInstance().getText("VIBRATION_STATE_OFF")

    val platform = device.devicePlatform
    view.adapter.postItemUpdate(DeviceSetting.VIBRATE, string!!, getVibrateIconRes(platform, isOn), if (isOn) 100 else 0)
  }

  /**
   * Chargers only. The state callback is always added, the charge-info callback only on supported
   * platforms, and unsubscribeDevice mirrors the same condition.
   */
  private fun subscribeDeviceChanges() {
    (device as? ChargerDevice)?.let {
      DeviceConnectionHelper.getInstance().addStateCallback(it, connectionListener)
      if (it.isSupportedPlatform) {
        DeviceConnectionHelper.getInstance().addChargeInfoCallback(it, holderListener)
      }

      // Disposing first keeps a single name subscription when onStart runs again.
      disposeQuietly(nameDisposable)
      // Keeps DeviceHolder events whose device equals the current one, then on the main thread
      // stores the new name and shows it as the title; null names are ignored.
      nameDisposable = IQOSApplication.getInstance().rxBus
        .observe(DeviceHolder::class.java)
        .subscribeOn(Schedulers.io())
        .map(DeviceHolder::getDevice)
        .filter { iqosDevice -> device == iqosDevice }
        .map(Device::getName)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { name ->
          if (name != null) {
            device.setName(name)
            view.showTitle(name)
          }
        }
    }
  }

  private fun unsubscribeDevice() {
    disposeQuietly(nameDisposable)
    // Assigning null through the setters cancels both timers.
    delayDisposable = null
    pollDisposable = null

    (device as? ChargerDevice)?.let {
      DeviceConnectionHelper.getInstance().removeStateCallback(it, connectionListener)
      if (it.isSupportedPlatform) {
        DeviceConnectionHelper.getInstance().removeChargeInfoCallback(it, holderListener)
      }
    }
  }

  /**
   * The stored device copy wins over a pending charger; if neither exists, the current device and
   * the view are left as they are.
   */
  private fun reloadDevice() {
    val handler = ChargerDeviceStorage.getInstance().getDeviceCopy(device.serialNumber)
    val pendingCharger = PendingChargerStore.getInstance().getBySerialNumber(device.serialNumber)
    if (handler != null) {
      device = handler
      view.showStatus(handler)
    } else if (pendingCharger != null) {
      device = pendingCharger
      view.showStatus(pendingCharger)
    }
  }

  /**
   * Each row is updated only if the adapter holds that setting, so rows missing for this device
   * are skipped.
   */
  private fun showAllFeatures() {
    if (view.adapter.containsId(DeviceSetting.VIBRATE)) {
      showVibrate(DeviceSettingsAdapterHelper.getCommandSettings(device))
    }
    if (view.adapter.containsId(DeviceSetting.LED)) {
      showLed(DeviceSettingsAdapterHelper.getLedIntensityLevel(device))
    }
    if (view.adapter.containsId(DeviceSetting.LOCK)) {
      showLock(DeviceSettingsAdapterHelper.isFeatureEnabled(device))
    }
    if (view.adapter.containsId(DeviceSetting.CLOUD)) {
      showCloud(DeviceSettingsAdapterHelper.getHeatingProfile(device))
    }
    if (view.adapter.containsId(DeviceSetting.AUTO_START)) {
      showAutoStart(DeviceSettingsAdapterHelper.isAutoStartOn(device))
    }
    if (view.adapter.containsId(DeviceSetting.AEM_BATTERY_MODE)) {
      showAemBatteryMode(DeviceSettingsAdapterHelper.getAssets(device))
    }
    if (view.adapter.containsId(DeviceSetting.BATTERY)) {
      showBattery()
    }
    if (view.adapter.containsId(DeviceSetting.RESPONSIVE)) {
      showResponsive(DeviceSettingsAdapterHelper.getResponsiveFlowType(device))
    }
  }

  private fun updateSyncState() {
    // The cooldown timer, and the SYNC timeout outside SYNC, are cancelled before recomputing.
    // setSyncState and updateCooldownTimer start them again as needed.
    if (syncState != SyncState.SYNC) pollDisposable = null
    delayDisposable = null
    val charger = device as? ChargerDevice
    val connection = charger?.let { DeviceConnectionHelper.getInstance().findConnection(it) }
    // SYNC is chosen while the charger is secondary-connected, or while a ready but inactive
    // charger's connection is connected or connecting, or while a supported platform's connection
    // is connecting or is connected with the inner device inactive.
    if (charger != null &&
      (
        charger.isSecondaryConnected ||
          (charger.isConnectionReady && !charger.isActive && connection != null && (connection.connectionState.isConnected || connection.connectionState.isConnecting)) ||
          (
            charger.isSupportedPlatform && connection != null &&
              (
                connection.connectionState.isConnecting ||
                  (connection.connectionState.isConnected && charger.device?.isActive == false)
                )
            )
        )
    ) {
      setSyncState(SyncState.SYNC)
    } else {
      // Otherwise only STATE_READY_TO_USE counts as connected.
      setSyncState(if (connectionState == ConnectionState.STATE_READY_TO_USE) SyncState.CONNECTED else SyncState.DISCONNECTED)
    }
    // Runs after setSyncState because it reads syncState; updating the rows comes last.
    updateCooldownTimer()
    showAllFeatures()
  }

  /**
   * Outside CONNECTED the flag is off. When a sync is overdue and the cooldown is over, it is
   * turned on now. Otherwise a timer re-checks after the later of the stale time and the cooldown
   * end, e.g. max(30000, 90000) waits 90000 ms, and the flag is left unchanged until it fires.
   */
  private fun updateCooldownTimer() {
    val charger = device as? ChargerDevice
    if (charger != null && syncState == SyncState.CONNECTED) {
      if (charger.isDataSyncOverdue() && cooldownUntil < System.currentTimeMillis()) {
        view.setVibrateEnabled(true)
      } else {
        delayDisposable = Completable
          .timer(
            max(
              charger.getMillisUntilStale(),
              cooldownUntil - System.currentTimeMillis()
            ),
            TimeUnit.MILLISECONDS
          )
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            {
              this@DeviceSettingsPresenter.view.setVibrateEnabled(
                charger.isDataSyncOverdue() &&
                  cooldownUntil < System.currentTimeMillis()
              )
            },
            { }
          )
      }
    } else {
      view.setVibrateEnabled(false)
    }
  }

  /**
   * Turns connection events into redraws. A real state change reloads the device and stores the
   * new state before refreshUi, since updateSyncState reads both.
   */
  private class ConnectionListener(private val presenter: DeviceSettingsPresenter) :
    DeviceConnectionHelper.StateCallback {

    override fun onStateUpdate(sdkConnectionState: Connection.ConnectionState) {
      presenter.refreshUi()
    }

    override fun onStateChanged(connectionState: ConnectionState, connectionType: ConnectionType) {
      // Repeated reports of the same state cause no reload.
      if (presenter.connectionState != connectionState) {
        presenter.reloadDevice()
        presenter.connectionState = connectionState
        presenter.refreshUi()
      }
    }
  }

  /**
   * A change of holder state reloads the device and redraws; the new state is stored afterwards,
   * and repeats are ignored.
   */
  private class HolderStateListener(private val presenter: DeviceSettingsPresenter) :
    DeviceConnectionHelper.ChargeInfoCallback {

    override fun onChargeInfo(holderState: DeviceCharInfo.HolderState) {
      if (presenter.holderState != holderState) {
        presenter.reloadDevice()
        presenter.refreshUi()
        presenter.holderState = holderState
      }
    }

    override fun onConnectionState(sdkConnectionState: Connection.ConnectionState) {
      presenter.refreshUi()
    }
  }

  private class HapticProfileCallback(charger: ChargerDevice) :
    AbstractSettingUpdateCallback("hapticProfile", charger) {
    override fun onSuccess() {}

    override fun onFailure() {}
  }

  /**
   * Maps every outcome of the sync request to applySyncResult: both success callbacks pass true,
   * cancellation passes false, and onBoolean passes its value through.
   */
  private class CommandCallback(
    private val presenter: DeviceSettingsPresenter
  ) : BooleanResultCallback {
    override fun onSuccess() {
      presenter.applySyncResult(true)
    }

    override fun onCancelled() {
      presenter.applySyncResult(false)
    }

    override fun onBoolean(value: Boolean) {
      presenter.applySyncResult(value)
    }

    override fun onSuccess(result: Any) {
      presenter.applySyncResult(true)
    }

    /** A failed request counts as a failed sync. */
    override fun onError(error: IqosCommandFailException) {
      presenter.applySyncResult(false)
    }
  }
}
