/*
 * Enumerates the device models that UamApi.selectDeviceType can be given, with UNKNOWN as the
 * constant for an unrecognised model.
 */
package app.device.callback;

public enum DeviceType {
    DEVICE_TYPE_2_4_PLUS,
    DEVICE_TYPE_3_0_CORTEZ,
    DEVICE_TYPE_3_0_VESPUCCI,
    DEVICE_TYPE_3_0_SOYUZ,

    DEVICE_TYPE_P4, DEVICE_TYPE_P1_40, DEVICE_TYPE_P1_40M, DEVICE_TYPE_P1_40D, DEVICE_TYPE_P1_41M, DEVICE_TYPE_P1_41P,
    DEVICE_TYPE_P1_41J, DEVICE_TYPE_P1_41A, DEVICE_TYPE_P1V31, DEVICE_TYPE_P1V31M, DEVICE_TYPE_P1_ARIANE,

    /** Unknown device model. */
    UNKNOWN
}
