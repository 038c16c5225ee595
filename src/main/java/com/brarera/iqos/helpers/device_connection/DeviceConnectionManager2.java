/*
 * Singleton that connects a charger over its Connection, registers and synchronizes it, checks
 * whether it is activated, and reports progress as ChargerPairing events on the application RxBus
 * and as analytics events. connectDevice gets a uam string, either the stored display name or one
 * from a UamTokenRequest, and passes it to connectAndRegister, which calls connectNew. pairDevice
 * and connectDeviceWithSync wrap createSyncCallback in the nested ConnectionCallback, which either
 * runs a firmware check or hands the sync callback to confirmPending through bindCallback.
 * startIotConnection calls connectExisting with createConnectCallback, which leads to fetchAssets
 * and the asset callback. checkDeviceAuth chooses verifyDevice or fetchDeviceInfo; both end in
 * handleAuthResult or in a fail popup whose action runs checkDeviceAuth again. Every connection
 * lookup goes through DeviceConnectionHelper, and the autoSyncEnabled flag is shared by the sync
 * path and the asset path.
 */
package com.brarera.iqos.helpers.device_connection;

import app.analytics.device.DeviceConnectedEvent;
import app.analytics.device.DeviceConnectionStartedEvent;
import app.device.callback.IqosCommandFailBridge;
import app.device.callback.BooleanResultCallback;
import app.device.callback.ResultCallback;
import app.device.callback.UamApi;
import yap.PlatformEntry;
import app.input.TextInputListener;
import app.ui.flow.ChargerPairing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Optional;
import com.brarera.iqos.data.consumer.ConsumerProfile;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.sbl.SblUpdateManager;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.JsonCallback;
import com.brarera.iqos.helpers.webservices.consumer.ProductActivationRequest2;
import com.brarera.iqos.helpers.webservices.uam.autorization.UamRequestCallback;
import com.brarera.iqos.helpers.webservices.uam.autorization.UamTokenRequest;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.firebase.events.IotConnectionEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.main.fragments.firmware.firmware_check.FirmwareCheckController;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionMessage;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.connection.uam.SocketManager;
import com.brarera.iqossdk.connection.uam.requests.uam.UamCredentials;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.DeviceInfo;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.ScpDeviceInfo;
import com.brarera.iqossdk.sdk.scp.dto.SoftwareVersionDto;

import java.util.List;

public class DeviceConnectionManager2 {

    private static final String TAG = DeviceConnectionManager2.class.getSimpleName();

    /**
     * Starts true and is read on the success paths of createSyncCallback and fetchAssets to decide
     * whether the synchronized notification is shown; since the manager is a singleton,
     * setAutoSyncEnabled affects every later connection.
     */
    private boolean autoSyncEnabled = true;

    /**
     * Hands the typed callback to UamApi.requestDeviceStatus through a raw cast, which is why the
     * unchecked and raw warnings are suppressed; attachCallback is its only caller here.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addCallback(ResultCallback<ScpDeviceInfo> callback, UamApi api) {
        api.requestDeviceStatus((ResultCallback) callback);
    }

    /**
     * Hands the callback to UamApi.requestDeviceStatusAsync through the same raw cast;
     * detachCallback is its only caller here.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void removeCallback(ResultCallback<ScpDeviceInfo> callback, UamApi api) {
        api.requestDeviceStatusAsync((ResultCallback) callback);
    }

    /**
     * Runs from onReady of the callbacks built in pairDevice and connectDeviceWithSync: it
     * disconnects first, then shows the already-connected popup only if an activity is currently
     * in front.
     */
    private void disconnectDevice(ChargerDevice charger) {
        getConnection(charger).disconnect();
        FragmentActivity activity = ManagersHelper.getCurrentActivity();

        if (activity != null) {
            PopupDialogs.showDeviceAlreadyConnectedAsync(activity);
        }
    }

    /**
     * Second stage of startIotConnection: it resets the UamApi state, and on success it posts
     * ASSETS_RECEIVED and hands the asset callback on; on cancel it posts FAILED. Without a
     * connection or UamApi, nothing runs and no pairing event is posted.
     */
    private void fetchAssets(ChargerDevice charger) {
        Connection connection = getConnection(charger);

        if (connection != null && connection.getUamApi() != null) {
            connection.getUamApi().resetState(new BooleanResultCallback() {

                @Override
                public void onSuccess() {
                    // Holder configuration is updated only for SOYUZ chargers.
                    if (charger.getDevicePlatform() == Device.DevicePlatform.SOYUZ) {
                        DeviceSupportRules.updateHolderConfiguration(charger);
                    }
                    // The asset callback goes to detachCallback and from there to
                    // requestDeviceStatusAsync; its onSuccess later stores the holder's revision
                    // and posts SUCCESS.
                    ResultCallback<ScpDeviceInfo> callback = createAssetCallback(charger);
                    detachCallback(charger, callback);
                    if(autoSyncEnabled) {
                        // runWhenResumed defers the popup until the app is resumed; true is passed
                        // here, while the sync path passes false for the same notification.
                        IQOSApplication.getInstance().runWhenResumed(() -> PopupManager.showSynchronizedNotification(
                                ManagersHelper.getCurrentActivity(), charger, true));
                    }
                    IQOSApplication.getInstance().getRxBus().post(
                            new ChargerPairing(ChargerPairing.PairingStep.ASSETS_RECEIVED,
                                    null, charger));
                    Analytics.INSTANCE.trackEvent(new DeviceConnectedEvent(charger.getDevice(),
                            getConnectionInfo(charger), true, null));
                }

                @Override
                public void onCancelled() {
                    // A cancelled reset is treated as a failed synchronization, and
                    // DeviceConnectionHelper is told about the failure.
                    IQOSApplication.getInstance().getRxBus().post(
                            new ChargerPairing(ChargerPairing.PairingStep.FAILED,
                                    null, charger, IotConnectionEvent.IotError.FAIL_CONNECT_SYNCHRONIZE));
                    DeviceConnectionHelper.getInstance().onConnectionFailed(charger);
                }
            });
        }
    }

    /**
     * A true flag from checkFlag (activated) clears the stored flag, false sets it (the device
     * waits for its activation). A missing connection or a cancel leads to the failure popup.
     */
    private void verifyDevice(ChargerDevice charger, BooleanResultCallback resultCallback) {

        Connection connection = getConnection(charger);

        if (connection != null && connection.getUamApi() != null) {
            // The activation flag is looked up by the charger's code identify.
            connection.getUamApi().checkFlag(charger.getCodeIdentify(),
                    new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(@NonNull Boolean statusFlag) {
                            handleAuthResult(charger, !statusFlag, resultCallback);
                        }

                        @Override
                        public void onError(@NonNull IqosCommandFailException error) {
                            // Errors are passed to IqosCommandFailBridge along with this listener;
                            // this branch itself neither calls resultCallback nor shows the fail
                            // popup.
                            IqosCommandFailBridge.notifyFailure(this, error);
                        }

                        @Override
                        public void onCancelled() {
                            showYapFailPopup(charger, resultCallback);
                        }
                    });
        } else {
            showYapFailPopup(charger, resultCallback);
        }
    }

    /**
     * Activation check used when isYap2Enabled is false: it sends a ProductActivationRequest2 for
     * the serial number and passes the profile's isLocked value as deviceState. With a null serial
     * number nothing is sent, and resultCallback is never called.
     */
    private void fetchDeviceInfo(ChargerDevice charger, BooleanResultCallback resultCallback) {
        String serialNumber = charger.getSerialNumber();

        if (serialNumber != null) {
            ProductActivationRequest2 request = new ProductActivationRequest2(serialNumber, new JsonCallback<ConsumerProfile>() {
                @Override
                public void onSuccess(@NonNull ConsumerProfile data, int code) {
                    handleAuthResult(charger, data.isLocked(), resultCallback);
                }

                @Override
                public void onFailure(Exception e) {
                    // A failed request opens the fail popup, whose action calls checkDeviceAuth
                    // again with the same callback.
                    showYapFailPopup(charger, resultCallback);
                }
            });
            request.execute();
        }
    }

    /**
     * Does nothing without a connection or UamApi; connectionCallback then never fires. Otherwise
     * state is cleared only under the same conditions that skip the auth check in
     * createDeviceInfoCallback, then setHolderRegistered and connectNew run.
     */
    private void connectAndRegister(ChargerDevice pairedDevice, String uam, SocketManager.ConnectionCallback connectionCallback) {
        Connection connection = getConnection(pairedDevice);

        if (connection != null && connection.getUamApi() != null) {
            UamApi uamApi = connection.getUamApi();
            if (ConfigManager.getInstance().isYapDisabled()
                    || !isCompatibleDevice(connection, pairedDevice)) {
                uamApi.clearState();
            }
            // The holder registration state is set on the UamApi before connectNew is issued.
            uamApi.setHolderRegistered(pairedDevice.getStatus() == Device.DeviceStatus.REGISTERED);
            // connectNew takes the uam together with the charger's own serial number and code
            // identify, whereas startIotConnection uses connectExisting with the holder serial and
            // the registration.
            connection.connectNew(uam, pairedDevice.getSerialNumber(), pairedDevice.getCodeIdentify(), connectionCallback);
            // The started event is tracked as soon as connectNew has been called, not when the
            // connection completes.
            Analytics.INSTANCE.trackEvent(new DeviceConnectionStartedEvent(pairedDevice, connection.getType()));
        }
    }

    /**
     * Device-info callback attached by the sync path. It stores the reported version and
     * description as the charger's software revisions and then runs checkDeviceAuth with a null
     * callback. Because the callback is null, handleAuthResult only updates settings, and closing
     * the fail popup goes to unlinkHolder. Cancel and error are ignored.
     */
    private ResultCallback<ScpDeviceInfo> createDeviceInfoCallback(ChargerDevice pairedDevice) {
        return new ResultCallback<ScpDeviceInfo>() {
            @Override
            public void onSuccess(@NonNull ScpDeviceInfo scpDeviceInfo) {
                pairedDevice.setSoftwareRevision(scpDeviceInfo.getVersion());
                pairedDevice.setDescription(scpDeviceInfo.getDescription());
                // The revision is persisted before the compatibility check, so it is stored even
                // when the auth check is skipped.
                ChargerDeviceStorage.getInstance().setSoftwareRevisions(pairedDevice);

                if (!ConfigManager.getInstance().isYapDisabled() &&
                        isCompatibleDevice(getConnection(pairedDevice), pairedDevice)) {
                    checkDeviceAuth(pairedDevice, null);
                }
            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onError(@NonNull IqosCommandFailException e) {

            }
        };
    }

    /**
     * Result callback that ConnectionCallback hands to confirmPending. Success applies SOYUZ
     * configurations, attaches the device-info callback and tracks a successful connection. Cancel
     * always tracks a failed connection but shows the error notification only when no stored copy
     * exists or the copy is not on legacy firmware. For example, a stored copy with legacy
     * firmware gets the failure event and no notification.
     */
    private BooleanResultCallback createSyncCallback(ChargerDevice pairedDevice) {
        return new BooleanResultCallback() {
            @Override
            public void onSuccess() {
                if (pairedDevice.getDevicePlatform() == Device.DevicePlatform.SOYUZ) {
                    DeviceSupportRules.applyConfigurations(pairedDevice);
                }
                ResultCallback<ScpDeviceInfo> callback = createDeviceInfoCallback(pairedDevice);
                // The device-info callback is attached only after the sync succeeds, so the auth
                // check in it runs after synchronization.
                attachCallback(pairedDevice, callback);
                if(autoSyncEnabled) {
                    IQOSApplication.getInstance().runWhenResumed(() -> PopupManager.showSynchronizedNotification(
                            ManagersHelper.getCurrentActivity(), pairedDevice, false));
                }
                Analytics.INSTANCE.trackEvent(new DeviceConnectedEvent(pairedDevice,
                        getConnectionInfo(pairedDevice), true, null));
            }

            @Override
            public void onCancelled() {
                // The stored copy is read by serial number to check for legacy firmware, instead
                // of using the in-memory charger.
                ChargerDevice existingDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(pairedDevice.getSerialNumber());
                if (existingDevice == null || !existingDevice.isLegacyFirmware()) {
                    showIotConnectionError();
                }
                Analytics.INSTANCE.trackEvent(new DeviceConnectedEvent(pairedDevice,
                        getConnectionInfo(pairedDevice), false, "IoT connection error"));
            }
        };
    }

    /**
     * Asset callback handed on by fetchAssets. The holder is looked up by the serial number the
     * device reports. An unknown holder still gets SUCCESS posted, but nothing is stored. A known
     * holder has its revision and description saved, is attached to the charger and persisted with
     * it, and then SUCCESS is posted.
     */
    private ResultCallback<ScpDeviceInfo> createAssetCallback(ChargerDevice pairedDevice) {
        return new ResultCallback<ScpDeviceInfo>() {
            @Override
            public void onSuccess(@NonNull ScpDeviceInfo scpDeviceInfo) {
                HolderDevice device = HolderDeviceStore.getInstance().getBySerialNumber(scpDeviceInfo.getSerial());

                if (device == null) {
                    IQOSApplication.getInstance().getRxBus().post(
                            new ChargerPairing(ChargerPairing.PairingStep.SUCCESS,
                                    null, pairedDevice));
                    return;
                }

                if (scpDeviceInfo.isLegacy()) {
                    // Legacy holders are stored with the fixed revision "1.0.0" instead of the
                    // reported version.
                    device.setSoftwareRevision("1.0.0");
                } else {
                    device.setSoftwareRevision(scpDeviceInfo.getVersion());
                }

                device.setDescription(scpDeviceInfo.getDescription());
                HolderDeviceStore.getInstance().updateSoftwareRevisions(device);

                // The holder is attached to the charger before ChargerDeviceStorage persists it,
                // so the stored charger carries the updated holder.
                pairedDevice.setHolderDevice(device);

                ChargerDeviceStorage.getInstance().setHolderDevice(pairedDevice);

                IQOSApplication.getInstance().getRxBus().post(
                        new ChargerPairing(ChargerPairing.PairingStep.SUCCESS,
                                null, pairedDevice));
            }

            @Override
            public void onError(@NonNull IqosCommandFailException e) {
            }

            @Override
            public void onCancelled() {

            }
        };
    }

    /**
     * deviceState true means the device waits for its activation. The first-activation timestamp
     * is written only while it is still -1, and only when how-to-use is enabled and the device is
     * activated. It then sets the tip flag.
     */
    private void handleAuthResult(ChargerDevice charger, boolean deviceState, BooleanResultCallback resultCallback) {
        // Both activation paths store the result per serial number here before the timestamp logic
        // runs.
        UserSettings.getInstance().setDeviceActivated(charger.getSerialNumber(), deviceState);
        // Example: with how-to-use on, an activated device while the timestamp is -1 records the
        // current time; any later activation sees a value other than -1 and changes nothing.
        if (ConfigManager.getInstance().showHowToUse() && !deviceState &&
                UserSettings.getInstance().getFirstActivationTimestamp() == -1) {
            UserSettings.getInstance().setFirstActivationTimestamp(System.currentTimeMillis());
            UserSettings.getInstance().setTipHowToUseP4Displayed(true);
        }


        // resultCallback is null when the check came from createDeviceInfoCallback; in that case
        // only the settings change.
        if (resultCallback != null) {
            resultCallback.onSuccess();
        }
    }

    private ConnectionType getConnectionInfo(ChargerDevice charger) {
        return DeviceConnectionHelper.getInstance().getConnectionType(charger);
    }

    /**
     * Every connection lookup in this class goes through here; the methods that guard against a
     * null result then do nothing at all.
     */
    private Connection getConnection(ChargerDevice charger) {
        return DeviceConnectionHelper.getInstance().findConnection(charger);
    }

    /**
     * Initialization-on-demand holder: the instance is created when InstanceHolder is first
     * loaded, and the JVM's class initialization makes that creation happen once.
     */
    public static DeviceConnectionManager2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Uses the stored display name as the uam when there is one. Otherwise it requests a UAM token
     * for the code identify and connects only from the success override, so connectionCallback
     * fires only after that request succeeds.
     */
    public void connectDevice(ChargerDevice pairedDevice,
                              SocketManager.ConnectionCallback connectionCallback) {

        String uam = UserSettings.getInstance().getDeviceDisplayName(pairedDevice);
        if (uam == null) {
            UamRequestCallback uamRequestCallback = new UamRequestCallback(pairedDevice.getCodeIdentify()) {
                @Override
                public void onSuccess(@NonNull UamCredentials data, int code) {
                    super.onSuccess(data, code);
                    // The codentify from the returned credentials is used as the uam for the
                    // connection.
                    connectAndRegister(pairedDevice, data.getCodentify(), connectionCallback);
                }
            };

            UamTokenRequest request = new UamTokenRequest(pairedDevice.getCodeIdentify(), uamRequestCallback);

            request.execute();
        } else {
            connectAndRegister(pairedDevice, uam, connectionCallback);
        }
    }

    /**
     * Checks the display name of the wrapped device. If a name is known,
     * HOLDER_REGISTERED_AND_ASSETS_RECEIVED is posted at once; otherwise it is posted only after a
     * token request for the registration succeeds. The credentials themselves are not used here.
     */
    public void checkRegisteredHolder(@NonNull String registration, ChargerDevice pairedDevice) {
        if (UserSettings.getInstance().getDeviceDisplayName(pairedDevice.getDevice()) != null) {
            IQOSApplication.getInstance().getRxBus().post(
                    new ChargerPairing(ChargerPairing.PairingStep.HOLDER_REGISTERED_AND_ASSETS_RECEIVED,
                            null, pairedDevice));
        } else {
            UamRequestCallback uamRequestCallback = new UamRequestCallback(registration) {
                @Override
                public void onSuccess(@NonNull UamCredentials data, int code) {
                    super.onSuccess(data, code);
                    IQOSApplication.getInstance().getRxBus().post(
                            new ChargerPairing(ChargerPairing.PairingStep.HOLDER_REGISTERED_AND_ASSETS_RECEIVED,
                                    null, pairedDevice));
                }
            };
            UamTokenRequest request = new UamTokenRequest(registration, uamRequestCallback);
            request.execute();
        }
    }

    public void showIotConnectionError() {
        // The message text comes from ConfigManager's localized string for
        // DEVICE_CONNECTION_TO_IOT_FAILED_TEXT.
        NotificationHelper.getInstance().showErrorNotification(
                ConfigManager.getInstance().getLocalizedString("DEVICE_CONNECTION_TO_IOT_FAILED_TEXT"));
    }

    /**
     * With yap2 enabled, this returns true on the first alert-list entry that matches, and false
     * for an empty list or when no entry matches. With yap2 disabled, it returns true only when
     * none of the seven DeviceSupportRules checks holds. For example, a connection for which
     * isSupportedConnection is true yields false. Both branches read the connection, which must
     * not be null.
     */
    public boolean isCompatibleDevice(Connection connection, ChargerDevice charger) {
        if (ConfigManager.getInstance().isYap2Enabled()) {
            List<PlatformEntry> list = ConfigManager.getInstance().getAlertList();
            Device.DevicePlatform platform = null;
            boolean result = false;
            // The platform stays null when the connection has no serial, which switches the
            // matching to the device-name branch.
            if (connection.getSerial() != null) {
                platform = Device.DevicePlatform
                            .getDeviceType(connection.getSerial().toString());
            }

            // Without a known platform match by device name, otherwise by platform and minimum version
            for (PlatformEntry entry : list) {
                if (platform == null) {
                    result = DeviceSupportRules.matchesDeviceName(connection, entry.getPlatformCode(), connection.getDeviceId());
                } else {
                    // An entry is only considered when it names this platform and a charger is
                    // given; otherwise result keeps its previous value, which is false because any
                    // true value has already returned.
                    if (DeviceSupportRules.nameContainsPlatform(entry.getPlatformCode(), platform) && charger != null) {
                        // The version compared is the charger's stored software revision, which
                        // the sync and firmware paths overwrite.
                        Device.Version deviceVersion = new Device.Version(charger.getSoftwareRevision());
                        result = deviceVersion.isAtLeast(entry.getMinVersion());
                    }
                }

                if (result) {
                    return true;
                }
            }

            return false;
        } else {

            if (!DeviceSupportRules.isSupportedConnection(connection)
                    && !DeviceSupportRules.isP1V40Device(connection)
                    && !DeviceSupportRules.isP1V40DDevice(connection)
                    && !DeviceSupportRules.isP1V40MDevice(connection)
                    && !DeviceSupportRules.isP1V41JDevice(connection)
                    && !DeviceSupportRules.isP1V41PDevice(connection)
                    && !DeviceSupportRules.isP1V41MDevice(connection)) {
                return true;
            }

            return false;
        }
    }

    /**
     * With no activity in front, nothing is shown and the callback is never called. The action
     * retries checkDeviceAuth with the same callback, so the popup can appear again on each
     * failure. The other handler cancels the callback, or unlinks the holder when no callback was
     * given.
     */
    public void showYapFailPopup(ChargerDevice charger, BooleanResultCallback callback) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();

        if (activity != null) {
            new PopupDialogs.PopupBuilder()
                    .setTag("DEVICE_PAIRING_YAP_FAIL_DETECT_POPUP")
                    .setCallback(new TextInputListener() {
                        @Override
                        public void onAction() {
                            checkDeviceAuth(charger, callback);
                        }

                        @Override
                        public void onInputChanged() {
                            if (callback != null) {
                                callback.onCancelled();
                            } else {
                                DeviceConnectionHelper.getInstance().unlinkHolder(charger);
                            }
                        }
                    })
                    .show(activity);
        }
    }

    /**
     * When there is no connection or UamApi, the callback is dropped without being called.
     */
    public void attachCallback(ChargerDevice charger, ResultCallback<ScpDeviceInfo> callback) {
        Optional.ofNullable(getConnection(charger))
                .map(Connection::getUamApi)
                .ifPresent(it -> addCallback(callback, it));
    }

    /**
     * Reads the firmware version from the device info; with no connection the callback is not called.
     */
    public void requestSoftwareVersion(ChargerDevice charger, ResultCallback<SoftwareVersionDto> callback) {
        attachCallback(charger, new ResultCallback<ScpDeviceInfo>() {
            @Override
            public void onSuccess(@NonNull ScpDeviceInfo info) {
                // Only the version is carried over; the second argument of SoftwareVersionDto is
                // null.
                callback.onSuccess(new SoftwareVersionDto(info.getVersion(), null));
            }

            @Override
            public void onError(@NonNull IqosCommandFailException e) {
                callback.onError(e);
            }

            @Override
            public void onCancelled() {
                callback.onCancelled();
            }
        });
    }

    /**
     * Counterpart of attachCallback that goes through removeCallback; fetchAssets uses it with the
     * asset callback.
     */
    public void detachCallback(ChargerDevice charger, ResultCallback<ScpDeviceInfo> callback) {
        Optional.ofNullable(getConnection(charger))
                .map(Connection::getUamApi)
                .ifPresent(it -> removeCallback(callback, it));
    }

    public void setAutoSyncEnabled(boolean autoSyncEnabled) {
        this.autoSyncEnabled = autoSyncEnabled;
    }

    /**
     * Hands the callback to UamApi.confirmPending; ConnectionCallback calls this when no firmware
     * check is needed. Without a connection or UamApi, the callback is never called.
     */
    public void bindCallback(ChargerDevice charger, BooleanResultCallback callback) {
        Connection connection = getConnection(charger);
        if (connection != null && connection.getUamApi() != null) {
            UamApi uamApi = connection.getUamApi();
            uamApi.confirmPending(callback);
        }
    }

    /**
     * callback may be null, as it is when called from createDeviceInfoCallback; yap2 uses the
     * device flag through checkFlag, and otherwise a backend activation request is made.
     */
    public void checkDeviceAuth(ChargerDevice charger, @Nullable BooleanResultCallback callback) {
        if (ConfigManager.getInstance().isYap2Enabled()) {
            verifyDevice(charger, callback);
        } else {
            fetchDeviceInfo(charger, callback);
        }
    }

    /**
     * Connects with the sync callback. A disconnect tracks a failed connection and shows the error
     * notification, and onReady disconnects and shows the already-connected popup. The behaviour
     * matches connectDeviceWithSync.
     */
    public void pairDevice(ChargerDevice pairedDevice) {
        SocketManager.ConnectionCallback connectionCallback = new ConnectionCallback(pairedDevice, createSyncCallback(pairedDevice)) {
            @Override
            public void onDisconnected() {
                Analytics.INSTANCE.trackEvent(new DeviceConnectedEvent(pairedDevice,
                        getConnectionInfo(pairedDevice), false, "IoT connection error"));
                showIotConnectionError();
            }

            @Override
            public void onReady() {
                disconnectDevice(pairedDevice);
            }
        };

        // getInstance returns this same singleton, so this call is equivalent to calling
        // connectDevice directly.
        getInstance().connectDevice(pairedDevice, connectionCallback);
    }

    /**
     * START_CONNECT_TO_IOT is posted before connecting; without a connection or UamApi, nothing is
     * posted. setChargerRegistered uses the wrapped device's status.
     */
    public void startIotConnection(@NonNull String registration, String uam, ChargerDevice pairedDevice) {
        Connection connection = getConnection(pairedDevice);
        if (connection != null && connection.getUamApi() != null) {
            IQOSApplication.getInstance().getRxBus().post(
                    new ChargerPairing(ChargerPairing.PairingStep.START_CONNECT_TO_IOT,
                            registration, pairedDevice));
            SocketManager.ConnectionCallback connectionCallback = createConnectCallback(pairedDevice);
            UamApi api = connection.getUamApi();
            boolean isRegistered = pairedDevice.getDevice().getStatus() == Device.DeviceStatus.REGISTERED;
            api.setChargerRegistered(isRegistered);
            // connectExisting takes the holder serial and the registration instead of the charger
            // serial and code identify used by connectNew.
            connection.connectExisting(uam, pairedDevice.getHolderSerialNumber(), registration, connectionCallback);
            // Tracked for the wrapped device right after the connection is started.
            Analytics.INSTANCE.trackEvent(new DeviceConnectionStartedEvent(pairedDevice.getDevice(), connection.getType()));
        }
    }

    /**
     * Same callbacks as pairDevice: the sync callback on success, error reporting on disconnect,
     * and disconnectDevice on ready.
     */
    public void connectDeviceWithSync(ChargerDevice device) {
        ConnectionCallback connectionCallback = new ConnectionCallback(device, createSyncCallback(device)) {
            @Override
            public void onDisconnected() {
                Analytics.INSTANCE.trackEvent(new DeviceConnectedEvent(device,
                        getConnectionInfo(device), false, "IoT connection error"));
                showIotConnectionError();
            }

            @Override
            public void onReady() {
                disconnectDevice(device);
            }
        };
        connectDevice(device, connectionCallback);

    }

    /**
     * Callback for startIotConnection. onSuccess resets the holder's last update-check time to 0.
     * It takes the firmware branch when isFirmwareUpdateNeeded is true, or when version info is
     * present and isUpToDate is true; otherwise it stores the holder and calls fetchAssets. Errors
     * store the message as the holder's UAM asset id, and a disconnect posts FAILED and reports
     * the failure.
     */
    private SocketManager.ConnectionCallback createConnectCallback(ChargerDevice pairedDevice) {
        return new SocketManager.ConnectionCallback() {

            @Override
            public void onSuccess(ConnectionMessage message) {
                AppPreferences.getInstance().setLastCheckUpdateTime(pairedDevice.getHolderSerialNumber(), 0L);
                if (message.isFirmwareUpdateNeeded() ||
                        (message.getFirmwareInfo() != null &&
                                message.getFirmwareInfo().getVersionInfo() != null &&
                                message.getFirmwareInfo().getVersionInfo().isUpToDate())) {

                    // The wrapped device's revision is set to "1.0.0" and persisted before the
                    // firmware check starts.
                    pairedDevice.getDevice().setSoftwareRevision("1.0.0");
                    ChargerDeviceStorage.getInstance().setHolderDevice(pairedDevice);

                    FirmwareCheckController
                            .builder()
                            .withDevice(pairedDevice)
                            .withHolder(pairedDevice.getDevice())
                            .withCallback(new FirmwareCheckController.FirmwareCheckCallback() {
                                @Override
                                public void onStart() {
                                    // ignore
                                }

                                @Override
                                public void onResult(DeviceInfo charger, DeviceInfo holder) {
                                    // The popup and the SUCCESS event wait until the app is
                                    // resumed, and SUCCESS is posted only after the firmware check
                                    // returns a result.
                                    IQOSApplication.getInstance().runWhenResumed(() -> showPopupAsync(pairedDevice));
                                }

                                private void showPopupAsync(ChargerDevice pairedDevice) {
                                    SblUpdateManager.getInstance().showHolderPopup(getConnection(pairedDevice), pairedDevice);
                                    IQOSApplication.getInstance().getRxBus().post(
                                            new ChargerPairing(ChargerPairing.PairingStep.SUCCESS,
                                                    null, pairedDevice, true, null));
                                 }
                            })
                            .build()
                            .checkFirmware();

                    // The connected event is tracked as soon as the check has been started, before
                    // its result arrives.
                    Analytics.INSTANCE.trackEvent(new DeviceConnectedEvent(pairedDevice.getDevice(),
                            getConnectionInfo(pairedDevice), true, null));

                } else {
                    ChargerDeviceStorage.getInstance().setHolderDevice(pairedDevice);
                    fetchAssets(pairedDevice);
                }
            }

            @Override
            public void onError(String error) {
                HolderDeviceStore.getInstance().updateUamAssetId(pairedDevice.getHolderSerialNumber(), error);
            }

            @Override
            public void onDisconnected() {
                IQOSApplication.getInstance().getRxBus().post(
                        new ChargerPairing(ChargerPairing.PairingStep.FAILED,
                                null, pairedDevice, IotConnectionEvent.IotError.FAIL_CONNECT_SYNCHRONIZE));
                DeviceConnectionHelper.getInstance().onConnectionFailed(pairedDevice);
            }

            @Override
            public void onReady() {

            }
        };
    }


    /**
     * Base callback for the sync path; subclasses supply onDisconnected and onReady. The firmware
     * condition is the same as in createConnectCallback, but here the charger itself gets revision
     * "1.0.0". After the check, the connection state is set to ready-to-use and the sync
     * callback's onCancelled runs, so createSyncCallback's cancel branch follows. Without a
     * firmware check, the sync callback goes to bindCallback.
     */
    public abstract static class ConnectionCallback implements SocketManager.ConnectionCallback {

        private final ChargerDevice device;
        private final BooleanResultCallback callback;

        public ConnectionCallback(ChargerDevice device, BooleanResultCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        @Override
        public void onSuccess(ConnectionMessage message) {
            if (message.isFirmwareUpdateNeeded() ||
                    (message.getFirmwareInfo() != null &&
                            message.getFirmwareInfo().getVersionInfo() != null &&
                            message.getFirmwareInfo().getVersionInfo().isUpToDate())) {

                device.setSoftwareRevision("1.0.0");
                ChargerDeviceStorage.getInstance().setSoftwareRevisions(device);

                FirmwareCheckController
                        .builder()
                        .withDevice(device)
                        .withCallback(new FirmwareCheckController.FirmwareCheckCallback() {
                            @Override
                            public void onStart() {
                                // ignore
                            }

                            @Override
                            public void onResult(DeviceInfo charger, DeviceInfo holder) {
                                Connection connection = DeviceConnectionHelper.getInstance().findConnection(device);
                                if (connection != null) {
                                    connection.setCallback(ConnectionState.STATE_READY_TO_USE);
                                }
                                IQOSApplication.getInstance().runWhenResumed(() -> showPopup(connection));
                            }

                            private void showPopup(Connection connection) {
                                SblUpdateManager.getInstance().showChargerPopup(connection, device);
                                // Calling onCancelled here leads the sync callback to track a
                                // failed connection, and to show the error notification unless the
                                // stored copy is on legacy firmware.
                                callback.onCancelled();
                            }
                        })
                        .build()
                        .checkFirmware();

            } else {
                DeviceConnectionManager2.getInstance().bindCallback(device, callback);
            }
        }

        @Override
        public void onError(String error) {
            // The error string is stored as the charger's UAM asset id, keyed by its serial
            // number.
            ChargerDeviceStorage.getInstance().setUamAssetId(device.getSerialNumber(), error);
        }
    }

    private static class InstanceHolder {

        static final DeviceConnectionManager2 INSTANCE = new DeviceConnectionManager2();
    }
}
