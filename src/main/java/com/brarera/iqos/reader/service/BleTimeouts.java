package com.brarera.iqos.reader.service;

/**
 * Device service timings from the configuration, in milliseconds: how often connected devices are
 * refreshed and how long a holder may stay ejected or fail to charge before the user is told.
 */
public class BleTimeouts {

    private long updateInterval;
    private long ejectedTimeout;
    private long chargingTimeout;
    private boolean chargedNotificationEnabled = true;

    public void setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
    }

    public void setEjectedTimeout(long ejectedTimeout) {
        this.ejectedTimeout = ejectedTimeout;
    }

    public void setChargingTimeout(long chargingTimeout) {
        this.chargingTimeout = chargingTimeout;
    }

    public void setChargedNotificationEnabled(boolean chargedNotificationEnabled) {
        this.chargedNotificationEnabled = chargedNotificationEnabled;
    }

    public long getEjectedTimeoutMs() {
        return ejectedTimeout;
    }

    public long getChargingTimeoutMs() {
        return chargingTimeout;
    }
}
