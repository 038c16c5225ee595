/*
 * Names three battery modes with numeric ids. Eco is 0 and both performance modes are 1, so
 * getModeId alone cannot tell pause-on from pause-off.
 */
package com.brarera.iqos.main.fragments.device_settings.aem_battery;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BatteryMode {
    EcoBatteryMode(0),
    PerformanceBatteryModePauseModeOFF(1),
    PerformanceBatteryModePauseModeON(1),;

    private final int modeId;
    /**
     * Built once when the enum class initializes, from values() in declaration order.
     */
    private final static EnumEntries<BatteryMode> entries = EnumEntriesKt.enumEntries(values());


    BatteryMode(int modeId) {
        this.modeId = modeId;
    }

    public final int getModeId() {
        return modeId;
    }

    @NonNull
    public static EnumEntries<BatteryMode> getEntries() {
        return entries;
    }
}
