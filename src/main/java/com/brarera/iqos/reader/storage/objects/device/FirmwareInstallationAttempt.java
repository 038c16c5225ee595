/*
 * Realm row for one installation try, holding its start and stop times, a status flag and an error
 * code; it has no primary key and no setters, so this class only reads its fields.
 */
package com.brarera.iqos.reader.storage.objects.device;

import io.realm.RealmObject;

/**
 * One try at installing a firmware update.
 */
public class FirmwareInstallationAttempt extends RealmObject {

    private int attemptNumber;
    private long startTimestamp;
    private long stopTimestamp;
    private boolean installationStatus;
    private String errorCode;

    public int getAttemptNumber() {
        return attemptNumber;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public long getStopTimestamp() {
        return stopTimestamp;
    }

    public boolean getInstallationStatus() {
        return installationStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
