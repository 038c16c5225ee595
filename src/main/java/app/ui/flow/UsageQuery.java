/*
 * Immutable request for usage data: a chart entry, a period of day, week or average, and a device
 * usage type stored under the name range.
 */
package app.ui.flow;

import com.brarera.iqos.main.fragments.usage.UsageChartEntry;
import com.brarera.iqos.main.fragments.usage.UsageHelper;

public
class UsageQuery {

    public enum UsagePeriod {
        DAY,
        WEEK,
        AVERAGE
    }

    private final UsageChartEntry usage;
    private final UsagePeriod period;
    /**
     * Named range but typed as the device usage type; getRange returns it unchanged.
     */
    private final UsageHelper.DeviceUsageType range;

    public UsageQuery(UsageChartEntry usage, UsagePeriod period, UsageHelper.DeviceUsageType range) {
        this.usage = usage;
        this.period = period;
        this.range = range;
    }

    public UsageHelper.DeviceUsageType getRange() {
        return range;
    }

    public UsageChartEntry getUsage() {
        return usage;
    }

    public UsagePeriod getPeriod() {
        return period;
    }
}
