/*
 * Resets a charger device by sending acknowledgeReset through the UamApi of its current
 * connection, then reports the outcome to a ResetCallback. reset takes a two-step path when the
 * wrapper is on a supported platform and its inner device is active: the inner device is reset
 * first and, on success, the wrapper is reset through the standard path. In every other case only
 * the standard path runs. Started and completed analytics events surround each request. The
 * standard path pauses DeviceConnectionHelper until its request succeeds or is cancelled.
 */
package com.brarera.iqos.helpers.reset_device;

import deviceevents.ResetDeviceCompletedEvent;
import deviceevents.ResetDeviceStartedEvent;

import app.device.callback.UamApi;

import com.annimon.stream.Optional;
import com.obdefen.support.webservices.AbstractSettingUpdateCallback;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqossdk.connection.Connection;

public class DeviceResetter {

    public static final String TAG = "e";

    /**
     * Empty when DeviceConnectionHelper finds no connection for the wrapper, which sends either
     * path straight to failure.
     */
    private Optional<UamApi> createResetSingle(ChargerDevice wrapper) {
        return Optional.ofNullable(DeviceConnectionHelper.getInstance().findConnection(wrapper)).map(Connection::getUamApi);
    }

    public static DeviceResetter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Pauses the connection helper before sending. ResetRequest's onSuccess and onCancelled both
     * unpause it.
     */
    private static void onResetSucceeded(ChargerDevice wrapper, AbstractSettingUpdateCallback callback, UamApi uamApi) {
        DeviceConnectionHelper.getInstance().setPaused(true);
        Analytics.INSTANCE.trackEvent(new ResetDeviceStartedEvent(wrapper,
                DeviceConnectionHelper.getInstance().getConnectionType(wrapper)));
        uamApi.acknowledgeReset(callback);
    }

    private static void notifyFailure(ResetCallback callback) {
        callback.onFailure();
    }

    /**
     * Unlike the standard path, this does not pause the connection helper, and it skips the
     * started event when the inner device is null.
     */
    private static void onRestartSucceeded(ChargerDevice wrapper, AbstractSettingUpdateCallback callback, UamApi uamApi) {
        if (wrapper.getDevice() != null)
            Analytics.INSTANCE.trackEvent(new ResetDeviceStartedEvent(wrapper.getDevice(),
                    DeviceConnectionHelper.getInstance().getConnectionType(wrapper)));
        uamApi.acknowledgeReset(callback);
    }

    private static void notifyRestartFailure(ResetCallback callback) {
        callback.onFailure();
    }

    /**
     * onFailure is called for a missing connection or for a cancelled request on either path.
     * onSuccess is reached only through ResetRequest, once the standard reset completes.
     */
    public interface ResetCallback {
        void onFailure();

        void onSuccess();
    }

    private static class InstanceHolder {
        static final DeviceResetter INSTANCE = new DeviceResetter();
    }

    private static class ResetRequest extends AbstractSettingUpdateCallback {

        private final ResetCallback callback;
        private final ChargerDevice wrapper;

        public ResetRequest(ResetCallback callback, ChargerDevice wrapper) {
            super("resetDevice", wrapper);
            this.callback = callback;
            this.wrapper = wrapper;
        }

        @Override
        public void onCancelled() {
            Analytics.INSTANCE.trackEvent(new ResetDeviceCompletedEvent(wrapper,
                    DeviceConnectionHelper.getInstance().getConnectionType(wrapper),
                    false));
            DeviceConnectionHelper.getInstance().setPaused(false);
            callback.onFailure();
        }

        @Override
        public void onSuccess() {
            DeviceConnectionHelper.getInstance().setPaused(false);
            Analytics.INSTANCE.trackEvent(new ResetDeviceCompletedEvent(wrapper,
                    DeviceConnectionHelper.getInstance().getConnectionType(wrapper),
                    true));
            callback.onSuccess();
        }
    }

    /**
     * Not static, because onSuccess calls the instance method resetStandard to chain the second
     * step.
     */
    private class ResetRequestForDevice extends AbstractSettingUpdateCallback {

        private final ResetCallback callback;
        private final ChargerDevice wrapper;

        public ResetRequestForDevice(ChargerDevice wrapper, ResetCallback callback) {
            super("resetDevice", wrapper.getDevice());
            this.wrapper = wrapper;
            this.callback = callback;
        }

        @Override
        public void onCancelled() {
            if (wrapper.getDevice() != null)
                Analytics.INSTANCE.trackEvent(new ResetDeviceCompletedEvent(wrapper.getDevice(),
                        DeviceConnectionHelper.getInstance().getConnectionType(wrapper),
                        false));
            callback.onFailure();
        }

        @Override
        public void onSuccess() {
            if (wrapper.getDevice() != null)
                Analytics.INSTANCE.trackEvent(new ResetDeviceCompletedEvent(wrapper.getDevice(),
                        DeviceConnectionHelper.getInstance().getConnectionType(wrapper),
                        true));
            // The caller's callback is passed along, so it hears of success only after the
            // wrapper's standard reset also succeeds.
            resetStandard(wrapper, callback);
        }
    }

    private void resetStandard(ChargerDevice wrapper, ResetCallback callback) {
        AbstractSettingUpdateCallback request = new ResetRequest(callback, wrapper);
        // Without a UamApi, the callback fails at once, with no pause and no analytics event.
        createResetSingle(wrapper).ifPresentOrElse(uamApi -> onResetSucceeded(wrapper, request, uamApi), () -> {
            notifyFailure(callback);
        });
    }

    private void resetWithRestart(ChargerDevice wrapper, ResetCallback callback) {
        AbstractSettingUpdateCallback request = new ResetRequestForDevice(wrapper, callback);
        createResetSingle(wrapper).ifPresentOrElse(uamApi -> onRestartSucceeded(wrapper, request, uamApi), () -> {
            notifyRestartFailure(callback);
        });
    }

    public void reset(ChargerDevice wrapper, ResetCallback callback) {
        // Example: a supported platform with an active inner device gives two acknowledgeReset
        // calls, first for the inner device and then for the wrapper. An unsupported platform, or
        // an inner device that is null or inactive, gives one call.
        if (wrapper.isSupportedPlatform() && wrapper.getDevice() != null && wrapper.getDevice().isActive())
            resetWithRestart(wrapper, callback);
        else
            resetStandard(wrapper, callback);
    }
}
