/*
 * Realm model pairing a charger serial number, used as primary key, with its anonymized form.
 * Fields are set only through the two-argument constructor.
 */
package com.brarera.iqos.reader.storage.objects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ChargerUuidObject extends RealmObject {

    @PrimaryKey
    private String serialNumber;
    private String anonymizedSerialNumber;

    /**
     * Realm needs a public no-argument constructor to create instances when reading rows.
     */
    public ChargerUuidObject() {}

    public ChargerUuidObject(String serialNumber, String anonymizedSerialNumber) {
        this.serialNumber = serialNumber;
        this.anonymizedSerialNumber = anonymizedSerialNumber;
    }

    public String getAnonymizedSerialNumber() {
        return anonymizedSerialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
