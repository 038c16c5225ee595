/*
 * Realm model for one error report, linking the charger and holder objects with their error and
 * warning codes, software revisions, timestamps and consumer id. The id is the primary key; the
 * caller assigns it through setId, and nothing here generates it. Equality and hash code consider
 * only the linked charger and holder and the four code fields. Two reports with the same codes for
 * the same devices therefore compare equal even when their ids or timestamps differ.
 */
package com.brarera.iqos.reader.storage.objects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ErrorObject extends RealmObject {

    /**
     * Error codes with fixed negative integer values, read through intValue: CORRUPTED_STORAGE is
     * -1 and SCP_ERROR is -2.
     */
    public enum ErrorCode {
        CORRUPTED_STORAGE(-1),
        SCP_ERROR(-2);

        private final int intValue;

        ErrorCode(int value) {
            this.intValue = value;
        }

        public int intValue() {
            return this.intValue;
        }

    }
    @PrimaryKey
    private int id;
    /**
     * Linked Realm objects. Their own equals methods compare only the charger serial and the
     * holder device number.
     */
    private ChargerObject chargerObject;
    private HolderObject holderObject;
    private long chargerError;
    private int holderOneError;
    private int holderOneWarning;
    private long holderOneSystemError;
    private long creationTimeStamp;
    /**
     * Every new report starts with this flag false, set in the no-argument constructor.
     */
    private boolean isSynchronized;
    private String softwareRevision;
    private String holderSoftwareRevision;
    private long chargerEpochTime;
    private String consumerId;

    public ErrorObject() {
        this.isSynchronized = false;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ChargerObject getChargerObject() {
        return chargerObject;
    }

    public void setChargerObject(ChargerObject chargerObject) {
        this.chargerObject = chargerObject;
    }

    public HolderObject getHolderObject() {
        return holderObject;
    }

    public void setHolderObject(HolderObject holderObject) {
        this.holderObject = holderObject;
    }

    public long getChargerError() {
        return chargerError;
    }

    public void setChargerError(long chargerError) {
        this.chargerError = chargerError;
    }

    public int getHolderOneError() {
        return holderOneError;
    }

    public void setHolderOneError(int holderOneError) {
        this.holderOneError = holderOneError;
    }

    public int getHolderOneWarning() {
        return holderOneWarning;
    }

    public void setHolderOneWarning(int holderOneWarning) {
        this.holderOneWarning = holderOneWarning;
    }

    public long getHolderOneSystemError() {
        return holderOneSystemError;
    }

    public void setHolderOneSystemError(long holderOneSystemError) {
        this.holderOneSystemError = holderOneSystemError;
    }

    public long getCreationTimeStamp() {
        return creationTimeStamp;
    }

    public void setCreationTimeStamp(long creationTimeStamp) {
        this.creationTimeStamp = creationTimeStamp;
    }

    public String getSoftwareRevision() {
        return softwareRevision;
    }

    public void setSoftwareRevision(String softwareRevision) {
        this.softwareRevision = softwareRevision;
    }

    public void setHolderSoftwareRevision(String softwareRevision) {
        this.holderSoftwareRevision = softwareRevision;
    }

    public void setChargerEpochTime(long chargerEpochTime) {
        this.chargerEpochTime = chargerEpochTime;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    @Override
    public String toString() {
        return "ErrorObject{" +
                "id=" + id +
                ", chargerObject=" + chargerObject +
                ", holderObject=" + holderObject +
                ", chargerError=" + chargerError +
                ", holderOneError=" + holderOneError +
                ", holderOneWarning=" + holderOneWarning +
                ", holderOneSystemError=" + holderOneSystemError +
                ", creationTimeStamp=" + creationTimeStamp +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ErrorObject that = (ErrorObject) o;

        // The id, timestamps, revisions and consumer id are not compared, which keeps equals in
        // line with hashCode over the same six fields.
        if (chargerError != that.chargerError) return false;
        if (holderOneError != that.holderOneError) return false;
        if (holderOneWarning != that.holderOneWarning) return false;
        if (holderOneSystemError != that.holderOneSystemError) return false;
        if (chargerObject != null ? !chargerObject.equals(that.chargerObject) : that.chargerObject != null)
            return false;
        return holderObject != null ? holderObject.equals(that.holderObject) : that.holderObject == null;

    }

    @Override
    public int hashCode() {
        int result;
        // Combines the same fields that equals checks, using the usual multiplier of 31. Long
        // fields are folded by XOR of their high and low halves: chargerError 0x100000002 gives
        // 0x100000002 ^ 0x1 = 0x100000003, which truncates to the int 3.
        result = chargerObject != null ? chargerObject.hashCode() : 0;
        result = 31 * result + (holderObject != null ? holderObject.hashCode() : 0);
        result = 31 * result + (int) (chargerError ^ (chargerError >>> 32));
        result = 31 * result + holderOneError;
        result = 31 * result + holderOneWarning;
        result = 31 * result + (int) (holderOneSystemError ^ (holderOneSystemError >>> 32));
        return result;
    }
}
