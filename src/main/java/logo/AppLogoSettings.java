package logo;

import com.google.gson.annotations.SerializedName;

/**
 * App logo settings (APP_LOGO_SETTINGS): media paths of the two logo images.
 */
public class AppLogoSettings {
    @SerializedName("FIRST_URL")
    private String firstUrl;
    @SerializedName("SECOND_URL")
    private String secondUrl;

    public String getFirstUrl() {
        return firstUrl;
    }

    public String getSecondUrl() {
        return secondUrl;
    }
}
