/*
 * Analytics event named deviceUpload whose parameters are built once in the constructor: an upload
 * status label and a record count. getParameters returns that same bundle each time.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.Device;

public class DeviceUploadEvent implements AnalyticsEvent {

    private final Bundle parameters;

    public DeviceUploadEvent(UploadStatus uploadStatus, int recordsNb) {
        parameters = new Bundle();
        String recordsStatus;
        // Each status maps to a readable label, for example HTTP_ERROR becomes "HTTP error". A
        // null uploadStatus makes the switch throw NullPointerException.
        switch (uploadStatus) {
            case ERROR:
                recordsStatus = "Error";
                break;
            case HTTP_ERROR:
                recordsStatus = "HTTP error";
                break;
            case UPLOADED:
                recordsStatus = "Uploaded";
                break;
            default:
                recordsStatus = null;
                break;
        }
        parameters.putString("uploadStatus", recordsStatus);
        // The record count is stored as an int, while the status is stored as a string.
        parameters.putInt("recordsNb", recordsNb);
    }

    @Override
    public String getPlatformName(Device.DevicePlatform devicePlatform) {
        return EventPlatforms.resolvePlatformName(this, devicePlatform);
    }

    @Override
    public String getName() {
        return "deviceUpload";
    }

    @Override
    public Bundle getParameters() {
        return parameters;
    }

    public enum UploadStatus {
        UPLOADED,
        HTTP_ERROR,
        ERROR
    }
}
