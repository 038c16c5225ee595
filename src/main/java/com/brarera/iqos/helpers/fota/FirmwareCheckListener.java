package com.brarera.iqos.helpers.fota;

import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.DeviceInfo;

/**
 * Result of a check for firmware updates of one device.
 */
public interface FirmwareCheckListener {

    void onSuccess(String serial, DeviceInfo deviceInfo);

    void onFailure(String serial, String reason);
}
