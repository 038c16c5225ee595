package experience;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import insightconfig.ExperienceInsightType;
import insightconfig.ExperienceTips;
import insightconfig.InsightAction;

/**
 * Experience insight settings (EXPERIENCE_INSIGHT): tips, insight types, actions by key, the
 * insight codes each device model supports, and the get started screen data.
 */
public class ExperienceInsight {
    @SerializedName("TIPS")
    private ExperienceTips tips;
    @SerializedName("INSIGHT_TYPES")
    private List<ExperienceInsightType> insightTypes;
    @SerializedName("ACTIONS")
    private Map<String, InsightAction> actions;
    @SerializedName("CODES_BY_MODEL")
    private Map<String, List<ExperienceInsightType.InsightType>> codesByModel;
    @SerializedName("EXPERIENCE_DATA")
    private ExperienceData experienceData;

    public ExperienceTips getTips() {
        return tips;
    }

    public List<ExperienceInsightType> getInsightTypes() {
        return insightTypes;
    }

    public Map<String, InsightAction> getActions() {
        return actions;
    }

    /**
     * Null when the model has no entry.
     */
    public List<ExperienceInsightType.InsightType> getCodesFor(String modelCode) {
        return codesByModel != null ? codesByModel.get(modelCode) : null;
    }

    public ExperienceData getExperienceData() {
        return experienceData;
    }
}
