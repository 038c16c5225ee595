/*
 * Gson-mapped wrapper whose JSON ITEMS array becomes a list of ContentSection entries.
 */
package content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentList {
    @SerializedName("ITEMS")
    private List<ContentSection> items;

    public List<ContentSection> getItems() {
        return items;
    }
}
