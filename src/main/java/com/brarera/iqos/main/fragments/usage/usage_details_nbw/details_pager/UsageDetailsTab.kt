/*
 * Sealed model for the tabs of the usage details pager. One variant carries chart items and a
 * chart style, the other a popup type and optional catalog items, and both share a title key.
 */
package com.brarera.iqos.main.fragments.usage.usage_details_nbw.details_pager

import catalog.CatalogItem
import com.brarera.iqos.main.fragments.kodak.features_popup.FeaturePopupType
import com.brarera.iqos.main.fragments.usage.usage_details_nbw.UsageDetailsItem

sealed class UsageDetailsTab(open val tabTitleKey: String) {

    data class UsageDetails(
        override val tabTitleKey: String,
        val isDarkChartStyle: Boolean,
        var items: List<UsageDetailsItem> = emptyList()
    ) : UsageDetailsTab(tabTitleKey)

    data class UsageInformation(
        override val tabTitleKey: String,
        val type: FeaturePopupType,
        val items: List<CatalogItem>?
    ) : UsageDetailsTab(tabTitleKey)
}
