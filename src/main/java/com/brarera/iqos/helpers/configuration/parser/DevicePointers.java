/*
 * Gson model holding the map parsed from "DEVICE_DISCONNECTED_POINTER", from string keys to
 * offline-mode FAQ items; it is null when that key is absent.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import app.support.faq.OfflineModeFaqItem;

import java.util.Map;

public class DevicePointers {

    @SerializedName("DEVICE_DISCONNECTED_POINTER")
    private Map<String, OfflineModeFaqItem> devicesDisconnectedPointer;

    public Map<String, OfflineModeFaqItem> getDeviceDisconnectedPointers() {
        return devicesDisconnectedPointer;
    }
}
