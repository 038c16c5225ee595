/*
 * Wraps an integer value with two flags and exposes the value through getRawValue.
 */
package com.obdefen.support.configurable.views.usage_chart

data class DataUsageValue (private val value: Int, val isRecalculated: Boolean = false, var isNotDatePeriodYet: Boolean = false){
    fun getRawValue(): Int {
        return value
    }
}
