/*
 * Wraps a ConnectedCareErrorInfo with one holder or charger code. The code value is the constant's
 * mask, the description is its name, and isReportable follows the constant's isHolderError flag.
 * Masks from different groups of constants overlap, so a code value alone can map to more than one
 * constant.
 */
package com.brarera.iqos.helpers.pelmelin.errors

import errorinfo.ConnectedCareErrorInfo

class HolderError(jalneNorError: ConnectedCareErrorInfo, errorEnum: HolderErrorCode) :
        JalneNorError(jalneNorError) {

    private val errorCode: HolderError.HolderErrorCode = errorEnum

    override fun getCodeValue(): Long = errorCode.mask

    /**
     * False only for the four CHARGER_ERROR constants, which keep the default flag.
     */
    override fun isReportable(): Boolean = errorCode.isHolderError

    override fun getDescription(): String = errorCode.name

    /**
     * Many masks repeat. 0X4 through 0X20 each belong both to a CHARGER_ERROR constant and to a
     * self-test constant, and 0X20000 is both HOLDER_ERROR_HLDR_CHRG_TIMEOUT and
     * AMBIENT_TEMPERATURE_TOO_LOW. getCodeValue therefore returns the same number for such pairs,
     * and only getDescription separates them.
     */
    enum class HolderErrorCode constructor(val mask: Long, val isHolderError: Boolean = false) {

        CHARGER_ERROR_BANK_CHRG_DEFECT(0X4),
        CHARGER_ERR_SELF_TEST_FAILURE(0X8),
        CHARGER_ERROR_LED_DRIVER_FAILURE(0X10),
        CHARGER_ERROR_CHARGER_DOOR_DETECTION(0X20),
        HOLDER_ERROR_SYSTEM_DEFECT(0X10000, true),
        HOLDER_ERROR_HLDR_CHRG_TIMEOUT(0X20000, true),
        HOLDER_ERROR_HLDR_TEMPERATURE(0X40000, true),
        HOLDER_ERROR_IDENTIFICATION_FAILURE(0X80000, true),
        HOLDER_ERROR_HOLDER_CHARGER_DEFECT(0X100000, true),
        HOLDER_ERROR_HOLDER_CHARGER_ERROR(0X200000, true),
        HOLDER_ERROR_HOLDER_COMMUNICATION_ERROR(0X400000, true),
        HOLDER_WARNING_BAD_COMM(0X4000000, true),
        HOLDER_WARNING_END_OF_LIFE(0X8000000, true),
        HOLDER_WARNING_AUTHENTICATION_FAILURE(0X10000000, true),
        /**
         * From here the masks restart at low bits and overlap constants declared above.
         */
        S1_PULL_UP_RES_TEST_FAILURE(0X4, true),
        INVALID_MANUF_INFO_BLOCK_CRC(0X8, true),
        INVALID_CALIBRATION_DATA_CRC(0X10, true),
        EXT_VOLTAGE_REF_FAILURE(0X20, true),
        LED_DRV_LM3535_I2C_COMM_ERROR(0X40, true),
        LED_DRV_VLED_EN_PULL_DOWN_TEST_FAILURE(0X80, true),
        VIBRATOR_VMG_PULL_DOWN_TEST_FAILURE(0X100, true),
        BATTERY_CHARGER_BQ24250_I2C_COMM_ERROR(0X200, true),
        BQ24250_CHG_EN_PULL_DOWN_RES_TEST_FAILURE(0X400, true),
        RES_CHAIN_FAULT_DETECTED(0X1000, true),
        HEATER_RESISTANCE_FAULT_DETECTED(0X2000, true),
        LOW_SIDE_FAULT_DETECTED(0X4000, true),
        HCM_HMG_PULL_DOWN_RES_TEST_FAILURE(0X8000, true),
        AMBIENT_TEMPERATURE_TOO_LOW(0X20000, true),
        AMBIENT_TEMPERATURE_TOO_HIGH(0X40000, true),
        BATTERY_CHARGING_DURATION_EXCEEDED(0X100000, true),
        HEATING_DURATION_EXCEEDED(0X200000, true),
        CORTEZ_RESERVED_CRITICAL(0X400000, true),
        HEATER_TEMPERATURE_ABOVE_LIMIT(0X800000, true),
        DUTY_CYCLE_TOO_LOW_WHILE_HEATING(0X1000000, true),
        ERROR_HEATER_PMOS_OPEN(0X2000000, true),
        DEVICE_NOT_IDENTIFIABLE(0X4000000, true),
        HOLDER_CANNOT_COMMUNICATE_WITH_FUEL_GAUGE(0X8000000, true)
    }
}
