/*
 * Receives either a device's FirmwareUpdate together with its MQTT trace id, or a failure code and
 * message.
 */
package com.brarera.iqos.helpers.fota;

import firmware.FirmwareUpdate;

public interface FotaCallback {
  void onResult(String deviceId, FirmwareUpdate firmware_update, String mqttTraceId);

  void onFailure(String code, String message);
}
