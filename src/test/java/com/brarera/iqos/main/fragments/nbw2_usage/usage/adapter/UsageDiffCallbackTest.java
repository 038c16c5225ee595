/*
 * Checks that UsageDiffCallback keeps item identity apart from item content for weekly usage rows.
 * The old and new lists each hold one week with the same date label but a different total and day
 * status. The week counts as the same item because the label matches, yet its contents differ, so
 * the row is rebound instead of being replaced.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.usage.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.usage.model.WeeklyDayUsageItem;
import app.usage.model.WeeklyUsageItem;

import java.util.Collections;

import nbw2.usage.Nbw2UsageHelper;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs under Robolectric because ShortDayName reads the week start from ConfigManager. */
@RunWith(RobolectricTestRunner.class)
public class UsageDiffCallbackTest {

    /**
     * One fixed midnight is shared by every day item, so the only thing that differs between the
     * compared weeks is their status and total.
     */
    private static final DateTime MONDAY = new DateTime(2024, 3, 4, 0, 0);

    /**
     * A single-day entry for Monday with the given status; its last argument is left null.
     */
    private static WeeklyDayUsageItem day(WeeklyDayUsageItem.DayStatus status) {
        return new WeeklyDayUsageItem(status, Nbw2UsageHelper.ShortDayName.MONDAY, MONDAY, null);
    }

    /**
     * Builds a week with one day. The product name is fixed, while the total, the date label and
     * the day's status come from the caller.
     */
    private static WeeklyUsageItem week(int total, String date, WeeklyDayUsageItem.DayStatus status) {
        return new WeeklyUsageItem(total, "TEREA", date, Collections.singletonList(day(status)));
    }

    @Test
    public void weeksWithTheSameDateAreTheSameItemEvenWhenTheirDaysDiffer() {
        UsageDiffCallback callback = new UsageDiffCallback(
                Collections.singletonList(week(3, "4 - 10 March", WeeklyDayUsageItem.DayStatus.PAST)),
                Collections.singletonList(week(5, "4 - 10 March", WeeklyDayUsageItem.DayStatus.PRESENT)));

        assertTrue(callback.areItemsTheSame(0, 0));
        // The day statuses differ, so the row must be rebound.
        assertFalse(callback.areContentsTheSame(0, 0));
    }
}
