/*
 * Raises holder notifications for one charger, driven by delayed timeout tasks and by device
 * replies. The constructor starts a private looper thread. The two schedule methods post a
 * charging task or an ejected task to that thread, and a task notifies only if
 * ChargerDeviceStorage still finds the device by serial number. start creates a single-thread
 * executor and, when the connection exposes a UamApi, requests the serial number. The charge-info
 * callback shuts the executor down according to the reply code and the state last given to
 * setChargeState. release shuts the executor and quits the thread.
 */
package com.brarera.iqos.service;

import app.device.callback.DeviceCallbacks;
import app.device.callback.IqosCommandFailBridge;
import app.device.callback.UamApi;

import android.os.Handler;
import android.os.HandlerThread;

import com.annimon.stream.Optional;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.ChargeInfoDto;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class HolderStateHelper {

    public static final String ACTION_HOLDER_CHARGING_TIMEOUT = "ACTION_HOLDER_CHARGING_TIMEOUT";
    public static final String ACTION_HOLDER_CHARGED = "ACTION_HOLDER_CHARGED";
    public static final String ACTION_HOLDER_EJECTED_TIMEOUT = "ACTION_HOLDER_EJECTED_TIMEOUT";
    public static final String EXTRA_CHARGER_DEVICE = "EXTRA_CHARGER_DEVICE";
    public static final String EXTRA_INITIAL_ACTION = "EXTRA_INITIAL_ACTION";
    private static final String TAG = "b";
    private final ChargerDevice device;
    private final Handler handler;
    /**
     * Each field holds the task last posted, so a reschedule or cancel removes exactly that
     * Runnable from the handler. Both stay null until the first schedule.
     */
    private EjectedTimeoutTask ejectedTimeoutTask;
    private ChargingTimeoutTask chargingTimeoutTask;
    /**
     * Set only by the serial-number reply when the holder maps to HOLDER_3_0_SOYUZ. Cleared only
     * by setChargeState(UNPLUGGED).
     */
    private boolean soyuzDetected;
    /**
     * Null until start runs. release and shutdownExecutor check for null, but the charge-info
     * callback assumes start has already run.
     */
    private ScheduledExecutorService executor;
    /**
     * Latest state from setChargeState. The charge-info callback shuts the executor down whenever
     * this is anything other than CHARGING.
     */
    private DeviceCharInfo.HolderState chargeState = DeviceCharInfo.HolderState.UNPLUGGED;

    public HolderStateHelper(ChargerDevice device) {
        this.device = device;
        // Every instance starts its own looper thread. release() clears that thread's queued
        // callbacks and messages and quits the thread.
        HandlerThread thread = new HandlerThread("holderStateNotificationHelper Thread");
        // The HandlerThread made on the line above is never alive yet, so it is always started.
        // getLooper then blocks until the thread has prepared its looper.
        if (!thread.isAlive())
            thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * The device argument is not used. Only the tracked charging task is removed, so a run already
     * in progress is not stopped.
     */
    public void cancelChargingTimeout(ChargerDevice device) {
        handler.removeCallbacks(chargingTimeoutTask);
    }

    public void cancelEjectedTimeout(ChargerDevice device) {
        handler.removeCallbacks(ejectedTimeoutTask);
    }

    /**
     * Passing null clears every queued timeout task on this handler. Quitting the looper then ends
     * the thread, and later posts to this handler are dropped.
     */
    public void release() {

        if (executor != null) {
            executor.shutdown();
        }

        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    /**
     * Stops only the executor; pending timeout tasks and the looper thread keep running.
     */
    public void shutdownExecutor() {
        if (executor != null) {
            executor.shutdown();
        }
    }

    private DeviceCallbacks.ChargeInfoCallback createStateCallback() {
        return new DeviceCallbacks.ChargeInfoCallback() {
            @Override
            public void onError(IqosCommandFailException e) {
                IqosCommandFailBridge.notifyFailure(this, e);
            }

            @Override
            public void onCancelled() {
                if (chargeState != DeviceCharInfo.HolderState.CHARGING) {
                    executor.shutdown();
                }
            }

            @Override
            public void onSuccess(ChargeInfoDto payload) {
                // Code 1 shows the charged notification once: a reply that arrives after the
                // executor is already shut down skips it. Codes above 1 only shut down. Codes 0 or
                // below leave the executor untouched at this step.
                short code = payload.getStateCode();

                if (code == 1 && !executor.isShutdown()) {
                    NotificationHelper.getInstance().showHolderChargedNotification(device);
                    executor.shutdown();
                } else if (code > 1) {
                    executor.shutdown();
                }

                // This applies whatever the code was. For example, code 0 with state UNPLUGGED
                // still shuts down. Calling shutdown on an executor that is already shut down has
                // no effect.
                if (chargeState != DeviceCharInfo.HolderState.CHARGING) {
                    executor.shutdown();
                }
            }
        };
    }

    private DeviceCallbacks.SerialNumberCallback createSerialCallback(Connection connection) {
        return new DeviceCallbacks.SerialNumberCallback() {
            @Override
            public void onError(IqosCommandFailException e) {
                IqosCommandFailBridge.notifyFailure(this, e);
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onSuccess(SerialNumber payload) {
                // A temporary HolderDevice is built only to read the platform for this serial
                // number; it is not stored.
                HolderDevice tempHolderDevice = new HolderDevice();
                tempHolderDevice.setSerialNumber(payload.toString());
                if (tempHolderDevice.getDevicePlatform() == Device.DevicePlatform.HOLDER_3_0_SOYUZ) {
                    soyuzDetected = true;
                }
            }
        };
    }

    /**
     * Empty when the connection is null or its UamApi is null; start then sends no request.
     */
    private Optional<UamApi> toWrapperStream(Connection connection) {
        return Optional.ofNullable(connection)
                .map(Connection::getUamApi);
    }

    private void registerCallback(Connection connection, UamApi uamApi) {
        uamApi.requestSerialNumber(createSerialCallback(connection));
    }

    public void handleHolderState(ChargerDevice device) {
        switch (device.getDevicePlatform()) {
            // No charged notification is shown for these platforms
            case SOYUZ:
            case P1V40:
            case P1V40M:
            case P1V41M:
            case P1V41P:
                break;
            // Every other platform gets the charged-one notification at once, with no timer
            // involved.
            default:
                NotificationHelper.getInstance().showHolderChargedOneNotification(device);
                break;
        }
    }

    public void scheduleChargingTimeout(ChargerDevice device) {
        long timeout = ConfigManager.getInstance().getBleService().getChargingTimeoutMs();

        // A zero or negative timeout schedules nothing and leaves any earlier task queued. For
        // example, a task posted earlier with 30000 ms still fires.
        if (timeout > 0) {
            // Removing the old task before posting the new one keeps at most one charging task
            // queued.
            if (chargingTimeoutTask != null)
                handler.removeCallbacks(chargingTimeoutTask);
            chargingTimeoutTask = new ChargingTimeoutTask(device);
            handler.postDelayed(chargingTimeoutTask, timeout);
        }
    }

    public void scheduleEjectedTimeout(ChargerDevice device) {
        long timeout = ConfigManager.getInstance().getBleService().getEjectedTimeoutMs();

        if (timeout > 0) {
            if (ejectedTimeoutTask != null)
                handler.removeCallbacks(ejectedTimeoutTask);
            ejectedTimeoutTask = new EjectedTimeoutTask(device);
            handler.postDelayed(ejectedTimeoutTask, timeout);
        }
    }

    public void setChargeState(DeviceCharInfo.HolderState chargeState) {
        this.chargeState = chargeState;

        // Unplugging resets Soyuz detection, so the next serial-number reply decides it afresh.
        if (chargeState == DeviceCharInfo.HolderState.UNPLUGGED)
            soyuzDetected = false;
    }

    public void start(Connection connection) {

        // A new executor is made on each call; later shutdown calls act only on the one made last.
        executor = Executors.newSingleThreadScheduledExecutor();

        toWrapperStream(connection)
                .ifPresent((uamApi) -> registerCallback(connection, uamApi));
    }

    private class EjectedTimeoutTask implements Runnable {

        private final ChargerDevice device;

        EjectedTimeoutTask(ChargerDevice device) {
            this.device = device;
        }

        @Override
        public void run() {
            // Notifies only if storage still finds the device by serial number.
            // cancelEjectedTimeout then removes any queued run of the tracked ejected task.
            if (ChargerDeviceStorage.getInstance().getDeviceBySerial(device.getSerialNumber()) != null) {
                NotificationHelper.getInstance().showHolderEjectedTimeoutNotification(device);
            }
            cancelEjectedTimeout(device);
        }
    }

    private class ChargingTimeoutTask implements Runnable {

        private final ChargerDevice device;

        ChargingTimeoutTask(ChargerDevice device) {
            this.device = device;
        }

        @Override
        public void run() {
            // Same presence check as EjectedTimeoutTask, but this shows the not-charging
            // notification and cancels the tracked charging task.
            if (ChargerDeviceStorage.getInstance().getDeviceBySerial(device.getSerialNumber()) != null) {
                NotificationHelper.getInstance().showHolderNotChargingNotification(device);
            }
            cancelChargingTimeout(device);
        }
    }

}
