/*
 * Runs the device pairing screen. An instruction video plays, with timed step texts, while a BLE
 * pairing handler looks for the device. Once the device is saved, the code connects to it,
 * registers the charger or holder when needed, and navigates on to the next screen. State lives in
 * shared fields: the current step, the device and a set of atomic flags. These fields are touched
 * from the main-looper handler, RxBus subscriptions, a polling executor and a progress thread,
 * which is why view work is sent through runOnAppThread or view posts. The expected order is
 * onViewReady (reads arguments, subscribes to pairing events), then onResume (builds the step
 * sequence and binds the video), then PairingCallback events, with onPause and onDestroy releasing
 * the receiver, threads and subscriptions. The registering and completionPending flags hold
 * completePairing back while a registration is running and release it afterwards.
 */
package com.brarera.iqos.main.fragments.device_pairing;

import app.analytics.AnalyticsTracker;
import app.nav.bottom.BottomNavItem;
import app.device.callback.BooleanResultCallback;
import app.device.callback.ResultCallback;
import app.analytics.device.DeviceConnectedEvent;
import app.analytics.device.DevicePairedEvent;
import app.ui.flow.ChargerDeviceHolder;
import app.ui.flow.ChargerPairing;
import app.ui.flow.ChargerStatusPair;
import app.ui.flow.DismissEvent;
import app.ui.flow.MutableChargerDeviceHolder;
import com.brarera.iqos.R;
import events.PairingScreenOpenedEvent;
import app.transport.bus.BusTransport;
import app.navigation.FragmentFactory;
import pairingtracking.NoDeviceFoundEvent;
import app.input.TextInputListener;
import qsg.QsgItemList;
import app.analytics.registration.RegistrationStartedEvent;

import com.obdefen.support.configurable.views.ConfigurableVideoView;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.helpers.BluetoothHelper;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.Logger.MessageLogger;
import com.brarera.iqos.helpers.PopupFactory;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionAdapter;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionManager2;
import com.brarera.iqos.helpers.device_connection.pairing.PairingCallback;
import com.brarera.iqos.helpers.device_connection.pairing.ble.BlePairingHandler;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogContract;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.consumer.DeviceDataSyncCallback;
import com.brarera.iqos.helpers.webservices.product.ProductRegistrationHelper;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.main.analytics.firebase.events.AppNotificationClickEvent;
import com.brarera.iqos.main.analytics.firebase.events.AppNotificationEvent;
import com.brarera.iqos.main.analytics.firebase.events.IotConnectionEvent;
import com.brarera.iqos.main.analytics.firebase.events.OpenScreenEvent;
import com.brarera.iqos.main.analytics.firebase.events.PairingStepEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.SoftwareVersionDto;
import com.brarera.iqossdk.sdk.scp.dto.common.Codentify;
import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Besides presenting DevicePairingView, the class is the PairingCallback of its BLE pairing
 * handler, a listener of the network monitor and the listener of the video view. Most public
 * methods are therefore entry points called by those collaborators rather than by the view. RxBus
 * subscriptions add registration and status events for the same device.
 */
public class DevicePairingPresenter2 extends BasePresenter<DevicePairingView> implements DevicePairingPresenter, PairingCallback, ConnectionStateManager.ConnectionListener, ConfigurableVideoView.VideoListener {
    private static final String TAG = "l0";
    /**
     * Main-looper handler that schedules the instruction steps. showInstructionSteps and
     * onPauseClicked remove every callback on it, so a pending step text or a delayed
     * restartVideoView is dropped when either of them runs.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int startDelayMs = 2000;
    private final int minPositionMs = 100;
    private final long pollIntervalMs = 1_000L;
    /**
     * Replaced on each successful startPlayback and shut down in onDestroy. Its task only posts
     * checkPlaybackProgress to the video view, so the position comparison itself runs where the
     * view processes posts.
     */
    ScheduledExecutorService scheduler;

    /**
     * Model code such as "P4" or "CORTEZ". It selects the instruction sequence, the images, the
     * title keys and the popup tags. It is read from the arguments and overwritten from the device
     * platform in showDeviceDetails.
     */
    private String pairingType;
    /**
     * Holds the step last passed to setPairingStep. It is assigned only after the step handler has
     * run, so a handler still sees the previous step here.
     */
    private DevicePairingPresenter.PairingStep currentStep = DevicePairingPresenter.PairingStep.NONE;
    private PairingSequence pairingSequence;
    /**
     * Set by markBannerVisible once the video reports rendering, and cleared in onPause. While it
     * is set, step changes also hide the background view.
     */
    private boolean bannerVisible;

    /**
     * True while a charger or holder registration is running. completePairing is not called
     * directly in that time; callers set completionPending instead.
     */
    private final AtomicBoolean registering = new AtomicBoolean(false);
    /**
     * Set when the connect callback finds the device already pairing, or when a SUCCESS event
     * reports a registered device. completePairing then returns to the device list with the back
     * stack cleared. compareAndSet keeps it true once set.
     */
    private final AtomicBoolean stackCleared = new AtomicBoolean(false);
    /**
     * Records that completion is due. retryAfterFailure reads it after a FAILED or CANCEL event to
     * finish pairing instead of only clearing registering.
     */
    private final AtomicBoolean completionPending = new AtomicBoolean(false);
    // allows renaming a P1V31 device to its default name once connected
    private final AtomicBoolean deviceConfirmed = new AtomicBoolean(true);

    /**
     * Progress thread created in onVideoReady. Any previous one is interrupted first, and onPause
     * interrupts and drops it as well.
     */
    private Thread animationThread;
    /**
     * Read from the arguments. A USB start skips the video flow, because onViewReady goes straight
     * to showDeviceInfo and onResume does not build the video. It also selects the USB title keys
     * in completePairing.
     */
    private boolean usbConnected;
    /**
     * The next three popups are kept so that dismissPopups can close them before another popup
     * opens. noInternetPopup is left out of that and is closed by setConnected(true) instead.
     */
    private PopupDialogFragment firstPopup;
    private PopupDialogFragment notFoundPopup;
    private PopupDialogFragment failPopup;
    private PopupDialogFragment noInternetPopup;
    /**
     * Interval timer driving the elapsed progress counter. scheduleProgressTimeout disposes the
     * previous one before it stores a new one, so at most one is live.
     */
    private io.reactivex.disposables.Disposable progressSubscription;
    /**
     * Subscription to ChargerPairing events for this device. It is made in onViewReady and
     * disposed in onDestroy.
     */
    private io.reactivex.disposables.Disposable pairingEventSubscription;
    /**
     * Subscription to status pairs for the holder being registered. It is replaced on each
     * startHolderRegistration.
     */
    private io.reactivex.disposables.Disposable registrationSubscription;
    /**
     * The charger being paired. It stays null until the arguments carry one or the pairing handler
     * reports onDeviceSaved. Many methods below dereference it without a check and need it to be
     * set.
     */
    private ChargerDevice device;
    /**
     * Shared network monitor. This presenter is added as a listener in onViewReady and removed in
     * onDestroy, and callbacks arrive in setConnected.
     */
    private final ConnectionStateManager networkMonitor = ConnectionStateManager.getInstance();
    /**
     * True from onPause until the next initializePairingScreen. While it is set, setPairingStep
     * ignores requests and scheduleResumeVideo posts nothing.
     */
    private boolean paused;
    /**
     * Set when the holder registration status comes back FAILED. completePairing passes it on as
     * KEY_IS_IOT_REGISTRATION_FAILED.
     */
    private boolean holderRegistrationFailed = false;

    /**
     * Same as the holder flag, but for the charger's own registration status. It is cleared on
     * every status pair for this device.
     */
    private boolean deviceRegistrationFailed = false;

    /**
     * Set by the registration popup's contact-us action. It stops the disconnect listener from
     * navigating to the device list on top of that navigation.
     */
    private boolean contactUsRequested = false;

    /**
     * Maps each step to a video position in milliseconds and binds the video source. It is built
     * in initializePairingScreen, so startPlayback, checkStepProgress and the progress thread need
     * that to have run first.
     */
    private PairingStepHelper stepTimer;

    /**
     * When set, the video phase is skipped. showDeviceInfo then starts holder registration with
     * holderCodentify, or proceeds without registration.
     */
    private boolean openedFromGlobalActivity;
    private String holderCodentify;

    /**
     * Added in onResume and removed in onPause. Only onConnectionChanged reacts; the other
     * overrides do nothing.
     */
    private final DeviceConnectionAdapter deviceConnectionListener = new DeviceConnectionAdapter() {

        @Override
        public void requestConnect(String message, GenericScpHandler.ScpCallback scpCallback) {
        }

        @Override
        public void onStateChanged(Connection connection, Connection.ConnectionState state) {
        }

        @Override
        public void onCachedStateChanged(Connection connection, Connection.ConnectionState state) {
        }

        @Override
        public void onConnectionChanged(Connection connection) {
            // Leaves for the device list when the connection whose serial equals this device's
            // serial reports ConnectionState.STATE_DISCONNECTED. Nothing happens if contact us was
            // chosen, because that handler does its own navigation.
            if (device != null && connection.getCallback() == ConnectionState.STATE_DISCONNECTED && connection.getSerial() != null
                    && connection.getSerial().toString().equals(device.getSerialNumber()) && !contactUsRequested) {
                openDeviceList();
            }
        }
    };

    /**
     * Progress count shown by the view. Each timer tick adds one, and setElapsedTime can jump it
     * to the limit. It is not reset to zero in this class, so a restarted timer continues from the
     * current count, and restartProgressTimer uses a non-zero count to pick the shorter remaining
     * range.
     */
    private int elapsedSeconds = 0;
    private final AtomicBoolean connectionTimedOut = new AtomicBoolean();
    /**
     * Set by onPairingAllowed(false). The progress thread then moves the steps by video position,
     * onPause keeps the BLE pairing running, and initializePairingScreen jumps to the found step
     * instead of replaying earlier steps.
     */
    private final AtomicBoolean skipStep = new AtomicBoolean();
    /**
     * Set by onDeviceConnected. Like skipStep, it makes initializePairingScreen resume at the
     * found step.
     */
    private final AtomicBoolean deviceFound = new AtomicBoolean();
    /**
     * Set once the device is saved or its details are shown. It drives onShown, the rename in
     * onDestroy and when the spinner stops.
     */
    private final AtomicBoolean devicePaired = new AtomicBoolean();
    private io.reactivex.disposables.Disposable deviceStateSubscription;
    /**
     * True once the video phase is over, after details are shown or on a USB start. It stops
     * onResume from rebuilding the video and ends the progress thread loop. While it is set, a
     * lost network connection sends the user to the device list.
     */
    private final AtomicBoolean playbackCompleted = new AtomicBoolean();
    /**
     * Latch so the progress thread shows the found-step instructions and the spinner only once per
     * attempt. resetPairingFlags and initializePairingScreen clear it.
     */
    private final AtomicBoolean progressPaused = new AtomicBoolean();
    /**
     * From the arguments, or set by a PROCEED_WITHOUT_REGISTRATION event. In the global-activity
     * path, showDeviceInfo then skips holder registration.
     */
    private boolean holderProceedWithoutRegistration = false;
    /**
     * Index of the last instruction shown for the current step, with -1 before the first.
     * showInstructionSteps continues after it, and any step change resets it to -1.
     */
    private final AtomicInteger stepIndex = new AtomicInteger(-1);
    private final BlePairingHandler bleScanner = new BlePairingHandler(this);
    /**
     * Bluetooth adapter state receiver. It is registered in initializePairingScreen and
     * unregistered in onPause.
     */
    private final BluetoothStateReceiver bluetoothReceiver = new BluetoothStateReceiver();
    /**
     * Warning popup shown while Bluetooth is off. The receiver dismisses it on STATE_ON, and
     * onPause dismisses it too.
     */
    private PopupDialogContract bluetoothOffNotification;

    DevicePairingPresenter2(DevicePairingView view) {
        super(view);
    }

    /**
     * Restarts the progress timer with a tick length and a step limit. Registration phase: a 60 s
     * timeout and a step count of 6 give 10000 ms ticks and a limit of 6. Connect phase: a 30 s
     * BLE limit with maxSteps 10 gives 3000 ms ticks while nothing has elapsed. With a non-zero
     * count and stepCount 6 it gives 30000 / 4 = 7500 ms ticks, still with a limit of 10.
     */
    private void restartProgressTimer(boolean registrationPhase) {
        // Falls back to default settings when the configuration provides none.
        ConnectionLoaderSettings pairingConfig = ConfigManager.getInstance().getIqosClubSettings();
        if (pairingConfig == null) {
            pairingConfig = new ConnectionLoaderSettings();
        }
        int stepCount = pairingConfig.getStepCount();
        int timeoutMs = pairingConfig.getTimeoutSeconds() * 1000;
        int maxSteps = pairingConfig.getMaxSteps();
        Connection connection = DeviceConnectionHelper.getInstance().findConnection(device);
        int limit;
        // Picks the connect limit by transport. A BLE connection, or no connection yet, uses the
        // BLE limit; any other connection type uses the default limit.
        if (connection != null) {
            if (connection.getType() == ConnectionType.BLE_DEVICE_CONNECTION) {
                limit = pairingConfig.getBleTimeoutSeconds();
            } else {
                limit = pairingConfig.getDefaultTimeoutSeconds();
            }
        } else {
            limit = pairingConfig.getBleTimeoutSeconds();
        }
        int tick;
        int steps;
        if (registrationPhase) {
            tick = timeoutMs / stepCount;
            steps = stepCount;
        } else {
            // A fresh timer spreads the limit over all maxSteps. Once some steps have elapsed, the
            // same time is spread over the maxSteps - stepCount steps assumed to remain, so ticks
            // get longer.
            tick = limit * 1000 / (elapsedSeconds == 0
                    ? maxSteps
                    : maxSteps - stepCount);
            steps = maxSteps;
        }
        scheduleProgressTimeout(tick, steps, registrationPhase);
    }

    /**
     * Ends the attempt as a failure. It clears registering, marks completion as pending, clears
     * the pending connection, optionally shows the failure text, leaves for the device list and
     * tracks the error.
     */
    private void handleConnectionFailed(boolean showMessage, IotConnectionEvent.IotError error) {
        registering.set(false);
        completionPending.set(true);
        updateDeviceDetail();
        if (showMessage) {
            NotificationHelper.getInstance().showErrorNotification(getConnectFailedText());
        }
        openDeviceList();
        AnalyticsTracker.Companion.getInstance().trackEvent(new IotConnectionEvent(IotConnectionEvent.IotState.CONNECTION_FAILED, device, error));
    }

    /**
     * A duration of -1 is taken to mean there is no video. onDeviceSaved then moves straight to
     * the paired step instead of waiting for the found step.
     */
    private boolean hasNoVideoDuration() {
        return getPresenter().getVideoView().getDuration() == -1;
    }

    /**
     * Switches from the video phase to the device view. pairingType is taken from the saved
     * platform's model code, so later title and image lookups follow the real device.
     * playbackCompleted marks the video phase as over.
     */
    private void showDeviceDetails() {
        if (device != null) {
            pairingType = DeviceSupportRules.getModelCode(device.getDevicePlatform());
        }

        playbackCompleted.set(true);
        runOnAppThread(this::showDeviceInfo);
    }

    /**
     * A missing video view counts as stopped, so callers can test playback without checking for
     * null.
     */
    private boolean isVideoStopped() {
        return getPresenter().getVideoView() == null || !getPresenter().getVideoView().isPlaying();

    }

    /**
     * Matches a status pair to the holder being registered by comparing the device's holder serial
     * with the pair's charger serial, ignoring case.
     */
    private static boolean matchesDevice(ChargerDevice device, ChargerStatusPair pair) throws Exception {
        return device.getHolderSerialNumber().equalsIgnoreCase(pair.getCharger().getSerialNumber());
    }

    /**
     * Dispatches a step to its handler. Requests are ignored while paused. A change of step resets
     * stepIndex, so the new step's instructions start from the first one, while re-entering the
     * same step continues after the last instruction shown.
     */
    private void setPairingStep(PairingStep step) {
        if (paused) {
            return;
        }
        if (currentStep != step) {
            stepIndex.set(-1);
        }

        switch (step) {
            case PAIRING_TURN_OFF_STEP:
                onTurnOffStep(step);
                break;
            case PAIRING_REMOVE_SEAL:
                onRemoveSealStep(step);
                break;
            case PAIRING_TURN_ON_STEP:
                onEnableBluetoothStep(step);
                break;
            case PAIRING_FOUNDED_STEP:
                onFoundStepEntered();
                break;
            case PAIRING_PAIRED_STEP:
                onPairedStepEntered();
                break;
            default:
                break;
        }
        currentStep = step;
    }

    /**
     * Gives the holder subscription a handler with a throwing signature and forwards the arguments
     * in the order handleHolderRegistration expects.
     */
    private void handleRegistrationResult(ChargerDevice device, ChargerStatusPair pair) throws Exception {
        handleHolderRegistration(pair, device);
    }

    private void openDeviceList() {
        navigateToDeviceList(new Bundle());
    }

    /**
     * Hides the background, shows the found-step instructions from the first one and resumes the
     * video.
     */
    private void showFoundStep() {
        getPresenter().getBgView().setVisibility(View.GONE);
        showFoundStepView();
        scheduleResumeVideo();
    }

    /**
     * Every device-list exit carries the device and clears the back stack. Callers may add their
     * own flags to the bundle first.
     */
    private void navigateToDeviceList(Bundle bundle) {
        bundle.putSerializable("device", device);
        bundle.putBoolean("CLEAR_STACK", true);
        navigateDeferred("DEVICE_LIST", bundle);
    }

    /**
     * Slides the title and message out and hides the background. showPairedStepView then schedules
     * the switch to the device details.
     */
    private void completePairedStep() {
        slideViews(null, true, true);
        getPresenter().getBgView().setVisibility(View.GONE);
        showPairedStepView();
    }

    /**
     * Decides where to go after a successful connection. When opened from the global activity, it
     * only notifies or returns to the device list. Otherwise it picks, in order: after-pairing
     * activation, device list (stack cleared), staying on the tips screen, contests, device
     * connected (guide already shown), tutorials, the quick start guide, and device connected as
     * the last fallback. startIndex stays 0, so the registration-failed flag depends only on the
     * two failure flags.
     */
    private void completePairing() {
        registering.set(false);
        completionPending.set(true);
        renameDefaultDevice();
        int startIndex = 0;
        String option;
        Bundle bundle;
        String title;
        if (!openedFromGlobalActivity) {
            String modelCode = DeviceSupportRules.getModelCode(device.getDevicePlatform());
            if (usbConnected) {
                title = getUsbConnectedTitleKey(modelCode);
            } else {
                title = getPairedTitleKey(modelCode);
            }

            bundle = new Bundle();
            bundle.putBoolean("KEY_IS_USB_CONNECTED", usbConnected);
            bundle.putSerializable("device", device);
            // For a device already activated, it records the activation start with the current
            // time and closes the parent flow before opening the after-pairing screen.
            if (UserSettings.getInstance().isDeviceActivated(device.getSerialNumber())) {
                UserSettings.getInstance().setDeviceActivationStarted(device.getSerialNumber(), true);
                UserSettings.getInstance().setDeviceActivationStartTime(device.getSerialNumber(), System.currentTimeMillis());
                IQOSApplication.getInstance().getRxBus().post(new DismissEvent(true));
                option = "YAP_AFTER_PAIRING";
            } else if (stackCleared.get()) {
                bundle.putBoolean("CLEAR_STACK", true);
                IQOSApplication.getInstance().getRxBus().post(new DismissEvent(true));
                option = "DEVICE_LIST";
            } else {
                // With the tips screen open, it only shows a success popup and closes the flow
                // without leaving the screen; the CONNECTED event below is not tracked on this
                // path.
                if (AppPreferences.getInstance().isTipsScreenOpened()) {
                    runOnAppThread(this::showConnectedNotification);
                    IQOSApplication.getInstance().getRxBus().post(new DismissEvent(false));
                    return;
                }

                if (AppPreferences.getInstance().getContestInitScreenName() != null) {
                    bundle.putString("INIT_PAGE_NAME_KEY", AppPreferences.getInstance().getContestInitScreenName());
                    bundle.putBoolean("OPEN_AFTER_DEVICE_CONNECTION", true);
                    bundle.putBoolean("CLEAR_STACK", true);
                    option = "CONTESTS";
                } else if (UserSettings.getInstance().isQsgShowed(modelCode)) {
                    bundle.putBoolean("CLEAR_STACK", true);
                    bundle.putBoolean("KEY_IS_IOT_REGISTRATION_FAILED", holderRegistrationFailed || deviceRegistrationFailed || startIndex != 0);
                    option = "DEVICE_CONNECTED";
                } else {
                    // The guide flag is saved before navigating, so the guide or the tutorials
                    // open only on the first pairing of each model.
                    UserSettings.getInstance().setQsgShowed(modelCode, true);
                    if (FragmentFactory.hasUwmUrl()) {
                        bundle.putBoolean("OPEN_DEVICE_LIST_ON_EXIT", true);
                        bundle.putBoolean("IS_QUICK_START_GUIDE", true);
                        bundle.putBoolean("CLEAR_STACK", true);
                        option = "TIPS_AND_TUTORIALS";
                    } else {
                        Map<String, QsgItemList> qsgItems = ConfigManager.getInstance().getRemoteTextMap();
                        QsgItemList qsgItemList = qsgItems != null ? qsgItems.get(modelCode) : null;
                        // The quick start guide opens only when the remote text map has an enabled
                        // entry for the model code. Otherwise the device connected screen opens.
                        if (qsgItemList != null && qsgItemList.isEnabled()) {
                            bundle.putSerializable("QSG_ITEM_SETTINGS", qsgItemList);
                            // For a P4 paired over BLE, the guide starts at item 2; USB starts and
                            // other models start at item 0.
                            bundle.putInt("QSG_START_ITEM", !usbConnected && "P4".equals(modelCode) ? 2 : startIndex);
                            NotificationHelper.getInstance().showSuccessNotification(ConfigManager.getInstance().getLocalizedString(title));
                            option = "QUICK_START_GUIDE";
                        } else {
                            bundle.putBoolean("CLEAR_STACK", true);
                            bundle.putBoolean("KEY_IS_IOT_REGISTRATION_FAILED", holderRegistrationFailed || deviceRegistrationFailed || startIndex != 0);
                            option = "DEVICE_CONNECTED";
                        }
                    }
                }
            }

            navigateToWithBundle(option, bundle);
        } else if (AppPreferences.getInstance().isTipsScreenOpened()) {
            runOnAppThread(this::showConnectedNotification);
        } else {
            runOnAppThread(this::openDeviceList);
        }
        AnalyticsTracker.Companion.getInstance().trackEvent(new IotConnectionEvent(IotConnectionEvent.IotState.CONNECTED, device));
    }

    /**
     * Clears pending fade-ins on both buttons, and hides the background when the banner has been
     * shown.
     */
    private void hideTipsViews() {
        if (bannerVisible) {
            getPresenter().getBgView().setVisibility(View.GONE);
        }
        getPresenter().getSkipButton().clearAnimation();
        getPresenter().getActionButton().clearAnimation();
    }

    /**
     * Pauses the video once it passes the current step's mark by 200 ms. For a mark of 8000 ms,
     * the pause is requested at a position of 8200 ms or later, within about one 100 ms poll.
     */
    private void checkStepProgress() {
        if (!isVideoStopped() && getPresenter().getVideoView().getCurrentPosition() - 200 >= stepTimer.getStepValue(currentStep)) {
            requestPauseVideo();
        }
    }

    /**
     * Delayed half of showStepAnimation. The skip button fades in and the step's instructions
     * start from the first text.
     */
    private void fadeOutInstructions(AlphaAnimation animation, DevicePairingPresenter.PairingStep step) {
        getPresenter().getSkipButton().setVisibility(View.INVISIBLE);
        getPresenter().getSkipButton().startAnimation(animation);
        showInstructionSteps(pairingSequence.getSteps(step), false);
    }

    /**
     * Posted to the video view so the pause happens through the view, even when called from the
     * progress thread.
     */
    private void requestPauseVideo() {
        getPresenter().getVideoView().post(this::pauseVideo);
    }

    /**
     * Delayed fade-in of the action button. It shares the animation, and so the end listener, with
     * the skip button.
     */
    private void fadeOutTips(AlphaAnimation animation) {
        getPresenter().getActionButton().setVisibility(View.INVISIBLE);
        getPresenter().getActionButton().startAnimation(animation);
    }

    /**
     * Handles status pairs for this device after a charger registration request. The first
     * REGISTERED status that differs from the pair's previous state shows a notification unless
     * the tips screen is open, retitles the screen, clears the sent timestamp and continues to
     * connect through ensureCodentify. A FAILED status sets the failure flag and shows the error
     * popup.
     */
    private void onDeviceStatusChanged(ChargerStatusPair statusPair) {
        Device device = statusPair.getCharger();
        if (device instanceof ChargerDevice) {
            final ChargerDevice pod = this.device = (ChargerDevice) device;
            deviceRegistrationFailed = false;
            if (device.getDevicePlatform().isCharger()) {
                if (device.getStatus() == Device.DeviceStatus.REGISTERED && statusPair.getChargerState() != device.getStatus()) {
                    String msg = String.format(ConfigManager.getInstance().getLocalizedString("DEVICE_REGISTERED_NOTIFICATION_TEXT"), device.getName());
                    if (!AppPreferences.getInstance().isTipsScreenOpened()) {
                        NotificationHelper.getInstance().showSuccessNotification(msg);
                    }
                    final String connectTitle = getConnectTitle();
                    runOnAppThread(() -> showTitle(connectTitle));
                    this.device.setStatus(device.getStatus());
                    UserSettings.getInstance().setRegistrationSentTimestamp(device, 0L);
                    ensureCodentify();
                } else if (device.getStatus() == Device.DeviceStatus.FAILED) {
                    deviceRegistrationFailed = true;
                    showRegistrationError(pod, device, device.getRegistrationFailureReason());
                }
            }
        }
    }

    /**
     * Fade-in and instruction setup for the first step. Below 100 ms into the video, empty title
     * and message keys are shown first, except for P4. For the listed models, while the video is
     * still under 2000 ms, the fades and the instructions are delayed by 2 s. The P4 branch
     * schedules every instruction by delay only.
     */
    private void showStepAnimation(PairingStep step) {
        if (bannerVisible) {
            getPresenter().getBgView().setVisibility(View.GONE);
        }
        getPresenter().getSkipButton().clearAnimation();
        getPresenter().getActionButton().clearAnimation();
        AlphaAnimation animation = createFadeInAnimation();
        if (getPresenter().getVideoView().getCurrentPosition() < 100 && !"P4".equalsIgnoreCase(pairingType)) {
            showInstructionText("", "", -1);
        }

        if (pairingType.equals("CORTEZ") ||
                pairingType.equals("SOYUZ") ||
                pairingType.equals("P1V31") ||
                pairingType.equals("P1V40") ||
                pairingType.equals("P1V41M") ||
                pairingType.equals("P1V41P") ||
                pairingType.equals("P1V40M")) {

            if (getPresenter().getVideoView().getCurrentPosition() < 2000) {
                getPresenter().getSkipButton().postDelayed(() -> fadeOutInstructions(animation, step), 2_000L);
                getPresenter().getActionButton().postDelayed(() -> fadeOutTips(animation), 2_000L);
            } else {
                getPresenter().getSkipButton().setVisibility(View.INVISIBLE);
                getPresenter().getSkipButton().startAnimation(animation);
                getPresenter().getActionButton().setVisibility(View.INVISIBLE);
                getPresenter().getActionButton().startAnimation(animation);
                showInstructionSteps(pairingSequence.getSteps(step), false);
            }
        } else {
            getPresenter().getSkipButton().setVisibility(View.INVISIBLE);
            getPresenter().getSkipButton().startAnimation(animation);
            getPresenter().getActionButton().setVisibility(View.INVISIBLE);
            getPresenter().getActionButton().startAnimation(animation);
            showInstructionSteps(pairingSequence.getSteps(step), "P4".equalsIgnoreCase(pairingType));
        }
        scheduleResumeVideo();
    }

    /**
     * The error popup's callbacks go to a RegistrationCallback. Proceeding without registration is
     * offered only when registration is configured as non-mandatory.
     */
    private void showRegistrationError(ChargerDevice pod, Device device, String error) {
        PopupFactory.showPopup(error, new RegistrationCallback(pod, device, ConfigManager.getInstance().isNonMandatoryRegistration()));
    }

    /**
     * Connects directly when the codentify is known. Otherwise it first asks the device for it,
     * and the callback connects afterwards.
     */
    private void ensureCodentify() {
        if (device.getCodeIdentify() == null) {
            final ResultCallback<Codentify> callback = createCodentifyCallback(true);
            DeviceConnectionHelper.getInstance().requestCodentify(device, callback);
        } else {
            connectDevice();
        }
    }

    /**
     * The BLE step schedules every instruction by delay, so even the first one slides in through
     * showStepWithBanner.
     */
    private void showBleStep(PairingStep step) {
        showInstructionSteps(pairingSequence.getSteps(step), true);
        getPresenter().getBgView().setVisibility(View.GONE);
        scheduleResumeVideo();
    }

    /**
     * Copies the pod's name onto the charger from the pair and propagates the status to the pod's
     * inner device when there is one. REGISTERED shows a notification unless the tips screen is
     * open and hands over to checkRegisteredHolder. FAILED sets holderRegistrationFailed and shows
     * the error popup.
     */
    private void handleHolderRegistration(ChargerStatusPair statusPair, ChargerDevice pod) {
        Device device = statusPair.getCharger();
        device.setName(pod.getName());
        if (pod.getDevice() != null) {
            pod.getDevice().setStatus(statusPair.getCharger().getStatus());
        }
        holderRegistrationFailed = false;
        if (device.getStatus() == Device.DeviceStatus.REGISTERED) {
            String msg = String.format(ConfigManager.getInstance().getLocalizedString("HOLDER_REGISTERED_NOTIFICATION_TEXT"), device.getName());
            if (!AppPreferences.getInstance().isTipsScreenOpened()) {
                NotificationHelper.getInstance().showSuccessNotification(msg);
            }
            DeviceConnectionManager2.getInstance().checkRegisteredHolder(device.getCodeIdentify(), pod);
        } else if (device.getStatus() == Device.DeviceStatus.FAILED) {
            holderRegistrationFailed = true;
            showRegistrationError(pod, device, device.getRegistrationFailureReason());
        }
    }

    /**
     * Unregistered devices go through registration first. Any other status connects at once.
     */
    private void showRegistrationOrConnect() {
        if (device.getStatus() == Device.DeviceStatus.UNREGISTERED) {
            startRegistrationFlow();
        } else {
            showConnectingStatus();
        }
    }

    private void showConnectFailedTitle(String title) {
        getPresenter().setTitle(title);
        getPresenter().showSkipButton();
    }

    /**
     * Restarts the timer in registration mode before sending. The outcome comes back as a
     * ChargerStatusPair through subscribeDeviceStatus.
     */
    private void sendProductInfo() {
        restartProgressTimer(true);
        ProductRegistrationHelper.INSTANCE.register(device);
    }

    /**
     * Called once the versions are stored. It posts the device holder, then finishes pairing or,
     * while a registration runs, only marks completion as pending.
     */
    private void handleConnectedDevice() {
        boolean isCompatible = DeviceConnectionManager2.getInstance().isCompatibleDevice(DeviceConnectionHelper.getInstance().findConnection(device), device);
        IQOSApplication.getInstance().getRxBus().post(new MutableChargerDeviceHolder(device));
        // The extra auth check runs only when the registration flag is disabled and the connection
        // is compatible. A cancelled check shows the failure text and leaves for the device list.
        if (!ConfigManager.getInstance().isDeviceRegistrationFlagEnabled() && isCompatible) {
            DeviceConnectionManager2.getInstance().checkDeviceAuth(device, new BooleanResultCallback() {
                @Override
                public void onCancelled() {
                    onConnectFailure();
                }

                @Override
                public void onSuccess() {
                    if (!registering.get()) {
                        completePairing();
                    } else {
                        completionPending.set(true);
                    }
                }
            });
        } else if (!registering.get()) {
            completePairing();
        } else {
            completionPending.set(true);
        }
    }

    private void showConnectingTitle(String title) {
        getPresenter().setTitle(title);
        getPresenter().hideSkipButton();
    }

    /**
     * Starts holder registration with the given codentify. The timer uses registration mode only
     * when opened from the global activity. The status subscription is set up before the request
     * is sent, so a fast result is not missed.
     */
    private void startHolderRegistration(String codentify, ChargerDevice pod) {
        restartProgressTimer(openedFromGlobalActivity);
        registering.set(true);
        final String registrationTitle = getHolderRegistrationTitle();
        runOnAppThread(() -> showRegistrationTitle(registrationTitle));
        disposeRegistrationSubscription();
        registrationSubscription = subscribeHolderRegistration(pod);
        ProductRegistrationHelper.INSTANCE.registerWithCodentify(codentify, pod);
        AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new RegistrationStartedEvent(pod));
    }

    /**
     * Shows the failure text and leaves through onDeviceStateChanged, which opens the device list.
     */
    private void onConnectFailure() {
        NotificationHelper.getInstance().showErrorNotification(getConnectFailedText());
        onDeviceStateChanged();
    }

    /**
     * Slides the chosen views out, and the listener hides them and runs the action. When both
     * flags are false, nothing is animated, so the action never runs.
     */
    private void slideOutViews(Runnable action, boolean hideTitle, boolean hideDescription) {
        TranslateAnimation animation = createSlideAnimation(action, hideTitle, hideDescription);
        if (hideTitle) {
            getPresenter().getTitleView().startAnimation(animation);
        }
        if (hideDescription) {
            getPresenter().getMessageView().startAnimation(animation);
        }
    }

    /**
     * Clears the per-attempt flags before a new playback or a quit. The loading indicator reset
     * goes through runOnAppThread because callers may not be on the view's thread.
     */
    private void resetPairingFlags() {
        connectionTimedOut.set(false);
        skipStep.set(false);
        deviceFound.set(false);
        devicePaired.set(false);
        playbackCompleted.set(false);
        progressPaused.set(false);
        runOnAppThread(this::resetLoadingIndicator);
    }

    /**
     * Connect path for registered devices, or after proceeding without registration.
     * deviceConfirmed is cleared, so renameDefaultDevice keeps the current name.
     */
    private void showConnectingStatus() {
        deviceConfirmed.set(false);
        getPresenter().setTitle(getConnectTitle());
        getPresenter().setMessage(getConnectDescription());
        getPresenter().showConnectionProgress();
        getPresenter().hideInstructions();
        connectDevice();
    }

    private void hideActionButton() {
        getPresenter().getActionButton().setVisibility(View.GONE);
    }

    /**
     * In-app registration, when enabled, runs on this screen. Otherwise the outside-registration
     * buttons are shown and tracked.
     */
    private void startRegistrationFlow() {
        if (ConfigManager.getInstance().isInAppRegistrationEnabled()) {
            startRegistrationConnect();
        } else {
            showOutsideRegistrationStatus();
            AnalyticsTracker.Companion.getInstance().trackEvent(new IotConnectionEvent(IotConnectionEvent.IotState.OUTSIDE_REGISTRATION, device));
        }
    }

    /**
     * Starts the connection with the connect-phase timer. Success goes on through the software
     * version request. A disconnect ends in a synchronisation failure; onReady ends as already
     * connected and shows a popup when an activity is available.
     */
    private void connectDevice() {
        restartProgressTimer(false);
        BooleanResultCallback connectCallback = createConnectCallback();
        DeviceConnectionManager2.ConnectionCallback callback = new DeviceConnectionManager2.ConnectionCallback(device, connectCallback) {
            @Override
            public void onDisconnected() {
                handleConnectionFailed(true, IotConnectionEvent.IotError.FAIL_CONNECT_SYNCHRONIZE);
            }

            @Override
            public void onReady() {
                handleConnectionFailed(false, IotConnectionEvent.IotError.DEVICE_ALREADY_CONNECTED);
                FragmentActivity activity = getHostActivity();
                if (activity != null) {
                    PopupDialogs.showDeviceAlreadyConnectedAsync(activity);
                }
            }
        };
        DeviceConnectionManager2.getInstance().connectDevice(device, callback);
        AnalyticsTracker.Companion.getInstance().trackEvent(new IotConnectionEvent(IotConnectionEvent.IotState.CONNECTION, device));
    }

    /**
     * The popup callback is a separate class that receives this presenter.
     */
    private void showMultipleDevicesPopup(FragmentActivity activity) {
        firstPopup = new PopupDialogs.PopupBuilder()
                .setTag("PAIR_DEVICE_MULTIPLE_BLE_FOUNDED_POPUP")
                .setMaxWidth(R.string.string_7f120295)
                .setMaxWidth(R.string.pair_device_popup_button)
                .setWarningIcon()
                .setFullWidth(false)
                .setCallback(new MultipleDevicesPopupCallback(this))
                .show(activity);
    }

    /**
     * Shows the outside-registration state. The proceed button either continues without
     * registration, when registration is non-mandatory, or exits through finishSetup.
     */
    private void showOutsideRegistrationStatus() {
        getPresenter().setTitle(getOutsideRegistrationTitle());
        getPresenter().setMessage(getOutsideRegistrationDescription());
        getPresenter().showOutsideRegistrationButtons();
        deviceConfirmed.set(true);
        if (ConfigManager.getInstance().isNonMandatoryRegistration()) {
            getPresenter().getProceedButton().setTextByKey("REGISTRATION_FAILED_PROCEED_WITHOUT_REGISTRATION");
            getPresenter().getProceedButton().setOnClickListener(this::proceedWithoutRegistration);
        } else {
            getPresenter().getProceedButton().setTextByKey("DEVICE_CONNECTION_TO_IOT_NOT_NOW_BUTTON");
            getPresenter().getProceedButton().setOnClickListener(this::onSkipClicked);
        }
    }

    /**
     * Builds the callback for the codentify request. requestConnect chooses between connecting and
     * sending product info once a codentify is available. An error or cancel falls back to
     * fetching product info from the service with the same choice.
     */
    private ResultCallback<Codentify> createCodentifyCallback(boolean requestConnect) {
        return new ResultCallback<Codentify>() {
            @Override
            public void onError(@NonNull IqosCommandFailException e) {
                onCancelled();
            }

            @Override
            public void onCancelled() {
                DeviceDataSyncCallback syncCallback = createDataSyncCallback(requestConnect);
                DeviceConnectionHelper.getInstance().requestProductInfo(device, syncCallback);
            }

            @Override
            public void onSuccess(@NonNull Codentify codentify) {
                String value;
                // A codentify with a non-zero value is stored and used. Otherwise a stored
                // codentify is used if it does not contain "***". If neither applies, the service
                // request decides.
                if (codentify.containsNonZero()) {
                    value = codentify.getText();
                    device.setCodeIdentifyIfValid(value);
                    ChargerDeviceStorage.getInstance().saveCodentify(device);
                } else if (device != null && device.getCodeIdentify() != null && !device.getCodeIdentify().contains("***")) {
                    value = device.getCodeIdentify();
                } else {
                    value = null;
                }
                if (value != null) {
                    if (requestConnect) {
                        connectDevice();
                    } else {
                        sendProductInfo();
                    }
                } else {
                    DeviceDataSyncCallback syncCallback = createDataSyncCallback(requestConnect);
                    DeviceConnectionHelper.getInstance().requestProductInfo(device, syncCallback);
                }
            }
        };
    }

    private void openContactUs() {
        dismissPopups();
        navigateTo("CONTACT_US");
    }

    /**
     * Replaces the video with the connection layout and shows the device and the guide banner.
     * Then it either registers the holder or proceeds without registration (global activity), or
     * registers or connects the charger. Past the first check, device is dereferenced without a
     * guard, so it must be set.
     */
    private void showDeviceInfo() {
        if (device != null) {
            getPresenter().getConnectionIndicator().start();
        }
        devicePaired.set(true);
        getPresenter().resetProgress();
        getPresenter().getSkipButton().setVisibility(View.GONE);
        getPresenter().getSpinner().setVisibility(View.GONE);
        getPresenter().getConnectionLayout().setVisibility(View.VISIBLE);
        getPresenter().getBgView().setVisibility(View.GONE);
        getPresenter().getFooterView().setVisibility(View.GONE);
        getPresenter().getVideoView().setVisibility(View.GONE);
        getPresenter().showDevice(device);
        showQsgBanner();
        if (device.getDevicePlatform() == Device.DevicePlatform.ARIANE) {
            getPresenter().getHeaderLayout()
                    .setBackgroundColor(ResourcesCompat.getColor(getPresenter().getHeaderLayout().getContext().getResources(),
                            R.color.ariane_accent, null));
            getPresenter().getDeviceImageView().setImageResource(R.drawable.img_pairing_ariane);
        }
        // In the global path, completion is marked pending before registration starts, so a later
        // FAILED or CANCEL event still completes pairing through retryAfterFailure.
        if (openedFromGlobalActivity) {
            completionPending.set(true);
            if (holderProceedWithoutRegistration) {
                new RegistrationCallback(device, device.getDevice(), true).onProceedWithoutRegistration();
                registering.set(true);
            } else {
                startHolderRegistration(holderCodentify, device);
            }
        } else {
            showRegistrationOrConnect();
        }
        getPresenter().getHelpButton().setVisibility(!ConfigManager.getInstance().getScreenSettings().isHidden("DEVICE_CONNECTION") ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the callback for the version request. Errors and cancels end as a synchronisation
     * failure. On success, the firmware and hardware versions are saved and handleConnectedDevice
     * continues.
     */
    private ResultCallback<SoftwareVersionDto> createVersionCallback() {
        return new ResultCallback<SoftwareVersionDto>() {
            @Override
            public void onError(@NonNull IqosCommandFailException e) {
                onCancelled();
            }

            @Override
            public void onCancelled() {
                handleConnectionFailed(true, IotConnectionEvent.IotError.FAIL_CONNECT_SYNCHRONIZE);
            }

            @Override
            public void onSuccess(@NonNull SoftwareVersionDto versions) {
                device.setSoftwareRevision(versions.getFirmwareVersion());
                device.setHardwareVersion(versions.getHardwareVersion());
                ChargerDeviceStorage.getInstance().saveVersions(device);
                handleConnectedDevice();
            }
        };
    }

    private void showFooter() {
        getPresenter().getFooterView().setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the video flow on resume. It applies the title and image for the type, clears
     * paused, creates the step sequence and timer, and resumes at the state the flags describe:
     * device details when paired, the current step when nothing was found yet, or the found step.
     * It finally registers the Bluetooth receiver.
     */
    private void initializePairingScreen() {
        com.annimon.stream.Optional.ofNullable(getPresenter().getArguments())
                .map(DevicePairingPresenter2::readPairingType)
                .ifPresent(this::onPairingTypeChanged);
        getPresenter().getVideoView().setVideoListener(this);
        setBackEnabled(true);
        paused = false;
        getPresenter().getVideoView().setVisibility(View.VISIBLE);
        BaseBundle arguments = getPresenter().getArguments();
        if (arguments != null) {
            // pairingType keeps an earlier value, for example one taken from the saved device, and
            // falls back to the arguments only when unset.
            if (pairingType == null) {
                pairingType = arguments.getString("KEY_DEVICE_PAIRING_TYPE", "");
            }
            String type = pairingType;
            if (type != null && !type.isEmpty()) {
                pairingSequence = new PairingSequence(pairingType);
                stepTimer = new PairingStepHelper(pairingType, getHostActivity());
                if (devicePaired.get() && device != null) {
                    getPresenter().getContentView().post(this::pauseAndShowDeviceDetails);
                } else if (!skipStep.get() && !deviceFound.get()) {
                    switch (currentStep) {
                        case PAIRING_TURN_OFF_STEP:
                        case PAIRING_REMOVE_SEAL:
                            startPlayback(false);
                            break;
                        // Returning to the Bluetooth step restarts the video at the end of the
                        // turn-off step, which is where the Bluetooth step begins.
                        case PAIRING_TURN_ON_STEP:
                            getPresenter().getVideoView().resumePlayback();
                            getPresenter().getVideoView().seekTo(stepTimer.getStepValue(PairingStep.PAIRING_TURN_OFF_STEP));
                            dismissPopups();
                            break;
                        case NONE:
                            trackPairingStep(PairingStepEvent.PairingStep.PROCESS_STARTED);
                            break;
                        default:
                            break;
                    }
                    setPairingStep(currentStep);
                } else {
                    // A found device, or an active skipStep, resumes at the found step, with the
                    // video positioned at the end of the Bluetooth step.
                    PairingStep step = PairingStep.PAIRING_FOUNDED_STEP;
                    setPairingStep(step);
                    showFoundStepView();
                    currentStep = step;
                    getPresenter().getSpinner().clearAnimation();
                    getPresenter().getSpinner().setVisibility(View.GONE);
                    progressPaused.set(false);
                    getPresenter().getVideoView().resumePlayback();
                    getPresenter().getVideoView().seekTo(stepTimer.getStepValue(PairingStep.PAIRING_TURN_ON_STEP));
                }
            }
        }
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registration errors are ignored. onPause guards the unregister the same way.
        try {
            IQOSApplication.getInstance().getApplicationContext().registerReceiver(bluetoothReceiver, filter);
        } catch (Exception ignored) {
        }
        // report the current adapter state right away
        Intent intent = new Intent();
        // The synthetic intent carries the current adapter state, so a Bluetooth adapter that is
        // already off shows its warning at once.
        intent.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.getDefaultAdapter().getState());
        bluetoothReceiver.onReceive(null, intent);
    }

    /**
     * Builds the connect result callback. On success it asks for the software versions. On cancel
     * it reloads the device from storage: a device still marked pairing counts as completed with
     * the stack cleared, and anything else is a synchronisation failure.
     */
    private BooleanResultCallback createConnectCallback() {
        return new BooleanResultCallback() {
            @Override
            public void onCancelled() {
                if (device != null) {
                    device = ChargerDeviceStorage.getInstance().findBySerialNumber(device.getSerialNumber());
                    if (device != null && device.isPairing()) {
                        stackCleared.set(true);
                        if (registering.get()) {
                            completionPending.set(true);
                        } else {
                            completePairing();
                        }
                    } else {
                        handleConnectionFailed(true, IotConnectionEvent.IotError.FAIL_CONNECT_SYNCHRONIZE);
                    }
                }
            }

            @Override
            public void onSuccess() {
                // SOYUZ devices get their holder configuration updated and the default-name rename
                // before the versions are read.
                if (device.getDevicePlatform() == Device.DevicePlatform.SOYUZ) {
                    DeviceSupportRules.updateHolderConfiguration(device);
                    renameDefaultDevice();
                }
                ResultCallback versionCallback = createVersionCallback();
                DeviceConnectionManager2.getInstance().requestSoftwareVersion(device, versionCallback);
                Analytics.INSTANCE.trackEvent(new DeviceConnectedEvent(device, DeviceConnectionHelper.getInstance().getConnectionType(device), true, null));
            }
        };
    }

    /**
     * Called when the video starts rendering. It records that fact and hides the footer and
     * background that covered the video until then.
     */
    private void markBannerVisible() {
        bannerVisible = true;
        getPresenter().getFooterView().setVisibility(View.GONE);
        getPresenter().getBgView().setVisibility(View.GONE);
    }

    /**
     * Uses the remote image when enabled. Without a URL for the type, the current image stays.
     */
    private void setDeviceImage(String type) {
        if (ConfigManager.getInstance().isRemoteDeviceImagesEnabled()) {
            loadDeviceImage(type);
        } else {
            getPresenter().getDeviceImage().setImageResource(getDeviceImageRes(type));
        }
    }

    /**
     * Builds the product-info callback, calling the base class handling first in each case. A
     * normal response and an exception both end as FAIL_TO_GET_CODENTIFY. An error response of
     * "[]" fails when connecting and otherwise still sends product info. Any other error response
     * continues with connecting or sending.
     */
    private DeviceDataSyncCallback createDataSyncCallback(boolean requestConnect) {
        return new DeviceDataSyncCallback(device) {
            @Override
            public void onResponse(String response, int code) {
                super.onResponse(response, code);
                handleConnectionFailed(true, IotConnectionEvent.IotError.FAIL_TO_GET_CODENTIFY);
            }

            @Override
            public void onErrorResponse(String response, int code) {
                super.onErrorResponse(response, code);
                if (response.equals("[]")) {
                    if (requestConnect) {
                        handleConnectionFailed(true, IotConnectionEvent.IotError.FAIL_TO_GET_CODENTIFY);
                    } else {
                        sendProductInfo();
                    }
                } else if (requestConnect) {
                    connectDevice();
                } else {
                    sendProductInfo();
                }
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                handleConnectionFailed(true, IotConnectionEvent.IotError.FAIL_TO_GET_CODENTIFY);
            }
        };
    }

    /**
     * Disables the controls while paused, so the user cannot play past the current step's mark.
     */
    private void pauseVideo() {
        getPresenter().getVideoView().pause();
        getPresenter().getVideoView().setControlsEnabled(false);
    }

    /**
     * Unless disabled, shows the guide banner, naming the device platform or, before a device
     * exists, the localized model name for pairingType.
     */
    private void showQsgBanner() {
        if (!ConfigManager.getInstance().isQsgBannerDisabled()) {
            String deviceName;
            if (device != null) {
                deviceName = DeviceStrings.getDevicePlatformName(device.getDevicePlatform());
            } else {
                deviceName = ConfigManager.getInstance().getLocalizedString(DeviceStrings.getModelKeyFromString(pairingType));
            }
            getPresenter().getQsgBanner().setVisibility(View.VISIBLE);
            getPresenter().getQsgBannerTitle()
                    .setText(DeviceStrings.formatWithArgument(deviceName,
                            ConfigManager.getInstance().getLocalizedString("QSG_BANNER_TITLE")));
            getPresenter().getQsgBannerDescription()
                    .setText(DeviceStrings.formatWithArgument(deviceName,
                            ConfigManager.getInstance().getLocalizedString("QSG_BANNER_DESCRIPTION")));
            getPresenter().getQsgBannerButton().setOnClickListener(this::openTutorials);
        }
    }

    /**
     * The listener hides the slid-out views only after the animation ends, then runs the follow-up
     * action.
     */
    private Animation.AnimationListener createSlideListener(Runnable run, boolean hideTitle, boolean hideDescription) {
        return new Animation.AnimationListener() {
            private void hideViews(boolean hideTitle, boolean hideDescription, Runnable run) {
                if (hideTitle) {
                    getPresenter().getTitleView().setVisibility(View.GONE);
                }
                if (hideDescription) {
                    getPresenter().getMessageView().setVisibility(View.GONE);
                }
                if (run != null) {
                    runOnAppThread(run);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                runOnAppThread(() -> hideViews(hideTitle, hideDescription, run));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        };
    }

    private void showTitle(String title) {
        getPresenter().setTitle(title);
    }

    /**
     * Shows a success popup only while an activity is attached. Its action posts the device holder
     * on the bus.
     */
    private void showConnectedNotification() {
        if (getHostActivity() != null) {
            new PopupManager.PopupBuilder(getHostActivity())
                    .setCancelable(true)
                    .setStyle(PopupManager.PopupStyle.SUCCESS)
                    .setTitle("DEVICE_CONNECTED_TIPS_NOTIFICATION_TEXT")
                    .setOnAction(this::notifyDeviceAdded)
                    .create();
        }
    }

    /**
     * Moves the views one parent width to the left, or to the right in RTL layouts, over 600 ms.
     * fillAfter keeps them off-screen until the listener hides them.
     */
    private TranslateAnimation createSlideAnimation(Runnable action, boolean hideHeaderView, boolean hideTextView) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, IQOSApplication.isRtl() ? 1f : -1f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        translateAnimation.setAnimationListener(createSlideListener(action, hideHeaderView, hideTextView));
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(600L);
        return translateAnimation;
    }

    private void showRegistrationTitle(String title) {
        getPresenter().setTitle(title);
        getPresenter().hideSkipButton();
        getPresenter().showConnectionProgress();
        getPresenter().hideInstructions();
    }

    /**
     * Shows the paired-step instructions from the first one. After one second it slides the texts
     * out and shows the device details.
     */
    private void showPairedStepView() {
        List<PairingSequence.Step> instructions = pairingSequence.getSteps(DevicePairingPresenter.PairingStep.PAIRING_PAIRED_STEP);
        stepIndex.set(-1);
        showInstructionSteps(instructions, false);
        getPresenter().resetStepViews();
        handler.postDelayed(this::restartVideoView, 1000L);
    }

    /**
     * Listens for status pairs of the given holder until the next registration or onDestroy
     * replaces or disposes the subscription.
     */
    private io.reactivex.disposables.Disposable subscribeHolderRegistration(final ChargerDevice pod) {
        return IQOSApplication.getInstance().getRxBus().observe(ChargerStatusPair.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .filter(pair -> matchesDevice(pod, pair))
                .subscribe(pair -> handleRegistrationResult(pod, pair));
    }

    /**
     * Stops the spinner and shows the model image again for the current pairingType.
     */
    private void resetLoadingIndicator() {
        getPresenter().getSpinner().clearAnimation();
        getPresenter().getSpinner().setVisibility(View.GONE);
        setDeviceImage(pairingType);
    }

    /**
     * Resets stepIndex so the found step's instructions always start from the first text, even
     * when the step did not change.
     */
    private void showFoundStepView() {
        List<PairingSequence.Step> instructions = pairingSequence.getSteps(DevicePairingPresenter.PairingStep.PAIRING_FOUNDED_STEP);
        stepIndex.set(-1);
        showInstructionSteps(instructions, false);
        getPresenter().resetStepViews();
    }

    /**
     * Closes the three tracked popups that exist. The no-internet popup is handled separately.
     */
    private void dismissPopups() {
        if (firstPopup != null) {
            firstPopup.dismissSafely();
        }
        if (failPopup != null) {
            failPopup.dismissSafely();
        }
        if (notFoundPopup != null) {
            notFoundPopup.dismissSafely();
        }
    }

    /**
     * Proceeding from the outside-registration screen treats the charger as both device and
     * wrapper and always offers proceeding.
     */
    private void proceedWithoutRegistration(View view) {
        new RegistrationCallback(device, device, true).onProceedWithoutRegistration();
    }

    private void showInstructionText(String title, String message, int delay) {
        runOnAppThread(() -> animateInstructionText(title, message, delay));
    }

    private void disposeStateSubscription() {
        if (pairingEventSubscription != null && !pairingEventSubscription.isDisposed()) {
            pairingEventSubscription.dispose();
        }
    }

    private void onSkipClicked(View view) {
        finishSetup();
    }

    /**
     * Schedules the step texts from stepIndex + 1 onward, cancelling any earlier schedule first.
     * With stepIndex -1, three steps and delaysOnly false, step 0 is shown at once and steps 1 and
     * 2 slide in after 5000 and 10000 ms. The delay uses the absolute index, so resuming at index
     * 1 still waits 5000 ms. An empty list slides both texts out.
     */
    private void showInstructionSteps(List<PairingSequence.Step> steps, boolean delaysOnly) {
        handler.removeCallbacksAndMessages(null);
        if (!steps.isEmpty()) {
            for (int i = stepIndex.get() + 1; i < steps.size(); i++) {
                PairingSequence.Step step = steps.get(i);
                int index = i;
                if (!delaysOnly && i == 0) {
                    handler.post(() -> showFirstStep(index, step));
                } else {
                    handler.postDelayed(() -> showStepWithBanner(index, step), index * 5_000L);
                }
            }
        } else {
            slideViews(null, true, true);
        }
    }

    private void disposeDeviceStateSubscription() {
        if (deviceStateSubscription != null && !deviceStateSubscription.isDisposed()) {
            deviceStateSubscription.dispose();
        }
    }

    private static String readPairingType(Bundle args) {
        return args.getString("KEY_DEVICE_PAIRING_TYPE", "");
    }

    /**
     * The popup's callback starts BLE pairing again, and touching outside closes it.
     */
    private void showNoInternetPopup() {
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            noInternetPopup = new PopupDialogs.PopupBuilder()
                    .setTag("DEVICE_PAIRING_YAP_NO_INTERNET_POPUP")
                    .setCallback(this::onConnectDeviceRetry)
                    .setCloseOnTouch(true)
                    .show(activity);
        }
    }

    private void disposeRegistrationSubscription() {
        if (registrationSubscription != null && !registrationSubscription.isDisposed()) {
            registrationSubscription.dispose();
        }
    }

    /**
     * Applies the title key and device image for a type read from the arguments.
     */
    private void onPairingTypeChanged(String type) {
        getPresenter().setTitleKey(DeviceStrings.getModelKeyFromString(type));
        setDeviceImage(type);
    }

    /**
     * Registration path for unregistered chargers. It subscribes to status pairs before sending,
     * then sends product info directly when the codentify is known, or first fetches it with
     * connecting off.
     */
    private void startRegistrationConnect() {
        getPresenter().setTitle(device.getName());
        deviceConfirmed.set(true);
        getPresenter().setTitle(getRegistrationTitle());
        getPresenter().setMessage(getConnectDescription());
        getPresenter().showSkipButton();
        getPresenter().showConnectionProgress();
        getPresenter().hideInstructions();
        subscribeDeviceStatus();
        if (device.getCodeIdentify() == null) {
            final ResultCallback<Codentify> callback = createCodentifyCallback(false);
            DeviceConnectionHelper.getInstance().requestCodentify(device, callback);
        } else {
            sendProductInfo();
        }
        AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new RegistrationStartedEvent(device));
    }

    private void cancelTimeoutSubscription() {
        if (progressSubscription != null && !progressSubscription.isDisposed()) {
            progressSubscription.dispose();
        }
    }

    private void pauseAndShowDeviceDetails() {
        requestPauseVideo();
        showDeviceDetails();
    }

    /**
     * Restarts the video from the start with a fresh 100 ms position poll that begins after one
     * second. Nothing happens when the timer cannot bind the video source. With stepsOnly set, it
     * also picks the first step: the Bluetooth step if the tips screen is open, the seal step for
     * P4, otherwise the turn-off step. Callers passing false set the step themselves.
     */
    final void startPlayback(boolean stepsOnly) {
        hideQsgBanner();
        getPresenter().resetStepViews();
        getPresenter().resetProgress();
        dismissPopups();
        resetPairingFlags();

        if (stepTimer.setVideoSource(getPresenter().getVideoView())) {
            if (scheduler != null) {
                scheduler.shutdownNow();
            }
            // Any previous poller is shut down first, so only one task polls the video.
            scheduler = new ScheduledThreadPoolExecutor(1);
            scheduler.scheduleWithFixedDelay(this::scheduleProgressCheck, 1000L, 100L, TimeUnit.MILLISECONDS);
            stepIndex.set(-1);
            getPresenter().getVideoView().start();
            if (stepsOnly) {
                if (AppPreferences.getInstance().isTipsScreenOpened()) {
                    setPairingStep(PairingStep.PAIRING_TURN_ON_STEP);
                } else if (pairingType.equals("P4")) {
                    setPairingStep(PairingStep.PAIRING_REMOVE_SEAL);
                } else {
                    setPairingStep(PairingStep.PAIRING_TURN_OFF_STEP);
                }
            }
        }
    }

    private void onFoundStepEntered() {
        runOnAppThread(this::showFoundStep);
        trackPairingStep(PairingStepEvent.PairingStep.PAIRING);
    }

    private void openTutorials(View view) {
        Bundle bundle = new Bundle();
        if (device != null) {
            bundle.putSerializable("device", device);
        } else {
            bundle.putString("KEY_DEVICE_TYPE", pairingType);
        }
        bundle.putBoolean("IS_QUICK_START_GUIDE", true);
        bundle.putBoolean("IS_SKIP_FIRST_STEP", true);
        navigateToFragment("TIPS_AND_TUTORIALS", null, bundle);
        AnalyticsTracker.Companion.getInstance().trackEvent(new PairingStepEvent(PairingStepEvent.PairingStep.PAIRING_CONNECTION_EXPLORE_GUIDES, pairingType, ""));
    }

    /**
     * Emits every intervalMs and adds one to elapsedSeconds per tick while the count is below the
     * limit. With a 3000 ms tick, a limit of 10 and a count at 0, the count reaches 10 after 30 s;
     * the next tick ends the stream, and in connect mode the count is set to the limit.
     */
    private void scheduleProgressTimeout(int intervalMs, int limit, boolean connect) {
        cancelTimeoutSubscription();
        progressSubscription = Observable.interval(intervalMs, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .takeWhile(tick -> isWithinLimit(limit, tick))
                .doOnNext(this::incrementElapsed)
                .doOnComplete(() -> setElapsedTime(connect, limit))
                .subscribe();
    }

    private void onPairedStepEntered() {
        runOnAppThread(this::completePairedStep);
        AnalyticsTracker.Companion.getInstance().trackEvent(new OpenScreenEvent("pairing - pairing", "device"));
    }

    private void notifyDeviceAdded() {
        IQOSApplication.getInstance().getRxBus().post(new ChargerDeviceHolder(device));
    }

    /**
     * Resuming is skipped while paused, so delayed callbacks cannot restart the video behind a
     * paused screen.
     */
    private void scheduleResumeVideo() {
        if (!paused) {
            getPresenter().getVideoView().post(this::resumeVideo);
        }
    }

    /**
     * Seal step, used for P4. It tracks the screen when the event has a name and category, fades
     * both buttons in, shows the step's texts and stops any running BLE pairing.
     */
    private void onRemoveSealStep(PairingStep step) {
        OpenScreenEvent event = new OpenScreenEvent("activation - instructions", "device");
        if (event.getName() != null && event.getPrimaryCategory() != null) {
            AnalyticsTracker.Companion.getInstance().trackEvent(event);
        }
        runOnAppThread(this::hideTipsViews);
        AlphaAnimation animation = createFadeInAnimation();
        getPresenter().getSkipButton().setVisibility(View.INVISIBLE);
        getPresenter().getSkipButton().startAnimation(animation);
        getPresenter().getActionButton().setVisibility(View.INVISIBLE);
        getPresenter().getActionButton().startAnimation(animation);
        showInstructionSteps(pairingSequence.getSteps(step), false);
        scheduleResumeVideo();
        bleScanner.stopPairing();
    }

    /**
     * Delayed end of the paired step. The footer stays visible on the details view.
     */
    private void restartVideoView() {
        slideViews(null, true, true);
        getPresenter().getFooterView().setVisibility(View.VISIBLE);
        showDeviceDetails();
    }

    /**
     * The filter compares against the device field at event time, so events before readArguments
     * sets the device only match a null charger.
     */
    private void subscribePairingEvents() {
        disposeStateSubscription();
        pairingEventSubscription = IQOSApplication.getInstance().getRxBus().observe(ChargerPairing.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .filter(this::isCurrentDeviceEvent)
                .subscribe(this::onRegistrationEvent);
    }

    /**
     * First instruction step. The BLE pairing is stopped because scanning starts only at the
     * Bluetooth step.
     */
    private void onTurnOffStep(PairingStep step) {
        trackPairingStep(PairingStepEvent.PairingStep.FIRST_STEP);
        runOnAppThread(() -> showStepAnimation(step));
        bleScanner.stopPairing();
    }

    private void sendAccessibilityFocus() {
        getPresenter().getTitleView().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /**
     * Replaces any earlier status subscription with one for this device's serial.
     */
    private void subscribeDeviceStatus() {
        disposeDeviceStateSubscription();
        deviceStateSubscription = IQOSApplication.getInstance().getRxBus().observe(ChargerStatusPair.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .filter(this::isCurrentDeviceStatus)
                .subscribe(this::onDeviceStatusChanged);
    }

    /**
     * Bluetooth step. It shows the guide banner and starts BLE pairing with the hint text. The
     * pairing handler then reports back through the PairingCallback methods below.
     */
    private void onEnableBluetoothStep(PairingStep step) {
        showQsgBanner();
        trackPairingStep(PairingStepEvent.PairingStep.SECOND_STEP);
        runOnAppThread(() -> showBleStep(step));
        AnalyticsTracker.Companion.getInstance().trackEvent(new OpenScreenEvent("pairing - enable bluetooth", "device"));
        bleScanner.startPairing(getEnableBluetoothText());
    }

    private void showTextMessage() {
        AccessibilityAnnouncer.INSTANCE.announceLocalizedText(getHostActivity(), getPresenter().getMessageView().getText().toString());
    }

    private void updateDeviceDetail() {
        DeviceSupportRules.clearPendingConnection(device);
    }

    /**
     * Reacts to pairing events for this device. Registration states set registering, and
     * REGISTRATION_POPUP_SHOWN also stops the timer. SUCCESS completes pairing. FAILED and CANCEL
     * restart the timer, retitle the screen and complete pairing only if completion was already
     * pending.
     */
    private void onRegistrationEvent(ChargerPairing event) {
        switch (event.getState()) {
            case PENDING_TO_CONNECT:
                registering.set(true);
                break;
            case REGISTRATION_POPUP_SHOWN:
                registering.set(true);
                cancelTimeoutSubscription();
                break;
            case START_REGISTRATION:
                startHolderRegistration(event.getSerial(), event.getCharger());
                break;
            case START_OUTSIDE_REGISTRATION:
                onSkipRegistration();
                break;
            // Proceeding without registration restarts the connect timer and remembers the choice
            // for showDeviceInfo. It then hands over to the callback, which connects a charger or
            // checks the holder.
            case PROCEED_WITHOUT_REGISTRATION:
                restartProgressTimer(false);
                holderProceedWithoutRegistration = true;
                new RegistrationCallback(event.getCharger(), event.getCharger().getDevice(), true).onProceedWithoutRegistration();
                break;
            case START_CONNECT_TO_IOT: {
                if (openedFromGlobalActivity) {
                    restartProgressTimer(false);
                }
                final String title = getConnectTitle();
                runOnAppThread(() -> showConnectingTitle(title));
                AnalyticsTracker.Companion.getInstance().trackEvent(new IotConnectionEvent(IotConnectionEvent.IotState.CONNECTION, device.getSerialNumber(), device.getHolderSerialNumber(), null));
                break;
            }
            case SUCCESS:
                // Only a false-to-true change is applied, so a later unregistered success cannot
                // clear an earlier stackCleared.
                stackCleared.compareAndSet(false, event.isRegistered());
                completePairing();
                break;
            case FAILED:
            case CANCEL: {
                restartProgressTimer(false);
                final String title = getConnectTitle();
                runOnAppThread(() -> showConnectFailedTitle(title));
                retryAfterFailure();
                AnalyticsTracker.Companion.getInstance().trackEvent(new IotConnectionEvent(IotConnectionEvent.IotState.CONNECTION_FAILED, device.getSerialNumber(), device.getHolderSerialNumber(), event.getEvent()));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Fades the localized title and message in over 600 ms, updating only the view whose text
     * actually changes. The new title is announced and focused after 100 ms. The new message is
     * announced after 700 ms, once its fade has finished.
     */
    private void animateInstructionText(String title, String message, int delay) {
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f));
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(600L);
        animationSet.addAnimation(alphaAnimation);

        final String localTitle = ConfigManager.getInstance().getLocalizedString(title);
        final String localMessage = ConfigManager.getInstance().getLocalizedString(message);

        boolean canHideTitle = !localTitle.equals(getPresenter().getTitleView().getText().toString());
        boolean canHideDescription = !localMessage.equals(getPresenter().getMessageView().getText().toString());

        if (canHideTitle) {
            getPresenter().getTitleView().setVisibility(View.VISIBLE);
            getPresenter().getTitleView().setTextByKey(title);
            getPresenter().getTitleView().startAnimation(animationSet);
            getPresenter().getTitleView().postDelayed(this::sendAccessibilityFocus, 100L);
            AccessibilityAnnouncer.INSTANCE.announceLocalizedText(getHostActivity(), localTitle);
        }

        if (canHideDescription) {
            getPresenter().getMessageView().startAnimation(animationSet);
            getPresenter().getMessageView().setVisibility(View.VISIBLE);
            getPresenter().getMessageView().setTextByKey(message);
            getPresenter().getMessageView().postDelayed(this::showTextMessage, 700L);
        }
    }

    /**
     * Renames P1V31 devices to the platform name unless deviceConfirmed was cleared on the connect
     * path.
     */
    private void renameDefaultDevice() {
        if (device.getDevicePlatform() == Device.DevicePlatform.P1V31 && deviceConfirmed.get()) {
            device.setName(DeviceStrings.getDevicePlatformName(device.getDevicePlatform()));
            ChargerDeviceStorage.getInstance().setName(device);
        }
    }

    /**
     * 600 ms fade-in kept at full opacity. Callers first set the buttons INVISIBLE, and the
     * listener makes them VISIBLE when the fade ends.
     */
    @NonNull
    private AlphaAnimation createFadeInAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(600L);
        animation.setFillAfter(true);
        animation.setAnimationListener(createShowViewsListener());
        return animation;
    }

    private void showStepInstruction(PairingSequence.Step step) {
        showInstructionText(step.getTitleKey(), step.getDescriptionKey(), step.getDelayMs());
    }

    /**
     * After a failed or cancelled registration, it completes pairing if completion was already
     * due. Otherwise it only allows a later direct completion.
     */
    private void retryAfterFailure() {
        if (completionPending.get()) {
            completePairing();
        } else {
            registering.set(false);
        }
    }

    private Animation.AnimationListener createShowViewsListener() {
        return new Animation.AnimationListener() {
            private void showViews() {
                getPresenter().getSkipButton().setVisibility(View.VISIBLE);
                getPresenter().getActionButton().setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                runOnAppThread(this::showViews);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        };
    }

    /**
     * Records the index, then slides out only the views whose localized text will change before
     * fading in the new texts. If neither text changes, the slide does not start and the texts are
     * not re-shown.
     */
    private void showStepWithBanner(int index, PairingSequence.Step content) {
        stepIndex.set(index);
        final String localTitle = ConfigManager.getInstance().getLocalizedString(content.getTitleKey());
        final String localMessage = ConfigManager.getInstance().getLocalizedString(content.getDescriptionKey());
        boolean canHideTitle = !localTitle.equals(getPresenter().getTitleView().getText().toString());
        boolean canHideDescription = !localMessage.equals(getPresenter().getMessageView().getText().toString());
        slideViews(() -> showStepInstruction(content), canHideTitle, canHideDescription);
    }

    /**
     * Falls back to an empty string when the hint view has no text.
     */
    private String getEnableBluetoothText() {
        return getPresenter().getBluetoothHintView().getText() != null ? getPresenter().getBluetoothHintView().getText().toString() : "";
    }

    private void showFirstStep(int index, PairingSequence.Step content) {
        stepIndex.set(index);
        showInstructionText(content.getTitleKey(), content.getDescriptionKey(), content.getDelayMs());
    }

    private String getConnectTitle() {
        final String title = ConfigManager.getInstance().getLocalizedString("DEVICE_CONNECTION_TO_IOT_DEVICE_CONNECTION_TITLE");
        return DeviceStrings.formatWithPlatform(device, title);
    }

    private void onConnectDeviceRetry() {
        bleScanner.startPairing(getEnableBluetoothText());
    }

    private String getConnectDescription() {
        return ConfigManager.getInstance().getLocalizedString("DEVICE_CONNECTION_TO_IOT_DESCRIPTION_2");
    }

    private void checkPlaybackProgress() {
        if (getPresenter().getVideoView().isPlaying()) {
            checkStepProgress();
        }
    }

    private String getConnectFailedText() {
        return ConfigManager.getInstance().getLocalizedString("DEVICE_CONNECTION_TO_IOT_FAILED_TEXT");
    }

    /**
     * Runs on the scheduler thread and only posts the real check to the video view.
     */
    private void scheduleProgressCheck() {
        getPresenter().getVideoView().post(this::checkPlaybackProgress);
    }

    /**
     * Maps the model code to its paired-title key. Unknown codes, including "ORDINARY", use the
     * ORDINARY key.
     */
    @NonNull
    private String getPairedTitleKey(String modelCode) {
        String titleKey;
        switch (modelCode) {
            case "VESPUCCI":
                titleKey = "PAIR_DEVICE_VESPUCCI_SUCCESSFULLY_PAIRED_TITLE";
                break;
            case "CORTEZ":
                titleKey = "PAIR_DEVICE_CORTEZ_SUCCESSFULLY_PAIRED_TITLE";
                break;
            case "SOYUZ":
                titleKey = "PAIR_DEVICE_SOYUZ_SUCCESSFULLY_PAIRED_TITLE";
                break;
            case "P1V40M":
                titleKey = "PAIR_DEVICE_P1V40M_SUCCESSFULLY_PAIRED_TITLE";
                break;
            case "P1V41M":
                titleKey = "PAIR_DEVICE_P1V41M_SUCCESSFULLY_PAIRED_TITLE";
                break;
            case "P1V41P":
                titleKey = "PAIR_DEVICE_P1V41P_SUCCESSFULLY_PAIRED_TITLE";
                break;
            case "P1V41J":
                titleKey = "PAIR_DEVICE_P1V41J_SUCCESSFULLY_PAIRED_TITLE";
                break;
            case "P1V40":
                titleKey = "PAIR_DEVICE_P1V40_SUCCESSFULLY_PAIRED_TITLE";
                break;
            case "P1V40D":
                titleKey = "PAIR_DEVICE_P1V40D_SUCCESSFULLY_PAIRED_TITLE";
                break;
            case "P4":
                titleKey = "PAIR_DEVICE_P4_SUCCESSFULLY_PAIRED_TITLE";
                break;
            case "ORDINARY":
            default:
                titleKey = "PAIR_DEVICE_ORDINARY_SUCCESSFULLY_PAIRED_TITLE";
                break;
        }
        return titleKey;
    }

    /**
     * takeWhile predicate. It ignores the tick number and compares the shared count with the
     * limit.
     */
    private boolean isWithinLimit(int limit, Long tick) throws Exception {
        return elapsedSeconds < limit;
    }

    /**
     * Maps the model code to its USB-connected title key. Unknown codes fall back to the ORDINARY
     * key.
     */
    @NonNull
    private String getUsbConnectedTitleKey(String modelCode) {
        String titleKey;
        switch (modelCode) {
            case "P1V40D":
                titleKey = "USB_DEVICE_P1V40D_SUCCESSFULLY_CONNECTED_TITLE";
                break;
            case "P1V40M":
                titleKey = "USB_DEVICE_P1V40M_SUCCESSFULLY_CONNECTED_TITLE";
                break;
            case "P1V41J":
                titleKey = "USB_DEVICE_P1V41J_SUCCESSFULLY_CONNECTED_TITLE";
                break;
            case "P1V41M":
                titleKey = "USB_DEVICE_P1V41M_SUCCESSFULLY_CONNECTED_TITLE";
                break;
            case "P1V41P":
                titleKey = "USB_DEVICE_P1V41P_SUCCESSFULLY_CONNECTED_TITLE";
                break;
            case "VESPUCCI":
                titleKey = "USB_DEVICE_VESPUCCI_SUCCESSFULLY_CONNECTED_TITLE";
                break;
            case "P4":
                titleKey = "USB_DEVICE_P4_SUCCESSFULLY_CONNECTED_TITLE";
                break;
            case "P1V40":
                titleKey = "USB_DEVICE_P1V40_SUCCESSFULLY_CONNECTED_TITLE";
                break;
            case "SOYUZ":
                titleKey = "USB_DEVICE_SOYUZ_SUCCESSFULLY_CONNECTED_TITLE";
                break;
            case "ARIANE":
                titleKey = "USB_DEVICE_ARIANE_SUCCESSFULLY_CONNECTED_TITLE";
                break;
            case "CORTEZ":
                titleKey = "USB_DEVICE_CORTEZ_SUCCESSFULLY_CONNECTED_TITLE";
                break;
            default:
                titleKey = "USB_DEVICE_ORDINARY_SUCCESSFULLY_CONNECTED_TITLE";
                break;
        }
        return titleKey;
    }

    private void refreshElapsedCount() {
        getPresenter().setElapsedProgress(elapsedSeconds);
    }

    private String getOutsideRegistrationDescription() {
        return ConfigManager.getInstance().getLocalizedString("DEVICE_CONNECTION_TO_IOT_DEVICE_OUTSIDE_REGISTRATION_DESCRIPTION");
    }

    private void incrementElapsed(Long tick) throws Exception {
        elapsedSeconds++;
        runOnAppThread(this::refreshElapsedCount);
    }

    private String getOutsideRegistrationTitle() {
        String title = ConfigManager.getInstance().getLocalizedString("DEVICE_CONNECTION_TO_IOT_DEVICE_OUTSIDE_REGISTRATION_TITLE");
        return DeviceStrings.formatWithPlatform(device, title);
    }

    private void refreshElapsedCountNow() {
        getPresenter().setElapsedProgress(elapsedSeconds);
    }

    private Thread createAnimationThread() {
        return new PairingProgressThread(pairingType);
    }

    /**
     * On completion in connect mode, snaps the count to the limit. A registration-mode timer
     * leaves it as it is.
     */
    private void setElapsedTime(boolean result, int limit) throws Exception {
        if (result) {
            elapsedSeconds = limit;
            runOnAppThread(this::refreshElapsedCountNow);
        }
    }

    /**
     * Local fallback images. P1V31 shares the SOYUZ image, and unknown types use the default one.
     */
    @DrawableRes
    private int getDeviceImageRes(String pairingType) {
        switch (pairingType) {
            case "VESPUCCI":
                return R.drawable.img_pairing_vespucci;
            case "CORTEZ":
                return R.drawable.img_pairing_cortez;
            case "P4":
                return R.drawable.img_pairing_p4;
            case "P1V31":
            case "SOYUZ":
                return R.drawable.img_pairing_soyuz;
            case "P1V40":
                return R.drawable.img_pairing_p1v40;
            case "P1V40M":
                return R.drawable.img_pairing_p1v40m;
            case "P1V41P":
                return R.drawable.img_pairing_p1v41p;
            case "P1V41M":
                return R.drawable.img_pairing_p1v41m;
            case "P1V41J":
                return R.drawable.img_device_p1v41j;
            case "P1V40D":
                return R.drawable.img_pairing_p1v40d;
            case "ORDINARY":
            default:
                return R.drawable.img_pairing_default;
        }
    }

    private void resumeVideo() {
        getPresenter().getVideoView().start();
        getPresenter().getVideoView().setControlsEnabled(true);
    }

    private String getRegistrationTitle() {
        String title = ConfigManager.getInstance().getLocalizedString("DEVICE_CONNECTION_TO_IOT_DEVICE_REGISTRATION_TITLE");
        return DeviceStrings.formatWithPlatform(device, title);
    }

    /**
     * Compares the charger in the event with the current device.
     */
    private boolean isCurrentDeviceEvent(ChargerPairing event) throws Exception {
        return com.annimon.stream.Objects.equals(device, event.getCharger());
    }

    private String getHolderRegistrationTitle() {
        String title = ConfigManager.getInstance().getLocalizedString("DEVICE_CONNECTION_TO_IOT_HOLDER_REGISTRATION_TITLE");
        return DeviceStrings.formatWithPlatform(device, title);
    }

    /**
     * Compares serial numbers ignoring case. device must be set when events arrive.
     */
    private boolean isCurrentDeviceStatus(ChargerStatusPair pair) throws Exception {
        return device.getSerialNumber().equalsIgnoreCase(pair.getCharger().getSerialNumber());
    }

    private void slideViews(Runnable action, boolean hideHeaderView, boolean hideTextView) {
        runOnAppThread(() -> slideOutViews(action, hideHeaderView, hideTextView));
    }

    private void loadDeviceImage(String type) {
        final String imageUrl = ConfigManager.getInstance().getImageUrl(type);
        if (imageUrl != null) {
            getPresenter().getImageLoader().load(imageUrl).into(getPresenter().getDeviceImage());
        }
    }

    private void hideQsgBanner() {
        getPresenter().getQsgBanner().setVisibility(View.GONE);
    }

    final void trackPairingEvent(AppNotificationEvent.NotificationType reason) {
        AnalyticsTracker.Companion.getInstance().trackEvent(new AppNotificationClickEvent(reason));
    }

    /**
     * Reads the launch arguments once in onViewReady. A device that is not a ChargerDevice ends up
     * as whatever ValueConverter.cast returns.
     */
    private void readArguments() {
        Bundle args = getPresenter().getArguments();
        if (args != null) {
            Device pod = (Device) args.getSerializable("device");
            usbConnected = args.getBoolean("KEY_IS_USB_CONNECTED");
            // A USB start counts as past the video phase from the start.
            playbackCompleted.set(usbConnected);
            holderCodentify = args.getString("HOLDER_CODENTIFY_KEY");
            this.device = ValueConverter.cast(pod, ChargerDevice.class);
            pairingType = args.getString("KEY_DEVICE_PAIRING_TYPE", "");
            openedFromGlobalActivity = args.getBoolean("IS_OPEN_FROM_GLOBAL_ACTIVITY_KEY");
            holderProceedWithoutRegistration = args.getBoolean("IS_HOLDER_PROCEED_WITHOUT_REGISTRATION");
        }
    }

    private void trackPairingStep(PairingStepEvent.PairingStep step) {
        AnalyticsTracker.Companion.getInstance().trackEvent(new PairingStepEvent(step, pairingType, ""));
    }

    /**
     * Re-shows the footer and the details when returning to a screen whose device is already
     * paired.
     */
    @Override
    public void onShown() {
        if (devicePaired.get() && device != null) {
            runOnAppThread(this::showFooter);
            showDeviceDetails();
        }
    }

    /**
     * true shows the no-internet popup, whose callback restarts pairing. false sets skipStep and
     * hides the action button, after which the progress thread moves the steps forward.
     */
    @Override
    public void onPairingAllowed(boolean value) {
        if (value) {
            showNoInternetPopup();
        } else {
            skipStep.set(true);
            runOnAppThread(this::hideActionButton);
        }
    }

    public void finishSetup() {
        updateDeviceDetail();
        openDeviceList();
    }

    /**
     * Replays the video without automatic step selection, then starts at the seal step for P4 or
     * the turn-off step for other models.
     */
    @Override
    public void onRetryClicked() {
        startPlayback(false);
        currentStep = PairingStep.PAIRING_TURN_OFF_STEP;
        if ("P4".equals(pairingType)) {
            currentStep = PairingStep.PAIRING_REMOVE_SEAL;
        }
        setPairingStep(currentStep);
    }

    /**
     * Replaces any open popup with the multiple-devices popup, then tracks and logs the failure.
     */
    @Override
    public void onMultipleDevicesFound() {
        dismissPopups();
        withActivity(this::showMultipleDevicesPopup);
        Analytics.INSTANCE.trackEvent(new DevicePairedEvent(null, false, pairingType, "App found more than 1 IQOS device"));
        MessageLogger.WorkManagerLogger.INSTANCE.debug("Multiply BLE device found device pairing type:" + pairingType, BusTransport.ChannelType.INTERNAL);
    }

    /**
     * A restored network closes the no-internet popup. A loss after the video phase leaves for the
     * device list.
     */
    @Override
    public void setConnected(boolean value) {
        if (value) {
            PopupDialogFragment popup = noInternetPopup;
            if (popup != null) {
                popup.dismissSafely();
            }
        } else if (playbackCompleted.get()) {
            openDeviceList();
        }
    }

    /**
     * Cancels the button fade-ins and detaches their listeners first, so the end callbacks cannot
     * make the buttons visible again. For P4 the seal step advances to the turn-off step. Every
     * other case hides both buttons and moves to the Bluetooth step.
     */
    @Override
    public void onRegisterClicked() {
        Animation spinnerAnimation = getPresenter().getSkipButton().getAnimation();
        if (spinnerAnimation != null) {
            spinnerAnimation.setAnimationListener(null);
            spinnerAnimation.cancel();
        }
        getPresenter().getSkipButton().clearAnimation();
        Animation bluetoothAnimation = getPresenter().getActionButton().getAnimation();
        if (bluetoothAnimation != null) {
            bluetoothAnimation.setAnimationListener(null);
            bluetoothAnimation.cancel();
        }
        getPresenter().getActionButton().clearAnimation();
        if ("P4".equals(pairingType) && currentStep == PairingStep.PAIRING_REMOVE_SEAL) {
            setPairingStep(PairingStep.PAIRING_TURN_OFF_STEP);
        } else {
            getPresenter().getSkipButton().setVisibility(View.GONE);
            getPresenter().getActionButton().setVisibility(View.GONE);
            setPairingStep(PairingStep.PAIRING_TURN_ON_STEP);
        }
    }

    @Override
    public void onDeviceConnected() {
        deviceFound.set(true);
    }

    @Override
    public void onScanStarted() {
        MessageLogger.WorkManagerLogger.INSTANCE.debug("BLE scan start pairing type: " + pairingType, BusTransport.ChannelType.INTERNAL);
    }

    @Override
    public void onPauseClicked() {
        getPresenter().getSkipButton().clearAnimation();
        getPresenter().getActionButton().clearAnimation();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The handler saved a paired device. The failure counter is reset and the device becomes
     * current. The paired step starts at once only from the found step or when there is no video;
     * otherwise nothing here enters it.
     */
    @Override
    public void onDeviceSaved(ChargerDevice pod) {
        UserSettings.getInstance().resetSequentPairingFailedCount();
        devicePaired.set(true);
        device = pod;
        if (currentStep == DevicePairingPresenter.PairingStep.PAIRING_FOUNDED_STEP || hasNoVideoDuration()) {
            setPairingStep(DevicePairingPresenter.PairingStep.PAIRING_PAIRED_STEP);
        }
        Analytics.INSTANCE.trackEvent(new DevicePairedEvent(device, true, pairingType, null));
    }

    /**
     * Sets up the screen. Pairing events are subscribed before the arguments are read. Global or
     * USB starts with a device go straight to showDeviceInfo. The tips-screen flag is cleared, so
     * later completions do not treat the tips screen as open.
     */
    @Override
    public void onViewReady() {
        networkMonitor.addListener(this);
        AppPreferences.getInstance().setDeviceConnectionToIotOpen(true);
        subscribePairingEvents();
        readArguments();
        if ((openedFromGlobalActivity || usbConnected) && device != null) {
            showDeviceInfo();
        }
        AppPreferences.getInstance().setTipsScreenOpened(false);
        IQOSApplication.getInstance().getRxBus().post(new PairingScreenOpenedEvent());
        getPresenter().getBluetoothHintView().setVisibility(View.GONE);
    }

    @Override
    public void onPlay() {
        setPairingStep(currentStep);
    }

    @Override
    public void onDeviceStateChanged() {
        openDeviceList();
    }

    /**
     * Picks the not-found popup tag for the model, with ORDINARY for unknown types. Retry replays
     * the video from the first step, and the other action quits setup. Both track the click.
     */
    @Override
    public void onNoDeviceFound() {
        dismissPopups();
        String extra;
        switch (pairingType) {
            case "P1V40D":
                extra = "PAIR_DEVICE_NO_P1V40D_FOUNDED_POPUP";
                break;
            case "P1V40M":
                extra = "PAIR_DEVICE_NO_P1V40M_FOUNDED_POPUP";
                break;
            case "P1V41J":
                extra = "PAIR_DEVICE_NO_P1V41J_FOUNDED_POPUP";
                break;
            case "P1V41M":
                extra = "PAIR_DEVICE_NO_P1V41M_FOUNDED_POPUP";
                break;
            case "P1V41P":
                extra = "PAIR_DEVICE_NO_P1V41P_FOUNDED_POPUP";
                break;
            case "VESPUCCI":
                extra = "PAIR_DEVICE_NO_VESPUCCI_FOUNDED_POPUP";
                break;
            case "P4":
                extra = "PAIR_DEVICE_NO_P4_FOUNDED_POPUP";
                break;
            case "P1V31":
                extra = "PAIR_DEVICE_NO_P1V31_FOUNDED_POPUP";
                break;
            case "P1V40":
                extra = "PAIR_DEVICE_NO_P1V40_FOUNDED_POPUP";
                break;
            case "SOYUZ":
                extra = "PAIR_DEVICE_NO_SOYUZ_FOUNDED_POPUP";
                break;
            case "CORTEZ":
                extra = "PAIR_DEVICE_NO_CORTEZ_FOUNDED_POPUP";
                break;
            default:
                extra = "PAIR_DEVICE_NO_ORDINARY_FOUNDED_POPUP";
                break;
        }

        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            notFoundPopup = new PopupDialogs.PopupBuilder()
                    .setTag(extra)
                    .setMaxWidth(R.string.string_7f120295)
                    .setMaxWidth(R.string.pair_device_popup_button)
                    .setWarningIcon()
                    .setFullWidth(false)
                    .setCallback(new TextInputListener() {
                        @Override
                        public void onAction() {
                            startPlayback(true);
                            trackPairingEvent(AppNotificationEvent.NotificationType.DEVICE_NOT_FOUNDED);
                        }

                        @Override
                        public void onInputChanged() {
                            onPairingLost();
                            trackPairingEvent(AppNotificationEvent.NotificationType.DEVICE_NOT_FOUNDED);
                        }
                    })
                    .show(activity);
        }
        Analytics.INSTANCE.trackEvent(new DevicePairedEvent(null, false, pairingType, "App could not find an IQOS device"));
        AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new NoDeviceFoundEvent());
        MessageLogger.WorkManagerLogger.INSTANCE.debug("No BLE device found device pairing type:" + pairingType, BusTransport.ChannelType.INTERNAL);
    }

    /**
     * An unpaired device is handed to the pairing handler to remember. Then scanning, the network
     * listener, all subscriptions and the poller are released.
     */
    @Override
    public void onDestroy() {
        if (!devicePaired.get() && device != null) {
            bleScanner.rememberDevice(device);
        }
        bleScanner.stopPairing();
        networkMonitor.removeListener(this);
        AppPreferences.getInstance().setDeviceConnectionToIotOpen(false);
        disposeRegistrationSubscription();
        disposeStateSubscription();
        cancelTimeoutSubscription();
        disposeDeviceStateSubscription();
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
    }

    /**
     * Stops playback and scanning (kept while skipStep is set), dismisses the Bluetooth warning,
     * interrupts the progress thread and releases the connection listener and receiver. The footer
     * covers the video until playback resumes.
     */
    @Override
    public void onPause() {
        setBackEnabled(false);
        paused = true;
        if (!skipStep.get()) {
            bleScanner.stopPairing();
        }
        PopupManager.dismissPopup(bluetoothOffNotification);
        bannerVisible = false;
        if (getPresenter().getVideoView() != null) {
            if (getPresenter().getVideoView().isPlaying()) {
                getPresenter().getVideoView().stopPlayback();
            }
            if (!playbackCompleted.get()) {
                getPresenter().getFooterView().setVisibility(View.VISIBLE);
            }
        }

        if (animationThread != null && !animationThread.isInterrupted()) {
            animationThread.interrupt();
            animationThread = null;
        }

        DeviceConnectionHelper.getInstance().removeListener(deviceConnectionListener);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example after a USB or global start where initializePairingScreen never
        // ran. That case is ignored.
        try {
            IQOSApplication.getInstance().getApplicationContext().unregisterReceiver(bluetoothReceiver);
        } catch (Exception ignored) {
        }
        getPresenter().getConnectionIndicator().stop();
    }

    /**
     * The video flow is rebuilt only for a BLE pairing still in its video phase. The connection
     * listener and indicator are set up in every case.
     */
    @Override
    public void onResume() {
        if (!playbackCompleted.get() && !usbConnected && !openedFromGlobalActivity) {
            initializePairingScreen();
        }
        DeviceConnectionHelper.getInstance().addListener(deviceConnectionListener);
        if (device != null) {
            getPresenter().getConnectionIndicator().start();
        }
    }

    /**
     * Applies the configured control visibility and video size, then replaces the progress thread
     * with one for the current pairingType.
     */
    @Override
    public void onVideoReady(MediaPlayer mp) {
        getPresenter().getVideoView().setControlsVisible(ConfigManager.getInstance().isVideoControlsEnabled());
        getPresenter().getVideoView().onVideoSizeChanged(mp);
        if (animationThread != null && !animationThread.isInterrupted()) {
            animationThread.interrupt();
            animationThread = null;
        }
        animationThread = createAnimationThread();
        animationThread.start();
    }

    /**
     * Stops scanning, clears the flags and sets the first step for the model, so a return restarts
     * from the beginning. It then opens the quit-setup screen for this type.
     */
    @Override
    public void onPairingLost() {
        bleScanner.stopPairing();
        resetPairingFlags();
        currentStep = "P4".equals(pairingType) ? PairingStep.PAIRING_REMOVE_SEAL : PairingStep.PAIRING_TURN_OFF_STEP;
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_CAME_FROM_PAIRING", true);
        bundle.putString("KEY_DEVICE_PAIRING_TYPE", pairingType);
        navigateToWithBundle("QUIT_SET_UP", bundle);
    }

    /**
     * Tracks outside registration and leaves for the device list with the registration web view
     * flag.
     */
    @Override
    public void onSkipRegistration() {
        AnalyticsTracker.Companion.getInstance().trackEvent(new IotConnectionEvent(IotConnectionEvent.IotState.OUTSIDE_REGISTRATION, device));
        updateDeviceDetail();
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_SHOULD_OPEN_REGISTRATION_WEB_VIEW", true);
        navigateToDeviceList(bundle);
    }

    @Override
    public void onVideoRendering() {
        runOnAppThread(this::markBannerVisible);
    }

    /**
     * Counts consecutive failures and shows the failure popup with a contact-us button. From the
     * third failure in a row (count 3 > 2), when the settings info is enabled, the popup uses the
     * other tag and cannot be dismissed. Two failures keep it dismissible.
     */
    @Override
    public void onPairingError() {
        dismissPopups();
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            UserSettings.getInstance().incrementSequentPairingFailedCount();
            boolean allowParing = UserSettings.getInstance().getSequentPairingFailedCount() > 2 && ConfigManager.getInstance().getSettingsInfo() != null
                    && ConfigManager.getInstance().getSettingsInfo().isEnabled();
            final boolean cancelable = !allowParing;
            final String contactUsText = ConfigManager.getInstance().getLocalizedString("BLE_PAIRING_FAIL_MESSAGE");
            failPopup = new PopupDialogs.PopupBuilder()
                    .setMaxWidth(R.string.string_7f120295)
                    .setMaxWidth(R.string.pair_device_popup_button)
                    .setWarningIcon()
                    .setFullWidth(false)
                    .setCallback(new TextInputListener() {
                        @Override
                        public void onAction() {
                            startPlayback(true);
                            trackPairingEvent(AppNotificationEvent.NotificationType.PAIRING_FAILED);
                        }

                        @Override
                        public void onInputChanged() {
                            onPairingLost();
                            trackPairingEvent(AppNotificationEvent.NotificationType.PAIRING_FAILED);
                        }
                    })
                    .setTag(allowParing ? "UNABLE_TO_PAIR_ON_PHONE_POPUP" : "BLE_PAIRING_FAIL_POPUP")
                    .setButtonWithOverride(contactUsText, this::openContactUs, Boolean.TRUE)
                    .setDismissible(cancelable)
                    .show(activity);
        }
        Analytics.INSTANCE.trackEvent(new DevicePairedEvent(null, false, pairingType, "Pairing failed due to unknown error"));
    }

    /**
     * Reacts to adapter state changes. STATE_ON dismisses the warning and disconnects saved
     * devices. STATE_OFF shows a non-modal warning while an activity is attached. Other states, or
     * a missing extra that reads as ERROR, are ignored.
     */
    class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_ON:
                    PopupManager.dismissPopup(bluetoothOffNotification);
                    BluetoothHelper.disconnectSavedDevices();
                    break;
                case BluetoothAdapter.STATE_OFF:
                    FragmentActivity activity = getHostActivity();
                    if (activity != null) {
                        bluetoothOffNotification = new PopupManager.PopupBuilder(activity)
                                .setTitle("TURN_ON_BLUETOOTH_NOTIFICATION_TEXT")
                                .setCancelable(true)
                                .setStyle(PopupManager.PopupStyle.WARNING)
                                .setModal(false)
                                .create();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Popup actions after a registration result. device is the charger the flow continues with;
     * wrapper is the device whose platform decides the branch and whose serial and codentify are
     * used.
     */
    private class RegistrationCallback implements PopupFactory.ClickablePopupCallbacks {
        final Device wrapper;
        final ChargerDevice device;
        final boolean withoutRegistration;

        /**
         * Returns to the device list first, then opens contact us under the More tab with the
         * stack cleared.
         */
        private void openContactUsAfterRegistration() {
            runOnAppThread(this::exitToDeviceListNow);
            Bundle args = new Bundle();
            args.putBoolean("CLEAR_STACK", true);
            args.putBoolean("IS_OPENED_FROM_IOT_CONNECTION", true);
            openTabWithBundle(BottomNavItem.NAVIGATION_MORE, "CONTACT_US", args);
        }

        @Override
        public Device getDevice() {
            return wrapper;
        }

        @Override
        public boolean isProceedAvailable() {
            return withoutRegistration;
        }

        /**
         * A charger failure ends the attempt without a message. Otherwise a FAILED event is
         * posted, which reaches onRegistrationEvent when it concerns the current device, and the
         * connection is released if inactive.
         */
        @Override
        public void onGotIt() {
            if (wrapper.getDevicePlatform().isCharger()) {
                handleConnectionFailed(false, IotConnectionEvent.IotError.REGISTRATION_FAIL);
            } else {
                IQOSApplication.getInstance().getRxBus().post(new ChargerPairing(ChargerPairing.PairingStep.FAILED, null, device, IotConnectionEvent.IotError.REGISTRATION_FAIL));
                DeviceConnectionHelper.getInstance().releaseIfInactive(device);
            }
        }

        /**
         * Stores the choice for the wrapper's serial. A charger wrapper then connects, and a
         * holder wrapper goes through checkRegisteredHolder.
         */
        @Override
        public void onProceedWithoutRegistration() {
            AnalyticsTracker.Companion.getInstance().trackEvent(new IotConnectionEvent(IotConnectionEvent.IotState.PROCEED_WITHOUT_REGISTRATION, device));
            boolean isCharger = wrapper.getDevicePlatform().isCharger();
            UserSettings.getInstance().setProceededWithoutRegistration(wrapper.getSerialNumber(), true);
            if (isCharger) {
                showConnectingStatus();
            } else {
                DeviceConnectionManager2.getInstance().checkRegisteredHolder(wrapper.getCodeIdentify(), device);
            }
        }

        @Override
        public void onFinished() {
            wrapper.getDevicePlatform().isCharger();
            updateDeviceDetail();
            runOnAppThread(this::exitToDeviceList);
        }

        /**
         * A charger wrapper resends product info, and a holder wrapper restarts holder
         * registration with its codentify.
         */
        @Override
        public void onRetry() {
            if (wrapper.getDevicePlatform().isCharger()) {
                sendProductInfo();
            } else {
                startHolderRegistration(wrapper.getCodeIdentify(), device);
            }
        }

        @Override
        public void onPrimaryClick() {
            updateDeviceDetail();
            openDeviceList();
        }

        /**
         * Sets the flag before navigating, so the disconnect listener does not also open the
         * device list.
         */
        @Override
        public void onContactUs() {
            contactUsRequested = true;
            openContactUsAfterRegistration();
            updateDeviceDetail();
        }

        private void exitToDeviceList() {
            DevicePairingPresenter2.this.openDeviceList();
        }

        private void exitToDeviceListNow() {
            DevicePairingPresenter2.this.openDeviceList();
        }

        private RegistrationCallback(ChargerDevice device, Device wrapper, boolean withoutRegistration) {
            this.wrapper = wrapper;
            this.device = device;
            this.withoutRegistration = withoutRegistration;
        }
    }

    /**
     * Polls the video every 50 ms on its own thread. It updates the progress bar, shows the footer
     * near the end and, when skipStep is set, moves the steps forward by video position. The loop
     * ends on interrupt, on playbackCompleted, when the position reaches the duration read at
     * start, or on any exception.
     */
    private class PairingProgressThread extends Thread {
        private final String pairingType;
        private final ScaleAnimation scaleAnimation;
        private final RotateAnimation rotateAnimation;

        /**
         * The spinner first grows from 65% to full size around its centre over one second. When
         * that ends, the repeating one-second animation starts.
         */
        PairingProgressThread(String pairingType) {
            this.pairingType = pairingType;
            scaleAnimation = new ScaleAnimation(0.65f, 1.0f, 0.65f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(1000L);
            scaleAnimation.setAnimationListener(new RotateStartListener());

            rotateAnimation = new RotateAnimation(0f, 0f);
            rotateAnimation.setDuration(1000L);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setAnimationListener(new RotateAnimationListener());
        }

        /**
         * With skipStep set, the Bluetooth step turns into the found step. Once the video passes
         * the found step's mark, the found instructions and the spinner are shown, only once
         * thanks to progressPaused.
         */
        private void syncStepState() {
            if (currentStep == PairingStep.PAIRING_TURN_ON_STEP) {
                setPairingStep(PairingStep.PAIRING_FOUNDED_STEP);
            }
            if (currentStep == PairingStep.PAIRING_FOUNDED_STEP
                    && !progressPaused.get()
                    && getPresenter().getVideoView().getCurrentPosition() >= stepTimer.getStepValue(PairingStep.PAIRING_FOUNDED_STEP)) {
                progressPaused.set(true);
                showFoundStepView();
                runOnAppThread(this::startBannerAnimation);
            }
        }

        private void startBannerAnimation() {
            if (!ConfigManager.getInstance().isRemoteDeviceImagesEnabled()) {
                getPresenter().getSpinner().setVisibility(View.VISIBLE);
                getPresenter().getSpinner().startAnimation(scaleAnimation);
            }
        }

        private void showOverlayView() {
            getPresenter().getFooterView().setVisibility(View.VISIBLE);
        }

        /**
         * Integer progress in percent on whole seconds. At 12345 ms of a 60000 ms video, 12 * 100
         * / 60 gives 20.
         */
        private void updateProgressBar(int duration) {
            final int progress = getPresenter().getVideoView().getCurrentPosition() / 1000 * 100 / (duration / 1000);
            getPresenter().getVideoView().setProgress(progress);
        }

        @Override
        public void run() {
            super.run();
            // The duration is read once. The loop compares the position against this value, while
            // the footer check reads the duration again on each pass.
            final long duration = getPresenter().getVideoView().getDuration();
            try {
                do {
                    if (skipStep.get()) {
                        syncStepState();
                    }
                    // Less than 200 ms before the end, the footer is shown.
                    if (getPresenter().getVideoView().getDuration() - getPresenter().getVideoView().getCurrentPosition() < 200) {
                        runOnAppThread(this::showOverlayView);
                    }
                    updateProgressBar((int) duration);
                    Thread.sleep(50L);
                } while (!Thread.currentThread().isInterrupted()
                        && !playbackCompleted.get()
                        && getPresenter().getVideoView().getCurrentPosition() < duration);
            } catch (Exception ignored) {
            }
        }

        /**
         * Starts the repeating animation after the scale-in, unless remote images are enabled.
         */
        private class RotateStartListener implements Animation.AnimationListener {
            private void startRotateAnimation() {
                getPresenter().getSpinner().startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!ConfigManager.getInstance().isRemoteDeviceImagesEnabled()) {
                    getPresenter().getSpinner().post(this::startRotateAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        }

        /**
         * Counts repeats and stops the spinner once pairing has finished.
         */
        private class RotateAnimationListener implements Animation.AnimationListener {
            int repeatCount = 0;

            private void hideLoadingView() {
                getPresenter().getSpinner().clearAnimation();
                getPresenter().getSpinner().setVisibility(View.GONE);
            }

            /**
             * When the spinner is cancelled, it is hidden and the video resumes unless the screen
             * is paused.
             */
            @Override
            public void onAnimationEnd(Animation animation) {
                runOnAppThread(this::hideLoadingView);
                scheduleResumeVideo();
            }

            /**
             * The condition reads as (P4 and video playing) or repeatCount <= 3 or not paired. For
             * a paired non-P4 device, the count rises from 0 to 4 over four repeats and the fifth
             * repeat cancels. That happens no earlier than about five seconds into the repeating
             * phase, and never while the device is unpaired.
             */
            @Override
            public void onAnimationRepeat(Animation animation) {
                // keeps spinning until the device is paired (for P4 also while the video plays)
                if (pairingType.equals("P4") && !isVideoStopped() || repeatCount <= 3 || !devicePaired.get()) {
                    repeatCount++;
                } else {
                    animation.cancel();
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        }
    }
}
