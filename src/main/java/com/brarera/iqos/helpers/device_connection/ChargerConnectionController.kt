/*
 * Shows a popup during a holder reset when the charger disconnects or the holder is unplugged, and
 * acknowledges the reset once things are ready again. Callbacks from DeviceConnectionHelper are
 * posted to the main looper. A disconnect or unplug sets resetPending and shows its popup. The
 * next ready event clears the flag, dismisses its own popup and passes topFlowCallback to
 * acknowledgeReset on the charger's connection. Both popups share the one flag, so whichever ready
 * event comes first ends the pending state but dismisses only its own popup.
 */
package com.brarera.iqos.helpers.device_connection

import android.os.Handler
import android.os.Looper
import app.device.callback.BooleanResultCallback
import com.brarera.iqos.helpers.managershelper.ManagersHelper
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform
import com.brarera.iqos.reader.storage.wrapper.Device.Version
import com.brarera.iqossdk.connection.Connection
import com.brarera.iqossdk.connection.ConnectionType
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo

/**
 * Instances come only from Factory.create, because the constructor is private.
 */
class ChargerConnectionController private constructor(val chargerDevice: ChargerDevice) :
  DeviceConnectionHelper.StateCallback, DeviceConnectionHelper.ChargeInfoCallback {

  companion object Factory {
    val tag = ChargerConnectionController::class.java.simpleName

    fun create(chargerDevice: ChargerDevice) = ChargerConnectionController(
      chargerDevice
    )
  }

  /**
   * Set when either popup is shown and cleared by the first ready event after it. A ready event
   * that arrives while this is false does nothing.
   */
  private var resetPending = false
  /**
   * Read only when a ready event meets a pending reset. If it is unset by then, nothing is reattached.
   */
  private lateinit var topFlowCallback: BooleanResultCallback

  private var holderEjectedPopup: PopupDialogFragment? = null
  private var chargerDisconnectedPopup: PopupDialogFragment? = null

  /**
   * Every callback posts through this main-looper handler, so the popups and resetPending are only
   * touched on the UI thread.
   */
  private val handler = Handler(Looper.getMainLooper())

  private fun handleChargerReady() {
    handler.post { completeChargerReady() }
  }

  private fun completeChargerReady() {
    if (resetPending) {
      resetPending = false
      chargerDisconnectedPopup?.dismissSafely()

      // attach callback
      DeviceConnectionHelper.getInstance().findConnection(chargerDevice)?.takeIf { ::topFlowCallback.isInitialized }?.let {
        attachWriteCallback(it, topFlowCallback)
      }
    }
  }

  private fun handleChargerDisconnected() {
    handler.post { showChargerDisconnectedPopup() }
  }

  private fun showChargerDisconnectedPopup() {
    resetPending = true
    // With no current activity, resetPending is still set but no popup is created, so a later
    // ready event only reattaches the callback.
    ManagersHelper.getCurrentActivity()?.let {
      chargerDisconnectedPopup = PopupDialogs.PopupBuilder()
        .setTag("CHARGER_DISCONNECTED_DURING_HOLDER_RESET_POPUP")
        .setCallback { dismissChargerDisconnectedPopup() }
        .show(it)
    }
  }

  private fun dismissChargerDisconnectedPopup() {
    chargerDisconnectedPopup?.dismissSafely()
  }

  private fun handleHolderReady() {
    handler.post { completeHolderReady() }
  }

  private fun completeHolderReady() {
    if (resetPending) {
      resetPending = false
      holderEjectedPopup?.dismissSafely()

      // attach callback
      DeviceConnectionHelper.getInstance().findConnection(chargerDevice)?.takeIf { ::topFlowCallback.isInitialized }?.let {
        attachWriteCallback(it, topFlowCallback)
      }
    }
  }

  private fun handleHolderUnplugged() {
    handler.post { showHolderEjectedPopup() }
  }

  private fun showHolderEjectedPopup() {
    resetPending = true
    ManagersHelper.getCurrentActivity()?.let {
      holderEjectedPopup = PopupDialogs.PopupBuilder()
        .setTag("HOLDER_EJECTED_DURING_HOLDER_RESET_POPUP")
        .setCallback { dismissHolderEjectedPopup() }
        .show(it)
    }
  }

  private fun dismissHolderEjectedPopup() {
    holderEjectedPopup?.dismissSafely()
  }

  @Deprecated("in 5x application not presetn methods get and set Charger time Epoch if needed return logic set epoch see in commit")
  private fun isLegacyHolder(): Boolean {
    chargerDevice.device?.let {
      return when {
        it.devicePlatform === DevicePlatform.HOLDER_3_0_CORTEZ -> true
        it.devicePlatform === DevicePlatform.HOLDER_3_0_SOYUZ -> !Version(it.softwareRevision)
          .isAtLeast("10.4.0")
        else -> false
      }
    }
    return false
  }

  override fun onChargeInfo(holderState: DeviceCharInfo.HolderState) {
    // Only UNPLUGGED and READY_TO_USE affect the reset. Other holder states leave resetPending and
    // the popups unchanged.
    when (holderState) {
      DeviceCharInfo.HolderState.UNPLUGGED -> handleHolderUnplugged()
      DeviceCharInfo.HolderState.READY_TO_USE -> handleHolderReady()
      else -> {}
    }
  }

  override fun onStateUpdate(sdkConnectionState: Connection.ConnectionState) {}

  override fun onStateChanged(state: com.brarera.iqossdk.connection.ConnectionState?, connectionType: ConnectionType?) {
    // Other states, including null, match neither branch and are ignored.
    if (state == com.brarera.iqossdk.connection.ConnectionState.STATE_DISCONNECTED) {
      handleChargerDisconnected()
    } else if (state == com.brarera.iqossdk.connection.ConnectionState.STATE_READY_TO_USE) {
      handleChargerReady()
    }
  }

  override fun onConnectionState(sdkConnectionState: Connection.ConnectionState) {}

  fun attachWriteCallback(deviceConnection: Connection, iqosWriteCallback: BooleanResultCallback) {
    // When the connection has no uamApi, nothing is sent and the callback is never invoked.
    deviceConnection.uamApi?.acknowledgeReset(iqosWriteCallback)
  }
}
