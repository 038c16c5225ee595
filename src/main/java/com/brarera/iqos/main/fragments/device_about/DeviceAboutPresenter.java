/*
 * Shows one device on the about screen and drives its register and unregister actions. start takes
 * the device from the view, and onResume swaps in the stored ChargerDevice when storage has one,
 * then pushes state into a DeviceAboutAdapter along with a trade-in banner and a configured
 * banner. While resumed, it listens to charge-info callbacks, connection changes and an Rx bus of
 * ChargerStatusPair events, and answers on the app thread by refreshing the adapter, dismissing
 * popups or navigating. Unregistering goes through confirmation, locked-device or deactivation
 * popups and ends in either a codentify request or a consumer product delete request, picked by
 * the market configuration. onResume registers listeners and a subscription that onPause removes,
 * so the two must stay paired.
 */
package com.brarera.iqos.main.fragments.device_about;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import com.annimon.stream.Optional;
import com.brarera.iqos.R;
import com.obdefen.support.webservices.AbstractSettingUpdateCallback;
import com.brarera.iqos.helpers.Logger.MessageLogger;
import com.brarera.iqos.helpers.PopupFactory;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.parser.LeviaConfig;
import com.brarera.iqos.helpers.configuration.parser.TradeInConfig;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionAdapter;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.schedulers.RegistrationScheduler;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.product.ConsumerProductDeleteRequest;
import com.brarera.iqos.helpers.webservices.product.ProductRegistrationHelper;
import com.brarera.iqos.helpers.webservices.product.UnregisterDeviceCallback;
import com.brarera.iqos.helpers.webservices.product.dce.CodentifyProductRequest;
import com.brarera.iqos.helpers.webservices.product.dce.DeviceUnregistrationHandler;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.main.analytics.firebase.events.IotConnectionEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingsHelper;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqos.views.ThrottledClickListener;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;

import app.ui.flow.ChargerStatusPair;
import app.input.TextInputListener;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.analytics.kodak.LearnMoreClickedEvent;
import app.analytics.registration.UnregisterCancelClickedEvent;
import app.analytics.registration.UnregisterClickedEvent;
import app.analytics.registration.UnregisterDeviceClickedEvent;
import app.analytics.registration.UnregisterLockedCancelClickedEvent;
import app.analytics.registration.UnregisterLockedClickedEvent;
import app.analytics.AnalyticsTracker;
import app.analytics.events.TradeInClickedEvent;
import app.transport.bus.BusTransport;

public class DeviceAboutPresenter extends BasePresenter<DeviceAboutView> implements DeviceAboutPresenter2, DeviceAboutAdapter.AboutActionListener {
    private static final String TAG = "Z";

    /**
     * Built while the presenter is constructed, but the anonymous adapter only reads
     * registeredDevice and the two popup fields when a callback fires, so those fields being null
     * at construction does not matter.
     */
    private final DeviceConnectionAdapter connectionListener = createConnectionListener();
    /**
     * One instance serves both as the charge-info callback and as the holder of the last known
     * HolderState, which refreshDeviceInfo, updateDeviceState and updateHolderState read when they
     * push state to the adapter.
     */
    private final PlugStateListener plugListener = new PlugStateListener();
    /**
     * The adapter is given this presenter, which implements
     * DeviceAboutAdapter.AboutActionListener; every state push in this class goes through
     * updateDevice on this single instance.
     */
    private final DeviceAboutAdapter deviceUpdater = new DeviceAboutAdapter(this);
    /**
     * Set from the view in start and replaced in onResume by the stored ChargerDevice when one
     * exists; many methods guard on it being null.
     */
    private Device device;
    /**
     * Created by subscribeToDeviceEvents on each onResume and disposed in onPause.
     */
    private Disposable statusSubscription;
    /**
     * Kept so the connection listener can dismiss the remove popup when the shown device
     * disconnects.
     */
    private PopupDialogFragment unregisterPopup;
    private PopupDialogFragment deactivatePopup;
    /**
     * The stored ChargerDevice found by the device's serial in onResume; null when storage has no
     * entry, which hides both banners and makes onRegisterRequested do nothing.
     */
    private ChargerDevice registeredDevice;

    /**
     * Starts as UNPLUGGED, so the first non-UNPLUGGED state reported counts as a plug-in and
     * triggers a refresh.
     */
    private class PlugStateListener implements DeviceConnectionHelper.ChargeInfoCallback {
        private DeviceCharInfo.HolderState holderState = DeviceCharInfo.HolderState.UNPLUGGED;

        @Override
        public void onChargeInfo(DeviceCharInfo.HolderState state) {
            // A repeated report of the same state does nothing.
            if (this.holderState != state) {
                DeviceCharInfo.HolderState old = this.holderState;
                // The field is updated before the early return below, so a change between two
                // non-UNPLUGGED states is still remembered for the next comparison even though it
                // causes no refresh.
                this.holderState = state;

                // Only plugging the holder in or out changes what is shown
                if (old != DeviceCharInfo.HolderState.UNPLUGGED && state != DeviceCharInfo.HolderState.UNPLUGGED) {
                    return;
                }

                // The refresh is posted to the app thread, while the file check runs on whichever
                // thread delivered the callback.
                runOnAppThread(() -> refreshDeviceInfo());
                checkDeviceState();
            }
        }

        @Override
        public void onConnectionState(Connection.ConnectionState state) {
            // Only a disconnect triggers a refresh, so the adapter can drop any state tied to the
            // live connection.
            if (!state.isDisconnected()) {
                return;
            }

            runOnAppThread(() -> refreshDeviceInfo());
            checkDeviceState();
        }
    }

    /**
     * The DeviceAboutView passed here is held by BasePresenter and reached through getPresenter()
     * in the rest of the class.
     */
    public DeviceAboutPresenter(DeviceAboutView presenter) {
        super(presenter);
    }

    @Override
    public void start() {
        // Without a device, no adapter is set on the view.
        device = getPresenter().getDevice();

        if (device != null) withActivity(a -> loadDeviceImage(a));
    }

    private void loadDeviceImage(FragmentActivity a) {
        // ARIANE devices use their own width dimension; either one is turned into pixels for the
        // current resources before it reaches the adapter.
        int id = device.getDevicePlatform() == Device.DevicePlatform.ARIANE ? R.dimen.device_about_image_width_ariane : R.dimen.device_about_image_width;
        int width = a.getResources().getDimensionPixelSize(id);

        getPresenter().setDeviceAdapter(device, width, deviceUpdater);
    }

    /**
     * Works on the holder inside registeredDevice, not on the shown device; it needs both that
     * holder and a host activity, and otherwise returns without a request.
     */
    private void unregisterHolderDevice() {
        final HolderDevice holder = registeredDevice != null ? registeredDevice.getDevice() : null;
        final FragmentActivity activity = getHostActivity();

        if (holder == null || activity == null) return;

        // Posts the view's showPopup before the request starts.
        runOnAppThread(this::hideHolderLoading);

        // DCE2 markets resolve the holder through its codentify and leave the outcome to
        // DeviceUnregistrationHandler; other markets send a delete request for the holder.
        if (ConfigManager.getInstance().isDce2Market()) {
            new CodentifyProductRequest(holder.getCodeIdentify(), new DeviceUnregistrationHandler(holder,
                    getPresenter().getPopupHelper(),null, activity)).execute();
        } else {
            new ConsumerProductDeleteRequest(holder, new BaseCallback() {
                @Override
                public void onErrorResponse(String message, int code) {
                    // After the base handling, the holder is marked UNREGISTERING, that status is
                    // saved in HolderDeviceStore, and RegistrationScheduler is started so the
                    // stored status gets processed outside this screen.
                    super.onErrorResponse(message, code);

                    holder.setStatus(Device.DeviceStatus.UNREGISTERING);
                    HolderDeviceStore.getInstance().updateStatus(holder);
                    RegistrationScheduler.getInstance().start();

                    // The logged text joins codentify and serial with a backslash, and the serial
                    // is also passed as the log key on the internal bus channel.
                    String text = "The un-registration request was successfully sent for codentify\\serial: " +
                            holder.getCodeIdentify() + "\\" + holder.getSerialNumber();
                    MessageLogger.WorkManagerLogger.INSTANCE.debug(text, holder.getSerialNumber(), BusTransport.ChannelType.INTERNAL);
                }
            }).execute();
        }
    }

    /**
     * Same split as unregisterHolderDevice, but for the shown device and with navigation
     * afterwards.
     */
    private void unregisterDevice() {
        FragmentActivity activity = getHostActivity();

        if (device == null || activity == null) return;

        // Posts the view's showPopup before any request is sent.
        runOnAppThread(this::hideDeviceLoading);

        if (ConfigManager.getInstance().isDce2Market()) {
            new CodentifyProductRequest(device.getCodeIdentify(), new DeviceUnregistrationHandler(device, getPresenter().getPopupHelper(),null, activity) {
                @Override
                public void onErrorResponse(@Nullable String message, int code) {
                    // After the handler's own work, the popup helper is dismissed on the app
                    // thread and the screen leaves for the device list.
                    super.onErrorResponse(message, code);
                    runOnAppThread(this::dismissHelperPopup);
                    navigateToDeviceListAfterRemoval();
                }

                private void dismissHelperPopup() {
                    getPresenter().getPopupHelper().dismissSafely();
                }
            }).execute();
        } else {
            // The callback from createUnregisterCallback also navigates to the device list once
            // its error response has been handled.
            UnregisterDeviceCallback unregCallback = createUnregisterCallback(device, activity);
            new ConsumerProductDeleteRequest(device, unregCallback).execute();
        }
    }

    /**
     * Runs the same path as a payImmediately unregister request, but tracks UnregisterClickedEvent
     * after the popup logic rather than before it, and only when a device is set.
     */
    @Override
    public void refresh() {
        onUnregisterClicked();

        if (device != null) Analytics.INSTANCE.trackEvent(new UnregisterClickedEvent(device));
    }

    private UnregisterDeviceCallback createUnregisterCallback(Device device, FragmentActivity activity) {
        // The error-response override runs the base UnregisterDeviceCallback handling first, then
        // leaves the screen with navigateToDeviceListAfterRemoval.
        return new UnregisterDeviceCallback(device, getPresenter().getPopupHelper(), null, activity) {
            @Override
            public void onErrorResponse(@NonNull String message, int code) {
                super.onErrorResponse(message, code);
                navigateToDeviceListAfterRemoval();
            }
        };
    }

    /**
     * For a ChargerDevice, any deactivated-popup flag is cleared and the holder is unlinked before
     * leaving; the navigation is deferred and clears the back stack.
     */
    private void navigateToDeviceListAfterRemoval() {
        if (device instanceof ChargerDevice) {
            clearUserDevice(device);
            DeviceConnectionHelper.getInstance().unlinkHolder((ChargerDevice) device);
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("CLEAR_STACK", true);
        navigateDeferred("DEVICE_LIST", bundle);
    }

    /**
     * A device locked to this user gets the continue label; otherwise, including when there is no
     * registeredDevice, the unregister label is used.
     */
    private String getLockedPopupButtonText() {
        return isRegisteredToUser() ?
            ConfigManager.getInstance().getLocalizedString("DEVICE_LOCKED_POPUP_CONTINUE_BUTTON") :
            ConfigManager.getInstance().getLocalizedString("DEVICE_LOCKED_POPUP_UNREGISTER_BUTTON");
    }

    private DeviceConnectionAdapter createConnectionListener() {
        // Only onConnectionChanged does anything; state changes, cached state changes and connect
        // requests are ignored here.
        return new DeviceConnectionAdapter() {
            @Override
            public void onStateChanged(Connection connection, Connection.ConnectionState newState) { }

            @Override
            public void onCachedStateChanged(Connection connection, Connection.ConnectionState newState) { }

            @Override
            public void onConnectionChanged(Connection connection) {
                boolean notDisconnected = connection.getCallback() != ConnectionState.STATE_DISCONNECTED;

                // Continues only when the connection reports STATE_DISCONNECTED, has a serial and
                // a stored device exists to compare it with.
                if (notDisconnected || connection.getSerial() == null || registeredDevice == null) return;

                // The serial object is compared through its string form, case-sensitively, against
                // the stored device's serial.
                boolean sameDevice = connection.getSerial().toString().equals(registeredDevice.getSerialNumber());

                if (!sameDevice) return;

                // Both popups the user might be answering are closed because the device they act
                // on has gone.
                if (unregisterPopup != null) unregisterPopup.dismissSafely();
                if (deactivatePopup != null) deactivatePopup.dismissSafely();

                // Only a USB device connection sends the user back to the device list; other
                // connection types just close the popups.
                if (connection.getType() == ConnectionType.USB_DEVICE_CONNECTION) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("CLEAR_STACK", true);
                    navigateDeferred("DEVICE_LIST", bundle);
                }
            }

            @Override
            public void requestConnect(String macAddress, GenericScpHandler.ScpCallback commandId) { }
        };
    }

    /**
     * subscribeOn(io) with no observeOn means handlers can run off the main thread, which is why
     * every UI step in the handlers goes through runOnAppThread.
     */
    private void subscribeToDeviceEvents() {
        statusSubscription = IQOSApplication.getInstance().getRxBus().observe(ChargerStatusPair.class)
            .subscribeOn(Schedulers.io())
            .subscribe(this::onDeviceStatusEvent);
    }

    /**
     * Matching is case-insensitive. With a stored wrapper, its own serial gives a device event
     * (forDevice true) and its holder serial gives a holder event (false); without one, only the
     * shown device's serial matches. Any other serial is ignored.
     */
    private void onDeviceStatusEvent(ChargerStatusPair pair) throws Exception {
        String serial = pair.getCharger().getSerialNumber();

        if (registeredDevice != null) {
            if (registeredDevice.getSerialNumber().equalsIgnoreCase(serial)) {
                handleRegistrationStatus(true, pair, registeredDevice);
            } else if (registeredDevice.getHolderSerialNumber().equalsIgnoreCase(serial)) {
                handleRegistrationStatus(false, pair, registeredDevice);
            }
        } else if (device != null && device.getSerialNumber().equalsIgnoreCase(serial)) {
            handleRegistrationStatus(true, pair, device);
        }
    }

    /**
     * Banners and header are set first, then the adapter gets the current holder state. A
     * ChargerDevice is looked up again in storage so the adapter sees the stored data; if storage
     * has no entry, nothing is pushed.
     */
    private void refreshDeviceInfo() {
        if (device == null) return;
        updateInfoBanner();
        updateConfigBanner();

        getPresenter().setHeaderText(device.getName());

        DeviceCharInfo.HolderState state = plugListener.holderState;

        if (device instanceof ChargerDevice) {
            registeredDeviceStream()
                .ifPresent(wrapper -> postUpdateCharState(state, wrapper));
        } else {
            // Non-charger devices are pushed as they are, with the same plug state.
            runOnAppThread(() -> updateCharStateNonRegistered(state));
        }
    }

    private void postUpdateCharState(DeviceCharInfo.HolderState state, ChargerDevice wrapper) {
        runOnAppThread(() -> updateDeviceCharState(wrapper, state));
    }

    private void updateDeviceCharState(ChargerDevice wrapper, DeviceCharInfo.HolderState state) {
        deviceUpdater.updateDevice(wrapper, state);
    }

    private void updateCharStateNonRegistered(DeviceCharInfo.HolderState state) {
        deviceUpdater.updateDevice(device, state);
    }

    /**
     * The device parameter hides the field: for holder events it is the stored wrapper, not the
     * holder. Statuses other than REGISTERED, UNREGISTERED and FAILED fall through with no action.
     */
    private void handleRegistrationStatus(boolean forDevice, ChargerStatusPair pair, Device device) {
        switch (pair.getCharger().getStatus()) {
            case REGISTERED:
                // The localized text is used as a format string with the device name as its only
                // argument.
                String registeredFormat = ConfigManager.getInstance().getLocalizedString(
                        forDevice ? "DEVICE_REGISTERED_NOTIFICATION_TEXT" : "HOLDER_REGISTERED_NOTIFICATION_TEXT");
                String registeredMsg = String.format(registeredFormat, device.getName());

                NotificationHelper.getInstance().showSuccessNotification(registeredMsg);
                runOnAppThread(() -> updateDeviceState(device));
                runOnAppThread(() -> resetDeviceView());

                break;
            case UNREGISTERED:
                // Only a holder unregistration asks DeviceSupportRules to reconnect, using the
                // holder serial from the wrapper.
                if (! forDevice && registeredDevice != null)
                    DeviceSupportRules.reconnectDevice(registeredDevice.getHolderSerialNumber());

                runOnAppThread(() -> updateHolderState(device));
                runOnAppThread(this::resetHolderView);

                break;
            case FAILED:
                // A failed registration opens the failure popup; a failed unregistration shows the
                // generic error notification; both then dismiss the popup helper.
                switch (pair.getChargerState()) {
                    case REGISTERING: showSettingsDialog(forDevice);
                        break;
                    case UNREGISTERING:
                        String message = ConfigManager.getInstance().getLocalizedString("DEVICE_SETTINGS_GLOBAL_ERROR");
                        NotificationHelper.getInstance().showErrorNotification(message);
                }

                runOnAppThread(this::resetRegistrationView);

                break;
        }
    }

    /**
     * Pushes the device with the plug state last seen by plugListener; updateHolderState below
     * does the same.
     */
    private void updateDeviceState(Device device) {
        deviceUpdater.updateDevice(device, plugListener.holderState);
    }

    private void updateHolderState(Device device) {
        deviceUpdater.updateDevice(device, plugListener.holderState);
    }

    /**
     * Empty when device is null, and also when storage has no entry, since annimon's Optional.map
     * wraps a null result as empty.
     */
    private Optional<ChargerDevice> registeredDeviceStream() {
        return Optional.ofNullable(device).map(d -> findRegisteredDevice(d));
    }

    private static ChargerDevice findRegisteredDevice(Device device) {
        // Looks up the stored ChargerDevice by the device's serial, which may give null.
        return ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());
    }

    /**
     * Takes the failure reason from the wrapper for device events or from its holder for holder
     * events; a missing wrapper or holder gives a null message. The holder branch dereferences
     * registeredDevice, so it expects the wrapper to be set.
     */
    private void showSettingsDialog(boolean forDevice) {
        String message;

        if (forDevice) {
            message = registeredDevice != null ? registeredDevice.getRegistrationFailureReason() : null;
        } else {
            HolderDevice holderDevice = registeredDevice.getDevice();
            message = holderDevice != null ? holderDevice.getRegistrationFailureReason() : null;
        }

        PopupFactory.showPopup(message, new PopupFactory.PopupCallbacks() {
            @Override
            public Device getDevice() {
                return forDevice ? registeredDevice : registeredDevice.getDevice();
            }

            @Override
            public boolean isProceedAvailable() {
                // Offering to continue without registration depends only on the non-mandatory
                // registration setting; choosing it opens contact us.
                return ConfigManager.getInstance().isNonMandatoryRegistration();
            }

            @Override
            public void onGotIt() {}

            @Override
            public void onContactUs() {}

            @Override
            public void onFinished() {}

            @Override
            public void onRetry() {
                // Retry re-registers the same target that failed: the wrapper for device events,
                // the holder codentify for holder events.
                if (forDevice)
                    clearRegisteredHolder();
                else
                    clearHolderRegistration();
            }

            @Override
            public void onProceedWithoutRegistration() {
                navigateToContactUs();
            }
        });
    }

    /**
     * Posts the view's showPopup, then sends the stored wrapper to
     * ProductRegistrationHelper.register.
     */
    private void clearRegisteredHolder() {
        runOnAppThread(this::hideRegistrationLoading);
        ProductRegistrationHelper.INSTANCE.register(registeredDevice);
    }

    /**
     * Registers the holder by its codentify together with its wrapper; nothing happens, not even
     * the popup, when the wrapper has no holder.
     */
    private void clearHolderRegistration() {
        HolderDevice holderDevice = registeredDevice.getDevice();

        if (holderDevice != null) {
            runOnAppThread(this::hideUnregisterLoading);
            ProductRegistrationHelper.INSTANCE.registerWithCodentify(holderDevice.getCodeIdentify(), registeredDevice);
        }
    }

    private void resetDeviceView() {
        getPresenter().getPopupHelper().dismissSafely();
    }

    private void resetHolderView() {
        getPresenter().getPopupHelper().dismissSafely();
    }

    private void resetRegistrationView() {
        getPresenter().getPopupHelper().dismissSafely();
    }
    
    /**
     * Acts only when the deactivated popup was shown for this serial; the flag is reset at once
     * while the PopupManager call is posted to the app thread.
     */
    private void clearUserDevice(Device device) {
        UserSettings userSettings = UserSettings.getInstance();
        String serial = device.getSerialNumber();

        if (userSettings.isDeactivatedPopupShown(serial)) {
            runOnAppThread(() -> cancelDeviceAlarms(device));
            userSettings.setDeactivatedPopupShown(serial, false);
        }
    }

    private void cancelDeviceAlarms(Device device) {
        // Runs inside runOnAppThread and hands the current host activity to
        // PopupManager.showDeactivationSuccess.
        PopupManager.showDeactivationSuccess(getHostActivity(), device);
    }

    private void navigateToContactUs() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("CLEAR_STACK", true);
        // Unlike the device-list routes, this navigates at once rather than deferred, and also
        // clears the stack.
        navigateToWithBundle("CONTACT_US", bundle);
    }

    private void updateConfigBanner() {
        // The banner is hidden unless a stored wrapper exists and DeviceSettingsHelper allows it
        // for that wrapper.
        if (registeredDevice == null || !DeviceSettingsHelper.shouldShowLeviaBanner(registeredDevice)) {
            getPresenter().getDetailsView().setVisibility(View.GONE);
            return;
        }

        String modelCode = DeviceSupportRules.getModelCode(registeredDevice.getDevicePlatform());
        LeviaConfig config = ConfigManager.getInstance().getSomeConfig(modelCode);
        String url = "";

        // Without a LeviaConfig for the model code, the logo request still runs with the starting
        // url and the secondary button gets no click listener, but the banner is still shown.
        if (config != null) {
            url = config.getImageUrl();

            getPresenter().getSecondaryButton().setOnClickListener(v -> openConfiguredLink(config, v));
        }

        getPresenter().getImageRequest()
            .load(url)
            .into(getPresenter().getLogoView());

        getPresenter().getDetailsView().setVisibility(View.VISIBLE);
    }

    private void updateInfoBanner() {
        // The icon is hidden first so an icon from an earlier refresh is not left visible when the
        // new config has no icon URL.
        getPresenter().getIconView().setVisibility(View.GONE);

        if (registeredDevice == null) {
            getPresenter().getSectionView().setVisibility(View.GONE);
            return;
        }

        String modelCode = DeviceSupportRules.getModelCode(registeredDevice.getDevicePlatform());
        TradeInConfig config = ConfigManager.getInstance().getDeviceRule(modelCode);

        // The trade-in section stays hidden when there is no rule for the model code or
        // DeviceSettingsHelper says trade-in should not show for this wrapper.
        if (config == null || !DeviceSettingsHelper.isTradeInVisible(registeredDevice, config)) {
            getPresenter().getSectionView().setVisibility(View.GONE);
            return;
        }

        getPresenter().getPrimaryButton().setTextByKey(config.getTitleKey());

        // The icon is shown and loaded only for a non-null, non-empty URL.
        if (config.getIconUrl() != null && !config.getIconUrl().isEmpty()) {
            getPresenter().getIconView().setVisibility(View.VISIBLE);

            getPresenter()
                .getImageRequest()
                .load(config.getIconUrl())
                .into(getPresenter().getIconView());
        }

        getPresenter().getSubtitleView().setTextByKey(config.getSubtitleKey());
        getPresenter().getInfoTextView().setTextByKey(config.getInfoKey());

        getPresenter().getSectionView().setVisibility(View.VISIBLE);

        ThrottledClickListener listener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                Bundle bundle = new Bundle();
                // The codentify goes into the bundle only when the configuration asks for it; the
                // config's actions then decide where the click leads.
                if (ConfigManager.getInstance().shouldSendCodentify()) {
                    bundle.putString("codentify", registeredDevice.getCodeIdentify());
                }
                ConfigManager.getInstance().handleClick(getHostActivity(), config.getActions(), bundle);
                Analytics.INSTANCE.trackEvent(new TradeInClickedEvent(registeredDevice));
            }
        };

        // The section and the primary button share one throttled listener, so a click on either
        // one runs the same action.
        getPresenter().getSectionView().setOnClickListener(listener);
        getPresenter().getPrimaryButton().setOnClickListener(listener);
    }

    @Override
    public void onUnregisterRequested(boolean payImmediately) {
        // Tracked before either branch, so the event is logged even if a later popup is cancelled.
        if (device != null) Analytics.INSTANCE.trackEvent(new UnregisterClickedEvent(device));

        // payImmediately leads to the full device unregister popup; otherwise a confirmation runs,
        // whose action unregisters the holder.
        if (payImmediately) {
            onUnregisterClicked();
        } else {
            startUnregisterConfirm();
        }
    }

    @Override
    public void onRegisterRequested(boolean forDevice) {
        if (registeredDevice == null) return;

        // When the registration flag is on, registration is retried in place; otherwise the user
        // is sent to the registration web view from the device list.
        if (ConfigManager.getInstance().isDeviceRegistrationFlagEnabled()) {
            if (forDevice)
                clearRegisteredHolder();
            else
                clearHolderRegistration();
        } else {
            navigateToRegistration(forDevice);
        }
    }

    /**
     * Expects registeredDevice to be set; onRegisterRequested checks this before calling. The
     * device event carries the wrapper, while the holder event carries the wrapper serial and
     * holder serial with null as the last argument.
     */
    public void navigateToRegistration(boolean forDevice) {
        if (forDevice) {
            AnalyticsTracker.Companion.getInstance()
                .trackEvent(new IotConnectionEvent(IotConnectionEvent.IotState.OUTSIDE_REGISTRATION, registeredDevice));
        } else {
            AnalyticsTracker.Companion.getInstance()
                .trackEvent(new IotConnectionEvent(IotConnectionEvent.IotState.OUTSIDE_REGISTRATION, registeredDevice.getSerialNumber(),
                registeredDevice.getHolderSerialNumber(), null));
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_SHOULD_OPEN_REGISTRATION_WEB_VIEW", true);
        bundle.putBoolean("CLEAR_STACK", true);
        navigateDeferred("DEVICE_LIST", bundle);
    }

    @Override
    public void onResume() {
        if (device != null) {
            // The stored wrapper replaces the view-supplied device when one exists. That way the
            // ChargerDevice checks below and in refreshDeviceInfo see the registered wrapper. This must
            // run before the listener is attached, because attaching only happens for a
            // ChargerDevice.
            registeredDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());

            if (registeredDevice != null) device = registeredDevice;
        }

        // Only a ChargerDevice on a supported platform gets the charge-info callback, so plug
        // changes are followed only for those.
        deviceStream()
            .filter(d -> isRegisteredWrapper(d))
            .map(d -> asRegisteredWrapper(d))
            .ifPresent(w -> attachDeviceListener(w));

        // The file check runs before the first refresh, so a missing asset or codentify starts a
        // fetch that refreshes again when done.
        checkDeviceState();
        refreshDeviceInfo();

        DeviceConnectionHelper.getInstance().addListener(connectionListener);

        // The subscription is renewed on each resume, matching the dispose in onPause.
        subscribeToDeviceEvents();
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the same ChargerDevice and platform checks decide whether the callback
        // is removed, so adds and removes stay balanced.
        deviceStream()
            .filter(d -> isRegisteredDevice(d))
            .map(d -> asRegisteredDevice(d))
            .ifPresent(w -> detachDeviceListener(w));

        DeviceConnectionHelper.getInstance().removeListener(connectionListener);

        // The listener and subscription are released here so no event reaches this presenter while
        // the screen is paused.
        disposeSubscription();
    }

    private Optional<Device> deviceStream() {
        return Optional.ofNullable(device);
    }

    private static boolean isRegisteredDevice(Device device) {
        return device instanceof ChargerDevice;
    }

    private static ChargerDevice asRegisteredDevice(Device device) {
        return (ChargerDevice) device;
    }

    private void attachDeviceListener(ChargerDevice wrapper) {
        // Devices on unsupported platforms never get the callback, and detachDeviceListener skips
        // them the same way.
        if (!wrapper.isSupportedPlatform()) return;

        DeviceConnectionHelper.getInstance().addChargeInfoCallback(wrapper, plugListener);
    }

    private void detachDeviceListener(ChargerDevice wrapper) {
        if (!wrapper.isSupportedPlatform()) return;

        DeviceConnectionHelper.getInstance().removeChargeInfoCallback(wrapper, plugListener);
    }

    private static boolean isRegisteredWrapper(Device device) {
        return device instanceof ChargerDevice;
    }

    private static ChargerDevice asRegisteredWrapper(Device device) {
        return (ChargerDevice) device;
    }

    private void disposeSubscription() {
        // Skips a subscription that was never created or is already disposed.
        if (statusSubscription == null || statusSubscription.isDisposed()) return;
        statusSubscription.dispose();
    }

    private void checkDeviceState() {
        deviceStream().ifPresent(d -> verifyDeviceFiles(d));
    }

    // Missing codentify or image asset means the device details have to be fetched again
    private void verifyDeviceFiles(Device device) {
        // For example, a device with a codentify and asset key whose asset file is not on disk
        // still triggers a fetch.
        boolean shouldVerify = device.getCodeIdentify() == null || device.getAssetKey() == null
                || !ContentDownloader.getInstance().getAssetFile(device.getAssetKey()).exists();

        if (shouldVerify) verifyDeviceReady(device);

        // For a ChargerDevice, the holder inside the stored copy is checked the same way, if it
        // has one.
        if (!(device instanceof ChargerDevice)) return;

        registeredDeviceStream()
            .filter(w -> hasHolder(w))
            .ifPresent(w -> verifyHolderFile(w));
    }

    /**
     * Runs the same codentify and asset file check on the wrapper's holder and returns when there
     * is no holder.
     */
    private void verifyHolderFile(ChargerDevice wrapper) {
        Device device = wrapper.getDevice();

        if (device == null) return;

        boolean shouldVerify = device.getCodeIdentify() == null || device.getAssetKey() == null
                || !ContentDownloader.getInstance().getAssetFile(device.getAssetKey()).exists();

        if (shouldVerify) verifyDeviceReady(device);
    }

    private static boolean hasHolder(ChargerDevice wrapper) {
        return wrapper.getDevice() != null;
    }

    private void verifyDeviceReady(Device device) {
        // scheduleRefresh is passed as the completion callback, so the screen refreshes on the app
        // thread once the fetch reports back.
        DeviceSupportRules.fetchDeviceFirmware(device, this::scheduleRefresh);
    }

    private void scheduleRefresh() {
        runOnAppThread(this::refreshDeviceInfo);
    }

    /**
     * False without a stored wrapper; otherwise the lock flag saved in UserSettings for its
     * serial.
     */
    private boolean isRegisteredToUser() {
        if (registeredDevice == null) return false;

        return UserSettings.getInstance().isDeviceLocked(registeredDevice.getSerialNumber());
    }

    private void startUnregisterConfirm() {
        withActivity(a -> showUnregisterConfirmation(a));
    }

    private void showUnregisterConfirmation(FragmentActivity activity) {
        // Online, the user confirms removal, and then the holder unregister flow runs; offline,
        // only the no-internet popup appears.
        if (ConnectionStateManager.getInstance().isOnline()) {
            showRemoveDeviceConfirm(activity, () -> startHolderUnregisterFlow(activity));
        } else {
            PopupManager.showNoInternetPopupSimple(activity, false);
        }
    }

    /**
     * A device that is still registering cannot be unregistered and gets a fixed popup. A
     * supported platform entry that is not active gets a notification instead of a popup.
     * Otherwise, when online, a remove popup built by createRemovePopupBuilder is shown and kept
     * in unregisterPopup.
     */
    private void onUnregisterClicked() {
        FragmentActivity activity = getHostActivity();

        if (activity == null || device == null) return;

        if (device.getStatus() == Device.DeviceStatus.REGISTERING) {
            new PopupDialogs.PopupBuilder().setTag("UNABLE_UNREGISTER_DEVICE_POPUP").show(activity);
        } else {
            boolean supported = DeviceSupportRules.matchesPlatformEntry(device.getSoftwareRevision(), device.getDevicePlatform());

            if (supported && ! device.isActive()) {
                String message = ConfigManager.getInstance()
                        .getLocalizedString("ABOUT_DEVICE_UNABLE_UNREGISTER_DISCONNECTED_YAP_2_DEVICE_NOTIFICATION_TEXT");

                NotificationHelper.getInstance().showPopupForSerial(message);
            } else if (ConnectionStateManager.getInstance().isOnline()) {
                Bundle arguments = new Bundle();
                arguments.putSerializable("device", device);

                PopupDialogs.PopupBuilder builder = createRemovePopupBuilder(supported);

                unregisterPopup = builder.setNegativeButtonText(getLockedPopupButtonText())
                        .setLayoutResource(R.string.remove_device_popup_message)
                        .setMaxWidth(R.string.remove_device_popup_button)
                        .setWarningIcon()
                        .setTouchable(true)
                        .setFullWidth(true)
                        .withArguments(arguments)
                        .show(activity);

            } else {
                PopupManager.showNoInternetPopupSimple(activity, false);
            }
        }
    }

    /**
     * Removable owned devices go straight to removal, devices that need deactivation run the YAP
     * deactivation first, and all others get a confirmation that tracks cancel and unregister
     * clicks.
     */
    private PopupDialogs.PopupBuilder createRemovePopupBuilder(boolean requiresDeactivation) {
        PopupDialogs.PopupBuilder builder = new PopupDialogs.PopupBuilder();

        if (DeviceSupportRules.isRemovableOwned(device)) {
            builder.setTag("UNREGISTER_NOT_ACTIVATED_YAP_DEVICE_POPUP")
                    .setCallback(this::startDeviceRemoval);
        } else if (requiresDeactivation) {
            builder.setTag("YAP_DEACTIVATION_CONFIRM_POPUP")
                    .setCallback(this::deactivateYapDevice);
        } else {
            builder.setTag("REMOVE_DEVICE_CONFIRM_POPUP")
                    .setCallback(new TextInputListener() {
                        @Override
                        public void onInputChanged() {
                            if (device != null)
                                AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new UnregisterCancelClickedEvent(device));
                        }

                        @Override
                        public void onAction() {
                            startDeviceRemoval();

                            if (device != null)
                                AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new UnregisterDeviceClickedEvent(device));
                        }
                    }).setOnPrimaryClickListener(v -> trackDeviceLinkClick(v));
        }

        return builder;
    }

    /**
     * Tracks the cancel event when the remove popup's primary button is clicked; trackRemoveClick
     * below does the same for the confirmation popup.
     */
    private void trackDeviceLinkClick(View v) {
        if (device != null)
            AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new UnregisterCancelClickedEvent(device));
    }

    private void trackRemoveClick(View v) {
        if (device != null)
            AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new UnregisterCancelClickedEvent(device));
    }

    /**
     * Runs the unregister flow only when a host activity is available.
     */
    private void startDeviceRemoval() {
        withActivity(a -> startUnregisterFlow(a));
    }

    /**
     * Reads device without a null check, so it expects device to be set. Returns quietly when
     * storage has no charger for its serial, and shows the failure popup when there is no
     * connection or UAM API.
     */
    private void deactivateYapDevice() {
        ChargerDevice charger = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());

        if (charger == null) return;

        Connection connection = findConnection(charger);

        if (connection == null || connection.getUamApi() == null) {
            runOnAppThread(() -> handleYapDeactivationResult(false));
            return;
        }

        // The loading state and fade-out popup are shown once a connection is found.
        runOnAppThread(this::showLoadingIndicator);
        FadeOutDialogFragment popupFragment = new FadeOutDialogFragment();
        popupFragment.showDefault(getHostActivity());

        // Success and failure are both handled on the app thread, and both dismiss the fade-out
        // dialog deferred.
        connection.getUamApi().acknowledgeOperation(new AbstractSettingUpdateCallback("yapActivation", charger) {
            @Override
            public void onSuccess() {
                runOnAppThread(this::handleSuccess);
                dismissPopupDeferred(popupFragment);
            }

            @Override
            public void onFailure() {
                runOnAppThread(this::handleFailure);
                dismissPopupDeferred(popupFragment);
            }

            private void handleSuccess() {
                handleYapDeactivationResult(true);
            }

            private void handleFailure() {
                handleYapDeactivationResult(false);
            }
        });
    }

    /**
     * On success, the serial is marked activated in UserSettings before removal starts; on
     * failure, the failure popup's callback moves on to proceedWithUnregister.
     */
    private void handleYapDeactivationResult(boolean active) {
        if (active) {
            UserSettings.getInstance().setDeviceActivated(device.getSerialNumber(), true);
            startDeviceRemoval();
        } else {
            new PopupDialogs.PopupBuilder()
                .setTag("YAP_DEACTIVATION_FAILED_POPUP")
                .setCallback(this::proceedWithUnregister)
                .show(getHostActivity());
        }
    }

    private void proceedWithUnregister() {
        FragmentActivity activity = getHostActivity();

        if (activity == null) return;

        // Activation matters for removable owned devices and for supported platform entries.
        // Inactive ones get a warning; everything else, a supported entry whose deactivation
        // failed included, is removed directly.
        boolean requiresActivation = DeviceSupportRules.isRemovableOwned(device)
                || DeviceSupportRules.matchesPlatformEntry(device.getSoftwareRevision(), device.getDevicePlatform());

        // An inactive device that needs activation gets a modal, cancelable warning popup built
        // with the disconnected-device text key, and removal does not start.
        if (requiresActivation && !device.isActive()) {
            new PopupManager.PopupBuilder(activity)
                    .setCancelable(true)
                    .setStyle(PopupManager.PopupStyle.WARNING)
                    .setTitle("ABOUT_DEVICE_UNABLE_UNREGISTER_DISCONNECTED_YAP_2_DEVICE_NOTIFICATION_TEXT")
                    .setModal(true)
                    .create();
        } else if (requiresActivation && !DeviceSupportRules.isRemovableOwned(device)) {
            startDeviceRemoval();
        } else {
            startDeviceRemoval();
        }
    }

    /**
     * A device locked to this user must pass the locked popup before unregisterDevice runs;
     * otherwise the request is sent right away.
     */
    private void startUnregisterFlow(FragmentActivity activity) {
        if (isRegisteredToUser()) {
            showLockedDevicePopup(activity, this::unregisterDevice);
        } else {
            unregisterDevice();
        }
    }

    /**
     * Same gate as startUnregisterFlow, but it ends in unregisterHolderDevice.
     */
    private void startHolderUnregisterFlow(FragmentActivity activity) {
        if (isRegisteredToUser()) {
            showLockedDevicePopup(activity, this::unregisterHolderDevice);
        } else {
            unregisterHolderDevice();
        }
    }

    /**
     * The returned popup is kept in deactivatePopup so a disconnect can close it. The action runs
     * the callback before tracking, while input changes track the locked cancel event.
     */
    private void showLockedDevicePopup(FragmentActivity activity, Runnable callback) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("device", device);

        deactivatePopup = PopupDialogs.showDeviceLockedPopup(activity, new TextInputListener() {
            @Override
            public void onInputChanged() {
                if (device != null)
                    AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new UnregisterLockedCancelClickedEvent(device));
            }

            @Override
            public void onAction() {
                callback.run();

                if (device != null)
                    AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new UnregisterLockedClickedEvent(device));
            }
        }, arguments);
    }

    /**
     * The action runs the callback, then tracks an unregister click; the primary button only
     * tracks a cancel.
     */
    private void showRemoveDeviceConfirm(FragmentActivity activity, Runnable callback) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("device", device);

        PopupDialogs.PopupBuilder builder = new PopupDialogs.PopupBuilder();
        builder.setNegativeButtonText(getLockedPopupButtonText())
                .setWarningIcon()
                .setTouchable(true)
                .setFullWidth(true)
                .setTag("REMOVE_DEVICE_CONFIRM_POPUP")
                .setCallback(new TextInputListener() {
                    @Override
                    public void onInputChanged() {
                        if (device != null)
                            AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new UnregisterCancelClickedEvent(device));
                    }

                    @Override
                    public void onAction() {
                        callback.run();
                        if (device != null)
                            AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new UnregisterDeviceClickedEvent(device));
                    }
                })
                .setOnPrimaryClickListener(v -> trackRemoveClick(v))
                .withArguments(arguments)
                .show(activity);
    }

    private void showLoadingIndicator() {
        getPresenter().getBackButton().setVisibility(View.VISIBLE);
    }

    /**
     * Calls the view's showPopup; the three methods below do the same.
     */
    private void hideHolderLoading() {
        getPresenter().showPopup();
    }

    private void hideDeviceLoading() {
        getPresenter().showPopup();
    }

    private void hideRegistrationLoading() {
        getPresenter().showPopup();
    }

    private void hideUnregisterLoading() {
        getPresenter().showPopup();
    }

    /**
     * Runs the config actions with no bundle, then tracks the holder if the wrapper has one, or
     * the wrapper itself otherwise.
     */
    private void openConfiguredLink(LeviaConfig levia, View v) {
        ConfigManager.getInstance().handleClick(getHostActivity(), levia.getActions(), null);

        Device trackDevice = registeredDevice.getDevice() == null ? registeredDevice : registeredDevice.getDevice();
        Analytics.INSTANCE.trackEvent(new LearnMoreClickedEvent(trackDevice));
    }
}
