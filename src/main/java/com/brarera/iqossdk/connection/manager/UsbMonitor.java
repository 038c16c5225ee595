/*
 * Watches USB attach, detach and permission broadcasts for devices with one vendor ID and turns
 * them into UsbDeviceConnector connections registered with ConnectionManager. registerReceivers
 * installs one of two receivers. The managed one keeps a ready connection alive for a timeout
 * after a detach so a reattach can reopen the same connector. The auto-connect one builds a fresh
 * connector on every attach and tears the connection down on detach. handleDevice is also reached
 * from ConnectionManager.onUsbDeviceEvent through dispatchDevice. pendingConnection carries a
 * detached connection to the next handleDevice call or to resetConnection.
 */
package com.brarera.iqossdk.connection.manager;

import app.device.callback.UamApi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionHost;
import com.brarera.iqossdk.connection.ble.BleConnection;
import com.brarera.iqossdk.connection.usb.UsbDeviceConnector;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.util.AppPreferences;

import java.util.Map;

class UsbMonitor {
    private static final int MODE_AUTO = 3;
    private static final int MODE_MANUAL = 4;
    /**
     * Both receivers ignore devices whose vendor ID differs from this.
     */
    private static final int VENDOR_ID = 10073;
    private static final String TAG = "d";
    private final Context context;
    private UsbManager usbManager;
    /**
     * Custom action added to the filter. The intents built in registerReceivers use it, with a
     * "device" extra and a boolean "permission" extra, for devices that already have permission.
     */
    private final String PERMISSION_ACTION = "pmi.com.androidusb.USB_PERMISSION";
    /**
     * Runs the delayed release of pending serials; the managed handleDevice clears all of its
     * callbacks when a permitted device arrives.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until registerReceivers runs, and until then dispatchDevice ignores events.
     */
    private UsbReceiverBase receiver;
    /**
     * Set by the managed receiver on detach to the connection found for that device; reset to null
     * by resetConnection and by some detach paths.
     */
    private volatile Connection pendingConnection;
    public boolean connectionEnabled = false;

    UsbMonitor(Context context) {
        this.context = context;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /**
     * Looks the connection up by device name, disconnects it and unregisters it. It then removes
     * the connection stored under the same serial in the secondary map and, if that one is a
     * BleConnection, clears its connection block.
     */
    private synchronized void disconnectDevice(UsbDevice device) {
        Connection connection = ConnectionManager.getInstance().getConnectionByDeviceName(device.getDeviceName());
        if (connection != null) {
            connection.disconnect();
            ConnectionManager.getInstance().removeConnection(connection);
            SerialNumber serialNumber = connection.getSerial();
            if (serialNumber != null) {
                Connection secondary = ConnectionManager.getInstance().getSecondaryConnections().remove(serialNumber);
                if (secondary instanceof BleConnection) {
                    ((BleConnection) secondary).setConnectionBlocked(false);
                }
            }


        }
    }

    private boolean checkMode(int code) {
        if (code != MODE_AUTO) {
            if (code != MODE_MANUAL) {
                return false;
            }
            return ConnectionManager.getInstance().isSecondaryEnabled();
        }
        return ConnectionManager.getInstance().isAutoConnectEnabled();
    }


    /**
     * Forwards to the active receiver's handleDevice, which acts only if the device already has
     * permission.
     */
    public void dispatchDevice(UsbDevice device) {
        UsbReceiverBase base = this.receiver;
        if (base != null) {
            base.handleDevice(device);
        }
    }

    /**
     * Clears pendingConnection first, then does the same teardown as disconnectDevice on the given
     * connection; a null argument only clears the pending reference.
     */
    public void resetConnection(Connection connection) {
        pendingConnection = null;
        if (connection != null) {
            connection.disconnect();
            ConnectionManager.getInstance().removeConnection(connection);
            SerialNumber serialNumber = connection.getSerial();
            if (serialNumber != null) {
                Connection secondary = ConnectionManager.getInstance().getSecondaryConnections().remove(serialNumber);
                if (secondary instanceof BleConnection) {
                    ((BleConnection) secondary).setConnectionBlocked(false);
                }
            }
        }
    }


    public void setConnectionEnabled(boolean enabled) {
        this.connectionEnabled = enabled;
    }

    /**
     * Re-reads UsbManager, listens for accessory and device attach and detach plus the permission
     * action, and installs the receiver chosen by the flag. On TIRAMISU and later it is registered
     * as not exported.
     */
    void registerReceivers(boolean usbBroadcastEnable) {
        this.usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(this.PERMISSION_ACTION);
        if (usbBroadcastEnable) {
            this.receiver = new UsbManagedReceiver();
        } else {
            this.receiver = new UsbAutoConnectReceiver();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(this.receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(this.receiver, intentFilter);
        }
        // Replay the devices that are already attached through the receiver.
        for (Map.Entry<String, UsbDevice> entry : this.usbManager.getDeviceList().entrySet()) {
            Intent intent = new Intent();
            intent.putExtra("device", entry.getValue());
            // A device without permission is replayed as an attach. A permitted device is replayed
            // as a permission result with permission true, which the auto-connect receiver passes
            // to handleDevice.
            if (!this.usbManager.hasPermission(entry.getValue())) {
                intent.setAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            } else {
                intent.setAction(this.PERMISSION_ACTION);
                intent.putExtra("permission", true);
            }
            this.receiver.onReceive(this.context, intent);
        }
    }

    /**
     * Unregisters the active receiver, then tears down the connections of attached devices that
     * lack USB permission.
     */
    void unregisterReceivers() {
        this.context.unregisterReceiver(this.receiver);
        for (Map.Entry<String, UsbDevice> entry : this.usbManager.getDeviceList().entrySet()) {
            new Intent().putExtra("device", entry.getValue());
            if (!this.usbManager.hasPermission(entry.getValue())) {
                disconnectDevice(entry.getValue());
            }
        }
    }

    /**
     * handleDevice is the entry point dispatchDevice uses; each subclass decides in onReceive
     * which broadcasts lead there.
     */
    abstract class UsbReceiverBase extends BroadcastReceiver {
        abstract void handleDevice(UsbDevice usbDevice);

        UsbReceiverBase() {
        }
    }

    private class UsbManagedReceiver extends UsbReceiverBase {
        private UsbManagedReceiver() {
            super();
        }

        /**
         * Does nothing without permission. Otherwise it cancels every delayed release and then
         * reconnects. With no pending connection or a BLE one, it unregisters any pending entry
         * and connects a new UsbDeviceConnector. A pending USB connector with a ready UAM API is
         * unregistered and reopened on the new device. Any other pending connection is
         * unregistered and replaced by a new connector.
         */
        @Override
        void handleDevice(UsbDevice usbDevice) {
            if (UsbMonitor.this.usbManager.hasPermission(usbDevice)) {
                // A null token removes every callback on mainHandler, so every scheduled
                // completePendingSerial is cancelled, not only this device's.
                UsbMonitor.this.mainHandler.removeCallbacksAndMessages(null);
                if (UsbMonitor.this.pendingConnection == null || (UsbMonitor.this.pendingConnection instanceof BleConnection)) {
                    if (UsbMonitor.this.pendingConnection != null) {
                        ConnectionManager.getInstance().removeConnection(UsbMonitor.this.pendingConnection);
                    }

                    new UsbDeviceConnector(UsbMonitor.this.context, UsbMonitor.this.usbManager, usbDevice).connect();
                    return;
                }
                SerialNumber serialNumber = UsbMonitor.this.pendingConnection.getSerial();
                if (serialNumber != null) {
                    // Taking the serial out of the pending set as well means completePendingSerial
                    // would skip it even if its callback still ran.
                    ConnectionManager.getInstance().removePendingSerial(serialNumber.toString());
                }
                UamApi uam = UsbMonitor.this.pendingConnection.getUamApi();
                if (uam != null && uam.isReady()) {

                    ConnectionManager.getInstance().removeConnection(UsbMonitor.this.pendingConnection);
                    ((UsbDeviceConnector) UsbMonitor.this.pendingConnection).openDevice(usbDevice);
                    return;
                }

                ConnectionManager.getInstance().removeConnection(UsbMonitor.this.pendingConnection);
                new UsbDeviceConnector(UsbMonitor.this.context, UsbMonitor.this.usbManager, usbDevice).connect();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The first block runs only when USB connection is off in AppPreferences. For a
            // matching device, a detach sets the show-login-popup preference to false and
            // processing goes on. Any other action sets it to true and returns early.
            boolean connectionEnabled = AppPreferences.getInstance().isUsbConnectionEnabled(context);
            if (!connectionEnabled && intent.getExtras() != null) {
                UsbDevice usbDevice = (UsbDevice) intent.getExtras().get("device");
                if (usbDevice != null && usbDevice.getVendorId() == VENDOR_ID) {
                    if (UsbManager.ACTION_USB_DEVICE_DETACHED.equalsIgnoreCase(intent.getAction())) {
                        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equalsIgnoreCase(intent.getAction())) {
                            AppPreferences.getInstance().setShowLoginPopup(context, false);
                        }
                    } else {
                        AppPreferences.getInstance().setShowLoginPopup(context, true);
                        return;
                    }
                }
            }
            if (intent.getExtras() == null) {
                return;
            }
            UsbDevice usbDevice = (UsbDevice) intent.getExtras().get("device");
            if (usbDevice == null || usbDevice.getVendorId() != VENDOR_ID) {
                return;
            }
            boolean isAttached = UsbManager.ACTION_USB_DEVICE_ATTACHED.equalsIgnoreCase(intent.getAction());
            boolean isDetached = UsbManager.ACTION_USB_DEVICE_DETACHED.equalsIgnoreCase(intent.getAction());
            // Granted comes from the permission extra, or, on attach, from the manager already
            // reporting permission; only the attach branch reads it.
            boolean granted = intent.getBooleanExtra("permission", false)
                    || (isAttached && UsbMonitor.this.usbManager.hasPermission(usbDevice));
            if (isAttached) {
                if (!granted) {
                    // An attach without permission makes every listener stopAll; an attach with
                    // permission is not acted on here.
                    for (ConnectionHost host : ConnectionManager.getInstance().getListeners()) {
                        host.stopAll();
                    }
                }
            } else if (isDetached) {

                // The found connection becomes pending. If it is null or not a UsbDeviceConnector
                // it stays set, and the next handleDevice unregisters it before connecting anew.
                UsbMonitor.this.pendingConnection = ConnectionManager.getInstance().getConnectionByDeviceName(usbDevice.getDeviceName());
                if (UsbMonitor.this.pendingConnection instanceof UsbDeviceConnector) {
                    UamApi uam = UsbMonitor.this.pendingConnection.getUamApi();
                    if (uam != null) {
                        if (uam.isReady()) {
                            // Keep the connection so it can resume when the device is attached again.
                            ((UsbDeviceConnector) UsbMonitor.this.pendingConnection).resetScpHandler();
                            SerialNumber serialNumber = UsbMonitor.this.pendingConnection.getSerial();
                            if (serialNumber != null) {
                                // After TIMEOUT_MILLIS, 15000 ms, completePendingSerial releases
                                // the serial unless handleDevice has first removed both the
                                // callback and the serial.
                                ConnectionManager.getInstance().addPendingSerial(serialNumber.toString());
                                // Released unless the device is attached again within the window (handleDevice clears it).
                                UsbMonitor.this.mainHandler.postDelayed(() -> ConnectionManager.getInstance().completePendingSerial(serialNumber.toString()), ConnectionManager.TIMEOUT_MILLIS);
                            }
                            return;
                        }
                        // A USB connector whose UAM API exists but is not ready is dropped and
                        // torn down at once.
                        UsbMonitor.this.pendingConnection = null;
                        UsbMonitor.this.disconnectDevice(usbDevice);
                        return;
                    }
                    // With no UAM API the pending reference is cleared, but the connection stays
                    // registered.
                    UsbMonitor.this.pendingConnection = null;
                }
            }
        }
    }

    /**
     * Treats every attach as a new device and every detach as final: no pending state or delayed
     * release is used.
     */
    private class UsbAutoConnectReceiver extends UsbReceiverBase {
        private UsbAutoConnectReceiver() {
            super();
        }

        @Override
        void handleDevice(UsbDevice usbDevice) {
            if (UsbMonitor.this.usbManager.hasPermission(usbDevice)) {

                new UsbDeviceConnector(UsbMonitor.this.context, UsbMonitor.this.usbManager, usbDevice).connect();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() == null) {
                return;
            }
            UsbDevice usbDevice = (UsbDevice) intent.getExtras().get("device");
            if (usbDevice == null || usbDevice.getVendorId() != VENDOR_ID) {
                return;
            }
            boolean booleanExtra = intent.getBooleanExtra("permission", false);
            boolean isAttached = UsbManager.ACTION_USB_DEVICE_ATTACHED.equalsIgnoreCase(intent.getAction());
            boolean isDetached = UsbManager.ACTION_USB_DEVICE_DETACHED.equalsIgnoreCase(intent.getAction());
            if (isAttached) {
                // A single connector instance is shared by all listeners; each host is given it
                // and then told to disconnectAll, in turn.
                UsbDeviceConnector usbDeviceConnector = new UsbDeviceConnector(context, UsbMonitor.this.usbManager, usbDevice);
                for (ConnectionHost host : ConnectionManager.getInstance().getListeners()) {
                    host.addConnection(usbDeviceConnector);
                    host.disconnectAll();
                }
            } else if (isDetached) {
                // Tears down the connection registered under this device name and unblocks its
                // secondary BLE connection.
                UsbMonitor.this.disconnectDevice(usbDevice);
            }
            // A permission result with permission true, or an attach of a device that already has
            // permission, leads to handleDevice. That builds and connects a second
            // UsbDeviceConnector, separate from the one given to the listeners.
            if (booleanExtra || (isAttached && UsbMonitor.this.usbManager.hasPermission(usbDevice))) {

                handleDevice(usbDevice);
            }
        }
    }
}
