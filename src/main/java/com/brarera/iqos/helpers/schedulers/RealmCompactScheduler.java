/*
 * Compacts the Realm database on a single-thread executor that is created lazily. The first run
 * comes after one hour, then each next run twelve hours after the previous one ends. schedule
 * cancels any earlier future before registering a new one.
 */
package com.brarera.iqos.helpers.schedulers;

import com.brarera.iqos.reader.storage.RealmHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RealmCompactScheduler {

    private static final String TAG = "h";
    private static final long COMPACT_INTERVAL_HOURS = 12;
    private static volatile ScheduledExecutorService executor;
    private static volatile ScheduledFuture<?> scheduledTask;

    public static synchronized void schedule() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }

        if (scheduledTask != null) {
            scheduledTask.cancel(false);
        }

        scheduledTask = executor.scheduleWithFixedDelay(
                new CompactTask(),
                1,
                COMPACT_INTERVAL_HOURS,
                TimeUnit.HOURS
        );
    }

    private static class CompactTask implements Runnable {
        @Override
        public void run() {
            boolean compacted = RealmHelper.compactRealm();
            if (!compacted) {
                // A failed compaction calls schedule from inside the task, which replaces the
                // task's own periodic future, so the retry comes one hour later instead of twelve.
                // For example, a failure at hour 13 leads to an attempt at hour 14.
                schedule();
            }
        }
    }
}
