/*
 * Pairs a chosen ConsumableType with a DateTime that may be null.
 */
package app.ui.flow

import nbw2.usage.Nbw2UsageHelper.ConsumableType
import org.joda.time.DateTime

data class Nbw2UsageFilterChangeEvent(
        val selectedConsumable: ConsumableType,
        val selectedDate: DateTime?
)
