/*
 * Locks and unlocks a charger device's parental protection by sending an ENABLED or DISABLED
 * feature status over the device's UAM API. toggleLock reads the locally stored lock flag and
 * picks one of four paths. It uses the holder paths when DeviceSupportRules.hasVersion10_7 holds
 * and the device paths otherwise. Each path quietly returns when there is no connection or no UAM
 * API; otherwise it runs the optional disable-view runnable, builds a user message and sends the
 * request with a callback from createLockCallback. That callback is the only code here that
 * changes the stored lock flag, so the flag moves only after a successful request.
 */
package com.brarera.iqos.helpers.deviceSettingsHelper.parentalProtection;

import app.device.callback.UamCallbackBase;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.obdefen.support.webservices.AbstractSettingUpdateCallback;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.SystemStatus;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.firebase.events.SettingsUpdateEvent;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.uam.assets_resposne.FeatureStatusAssets;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;

import app.analytics.AnalyticsTracker;
import deviceevents.LockSelectedEvent;

public class ParentalProtectionHelper {
    private static final String TAG = "a";
    /**
     * Battery percentages at or below this value switch the lock message to its low-battery
     * variant: 15 gives the low-battery text, 16 the normal one.
     */
    private static final int LOW_BATTERY_LEVEL = 15;

    /**
     * The direction comes from the stored flag, not from a live query of the device: locked means
     * unlock, anything else means lock. The activity is used only by the lock paths, which read
     * the phone's battery level through it. A null connection makes the chosen path do nothing,
     * and the listener is then never called.
     */
    public static void toggleLock(final ChargerDevice chargerDevice, Listener listener, final FragmentActivity activity, final Runnable disableViewRunnable) {
        Connection connection = DeviceConnectionHelper.getInstance().findConnection(chargerDevice);
        if (isLocked(chargerDevice)) {
            if (DeviceSupportRules.hasVersion10_7(chargerDevice)) {
                unlockHolder(chargerDevice, connection, listener, disableViewRunnable);
            } else {
                unlockDevice(chargerDevice, connection, listener, disableViewRunnable);
            }
        } else {
            if (DeviceSupportRules.hasVersion10_7(chargerDevice)) {
                lockHolder(chargerDevice, connection, listener, activity, disableViewRunnable);
            } else {
                lockDevice(chargerDevice, connection, listener, activity, disableViewRunnable);
            }
        }
    }

    /**
     * Shared by all four paths. The target state is taken from the status being sent, with ENABLED
     * meaning locked. On success it saves that state under the serial number, clears the
     * first-time flag for the platform, hands the prepared message to the listener and records two
     * analytics events. On cancel it reports failure with the same message and leaves the saved
     * settings untouched.
     */
    @NonNull
    private static AbstractSettingUpdateCallback createLockCallback(final ChargerDevice chargerDevice, final FeatureStatusAssets featureStatus, final String message, final Listener listener) {
        final boolean locked = featureStatus.getStatus() == FeatureStatusAssets.Status.ENABLED;
        return new AbstractSettingUpdateCallback("parentalProtection", chargerDevice) {
            @Override
            public void onSuccess() {
                UserSettings.getInstance().setDeviceLocked(chargerDevice.getSerialNumber(), locked);
                UserSettings.getInstance().setDeviceLockFirstTime(chargerDevice.getDevicePlatform().name(), false);
                listener.onLockStatusChanged(chargerDevice, message);
                AnalyticsTracker.Companion.getInstance().trackEvent(new SettingsUpdateEvent(locked ? "lockDevice" : "unlockDevice", chargerDevice));
                Analytics.INSTANCE.trackEvent(new LockSelectedEvent(chargerDevice, locked ? "Locked" : "Unlocked"));
            }

            @Override
            public void onCancelled() {
                listener.onLockFailed(chargerDevice, message);
            }
        };
    }

    /**
     * Reflects the last state confirmed through createLockCallback, not a read from the device.
     */
    public static boolean isLocked(Device device) {
        return UserSettings.getInstance().isDeviceLocked(device.getSerialNumber());
    }

    /**
     * Chooses among four keys: holder or device wording depending on firmware support, and the
     * action opposite to the locked argument. For example, locked true on a holder yields the
     * unlock-holder label.
     */
    public static String getLockButtonLabel(final ChargerDevice chargerDevice, final boolean locked) {
        final String labelKey;
        if (DeviceSupportRules.hasVersion10_7(chargerDevice)) {
            labelKey = locked ? "UNLOCK_HOLDER_BUTTON_LABEL" : "LOCK_HOLDER_BUTTON_LABEL";
        } else {
            labelKey = locked ? "UNLOCK_DEVICE_BUTTON_LABEL" : "LOCK_DEVICE_BUTTON_LABEL";
        }
        return ConfigManager.getInstance().getLocalizedString(labelKey);
    }

    /**
     * Device variant of locking; it sends through sendAssetsRecordAck, while the holder variant
     * uses sendAssetsRecord.
     */
    private static void lockDevice(final ChargerDevice chargerDevice, Connection connection, Listener listener, final FragmentActivity activity, Runnable disableViewRunnable) {
        if (connection != null) {
            final FeatureStatusAssets featureStatus = new FeatureStatusAssets(FeatureStatusAssets.Status.ENABLED);
            final UamCallbackBase uamCallback = connection.getUamApi();
            if (uamCallback != null) {
                // The view is disabled only once the request is about to be sent, so the early
                // exits leave it enabled.
                if (disableViewRunnable != null) {
                    disableViewRunnable.run();
                }
                // The low-battery text is used as it is, while the normal text is formatted with
                // the device name.
                final String message = SystemStatus.getBatteryPercentage(activity) <= LOW_BATTERY_LEVEL
                        ? ConfigManager.getInstance().getLocalizedString("PARENTAL_CONTROL_DEVICE_LOCKED_LOW_BATTERY_MESSAGE")
                        : String.format(ConfigManager.getInstance().getLocalizedString("PARENTAL_CONTROL_DEVICE_LOCKED_MESSAGE"),
                        chargerDevice.getName());

                uamCallback.sendAssetsRecordAck(featureStatus, createLockCallback(chargerDevice, featureStatus, message, listener));
            }
        }
    }

    public static void lockHolder(final ChargerDevice chargerDevice, final Connection connection, Listener listener, final FragmentActivity activity, final Runnable disableViewRunnable) {
        if (connection != null) {
            final FeatureStatusAssets featureStatus = new FeatureStatusAssets(FeatureStatusAssets.Status.ENABLED);
            final UamCallbackBase uamCallback = connection.getUamApi();
            if (uamCallback != null) {
                if (disableViewRunnable != null) {
                    disableViewRunnable.run();
                }
                // The low-battery holder text is filled with platform wording through
                // DeviceStrings, and the normal text with the device name.
                final String message = SystemStatus.getBatteryPercentage(activity) <= LOW_BATTERY_LEVEL
                        ? DeviceStrings.formatWithPlatform(chargerDevice, ConfigManager.getInstance().getLocalizedString("LOCK_HOLDER_SUCCESS_LOW_BATTERY_NOTIFICATION"))
                        : String.format(ConfigManager.getInstance().getLocalizedString("LOCK_HOLDER_SUCCESS_NOTIFICATION"), chargerDevice.getName());

                uamCallback.sendAssetsRecord(featureStatus, createLockCallback(chargerDevice, featureStatus, message, listener));
            }
        }
    }

    /**
     * Only shows a popup; no request is sent. The not-inserted warning appears only when the
     * device is connected, supports holder locking and the third condition is false. Every other
     * case shows the lock mode popup with the stored state. Nothing is shown when there is no
     * current activity.
     */
    public static void handleLockRequest(final ChargerDevice chargerDevice) {
        final boolean isHolder = DeviceSupportRules.hasVersion10_7(chargerDevice);
        final boolean locked = UserSettings.getInstance().isDeviceLocked(chargerDevice.getSerialNumber());
        // True only when the platform is supported and the wrapped device exists and is active.
        final boolean unsupported = chargerDevice.isSupportedPlatform() && chargerDevice.getDevice() != null
                && chargerDevice.getDevice().isActive();
        final FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            if (!chargerDevice.isConnected() || !isHolder || unsupported) {
                PopupDialogs.showDeviceLockModePopup(activity, locked, isHolder);
            } else {
                showNotInsertedWarning(activity, chargerDevice.getName());
            }
        }
    }

    /**
     * Builds a cancellable modal warning whose message key is formatted with the device name.
     */
    public static void showNotInsertedWarning(FragmentActivity activity, String deviceName) {
        new PopupManager.PopupBuilder(activity)
                .setCancelable(true)
                .setStyle(PopupManager.PopupStyle.WARNING)
                .setFormattedMessage("LOCK_UNLOCK_NOT_INSERTED_HOLDER_NOTIFICATION", deviceName)
                .setModal(true)
                .create();
    }

    /**
     * Sends DISABLED through sendAssetsRecordAck. Unlike locking, it uses one fixed message
     * whatever the battery level.
     */
    public static void unlockDevice(final ChargerDevice chargerDevice, Connection connection, Listener listener, Runnable disableViewRunnable) {
        if (connection != null) {
            final FeatureStatusAssets featureStatus = new FeatureStatusAssets(FeatureStatusAssets.Status.DISABLED);
            final UamCallbackBase uamCallback = connection.getUamApi();
            if (uamCallback != null) {
                if (disableViewRunnable != null) {
                    disableViewRunnable.run();
                }
                final String message = ConfigManager.getInstance().getLocalizedString("UNLOCK_SUCCESS_NOTIFICATION");
                uamCallback.sendAssetsRecordAck(featureStatus, createLockCallback(chargerDevice, featureStatus, message, listener));
            }
        }
    }

    /**
     * Sends through sendAssetsRecord, and also does nothing when there is no current activity.
     */
    private static void unlockHolder(final ChargerDevice chargerDevice, final Connection connection, Listener listener, Runnable disableViewRunnable) {
        final FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (connection != null && activity != null) {
            final FeatureStatusAssets featureStatus = new FeatureStatusAssets(FeatureStatusAssets.Status.DISABLED);
            final UamCallbackBase uamCallback = connection.getUamApi();
            if (uamCallback != null) {
                if (disableViewRunnable != null) {
                    disableViewRunnable.run();
                }
                final String message = ConfigManager.getInstance().getFormattedString("UNLOCK_HOLDER_SUCCESS_NOTIFICATION", chargerDevice.getName());
                uamCallback.sendAssetsRecord(featureStatus, createLockCallback(chargerDevice, featureStatus, message, listener));
            }
        }
    }

    /**
     * Receives the outcome of a lock or unlock request; both methods are given the message
     * prepared for the success case.
     */
    public interface Listener {
        void onLockStatusChanged(final ChargerDevice chargerDevice, String message);

        void onLockFailed(final ChargerDevice chargerDevice, String message);
    }

}
