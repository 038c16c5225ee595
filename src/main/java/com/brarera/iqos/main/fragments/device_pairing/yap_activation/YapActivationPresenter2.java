/*
 * Drives a device activation screen. It reads the charger from the fragment arguments, then uses
 * persisted per-serial flags, internet availability and the device link state to pick the paired,
 * registering, activating, paused or success layout. refreshState is the hub that resume, skip,
 * reconnection, regained internet and registration bus updates all call into. It may start a
 * server registration, an activation over the device link or an activation web service, and it
 * drives a time-based progress bar through a main-looper handler. Link and internet listeners are
 * attached in onResume and detached in onPause or once activation succeeds. Success ends with
 * navigation to a quick start guide or the device list.
 */
package com.brarera.iqos.main.fragments.device_pairing.yap_activation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import app.analytics.AnalyticsTracker;
import com.brarera.iqos.R;
import events.AnalyticsEvent;
import events.EventType;
import app.analytics.registration.RegistrationStartedEvent;
import app.input.TextInputListener;
import app.transport.bus.BusTransport;
import app.ui.flow.ChargerStatusPair;
import qsg.QsgItemList;

import com.obdefen.support.webservices.AbstractSettingUpdateCallback;
import com.brarera.iqos.helpers.Logger.MessageLogger;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.schedulers.RegistrationScheduler;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.consumer.ProductActivationRequest;
import com.brarera.iqos.helpers.webservices.product.ConsumerProductsAsyncRequest;
import com.brarera.iqos.helpers.webservices.product.DeviceRegistrationCallback;
import com.brarera.iqos.helpers.webservices.product.dce.DeviceRegistrationHandler;
import com.brarera.iqos.helpers.webservices.product.dce.ProductsRequest;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.firebase.events.DeviceActivationEvent;
import com.brarera.iqos.main.analytics.firebase.events.IotConnectionEvent;
import com.brarera.iqos.main.analytics.firebase.events.OpenScreenEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ConnectionType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Acts as the screen's presenter and also as a listener for the device link (onStateUpdate,
 * onStateChanged) and for internet availability (setConnected). onResume registers those
 * listeners, while onPause and onActivationSuccess remove them.
 */
class YapActivationPresenter2 extends BasePresenter<YapActivationView> implements YapActivationPresenter, DeviceConnectionHelper.StateCallback, ConnectionStateManager.ConnectionListener {

    private static final String TAG = "x";

    /**
     * Ceiling for the time-based progress in animateProgress. Only completeActivation moves the
     * bar past it, to MAX_PROGRESS.
     */
    private static final int PROGRESS_CAP = 90;
    private static final int MAX_PROGRESS = 100;

    /**
     * Main-looper handler created in onViewReady. It carries both the progress polling and the
     * delayed connected checks, so removeCallbacksAndMessages(null) on it cancels both at once.
     */
    Handler handler;
    /**
     * Activation start time in epoch milliseconds. It is reloaded from UserSettings on each
     * refreshState and is the origin of the progress calculation.
     */
    private long startTime;
    private ChargerDevice device;
    /**
     * Last known link state. It is volatile so that a write from one thread is visible to reads on
     * another.
     */
    private volatile ConnectionState connectionState;
    /**
     * Length of a full progress run in milliseconds. It is set in onViewReady and recomputed when
     * the failure popup's retry is pressed.
     */
    private double progressDurationMillis;
    /**
     * Popup currently shown by this presenter. Each new popup, and each paused view, dismisses the
     * previous one first.
     */
    private PopupDialogFragment popup;
    /**
     * Single bus subscription for charger status pairs. It is disposed before every resubscription
     * and in onDestroy.
     */
    private Disposable subscription;
    /**
     * Connection type remembered for onContinueRequested. It stays null until a connection is
     * found.
     */
    private ConnectionType connectionType;
    /**
     * True while a delayed connected check is posted. This lets onResume post the check again
     * after onPause cleared the handler.
     */
    private boolean connectedCheckPending;

    YapActivationPresenter2(YapActivationView view) {
        super(view);
    }

    private String getActivationProgressTextKey()
    {
        // Bluetooth links get the Bluetooth progress text, and any other connection type gets the
        // USB text. With no connection the key is an empty string.
        final ConnectionType type = getConnectionType();
        if (type != null)
        {
            if (type == ConnectionType.BLE_DEVICE_CONNECTION)
            {
                return "YAP_ACTIVATION_REGISTRATION_STATE_BLUETOOTH_ACTIVATION_FLOW_PROGRESS_TEXT";
            }
            else
            {
                return "YAP_ACTIVATION_REGISTRATION_STATE_USB_ACTIVATION_FLOW_PROGRESS_TEXT";
            }
        }
        else
        {
            return "";
        }
    }

    @Nullable
    private ConnectionType getConnectionType() {
        // The live connection is looked up on every call rather than cached, so each caller sees
        // the connection registered for the device at that moment.
        final Connection connection = DeviceConnectionHelper.getInstance().findConnection(device);
        if (connection != null)
        {
            return connection.getType();
        }
        else
        {
            return null;
        }
    }

    private void handleRegistrationStatus(final Device updatedDevice)
    {
        // Bus events for other chargers are ignored, and the match is decided by Device.equals.
        // The local copy takes the new status, though refreshState may still overwrite it from the
        // stored copy.
        if(updatedDevice.equals(device))
        {
            device.setStatus(updatedDevice.getStatus());
            // FAILED or UNREGISTERED ends the attempt with the failure popup, which only appears
            // when online and linked. Any other status, such as REGISTERED, re-runs refreshState
            // so the next step (activation) can start.
            if (updatedDevice.getStatus() == Device.DeviceStatus.FAILED || updatedDevice.getStatus() == Device.DeviceStatus.UNREGISTERED) {
                runOnAppThread(this::showScpFailurePopup);
                AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(EventType.REGISTRATION_DEVICE_ERROR));
            } else {
                refreshState();
            }
        }
    }

    private void showRegistrationView()
    {
        // Registration layout: full opacity, a visible bar, no action button, and footer text
        // chosen by connection type.
        getPresenter().getDescription().setVisibility(View.GONE);
        getPresenter().getDeviceAssetsView().setDeviceAssetsViewAlpha(1.0f);
        getPresenter().getProgressBar().setAlpha(1.0f);
        getPresenter().getTitle().setTextByKey("YAP_ACTIVATION_REGISTRATION_STATE_ACTIVATION_FLOW_TEXT");
        getPresenter().getDescription().setVisibility(View.GONE);
        getPresenter().getProgressBar().setVisibility(View.VISIBLE);
        getPresenter().getActionButton().setVisibility(View.GONE);
        getPresenter().getFooterView().setVisibility(View.VISIBLE);
        getPresenter().getFooterView().setTextByKey(getActivationProgressTextKey());
    }

    /**
     * Layout before activation has started: the bar and footer are hidden, and the action button
     * is shown so the user can begin.
     */
    private void showPairedView()
    {
        if (device != null)
        {
            final String title = ConfigManager.getInstance().getLocalizedString("YAP_ACTIVATION_SUCCESSFULLY_PAIRED_TITLE");
            // The localized string is a format pattern, and its placeholder receives the device
            // name.
            getPresenter().getTitle().setText(String.format(title, device.getName()));
        }

        getPresenter().getDescription().setTextByKey("YAP_ACTIVATION_DEVICES_AVAILABLE_ACTIVATION_DESCRIPTION_TEXT");
        getPresenter().getProgressBar().setVisibility(View.INVISIBLE);
        getPresenter().getFooterView().setVisibility(View.GONE);
        getPresenter().getDeviceAssetsView().setAlpha(1f);
        getPresenter().getDescription().setVisibility(View.VISIBLE);
        getPresenter().getActionButton().setVisibility(View.VISIBLE);

    }

    private void showActivationFlowView()
    {
        getPresenter().getDescription().setVisibility(View.GONE);
        getPresenter().getActionButton().setVisibility(View.GONE);
        // The continue view is hidden only when the YAP2 config is off. Otherwise it keeps
        // whatever visibility it already had.
        if (!ConfigManager.getInstance().isYap2Enabled())
        {
            getPresenter().getContinueView().setVisibility(View.GONE);
        }
        getPresenter().getDeviceAssetsView().setDeviceAssetsViewAlpha(1.0f);
        getPresenter().getProgressBar().setVisibility(View.VISIBLE);
        getPresenter().getProgressBar().setAlpha(1.0f);
        if (device != null)
        {
            String title = ConfigManager.getInstance().getLocalizedString("YAP_ACTIVATION_STATE_ACTIVATION_FLOW_TEXT");
            getPresenter().getTitle().setText(String.format(title, device.getName()));
        }
        getPresenter().getFooterView().setVisibility(View.VISIBLE);
        getPresenter().getFooterView().setTextByKey(getActivationProgressTextKey());
    }


    /**
     * Bus handler for the subscription made in refreshState while the status is REGISTERING. It
     * handles events the same way as onRegistrationStatusUpdate.
     */
    private void onRegisteringStatus(ChargerStatusPair chargerStatusPair) throws Exception {
        handleRegistrationStatus(chargerStatusPair.getCharger());
    }

    private void onActivationComplete()
    {
        // The guide flag for the device platform is checked in openQuickStartGuide.
        openQuickStartGuide();
    }

    private void onActivationSuccess()
    {
        // Listeners are detached first, so later link or internet callbacks no longer reach this
        // presenter and cannot redraw a paused view over the success layout.
        DeviceConnectionHelper.getInstance().removeStateCallback(device, this);
        ConnectionStateManager.getInstance().removeListener(this);
        getPresenter().getActionButton().setVisibility(View.GONE);
        getPresenter().getContinueView().setVisibility(View.GONE);
        getPresenter().getDeviceAssetsView().setDeviceAssetsViewAlpha(1.0f);
        getPresenter().getProgressBar().setAlpha(1.0f);
        if (device != null)
        {
            final String title = ConfigManager.getInstance().getLocalizedString("YAP_ACTIVATION_STATE_ACTIVATED_TEXT");
            getPresenter().getTitle().setText(String.format(title, device.getName()));
        }
        getPresenter().getDescription().setVisibility(View.VISIBLE);
        getPresenter().getDescription().setTextByKey("YAP_ACTIVATION_STATE_ACTIVATED_DESCRIPTION_TEXT");
        getPresenter().getProgressBar().setVisibility(View.INVISIBLE);
        getPresenter().getFooterView().setVisibility(View.GONE);
        // new Handler() binds to the calling thread's looper. After 700 ms the success layout
        // gives way to the guide or the device list.
        new Handler().postDelayed(this::onActivationComplete, 700);
        AnalyticsTracker.Companion.getInstance().trackEvent(new OpenScreenEvent("activation - success", "device"));
    }

    private void onConnectedState()
    {
        // The start time is reset only for an already registered device, so the progress restarts
        // from zero for the activation step. For any other status the earlier start time is kept
        // and the bar resumes where time puts it.
        if (device.getStatus() == Device.DeviceStatus.REGISTERED) {
            UserSettings.getInstance().setDeviceActivationStartTime(device.getSerialNumber(), System.currentTimeMillis());
        }
        refreshState();
        connectionType = getConnectionType();
    }

    private void scheduleConnectedCheck()
    {
        // The pending flag is cleared before the check runs, so a later onResume does not post it
        // a second time.
        connectedCheckPending = false;
        runOnAppThread(this::onConnectedState);
    }

    /**
     * Empty callback installed by onResume through setActivityCallback. onPause replaces it with
     * null.
     */
    private static void noop()
    {

    }

    /**
     * Subscriber for the bus stream opened by startRegistration.
     */
    private void onRegistrationStatusUpdate(ChargerStatusPair chargerStatusPair) throws Exception
    {
        handleRegistrationStatus(chargerStatusPair.getCharger());
    }

    private void updateProgress(ValueAnimator valueAnimator) {
        // The animator is built with ValueAnimator.ofInt, so the animated value is always an
        // Integer.
        getPresenter().getProgressBar().setProgress((Integer) valueAnimator.getAnimatedValue());
    }

    private void completeActivation() {
        AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceActivationEvent(device, DeviceActivationEvent.ActivationStep.SUCCESSFULLY_ACTIVATED));
        // A stored value of -1 means no activation has been recorded. The first success stores the
        // current time and sets the P4 tip flag, and later successes leave both alone.
        if (UserSettings.getInstance().getFirstActivationTimestamp() == -1L) {
            UserSettings.getInstance().setFirstActivationTimestamp(System.currentTimeMillis());
            UserSettings.getInstance().setTipHowToUseP4Displayed(true);
        }
        // Clearing this per-serial flag makes any later refreshState take the
        // showActivationSuccess branch.
        UserSettings.getInstance().setDeviceActivated(device.getSerialNumber(), false);
        // Animates from the current value to 100 over 600 ms instead of jumping, for example from
        // the cap of 90.
        ValueAnimator animator = ValueAnimator.ofInt(getPresenter().getProgressBar().getProgress(), MAX_PROGRESS);
        animator.setDuration(600);
        animator.addUpdateListener(this::updateProgress);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getPresenter().getProgressBar().setProgress(MAX_PROGRESS);
                // Cancels the progress polling and any delayed connected check before the success
                // layout is shown.
                handler.removeCallbacksAndMessages(null);
                showActivationSuccess();
            }
        });
        animator.start();
    }

    private void showPausedDisconnected()
    {
        // Stops polling and pending connected checks. While paused, the bar is reset to 0 and made
        // indeterminate.
        handler.removeCallbacksAndMessages(null);
        getPresenter().getProgressBar().setProgress(0);
        getPresenter().getProgressBar().setIndeterminate(true);
        dismissPopupDeferred(popup);
        getPresenter().getDescription().setVisibility(View.GONE);
        getPresenter().getContinueView().setVisibility(View.VISIBLE);
        getPresenter().getTitle().setTextByKey("YAP_ACTIVATION_PAUSED_TITLE");
        getPresenter().getActionButton().setVisibility(View.GONE);
        getPresenter().getFooterView().setVisibility(View.VISIBLE);
        getPresenter().getFooterView().setTextByKey(getPausedTextKey());
        // The disconnected pause dims both the device image and the bar to 0.4. The no-internet
        // pause below dims only the bar.
        getPresenter().getDeviceAssetsView().setDeviceAssetsViewAlpha(0.4f);
        getPresenter().getProgressBar().setAlpha(0.4f);
    }

    private void showPausedNoInternet()
    {
        handler.removeCallbacksAndMessages(null);
        getPresenter().getProgressBar().setIndeterminate(true);
        getPresenter().getProgressBar().setProgress(0);
        dismissPopupDeferred(popup);
        getPresenter().getDescription().setVisibility(View.GONE);
        getPresenter().getContinueView().setVisibility(View.VISIBLE);
        getPresenter().getTitle().setTextByKey("YAP_ACTIVATION_PAUSED_TITLE");
        getPresenter().getActionButton().setVisibility(View.GONE);
        getPresenter().getFooterView().setVisibility(View.VISIBLE);
        getPresenter().getFooterView().setTextByKey("YAP_ACTIVATION_PAUSED_INTERNET_DESCRIPTION");
        getPresenter().getProgressBar().setAlpha(0.4f);
    }

    final void showActivationSuccess()
    {
        // Called from the animator's end listener and from refreshState. Both paths go through
        // runOnAppThread before the views change.
        runOnAppThread(this::onActivationSuccess);
    }

    private void openDeviceList() {
        Bundle bundle = new Bundle();
        // The device list opens with a cleared stack, and its settings flag is set unless
        // DeviceSupportRules reports the device as removable owned.
        bundle.putSerializable("device", device);
        bundle.putBoolean("CLEAR_STACK", true);
        bundle.putBoolean("KEY_SHOULD_OPEN_SETTINGS", !DeviceSupportRules.isRemovableOwned(device));
        navigateDeferred("DEVICE_LIST", bundle);
    }

    private void showScpFailurePopup() {
        final FragmentActivity activity = getHostActivity();
        // Shown only with a host activity, internet and a ready link; otherwise this call does
        // nothing. The popup being replaced is dismissed first.
        if (activity != null && ConnectionStateManager.getInstance().isOnline() && connectionState == ConnectionState.STATE_READY_TO_USE) {
            dismissPopupDeferred(popup);
            popup = new PopupDialogs.PopupBuilder().setTag("FAILED_SCP_COMMAND_YAP_POPUP").setCallback(new TextInputListener() {

                private void refreshProgressDuration()
                {
                    // Retry drops the registration time that onViewReady may have added. For
                    // example, an activation timeout of 60 gives a run of 60000 ms from then on.
                    progressDurationMillis = ConfigManager.getInstance().getActivationTimeout() * 1000.0;
                }

                @Override
                public void onAction() {
                    // Connectivity can change between showing the popup and pressing it. The retry
                    // still continues after the no-internet popup, and refreshState then shows the
                    // paused layout.
                    if (!ConnectionStateManager.getInstance().isOnline()) {
                        PopupManager.showNoInternetPopupSimple(activity, false);
                    }
                    // Writing a new start time makes animateProgress count from zero again on the
                    // following refreshState.
                    UserSettings.getInstance().setDeviceActivationStartTime(device.getSerialNumber(), System.currentTimeMillis());
                    runOnAppThread(this::refreshProgressDuration);
                    refreshState();
                }

                @Override
                public void onInputChanged() {
                    // This second callback leaves the activation flow for the device list.
                    openDeviceList();
                }
            }).show(activity);
        }
    }

    private void showErrorPopup(String message) {
        final FragmentActivity activity = getHostActivity();
        if (activity != null) {
            dismissPopupDeferred(popup);
            popup = new PopupDialogs.PopupBuilder().setLayoutResource(R.string.yap_activation_error_popup_message).setTag(message).setCallback(this::openDeviceList).show(activity);
        }
    }

    private void startRegistration()
    {
        // Without a host activity nothing starts, not even the layout change.
        if (getHostActivity() != null)
        {
            runOnAppThread(this::showRegistrationView);
            // Any earlier bus subscription is disposed, so only one handler receives status pairs.
            // Bus work is subscribed on the IO scheduler and delivered on the Android main thread.
            disposeQuietly(subscription);
            subscription = IQOSApplication.getInstance().getRxBus().observe(ChargerStatusPair.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRegistrationStatusUpdate);

            AnalyticsTracker.Companion.getInstance().trackEvent(new IotConnectionEvent(IotConnectionEvent.IotState.REGISTRATION, device));
            Analytics.INSTANCE.trackEvent(new RegistrationStartedEvent(device));
            MessageLogger.WorkManagerLogger.INSTANCE.debug("Start registration process for codentify\\serial:" + device.getSerialNumber() + "\\" + device.getCodeIdentify(), device.getSerialNumber(), BusTransport.ChannelType.INTERNAL);

            // Market config picks the request. It is either a products request with a registration
            // handler, or a consumer products request that also sends the serial encrypted with
            // the stored key.
            if (ConfigManager.getInstance().isDce2Market()) {
                new ProductsRequest(device.getCodeIdentify(), new DeviceRegistrationHandler(device) {
                    @Override
                    public void onException(Exception e) {
                        super.onException(e);
                        AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(EventType.REGISTRATION_DEVICE_ERROR));
                        // A connection error only records the analytics event. Any other exception
                        // opens the failure popup on the app thread.
                        if (!BaseCallback.isConnectionError(e)) {
                            runOnAppThread(this::onDceRegistrationFailed);
                        }
                    }

                    private void onDceRegistrationFailed() {
                        showScpFailurePopup();
                    }
                }).execute();
            } else {
                new ConsumerProductsAsyncRequest(device.getCodeIdentify(), UserSettings.getInstance().encryptWithStoredKey(device.getSerialNumber()), new DeviceRegistrationCallback(device) {
                    @Override
                    public void onException(Exception e) {
                        super.onException(e);
                        AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(EventType.REGISTRATION_DEVICE_ERROR));
                        if (!BaseCallback.isConnectionError(e)) {
                            runOnAppThread(this::onRegistrationFailed);
                        }
                    }

                    private void onRegistrationFailed() {
                        showScpFailurePopup();
                    }
                }).execute();
            }
        }

    }

    private void activateRegisteredDevice()
    {
        AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceActivationEvent(device, DeviceActivationEvent.ActivationStep.ACTIVATE_DEVICE));
        // With YAP2 on, activation is acknowledged over the device link. Otherwise a web service
        // activates the device by its code identity.
        if (ConfigManager.getInstance().isYap2Enabled())
        {
            activateWithConnection();
        }
        else
        {
            activateWebService();
        }
    }

    private void openQuickStartGuide() {
        // The type stays an empty string unless the platform matches one of the cases below. The
        // resulting string is the key into the remote guide map and the per-type shown flag.
        String deviceType = "";

        if(device != null) {
            switch (device.getDevicePlatform()) {
                case ORDINARY_2_4:
                    deviceType = "ORDINARY";
                    break;
                case CORTEZ:
                    deviceType = "CORTEZ";
                    break;
                case VESPUCCI:
                    deviceType = "VESPUCCI";
                    break;
                case P4:
                    deviceType = "P4";
                    break;
                case SOYUZ:
                    deviceType = "SOYUZ";
                    break;
                case P1V40:
                    deviceType = "P1V40";
                    break;
                case P1V40M:
                    deviceType = "P1V40M";
                    break;
                case P1V41M:
                    deviceType = "P1V41M";
                    break;
                case P1V41P:
                    deviceType = "P1V41P";
                    break;
                case P1V41J:
                    deviceType = "P1V41J";
                    break;
                case P1V41A:
                    deviceType = "P1V41A";
                    break;
                case ARIANE:
                    deviceType = "ARIANE";
                    break;
                case P1V40D:
                    deviceType = "P1V40D";
            }
        }

        Map<String, QsgItemList> remoteTextMap = ConfigManager.getInstance().getRemoteTextMap();
        QsgItemList qsgItemList = null;
        if (remoteTextMap != null) {
            qsgItemList = remoteTextMap.get(deviceType);
        }

        // A missing, disabled or already shown guide entry for this type falls back to the device list.
        // deviceType stays empty when device is null or its platform is not listed. The guide is
        // marked as shown before navigating, so it opens once per type.
        if (qsgItemList != null && qsgItemList.isEnabled() && !UserSettings.getInstance().isQsgShowed(deviceType)) {
            UserSettings.getInstance().setQsgShowed(deviceType, true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("QSG_ITEM_SETTINGS", qsgItemList);
            bundle.putSerializable("device", device);
            // P4 guides start at item 2, and every other type starts at item 0.
            bundle.putInt("QSG_START_ITEM", "P4".equals(deviceType) ? 2 : 0);
            navigateToFragment("QUICK_START_GUIDE", null, bundle);
        } else {
            openDeviceList();
        }
    }

    private void activateWithConnection()
    {
        final Connection connection = findConnection(device);
        // Both a connection and its UAM API are needed. Without them the failure popup is
        // attempted immediately, subject to its own online and ready checks.
        if (connection != null && connection.getUamApi() != null)
        {
            connection.getUamApi().acknowledgeOperation(new AbstractSettingUpdateCallback("yapActivation", device)
            {
                @Override
                public void onSuccess() {
                    onProductActivated();
                }

                @Override
                public void onCancelled() {
                    showScpFailurePopup();
                }
            });
        } else {
            showScpFailurePopup();
        }
    }

    private void activateWebService()
    {
        // Falls back to the stored copy's code identity when the in-memory device has none. If
        // neither has one, null is sent.
        String identity = device.getCodeIdentify();
        final ChargerDevice persistedDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());
        if (identity == null && persistedDevice != null) {
            identity = persistedDevice.getCodeIdentify();
        }
        new ProductActivationRequest(identity, new BaseCallback()
        {
            @Override
            public void onResponse(String response, int statusCode) {
                super.onResponse(response, statusCode);
                AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(EventType.PRODUCT_ACTIVATION_ERROR));
                runOnAppThread(this::onActivationError);
            }

            @Override
            public void onErrorResponse(String response, int statusCode) {
                super.onErrorResponse(response, statusCode);
                onProductActivated();
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(EventType.PRODUCT_ACTIVATION_ERROR));
                if (!BaseCallback.isConnectionError(e)) {
                    runOnAppThread(this::onActivationFailed);
                }
            }

            private void onActivationFailed() {
                showScpFailurePopup();
            }

            private void onActivationError() {
                showScpFailurePopup();
            }
        }).execute();
    }

    private void onProductActivated()
    {
        // Completion changes the progress bar and starts a ValueAnimator, which needs a looper
        // thread, so it is marshalled through runOnAppThread.
        runOnAppThread(this::completeActivation);
    }

    // Time-based progress, held at PROGRESS_CAP until activation completes.
    private void animateProgress()
    {
        // Elapsed time divided by the run length, scaled to 100. Example: with a run of 60000 ms,
        // 30000 ms elapsed gives 50, and 54000 ms gives 90, which hits the cap and ends the loop.
        // A zero run length makes the quotient infinite, which casts to Integer.MAX_VALUE and goes
        // straight to the cap.
        final int newProgress = (int) (((double)(System.currentTimeMillis() - startTime) / progressDurationMillis * MAX_PROGRESS));
        if (newProgress < PROGRESS_CAP)
        {
            getPresenter().getProgressBar().setProgress(newProgress);
            // Polls every 200 ms. The loop stops at the cap or when the handler's callbacks are
            // removed.
            handler.postDelayed(this::animateProgress, 200);
        }
        else
        {
            getPresenter().getProgressBar().setProgress(PROGRESS_CAP);
        }
    }

    private void refreshState()
    {
        // The start time is reloaded on every call, so a start time written by a caller just
        // before this call takes effect in animateProgress below.
        startTime = UserSettings.getInstance().getDeviceActivationStartTime(device.getSerialNumber());
        // Branch order matters. Not started gives the paired view, and a cleared activated flag
        // gives success. After that, offline wins over disconnected, and only online plus a ready
        // link reaches the status step.
        if (!UserSettings.getInstance().isDeviceActivationStarted(device.getSerialNumber()))
        {
            runOnAppThread(this::showPairedView);
        }
        else if (device != null && !UserSettings.getInstance().isDeviceActivated(device.getSerialNumber()))
        {
            showActivationSuccess();
        }
        else
        {
            if (!ConnectionStateManager.getInstance().isOnline())
            {
                runOnAppThread(this::showPausedNoInternet);
            }
            else if (connectionState != ConnectionState.STATE_READY_TO_USE)
            {
                runOnAppThread(this::showPausedDisconnected);
            }
            else
            {
                getPresenter().getProgressBar().setIndeterminate(false);
                getPresenter().getProgressBar().setMax(MAX_PROGRESS);
                // The stored copy's status replaces the in-memory one, so a status written to
                // storage elsewhere is picked up here.
                final ChargerDevice persistedDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());
                if (persistedDevice != null) {
                    device.setStatus(persistedDevice.getStatus());
                }

                // REGISTERING means a registration is already in flight. The code subscribes to
                // bus updates and starts the scheduler instead of calling startRegistration again.
                if (device.getStatus() == Device.DeviceStatus.REGISTERING) {
                    disposeQuietly(subscription);
                    subscription = IQOSApplication.getInstance().getRxBus().observe(ChargerStatusPair.class)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onRegisteringStatus);
                    RegistrationScheduler.getInstance().start();
                    runOnAppThread(this::showRegistrationView);
                } else if (device.getStatus() == Device.DeviceStatus.REGISTERED) {
                    activateRegisteredDevice();
                    runOnAppThread(this::showActivationFlowView);
                } else{
                    // Any other status still needs registration. It runs in the app when the
                    // config flag allows it; otherwise the holder is unlinked and the device list
                    // opens a registration web view.
                    if (ConfigManager.getInstance().isDeviceRegistrationFlagEnabled()){
                        startRegistration();
                    } else {
                        openOutsideRegistration();
                    }
                }
            }
        }

        // Progress runs whenever the device is online and the link is ready, whichever branch ran
        // above. The paused views clear the handler, so progress stays stopped there.
        if (connectionState == ConnectionState.STATE_READY_TO_USE && ConnectionStateManager.getInstance().isOnline())
        {
            animateProgress();
        }
    }

    /**
     * Same choice as getActivationProgressTextKey, applied to the paused footer.
     */
    private String getPausedTextKey() {
        final ConnectionType type = getConnectionType();
        if (type != null)
        {
            if (type == ConnectionType.BLE_DEVICE_CONNECTION)
            {
                return "YAP_ACTIVATION_PAUSED_BLUETOOTH_DESCRIPTION";
            }
            else
            {
                return "YAP_ACTIVATION_PAUSED_USB_DESCRIPTION";
            }
        }
        return "";
    }

    @Override
    public void setConnected(boolean connected) {
        // Internet listener callback. A loss of internet only changes the layout once activation
        // has started.
        if (!connected)
        {
            if (UserSettings.getInstance().isDeviceActivationStarted(device.getSerialNumber()))
            {
                runOnAppThread(this::showPausedNoInternet);
            }
        }
        else
        {
            // When internet returns, the timer restarts for a registered device, and then the
            // screen is re-evaluated.
            if (device.getStatus() == Device.DeviceStatus.REGISTERED) {
                UserSettings.getInstance().setDeviceActivationStartTime(device.getSerialNumber(), System.currentTimeMillis());
            }
            refreshState();
        }
    }

    @Override
    public void onStateUpdate(Connection.ConnectionState state) {
        // Collapses the link state to one of two values: ready to use or disconnected.
        ConnectionState newState;
        if (state.isConnected())
        {
            newState = ConnectionState.STATE_READY_TO_USE;
        }
        else
        {
            newState = ConnectionState.STATE_DISCONNECTED;
        }
        // Repeated reports of the same state are ignored, so only transitions act.
        if (this.connectionState != newState)
        {
            this.connectionState = newState;
            if (newState == ConnectionState.STATE_READY_TO_USE)
            {
                // This runs after a 10000 ms delay on handler, so onPause and the paused views
                // cancel it; onResume posts it again while the link is still ready to use.
                connectedCheckPending = true;
                handler.postDelayed(this::scheduleConnectedCheck, 10000);
            }
            else if (newState == ConnectionState.STATE_DISCONNECTED && UserSettings.getInstance().isDeviceActivationStarted(device.getSerialNumber()))
            {
                runOnAppThread(this::showPausedDisconnected);
            }
        }
    }

    @Override
    public void onStateChanged(ConnectionState state, ConnectionType type) {
        // Same transitions as onStateUpdate, except that readiness refreshes the screen at once
        // instead of after 10 s.
        if (this.connectionState != state)
        {
            this.connectionState = state;
            if (state == ConnectionState.STATE_READY_TO_USE)
            {
                if (device.getStatus() == Device.DeviceStatus.REGISTERED) {
                    UserSettings.getInstance().setDeviceActivationStartTime(device.getSerialNumber(), System.currentTimeMillis());
                }
                refreshState();
                connectionType = getConnectionType();
            }
            else if (state == ConnectionState.STATE_DISCONNECTED && UserSettings.getInstance().isDeviceActivationStarted(device.getSerialNumber()))
            {
                runOnAppThread(this::showPausedDisconnected);
            }
        }
    }

    @Override
    public void onSkipRequested() {
        UserSettings.getInstance().setDeviceActivationStartTime(device.getSerialNumber(), System.currentTimeMillis());
        UserSettings.getInstance().setDeviceActivationStarted(device.getSerialNumber(), true);
        refreshState();
    }

    @Override
    public void onViewReady() {
        final Bundle arguments = getPresenter().getArguments();
        if (arguments != null) {
            // The device comes from the serializable "device" argument and must be present. Later
            // calls, such as the status check below, use it directly.
            device = (ChargerDevice) arguments.getSerializable("device");
            if (device != null)
            {
                getPresenter().getDeviceAssetsView().setupDevice(device);
            }
        }
        handler = new Handler(Looper.getMainLooper());

        // Both config values are multiplied by 1000 into milliseconds. Example: an activation
        // timeout of 60 and a registration maximum of 30 give 60000 ms for a registered device and
        // 90000 ms otherwise.
        progressDurationMillis = ConfigManager.getInstance().getActivationTimeout() * 1000.0;
        if (device.getStatus() != Device.DeviceStatus.REGISTERED) {
            progressDurationMillis += ConfigManager.getInstance().getRegistrationMaxTimeout() * 1000.0;
        }
    }

    @Override
    public void onContinueRequested()
    {
        // connectionType may still be null here if no connection was ever found.
        final Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_DEVICE_CONNECTION_TYPE", connectionType);
        navigateToWithBundle("YAP_SKIP_ACTIVATION", bundle);
    }

    @Override
    public void onDestroy()
    {
        disposeQuietly(subscription);
        // Clearing the started flag means the next time this screen opens for this serial it shows
        // the paired view.
        UserSettings.getInstance().setDeviceActivationStarted(device.getSerialNumber(), false);
    }

    @Override
    public void onPause()
    {
        // Stops progress polling and delayed checks. connectedCheckPending is left set, so
        // onResume can post the check again.
        handler.removeCallbacksAndMessages(null);
        setActivityCallback(null);
        DeviceConnectionHelper.getInstance().removeStateCallback(device, this);
        ConnectionStateManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume()
    {
        final Connection connection = findConnection(device);
        if (connection != null)
        {
            // Seeds the link state from the live connection, so refreshState below can act without
            // waiting for a callback.
            connectionState = connection.getCallback();
            final ConnectionType type = getConnectionType();
            if (type != null)
            {
                connectionType = type;
            }
        }
        setActivityCallback(YapActivationPresenter2::noop);
        if (connectedCheckPending && connectionState == ConnectionState.STATE_READY_TO_USE)
        {
            handler.postDelayed(this::scheduleConnectedCheck, 10000);
        }
        // Listeners are attached only while the per-serial activated flag is set, and
        // completeActivation clears that flag.
        if (UserSettings.getInstance().isDeviceActivated(device.getSerialNumber()))
        {
            DeviceConnectionHelper.getInstance().addStateCallbackAndNotify(device, this, false);
            ConnectionStateManager.getInstance().addListener(this);
        }
        refreshState();
    }

    /**
     * Leaves the in-app flow. It unlinks the holder and asks the device list, with a cleared
     * stack, to open the registration web view.
     */
    public void openOutsideRegistration() {
        AnalyticsTracker.Companion.getInstance().trackEvent(new IotConnectionEvent(IotConnectionEvent.IotState.OUTSIDE_REGISTRATION, device));
        DeviceConnectionHelper.getInstance().unlinkHolder(device);
        final Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_SHOULD_OPEN_REGISTRATION_WEB_VIEW", true);
        bundle.putBoolean("CLEAR_STACK", true);
        navigateDeferred("DEVICE_LIST", bundle);
    }

}
