/*
 * Scans over BLE for a charger to pair, collects the reported connections, and hands the chosen
 * one to the shared PairingHandler flow. startPairing registers this object with
 * DeviceConnectionHelper and starts a scan with a 45 s countdown. addConnection filters incoming
 * connections by config flags into foundDevices. Every 3 s a tick either reports several devices,
 * stops the scan as allowed, or asks the BLE service to pair one under a timeout. When a queued
 * connection reaches STATE_PAIRED, onConnectionChanged passes it to handleConnectedDevice and
 * stops pairing; stopPairing undoes listener, scan, countdown and posted timeouts.
 */
package com.brarera.iqos.helpers.device_connection.pairing.ble;

import events.AnalyticsEvent;
import events.PairingEventType;

import android.os.CountDownTimer;
import android.os.Handler;

import app.analytics.AnalyticsTracker;

import app.transport.bus.BusTransport.ChannelType;

import com.brarera.iqos.helpers.Logger.MessageLogger.WorkManagerLogger;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionManager2;
import com.brarera.iqos.helpers.device_connection.pairing.PairingCallback;
import com.brarera.iqos.helpers.device_connection.pairing.PairingHandler;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.main.analytics.firebase.events.AppNotificationEvent;
import com.brarera.iqos.main.analytics.firebase.events.DevicePairingEvent;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceDaoHelper;
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore;
import com.brarera.iqos.reader.storage.objects.device.ChargerDeviceRealm;
import com.brarera.iqos.reader.storage.objects.device.PendingChargerDeviceRealm;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ble.service.BLEService;
import com.brarera.iqossdk.connection.manager.ConnectionManager;
import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BlePairingHandler extends PairingHandler {


    private static final String TAG3 = "f";
    /**
     * Length of the scan window. If no tick cancels the countdown first, onFinish reports that no
     * device was found.
     */
    private static final long timeoutMs = 45000;
    /**
     * Delay before a posted pairing request is declared timed out; onDevicePaired and stopPairing
     * remove the posted task.
     */
    private static final long retryTimeoutMs = 45000;
    /**
     * Tick spacing of the countdown, so a 45 000 ms window gives about 15 checks of foundDevices.
     */
    private static final long tickIntervalMs = 3000;
    /**
     * Connections accepted by addConnection since the last startPairing. The synchronized wrapper
     * makes each add, read and contains call atomic.
     */
    private final List<Connection> foundDevices = Collections.synchronizedList(new ArrayList<Connection>());
    /**
     * Set on each tick to whether startPairing got a non-empty address; onConnectionChanged reads
     * it so that more than one found device can be accepted.
     */
    private final AtomicBoolean hasTargetAddress = new AtomicBoolean(false);
    /**
     * Address passed to startPairing; an empty value means any single found device may be paired.
     */
    private String targetAddress = "";
    private final CountDownTimer timer;
    /**
     * Posts and clears the pairing timeout. The no-argument Handler binds to the constructing
     * thread's Looper, so this object must be built on a thread that has one.
     */
    private final Handler handler = new Handler();

    public BlePairingHandler(PairingCallback callback) {
        setCallback(callback);
        timer = new CountDownTimer(timeoutMs, tickIntervalMs) {

            @Override
            public void onFinish() {
                // Scanning stops and listeners are removed before the no-device result is
                // reported.
                stopPairing();
                AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(PairingEventType.NO_DEVICE_FOUND));
                AnalyticsTracker.Companion.getInstance().trackEvent(new AppNotificationEvent(AppNotificationEvent.NotificationType.DEVICE_NOT_FOUNDED));
                callback.onNoDeviceFound();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks do nothing until at least one connection has been accepted.
                if (!foundDevices.isEmpty()) {
                    Connection device = selectDevice(foundDevices);
                    hasTargetAddress.set(!targetAddress.isEmpty());
                    // Without a target address, two or more candidates cannot be told apart, so
                    // the scan ends and the multiple-devices result is reported.
                    if (foundDevices.size() > 1 && !hasTargetAddress.get()) {
                        stopPairing();
                        AnalyticsTracker.Companion.getInstance().trackEvent(new AppNotificationEvent(AppNotificationEvent.NotificationType.MULTIPLY_DEVICE_FOUND));
                        AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(PairingEventType.MULTIPLE_DEVICE_FOUND));
                        callback.onMultipleDevicesFound();
                    } else {
                        if (!hasTargetAddress.get()) {
                            // With no target address, the first and only found connection is the
                            // one to pair.
                            device = foundDevices.get(0);
                        }
                        if (device != null) {
                            // Counts as allowed only when YAP is not disabled,
                            // ConnectionStateManager reports offline, and the connection manager
                            // accepts the device as compatible. The callback receives the result
                            // either way.
                            boolean pairingAllowed = !ConfigManager.getInstance().isYapDisabled() && !ConnectionStateManager.getInstance().isOnline() && DeviceConnectionManager2.getInstance().isCompatibleDevice(device, null);
                            callback.onPairingAllowed(pairingAllowed);
                            WorkManagerLogger.INSTANCE.debug("BLE device found device address:" + device.getAddress() + "device name:" + device.getDeviceId(), ChannelType.INTERNAL);
                            final Connection deviceToPair = device;
                            if (pairingAllowed) {
                                // When allowed, scanning and the countdown stop and nothing
                                // further is requested here.
                                stopPairing();
                                timer.cancel();
                            } else {
                                // Otherwise the scan stops, a failure timeout is posted 45 s out,
                                // the BLE service is asked to pair the address, and the countdown
                                // is cancelled so onFinish does not also fire.
                                stopConnecting();
                                handler.postDelayed(() -> handleTimeout(deviceToPair), retryTimeoutMs);
                                WorkManagerLogger.INSTANCE.debug("Pairing requested device address:" + device.getAddress(), ChannelType.INTERNAL);
                                ConnectionManager.getInstance().withBleService(bleService -> {
                                    disconnectDevice(deviceToPair, bleService);
                                });
                                timer.cancel();
                            }
                        }
                    }
                }
            }

            // Runs from the posted task when onDevicePaired did not clear it in time. It tracks
            // timeout analytics and goes through onPairingFailed, which forgets the address and
            // reports an error.
            private void handleTimeout(Connection device) {
                WorkManagerLogger.INSTANCE.debug("The device pairing failed address:" + device.getAddress(), ChannelType.INTERNAL);
                AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(PairingEventType.PAIRING_TIMEOUT));
                AnalyticsTracker.Companion.getInstance().trackEvent(new AppNotificationEvent(AppNotificationEvent.NotificationType.PAIRING_FAILED));
                onPairingFailed(device.getAddress());
            }

            // Asks the BLE service to pair the given address.
            private static void disconnectDevice(Connection deviceToPair, BLEService bleService) {
                bleService.pairDevice(deviceToPair.getAddress());
            }
        };
    }

    private Connection selectDevice(List<Connection> foundDevices) {
        return targetAddress.isEmpty() ? null : null;
    }

    /**
     * Removes a stored charger. Without a BLE address it is saved as a pending charger when
     * removal reports success; with an address, the connection helper forgets it. Null input does
     * nothing.
     */
    public void rememberDevice(ChargerDevice device) {
        if (device != null) {
            ChargerDeviceDaoHelper.INSTANCE.removeCharger(new ChargerDeviceRealm(device));
            if (device.getAddress() == null || device.getAddress().isEmpty()) {
                if (ChargerDeviceDaoHelper.INSTANCE.removeCharger(new ChargerDeviceRealm(device))) {
                    PendingChargerStore.getInstance().save(new PendingChargerDeviceRealm(device));
                }
            } else {
                DeviceConnectionHelper.getInstance().forgetDevice(device.getAddress());
            }
        }
    }

    public boolean isDeviceQueued(Connection connection) {
        return foundDevices.contains(connection);
    }

    /**
     * Resets the found devices and the target, registers for connection events, and starts
     * scanning.
     */
    public void startPairing(String deviceAddress) {
        callback.onScanStarted();
        foundDevices.clear();
        targetAddress = deviceAddress;
        DeviceConnectionHelper.getInstance().addListener(this);
        ConnectionManager.getInstance().withBleService(bleService -> {
            startScanning(bleService);
        });
    }

    /**
     * Can run more than once: it removes the listener, stops any running scan, cancels the
     * countdown and clears every posted timeout.
     */
    public void stopPairing() {
        DeviceConnectionHelper.getInstance().removeListener(this);
        ConnectionManager.getInstance().withBleService(bleService -> {
            releaseScanService(bleService);
        });
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The countdown starts only together with a new scan, so a second startPairing during a
     * running scan does not restart it.
     */
    private void startScanning(BLEService bleService) {
        if (!bleService.isScanning()) {
            bleService.startScan();
            timer.start();
        }
    }

    /**
     * Called from prepareDevice; clearing posted callbacks cancels a pending pairing timeout.
     */
    @Override
    protected void onDevicePaired(ChargerDevice device) {
        handler.removeCallbacksAndMessages(null);
        AnalyticsTracker.Companion.getInstance().trackEvent(new DevicePairingEvent(DevicePairingEvent.PairingAction.PAIRED, device));
    }

    /**
     * Forgets the address when one is given, then reports an error even when the address is null
     * or empty.
     */
    @Override
    protected void onPairingFailed(String deviceAddress) {
        if (deviceAddress != null && !deviceAddress.isEmpty()) {
            DeviceConnectionHelper.getInstance().forgetDevice(deviceAddress);
        }
        callback.onPairingError();
    }


    private static void releaseScanService(BLEService bleService) {
        if (bleService.isScanning()) {
            bleService.stopScan();
        }
    }

    /**
     * Has the same effect as releaseScanService: stops the scan only if one is running.
     */
    private static void releaseConnectionService(BLEService bleService) {
        if (bleService.isScanning()) {
            bleService.stopScan();
        }
    }

    /**
     * Used on the not-allowed branch of a tick to stop the scan while leaving the listener
     * registered.
     */
    private void stopConnecting() {
        ConnectionManager.getInstance().withBleService(bleService -> {
            releaseConnectionService(bleService);
        });
    }

    @Override
    public void addConnection(Connection connection) {
        super.addConnection(connection);
        // Each connection is accepted once; duplicates are found through List.contains and
        // therefore Connection.equals.
        if (!foundDevices.contains(connection)) {
            // The P1 rule is checked first and applies regardless of the family checks below.
            if (DeviceSupportRules.isSupportedConnection(connection) && ConfigManager.getInstance().isP1Disabled()) {
                return;
            }
            // Only the first matching family in this chain has its disable flag tested, so a
            // connection that matches two rules is judged by the earlier one.
            if (DeviceSupportRules.isSupportedByName(connection)) {
                if (ConfigManager.getInstance().isOrdinaryDevice()) {
                    return;
                }
            } else if (DeviceSupportRules.isIqos3Multi(connection)) {
                if (ConfigManager.getInstance().isVespucciDevice()) {
                    return;
                }
            } else if (DeviceSupportRules.isIqos3Device(connection)) {
                if (ConfigManager.getInstance().isCortezDevice()) {
                    return;
                }
            } else if (DeviceSupportRules.isDuoFamily(connection)) {
                if (ConfigManager.getInstance().isSoyuzDevice()) {
                    return;
                }
            } else if (DeviceSupportRules.isP1V40Device(connection)) {
                if (ConfigManager.getInstance().isP1v40Disabled()) {
                    return;
                }
            } else if (DeviceSupportRules.isP1V40MDevice(connection)) {
                if (ConfigManager.getInstance().isP1v40mDisabled()) {
                    return;
                }
            } else if (DeviceSupportRules.isP1V41MDevice(connection)) {
                if (ConfigManager.getInstance().isP1v41mDisabled()) {
                    return;
                }
            } else if (DeviceSupportRules.isP1V41JDevice(connection)) {
                if (ConfigManager.getInstance().isP1v41jDisabled()) {
                    return;
                }
            } else if (DeviceSupportRules.isP1V41PDevice(connection)) {
                if (ConfigManager.getInstance().isP1v41pDisabled()) {
                    return;
                }
            } else if (DeviceSupportRules.isP1V40DDevice(connection)) {
                if (ConfigManager.getInstance().isP1v40dDisabled()) {
                    return;
                }
            }
            // Only connections that passed the applicable flags reach the list read by the ticks
            // and by onConnectionChanged.
            foundDevices.add(connection);
        }
    }

    @Override
    public void onStateChanged(Connection connection, Connection.ConnectionState state) {

    }

    @Override
    public void onCachedStateChanged(Connection connection, Connection.ConnectionState state) {

    }

    /**
     * The hosts report a found link once it connects and again once paired (its serial number
     * read): the pairing takes it then, so the device is stored before the hosts look it up.
     */
    @Override
    public void onConnectionReady(Connection connection) {
        // Only connections already accepted into foundDevices are passed on.
        if (isDeviceQueued(connection)) {
            onConnectionChanged(connection);
        }
    }

    @Override
    public void onConnectionChanged(final Connection connection) {
        super.onConnectionChanged(connection);
        // Acts only when there is exactly one candidate or a target address was given.
        if ((foundDevices.size() == 1 || hasTargetAddress.get())) {
            // Both a connected and a paired state count as connected for the callback.
            if (connection.getCallback() == ConnectionState.STATE_CONNECTED || connection.getCallback() == ConnectionState.STATE_PAIRED) {
                callback.onDeviceConnected();
            }
            Connection device = hasTargetAddress.get() ? selectDevice(foundDevices) : foundDevices.get(0);
            // Full pairing runs only once the link reports STATE_PAIRED and its address matches
            // the chosen device. The record is built before pairing stops and the listener is
            // removed.
            if (connection.getCallback() == ConnectionState.STATE_PAIRED && device!=null && connection.getAddress().equals(device.getAddress())) {
                handleConnectedDevice(connection);
                stopPairing();
            }
        }
    }

    @Override
    public void requestConnect(String hexStr, final GenericScpHandler.ScpCallback scpResponseCallback) {

    }

}
