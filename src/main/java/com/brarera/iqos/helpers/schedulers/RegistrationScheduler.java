/*
 * Polls the server for the registration status of local devices that are registering or pending
 * unregistration, waiting longer between attempts. start resets the delay and schedules
 * attemptRegistration, which sends a ConsumerProductsStatusRequest unless inProgress is already
 * set. The device list is handled in the onErrorResponse callback; onResponse and onException only
 * lengthen the delay and retry. Each local device is matched against the server list, and the
 * result updates its stored status, asks for another poll, or triggers a fresh
 * ConsumerProductsRequest. stop sets stopped and cancels the pending task.
 */
package com.brarera.iqos.helpers.schedulers;

import events.AnalyticsEvent;
import events.RegistrationEventType;

import app.ui.flow.ChargerStatusPair;

import app.analytics.AnalyticsTracker;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.data.ConsumerDevice;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.product.ConsumerProductsCallback;
import com.brarera.iqos.helpers.webservices.product.ConsumerProductsRequest;
import com.brarera.iqos.helpers.webservices.product.ConsumerProductsStatusRequest;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore;
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.Device.DeviceStatus;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@Instrumented
public class RegistrationScheduler {
    private static final String TAG = "g";
    private static final long MIN_BACKOFF_SECONDS = 1;
    private static RegistrationScheduler instance;
    /**
     * Set by attemptRegistration and cleared when a callback finishes. scheduleRetry schedules
     * nothing while it is true, so every path clears it before calling scheduleRetry.
     */
    private final AtomicBoolean inProgress = new AtomicBoolean();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Runnable retryTask;
    private ScheduledFuture<?> scheduledTask;
    /**
     * Delay in seconds for the next scheduleRetry; it starts at 1 and grows through
     * increaseBackoff.
     */
    private long backoffSeconds = MIN_BACKOFF_SECONDS;
    private volatile boolean stopped;

    private RegistrationScheduler() {
        retryTask = this::attemptRegistration;
    }

    private void handleRegistrationError(String registrationFailureReason) {
        if (registrationFailureReason != null) {
            // The two known reasons each track their own analytics event. Any other reason, or a
            // null one, tracks DEVICE_REGISTRATION_DENIED.
            switch (registrationFailureReason) {
                case "DEVICE_ALREADY_OWNED":
                    AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(RegistrationEventType.DEVICE_ALREADY_REGISTERED_FOR_ANOTHER_USER));
                    break;
                case "DEVICE_ALREADY_REGISTERED":
                    AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(RegistrationEventType.DEVICE_ALREADY_REGISTERED));
                    break;
                default:
                    notifyRegistrationDenied();
            }
        } else {
            notifyRegistrationDenied();
        }
    }

    private void attemptRegistration() {
        // Without an active token, no request is sent and nothing is rescheduled, so polling stops
        // until start is called again.
        if (!UserSettings.getInstance().isCurrentTokenActive())
            return;
        // Only the caller that flips the flag sends a request, so an attempt made while another is
        // in progress returns without sending.
        if (inProgress.compareAndSet(false, true)) {
            BaseCallback callback = new BaseCallback() {

                @Override
                public void onResponse(String content, int requestId) {
                    super.onResponse(content, requestId);
                    // The body of a normal response is not parsed here; it only lengthens the
                    // delay and retries.
                    increaseBackoff();
                    inProgress.set(false);
                    scheduleRetry();
                }

                @Override
                public void onErrorResponse(String response, int requestId) {
                    super.onErrorResponse(response, requestId);
                    handleDeviceListResponse(response);
                }

                @Override
                public void onException(Exception ex) {
                    super.onException(ex);
                    increaseBackoff();
                    inProgress.set(false);
                    scheduleRetry();
                }

            };

            ConsumerProductsStatusRequest request = new ConsumerProductsStatusRequest(callback);
            request.execute();
        }
    }

    public static synchronized RegistrationScheduler getInstance() {
        if (instance == null)
            instance = new RegistrationScheduler();
        return instance;
    }

    private void postStatusUpdate(Device.DeviceStatus previousStatus, Device device) {
        IQOSApplication.getInstance().getRxBus().post(new ChargerStatusPair(device, previousStatus));
    }

    /**
     * Worked sequence from 1: 3, 6, 9, 12, 15, 30, 45, 60, then 1800, then 3600 for every later
     * call.
     */
    private synchronized void increaseBackoff() {
        if (backoffSeconds == 1) {
            backoffSeconds += 2;
        } else if (backoffSeconds < 15) {
            backoffSeconds += 3;
        } else if (backoffSeconds < 60) {
            backoffSeconds += 15;
        } else if (backoffSeconds == 60) {
            backoffSeconds = 30 * 60;
        } else {
            backoffSeconds = 60 * 60;
        }
    }

    /**
     * Matches on a case-insensitive serial number or, if that fails, on code identifiers through
     * DeviceSupportRules.isSameSerial.
     */
    private static boolean matchesDevice(String deviceSerialNumber, String deviceCodeIdentify, ConsumerDevice consumerDevice) {
        return deviceSerialNumber.equalsIgnoreCase(consumerDevice.getSerialNumber())
                || DeviceSupportRules.isSameSerial(deviceCodeIdentify, consumerDevice.getCodeIdentify());
    }

    private void processDeviceStatus(final DeviceStatus deviceStatus, final Device device, AtomicBoolean isStatusChanged, AtomicBoolean isRetry, ConsumerDevice consumerDevice) {
        // A missing or empty server status leaves the device and both flags untouched.
        if (consumerDevice.getStatus() == null || consumerDevice.getStatus().isEmpty())
            return;

        DeviceStatus newDeviceStatus = DeviceStatus.getStatus(consumerDevice.getStatus().toUpperCase());
        if (newDeviceStatus == DeviceStatus.REGISTERED) {
            // A device still UNREGISTERING locally that the server reports as REGISTERED reverts
            // to REGISTERED in the pending store and is posted. Any other local status only marks
            // the product list for a refetch.
            if (deviceStatus == DeviceStatus.UNREGISTERING) {
                device.setStatus(newDeviceStatus);
                PendingChargerStore.getInstance().updateStatus(device);
                postStatusUpdate(deviceStatus, device);
            } else
                isStatusChanged.set(true);
            return;
        }

        // The server statuses REGISTERING and UNREGISTERING leave the device unchanged and only
        // request another poll.
        if (newDeviceStatus == DeviceStatus.REGISTERING) {
            isRetry.set(true);
            return;
        }

        if (newDeviceStatus == DeviceStatus.UNREGISTERING) {
            isRetry.set(true);
            return;
        }

        // Any other status is stored on the device. A FAILED status also records and reports its
        // reason, and the registration time is zeroed before saving.
        device.setStatus(newDeviceStatus);
        if (newDeviceStatus == DeviceStatus.FAILED) {
            device.setRegistrationFailureReason(consumerDevice.getRegistrationFailureReason());
            handleRegistrationError(consumerDevice.getRegistrationFailureReason());
        }
        device.setRegistrationTime(0);

        // A ChargerDevice goes to ChargerDeviceStorage; any other device is cast to HolderDevice
        // and updated in HolderDeviceStore.
        if (device instanceof ChargerDevice) {
            ChargerDeviceStorage.getInstance().setRegistration((ChargerDevice) device);
        } else {
            HolderDeviceStore.getInstance().updateStatus((HolderDevice) device);
            HolderDeviceStore.getInstance().updateRegistrationFailureReason((HolderDevice) device);
        }

        if (newDeviceStatus == DeviceStatus.FAILED) {
            // The posted previous status is always REGISTERING, whatever the local status was
            // before.
            postStatusUpdate(DeviceStatus.REGISTERING, device);
        }
    }

    private static void markPending(Device device, AtomicBoolean isStatusChanged) {
        // A local device that is absent from the server list triggers a product-list refetch but
        // no further poll.
        isStatusChanged.set(true);
    }

    private void checkDevices(List<ConsumerDevice> consumerDevices, AtomicBoolean isStatusChanged, AtomicBoolean isRetry, Device device) {
        final String deviceSerialNumber = device.getSerialNumber();
        final String deviceCodeIdentify = device.getCodeIdentify();
        // Captured before processing, because processDeviceStatus may change the device's status.
        // Only the first matching server entry is used.
        final DeviceStatus deviceStatus = device.getStatus();

        Stream.of(consumerDevices)
                .filter(consumerDevice -> matchesDevice(deviceSerialNumber, deviceCodeIdentify, consumerDevice))
                .findFirst()
                .ifPresentOrElse(consumerDevice -> processDeviceStatus(deviceStatus, device, isStatusChanged, isRetry, consumerDevice),
                        () -> markPending(device, isStatusChanged));
    }

    private void handleDeviceListResponse(String content) {
        // With the token gone, inProgress is cleared and nothing is rescheduled.
        if (!UserSettings.getInstance().isCurrentTokenActive()) {
            inProgress.set(false);
            return;
        }

        Type deviceListType = new TypeToken<ArrayList<ConsumerDevice>>() {
        }.getType();

        Gson gson = new Gson();
        List<ConsumerDevice> consumerDevices = GsonInstrumentation.fromJson(gson, content, deviceListType);
        List<Device> localDevices = AppPreferences.getInstance().getRegisteringDevices();
        localDevices.addAll(AppPreferences.getInstance().getDevicesPendingUnregister());
        final AtomicBoolean isRetry = new AtomicBoolean(false);
        // AtomicBoolean holders let the lambdas set the flags, since lambdas can capture only
        // effectively final variables.
        final AtomicBoolean isStatusChanged = new AtomicBoolean(false);
        Stream.of(localDevices).forEach(device -> checkDevices(consumerDevices, isStatusChanged, isRetry, device));
        if (isStatusChanged.get()) {
            // One ConsumerProductsRequest covers however many devices set the flag.
            new ConsumerProductsRequest(new ConsumerProductsCallback()).execute();
        }
        // Only a device still REGISTERING or UNREGISTERING on the server keeps the polling going;
        // otherwise the loop ends until start is called. Example: one device now REGISTERED and
        // one still REGISTERING give a product refetch and a retry after the longer delay.
        if (isRetry.get()) {
            inProgress.set(false);
            increaseBackoff();
            scheduleRetry();
        } else
            inProgress.set(false);
    }

    private void resetBackoff() {
        backoffSeconds = MIN_BACKOFF_SECONDS;
    }

    private void scheduleRetry() {
        // Either check blocks scheduling. The delay is the current backoffSeconds, so after start
        // the first attempt runs after 1 second.
        if (!inProgress.get() && !stopped)
            scheduledTask = executor.schedule(retryTask, backoffSeconds, TimeUnit.SECONDS);
    }

    private void notifyRegistrationDenied() {
        AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(RegistrationEventType.DEVICE_REGISTRATION_DENIED));
    }

    public void start() {
        // stopped is cleared before scheduleRetry, which checks it. If a request is still marked
        // in progress, start schedules nothing.
        stopped = false;
        resetBackoff();
        scheduleRetry();
    }

    /**
     * Interrupts a pending attempt and clears inProgress so a later start can run; a request
     * still in flight schedules no retry afterwards.
     */
    public void stop() {
        stopped = true;
        resetBackoff();
        if (scheduledTask != null && !scheduledTask.isCancelled())
            scheduledTask.cancel(true);
        inProgress.set(false);
    }
}
