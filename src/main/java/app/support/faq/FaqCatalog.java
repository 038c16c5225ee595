package app.support.faq;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The FAQ section of the settings: its categories and the ones switched off.
 */
public class FaqCatalog {

    @SerializedName("CATEGORIES")
    private List<FaqCategory> categories;

    @SerializedName("DISABLED_CATEGORIES")
    private List<FaqCategory.CategoryType> disabledCategories;

    public List<FaqCategory> getCategories() {
        return categories;
    }

    public boolean isCategoryDisabled(FaqCategory.CategoryType categoryType) {
        return disabledCategories != null && disabledCategories.contains(categoryType);
    }
}
