/*
 * Holds chart titles and values as two mutable lists, kept as passed in.
 */
package com.obdefen.support.configurable.views.usage_chart

class ChartData (val titles: MutableList<String>, val values : MutableList<DataUsageValue>)
