/*
 * Realm model for a charger, keyed by its serial number and holding its creation time. Equality
 * and hash code depend on the serial alone, so two objects with different timestamps but the same
 * serial compare equal.
 */
package com.brarera.iqos.reader.storage.objects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ChargerObject extends RealmObject {

    @PrimaryKey
    private String serialNumber;
    private long creationTimeStamp;

    public long getCreationTimeStamp() {
        return creationTimeStamp;
    }

    public void setCreationTimeStamp(long time) {
        this.creationTimeStamp = time;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public String toString() {
        return "ChargerObject{" +
                ", serialNumber=" + serialNumber +
                ", creationTimeStamp=" + creationTimeStamp +
                '}';
    }

    @Override
    public int hashCode() {
        return serialNumber != null ? serialNumber.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChargerObject that = (ChargerObject) o;

        // Two null serials count as equal, which matches hashCode mapping a null serial to 0.
        return serialNumber != null ? serialNumber.equals(that.serialNumber) : that.serialNumber == null;

    }
}
