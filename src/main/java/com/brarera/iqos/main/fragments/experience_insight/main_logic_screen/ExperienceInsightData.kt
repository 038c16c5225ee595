/*
 * Serializable holder for one experience insight: its type, score details, tips and link, plus the
 * tip-and-trick or insight asset it was built from.
 */
package com.brarera.iqos.main.fragments.experience_insight.main_logic_screen

import com.brarera.iqossdk.connection.uam.assets_resposne.ExperienceResponse.ExperienceDetails
import insightconfig.ExperienceInsightType.InsightDetails
import insightconfig.ExperienceInsightType.InsightLink
import insightconfig.ExperienceInsightType.InsightRange
import insightconfig.ExperienceInsightType.InsightTip
import insightconfig.ExperienceInsightType.InsightType
import java.io.Serializable

class ExperienceInsightData(
    val inferenceCode: InsightType,
    val score: InsightDetails?,
    val tips: List<InsightTip>?,
    val recommendation: InsightLink?,
    val tipsAndTricksItem: ExperienceDetails.TipAndTrick?,
    val assetItem: ExperienceDetails.Insight?
) : Serializable {

    /**
     * Unpacks the range into details, tips and link and sets only the tip-and-trick source,
     * leaving assetItem null.
     */
    constructor(tipsAndTricksItem: ExperienceDetails.TipAndTrick, code: InsightType, value: InsightRange) : this(code, value.details, value.tips, value.link, tipsAndTricksItem, null)

    /**
     * Same unpacking as above, but for an insight asset. Because assetItem is nullable here, both
     * source fields can end up null.
     */
    constructor(assetItem: ExperienceDetails.Insight?, code: InsightType, value: InsightRange) : this(code, value.details, value.tips, value.link, null, assetItem)

}
