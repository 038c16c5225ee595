/*
 * Holds one FAQ question as mapped by its serialized names. The getters return fields as stored,
 * with no defaults, so absent strings, answers and extras stay null.
 */
package app.support.faq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One FAQ question of a category: its texts, image, answer items and extra flags.
 */
public class FaqQuestion implements Serializable {

    @SerializedName("QUESTION_ID")
    private String id;

    @SerializedName("TITLE")
    private String titleKey;

    @SerializedName("TEXT")
    private String textKey;

    @SerializedName("IMAGE")
    private String imageUrl;

    @SerializedName("CATEGORY_NAME")
    private String categoryName;

    /**
     * False when EXPANDED is absent from the data.
     */
    @SerializedName("EXPANDED")
    private boolean expanded;

    /**
     * getAnswers returns this list itself rather than a copy, so a caller's changes reach this
     * question.
     */
    @SerializedName("ANSWERS")
    private List<FaqAnswer> answers;

    /**
     * Untyped values; getExtras hands out the same map object, not a copy.
     */
    @SerializedName("EXTRAS")
    private Map<String, Object> extras;

    public String getId() {
        return id;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public String getTextKey() {
        return textKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public List<FaqAnswer> getAnswers() {
        return answers;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
