/*
 * Gson-mapped set of error and warning counters for the charger, holder, self test and system,
 * each read from its own JSON key.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import annotations.Nullable;
import com.google.gson.annotations.SerializedName;

public class SystemErrorCounts {

    /**
     * The counters are boxed Long, so a key missing from the response stays null, and callers can
     * tell that apart from a reported count of zero. Each getter returns the value unchanged and
     * is marked Nullable for that reason.
     */
    @SerializedName("chargerErrors")
    private Long chargerErrors;

    @SerializedName("chargerWarnings")
    private Long chargerWarnings;

    @SerializedName("errors")
    private Long errors;

    @SerializedName("holderErrors")
    private Long holderErrors;

    @SerializedName("holderWarnings")
    private Long holderWarnings;

    @SerializedName("selfTestErrors")
    private Long selfTestErrors;

    @SerializedName("systemErrors")
    private Long systemErrors;


    @Nullable
    public Long getChargerErrors() {
        return chargerErrors;
    }

    @Nullable
    public Long getChargerWarnings() {
        return chargerWarnings;
    }

    @Nullable
    public Long getErrors() {
        return errors;
    }


    @Nullable
    public Long getHolderErrors() {
        return holderErrors;
    }

    @Nullable
    public Long getHolderWarnings() {
        return holderWarnings;
    }

    @Nullable
    public Long getSelfTestErrors() {
        return selfTestErrors;
    }

    @Nullable
    public Long getSystemErrors() {
        return systemErrors;
    }
}
