/*
 * Reconciles the app's stored charger list with the phone's bonded Bluetooth devices, and finds or
 * forgets bonded devices. Each public method first calls getBondedDevicesIfEnabled. That call
 * yields null unless the user token is active, a current activity holds Bluetooth permissions and
 * the adapter is on, and callers then treat null as no devices. updateConnectionStates sets the
 * stored unpaired flag of charger devices by whether their address is bonded, and saves each
 * change through ChargerDeviceStorage. getMatchingBondedDevices and disconnectSavedDevices select
 * supported bonded devices that are absent from the stored list.
 */
package com.brarera.iqos.helpers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.permission.PermissionRequester;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqossdk.connection.ble.service.BLEService;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class BluetoothHelper {
    private static final String TAG = "x";

    /**
     * When Bluetooth data is unavailable nothing is touched, so stored flags keep their previous
     * values instead of being reset.
     */
    public static void updateConnectionStates() {
        Set<BluetoothDevice> bondedDevices = getBondedDevicesIfEnabled();
        if (bondedDevices != null) {
            // Addresses are compared with exact, case-sensitive string equality against the stored
            // charger addresses.
            Set<String> bondedDevicesAddresses = Stream.of(bondedDevices)
                    .map(BluetoothDevice::getAddress).collect(Collectors.toSet());
            List<ChargerDevice> fullDevicesList = AppPreferences.getInstance().getChargerDevices();

            markDevicesConnected(bondedDevicesAddresses, fullDevicesList);
            markDevicesDisconnected(bondedDevicesAddresses, fullDevicesList);
        }
    }

    /**
     * Selects removable devices that are not mid-pairing and whose address is currently bonded,
     * and sets their unpaired flag to false.
     */
    private static void markDevicesDisconnected(Set<String> bondedDevicesAddresses,
                                                List<ChargerDevice> fullDevicesList) {
        Stream.of(fullDevicesList)
                .filterNot(ChargerDevice::isPairing)
                .filter(ChargerDevice::isRemovable)
                .filter(device -> isListedAddress(bondedDevicesAddresses, device))
                .forEach(device -> markDisconnected(device));
    }

    private static boolean isListedAddress(Set bondedDevicesAddresses, ChargerDevice device) {
        return bondedDevicesAddresses.contains(device.getAddress());
    }

    private static void markDisconnected(ChargerDevice device) {
        device.setUnpaired(false);
        ChargerDeviceStorage.getInstance().setUnpaired(device);
    }

    /**
     * Selects non-removable devices whose address is not in the bonded set and sets their unpaired
     * flag to true.
     */
    private static void markDevicesConnected(Set<String> bondedDevicesAddresses,
                                             List<ChargerDevice> fullDevicesList) {
        Stream.of(fullDevicesList)
                .filterNot(ChargerDevice::isRemovable)
                .filterNot(device -> isMatchedAddress(bondedDevicesAddresses, device))
                .forEach(device -> markConnected(device));
    }

    private static boolean isMatchedAddress(Set bondedDevicesAddresses, ChargerDevice device) {
        return bondedDevicesAddresses.contains(device.getAddress());
    }

    private static void markConnected(ChargerDevice device) {
        device.setUnpaired(true);
        ChargerDeviceStorage.getInstance().setUnpaired(device);
    }

    /**
     * Does a linear scan of the bonded set by exact address. Returns null both when Bluetooth is
     * unavailable and when no bonded device has that address, and a null address never matches.
     */
    @Nullable
    public static BluetoothDevice findBondedDevice(String address) {
        Set<BluetoothDevice> bondedDevices = getBondedDevicesIfEnabled();
        if (bondedDevices != null) {
            for (BluetoothDevice device : bondedDevices) {
                if (device.getAddress().equals(address)) {
                    return device;
                }
            }
        }
        return null;
    }

    @Nullable
    private static Set<BluetoothDevice> getBondedDevicesIfEnabled() {
        UserSettings userSettings = UserSettings.getInstance();
        if (!userSettings.isCurrentTokenActive()) {
            return null;
        }

        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity == null || !PermissionRequester.hasBluetoothPermissions(activity)) {
            return null;
        }

        BluetoothManager manager = (BluetoothManager) IQOSApplication.getInstance()
                                                                     .getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            return null;
        }
        BluetoothAdapter bluetoothAdapter = manager.getAdapter();

        // Both isEnabled and getState are checked, so transitional states such as STATE_TURNING_ON
        // also count as unavailable.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()
                || bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
            return null;
        }
        return bluetoothAdapter.getBondedDevices();
    }

    /**
     * Returns bonded devices whose name BLEService accepts and whose address is not among
     * storageDevices. For example, with bonded A and B both supported and stored [A], the result
     * is [B]. Returns an empty list when Bluetooth is unavailable.
     */
    public static List<BluetoothDevice> getMatchingBondedDevices(List<ChargerDevice> storageDevices) {
        Set<BluetoothDevice> bondedDevices = getBondedDevicesIfEnabled();
        if (bondedDevices != null) {
            Set<String> storedDevicesIds = Stream.of(storageDevices)
                    .map(Device::getAddress)
                    .collect(Collectors.toSet());

            return Stream.of(bondedDevices)
                    .withoutNulls()
                    .filter(device -> isBleServiceDevice(device))
                    .filterNot(device -> isDeviceAddressIn(storedDevicesIds, device))
                    .toList();
        } else {
            return Collections.emptyList();
        }
    }

    private static boolean isBleServiceDevice(BluetoothDevice device) {
        return BLEService.isSupportedDevice(device.getName());
    }

    private static boolean isDeviceAddressIn(Set storedDevicesIds, BluetoothDevice device) {
        return storedDevicesIds.contains(device.getAddress());
    }

    public static void disconnectDevice(BluetoothDevice device) {
        DeviceConnectionHelper.getInstance().forgetDevice(device.getAddress());
    }

    /**
     * Calls forgetDevice for each supported bonded device whose address is not in the stored
     * charger list, using getMatchingBondedDevices for the selection.
     */
    public static void disconnectSavedDevices() {
        List<BluetoothDevice> matchingBondedDevices = getMatchingBondedDevices(AppPreferences.getInstance().getChargerDevices());
        Stream.of(matchingBondedDevices)
                .forEach(BluetoothHelper::disconnectDevice);
    }
}
