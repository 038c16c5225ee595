/*
 * Drives the auto-clean command for a charger device taken from the view's arguments.
 * startCleaning checks that the holder is attached, shows the progress popup, looks up the device
 * connection and sends the auto-clean request. The request's callback returns the view to its idle
 * state and shows either a success notification or a mapped error. Between onResume and onPause
 * the presenter listens for connection changes and charge-info updates, and closes the sheet when
 * the device disconnects, the holder is unplugged or it stops charging. Error messages are parsed
 * into a FailReason, which selects a localized error text.
 */
package com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.cleaning;

import com.brarera.iqos.helpers.popupmanager.popup.Dismissible;
import app.device.callback.UamApi;

import app.analytics.AnalyticsTracker;
import deviceevents.AutoCleaningCompletedEvent;
import deviceevents.AutoCleaningStartedEvent;
import app.analytics.notification.DeviceBusyNotificationViewedEvent;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Optional;
import com.obdefen.support.webservices.AbstractSettingUpdateCallback;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionAdapter;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.main.analytics.firebase.events.DeviceAutoCleaningEvent;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CleaningPresenterImpl extends BasePresenter<CleaningView> implements CleaningPresenter {

    public static final String TAG = "o";

    /**
     * Set by init from the view's arguments and may stay null; the cleaning path, the image lookup
     * and the charge-info callback expect it to be set.
     */
    private ChargerDevice device;

    /**
     * Built once so the same instances can be added in onResume and removed in onPause.
     */
    private final DeviceConnectionAdapter connectionAdapter = createConnectionAdapter();
    private final DeviceConnectionHelper.ChargeInfoCallback chargeInfoCallback = createChargeInfoCallback();

    CleaningPresenterImpl(CleaningView presenter) {
        super(presenter);
    }

    private DeviceConnectionHelper.ChargeInfoCallback createChargeInfoCallback() {
        return new DeviceConnectionHelper.ChargeInfoCallback() {
            @Override
            public void onChargeInfo(DeviceCharInfo.HolderState holderState) {
                // Closes the sheet when the holder is reported unplugged, or when the device says
                // its holder is not charging, whatever state was reported.
                boolean isChargerDisconnected = holderState == DeviceCharInfo.HolderState.UNPLUGGED;
                if (isChargerDisconnected || device.isHolderNotCharging()) {
                    onStop();
                }
            }

            @Override
            public void onConnectionState(Connection.ConnectionState state) {
                if (state.isDisconnected()) {
                    onStop();
                }
            }
        };
    }

    private DeviceConnectionAdapter createConnectionAdapter() {
        return new DeviceConnectionAdapter() {
            @Override
            public void requestConnect(String serial, GenericScpHandler.ScpCallback callback) {}

            @Override
            public void onStateChanged(Connection connection, Connection.ConnectionState status) {}

            @Override
            public void onCachedStateChanged(Connection connection, Connection.ConnectionState status) {}

            @Override
            public void onConnectionChanged(Connection connection) {
                // Only a disconnect of this sheet's own device closes it: the connection's serial,
                // as a string, must equal the device's serial number, and nothing happens before
                // init has set the device.
                boolean deviceDisconnected = connection.getCallback() == ConnectionState.STATE_DISCONNECTED
                        && device != null
                        && connection.getSerial() != null
                        && connection.getSerial().toString().equals(device.getSerialNumber());
                if (deviceDisconnected) {
                    onStop();
                }
            }
        };
    }

    private AbstractSettingUpdateCallback createCleaningCallback() {
        // Bound to the autoClean setting and the current device; onHolderConnected builds a fresh
        // callback for each start.
        return new AbstractSettingUpdateCallback("autoClean", device) {
            @Override
            public void onError(@NonNull IqosCommandFailException e) {
                // Each outcome is reposted with runOnAppThread before it touches the view.
                runOnAppThread(() -> onFailure(e));
            }

            @Override
            public void onCancelled() {
                runOnAppThread(this::onCancelCleaning);
            }

            @Override
            public void onSuccess() {
                runOnAppThread(this::notifySuccess);
                // The completed event is tracked at once on the calling thread, while the success
                // notification is posted.
                Analytics.INSTANCE.trackEvent(new AutoCleaningCompletedEvent(CleaningPresenterImpl.this.device));
            }

            private void onFailure(IqosCommandFailException e) {
                runOnAppThread(this::restoreIdleOnFailure);
                // A message that matches no reason yields UNKNOWN and therefore the generic error
                // text.
                FailReason reason = FailReason.getFromResponse(e.getMessage());
                showError(reason);
            }

            private void onCancelCleaning() {
                runOnAppThread(this::restoreIdleOnCancel);
                // A cancelled command is reported with the generic unknown-error text.
                showError(FailReason.UNKNOWN);
            }

            private void notifySuccess() {
                runOnAppThread(this::restoreIdleOnSuccess);
                String cleaningSuccessfullyText = getLocalizedText("CLEANING_SUCCESSFULLY_FINISHED_NOTIFICATION_TEXT");
                NotificationHelper.getInstance().showSuccessNotification(cleaningSuccessfullyText);
            }

            private void restoreIdleOnFailure() {
                // Failure, cancel and success all return the view to the idle layout using the
                // current BLE flag.
                getPresenter().showIdleState(hasBleSupport());
            }

            private void restoreIdleOnCancel() {
                getPresenter().showIdleState(hasBleSupport());
            }

            private void restoreIdleOnSuccess() {
                getPresenter().showIdleState(hasBleSupport());
            }
        };
    }

    private ChargerDevice getDeviceFromArguments() {
        // Null when the view has no arguments; otherwise the "device" entry is converted with
        // ValueConverter.cast to ChargerDevice.
        Bundle arguments = getPresenter().getArguments();
        return arguments != null
                ? ValueConverter.cast(arguments.get("device"), ChargerDevice.class)
                : null;
    }

    private File getDeviceImageFile() {
        ContentDownloader contentDownloader = ContentDownloader.getInstance();
        // VESPUCCI chargers use their own asset key directly; other platforms use the holder's
        // asset key mapped through getAssetCleaningPath. Null means no file, and the view then
        // falls back to getIconResId.
        if (device.getDevicePlatform() == Device.DevicePlatform.VESPUCCI) {
            String assetKey = device.getAssetKey();
            return assetKey != null ? contentDownloader.getAssetFile(assetKey) : null;
        } else if (device.getDevice() != null && device.getDevice().getAssetKey() != null){
            return contentDownloader.getAssetFile(contentDownloader.getAssetCleaningPath(device.getDevice().getAssetKey()));
        }
        return null;
    }

    private String getLocalizedText(String key) {
        return ConfigManager.getInstance().getLocalizedString(key);
    }

    private boolean isHolderAttached() {
        // No connection counts as detached. When the connection has no characteristic info yet,
        // the holder is taken as attached, so only an explicit UNPLUGGED state blocks cleaning.
        Connection connection = findConnection(device);
        if (connection == null) {
            return false;
        }
        DeviceCharInfo deviceCharInfo = connection.getDeviceCharInfo().getDeviceCharInfo();
        return deviceCharInfo == null || deviceCharInfo.getHolderState() != DeviceCharInfo.HolderState.UNPLUGGED;
    }

    private void startCleaningIfConnected(FragmentActivity activity) {
        // A detached holder is reported before any progress popup is shown, so nothing has to be
        // dismissed on this path.
        if (isHolderAttached()) {
            getPresenter().showProgress();
            startCleaningWithConnection(activity);
        } else {
            showError(FailReason.HOLDER_DISCONNECTED);
        }
    }

    private void showCleaningProgressState() {
        // The status area is shown before the popup from showProgress is dismissed.
        getPresenter().showCleaningInProgress(hasBleSupport());
        getPresenter().hideProgress();
    }

    private void onVespucciCleaningStarted(Activity activity) {
        showStartedNotification(activity);
        // After the warning popup the sheet is closed, while onHolderConnected still sends the
        // auto-clean command.
        onStop();
    }

    private void onHolderConnected(Activity activity, UamApi uam) {
        // prepareCleaning runs first, so the in-progress layout and the start analytics happen
        // before the command is issued, whatever its result.
        prepareCleaning(activity);
        uam.startAutoClean(createCleaningCallback());
    }

    private void showUnknownError() {
        // Reached when there is no connection or no UamApi: the popup from
        // startCleaningIfConnected is dismissed and the generic error shown.
        getPresenter().hideProgress();
        showError(FailReason.UNKNOWN);
    }

    private void prepareCleaning(Activity activity) {
        runOnAppThread(this::showCleaningProgressState);

        // Only VESPUCCI chargers on legacy firmware get the started popup and have the sheet
        // closed.
        if (device.getDevicePlatform() == Device.DevicePlatform.VESPUCCI && device.isLegacyFirmware()) {
            runOnAppThread(() -> onVespucciCleaningStarted(activity));
        }

        trackCleaningStarted();
    }

    private void registerChargeInfoCallback() {
        // Registering also needs a holder device; unregistering checks only the platform.
        if (device != null && device.isSupportedPlatform() && device.getDevice() != null) {
            DeviceConnectionHelper.getInstance().addChargeInfoCallback(device, chargeInfoCallback);
        }
    }

    private void unregisterChargeInfoCallback() {
        if (device != null && device.isSupportedPlatform()) {
            DeviceConnectionHelper.getInstance().removeChargeInfoCallback(device, chargeInfoCallback);
        }
    }

    private void trackCleaningStarted() {
        Bundle params = new Bundle();
        params.putString("setupValue", "");
        // Two start events are sent for each start, one through AnalyticsTracker and one through
        // Analytics.
        AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceAutoCleaningEvent(device));
        Analytics.INSTANCE.trackEvent(new AutoCleaningStartedEvent(device));
    }

    private void showStartedNotification(Activity activity) {
        // Existing popups keyed to this device's serial are dismissed before the modal warning
        // popup is built.
        PopupManager.dismissByKeys("KEY_DEVICE_SERIAL", device.getSerialNumber());
        new PopupManager
                .PopupBuilder(activity)
                .setModal(true)
                .setStyle(PopupManager.PopupStyle.WARNING)
                .setTitle("VESPUCCI_CLEANING_STARTED_NOTIFICATION_TEXT")
                .create();
    }

    private void showError(FailReason reason) {
        // Starts from the generic text, so BAD_REQUEST and UNKNOWN, which have no case, keep it.
        // For example, a message "door_not_closed" maps case-insensitively to DOOR_NOT_CLOSED and
        // shows the door text, which CHARGER_DOOR_OPENED shares.
        String localizedString = getLocalizedText("CLEANING_UNKNOWN_ERROR_NOTIFICATION_TEXT");
        switch (reason) {
            case HOLDER_DISCONNECTED:
                localizedString = getLocalizedText("CLEANING_HOLDER_NOT_PRESENT_NOTIFICATION_TEXT");
                break;
            case DEVICE_NOT_CONNECTED:
                localizedString = getLocalizedText("CLEANING_DEVICE_DISCONNECTED_NOTIFICATION_TEXT");
                break;
            case HOLDER_NOT_CHARGED:
                localizedString = getLocalizedText("CLEANING_HOLDER_NOT_CHARGED_NOTIFICATION_TEXT");
                break;
            case DEVICE_ALREADY_CLEANED:
                localizedString = getLocalizedText("CLEANING_NOT_NEEDED_NOTIFICATION_TEXT");
                break;
            case DOOR_NOT_CLOSED:
            case CHARGER_DOOR_OPENED:
                localizedString = getLocalizedText("CLEANING_DOOR_NOT_CLOSED_NOTIFICATION_TEXT");
                break;
            case TOP_CAP_OPENED:
                localizedString = getLocalizedText("CLEANING_TOP_CAP_OPENED_NOTIFICATION_TEXT");
                break;
            case DEVICE_IS_BUSY:
                localizedString = getLocalizedText("NOTIFICATION_DEVICE_IS_BUSY_ERROR_TEXT");
                // The busy event is only tracked when a device is known.
                if (device != null) {
                    AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new DeviceBusyNotificationViewedEvent(device));
                }
                break;
            case HOLDER_NOT_CHARGED_OR_DISCONNECTED:
                // Resolve the ambiguous reason from the current holder state
                if (isHolderAttached()) {
                    showError(FailReason.HOLDER_NOT_CHARGED);
                } else {
                    showError(FailReason.HOLDER_DISCONNECTED);
                }
                // The recursive call has already shown its popup, so this returns instead of
                // showing a second one.
                return;
        }
        NotificationHelper.getInstance().showPopupForSerial(localizedString);
    }

    private void startCleaningWithConnection(Activity activity) {
        // A missing connection and a connection without a UamApi both end in showUnknownError.
        Optional
                .ofNullable(findConnection(device))
                .map(Connection::getUamApi)
                .ifPresentOrElse(iQosUAM -> onHolderConnected(activity, iQosUAM), this::showUnknownError);
    }

    @Override
    public boolean hasBleSupport() {
        return ConfigManager.getInstance().hasBleSupport();
    }

    @Override
    public void startCleaning() {
        // Nothing happens if the view currently has no host activity.
        Optional.ofNullable(getHostActivity()).ifPresent(this::startCleaningIfConnected);
    }

    @Override
    public void init() {
        this.device = getDeviceFromArguments();
        // The image is only loaded for the non-BLE layout; a null file makes the view fall back to
        // the icon resource.
        if (!hasBleSupport() && device != null) {
            File deviceImageFile = getDeviceImageFile();
            getPresenter().loadDeviceImage(deviceImageFile);
        }
    }

    @Override
    public int getIconResId() {
        // 0 stands for no drawable and is returned when init found no device.
        if (device == null) {
            return 0;
        }

        if (device.getDevicePlatform() == Device.DevicePlatform.VESPUCCI) {
            return R.drawable.ic_img_craft_auto_cleaning;
        } else {
            HolderDevice holderDevice = device.getDevice();
            if (holderDevice != null) {
                // Holder platforms without their own picture, and a missing holder, fall through
                // to the generic holder drawable.
                switch (holderDevice.getDevicePlatform()) {
                    case HOLDER_P1V31:
                        return R.drawable.ic_img_craft_auto_cleaning_p1v31;
                    case HOLDER_3_0_SOYUZ:
                        return R.drawable.ic_auto_cleaning_x30;
                    case HOLDER_3_0_CORTEZ:
                        return R.drawable.ic_cleaning_wireless_charge;
                    default:
                        // no action
                }
            }
            return R.drawable.ic_srcc_bg_holder_auto_clen;
        }
    }

    @Override
    public void onPause() {
        // Removes the same adapter and callback that onResume added, so a paused sheet is not
        // closed by connection events.
        DeviceConnectionHelper.getInstance().removeListener(connectionAdapter);
        unregisterChargeInfoCallback();
    }

    @Override
    public void onResume() {
        DeviceConnectionHelper.getInstance().addListener(connectionAdapter);
        registerChargeInfoCallback();
    }

    /**
     * Failure reasons matched against the text of a command error. Each constant's text equals its
     * name except DEVICE_IS_BUSY, whose text is the phrase "Device is busy".
     */
    public enum FailReason {
        HOLDER_NOT_CHARGED_OR_DISCONNECTED("HOLDER_NOT_CHARGED_OR_DISCONNECTED"),
        DEVICE_NOT_CONNECTED("DEVICE_NOT_CONNECTED"),
        HOLDER_DISCONNECTED("HOLDER_DISCONNECTED"),
        HOLDER_NOT_CHARGED("HOLDER_NOT_CHARGED"),
        DEVICE_ALREADY_CLEANED("DEVICE_ALREADY_CLEANED"),
        DOOR_NOT_CLOSED("DOOR_NOT_CLOSED"),
        CHARGER_DOOR_OPENED("CHARGER_DOOR_OPENED"),
        TOP_CAP_OPENED("TOP_CAP_OPENED"),
        BAD_REQUEST("BAD_REQUEST"),
        DEVICE_IS_BUSY("Device is busy"),
        UNKNOWN("UNKNOWN");

        public final String text;

        FailReason(String text) {
            this.text = text;
        }

        private static FailReason findByText(String text) {
            // Linear, case-insensitive match on text; no match, including a null text, gives
            // UNKNOWN.
            for (FailReason reason : values()) {
                if (reason.text.equalsIgnoreCase(text)) {
                    return reason;
                }
            }
            return UNKNOWN;
        }

        public static FailReason getFromResponse(String response) {
            try {
                // For example {"message":"Device is busy"} gives DEVICE_IS_BUSY; a JSON object
                // without a message key throws JSONException, so the whole text is matched and
                // gives UNKNOWN.
                JSONObject json = new JSONObject(response);
                String message = json.getString("message");
                return findByText(message);
            } catch (JSONException exception) {
                // The response may be plain text rather than JSON
                return findByText(response);
            }
        }
    }

    /**
     * Closes the cleaning sheet: the view is a bottom sheet (CommandsBottomSheet), so it is
     * dismissed; any other view leaves the screen.
     */
    @Override
    public void onStop() {
        CleaningView view = getPresenter();
        if (view instanceof Dismissible) {
            ((Dismissible) view).dismissSafely();
        } else {
            pressBack();
        }
    }
}
