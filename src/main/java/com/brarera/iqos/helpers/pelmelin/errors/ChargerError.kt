/*
 * Wraps a ConnectedCareErrorInfo with one charger-related code. The code value is the constant's
 * mask, the description is its name, and isReportable follows the constant's isHolderError flag.
 * The constants are grouped by bitfield and the masks restart in each group, so a mask alone does
 * not identify a constant.
 */
package com.brarera.iqos.helpers.pelmelin.errors

import errorinfo.ConnectedCareErrorInfo

class ChargerError(jalneNorError: ConnectedCareErrorInfo, errorEnum: ChargerErrorCode) :
        JalneNorError(jalneNorError) {

    private val errorCode: ChargerErrorCode = errorEnum

    override fun getCodeValue(): Long = errorCode.mask

    /**
     * Only NO_ERROR and the three charger-bitfield constants keep the default false; every other
     * constant is reportable.
     */
    override fun isReportable(): Boolean = errorCode.isHolderError

    override fun getDescription(): String = errorCode.name

    /**
     * mask is the bit within the constant's own bitfield. For example, HOLDER_SYSTEM_DEFECT,
     * CHARGER_ERROR_HOLDER_BATTERY_CHARGER_DEFECT, HOLDER_WARNING_HOLDER_COMMUNICATION_PROBLEM and
     * HEATING_SYSTEM_FAULT_HW_SAFETY_TRIGGERED all give 0x1 from getCodeValue, and only
     * getDescription tells them apart.
     */
    enum class ChargerErrorCode constructor(val mask: Long, val isHolderError: Boolean = false) {
        /**
         * Mask 0 matches no bit and is not reportable.
         */
        NO_ERROR(0x0),

        /**
         * Charger error bitfield
         */
        CHARGER_ERROR_HOLDER_BATTERY_CHARGER_DEFECT(0x1),
        CHARGER_ERROR_CHARGER_BATTERY_CHARGER_DEFECT(0x4),
        CHARGER_ERROR_SELF_TEST_FAILURE(0x8),

        /**
         * Holder error bitfield
         */
        HOLDER_SYSTEM_DEFECT(0x1, true),
        HOLDER_BATTERY_CHARGING_TIMEOUT(0x2, true),
        /**
         * Shares its name with a BatteryBoardErrorCode constant but is a separate constant of this
         * enum, with mask 0x4 in the holder bitfield.
         */
        BB_ERR_TEMPERATURE_OUT_OF_RANGE(0x4, true),
        HOLDER_IDENTIFICATION_FAILURE(0x8, true),

        /**
         * Holder warning bitfield
         */
        HOLDER_WARNING_HOLDER_COMMUNICATION_PROBLEM(0x1, true),
        HOLDER_WARNING_NULL_HOLDER_CHARGING_CURRENT(0x2, true),
        HOLDER_WARNING_HOLDER_BATTERY_AGED(0x8, true),

        /**
         * Heating system fault bitfield 1
         */
        HEATING_SYSTEM_FAULT_HW_SAFETY_TRIGGERED(0x1, true),
        HEATING_SYSTEM_FAULT_UNEXP_VOLTAGE_SW_OFF(0x2, true),
        HEATING_SYSTEM_FAULT_NO_VOLTAGE_VH_MINUS_SW_ON(0x4, true),
        HEATING_SYSTEM_FAULT_NO_VOLTAGE_VH_PLUS_SW_ON(0x8, true),
        HW_ISSUES_PWR_DIST_FAILURE(0x10, true),
        HEATING_SYSTEM_FAULT_CANT_START_HW_SAFETY(0x20, true),
        HEATING_SYSTEM_FAULT_POWER_DIST_FAILURE(0x40, true),
        INTERNAL_ERR_ADC_COMP_TIMEOUT(0x80, true),

        /**
         * Heating system fault bitfield 2
         */
        SYSTEM_FAULT_HEATER_BROKEN_OR_ABSENT(0x400, true),
        SYSTEM_FAULT_UNEXP_HEATER_CURRENT_SW_ON(0x800, true),

        /**
         * Environmental fault  bitfield
         */
        ENV_AMB_TEMP_LOW(0x1000, true),
        ENV_AMB_TEMP_HIGH(0X2000, true),

        /**
         * System fault bitfield
         */
        SYSTEM_FAULT_INV_MANUF_INFO_BLOCK_CRC(0x4000, true),

        /**
         * Heating fault  bitfield
         */
        HEATING_REGULATION_HEATER_CURRENT_LOW(0x8000, true),

        /**
         * System fault bitfield1
         */
        SYSTEM_FAULT_RTC_OSC_FAULT(0x80000, true),
        SYSTEM_FAULT_TOO_MUCH_UNEXP_DUTY_CYCLE_VAR(0x100000, true),

        /**
         * Environmental Fault  bitfield
         */
        ENV_HIGH_MCU_VOLTAGE(0x200000, true)
    }
}
