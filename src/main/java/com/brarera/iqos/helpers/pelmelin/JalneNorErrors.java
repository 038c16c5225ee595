/*
 * Builds, once, a lookup from error-code names to error objects that carry the configuration for
 * each code, and serves it as a process-wide singleton. The private constructor walks four
 * error-code enums in a fixed order and asks ConfigManager for each code's error group. It stores
 * an object of the matching error class under the enum constant's name and leaves out codes with
 * no group. getError returns the stored object, or a new no-error charger error for a code missing
 * from the map.
 */
package com.brarera.iqos.helpers.pelmelin;

import errorinfo.ConnectedCareErrorInfo;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.pelmelin.errors.BatteryBoardError;
import com.brarera.iqos.helpers.pelmelin.errors.ChargerError;
import com.brarera.iqos.helpers.pelmelin.errors.JalneNorError;
import com.brarera.iqos.helpers.pelmelin.errors.DeviceError;
import com.brarera.iqos.helpers.pelmelin.errors.HolderError;

import java.util.HashMap;
import java.util.Map;

public class JalneNorErrors {
    private static final String TAG = "com.brarera.iqos.helpers.pelmelin.e";
    private final Map<String, JalneNorError> errorsByCode = new HashMap<>();


    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialization runs only once across threads. The map reflects ConfigManager's state at that
     * moment and is never refilled.
     */
    private static final class SingletonHolder {
        private static final JalneNorErrors INSTANCE = new JalneNorErrors();
    }

    public static JalneNorErrors getInstance() {
        return JalneNorErrors.SingletonHolder.INSTANCE;
    }

    /**
     * Unknown and null codes both miss the map. Each miss builds a new ChargerError with NO_ERROR
     * and the fixed A001/A101 codes instead of returning null.
     */
    public JalneNorError getError(String code) {
        JalneNorError error = errorsByCode.get(code);
        if (error == null) {
            ConnectedCareErrorInfo system = new ConnectedCareErrorInfo(JalneNorError.Scenario.NONE, JalneNorError.ErrorCode.A001, JalneNorError.ErrorCode.A101, JalneNorError.ErrorOrigin.NONE);
            return new ChargerError(system, ChargerError.ChargerErrorCode.NO_ERROR);
        }
        return error;
    }

    /**
     * Later loops overwrite earlier entries under the same name, so a name present in both
     * HolderErrorCode and DeviceErrorCode ends up as a DeviceError.
     */
    private JalneNorErrors() {
        for (HolderError.HolderErrorCode errorCode : HolderError.HolderErrorCode.values()) {
            ConnectedCareErrorInfo system = ConfigManager.getInstance().getErrorGroup(errorCode.name());
            if (system == null) {
                continue;
            }
            errorsByCode.put(errorCode.name(), new HolderError(system, errorCode));
        }

        for (ChargerError.ChargerErrorCode errorCode : ChargerError.ChargerErrorCode.values()) {
            ConnectedCareErrorInfo system = ConfigManager.getInstance().getErrorGroup(errorCode.name());
            if (system == null) {
                continue;
            }
            errorsByCode.put(errorCode.name(), new ChargerError(system, errorCode));
        }

        for (BatteryBoardError.BatteryBoardErrorCode errorCode : BatteryBoardError.BatteryBoardErrorCode.values()) {
            // Battery board codes are looked up with getErrorGroupByName, unlike the other three
            // groups.
            ConnectedCareErrorInfo system = ConfigManager.getInstance().getErrorGroupByName(errorCode.name());
            if (system == null) {
                continue;
            }
            errorsByCode.put(errorCode.name(), new BatteryBoardError(system, errorCode));
        }

        for (DeviceError.DeviceErrorCode errorCode : DeviceError.DeviceErrorCode.values()) {
            ConnectedCareErrorInfo system = ConfigManager.getInstance().getErrorGroup(errorCode.name());
            if (system == null) {
                continue;
            }
            errorsByCode.put(errorCode.name(), new DeviceError(system, errorCode));
        }
    }
}
