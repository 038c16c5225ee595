/*
 * Analytics event for IoT registration and connection steps. The IotState chooses the event name.
 * The parameters describe the device using only its serial, plus an optional error. Serials are
 * MD5-hashed unless the EnableGAAnonymization user preference, which defaults to true, is turned
 * off. The charger-based constructors use the charger's serial as deviceSerial and leave the
 * parent serial null.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.analytics.AnalyticsTracker;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;

public class IotConnectionEvent implements AnalyticsEvent {

    private final IotState state;

    private final String deviceSerial;

    private final String parentChargerSerial;

    private final IotError error;

    /**
     * Form without an error; it chains to the charger constructor with a null error.
     */
    public IotConnectionEvent(IotState state, @NonNull ChargerDevice device) {
        this(state, device, null);
    }

    /**
     * Uses the charger's own serial as deviceSerial and passes no parent serial.
     */
    public IotConnectionEvent(IotState state, @NonNull ChargerDevice device, IotError error) {
        this(state, null, device.getSerialNumber(), error);
    }

    /**
     * The only form that sets parentChargerSerial, which getParameters writes only for non-charger
     * devices.
     */
    public IotConnectionEvent(IotState state, String parentChargerSerial, String deviceSerial, IotError error) {
        this.state = state;
        this.deviceSerial = deviceSerial;
        this.parentChargerSerial = parentChargerSerial;
        this.error = error;
    }

    @Override
    public String getPlatformName(Device.DevicePlatform devicePlatform) {
        return EventPlatforms.resolvePlatformName(this, devicePlatform);
    }

    @Override
    public String getName() {
        // Each state maps to a fixed event name; for example CONNECTED sends
        // iotConnectionCompleted. A null state makes the switch throw.
        switch (state) {
            case REGISTRATION:
                return "iotRegistrationBeforeConnect";
            case OUTSIDE_REGISTRATION:
                return "iotOutsideRegistrationBeforeConnect";
            case CONNECTION:
                return "iotConnection";
            case PROCEED_WITHOUT_REGISTRATION:
                return "iotProceedWithoutRegistration";
            case CONNECTED:
                return "iotConnectionCompleted";
            case CONNECTION_FAILED:
                return "iotConnectionFailed";
            default:
                return null;
        }
    }

    @Override
    public Bundle getParameters() {
        Bundle bundle = new Bundle();
        // Device type and platform are both derived from deviceSerial, and the type decides
        // between the charger and holder branches below.
        final boolean isCharger = Device.DevicePlatform.getDeviceType(deviceSerial).isCharger();
        final Device.DevicePlatform devicePlatform = Device.DevicePlatform.getDeviceType(deviceSerial);

        bundle.putString("deviceType", isCharger ? "charger" : "holder");
        bundle.putString("deviceModel", Device.DevicePlatform.getDeviceNameByPlatform(devicePlatform));
        bundle.putString("devicePlatform", getPlatformName(devicePlatform));
        // The preference defaults to true, so the serial is hashed unless anonymization has been
        // explicitly disabled.
        if (UserSettings.getInstance().getBooleanPreference("EnableGAAnonymization", true)) {
            bundle.putString("deviceSerial", AnalyticsTracker.Md5Hasher.md5(deviceSerial));
        } else {
            bundle.putString("deviceSerial", deviceSerial);
        }
        // Only non-charger devices get parentChargerSerial, taken as it was passed to the
        // constructor and anonymized under the same preference.
        if (!isCharger) {
            if (UserSettings.getInstance().getBooleanPreference("EnableGAAnonymization", true)) {
                bundle.putString("parentChargerSerial", AnalyticsTracker.Md5Hasher.md5(parentChargerSerial));
            } else {
                bundle.putString("parentChargerSerial", parentChargerSerial);
            }
        }
        // Error details are added only when an error was given: errorType is the enum name, for
        // example REGISTRATION_FAIL, and errorDescription is its message.
        if (error != null) {
            bundle.putString("errorType", error.name());
            bundle.putString("errorDescription", error.getFailReasonMessage());
        }
        return bundle;
    }

    /**
     * Each error carries the readable text that is sent as errorDescription.
     */
    public enum IotError {
        REGISTRATION_FAIL("Fail to register device"),
        FAIL_CONNECT_SYNCHRONIZE("Fail during connection-synchronization"),
        DEVICE_ALREADY_CONNECTED("Device already connected"),
        FAIL_TO_GET_CODENTIFY("Fail to retrieve codentify"),
        ;

        private final String failReasonMessage;

        private IotError(String failReasonMessage) {
            this.failReasonMessage = failReasonMessage;
        }

        public String getFailReasonMessage() {
            return failReasonMessage;
        }
    }

    /**
     * Steps that are reported; getName gives each one its own event name.
     */
    public enum IotState {
        REGISTRATION,
        OUTSIDE_REGISTRATION,
        CONNECTION,
        PROCEED_WITHOUT_REGISTRATION,
        CONNECTED,
        CONNECTION_FAILED
    }
}
