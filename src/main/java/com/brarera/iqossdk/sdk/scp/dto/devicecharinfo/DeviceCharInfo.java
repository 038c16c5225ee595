/*
 * Mutable SCP object holding a holder's state, a connected flag, a ready flag and a battery level
 * that only subclasses can set, through the protected constructor. setHolderState and
 * setDeviceInfo write the same field, so whichever is called last wins.
 */
package com.brarera.iqossdk.sdk.scp.dto.devicecharinfo;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * Charge characteristic of a device: where the holder is and whether it is connected and ready.
 */
public class DeviceCharInfo implements ScpDto {
    public enum HolderState {
        UNPLUGGED,
        CHARGING,
        CHARGED,
        READY_TO_USE,
        CLEANING,
        CONNECTING_TO_IOT
    }

    public enum PlugState {
        UNPLUGGED,
        PLUGGED
    }

    private HolderState holderState;
    private boolean connected;
    private boolean ready;
    private int batteryLevel;

    /**
     * Defaults: holderState null, both flags false, battery level 0.
     */
    public DeviceCharInfo() {
    }

    /**
     * Protected, so a subclass such as HolderReady can fix a battery level; no setter changes it
     * afterwards.
     */
    protected DeviceCharInfo(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public HolderState getHolderState() {
        return holderState;
    }

    public void setHolderState(HolderState holderState) {
        this.holderState = holderState;
    }

    /**
     * Takes the holder state the device cloud reports.
     */
    public void setDeviceInfo(HolderState holderState) {
        this.holderState = holderState;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
