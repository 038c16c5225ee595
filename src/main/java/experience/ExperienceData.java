package experience;

import com.google.gson.annotations.SerializedName;

import insights.InsightSection;

/**
 * The get started screen data of experience insights: the insight section and the result section.
 */
public class ExperienceData {
    @SerializedName("INSIGHTS")
    private InsightSection insights;
    @SerializedName("RESULTS")
    private InsightSection results;

    public InsightSection getInsights() {
        return insights;
    }

    public InsightSection getResults() {
        return results;
    }
}
