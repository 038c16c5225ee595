/*
 * Wraps a ConnectedCareErrorInfo with one device error code. The code value is the constant's
 * mask, the description is its name, and these errors are never reportable.
 */
package com.brarera.iqos.helpers.pelmelin.errors

import errorinfo.ConnectedCareErrorInfo

class DeviceError(jalneNorError: ConnectedCareErrorInfo, errorEnum: DeviceErrorCode) :
        JalneNorError(jalneNorError) {

    private val errorCode: DeviceErrorCode = errorEnum

    override fun getCodeValue(): Long = errorCode.mask

    override fun isReportable(): Boolean = false

    override fun getDescription(): String = errorCode.name

    /**
     * Every mask except NO_ERROR is a distinct single bit. Declaration order does not follow bit
     * order, so a constant's ordinal says nothing about its bit.
     */
    enum class DeviceErrorCode constructor(val mask: Long) {

        ERR_BAT_VOLTAGE(0X800),
        ERR_BLE_INIT(0X4000),
        ERROR_LOW_BATT(0X8000),
        ERROR_PUFF_COUNT_REACHED(0X10000),
        NO_ERROR(0X0),
        ERR_I2C_BUS(0X1),
        ERR_LED_DRV(0X2),
        ERR_CHRG_DRV_I2C(0X4),
        ERR_EEPROM_DRV(0X8),
        ERR_FLASH_DRV(0X10),
        ERR_BAT_TEMP_LOW(0X20),
        ERR_BAT_TEMP_HIGH(0X40),
        ERR_CHRG_INIT(0X80),
        ERR_CHRG_CONFIG(0X100),
        ERR_CHRG_FAILURE(0X200),
        ERR_SYS_VOLTAGE(0X400),
        ERR_DISPLAY_INIT(0X1000),
        ERR_FLASH_INIT(0X2000),
        ERROR_RESISTOR_CHAIN(0X20000),
        ERROR_HEATER_RESISTANCE(0X40000),
        ERROR_OVERHEATING(0X80000),
        ERROR_EXT_ENERGY_HEATING(0X100000),
        ERROR_NMOS_SHORTED(0X200000),
        ERROR_LOW_TEMP(0X400000),
        ERROR_HIGH_TEMP(0X800000),
        ERROR_HCM_SWITCHES_FAILED(0X1000000),
        HEATING_TIMEOUT_ERROR(0X2000000),
        SELF_TEST_FAIL(0X40000000),
        /**
         * 0X80000000 is a Long literal, so this mask is 2147483648, a positive value.
         */
        ERR_POST_FAIL(0X80000000)
    }
}
