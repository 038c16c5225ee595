package legal;

import com.google.gson.annotations.SerializedName;

/**
 * Settings of one legal document code (LEGAL_SETTINGS). A new instance, used for a code with no
 * entry, is empty.
 */
public class LegalSettings {
    @SerializedName("AVAILABLE")
    private Boolean available;
    @SerializedName("INTERNAL")
    private boolean internal;

    /**
     * True when the document can be shown in the app.
     */
    public boolean isAvailable() {
        return Boolean.TRUE.equals(available);
    }

    public boolean isEmpty() {
        return available == null;
    }

    /**
     * True when the document opens in the app even if it has an external link.
     */
    public boolean isInternal() {
        return internal;
    }
}
