/*
 * Realm row keyed by an int id that pairs the old and new firmware version and type with the
 * FirmwareInstallationAttempt rows made for that update. The class offers only getters.
 */
package com.brarera.iqos.reader.storage.objects.device;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A firmware update of one device with its installation attempts, kept until it is reported.
 */
public class FirmwareUpdateReportObject extends RealmObject {

    @PrimaryKey
    private int id;
    /**
     * Realm list of attempt rows; it keeps the order in which attempts were added.
     */
    private RealmList<FirmwareInstallationAttempt> attempts;
    private String oldFwVersion;
    private String newFwVersion;
    private String oldFwType;
    private String newFwType;
    private String requestId;
    private String market;

    public int getId() {
        return id;
    }

    public RealmList<FirmwareInstallationAttempt> getAttempts() {
        return attempts;
    }

    public String getOldFwVersion() {
        return oldFwVersion;
    }

    public String getNewFwVersion() {
        return newFwVersion;
    }

    public String getOldFwType() {
        return oldFwType;
    }

    public String getNewFwType() {
        return newFwType;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getMarket() {
        return market;
    }
}
