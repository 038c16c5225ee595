/*
 * Stores one usage period of a device as a Realm row with a caller-supplied long id, counts within
 * and outside a delta, the from and to times in epoch milliseconds and a list of profile records.
 * The constructor copies these values from a UsageRecord. Callers can read the profiles either as
 * the stored RealmList or as a newly built list of ProfilesRecord objects.
 */
package com.brarera.iqos.reader.storage.objects.usage;

import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.ProfilesRecord;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.UsageRecord;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatisticRecordRealm extends RealmObject {
    public static final String ID = "id";
    public static final String WITHIN_DELTA_COUNT = "withinDeltaCount";
    public static final String OUTSIDE_OF_DELTA_COUNT = "outsideOfDeltaCount";
    /**
     * The constants DATE_FROM and DATE_TO map to the field names "from" and "to", not "dateFrom"
     * and "dateTo" as in DeviceStatisticRealm.
     */
    public static final String DATE_FROM = "from";
    public static final String DATE_TO = "to";
    public static final String PROFILE_RECORD_LIST = "profilesRecordRealmList";
    @PrimaryKey
    private long id;
    private int withinDeltaCount;
    private int outsideOfDeltaCount;
    private long from;
    private long to;
    private RealmList<ProfilesRecordRealm> profilesRecordRealmList;

    /**
     * Realm needs this empty constructor, and it leaves profilesRecordRealmList null.
     */
    public DeviceStatisticRecordRealm() {
    }

    public DeviceStatisticRecordRealm(UsageRecord usageRecord, long id, RealmList<ProfilesRecordRealm> profilesRecordRealmList) {
        this.id = id;
        this.withinDeltaCount = usageRecord.getWithinDeltaCount();
        // The UsageRecord times are reduced to milliseconds through getMillis.
        this.from = usageRecord.getFrom().getMillis();
        this.to = usageRecord.getTo().getMillis();
        this.outsideOfDeltaCount = usageRecord.getOutsideOfDeltaCount();
        // The given RealmList is kept as is, not copied.
        this.profilesRecordRealmList = profilesRecordRealmList;
    }

    public long getFrom() {
        return from;
    }

    public int getOutsideOfDeltaCount() {
        return outsideOfDeltaCount;
    }

    /**
     * Returns the stored RealmList itself, while getProfilesRecordRealmList, despite its name,
     * returns a converted copy.
     */
    public RealmList<ProfilesRecordRealm> getProfilesRecords() {
        return profilesRecordRealmList;
    }

    public List<ProfilesRecord> getProfilesRecordRealmList() {
        List<ProfilesRecord> profilesRecords = new ArrayList<>();
        for (ProfilesRecordRealm profilesRecordRealm : profilesRecordRealmList) {
            // Null entries are skipped, so a stored list of a, null and b yields two
            // ProfilesRecord objects.
            if (profilesRecordRealm != null) {
                profilesRecords.add(new ProfilesRecord(profilesRecordRealm));
            }
        }
        return profilesRecords;
    }

    public long getTo() {
        return to;
    }

    public int getWithinDeltaCount() {
        return withinDeltaCount;
    }
}
