package delivery;

import com.google.gson.annotations.SerializedName;

/**
 * One numbered step of the auto-delivery campaign: localized title and description keys.
 */
public class CampaignItem {

    @SerializedName("TITLE")
    private String title;

    @SerializedName("DESCRIPTION")
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
