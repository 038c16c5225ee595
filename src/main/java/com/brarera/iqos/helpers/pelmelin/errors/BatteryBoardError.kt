/*
 * Wraps a ConnectedCareErrorInfo with one battery-board error code for JalneNorError. The code
 * value is the constant's bit mask, the description is the constant's name, and these errors are
 * never reportable.
 */
package com.brarera.iqos.helpers.pelmelin.errors

import errorinfo.ConnectedCareErrorInfo

class BatteryBoardError(jalneNorError: ConnectedCareErrorInfo, errorEnum: BatteryBoardErrorCode) :
        JalneNorError(jalneNorError) {

    private val errorCode: BatteryBoardErrorCode = errorEnum

    override fun getCodeValue(): Long = errorCode.mask

    override fun isReportable(): Boolean = false

    override fun getDescription(): String = errorCode.name

    /**
     * Each constant is one bit of a 32-bit field, from bit 0 up to bit 27 and then bits 30 and 31;
     * bits 28 and 29 have no constant.
     */
    enum class BatteryBoardErrorCode constructor(val mask: Long) {

        BB_CRITICALLY_LOW_BATT(0x00000001),
        BB_ERR_HCM_ADC_NOT_READ(0x00000002),
        BB_ERR_HCM_RESISTANCE_VALUE_FAILURE(0x00000004),
        BB_ERR_HCM_RESISTANCE_DRIFT_FAILURE(0x00000008),
        BB_ERR_HCM_PULSE_OFF_FAILURE(0x00000010),
        BB_ERR_HCM_RESISTANCE_HARDWARE_FAILURE(0x00000020),
        BB_ERR_HCM_INTERMEDIA_FAILURE(0x00000040),
        BB_ERR_HCM_HIGH_SIDE_FAILURE(0x00000080),
        BB_ERR_HCM_PULSE_ON_V_FAILURE(0x00000100),
        BB_ERR_HCM_INVALID_PROFILE(0x00000200),
        BB_ERR_HCM_INVALID_R_REF(0x00000400),
        BB_ERR_CHARGER_FAIL(0x00000800),
        BB_ERR_TEMPERATURE_OUT_OF_RANGE(0x00001000),
        BB_ERR_HCM_MEASUREMENT_ERROR(0x00002000),
        BB_ERR_ONV_PROFILE_CRC_ERROR(0x00004000),
        BB_ERR_HCM_RESISTANCE_CURRENT_FLOW_FAILURE(0x00008000),
        BB_ERR_USBC_CNTLR_FAIL(0x00010000),
        BB_ERR_CARTRIDGE_ABSENT(0x00020000),
        BB_ERR_ONV_UID_CRC_ERROR(0x00040000),
        BB_ERR_RNG_GEN_ERROR(0x00080000),
        BB_ERR_INVALID_MCU_TEMP_CAL_DATA(0x00100000),
        BB_ERR_RSA_CRYPTO_ERROR(0x00200000),
        BB_ERR_EXCEED_DURATION_LIMIT(0x00400000),
        BB_ERR_MICRO_PUFFS_EXCESS_LIMIT(0x00800000),
        BB_ERR_HCM_HIGH_R_REF(0x01000000),
        BB_ERR_HCM_CONTACT_RESISTANCE_ERROR(0x02000000),
        BB_CARTRIDGE_NOT_READY_WARNING(0x04000000),
        BB_EMPTY_CARTRIDGE_WARNING(0x08000000),
        BB_ERR_SELF_TEST_FAIL(0x40000000),
        /**
         * 0X80000000 is a Long literal. toInt() wraps it to -2147483648 and toLong() keeps that
         * sign, so this mask is -2147483648 (0xFFFFFFFF80000000), not 2147483648 as with
         * DeviceError's ERR_POST_FAIL.
         */
        BB_ERR_HARD_FAULT(0X80000000.toInt().toLong()),
    }
}
