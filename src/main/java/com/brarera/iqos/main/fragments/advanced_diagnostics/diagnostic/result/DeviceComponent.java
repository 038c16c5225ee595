/*
 * Says whether a result concerns the charger, the holder or both.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.result;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceComponent {
    CHARGER, HOLDER, CHARGER_AND_HOLDER;

    @NonNull
    public static EnumEntries<DeviceComponent> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values(), so getEntries keeps declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
