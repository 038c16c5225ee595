package com.brarera.iqos.helpers.device_connection

import app.ui.flow.ChargerPairing
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device.DeviceStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tracks the connection state of each registered charger by serial number and reacts to
 * [ChargerPairing] events of the tracked chargers.
 *
 * - `HOLDER_REGISTERED_AND_ASSETS_RECEIVED` / `HOLDER_LINKED`: set the flag, then start the charger
 *   connection once both flags are set, the connection is started or ready, both devices are
 *   registered (or proceeded without registration) and the holder connection was not started yet.
 * - `READ_HOLDER_CODENTIFY_SUCCESS`: set the flag and report the attached holder when the connection
 *   is started or ready and the charger is registered.
 * - `START_CHARGER_CONNECT_TO_IOT`: set the flag, then check the registered holder through
 *   `DeviceConnectionManager`, or else report the attached holder as above.
 * - `FAILED`, `HOLDER_UNLINKED`, `SUCCESS`, `CANCEL`: reset the flags, forget the charger and
 *   dispose the subscription once no charger is tracked.
 */
internal object DeviceConnectionService {
  private val tag = DeviceConnectionService::class.java.simpleName
  /**
   * Keyed by charger serial number. registerCharger locks this map so the check and the insert
   * happen as one step.
   */
  private val connectionStates =
    Collections.synchronizedMap(HashMap<String, ConnectionStatusData>())
  /**
   * One subscription serves every tracked charger. Subscribing again replaces it, and clearing the
   * last tracked charger disposes it.
   */
  private var subscription: Disposable? = null

  /**
   * Marks the holder of the tracked charger as linked.
   * */
  fun markHolderLinked(chargerSerialNumber: String) {
    // Does nothing for a serial that was never registered or has already been cleared.
    connectionStates[chargerSerialNumber]?.holderLinked?.set(true)
  }

  fun registerCharger(chargerSerialNumber: String) {
    synchronized(connectionStates) {
      // Registering a serial that is already tracked keeps its flags and subscription as they are.
      if (!connectionStates.containsKey(chargerSerialNumber)) {
        connectionStates[chargerSerialNumber] = ConnectionStatusData()
        subscribeToEvents()
      }
    }
  }

  /**
   * Resetting clears the flags on any reference still held, not only on the map entry.
   */
  private fun clearConnection(connectionStatus: ConnectionStatusData, serial: String) {
    connectionStatus.reset()
    synchronized(connectionStates) {
      connectionStates.remove(serial)
      if (connectionStates.isEmpty()) disposeSubscription()
    }
  }

  private fun startChargerConnection(charger: ChargerDevice, status: ConnectionStatusData) {
    val isStartChargerRequested = status.chargerConnectionStarted.get()

    // The charger counts as started once START_CHARGER_CONNECT_TO_IOT was seen, or when it reports
    // a ready or secondary connection.
    val isAttachedIndicatorFulfilled = isStartChargerRequested ||
      charger.isConnectionReady ||
      charger.isSecondaryConnected

    // Both HOLDER_LINKED and HOLDER_REGISTERED_AND_ASSETS_RECEIVED call this, so the connection
    // starts on whichever of the two arrives last, provided the charger counts as started.
    if (!isAttachedIndicatorFulfilled ||
      !status.holderRegisteredAndAssetsReceived.get() ||
      !status.holderLinked.get()
    ) {
      return
    }

    val isChargerRegistered = charger.status == DeviceStatus.REGISTERED ||
      UserSettings.getInstance()
        .isProceededWithoutRegistration(charger.serialNumber)

    val holder = charger.device
    // A charger with no holder never starts the holder connection.
    val isHolderRegistered = holder != null &&
      (holder.status == DeviceStatus.REGISTERED ||
        UserSettings.getInstance()
          .isProceededWithoutRegistration(holder.serialNumber))

    // This flag blocks a second notifyPendingConnect until the charger is cleared.
    if (isChargerRegistered && isHolderRegistered && !status.holderConnectionStarted.get()) {
      status.holderConnectionStarted.set(true)
      DeviceConnectionHelper.getInstance()
        .let { it.notifyPendingConnect(it.findConnection(charger), charger) }
    }
  }

  private fun stopHolderConnection(charger: ChargerDevice, status: ConnectionStatusData) {
    // Nothing is reported before READ_HOLDER_CODENTIFY_SUCCESS, even when the other checks pass.
    if (status.readHolderCodentifySuccess.get()) {
      val isConnectionReady = status.chargerConnectionStarted.get() ||
        charger.isConnectionReady ||
        charger.isSecondaryConnected

      if (isConnectionReady &&
        (charger.status == DeviceStatus.REGISTERED || UserSettings.getInstance()
          .isProceededWithoutRegistration(charger.serialNumber))
      ) DeviceConnectionHelper.getInstance().checkHolderRegistration(charger)
    }
  }

  /**
   * Locks the service object, not the map, so events are handled one at a time.
   */
  @Synchronized
  private fun handleEvent(event: ChargerPairing, charger: ChargerDevice, status: ConnectionStatusData?) {
    // A null status means the charger was cleared after the filter let its event through, and the
    // event is ignored.
    status?.let {
      val currentCharger =
        ChargerDeviceStorage.getInstance().getDeviceCopy(charger.serialNumber) ?: run {
          // the charger is not stored: only the end of the pairing resets its connection statuses
          when (event.state) {
            ChargerPairing.PairingStep.FAILED,
            ChargerPairing.PairingStep.HOLDER_UNLINKED,
            ChargerPairing.PairingStep.SUCCESS,
            ChargerPairing.PairingStep.CANCEL -> {
              clearConnection(status, charger.serialNumber)
              return
            }

            else -> return
          }
      }

      when (event.state) {
        ChargerPairing.PairingStep.HOLDER_REGISTERED_AND_ASSETS_RECEIVED -> {
          status.holderRegisteredAndAssetsReceived.set(true)
          startChargerConnection(currentCharger, status)
        }

        ChargerPairing.PairingStep.READ_HOLDER_CODENTIFY_SUCCESS -> {
          status.readHolderCodentifySuccess.set(true)
          stopHolderConnection(currentCharger, status)
        }

        ChargerPairing.PairingStep.HOLDER_LINKED -> {
          status.holderLinked.set(true)
          startChargerConnection(currentCharger, status)
        }

        ChargerPairing.PairingStep.START_CHARGER_CONNECT_TO_IOT -> {
          status.chargerConnectionStarted.set(true)
          val holder = currentCharger.device

          // in registered case -> we call DeviceConnectionManager `checkRegisteredHolder`
          if (holder?.status == DeviceStatus.REGISTERED ||
            UserSettings.getInstance()
              .isProceededWithoutRegistration(currentCharger.holderSerialNumber)
          ) {
            DeviceConnectionManager2.getInstance().checkRegisteredHolder(
              currentCharger.holderCodeIdentify, currentCharger
            )
          } else {
            stopHolderConnection(currentCharger, status)
          }
        }

        ChargerPairing.PairingStep.FAILED,
        ChargerPairing.PairingStep.HOLDER_UNLINKED,
        ChargerPairing.PairingStep.SUCCESS,
        ChargerPairing.PairingStep.CANCEL -> {
          clearConnection(status, currentCharger.serialNumber)
        }

        else -> {}
      }
    }
  }

  private fun subscribeToEvents() {
    // Disposing first keeps a single live subscription.
    disposeSubscription()
    // Filtering and handling run on the main thread because they come after observeOn.
    subscription = IQOSApplication.getInstance()
      .rxBus
      .observe(ChargerPairing::class.java)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .filter { hasTrackedCharger(it) }
      .subscribe { onEvent(it) }
  }

  private fun disposeSubscription() {
    subscription.also {
      if (it != null && !it.isDisposed) it.dispose()
    }
  }

  private fun hasTrackedCharger(event: ChargerPairing): Boolean {
    for (serial in connectionStates.keys) {
      // An event without a charger never matches, because every key is a non-null serial.
      if (serial == event.charger?.serialNumber) {
        return true
      }
    }
    return false
  }

  private fun onEvent(event: ChargerPairing) {
    event.charger?.let { charger ->
      handleEvent(event, charger, connectionStates[charger.serialNumber])
    }
  }

  /**
   * All flags start false. AtomicBoolean keeps Object equality, so two instances are equal only
   * when they share the same flag objects.
   */
  data class ConnectionStatusData(
    val holderLinked: AtomicBoolean = AtomicBoolean(),
    val readHolderCodentifySuccess: AtomicBoolean = AtomicBoolean(),
    val chargerConnectionStarted: AtomicBoolean = AtomicBoolean(),
    val holderConnectionStarted: AtomicBoolean = AtomicBoolean(),
    val holderRegisteredAndAssetsReceived: AtomicBoolean = AtomicBoolean()
  ) {
    fun reset() {
      chargerConnectionStarted.set(false)
      holderRegisteredAndAssetsReceived.set(false)
      holderLinked.set(false)
      holderConnectionStarted.set(false)
      readHolderCodentifySuccess.set(false)
    }
  }
}
