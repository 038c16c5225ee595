/*
 * Keeps a status for each key in a map and combines them into one overall status. The least
 * advanced status among the entries wins. Callers can set one key, set every existing key, or
 * clear the map.
 */
package com.brarera.iqos.helpers.datamanager;

import java.util.HashMap;

/**
 * A class to track the status of download tasks, and
 * help with the states of tasks to aggregate them together.
 */

public class DownloadStatusTracker {

    /**
     * Declared from least to most advanced; aggregateStatus depends on this ranking.
     */
    public enum DownloadStatus {
        NO_DATA,
        DATA_READY,
        DOWNLOADING_MEDIA,
        READY_FOR_UPDATE,
        DONE;

        /**
         * Returns the less advanced of the two statuses. For example, DOWNLOADING_MEDIA with DONE
         * gives DOWNLOADING_MEDIA, and NO_DATA with any status gives NO_DATA.
         */
        public DownloadStatus aggregateStatus(DownloadStatus state) {
            DownloadStatus cur;
            if (this == NO_DATA || state == NO_DATA) {
                cur = NO_DATA;
            } else if (this == DATA_READY || state == DATA_READY) {
                cur = DATA_READY;
            } else if (this == DOWNLOADING_MEDIA || state == DOWNLOADING_MEDIA) {
                cur = DOWNLOADING_MEDIA;
            } else if (this == READY_FOR_UPDATE || state == READY_FOR_UPDATE) {
                cur = READY_FOR_UPDATE;
            } else {
                cur = DONE;
            }
            return cur;
        }
    }

    private final HashMap<Object, DownloadStatus> statuses = new HashMap<>();

    /**
     * Starts from DONE, so an empty tracker reports DONE.
     */
    public DownloadStatus aggregateStatus() {
        DownloadStatus aggregatedStatus = DownloadStatus.DONE;
        for (DownloadStatus status : statuses.values()) {
            aggregatedStatus = aggregatedStatus.aggregateStatus(status);
        }

        return aggregatedStatus;
    }

    public void clear() {
        statuses.clear();
    }

    /**
     * Only keys that are already present are updated; no new keys are added.
     */
    void setAllStatuses(DownloadStatus newStatus) {
        for (Object key : statuses.keySet()) {
            statuses.put(key, newStatus);
        }
    }

    /**
     * Setting a key again replaces its earlier status.
     */
    public void setStatus(Object key, DownloadStatus newStatus) {
        statuses.put(key, newStatus);
    }
}
