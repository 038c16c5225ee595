/*
 * Caches usage statistics for one device, keyed by its serial number, with the covered date range
 * in epoch milliseconds, a list of per-period records and the names of available profiles. The
 * constructor builds the row from a DeviceStats range and a RealmList of records built beforehand.
 * getDeviceStatisticRecords turns those rows back into UsageRecord objects.
 */
package com.brarera.iqos.reader.storage.objects.usage;

import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.DeviceStats;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.UsageRecord;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatisticRealm extends RealmObject {
    public static final String DEVICE_SERIAL_NUMBER = "deviceSerialNumber";
    public static final String DATE_FROM = "dateFrom";
    public static final String DATE_TO = "dateTo";
    public static final String RECORDS = "records";
    public static final String AVAILABLE_PROFILES_LIST = "availableProfiles";
    @PrimaryKey
    private String deviceSerialNumber;
    private long dateFrom;
    private long dateTo;
    private RealmList<DeviceStatisticRecordRealm> records;
    private RealmList<String> availableProfiles;

    /**
     * Realm needs this no-argument constructor, and it sets only the profile list, leaving records
     * null.
     */
    public DeviceStatisticRealm() {
        availableProfiles = new RealmList<>();
    }

    public DeviceStatisticRealm(String deviceSerialNumber, DeviceStats deviceStats, RealmList<DeviceStatisticRecordRealm> records, List<String> availableProfiles) {
        // The profile list is created before anything else, so a null availableProfiles argument
        // still leaves an empty list rather than null.
        this.availableProfiles = new RealmList<>();
        this.deviceSerialNumber = deviceSerialNumber;
        // The date range is stored as milliseconds from getMillis, so the range's own type is not
        // kept.
        this.dateFrom = deviceStats.getDateFrom().getMillis();
        this.dateTo = deviceStats.getDateTo().getMillis();
        this.records = records;
        if (availableProfiles != null) {
            // The profiles are copied into the new RealmList, so later changes to the caller's
            // list do not reach this row.
            this.availableProfiles.addAll(availableProfiles);
        }
    }

    public List<String> getAvailableProfiles() {
        // The live RealmList is returned through the List interface, so changes made by callers
        // act on this row's list.
        return availableProfiles;
    }

    public RealmList<DeviceStatisticRecordRealm> getRecords() {
        return records;
    }

    /**
     * The primitive long is boxed on return, so this never returns null.
     */
    public Long getDateFrom() {
        return dateFrom;
    }

    public Long getDateTo() {
        return dateTo;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    /**
     * Builds a new list with one UsageRecord per stored record, in stored order, so three records
     * yield three UsageRecords and an empty records list yields an empty result.
     */
    public List<UsageRecord> getDeviceStatisticRecords() {
        List<UsageRecord> usageRecords = new ArrayList<>();
        for (DeviceStatisticRecordRealm deviceStatisticRecordRealm : records) {
            usageRecords.add(new UsageRecord(deviceStatisticRecordRealm));
        }
        return usageRecords;
    }
}
