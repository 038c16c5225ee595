package com.obdefen.support.webservices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.helpers.Logger.MessageLogger;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqossdk.sdk.IqosCommandFailException;

import java.util.Locale;

import app.device.callback.BooleanResultCallback;
import app.transport.bus.BusTransport;

/**
 * Shared failure handling for device setting updates.
 *
 * Written in Java (it was Kotlin) because Java subclasses must see a real
 * onBoolean(java.lang.Boolean): Kotlin only emits a synthetic bridge for it, which javac does not
 * count as implementing BooleanResultCallback.
 */
public abstract class AbstractSettingUpdateCallback implements BooleanResultCallback {

    @Nullable
    private final String settingName;
    @Nullable
    private final Device settingWrapper;

    public AbstractSettingUpdateCallback(@Nullable String settingName, @Nullable Device settingWrapper) {
        this.settingName = settingName;
        this.settingWrapper = settingWrapper;
    }

    /**
     * Called when the device refused or could not apply the setting (cancelled, false result, or
     * error). Subclasses override this or onCancelled; by default nothing happens.
     */
    public void onFailure() {
    }

    /** The setting was written. By default nothing more happens. */
    @Override
    public void onSuccess() {
    }

    /** A cancelled write counts as a failure. */
    @Override
    public void onCancelled() {
        onFailure();
    }

    /** A boolean result: true is success, false a failure. */
    @Override
    public void onBoolean(@NonNull Boolean value) {
        if (Boolean.TRUE.equals(value)) {
            onSuccess();
        } else {
            onFailure();
        }
    }

    /** Any result object means the write went through. */
    @Override
    public void onSuccess(@NonNull Object result) {
        onSuccess();
    }

    @Override
    public void onError(@NonNull IqosCommandFailException ex) {
        // Cancels first, then may show the busy notice; logging only happens when a device is
        // known.
        onCancelled();
        handleBusyDevice(ex, settingWrapper);
        if (settingWrapper != null) {
            Device.DevicePlatform platform = settingWrapper.getDevicePlatform();
            MessageLogger.WorkManagerLogger.INSTANCE.sendNotification(
                    "Fail to update setting:" + settingName + " message:" + ex.getMessage()
                            + " isHolder:" + (platform != null ? platform.isCharger() : null),
                    settingWrapper.getSerialNumber(),
                    BusTransport.ChannelType.IOT
            );
        }
    }

    /**
     * A case-insensitive substring match on the failure message; a null message never triggers
     * the notice.
     */
    private static void handleBusyDevice(@NonNull IqosCommandFailException ex, @Nullable Device settingWrapper) {
        String message = ex.getMessage();
        if (message != null && message.toLowerCase(Locale.getDefault()).contains("device is busy")) {
            NotificationHelper.getInstance().showDeviceBusyNotification(settingWrapper);
        }
    }
}
