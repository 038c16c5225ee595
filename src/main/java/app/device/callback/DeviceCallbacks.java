/*
 * Declares the callback interfaces nested in one root interface, whose onCancelled every variant
 * inherits. Most variants pair the onSuccess(Object) they redeclare from ResultCallback with one
 * typed handler, and for many of them a dispatcher class in this package casts the Object to the
 * handler's type and calls it, so a value of the wrong type fails there with ClassCastException. A
 * few variants carry no value and extend BooleanResultCallback with a no-argument onSuccess.
 * SerialNumberCallback does its own cast in a default method, and ChargeInfoCallback types its
 * result through ResultCallback's type parameter instead.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.ChargeInfoDto;
import com.brarera.iqossdk.sdk.scp.dto.ChargerAlarmProfile;
import com.brarera.iqossdk.sdk.scp.dto.ChargerDetailedError;
import com.brarera.iqossdk.sdk.scp.dto.ChargerDeviceVibrationProfile;
import com.brarera.iqossdk.sdk.scp.dto.ChargerSystemStatus;
import com.brarera.iqossdk.sdk.scp.dto.ConsumerProfileDto;
import com.brarera.iqossdk.sdk.scp.dto.DeviceBatteryInfo;
import com.brarera.iqossdk.sdk.scp.dto.DeviceErrorLog;
import com.brarera.iqossdk.sdk.scp.dto.DevicePayload;
import com.brarera.iqossdk.sdk.scp.dto.DeviceResponse;
import com.brarera.iqossdk.sdk.scp.dto.DeviceNotification;
import com.brarera.iqossdk.sdk.scp.dto.DeviceRecord;
import com.brarera.iqossdk.sdk.scp.dto.ExtendedHolderUsageDataInterface;
import com.brarera.iqossdk.sdk.scp.dto.ExtendedHolderUsageDataStateInterface;
import com.brarera.iqossdk.sdk.scp.dto.FirmwareFlashState;
import com.brarera.iqossdk.sdk.scp.dto.HapticProfile;
import com.brarera.iqossdk.sdk.scp.dto.HolderDetailedSystemError;
import com.brarera.iqossdk.sdk.scp.dto.HolderLifeData;
import com.brarera.iqossdk.sdk.scp.dto.HolderStatus;
import com.brarera.iqossdk.sdk.scp.dto.P1ConversionFactor;
import com.brarera.iqossdk.sdk.scp.dto.common.ChargerDoor;
import com.brarera.iqossdk.sdk.scp.dto.common.Codentify;
import com.brarera.iqossdk.sdk.scp.dto.common.DataDownloadCapabilities;
import com.brarera.iqossdk.sdk.scp.dto.common.DeviceLockStatus;
import com.brarera.iqossdk.sdk.scp.dto.common.DeviceTime;
import com.brarera.iqossdk.sdk.scp.dto.common.DeviceUiIntensity;
import com.brarera.iqossdk.sdk.scp.dto.common.Epoch;
import com.brarera.iqossdk.sdk.scp.dto.common.EventDataRecord;
import com.brarera.iqossdk.sdk.scp.dto.common.ExtendedHapticProfile;
import com.brarera.iqossdk.sdk.scp.dto.common.HolderBatteryCellInformation;
import com.brarera.iqossdk.sdk.scp.dto.common.HolderDUSNInformation;
import com.brarera.iqossdk.sdk.scp.dto.common.InstantHapticFeedback;
import com.brarera.iqossdk.sdk.scp.dto.common.ParentalProtection;
import com.brarera.iqossdk.sdk.scp.dto.common.PuffDataRecord;
import com.brarera.iqossdk.sdk.scp.dto.common.SelfTestResult;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.dto.ordinary.HolderBatteryCharging;
import com.brarera.iqossdk.sdk.scp.dto.p4.P4ConversionFactors;
import com.brarera.iqossdk.sdk.scp.dto.p4.P4DetailedSystemError;
import com.brarera.iqossdk.sdk.scp.dto.p4.P4GenericStatistics;
import com.brarera.iqossdk.sdk.scp.dto.p4.P4HapticFeedbackProfile;
import com.brarera.iqossdk.sdk.scp.dto.p4.P4HeatingConfiguration;
import com.brarera.iqossdk.sdk.scp.dto.p4.P4LifeStatistics;
import com.brarera.iqossdk.sdk.scp.dto.p4.P4SystemStatus;
import com.brarera.iqossdk.sdk.scp.dto.vespucci.VespucciDetailedSystemError;

public interface DeviceCallbacks {

    /**
     * Inherited by every nested interface, so each callback can be told of a cancellation;
     * FirmwareFlashStateDispatcher.dispatchFlashStateChecked calls it for a flash state that is
     * not in progress.
     */
    void onCancelled();

    /**
     * Declares its own no-argument onSuccess without extending BooleanResultCallback, so it cannot
     * be passed where one of the completion callbacks below is expected.
     */
    interface NotifyCallback extends DeviceCallbacks {

        void onSuccess();
    }

    /**
     * Success carries no value: the onSuccess it overrides from BooleanResultCallback takes no
     * argument. VoidResultCompletionCallback and VoidCompletionCallback have the same shape but
     * are separate types, so none of the three is accepted where another is expected.
     */
    interface CompletionCallback extends DeviceCallbacks, BooleanResultCallback {

        @Override
        void onSuccess();
    }

    /**
     * Not a ResultCallback, so it has no onSuccess; a notification reaches it only through this
     * handler, next to the inherited onCancelled.
     */
    interface DeviceNotificationCallback extends DeviceCallbacks {

        void handleDeviceNotification(DeviceNotification value);
    }

    /**
     * Each handler has its own entry point. FirmwareFlashStateDispatcher.dispatchFlashState feeds
     * handleFlashStateChecked. dispatchFlashStateChecked feeds handleFlashStateReady a state in
     * progress, and calls onCancelled for one that is not.
     */
    interface FirmwareFlashStateCallback extends DeviceCallbacks, ResultCallback {

        void handleFlashStateChecked(@NonNull FirmwareFlashState value);
        void handleFlashStateReady(FirmwareFlashState value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface DeviceErrorLogCallback extends DeviceCallbacks, ResultCallback {

        void handleDeviceErrorLog(@NonNull DeviceErrorLog value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface DevicePayloadCallback extends DeviceCallbacks, ResultCallback {

        void handleDevicePayload(@NonNull DevicePayload value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * DataDownloadCapabilitiesDispatcher performs the cast to the common-package type this handler
     * takes.
     */
    @Deprecated
    interface DataDownloadCapabilitiesCallback extends DeviceCallbacks, ResultCallback {

        void handleDataDownloadCapabilities(@NonNull DataDownloadCapabilities value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * EventDataRecordDispatcher casts and forwards to handleEventDataRecord; a PuffDataRecord or
     * any other type passed there throws ClassCastException.
     */
    @Deprecated
    interface EventDataRecordCallback extends DeviceCallbacks, ResultCallback {

        void handleEventDataRecord(@NonNull EventDataRecord value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * Same shape as EventDataRecordCallback but a distinct type, so an implementer of one is not
     * accepted where the other is expected.
     */
    @Deprecated
    interface PuffDataRecordCallback extends DeviceCallbacks, ResultCallback {

        void handlePuffDataRecord(@NonNull PuffDataRecord value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * Declares two onSuccess overloads with no default body, so an implementer writes both. Java
     * picks the DeviceResponse overload only when the argument's static type is DeviceResponse; a
     * caller holding the value as Object reaches the other one.
     */
    @Deprecated
    interface DeviceResponseCallback extends DeviceCallbacks, ResultCallback {

        void onSuccess(@NonNull DeviceResponse value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface P1ConversionFactorCallback extends DeviceCallbacks, ResultCallback {

        @Override
        void onSuccess(@NonNull Object value);

        void handleP1ConversionFactor(@NonNull P1ConversionFactor value);
    }

    /**
     * ChargerAlarmProfileDispatcher casts the Object and calls handleChargerAlarmProfile.
     */
    @Deprecated
    interface ChargerAlarmProfileCallback extends DeviceCallbacks, ResultCallback {

        @Override
        void onSuccess(@NonNull Object value);

        void handleChargerAlarmProfile(@NonNull ChargerAlarmProfile value);
    }

    /**
     * The handler's parameter type is ChargerDeviceVibrationProfile, and
     * ChargerVibrationProfileDispatcher casts to that type.
     */
    @Deprecated
    interface ChargerVibrationProfileCallback extends DeviceCallbacks, ResultCallback {

        @Override
        void onSuccess(@NonNull Object value);

        void handleChargerVibrationProfile(@NonNull ChargerDeviceVibrationProfile value);
    }

    /**
     * HapticProfileDispatcher feeds handleHapticProfile; ExtendedHapticProfileCallback and
     * P4HapticFeedbackProfileCallback take other types and are not reached by it.
     */
    @Deprecated
    interface HapticProfileCallback extends DeviceCallbacks, ResultCallback {

        void handleHapticProfile(@NonNull HapticProfile value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface SelfTestResultCallback extends DeviceCallbacks, ResultCallback {

        void handleSelfTestResult(@NonNull SelfTestResult value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * The handler's type comes from the ordinary package, and HolderBatteryChargingDispatcher
     * casts to exactly that class.
     */
    @Deprecated
    interface HolderBatteryChargingCallback extends DeviceCallbacks, ResultCallback {

        void handleHolderBatteryCharging(@NonNull HolderBatteryCharging value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface InstantHapticFeedbackCallback extends DeviceCallbacks, ResultCallback {

        void handleInstantHapticFeedback(@NonNull InstantHapticFeedback value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * HolderBatteryCellInformationDispatcher casts and forwards to
     * handleHolderBatteryCellInformation.
     */
    @Deprecated
    interface HolderBatteryCellInformationCallback extends DeviceCallbacks, ResultCallback {

        void handleHolderBatteryCellInformation(@NonNull HolderBatteryCellInformation value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * ChargerDoorDispatcher casts the Object to the common-package ChargerDoor and calls this
     * handler.
     */
    @Deprecated
    interface ChargerDoorCallback extends DeviceCallbacks, ResultCallback {

        void handleChargerDoor(@NonNull ChargerDoor value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * The interface and handler spell Dusn while the value type spells DUSN;
     * HolderDusnInformationDispatcher bridges them by casting to HolderDUSNInformation.
     */
    @Deprecated
    interface HolderDusnInformationCallback extends DeviceCallbacks, ResultCallback {

        void handleHolderDusnInformation(@NonNull HolderDUSNInformation value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * Its members repeat the public modifier, which interface methods have implicitly, so they
     * behave like those of the other variants.
     */
    @Deprecated
    interface VespucciDetailedSystemErrorCallback extends DeviceCallbacks, ResultCallback {

        public void handleVespucciDetailedSystemError(@NonNull VespucciDetailedSystemError value);

        @Override
        public void onSuccess(@NonNull Object value);
    }

    /**
     * The P4 variants each take one type from the p4 package and otherwise share the shape of the
     * other typed variants.
     */
    @Deprecated
    interface P4ConversionFactorsCallback extends DeviceCallbacks, ResultCallback {

        public void handleP4ConversionFactors(@NonNull P4ConversionFactors value);

        @Override
        public void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface P4SystemStatusCallback extends DeviceCallbacks, ResultCallback {

        void handleP4SystemStatus(@NonNull P4SystemStatus value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface P4DetailedSystemErrorCallback extends DeviceCallbacks, ResultCallback {

        void handleP4DetailedSystemError(@NonNull P4DetailedSystemError value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface P4LifeStatisticsCallback extends DeviceCallbacks, ResultCallback {

        void handleP4LifeStatistics(@NonNull P4LifeStatistics value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface DeviceUiIntensityCallback extends DeviceCallbacks, ResultCallback {

        void handleDeviceUiIntensity(@NonNull DeviceUiIntensity value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface P4HapticFeedbackProfileCallback extends DeviceCallbacks, ResultCallback {

        public void handleP4HapticFeedbackProfile(@NonNull P4HapticFeedbackProfile value);

        @Override
        public void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface P4HeatingConfigurationCallback extends DeviceCallbacks, ResultCallback {

        public void handleP4HeatingConfiguration(@NonNull P4HeatingConfiguration value);

        @Override
        public void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface P4GenericStatisticsCallback extends DeviceCallbacks, ResultCallback {

        void handleP4GenericStatistics(@NonNull P4GenericStatistics value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * ChargerDetailedErrorDispatcher casts and forwards to handleChargerDetailedError.
     */
    @Deprecated
    interface ChargerDetailedErrorCallback extends DeviceCallbacks, ResultCallback {

        void handleChargerDetailedError(@NonNull ChargerDetailedError value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface ParentalProtectionCallback extends DeviceCallbacks, ResultCallback {

        void handleParentalProtection(@NonNull ParentalProtection value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface HolderStatusCallback extends DeviceCallbacks, ResultCallback {

        void handleHolderStatus(@NonNull HolderStatus value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * ChargerSystemStatusDispatcher casts the Object and calls handleChargerSystemStatus.
     */
    @Deprecated
    interface ChargerSystemStatusCallback extends DeviceCallbacks, ResultCallback {

        void handleChargerSystemStatus(@NonNull ChargerSystemStatus value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface HolderLifeDataCallback extends DeviceCallbacks, ResultCallback {

        void handleHolderLifeData(@NonNull HolderLifeData value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * HolderDetailedSystemErrorDispatcher casts and forwards to handleHolderDetailedSystemError.
     */
    @Deprecated
    interface HolderDetailedSystemErrorCallback extends DeviceCallbacks, ResultCallback {

        public void handleHolderDetailedSystemError(@NonNull HolderDetailedSystemError value);

        @Override
        public void onSuccess(@NonNull Object value);

    }

    /**
     * Takes the same ExtendedHolderUsageDataStateInterface type as HolderUsageDataStateCallback;
     * the two differ only in type and handler name, so one object can implement both.
     */
    @Deprecated
    interface HolderUsageDataStateLegacyCallback extends DeviceCallbacks, ResultCallback {

        void handleHolderUsageDataStateLegacy(@NonNull ExtendedHolderUsageDataStateInterface value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface HolderUsageDataCallback extends DeviceCallbacks, ResultCallback {

        void handleHolderUsageDataUnchecked(ExtendedHolderUsageDataInterface value);

        void handleHolderUsageData(@NonNull ExtendedHolderUsageDataInterface value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface HolderUsageDataStateCallback extends DeviceCallbacks, ResultCallback {

        void handleHolderUsageDataState(@NonNull ExtendedHolderUsageDataStateInterface value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * Adds no members: an implementer gets the inherited onCancelled and whatever ResultCallback
     * declares, used raw as in most variants here.
     */
    interface DeviceDataCallback extends DeviceCallbacks, ResultCallback {
    }

    @Deprecated
    interface DeviceRecordCallback extends DeviceCallbacks, ResultCallback {

        void handleDeviceRecord(@NonNull DeviceRecord value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * Same shape as CompletionCallback and VoidCompletionCallback: a no-argument onSuccess and the
     * inherited onCancelled.
     */
    @Deprecated
    interface VoidResultCompletionCallback extends DeviceCallbacks, BooleanResultCallback {

        @Override
        void onSuccess();
    }

    @Deprecated
    interface VoidCompletionCallback extends DeviceCallbacks, BooleanResultCallback {

        @Override
        void onSuccess();
    }

    /**
     * DeviceLockStatusDispatcher casts the Object and calls handleDeviceLockStatus.
     */
    @Deprecated
    interface DeviceLockStatusCallback extends DeviceCallbacks, ResultCallback {

        void handleDeviceLockStatus(@NonNull DeviceLockStatus value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * DeviceTimeDispatcher casts and forwards to handleDeviceTime.
     */
    @Deprecated
    interface DeviceTimeCallback extends DeviceCallbacks, ResultCallback {

        void handleDeviceTime(@NonNull DeviceTime value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * EpochDispatcher casts the Object to Epoch and calls handleEpoch.
     */
    @Deprecated
    interface EpochCallback extends DeviceCallbacks, ResultCallback {

        void handleEpoch(@NonNull Epoch value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface ExtendedHapticProfileCallback extends DeviceCallbacks, ResultCallback {

        void handleExtendedHapticProfile(@NonNull ExtendedHapticProfile value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * ConsumerProfileDispatcher casts to ConsumerProfileDto and calls handleConsumerProfile.
     */
    @Deprecated
    interface ConsumerProfileCallback extends DeviceCallbacks, ResultCallback {

        void handleConsumerProfile(@NonNull ConsumerProfileDto value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    /**
     * DeviceBatteryInfoDispatcher casts and forwards to handleDeviceBatteryInfo.
     */
    @Deprecated
    interface DeviceBatteryInfoCallback extends DeviceCallbacks, ResultCallback {

        void handleDeviceBatteryInfo(@NonNull DeviceBatteryInfo value);

        @Override
        void onSuccess(@NonNull Object value);
    }

    @Deprecated
    interface SerialNumberCallback extends DeviceCallbacks, ResultCallback {

        /**
         * The only variant whose Object form is implemented here, so an implementer writes just
         * this typed method and onCancelled.
         */
        void onSuccess(@NonNull SerialNumber value);

        @Override
        default void onSuccess(@NonNull Object value) {
            // The cast makes Java pick the more specific SerialNumber overload, so this does not
            // call itself; a value of another type throws ClassCastException, and null passes
            // through to the typed method.
            onSuccess((SerialNumber) value);
        }
    }

    /**
     * Types its result through ResultCallback's type parameter instead of a separate handler, so
     * receiving the value needs no cast in a dispatcher.
     */
    interface ChargeInfoCallback extends DeviceCallbacks, ResultCallback<ChargeInfoDto> {
    }

    /**
     * CodentifyDispatcher casts the Object to Codentify and calls handleCodentify.
     */
    @Deprecated
    interface CodentifyCallback extends DeviceCallbacks, ResultCallback {

        void handleCodentify(@NonNull Codentify value);

        @Override
        void onSuccess(@NonNull Object value);
    }
}
