package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The rows of the "learn more" screen shown when no device is registered.
 */
public class LearnMoreConfig {

    @SerializedName("ITEMS")
    private List<LearnMoreItem> items;

    public List<LearnMoreItem> getItems() {
        return items;
    }
}
