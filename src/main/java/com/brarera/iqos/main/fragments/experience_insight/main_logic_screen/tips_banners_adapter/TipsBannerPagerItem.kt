/*
 * Holds one tips banner's display data, flattened from an InsightAction so the button's text and
 * action sit beside icon, title, text, setting and priority.
 */
package com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.tips_banners_adapter

import insightconfig.InsightAction

data class TipsBannerPagerItem(
    val icon: String? = null,
    val title: String? = null,
    val text: String? = null,
    val buttonText: String? = null,
    var setting: InsightAction.ResultItem? = null,
    var buttonAction: InsightAction.ButtonAction?,
    val priority: Int = 0
) {
    /**
     * Button text and action both stay null when the action has no button.
     */
    constructor(value: InsightAction) : this(
        icon = value.icon,
        title = value.title,
        text = value.text,
        buttonText = value.button?.text,
        setting = value.setting,
        buttonAction = value.button?.action,
        priority = value.priority
    )
}
