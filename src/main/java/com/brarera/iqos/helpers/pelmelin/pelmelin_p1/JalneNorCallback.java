package com.brarera.iqos.helpers.pelmelin.pelmelin_p1;

import app.device.callback.DeviceType;
import pelmelin.model.JalneNorErrorRecord;

/**
 * Every event carries a JalneNorErrorRecord, and the session events also report the paired
 * DeviceType.
 */
public interface JalneNorCallback {
    void onConnect(JalneNorErrorRecord record);

    void onSessionStarted(JalneNorErrorRecord record, DeviceType deviceType);

    void onSessionUpdated(JalneNorErrorRecord record, DeviceType deviceType);

    void onConnectionStateChanged(JalneNorErrorRecord record, boolean deviceCleaned, boolean batteryFull);
}
