package app.support.faq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Points at one FAQ question: its category and the question's id.
 */
public class OfflineModeFaqItem implements Serializable {

    @SerializedName("CATEGORY")
    private FaqCategory.CategoryType categoryKey;

    @SerializedName("QUESTION_ID")
    private String questionKey;

    public FaqCategory.CategoryType getCategoryKey() {
        return categoryKey;
    }

    public String getQuestionKey() {
        return questionKey;
    }
}
