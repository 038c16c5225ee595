/*
 * Gson model of one locale's configuration: a display name, asset and copytext file names, and two
 * locale codes. Equality and hashing use only the name and the two codes, so two entries that
 * point at different files still count as equal.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

public class LocaleConfig {
    @SerializedName("name")
    private final String name;
    @SerializedName("assets_file")
    private final String assetsFile;
    @SerializedName("copytext_file")
    private final String copytextFile;
    @SerializedName("23_locale")
    private final String locale23;
    @SerializedName("gmb_locale_code")
    private final String gmbLocaleCode;

    /**
     * The parameter order differs from the field order, with the copytext file second and the
     * assets file last, so the two file arguments are easy to swap.
     */
    public LocaleConfig(String name, String copytextFile, String locale23, String gmbLocaleCode, String assetsFile) {
        this.name = name;
        this.copytextFile = copytextFile;
        this.locale23 = locale23;
        this.gmbLocaleCode = gmbLocaleCode;
        this.assetsFile = assetsFile;
    }

    public String getAssetsFile() {
        return assetsFile;
    }

    public String getCopytextFile() {
        return copytextFile;
    }

    public String getGmbLocaleCode() {
        return gmbLocaleCode;
    }

    public String getLocale23() {
        return locale23;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass is never equal to a
        // LocaleConfig.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LocaleConfig that = (LocaleConfig) o;

        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        if (locale23 != null ? !locale23.equals(that.locale23) : that.locale23 != null) {
            return false;
        }
        return gmbLocaleCode != null ? gmbLocaleCode.equals(that.gmbLocaleCode) : that.gmbLocaleCode == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, combined with the usual multiplier of
        // 31; null fields count as 0, which keeps it consistent with equals.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (locale23 != null ? locale23.hashCode() : 0);
        result = 31 * result + (gmbLocaleCode != null ? gmbLocaleCode.hashCode() : 0);
        return result;
    }
}
