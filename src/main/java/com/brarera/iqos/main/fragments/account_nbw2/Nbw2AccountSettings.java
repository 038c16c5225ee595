/*
 * Gson target for the account screen's config, with one Nbw2AccountSection for each of its five
 * keys. A key missing from the JSON leaves its field null, so each getter can return null and
 * callers must check every section.
 */
package com.brarera.iqos.main.fragments.account_nbw2;

import com.google.gson.annotations.SerializedName;

/**
 * The sections of the account screen, top to bottom; the legals section only gives the header of
 * the consumer's legals.
 */
public class Nbw2AccountSettings {

    /**
     * These keys must match the config JSON exactly; renaming the Java fields has no effect on
     * parsing.
     */
    @SerializedName("PROFILE_SECTION")
    private Nbw2AccountSection profileSection;

    @SerializedName("PREFERENCES_SECTION")
    private Nbw2AccountSection preferencesSection;

    @SerializedName("INFO_SECTION")
    private Nbw2AccountSection infoSection;

    @SerializedName("SUPPORT_SECTION")
    private Nbw2AccountSection supportSection;

    @SerializedName("LEGALS_SECTION")
    private Nbw2AccountSection legalsSection;

    public Nbw2AccountSection getProfileSection() {
        return profileSection;
    }

    public Nbw2AccountSection getPreferencesSection() {
        return preferencesSection;
    }

    public Nbw2AccountSection getInfoSection() {
        return infoSection;
    }

    public Nbw2AccountSection getSupportSection() {
        return supportSection;
    }

    public Nbw2AccountSection getLegalsSection() {
        return legalsSection;
    }
}
