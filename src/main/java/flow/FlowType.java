/*
 * Enum of flow kinds that also exposes its constants as a Kotlin EnumEntries list.
 */
package flow;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FlowType {
    SUCCESS_FLOW,
    FWU_CHECK_AND_RESET_FLOW,
    ELIGIBILITY_CHECK,
    FWU_CHECK_AND_ADAPTOR_MSG_FLOW,
    FWU_CHECK_AND_ELIGIBILITY_FLOW,
    UNKNOWN;

    /**
     * Built once from values() at class load, in declaration order, so getEntries returns the same
     * list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<FlowType> getEntries() {
        return $ENTRIES;
    }
}
