package com.brarera.iqossdk.sdk.scp.dto;

/**
 * Charge state of a holder, as a device state code.
 */
public class ChargeInfoDto implements ScpDto {
    private short stateCode;

    public ChargeInfoDto() {
    }

    public ChargeInfoDto(short stateCode) {
        this.stateCode = stateCode;
    }

    public short getStateCode() {
        return stateCode;
    }
}
