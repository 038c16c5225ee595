/*
 * Gson-mapped system status holding battery, charger, holder, heating and cartridge states, most
 * kept as the strings or integers sent, with holderState reusing DeviceCharInfo.HolderState.
 * isChargerDefect combines two sources: it uses the explicit chargerDefect flag when present and
 * otherwise falls back to the overall systemDefect value.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;

public class SystemStatus {

    @SerializedName("batteryState")
    private Integer batteryState;

    @SerializedName("cartridgeState")
    private String cartridgeState;

    @SerializedName("chargerChargingPhase")
    private Integer  chargerChargingPhase;

    /**
     * Boxed so an absent key stays null, which is what lets isChargerDefect fall back to
     * systemDefect.
     */
    @SerializedName("chargerDefect")
    private Boolean chargerDefect;

    @SerializedName("chargerState")
    private String chargerState;

    @SerializedName("deviceState")
    private String deviceState;

    @SerializedName("heatingState")
    private String heatingState;

    @SerializedName("holderChargingPhase")
    private Integer holderChargingPhase;

    @SerializedName("holderConnection")
    private String holderConnection;

    /**
     * Primitive flag, so an absent holderDefect key reads as false; lowBat below behaves the same
     * way.
     */
    @SerializedName("holderDefect")
    private boolean holderDefect;

    @SerializedName("holderState")
    private DeviceCharInfo.HolderState holderState;

    @SerializedName("lowBat")
    private boolean lowBat;

    @SerializedName("systemDefect")
    private SystemDefect systemDefect;

    public Integer getBatteryState() {
        return batteryState;
    }

    public String getCartridgeState() {
        return cartridgeState;
    }

    public Integer getChargerChargingPhase() {
        return chargerChargingPhase;
    }

    public String getChargerState() {
        return chargerState;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public String getHeatingState() {
        return heatingState;
    }

    public Integer getHolderChargingPhase() {
        return holderChargingPhase;
    }

    public String getHolderConnection() {
        return holderConnection;
    }

    public DeviceCharInfo.HolderState getHolderState() {
        return holderState;
    }

    public SystemDefect getSystemDefect() {
        return systemDefect;
    }

    /**
     * Example: with chargerDefect absent and systemDefect FAILURE the result is true; with
     * systemDefect OK or absent it is false; when chargerDefect is present, its value is returned
     * regardless of systemDefect. The == comparison is exact because enum constants are
     * singletons.
     */
    public boolean isChargerDefect() {
        return chargerDefect == null ? SystemDefect.FAILURE == systemDefect : chargerDefect;
    }

    public boolean isHolderDefect() {
        return holderDefect;
    }

    public boolean isLowBat() {
        return lowBat;
    }

    public enum SystemDefect {
        OK("SYSTEM_OK"),
        FAILURE("FAILURE");

        private final String failure;

        SystemDefect(String failure) {
            this.failure = failure;
        }

    }


}
