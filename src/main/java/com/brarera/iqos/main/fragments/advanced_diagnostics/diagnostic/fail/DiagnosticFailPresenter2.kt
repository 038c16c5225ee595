/*
 * Watches one charger device's connection while the failure dialog is resumed and turns connection
 * events into hideProgress or showFailure calls on the app thread. onReport picks the device,
 * preferring the stored copy, logs an analytics event and marks the diagnostic screen as open.
 * onResume registers the listeners and onPause removes the same ones. The connected flag is
 * written by the cached-state listener and read when the device becomes ready to use. The
 * navigation methods open the device list, contact-us or a diagnostic screen chosen from the
 * device's state.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.fail

import app.analytics.AnalyticsTracker
import app.nav.bottom.BottomNavItem
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper
import com.brarera.iqos.helpers.device_connection.DeviceConnectionManager2
import com.brarera.iqos.helpers.device_connection.NoOpDeviceListener
import com.brarera.iqos.helpers.network.ConnectionStateManager
import com.brarera.iqos.main.analytics.firebase.events.DeviceAdp2FailedEvent
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.viewpresenter.BasePresenter
import com.brarera.iqossdk.connection.Connection
import com.brarera.iqossdk.connection.ConnectionState
import com.brarera.iqossdk.connection.ConnectionType
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo
import java.util.concurrent.atomic.AtomicBoolean

class DiagnosticFailPresenter2(view: DiagnosticFailView) : BasePresenter<DiagnosticFailView>(view), DiagnosticFailPresenter, ConnectionStateManager.ConnectionListener {

    /**
     * Assigned only in onReport; onResume, onPause and onContactSupport read it, so onReport must
     * have found a device before they run.
     */
    lateinit var chargerDevice: ChargerDevice
    /**
     * Starts false and is reset in onDestroy; handleReadyToUse reports failure whenever it is
     * false.
     */
    private val connected = AtomicBoolean(false)
    private val deviceListener = createDeviceListener()
    private val connectionListener = createConnectionListener()
    private val holderListener = createHolderListener()
    /**
     * Null until the first onStateChanged, so onStateUpdate ignores connected updates until a
     * USB_DEVICE_CONNECTION type has been reported.
     */
    private var connectionType: ConnectionType? = null

    private fun createConnectionListener() = object : DeviceConnectionHelper.StateCallback {
        override fun onStateUpdate(sdkConnectionState: Connection.ConnectionState) {
            if (sdkConnectionState.isConnected && connectionType == ConnectionType.USB_DEVICE_CONNECTION) {
                handleReadyToUse()
            }
        }

        override fun onStateChanged(connectionState: ConnectionState, connectionType: ConnectionType) {
            this@DiagnosticFailPresenter2.connectionType = connectionType
            handleConnectionState(connectionState, connectionType)
        }
    }

    private fun createDeviceListener() = object : NoOpDeviceListener() {
        override fun onCachedStateChanged(connection: Connection, state: Connection.ConnectionState) {
            // True only while the cached state is connected (connected or paired). Any other
            // state clears it.
            connected.set(state.isConnected)
        }
    }

    private fun createHolderListener() = object : DeviceConnectionHelper.ChargeInfoCallback {
        override fun onChargeInfo(holderState: DeviceCharInfo.HolderState) {
            // Failure is shown only when the holder reports UNPLUGGED while the device is active;
            // other holder states are ignored.
            if (holderState == DeviceCharInfo.HolderState.UNPLUGGED && chargerDevice.isActive) {
                runOnAppThread {
                    presenter.showFailure()
                }
            }
        }

        override fun onConnectionState(sdkConnectionState: Connection.ConnectionState) {
            if (sdkConnectionState.isConnected) {
                runOnAppThread {
                    presenter.showFailure()
                }
            }
        }
    }

    private fun handleConnectionState(connectionState: ConnectionState, connectionType: ConnectionType) {
        // Only CONNECTED, READY_TO_USE and DISCONNECTED act; every other state falls through to
        // the empty branch.
        when (connectionState) {
            ConnectionState.STATE_CONNECTED -> handleConnected(connectionType)
            ConnectionState.STATE_READY_TO_USE -> handleReadyToUse()
            ConnectionState.STATE_DISCONNECTED -> {
                runOnAppThread {
                    presenter.showFailure()
                }
            }
            else -> {
            }
        }
    }

    private fun handleConnected(connectionType: ConnectionType) {
        runOnAppThread {
            presenter.hideProgress()
        }
        if (connectionType == ConnectionType.USB_DEVICE_CONNECTION) {
            // For USB connections the device is also paired here; other connection types only hide
            // progress.
            DeviceConnectionManager2.getInstance().pairDevice(chargerDevice)
        }
    }

    private fun handleReadyToUse() {
        // Example: READY_TO_USE arrives while the last cached state was not connected, so
        // connected is false and showFailure runs; if it was connected, nothing happens.
        if (!connected.get()) {
            runOnAppThread {
                presenter.showFailure()
            }
        }
    }

    override fun setConnected(connected: Boolean) {
        if (connected) {
            runOnAppThread {
                presenter.hideProgress()
            }
        } else {
            runOnAppThread {
                presenter.showFailure()
            }
        }
    }

    override fun onContactSupport() {
        // No connection leads to DIAGNOSTIC_DEVICE_CONNECTION; a connection on a supported
        // platform with a null device leads to DIAGNOSTIC_NO_HOLDER; any other connection leads to
        // RUNNING_DIAGNOSTIC.
        val connection = findConnection(chargerDevice)
        if (connection != null) {
            val device = chargerDevice.device
            navigateForDevice(
                if (chargerDevice.isSupportedPlatform && device == null) "DIAGNOSTIC_NO_HOLDER" else "RUNNING_DIAGNOSTIC")
        } else {
            navigateForDevice("DIAGNOSTIC_DEVICE_CONNECTION")
        }
    }

    override fun onRetry() {
        // Queues the device list, then opens contact-us under the More tab; pressBack and onHelp
        // only queue the device list.
        openScreenDeferred("DEVICE_LIST")
        openTab(BottomNavItem.NAVIGATION_MORE, "CONTACT_US")
    }

    override fun pressBack() {
        openScreenDeferred("DEVICE_LIST")
    }

    override fun onReport() {
        val device = observeDeviceInfo().orElse(null) as ChargerDevice?
        if (device != null) {
            // A stored copy with the same serial number wins over the observed device. The event
            // is logged only when a device was found, but the open flag is set either way.
            val storedDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(device.serialNumber)
            if (storedDevice != null) {
                chargerDevice = storedDevice
            } else {
                chargerDevice = device
            }
            AnalyticsTracker.getInstance().trackEvent(DeviceAdp2FailedEvent(chargerDevice))
        }
        AppPreferences.getInstance().setDiagnosticScreenOpen(true)
    }

    override fun onHelp() {
        openScreenDeferred("DEVICE_LIST")
    }

    override fun onDestroy() {
        AppPreferences.getInstance().setDiagnosticScreenOpen(false)
        connected.set(false)
    }

    override fun onPause() {
        setActivityCallback(null)
        ConnectionStateManager.getInstance().removeListener(this)
        DeviceConnectionHelper.getInstance().removeListener(deviceListener)
        // Removals mirror onResume, and the charge-info removal uses the same isSupportedPlatform
        // check so that add and remove stay paired.
        DeviceConnectionHelper.getInstance().removeStateCallback(chargerDevice, connectionListener)

        if (chargerDevice.isSupportedPlatform) {
            DeviceConnectionHelper.getInstance().removeChargeInfoCallback(chargerDevice, holderListener)
        }
    }

    override fun onResume() {
        // An empty callback is set while resumed and cleared with null in onPause.
        setActivityCallback {
        }
        ConnectionStateManager.getInstance().addListener(this)
        DeviceConnectionHelper.getInstance().addListener(deviceListener)
        DeviceConnectionHelper.getInstance().addStateCallback(chargerDevice, connectionListener)

        if (chargerDevice.isSupportedPlatform) {
            DeviceConnectionHelper.getInstance().addChargeInfoCallback(chargerDevice, holderListener)
        }
    }
}
