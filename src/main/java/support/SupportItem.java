package support;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the NBW2 settings' ITEMS list (Nbw2Settings): a support link shown on the Home
 * and Service tabs. The category names the destination: "FAQ_CATEGORY", "STORE_LOCATOR" or
 * "CONTACT_US" (NbwHomeLinksViewHolder shows a link for each category present).
 */
public class SupportItem implements Serializable {

    @SerializedName(value = "CATEGORY", alternate = {"category"})
    @Nullable
    private String category;

    @SerializedName(value = "TITLE", alternate = {"title"})
    @Nullable
    private String title;

    public SupportItem() {
    }

    public SupportItem(@Nullable String category, @Nullable String title) {
        this.category = category;
        this.title = title;
    }

    @Nullable
    public String getCategory() {
        return category;
    }

    /** Localisation key of the link text; null uses the category's default text. */
    @Nullable
    public String getTitle() {
        return title;
    }
}
