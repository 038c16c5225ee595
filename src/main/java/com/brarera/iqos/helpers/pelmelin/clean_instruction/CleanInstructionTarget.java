/*
 * Lists the three targets a cleaning instruction can be shown for.
 */
package com.brarera.iqos.helpers.pelmelin.clean_instruction;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CleanInstructionTarget {
    HOLDER, CONTACTS, DIAGNOSTICS_CONTACTS;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<CleanInstructionTarget> getEntries() {
        return $ENTRIES;
    }
}
