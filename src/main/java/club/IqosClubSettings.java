package club;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * IQOS club settings (IQOS_CLUB_SETTINGS): the home section subtitle and its extras.
 */
public class IqosClubSettings {
    @SerializedName("SUBTITLE")
    private String subtitle;
    @SerializedName("EXTRAS")
    private Map<Object, Object> extras;

    public String getSubtitle() {
        return subtitle;
    }

    public Map<Object, Object> getExtras() {
        return extras;
    }
}
