/*
 * Callbacks through which the pairing code reports scan start, found devices, connection,
 * permission, errors and the saved charger.
 */
package com.brarera.iqos.helpers.device_connection.pairing;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public interface PairingCallback {

    void onDeviceSaved(ChargerDevice charger);

    void onNoDeviceFound();

    void onDeviceConnected();

    void onPairingAllowed(boolean allowed);

    void onPairingError();

    void onScanStarted();

    void onMultipleDevicesFound();
}
