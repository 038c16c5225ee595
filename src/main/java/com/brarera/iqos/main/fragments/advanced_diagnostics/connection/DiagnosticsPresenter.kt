/*
 * Runs a diagnostics connection screen for a charger device. While the screen is resumed it
 * registers three listeners with the shared DeviceConnectionHelper and reacts to their events: it
 * shows progress and pairs over USB, shows an error, or moves on to the about-diagnostic screen.
 * Each listener added in onResume is removed in onPause using the same filters. Two fields are
 * shared between the handlers and decide whether diagnostics start: the connected flag, written by
 * the cached-state listener, and the last connection type, written by the state callback.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.connection

import android.os.Bundle
import app.analytics.AnalyticsTracker
import com.annimon.stream.Optional
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper
import com.brarera.iqos.helpers.device_connection.DeviceConnectionManager2
import com.brarera.iqos.helpers.device_connection.NoOpDeviceListener
import com.brarera.iqos.main.analytics.firebase.events.DeviceAdp2ConnectEvent
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqos.viewpresenter.BasePresenter
import com.brarera.iqossdk.connection.Connection
import com.brarera.iqossdk.connection.ConnectionState
import com.brarera.iqossdk.connection.ConnectionType
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

class DiagnosticsPresenter
constructor(
        view: ConnectionView
) : BasePresenter<ConnectionView>(view), ConnectionPresenter {

    // Set by onStateChanged and null until the first such report, so checkUsbCharger does nothing
    // before then.
    private var connectionType: ConnectionType? = null
    // Mirrors the helper's cached connection state. While true, startDiagnosticsIfNotConnected
    // returns without navigating. onDestroy resets it to false.
    private val connected = AtomicBoolean(false)

    private val deviceConnectionListener = object : NoOpDeviceListener() {
        override fun onCachedStateChanged(connection: Connection, state: Connection.ConnectionState) {
            connected.set(state.isConnected)
        }
    }

    private val connectionListener = object : DeviceConnectionHelper.StateCallback {

        // An SDK update matters only when it reports connected, and then only over USB (see
        // checkUsbCharger).
        override fun onStateUpdate(sdkConnectionState: Connection.ConnectionState) {
            handleSdkConnected(sdkConnectionState)
        }

        override fun onStateChanged(connectionState: ConnectionState, connectionType: ConnectionType) {
            // Stored before handling so that later onStateUpdate calls can check the type.
            this@DiagnosticsPresenter.connectionType = connectionType
            handleConnectionState(connectionState, connectionType)
        }
    }

    private val holderListener = object : DeviceConnectionHelper.ChargeInfoCallback {

        override fun onChargeInfo(holderState: DeviceCharInfo.HolderState) {
            handleHolderState(holderState)
        }

        override fun onConnectionState(sdkConnectionState: Connection.ConnectionState) {
            // A connected state from the charge-info channel starts diagnostics without checking
            // the connection type or the connected flag.
            handleSdkReady(sdkConnectionState)
        }
    }

    override fun onStart() {
        // The activity callback routes back to disconnect, which opens the device list. onStop
        // detaches it again.
        attachCallback { disconnect() }
    }

    override fun onStop() {
        setActivityCallback(null)
    }

    override fun onResume() {
        // Each listener added here has a matching removal in onPause, so callbacks arrive only
        // between resume and pause.
        DeviceConnectionHelper.getInstance().addListener(deviceConnectionListener)
        subscribeConnectionChanges()
        subscribeHolderChanges()
    }

    override fun onPause() {
        DeviceConnectionHelper.getInstance().removeListener(deviceConnectionListener)
        unsubscribeConnections()
        unsubscribeHolders()
    }

    override fun onDestroy() {
        AppPreferences.getInstance().isDiagnosticScreenOpen = false
        connected.set(false)
    }

    // Registers the state callback only when the observed device is a ChargerDevice. Any other
    // device, or an empty Optional, registers nothing.
    private fun subscribeConnectionChanges() {
        observeDeviceInfo()
                .filter { device -> device is ChargerDevice }
                .map { device -> device as ChargerDevice }
                .ifPresent({ device: ChargerDevice -> DeviceConnectionHelper.getInstance().addStateCallback(device, connectionListener) })
    }

    // Also requires a supported platform, so holder events are subscribed only for those chargers.
    private fun subscribeHolderChanges() {
        observeDeviceInfo()
                .filter { device -> device is ChargerDevice }
                .map { device -> device as ChargerDevice }
                .filter { device -> device.isSupportedPlatform() }
                .ifPresent({ device: ChargerDevice -> DeviceConnectionHelper.getInstance().addChargeInfoCallback(device, holderListener) })
    }

    // Repeats the filters of subscribeConnectionChanges so that the removal targets the same
    // device that was registered.
    private fun unsubscribeConnections() {
        observeDeviceInfo()
                .filter { device -> device is ChargerDevice }
                .map { device -> device as ChargerDevice }
                .ifPresent({ device: ChargerDevice -> DeviceConnectionHelper.getInstance().removeStateCallback(device, connectionListener) })
    }

    private fun unsubscribeHolders() {
        observeDeviceInfo()
                .filter { device -> device is ChargerDevice }
                .map { device -> device as ChargerDevice }
                .filter { device -> device.isSupportedPlatform() }
                .ifPresent({ device: ChargerDevice -> DeviceConnectionHelper.getInstance().removeChargeInfoCallback(device, holderListener) })
    }

    private fun startDiagnosticsIfNotConnected() {
        if (connected.get()) {
            return
        }
        startDiagnostics()
    }

    private fun handleConnectionState(connectionState: ConnectionState, connectionType: ConnectionType?) {
        // For example, STATE_CONNECTED with USB_DEVICE_CONNECTION shows progress and then pairs.
        // STATE_CONNECTED over any other type only shows progress. States not listed are ignored.
        when (connectionState) {
            ConnectionState.STATE_READY_TO_USE -> startDiagnosticsIfNotConnected()
            ConnectionState.STATE_CONNECTED -> handleUsbConnection(connectionType)
            ConnectionState.STATE_DISCONNECTED -> presenter.showError()
            else -> {
                // Nothing to do
            }
        }
    }

    private fun handleUnplugged() {
        // Only an active device starts diagnostics. An empty Optional yields null, which is not
        // equal to true and is skipped.
        if (observeDeviceInfo().orElse(null)?.isActive() == true) {
            startDiagnostics()
        }
    }

    private fun handleHolderState(holderState: DeviceCharInfo.HolderState) {
        when (holderState) {
            DeviceCharInfo.HolderState.UNPLUGGED -> handleUnplugged()
            else -> {
                // Nothing to do
            }
        }
    }

    private fun handleSdkConnected(sdkConnectionState: Connection.ConnectionState) {
        if (sdkConnectionState.isConnected) checkUsbCharger()
    }

    private fun handleSdkReady(sdkConnectionState: Connection.ConnectionState) {
        if (sdkConnectionState.isConnected) restartDiagnostics()
    }

    private fun restartDiagnostics() {
        startDiagnostics()
    }

    private fun startDiagnostics() {
        // The view's error state is shown first, then navigation to the about-diagnostic screen
        // follows and this screen is dismissed.
        presenter.showError()
        showAboutDiagnostic()
    }

    private fun handleUsbConnection(usbConnectionType: ConnectionType?) {
        presenter.showProgress()
        if (usbConnectionType == ConnectionType.USB_DEVICE_CONNECTION) {
            // The observed device is cast to ChargerDevice and handed to the pairing manager.
            DeviceConnectionManager2.getInstance().pairDevice(observeDeviceInfo().orElse(null) as ChargerDevice)
        }
    }

    private fun checkUsbCharger() {
        if (connectionType == ConnectionType.USB_DEVICE_CONNECTION) {
            startDiagnosticsIfNotConnected()
        }
    }

    override fun startScan() {
        val bundle = Bundle()
        // The current device is put under the key "device" so the resolution screen receives it.
        bundle.putSerializable("device", observeDeviceInfo().orElse(null) as Serializable)
        navigateToWithBundle("DIAGNOSTIC_RESOLUTION", bundle)
        // The dismiss call runs through runOnAppThread after navigation has been requested.
        runOnAppThread { presenter.dismiss() }
    }

    override fun connect() {
        // onDestroy clears this flag again, so it stays true only while this presenter is alive
        // after connect.
        AppPreferences.getInstance().isDiagnosticScreenOpen = true

        // The device name comes either from the configured entry or from the name map keyed by device model
        if (ConfigManager.getInstance()?.isConfigEntryEnabled() == true) {
            ConfigManager.getInstance().getConfigEntry()?.getValue()?.let {
                runOnAppThread { presenter.showDeviceName(it) }
            }
        } else {
            val device = observeDeviceInfo().orElse(null) as ChargerDevice?
            ConfigManager.getInstance().getFeatureConfig()?.getNameMap()?.get(DeviceSupportRules.getModelCode(device?.getDevicePlatform()))?.let {
                runOnAppThread { presenter.showDeviceName(it) }
            }
        }

        // The analytics event is tracked only when a device is observed, and that device is cast
        // to ChargerDevice for the event.
        val device = observeDeviceInfo().orElse(null) as Device?
        if (device != null) {
            AnalyticsTracker.getInstance().trackEvent(DeviceAdp2ConnectEvent(device as ChargerDevice))
        }
    }

    override fun disconnect() {
        // Opens the device list through a deferred open. onStart's activity callback also calls
        // this.
        openScreenDeferred("DEVICE_LIST")
    }

    private fun showAboutDiagnostic() {
        val bundle = Bundle()
        bundle.putSerializable("device", observeDeviceInfo().orElse(null) as Serializable)
        navigateToWithBundle("ABOUT_DIAGNOSTIC", bundle)
        runOnAppThread { presenter.dismiss() }
    }

    companion object {
        /**
         * Returned by getTag and holds the simple class name of this presenter.
         */
        private val TAG = DiagnosticsPresenter::class.java.simpleName

        fun getTag(): String = TAG
    }
}
