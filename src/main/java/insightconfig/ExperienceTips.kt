/*
 * Models the TIPS block of the experience insight settings as Gson reads it: the insight rows, one
 * overall state and two feature switches. TipItem ties each overall state to a drawable and a text
 * key, and TipCollection holds the one state the configuration picks. Each row names its insight
 * by an ExperienceInsightType.InsightType code.
 */
package insightconfig

import com.brarera.iqos.R
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * TIPS of the experience insight settings: the insight rows listed on the main screen, the overall
 * state shown above them and which follow-up entries (diagnostics, tutorial) are offered.
 */
class ExperienceTips(
        @SerializedName("ITEMS") val items: List<InsightSectionItem>? = null,
        @SerializedName("COLLECTION") val collection: TipCollection? = null,
        @SerializedName("ADVANCED_DIAGNOSTICS_ENABLED") val isAdvancedDiagnosticsEnabled: Boolean = false,
        @SerializedName("TUTORIAL_ENABLED") val isTutorialEnabled: Boolean = false
) : Serializable {

    /**
     * Gson matches the JSON string to the constant name, such as "NotIdeal". Optimal and Good
     * share the green check icon, so only their texts tell them apart.
     */
    enum class TipItem(val icon: Int, val text: String) {
        Optimal(R.drawable.ic_round_check_circle_green, "EXPERIENCE_COACH_INSIGHTS_STATE_OPTIMAL_TITLE"),
        Good(R.drawable.ic_round_check_circle_green, "EXPERIENCE_COACH_INSIGHTS_STATE_GOOD_TITLE"),
        NotIdeal(R.drawable.ic_warning, "EXPERIENCE_COACH_INSIGHTS_STATE_NOT_IDEAL_TITLE"),
        Poor(R.drawable.ic_notice_red, "EXPERIENCE_COACH_INSIGHTS_STATE_POOR_TITLE"),
        Syncing(R.drawable.ic_history, "EXPERIENCE_COACH_INSIGHTS_UPDATING_VALUE_UNIT")
    }

    class TipCollection(@SerializedName("ITEM") val item: TipItem? = null) : Serializable

    class InsightSectionItem(
            @SerializedName("IMAGE") val image: String? = null,
            @SerializedName("TITLE") val title: String? = null,
            @SerializedName("CODE") val code: ExperienceInsightType.InsightType
    ) : Serializable
}
