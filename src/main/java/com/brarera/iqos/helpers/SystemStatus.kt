/*
 * Reads device state: the battery charge through BatteryManager, and whether Google Play services
 * can be used.
 */
@file:JvmName("SystemStatus")

package com.brarera.iqos.helpers

import android.app.Activity
import android.content.Context
import android.os.BatteryManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.brarera.iqos.main.application.IQOSApplication

fun getBatteryPercentage(activity: Activity): Int {
    val bm = activity.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    val batteryPercentage = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    // BatteryManager returns Integer.MIN_VALUE when the property is unavailable, and that value is
    // mapped to -1.
    return if (batteryPercentage == Integer.MIN_VALUE) -1 else batteryPercentage
}

fun isGooglePlayServicesAvailable(): Boolean {
    val googleAPI = GoogleApiAvailability.getInstance()
    val result = googleAPI.isGooglePlayServicesAvailable(IQOSApplication.getInstance())
    // Any result other than SUCCESS, such as a missing or outdated install, counts as unavailable.
    return result == ConnectionResult.SUCCESS
}
