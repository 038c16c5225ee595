package com.brarera.iqos.helpers.pelmelin.pelmelin_p1;

import app.device.callback.DeviceType;
import pelmelin.model.JalneNorErrorRecord;

/**
 * Every event carries a JalneNorErrorRecord, and the session events also report the paired
 * DeviceType.
 */
public interface JalneNorCallback {
    void onConnect(JalneNorErrorRecord jalneNorExceptionRecord);

    void onSessionStarted(JalneNorErrorRecord jalneNorExceptionRecord, DeviceType pairedDeviceType);

    void onSessionUpdated(JalneNorErrorRecord jalneNorExceptionRecord, DeviceType pairedDeviceType);

    void onConnectionStateChanged(JalneNorErrorRecord jalneNorExceptionRecord, boolean connectionState, boolean pairedDeviceState);
}
