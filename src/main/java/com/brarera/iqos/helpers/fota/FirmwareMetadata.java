/*
 * Only serialized. Gson writes the four fields as set at construction: a fixed platform name, the
 * Android release, the manufacturer and model joined by one space, and the app version.
 */
package com.brarera.iqos.helpers.fota;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

import appinfo.AppInfo;

/**
 * The phone and app a firmware update report was made on.
 */
public class FirmwareMetadata {

    @SerializedName("os")
    private final String os = "android";

    @SerializedName("os_version")
    private final String osVersion = Build.VERSION.RELEASE;

    @SerializedName("phone_model")
    private final String phoneModel = Build.MANUFACTURER + " " + Build.MODEL;

    @SerializedName("app_version")
    private final String appVersion = AppInfo.getInstance().getVersion();
}
