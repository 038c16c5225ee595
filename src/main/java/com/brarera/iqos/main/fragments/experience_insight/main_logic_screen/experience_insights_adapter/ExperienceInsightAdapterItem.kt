/*
 * Builds the display data for one insight card from a configured section item and optional
 * response data, working out the card's text and status once, when the object is created. When
 * there is no response, or it has neither an asset item nor a tips-and-tricks item, the card is
 * marked Syncing with a fixed updating key. Otherwise updateFromResponse picks a branch by insight
 * code, reads localized strings from ConfigManager and joins value and unit into valueText.
 */
package com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.experience_insights_adapter

import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.ExperienceInsightData
import insightconfig.ExperienceInsightType.InsightType
import insightconfig.ExperienceTips.InsightSectionItem
import insightconfig.ExperienceTips.TipItem
import insightconfig.ExperienceTips.TipItem.Good
import insightconfig.ExperienceTips.TipItem.NotIdeal
import insightconfig.ExperienceTips.TipItem.Syncing
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

data class ExperienceInsightAdapterItem(
    val image: String?,
    val title: String?,
    val code: InsightType,
    val experienceItemFromResponse: ExperienceInsightData?,
    val isAvailable: Boolean
) {

    /**
     * Copies image, title and code from the configured section item, so both constructors run the
     * same init block.
     */
    constructor(item: InsightSectionItem, itemFromResponse: ExperienceInsightData?, isAvailable: Boolean) : this(
        item.image,
        item.title,
        item.code,
        itemFromResponse,
        isAvailable
    )

    /**
     * Declared in the class body, so this field and status are left out of the data class equals,
     * hashCode, toString and copy parameters. A copy still works them out again through init.
     */
    var valueText: String = ""

    var status: TipItem = Good

    init {
        // Response data counts as usable only if at least one of its two payloads is present.
        if (experienceItemFromResponse != null && (experienceItemFromResponse.assetItem != null || experienceItemFromResponse.tipsAndTricksItem != null)) {
            updateFromResponse(experienceItemFromResponse)
        } else {
            status = Syncing
            valueText = "EXPERIENCE_COACH_INSIGHTS_UPDATING_VALUE_UNIT"
        }

    }

    // Converts seconds to minutes, rounded down to the nearest half minute
    private fun formatRounded(value: Double) =
        (floor(value / 60 * 2.0) / 2.0).takeIf { it % 1 != 0.0 }?.toString() ?: (floor(value / 60 * 2.0) / 2.0).toInt().toString()

    private fun updateFromResponse(itemFromResponse: ExperienceInsightData) {
        var value = ""
        var unit = ""
        val tipsAndTricksItem = itemFromResponse.tipsAndTricksItem
        val assetItem = itemFromResponse.assetItem
        when (code) {
            InsightType.EG001 -> {
                // Threshold minus rounded actual behaviour. For example, threshold 5 with actual
                // 3.6 rounds to 4, giving 1. A missing tips item gives 0, which falls to the
                // on-time branch.
                val threshold = (tipsAndTricksItem?.threshold ?: 0) - (tipsAndTricksItem?.actualBehavior?.roundToInt() ?: 0)
                if (threshold <= 0) {
                    value = ConfigManager.getInstance().getLocalizedString("EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_VALUE_ON")
                    unit = ConfigManager.getInstance().getLocalizedString("EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_VALUE_TIME")
                    status = Good
                } else {
                    // Only positive values reach here. A gap of 1 second keeps Good, and 2 or more
                    // becomes NotIdeal with the plural seconds unit.
                    when (threshold) {
                        1 -> {
                            value = threshold.toString()
                            unit = ConfigManager.getInstance().getLocalizedString("EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_VALUE_EARLIER")
                            status = Good
                        }

                        in 2..Int.MAX_VALUE -> {
                            value = threshold.toString()
                            unit = ConfigManager.getInstance().getLocalizedString("EXPERIENCE_COACH_INSIGHTS_PUFF_TIMING_VALUE_EARLIER_SECONDS")
                            status = NotIdeal
                        }
                    }
                }
            }

            InsightType.EG002 -> {
                val data = tipsAndTricksItem?.avgDuration
                // A missing tips item or flag gives Good.
                status = if (tipsAndTricksItem?.isRequireEngagement == true) NotIdeal else Good
                value = data?.let {
                    // Whole minutes show without a decimal point. For example, 150 s gives 2.5,
                    // while 185 s floors to 3.0 and shows as 3.
                    formatRounded(it)
                } ?: "0"
                unit = ConfigManager.getInstance().getLocalizedString("EXPERIENCE_COACH_INSIGHTS_PUFF_TEMPO_VALUE_UNIT")
            }

            InsightType.EG007 -> {
                // Rounds up, then caps at 4. For example, 2.1 gives 3 and 6.5 gives 7, shown as 4.
                // A negative count matches neither branch below and leaves value empty.
                var floor = assetItem?.avgExtraPuff?.let { ceil(it).toInt() } ?: 0
                status = Good
                unit = ConfigManager.getInstance().getLocalizedString("EXPERIENCE_COACH_INSIGHTS_FLEX_PUFFS_ACTUAL_VALUE")
                when {
                    floor in 0..4 -> value = floor.toString()
                    floor > 4 -> value = "4"
                }
            }

            InsightType.EG004 -> {
                // When engagement is needed, the card shows the rounded actual count with a
                // this-week unit. Otherwise only a localized subtitle is shown, and unit stays
                // empty.
                if (tipsAndTricksItem?.isRequireEngagement == true) {
                    status = NotIdeal
                    value = (tipsAndTricksItem.actualBehavior?.roundToInt() ?: 0).toString()
                    unit = ConfigManager.getInstance().getLocalizedString("EXPERIENCE_COACH_INSIGHTS_STICK_REUSE_SUBTITLE_THIS_WEEK")

                } else {
                    status = Good
                    value = ConfigManager.getInstance().getLocalizedString("EXPERIENCE_COACH_INSIGHTS_STICK_REUSE_SUBTITLE")
                }
            }
        }
        // A code matched by no branch above keeps an empty value and unit, and its status stays
        // Good.
        valueText = "$value $unit"
    }

}
