package com.brarera.iqos.helpers.device_connection;

import androidx.annotation.Nullable;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

import java.util.Objects;

/**
 * Key for hashed collections of chargers. Two keys are equal by serial number when both devices
 * have one, and otherwise by address.
 */
final class DeviceKey {
    private final ChargerDevice device;

    public DeviceKey(ChargerDevice device) {
        this.device = device;
    }

    public ChargerDevice getDevice() {
        return device;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof DeviceKey) {
            ChargerDevice other = ((DeviceKey) obj).getDevice();

            // Two different serial numbers never match, even when the addresses are equal. If
            // either serial is missing, the address decides instead.
            if (device.getSerialNumber() != null && other.getSerialNumber() != null) {
                // compare using serial number
                return device.getSerialNumber().equals(other.getSerialNumber());
            }

            // compare using address
            return (device.getAddress() != null && Objects.equals(device.getAddress(), other.getAddress()));
        }
        return false;
    }

    // Constant hash code, since equality may depend on either the serial number or the address
    @Override
    public int hashCode() {
        return 0;
    }
}
