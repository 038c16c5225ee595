/*
 * Stores one ProfilesRecord as a Realm object: a usage profile code with two counts, split by
 * whether usage fell within the delta or outside it. The copying constructor reads all three
 * values once, and there are no setters.
 */
package com.brarera.iqos.reader.storage.objects.usage;

import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.ProfilesRecord;

import io.realm.RealmObject;

/**
 * Usage counts of one heating profile within a stored usage record.
 */
public class ProfilesRecordRealm extends RealmObject {

    private String usageProfileCode;
    private int withinDeltaCount;
    private int outsideOfDeltaCount;

    public ProfilesRecordRealm() {
    }

    /**
     * record must not be null, or this throws NullPointerException.
     */
    public ProfilesRecordRealm(ProfilesRecord record) {
        usageProfileCode = record.getUsageProfileCode();
        withinDeltaCount = record.getWithinDeltaCount();
        outsideOfDeltaCount = record.getOutsideOfDeltaCount();
    }

    public String getUsageProfileCode() {
        return usageProfileCode;
    }

    public int getWithinDeltaCount() {
        return withinDeltaCount;
    }

    public int getOutsideOfDeltaCount() {
        return outsideOfDeltaCount;
    }
}
