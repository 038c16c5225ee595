/*
 * Classifies a serial number into a DeviceType in two steps. Its string form goes to
 * Device.DevicePlatform.getDeviceType, and the switch translates each platform it lists into the
 * matching DeviceType constant. A null serial, and any platform with no case here, gives UNKNOWN.
 */
package deviceinfo;

import app.device.callback.DeviceType;

import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;

/**
 * Tells the device model from its serial number.
 */
public final class DeviceInfoFactory {
    /**
     * Private, so the class serves only through its static method.
     */
    private DeviceInfoFactory() {
    }

    public static DeviceType getDeviceType(SerialNumber serialNumber) {
        // Checked first so toString is never called on null.
        if (serialNumber == null) {
            return DeviceType.UNKNOWN;
        }
        // Adding a platform to Device.DevicePlatform also needs a case here, or that platform is
        // reported as UNKNOWN.
        switch (Device.DevicePlatform.getDeviceType(serialNumber.toString())) {
            case ORDINARY_2_4:
                return DeviceType.DEVICE_TYPE_2_4_PLUS;
            case CORTEZ:
                return DeviceType.DEVICE_TYPE_3_0_CORTEZ;
            case SOYUZ:
                return DeviceType.DEVICE_TYPE_3_0_SOYUZ;
            case VESPUCCI:
                return DeviceType.DEVICE_TYPE_3_0_VESPUCCI;
            case ARIANE:
                return DeviceType.DEVICE_TYPE_P1_ARIANE;
            case P4:
                return DeviceType.DEVICE_TYPE_P4;
            case P1V40:
                return DeviceType.DEVICE_TYPE_P1_40;
            case P1V40M:
                return DeviceType.DEVICE_TYPE_P1_40M;
            case P1V40D:
                return DeviceType.DEVICE_TYPE_P1_40D;
            case P1V31:
                return DeviceType.DEVICE_TYPE_P1V31;
            case P1V31M:
                return DeviceType.DEVICE_TYPE_P1V31M;
            case P1V41J:
                return DeviceType.DEVICE_TYPE_P1_41J;
            case P1V41P:
                return DeviceType.DEVICE_TYPE_P1_41P;
            case P1V41M:
                return DeviceType.DEVICE_TYPE_P1_41M;
            case P1V41A:
                return DeviceType.DEVICE_TYPE_P1_41A;
            default:
                return DeviceType.UNKNOWN;
        }
    }
}
