package insightconfig

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One insight the experience coach can report (INSIGHT_TYPES): its code, whether it is read from
 * the primary insights or from the tips and tricks of the response, and the texts and links shown
 * for it. The alternate range applies to tips that ask for engagement.
 */
class ExperienceInsightType(
        @SerializedName("TYPE") val type: InsightType,
        @SerializedName("IS_PRIMARY") val isPrimary: Boolean? = null,
        @SerializedName("RANGE") val range: InsightRange? = null,
        @SerializedName("ALTERNATE_RANGE") val alternateRange: InsightRange? = null
) : Serializable {

    enum class InsightType { EG001, EG002, EG004, EG007 }

    /**
     * Keys into the configured actions: the general one and the one for the device model.
     */
    class InsightCode(
            @SerializedName("ACTION_KEY") val actionKey: String? = null,
            @SerializedName("MODEL_KEY") val modelKey: String? = null
    ) : Serializable

    class InsightDetails : Serializable

    class InsightLink(@SerializedName("CODE") val code: InsightCode? = null) : Serializable

    class InsightTip(
            @SerializedName("TITLE") val title: String? = null,
            @SerializedName("DESCRIPTION") val description: String? = null
    ) : Serializable

    class InsightRange(
            @SerializedName("DETAILS") val details: InsightDetails? = null,
            @SerializedName("TIPS") val tips: List<InsightTip>? = null,
            @SerializedName("LINK") val link: InsightLink? = null
    ) : Serializable
}
