package delivery;

import com.google.gson.annotations.SerializedName;

/**
 * One illustrated step or service of auto delivery: an S3 image key and a localized text key.
 */
public class AutoDeliveryItem {

    @SerializedName("IMAGE_KEY")
    private String imageKey;

    @SerializedName("TEXT_KEY")
    private String textKey;

    public String getImageKey() {
        return imageKey;
    }

    public String getTextKey() {
        return textKey;
    }
}
