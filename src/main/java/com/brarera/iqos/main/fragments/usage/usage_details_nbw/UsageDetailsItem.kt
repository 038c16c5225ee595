/*
 * Models one row of an expandable usage-details list. Each row has icons, a title key, a value
 * mask, footnotes, picker entries, a row type and an experience type. A day or week parent row
 * builds a nested collapsed item at construction. That item copies the mask, switch flag, picker
 * entries, footnotes and experience type, but has zero icons and an empty title. Equality and
 * hashing depend on the row type alone.
 */
package com.brarera.iqos.main.fragments.usage.usage_details_nbw

import com.brarera.iqos.main.fragments.usage.UsageChartEntry
import com.brarera.iqos.main.fragments.usage.UsageHelper
import com.brarera.iqos.main.fragments.usage.usage_details_nbw.ExpandableRecyclerViewAdapter.ViewType

data class UsageDetailsItem(
    val selectedIcon: Int,
    val deselectedIcon: Int,
    val titleKey: String,
    val detailValueMask: String,
    var isExpanded: Boolean,
    val switchVisible: Boolean,
    var pickerItems: List<UsageChartEntry>,
    val partialDataFootnotes: String,
    val noDataYetFootnotes: String,
    val explanationPostfix: String,
    val itemType: ViewType,
    val experienceType: UsageHelper.ConsumableType
) {

    // Parent rows carry a collapsed item of the matching child type; other rows carry none.
    var parent: UsageDetailsItem? = when (itemType) {
        ViewType.PARENT_DAY -> {
            // The nested item is a CHILD_DAY row, so its own parent evaluates to null and
            // construction does not recurse. It receives the picker list held at construction
            // time, and reassigning pickerItems on this item later leaves the nested item's list
            // unchanged.
            UsageDetailsItem(
                0,
                0,
                "",
                detailValueMask,
                false,
                switchVisible,
                pickerItems,
                partialDataFootnotes,
                noDataYetFootnotes,
                explanationPostfix,
                ViewType.CHILD_DAY,
                experienceType
            )
        }
        ViewType.PARENT_WEEK -> {
            UsageDetailsItem(
                0,
                0,
                "",
                detailValueMask,
                false,
                switchVisible,
                pickerItems,
                partialDataFootnotes,
                noDataYetFootnotes,
                explanationPostfix,
                ViewType.CHILD_WEEK,
                experienceType
            )
        }
        else -> null
    }

    /**
     * This replaces the data-class equality. Two items with different titles, footnotes or picker
     * entries but the same itemType are equal, and hashCode uses the same single field so hashed
     * collections stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        val item = other as UsageDetailsItem
        return itemType == item.itemType
    }

    override fun hashCode(): Int = itemType.hashCode()
}
