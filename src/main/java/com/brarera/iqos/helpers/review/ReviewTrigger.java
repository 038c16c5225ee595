/*
 * Five named trigger constants. getEntries returns them in declaration order, from a list built
 * once when the class initialises.
 */
package com.brarera.iqos.helpers.review;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReviewTrigger {
    SETTING_CHANGE,
    FIRMWARE_UPDATE,
    ADVANCED_DIAGNOSTICS,
    USAGE_SECTION,
    NAVIGATION_BAR_TAB_CHANGED;

    private static final EnumEntries<ReviewTrigger> entries = EnumEntriesKt.enumEntries(ReviewTrigger.values());

    @NonNull
    public static EnumEntries<ReviewTrigger> getEntries() {
        return entries;
    }
}
