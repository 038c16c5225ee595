/*
 * Realm model for a holder, keyed by a numeric device number and also storing its serial number
 * and creation time. getDeviceNumberString formats the low 32 bits of the device number as a
 * hexadecimal string. Equality and hash code use only the device number, so the serial and
 * timestamp play no part.
 */
package com.brarera.iqos.reader.storage.objects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class HolderObject extends RealmObject {

    @PrimaryKey
    private long deviceNumber;
    private String holderSerialNumber;
    private long creationTimeStamp;

    public long getCreationTimeStamp() {
        return creationTimeStamp;
    }

    public void setCreationTimeStamp(long time) {
        this.creationTimeStamp = time;
    }

    public void setHolderSerialNumber(String serialNumber) {
        this.holderSerialNumber = serialNumber;
    }

    public long getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(long deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    /**
     * Keeps only the low 32 bits, least significant byte first. Any higher bits of the long are
     * dropped.
     */
    private byte[] toLittleEndianBytes(long l) {
        byte[] result = new byte[4];
        result[0] = (byte) (l & 0xFF);
        result[1] = (byte) ((l >>> 8) & 0xFF);
        result[2] = (byte) ((l >>> 16) & 0xFF);
        result[3] = (byte) ((l >>> 24) & 0xFF);
        return result;
    }

    /**
     * Prints the bytes from index 3 down to 0, undoing the little-endian order, so the result is
     * 0x plus eight uppercase hex digits. For example, 0x12AB gives bytes AB, 12, 00, 00 and
     * prints 0x000012AB. %02X prints a negative byte as its unsigned value, so the byte 0xAB shows
     * as AB.
     */
    public String getDeviceNumberString() {
        StringBuilder deviceNumberString = new StringBuilder();
        byte[] deviceNumberFirst = toLittleEndianBytes(deviceNumber);
        deviceNumberString.append("0x");
        deviceNumberString.append(String.format("%02X", deviceNumberFirst[3]));
        deviceNumberString.append(String.format("%02X", deviceNumberFirst[2]));
        deviceNumberString.append(String.format("%02X", deviceNumberFirst[1]));
        deviceNumberString.append(String.format("%02X", deviceNumberFirst[0]));

        return deviceNumberString.toString();
    }

    public String getHolderSerialNumber() {
        return holderSerialNumber;
    }

    @Override
    public String toString() {
        return "HolderObject{" +
                ", deviceNumber=" + deviceNumber +
                ", creationTimeStamp=" + creationTimeStamp +
                '}';
    }

    @Override
    public int hashCode() {
        // Folds the high half of the long into the low half, consistent with equals comparing
        // deviceNumber alone.
        return (int) (deviceNumber ^ (deviceNumber >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HolderObject that = (HolderObject) o;

        return deviceNumber == that.deviceNumber;

    }
}
