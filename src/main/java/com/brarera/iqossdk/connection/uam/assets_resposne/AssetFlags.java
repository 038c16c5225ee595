/*
 * Serializable holder of five integer haptic flags for heating events. Values are stored as given,
 * with no range check, and the no-argument constructor leaves all five at 0.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Haptic flags of the heating events: engine start, pause, heated, warning and a reserved one.
 */
public class AssetFlags implements Serializable {
    private int engineFlag;
    private int pauseFlag;
    private int heatingFlag;
    private int warningFlag;
    /**
     * Has no setter, so only the five-argument constructor can give it a value other than 0.
     */
    private int reservedFlag;

    /**
     * Leaves every flag at 0, and the reserved flag then stays 0 for the object's life.
     */
    public AssetFlags() {
    }

    public AssetFlags(int engineFlag, int pauseFlag, int heatingFlag, int warningFlag, int reservedFlag) {
        this.engineFlag = engineFlag;
        this.pauseFlag = pauseFlag;
        this.heatingFlag = heatingFlag;
        this.warningFlag = warningFlag;
        this.reservedFlag = reservedFlag;
    }

    public int getEngineFlag() {
        return engineFlag;
    }

    public int getPauseFlag() {
        return pauseFlag;
    }

    public int getHeatingFlag() {
        return heatingFlag;
    }

    public int getWarningFlag() {
        return warningFlag;
    }

    public int getReservedFlag() {
        return reservedFlag;
    }

    public void setEngineFlag(int engineFlag) {
        this.engineFlag = engineFlag;
    }

    public void setPauseFlag(int pauseFlag) {
        this.pauseFlag = pauseFlag;
    }

    public void setHeatingFlag(int heatingFlag) {
        this.heatingFlag = heatingFlag;
    }

    public void setWarningFlag(int warningFlag) {
        this.warningFlag = warningFlag;
    }
}
