/*
 * Immutable value that pairs a date and a display title with its chart data and an index;
 * UsageAdapter shows the title and compareTo orders entries by date.
 */
package com.brarera.iqos.main.fragments.usage;

import androidx.annotation.NonNull;

import com.obdefen.support.configurable.views.usage_chart.ChartData;

import java.util.Date;

public class UsageChartEntry implements Comparable<UsageChartEntry> {
    private final Date date;
    private final String title;
    private final ChartData chart;
    private final int position;

    public UsageChartEntry(final Date date, final String title, final ChartData chart, final int position) {
        this.date = date;
        this.title = title;
        this.chart = chart;
        this.position = position;
    }

    @Override
    public int compareTo(@NonNull final UsageChartEntry usageEntry) {
        // Compares the other entry's date against this one, which reverses the natural order, so
        // sorting a list places later dates first.
        return usageEntry.getDate().compareTo(getDate());
    }

    public ChartData getChart() {
        return chart;
    }

    public Date getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }
    public int getPosition() {
        return position;
    }
}
