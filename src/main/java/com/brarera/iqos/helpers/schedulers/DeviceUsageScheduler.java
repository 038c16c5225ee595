/*
 * Refreshes device usage data on a single background thread and publishes an aggregated usage
 * statistic. A run of RefreshTask first polls every registered device that has a live connection,
 * but only on this scheduler's first run. It then sends a usage query for each active device,
 * synchronizing the device's UAM asset first when its credentials or display data are missing.
 * Each phase waits up to three minutes on a CountDownLatch sized to its device count. After the
 * usage wait, the stored usages are rolled into UsageHistoryRepository and the next run is
 * scheduled refreshIntervalSeconds later. Nothing runs until refreshNow is called, and after stop
 * no further run is scheduled.
 */
package com.brarera.iqos.helpers.schedulers;

import com.annimon.stream.Stream;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.legals_helper.LegalsHelper;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.DeviceUsageStatisticsCallback;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.UsageHistoryRepository;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.StatisticProducerKt;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.ReaderStateManager;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore;
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore;
import com.brarera.iqos.reader.storage.helpers.usage.DeviceUsageRepository;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.uam.requests.uam.AuthenticatedRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.UamCredentials;
import com.brarera.iqossdk.connection.uam.requests.uam.synchronize.SynchronizeAssetsRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.synchronize.SynchronizeRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.usage.UsageRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceUsageScheduler {
    private static final String TAG = "i";
    private static final int MAX_RETRY_ATTEMPTS = 3;
    private static final int MAX_BATCH_SIZE = 3;
    private static final int DEFAULT_REFRESH_INTERVAL_SECONDS = 60;
    /**
     * A single thread, so two runs never execute at the same time.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final RefreshTask refreshTask = new RefreshTask();
    private final AtomicBoolean stopped = new AtomicBoolean();
    /**
     * True only until the first run has done its connected-device poll; run clears it, so later
     * runs skip that step.
     */
    private final AtomicBoolean enabled = new AtomicBoolean(true);
    private final int refreshIntervalSeconds;
    /**
     * Read and written only inside synchronized methods of this object, which keeps scheduleNext,
     * stop and refreshNow from racing on it.
     */
    private ScheduledFuture<?> pendingTask;

    /**
     * Example: a configured Integer 30 gives 30-second intervals, while 0, -5, a Long or a String
     * falls back to 60 seconds.
     */
    public DeviceUsageScheduler() {
        final Object refreshIntervalConfig = ConfigManager.getInstance().getConfigValue("DEVICE_USAGE_REFRESH_INTERVAL");

        if (refreshIntervalConfig instanceof Integer && (Integer) refreshIntervalConfig > 0) {
            refreshIntervalSeconds = (Integer) refreshIntervalConfig;
        } else {
            refreshIntervalSeconds = DEFAULT_REFRESH_INTERVAL_SECONDS;
        }
    }

    /**
     * cancel(false) does not interrupt a run already executing, so when reportDeviceUsage
     * reschedules from inside the running task it does not cut itself off. Once stopped is set,
     * nothing more is scheduled.
     */
    private synchronized void scheduleNext(final int delaySeconds) {
        if (!stopped.get()) {
            if (pendingTask != null) {
                pendingTask.cancel(false);
            }
            pendingTask = executor.schedule(
                refreshTask,
                delaySeconds,
                TimeUnit.SECONDS
            );
        }
    }

    /**
     * cancel(true) interrupts a run in progress; its latch.await then throws, so that run neither
     * publishes nor reschedules.
     */
    public synchronized void stop() {
        stopped.set(true);

        if (pendingTask != null && !pendingTask.isCancelled()) {
            pendingTask.cancel(true);
            executor.shutdown();
        }
    }

    /**
     * Queues an immediate run in place of any run already scheduled.
     */
    public synchronized void refreshNow() {
        // The constructor schedules nothing, so the cycle starts only when this is called.
        scheduleNext(0);
    }

    class RefreshTask implements Runnable {
        private RefreshTask() {
        }

        /**
         * Clears hour, minute and second in the default time zone, the same way aggregateUsage
         * derives today's midnight.
         */
        private Date truncateToDate(final Date source) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(source);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            return calendar.getTime();
        }

        /**
         * The latch is counted down here at once when the device has no connection or no UAM API,
         * or when it is one of the four types and not connected. Otherwise the latch goes to
         * awaitBooleanResult, with a CountDownCallback that counts down on success or
         * cancellation.
         */
        private void refreshConnectedDevice(final CountDownLatch latch, final ChargerDevice device) {
            final Connection connection = DeviceConnectionHelper.getInstance().findConnection(device);

            if (connection != null) {
                // These four device types are synced only while connected, and for them
                // awaitBooleanResult gets false as its first argument.
                boolean isFirmwareLoading =
                        DeviceSupportRules.isP1V40Device(connection) || DeviceSupportRules.isP1V40MDevice(connection) ||
                                DeviceSupportRules.isP1V41MDevice(connection) || DeviceSupportRules.isP1V41PDevice(connection);

                if (connection.getUamApi() != null && (!isFirmwareLoading || connection.getConnectionState().isConnected())) {
                    connection.getUamApi().awaitBooleanResult(!isFirmwareLoading, latch, new CountDownCallback(this, latch));
                } else {
                    latch.countDown();
                }
            } else {
                latch.countDown();
            }
        }

        /**
         * A device whose credentials are missing or expired, or that lacks a display name or
         * display code, or whose code is "Device not found", goes through synchronizeDevice. That
         * path reaches aggregateUsage only after a match.
         */
        private void refreshDevice(final CountDownLatch latch, final Device device) {
            final UamCredentials credentials = UserSettings.getInstance().getUamDevice(device.getCodeIdentify());

            if (credentials == null || credentials.isTokenExpired() || UserSettings.getInstance().getDeviceDisplayName(device) == null || device.getDisplayCode() == null || "Device not found".equals(device.getDisplayCode())) {
                synchronizeDevice(device, latch);
            } else {
                aggregateUsage(device, latch);
            }
        }

        private void refreshConnectedDevices() {
            // The latch is sized from one getRegisteredDevices call, while the loop below makes a
            // second call. Both must return the same devices for the latch to reach zero exactly
            // when every device has answered.
            final int deviceCount = (int) AppPreferences.getInstance().getRegisteredDevices().count();

            // With no registered devices, tracking is not started and no latch is created.
            if (deviceCount > 0) {
                ReaderStateManager.getInstance().startTracking();

                final CountDownLatch latch = new CountDownLatch(deviceCount);

                AppPreferences.getInstance().getRegisteredDevices().forEach(device -> refreshConnectedDevice(latch, device));

                try {
                    // Returns after three minutes even if some devices never answered, and the
                    // result is not checked. Tracking stops whether or not the wait is interrupted.
                    latch.await(3, TimeUnit.MINUTES);
                    ReaderStateManager.getInstance().stopTracking();
                } catch (InterruptedException ignore) {
                    ReaderStateManager.getInstance().stopTracking();
                    Thread.currentThread().interrupt();
                }
            }
        }

        private void reportDeviceUsage() {
            // While terms still need to be shown, or usage history display is off, or promotions
            // are on and the age verification state is not "yes" in any letter case, the whole
            // report is skipped. That includes rescheduling, so no further run follows from this
            // task.
            if (UserSettings.getInstance().shouldShowTerms() || !UserSettings.getInstance().isUsageHistoryDisplayEnabled() || (ConfigManager.getInstance().isPromoEnabled() && !"yes".equalsIgnoreCase(UserSettings.getInstance().getAgeVerificationState())))
                return;

            // With no active devices the latch starts at zero and await returns at once, so the
            // statistic is rebuilt from the usages already stored.
            final int deviceCount = (int) Stream.of(AppPreferences.getInstance().getActiveDevices()).count();
            final CountDownLatch latch = new CountDownLatch(deviceCount);

            // Each device either goes straight to aggregateUsage or through synchronizeDevice;
            // both paths pass the latch on.
            Stream.of(AppPreferences.getInstance().getActiveDevices()).forEach(device -> refreshDevice(latch, device));

            try {
                // The statistic is built from whatever DeviceUsageRepository holds when the wait
                // ends, whether or not every request answered.
                latch.await(3, TimeUnit.MINUTES);
                UsageHistoryRepository.getInstance().setUsage(
                    StatisticProducerKt.buildUserStatistic(DeviceUsageRepository.getInstance().getAllUsages())
                );
                // Rescheduling only follows a completed wait. If the wait is interrupted, for
                // example by stop's cancel(true), the catch below ends the run without publishing
                // a statistic or scheduling a next run.
                scheduleNext(refreshIntervalSeconds);
            } catch (InterruptedException ignore) {
            }
        }

        private void synchronizeDevice(final Device device, final
        CountDownLatch latch) {
            // SynchronizeRequest gets the serial number and the latch; the callbacks below decide
            // how this device releases the latch.
            new SynchronizeAssetsRequest(device.getCodeIdentify(), new SynchronizeRequest(device.getSerialNumber(), latch) {
                @Override
                protected void onFound(final String assetId) {
                }

                @Override
                protected void onMatched(final String assetId, final String deviceDisplayCode) {
                    // Stores the matched asset id and display code in the store for the device's
                    // type; any other type updates only the Device object below.
                    switch (device.getType()) {
                        case PENDING:
                            PendingChargerStore.getInstance().setUamAssetId(device.getSerialNumber(), assetId);
                            PendingChargerStore.getInstance().setUamConnectionDeviceStatus(device.getSerialNumber(), deviceDisplayCode);
                            break;
                        case CHARGER:
                            ChargerDeviceStorage.getInstance().setUamAssetId(device.getSerialNumber(), assetId);
                            ChargerDeviceStorage.getInstance().setUamConnectionDeviceStatus(device.getSerialNumber(), deviceDisplayCode);
                            break;
                        case HOLDER:
                            HolderDeviceStore.getInstance().updateUamAssetId(device.getSerialNumber(), assetId);
                            HolderDeviceStore.getInstance().setPendingUamStatus(device.getSerialNumber(), deviceDisplayCode);
                            break;
                    }

                    device.setUamAssetId(assetId);
                    device.setDisplayCode(deviceDisplayCode);

                    // With the "Device not found" code, no usage request is sent and the device is
                    // released from the latch here. refreshDevice will send it through
                    // synchronization again on the next run.
                    if (!"Device not found".equals(deviceDisplayCode)) {
                        aggregateUsage(device, latch);
                    } else {
                        latch.countDown();
                    }
                }

                @Override
                protected void onFailure(final Exception ignore) {
                    // A failed synchronization still counts the latch down, so the wait is not
                    // held until its timeout.
                    latch.countDown();
                }
            }).execute();
        }

        /**
         * Synchronized on the RefreshTask instance, so calls build and start their requests one
         * after another. Sends one UsageRequest covering at most the last three months, passing
         * the latch and serial number to DeviceUsageStatisticsCallback.
         */
        private synchronized void aggregateUsage(final Device device, final
        CountDownLatch latch) {
            // New formatter instances on each call, so none is shared between threads.
            // universalDateTimeFormat prints full UTC timestamps; dateFormat and timeFormat print
            // only the date part and only the time part, so the two can be joined from different
            // instants.
            final SimpleDateFormat universalDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            universalDateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'", Locale.US);
            final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss'Z'", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            final Object aggregateTimeDeltaConfig = ConfigManager.getInstance().getConfigValue("AGGREGATE_EXPERIENCE_MAXIMUM_TIME_DELTA_IN_S");
            // Only a Double is accepted. A configured 90.0 gives 90 seconds and 90.9 truncates to
            // 90, while an Integer 90 or a missing value falls back to 120.
            final long aggregateTimeDeltaSeconds = aggregateTimeDeltaConfig instanceof Double ?
                ((Double) aggregateTimeDeltaConfig).longValue() : 2 * 60; // two minutes by default
            // today is local midnight of the current day; subtracting three calendar months from
            // it gives the start of the query window.
            final Calendar calendar = Calendar.getInstance();
            final Date now = new Date(System.currentTimeMillis());
            calendar.setTime(now);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            final Date today = calendar.getTime();
            calendar.add(Calendar.MONTH, -3);
            final Date threeMonthAgo = calendar.getTime();
            // fromDate joins the UTC date of local midnight three months back with the UTC time of
            // today's local midnight. With the default zone at UTC this is that earlier midnight
            // at 00:00:00Z. In a zone two hours ahead of UTC with no daylight saving, the date
            // becomes the previous day and the time 22:00:00Z.
            String fromDate = dateFormat.format(threeMonthAgo) + timeFormat.format(today);
            String toDate;
            final String acceptedTermsVersion = UserSettings.getInstance().getTermsAcceptVersion();

            // When usage display is disabled or no terms version has been accepted, toDate equals
            // fromDate, so the requested range has zero length.
            if (ConfigManager.getInstance().isUsageDisplayDisabled() || acceptedTermsVersion == null) {
                toDate = fromDate;
            } else {
                final Date activationDate = LegalsHelper.getLatestDate(acceptedTermsVersion, "EnableUsageHistoryDisplay");

                // An activation date older than the three-month window, or no activation date at
                // all, also gives the zero-length range at the window's start.
                if (activationDate == null || activationDate.before(threeMonthAgo)) {
                    toDate = fromDate;
                } else {
                    // Otherwise the range starts at the exact activation instant. toDate joins the
                    // UTC date of the activation day's local midnight with the UTC time of today's
                    // local midnight.
                    fromDate = universalDateTimeFormat.format(activationDate);
                    toDate = dateFormat.format(truncateToDate(activationDate)) + timeFormat.format(today);
                }
            }

            // The sixth argument is the current time in UTC, and the last is true for P1V40 and
            // P1V41 platforms.
            final AuthenticatedRequest usageRequest = new UsageRequest(device.getCodeIdentify(), UserSettings.getInstance().getDeviceDisplayName(device), new DeviceUsageStatisticsCallback(latch, device.getSerialNumber()), fromDate, toDate, universalDateTimeFormat.format(new Date(System.currentTimeMillis())), aggregateTimeDeltaSeconds, device.getDevicePlatform().isP1V40Platform() || device.getDevicePlatform().isP1V41Platform()
            );

            usageRequest.execute();
        }

        @Override
        public void run() {
            // Only the first run of this scheduler polls connected devices; every later run goes
            // straight to the usage report.
            if (enabled.get()) {
                refreshConnectedDevices();
            }

            enabled.set(false);
            // An interrupt during the connected-device wait, such as from stop, is kept on the
            // thread by refreshConnectedDevices. The report is then skipped, so no further run is
            // scheduled.
            if (!Thread.currentThread().isInterrupted()) {
                reportDeviceUsage();
            }
        }
    }
}
