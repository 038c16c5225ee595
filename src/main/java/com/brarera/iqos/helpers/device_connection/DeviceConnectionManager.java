/*
 * Keeps the most recent connect or disconnect event for one device, keyed by address, and passes
 * it to registered listeners. onConnected and onDisconnected update the shared address, device and
 * state, skipping a repeat of the same state for the same address (compared ignoring case). They
 * then notify listeners through onDeviceEvent or onDeviceStatus. registerListener replays a stored
 * event to a listener added later and then clears it, so each stored event is replayed at most
 * once. The single instance is created lazily through a holder class.
 */
package com.brarera.iqos.helpers.device_connection;

import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceConnectionManager {
    private final List<DeviceConnectionListener> listeners = new ArrayList<>();
    private String address;
    private Device device;
    /**
     * Starts as null rather than NONE; with no device stored, registerListener replays nothing
     * either way.
     */
    private ConnectionState state;

    private DeviceConnectionManager() {
    }

    /**
     * Gives an empty string when no device is stored, while the platform getters give null.
     */
    private String getDeviceName() {
        return device == null ? "" : device.getName();
    }

    private Device.DevicePlatform getPlatform() {
        return device == null ? null : device.getDevicePlatform();
    }

    private String getPlatformName() {
        return device == null ? null : Device.DevicePlatform.getDeviceNameByPlatform(device.getDevicePlatform());
    }

    public static DeviceConnectionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Dismisses any shown popup registered under the device-disconnected key with this address as
     * its serial.
     */
    private static void scheduleDisconnectAlarm(final String address) {
        PopupManager.dismissMatching("KEY_DEVICE_DISCONNECTED", "KEY_DEVICE_SERIAL", address);
    }

    private void notifyListeners(final String address, final String platformName) {
        for (DeviceConnectionListener listener : listeners) {
            listener.onDeviceEvent(address, platformName);
        }
        // The dismissal is deferred until the application is resumed, after all listeners have
        // been told.
        IQOSApplication.getInstance().runWhenResumed(() -> scheduleDisconnectAlarm(address));
    }

    public void registerListener(DeviceConnectionListener listener) {
        // Deliver the pending connection state once, then clear it
        if (getPlatformName() != null && state != ConnectionState.NONE) {
            if (state == ConnectionState.CONNECTED) {
                // Only the new listener gets the replayed event; earlier listeners already had it.
                listener.onDeviceEvent(address, getPlatformName());
            } else {
                listener.onDeviceStatus(address, getPlatformName(), getDeviceName(), getPlatform());
            }
        }
        // Cleared even when nothing was replayed, so listeners registered later never see this
        // event.
        device = null;
        state = ConnectionState.NONE;
        listeners.add(listener);
    }

    /**
     * The address must be non-null. A repeat connect from the same address is ignored, but a
     * different address replaces the stored one: connecting A then B notifies twice.
     */
    public void onConnected(String address, Device device) {
        if (state != ConnectionState.CONNECTED || !address.equalsIgnoreCase(this.address)) {
            state = ConnectionState.CONNECTED;
            this.address = address;
            this.device = device;
            notifyListeners(address, getPlatformName());
        }
    }

    public void onDisconnected(String address, Device device) {
        if (state != ConnectionState.DISCONNECTED || !address.equalsIgnoreCase(this.address)) {
            state = ConnectionState.DISCONNECTED;
            this.address = address;
            // The device is reloaded from storage by serial, so the device passed in must be
            // non-null. The stored device may be null, in which case listeners get an empty name
            // and a null platform.
            this.device = ChargerDeviceStorage.getInstance().getDeviceBySerial(device.getSerialNumber());
            final String platformName = getPlatformName();
            final String deviceName = getDeviceName();
            for (DeviceConnectionListener listener : listeners) {
                listener.onDeviceStatus(address, platformName, deviceName, getPlatform());
            }
        }
    }

    public void unregisterListener(DeviceConnectionListener listener) {
        listeners.remove(listener);
    }

    public interface DeviceConnectionListener {
        void onDeviceEvent(final String address, final String platformName);

        void onDeviceStatus(final String address, final String platformName, final String deviceName, final Device.DevicePlatform platform);
    }

    private static class SingletonHolder {
        static final DeviceConnectionManager INSTANCE = new DeviceConnectionManager();
    }

    private enum ConnectionState {
        CONNECTED, DISCONNECTED, NONE
    }
}
