/*
 * Turns a live device connection into a stored charger record and reports the outcome through a
 * PairingCallback. handleConnectedDevice checks the serial, then loads or builds the ChargerDevice
 * and merges any pending record. prepareDevice then optionally reads the codentify from the
 * device, syncDeviceData requests product info, and saveDevice writes the record whatever the
 * request returns. Subclasses supply onDevicePaired, called at the start of prepareDevice, and
 * onPairingFailed, called for invalid serials on BLE links and for failed saves. The callback must
 * be set before any connection is handled.
 */
package com.brarera.iqos.helpers.device_connection.pairing;

import app.analytics.AnalyticsTracker;
import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;

import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionAdapter;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.consumer.DeviceDataSyncCallback;
import com.brarera.iqos.helpers.webservices.consumer.ProductInfoRequest;
import com.brarera.iqos.helpers.webservices.consumer.SyncListener;
import com.brarera.iqos.main.analytics.firebase.events.DevicePairingEvent;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore;
import com.brarera.iqos.reader.storage.objects.device.ChargerDeviceRealm;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.PendingChargerDevice;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.common.Codentify;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;

import androidx.annotation.NonNull;

public abstract class PairingHandler extends DeviceConnectionAdapter {

    private static final String TAG = "a";

    /**
     * Receives every pairing result. It is used without a null check, so setCallback must run
     * before a connection is handled.
     */
    protected PairingCallback callback;

    /**
     * Single exit of syncDeviceData for both the success and the failure path.
     */
    private void persistPairedDevice(ChargerDevice chargerDevice) {
        saveDevice(chargerDevice);
    }

    /**
     * Copies user-facing fields from a pending record with the same serial onto the newly built
     * device, then always continues with prepareDevice.
     */
    private void mergeStoredDevice(Connection connection, ChargerDevice chargerDevice) {
        PendingChargerDevice pending = PendingChargerStore.getInstance().getBySerialNumber(chargerDevice.getSerialNumber());
        if (pending != null) {
            // A zero registration time in the pending record means none was set, so the current
            // time is used instead.
            if (pending.getRegistrationTime() != 0) {
                chargerDevice.setRegistrationTime(pending.getRegistrationTime());
            } else {
                chargerDevice.setRegistrationTime(System.currentTimeMillis());
            }
            chargerDevice.setStatus(pending.getStatus());
            if (pending.getRegistrationFailureReason() != null) {
                chargerDevice.setRegistrationFailureReason(pending.getRegistrationFailureReason());
            }
            // The pending name wins only when it is non-empty; otherwise the platform name set
            // earlier stays.
            if (pending.getName() != null && !pending.getName().isEmpty()) {
                chargerDevice.setName(pending.getName());
            }
            chargerDevice.setProductId(pending.getProductId());
            chargerDevice.setCodeIdentifyIfValid(pending.getCodeIdentify());
            // The pending record's update time replaces the current time that
            // handleConnectedDevice set as the creation time.
            chargerDevice.setCreationTimeStamp(pending.getUpdateTime());
        }
        prepareDevice(connection, chargerDevice);
    }


    /**
     * Requests product info with the codentify, the encrypted serial and the platform. The device
     * is persisted on failure as well as on success, so a failed request does not block saving.
     */
    private void syncDeviceData(ChargerDevice chargerDevice) {
        new ProductInfoRequest(new DeviceDataSyncCallback(chargerDevice, new SyncListener() {
            @Override
            public void onFailure() {
                persistPairedDevice(chargerDevice);
            }

            @Override
            public void onSuccess() {
                persistPairedDevice(chargerDevice);
            }
        }), chargerDevice.getCodeIdentify(), UserSettings.getInstance().encryptWithStoredKey(chargerDevice.getSerialNumber()), Device.DevicePlatform.getDeviceType(chargerDevice.getSerialNumber())).execute();
    }

    /**
     * Runs once a connection reports its serial. It validates the serial, builds or updates the
     * record, starts prepareDevice, and records the first-pairing timestamps.
     */
    protected void handleConnectedDevice(Connection connection) {
        SerialNumber sn = connection.getSerial();
        // A missing serial, or one that maps to no known platform, ends pairing. BLE links go
        // through onPairingFailed with their address; other link types go straight to
        // onPairingError.
        if (sn == null || Device.DevicePlatform.getDeviceType(sn.toString()) == Device.DevicePlatform.UNKNOWN) {
            if (connection.getType() == ConnectionType.BLE_DEVICE_CONNECTION) {
                onPairingFailed(connection.getAddress());
            } else {
                callback.onPairingError();
            }
            return;
        }

        // Looks up a stored device by serial; null means this serial has not been stored.
        ChargerDevice chargerDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(sn.toString());

        // A new BLE device is marked as pairing, while other link types are marked unpaired; both
        // start as UNREGISTERED.
        if (chargerDevice == null) {
            chargerDevice = new ChargerDevice();
            if (connection.getType() == ConnectionType.BLE_DEVICE_CONNECTION) {
                chargerDevice.setAddress(connection.getAddress());
            }
            chargerDevice.setName(DeviceStrings.getDevicePlatformName(Device.DevicePlatform.getDeviceType(sn.toString())));
            chargerDevice.setPairing(connection.getType() == ConnectionType.BLE_DEVICE_CONNECTION);
            chargerDevice.setUnpaired(connection.getType() != ConnectionType.BLE_DEVICE_CONNECTION);
            chargerDevice.setCreationTimeStamp(System.currentTimeMillis());
            chargerDevice.setDefaultChargerName(DeviceStrings.getDevicePlatformName(Device.DevicePlatform.getDeviceType(sn.toString())));
            chargerDevice.setStatus(Device.DeviceStatus.UNREGISTERED);
            chargerDevice.setDeviceNumber(sn.getPartFour());
            chargerDevice.setDeviceSerialNumber(connection.getSerial().toString());
            if (connection.getType() == ConnectionType.BLE_DEVICE_CONNECTION) {
                // BLE devices are stored at once, so the record exists before the codentify and
                // product-info steps; other link types are first stored in saveDevice.
                ChargerDeviceStorage.getInstance().saveDevice(new ChargerDeviceRealm(chargerDevice));
            }
            mergeStoredDevice(connection, chargerDevice);
        } else {
            // For a known device, only BLE links refresh address, name and pairing flags. For
            // other links the stored record goes to prepareDevice unchanged, without merging
            // pending data.
            if (connection.getType() == ConnectionType.BLE_DEVICE_CONNECTION) {
                AnalyticsTracker.Companion.getInstance().trackEvent(new DevicePairingEvent(DevicePairingEvent.PairingAction.PAIRED, chargerDevice));
                chargerDevice.setAddress(connection.getAddress());
                chargerDevice.setDefaultChargerName(DeviceStrings.getDevicePlatformName(Device.DevicePlatform.getDeviceType(sn.toString())));
                chargerDevice.setPairing(true);
                chargerDevice.setUnpaired(false);
            }
            prepareDevice(connection, chargerDevice);
        }

        // A value of -1 marks a platform never paired before. On the first pairing the timestamp
        // is set and the try-feature setting is enabled for that platform.
        if (UserSettings.getInstance().getDeviceTypeFirstPairingTimestamp(chargerDevice.getDevicePlatform()) == -1) {
            UserSettings.getInstance().setDeviceTypeFirstPairingTimestamp(chargerDevice.getDevicePlatform(), System.currentTimeMillis());
            UserSettings.getInstance().setSettingsTryFeature(chargerDevice.getDevicePlatform(), true);
        }

        // The same -1 check is made per serial, so pairing a device again keeps its first pairing
        // time.
        if (UserSettings.getInstance().getDevicePairingTimestamp(chargerDevice.getSerialNumber()) == -1) {
            UserSettings.getInstance().setDevicePairingTimestamp(chargerDevice.getSerialNumber(), System.currentTimeMillis());
        }
    }

    protected void setCallback(PairingCallback callback) {
        this.callback = callback;
    }

    /**
     * onDevicePaired runs first, before any command is sent to the device.
     */
    public void prepareDevice(Connection connection, final ChargerDevice chargerDevice) {

        onDevicePaired(chargerDevice);
        // Without a UAM API the codentify step is skipped and product sync starts directly.
        if (connection.getUamApi() != null) {
            connection.getUamApi().requestCodentify(new ResultCallback<Codentify>() {
                @Override
                public void onError(IqosCommandFailException exception) {
                    // On error the failure is handed to IqosCommandFailBridge, and syncDeviceData
                    // is not called from this callback.
                    IqosCommandFailBridge.notifyFailure(this, exception);
                }

                @Override
                public void onCancelled() {
                    // Cancellation still continues to product sync, using whatever codentify the
                    // device already holds.
                    syncDeviceData(chargerDevice);
                }

                @Override
                public void onSuccess(@NonNull Codentify codentify) {
                    // A codentify with no non-zero content is treated as absent and leaves the
                    // current value.
                    if (codentify.containsNonZero()) {
                        chargerDevice.setCodeIdentifyIfValid(codentify.getText());
                    }
                    syncDeviceData(chargerDevice);
                }
            });
        } else {
            syncDeviceData(chargerDevice);
        }
    }


    /**
     * Writes the record. A successful write deletes the pending record for that serial and calls
     * onDeviceSaved; a failed write goes through onPairingFailed with the device address.
     */
    protected void saveDevice(ChargerDevice chargerDevice) {
        ChargerDevice existingDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(chargerDevice.getSerialNumber());
        // Keeps the holder device from the stored copy when the new record has none, so saving
        // does not drop it.
        if (chargerDevice.getDevice() == null && existingDevice != null && existingDevice.getDevice() != null) {
            chargerDevice.setHolderDevice(existingDevice.getDevice());
        }

        if (ChargerDeviceStorage.getInstance().saveDevice(new ChargerDeviceRealm(chargerDevice))) {
            PendingChargerStore.getInstance().deleteBySerial(chargerDevice.getSerialNumber());
            callback.onDeviceSaved(chargerDevice);
        } else {
            onPairingFailed(chargerDevice.getAddress());
        }

    }

    /**
     * Hook called at the start of prepareDevice.
     */
    protected abstract void onDevicePaired(ChargerDevice chargerDevice);

    /**
     * Hook for a failed pairing; the address may be null or empty.
     */
    protected abstract void onPairingFailed(String address);
}
