/*
 * Application subclass that runs process-wide startup in onCreate, then follows the process
 * lifecycle through the ProcessLifecycleOwner observer it registers there. onStart and onStop flip
 * appResumed and set the USB connection preference. runWhenResumed either runs work on the main
 * thread at once or parks it in pendingRunnables, and onResume drains that queue. The static
 * instance is assigned first in onCreate, and the static accessors and many startup steps read it
 * through getInstance(). Static helpers such as isLargeScreen and isRtl therefore need onCreate to
 * have run.
 */
package com.brarera.iqos.main.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDexApplication;

import com.annimon.stream.Stream;
import com.brarera.iqos.R;
import com.google.android.gms.security.ProviderInstaller;
import com.brarera.iqos.helpers.Logger.FileLogger;
import com.brarera.iqos.helpers.Logger.MessageLogger;
import com.brarera.iqos.helpers.TimeUtils;
import com.brarera.iqos.helpers.broadcastreceivers.ForegroundNotificationClickReceiver;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ConfigurationState;
import com.brarera.iqos.helpers.pelmelin.JalneNorManager;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.fota.FotaUpdater;
import com.brarera.iqos.helpers.managershelper.ActivityTracker;
import com.brarera.iqos.helpers.mediamanager.MediaCache;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.network.NetworkConnectivityLiveData;
import com.brarera.iqos.helpers.schedulers.DeviceRefreshScheduler;
import com.brarera.iqos.helpers.schedulers.RealmCompactScheduler;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.RequestInterceptor;
import com.brarera.iqos.helpers.webservices.uam.autorization.UamAuthorizationManager;
import com.brarera.iqos.helpers.webservices.uam.connect.ConnectionInfoProvider;
import com.brarera.iqos.main.RxBus.EventSubject;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.RealmHelper;
import com.brarera.iqos.reader.storage.helpers.pelmelin.JalneNorErrorsDao;
import com.brarera.iqos.reader.storage.helpers.notification.RealmNotificationStore;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqossdk.connection.ConnectionRegistry;
import com.brarera.iqossdk.connection.manager.ConnectionManager;
import com.brarera.iqossdk.mqtt.MqttManager;
import com.brarera.util.network.NetworkMonitor;
import locale.LocaleManager;
import receivers.LogoutReceiver;
import startup.AppInitializer;
import time.TimeProvider;
import app.transport.bus.BusRouter;

import java.io.File;
import java.util.ArrayDeque;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton that drives startup and tracks whether the app is resumed: onStop clears
 * appResumed, onStart sets it, and onResume runs the queued work.
 */
public class IQOSApplication extends MultiDexApplication implements DefaultLifecycleObserver {
    private static final String TAG = IQOSApplication.class.getSimpleName();
    /**
     * Starts true, so runWhenResumed runs work at once until onStop first clears it.
     */
    private final AtomicBoolean appResumed = new AtomicBoolean(true);
    private final JalneNorManager jalneNorHelper = new JalneNorManager();
    /**
     * Work queued by deferUntilResumed while not resumed; drained in onResume. ArrayDeque is not
     * synchronized and rejects null elements.
     */
    private final ArrayDeque<Runnable> pendingRunnables = new ArrayDeque<>();
    /**
     * Starts false and changes only through setSdkReady; isSdkReady reads it.
     */
    private final AtomicBoolean sdkReady = new AtomicBoolean();
    private BroadcastReceiver foregroundNotificationReceiver;
    private BroadcastReceiver notAuthorisedReceiver;
    private EventSubject rxBus;
    private static IQOSApplication instance;
    /**
     * Plain static flag written by setInitialized and read by isInitialized; nothing in this class
     * sets it.
     */
    private static boolean sInitialized;

    // Deletes cached media files older than 40 days on a background thread.
    private void deleteOldMediaFiles() {
        new Thread() {
            private static boolean isOlderThan(final long n, final File file) {
                return file.lastModified() < n;
            }

            @Override
            public void run() {
                final File[] listFiles = MediaCache.getCacheDir(IQOSApplication.this).listFiles();
                if (listFiles != null) {
                    // Cutoff is now minus 960 hours; a file whose lastModified equals the cutoff
                    // exactly is kept, because isOlderThan uses a strict less-than.
                    final long n = System.currentTimeMillis() - 3600000L * 960L;
                    Stream.of(listFiles).filter(file -> isOlderThan(n, file))
                            .forEach(File::delete);
                }
            }
        }.start();
    }

    public static IQOSApplication getInstance() {
        return IQOSApplication.instance;
    }

    public static boolean isInitialized() {
        return IQOSApplication.sInitialized;
    }

    /**
     * Reads a boolean resource, so the answer follows the resource qualifiers of the current
     * configuration; needs instance set by onCreate.
     */
    public static boolean isLargeScreen() {
        return getInstance().getResources().getBoolean(R.bool.is_large_screen);
    }

    public static boolean isRtl() {
        return getInstance().getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Installed as the ConfigManager listener in onCreate; when called, it only asks
     * DeviceRefreshScheduler to schedule its next run.
     */
    private static void stopSchedulers() {
        DeviceRefreshScheduler.getInstance().scheduleNext();
    }

    private void runDeferred(final Runnable runnable) {
        runOnUiThread(runnable);
    }

    /**
     * On the main thread the runnable runs synchronously before this returns; from any other
     * thread it is posted to a new main-looper Handler and runs later.
     */
    public void runOnUiThread(final Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }
    }

    public static void setInitialized(boolean b) {
        IQOSApplication.sInitialized = b;
    }

    @Override
    public void onResume(@NonNull final LifecycleOwner owner) {
        // Polls one item at a time under the lock and runs it outside the lock, so work that
        // itself calls deferUntilResumed does not block and is picked up in the same loop;
        // appResumed is set in onStart, not here.
        while (true) {
            final Runnable next;
            synchronized (this.pendingRunnables) {
                next = this.pendingRunnables.poll();
            }
            if (next == null) {
                break;
            }
            next.run();
        }
    }

    @Override
    public void onStop(@NonNull final LifecycleOwner owner) {
        // compareAndSet only changes the flag when it is true, so a repeated onStop leaves it
        // false.
        this.appResumed.compareAndSet(true, false);
        // USB connection is turned off whenever the whole process goes to the background; onStart
        // turns it back on only for an active token.
        com.brarera.util.AppPreferences.getInstance().setUsbConnectionEnabled(getInstance(), false);
        AppPreferences.getInstance().resetUpdateFlags();
    }

    public EventSubject getRxBus() {
        return this.rxBus;
    }

    public JalneNorManager getJalneNorHelper() {
        return this.jalneNorHelper;
    }

    public boolean isAppResumed() {
        return this.appResumed.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: the steps below, such as ConnectionManager.init(getInstance(), ...) and
        // getJalneNorHelper(), read the static instance.
        IQOSApplication.instance = this;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Security provider install is asynchronous and both listener callbacks are empty, so
        // success or failure does not affect startup.
        ProviderInstaller.installIfNeededAsync(this,
                new ProviderInstaller.ProviderInstallListener() {
                    @Override
                    public void onProviderInstallFailed(final int n, final Intent intent) {
                    }

                    @Override
                    public void onProviderInstalled() {
                    }
                });
        this.rxBus = new EventSubject();
        this.deleteOldMediaFiles();
        ActivityTracker.register(this);
        NotificationHelper.init(this);
        FileLogger.init(this);
        RealmHelper.init(this);
        RealmCompactScheduler.schedule();
        Analytics.INSTANCE.init(this);
        // Language is initialized only when configuration is already loaded at launch.
        if (ConfigManager.getInstance().isLoaded()) {
            LocaleManager.getInstance().initLanguage();
        }
        AppInitializer.getInstance().initialize();
        ConfigurationState.getInstance().clearRemoved();
        ConnectionManager.init(getInstance(), ConfigManager.getInstance().getConnectionConfig());
        DeviceConnectionHelper.getInstance().registerBluetoothReceiver();
        // Listener is set before initialize so it is in place when configuration loading starts.
        ConfigManager.getInstance().setListener(IQOSApplication::stopSchedulers);
        ConfigManager.getInstance().initialize(this);
        // Notification-click receiver is registered as exported and only on API 26 and above;
        // onTerminate unregisters under the same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(this.foregroundNotificationReceiver = new ForegroundNotificationClickReceiver(), new IntentFilter("com.brarera.broadcast.FOREGROUND_NOTIFICATION_CLICK"), Context.RECEIVER_EXPORTED);
        }
        IntentFilter intentFilter = new IntentFilter("ACTION_NOT_AUTHORISED");
        this.notAuthorisedReceiver = new LogoutReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(this.notAuthorisedReceiver, intentFilter);
        ActivityTracker.initialize();
        FotaUpdater.getInstance().cancel();
        // Client id is the device name, an underscore and a fresh random UUID, so each process
        // start uses a new id, e.g. "name_<uuid>".
        MqttManager.getInstance().setConfig(MqttManager.MqttConfig.builder().clientIdPrefix(ConfigManager.getInstance().getCurrentDeviceName() + "_" + UUID.randomUUID().toString()).applicationName(ConfigManager.getInstance().getCurrentDeviceName()).keepAlive(true).serviceConfig(new RequestInterceptor()).appendUserAgent(ConfigManager.getInstance().getCurrentDeviceName(), "IQOS Connect 5.76.1 STORE").autoReconnect(true).build());
        MqttManager.getInstance().setProvider(new ConnectionInfoProvider());
        MqttManager.getInstance().setCodec(ContentDownloader.getInstance());
        MqttManager.getInstance().initialize();
        JalneNorErrorsDao.INSTANCE.deleteExpired();
        RealmNotificationStore.getInstance().deleteUpdateAvailable();
        RealmNotificationStore.getInstance().deleteJalneNor();
        AppPreferences.getInstance().init();
        AppPreferences appPreferences = AppPreferences.getInstance();
        // First-use time is written once; later launches see a non-null value and keep it.
        if (appPreferences.getApplicationFirstUseTime() == null) {
            appPreferences.setApplicationFirstUseTime();
        }
        getInstance().getJalneNorHelper().start();
        // First login time is recorded only when a token is active and the stored value is still
        // 0, so an earlier login time is never overwritten.
        if (UserSettings.getInstance().isCurrentTokenActive() && AppPreferences.getInstance().getUserFirstLoginTime() == 0L) {
            AppPreferences.getInstance().setUserFirstLoginTime(System.currentTimeMillis());
        }
        ConnectionRegistry.setAuthorizationProvider(UamAuthorizationManager.getInstance());
        TimeProvider.setSource(TimeUtils::getCurrentTimeMillis);
        BusRouter.setTransport(MessageLogger.WorkManagerLogger.INSTANCE);
        ConnectionStateManager.getInstance().setNetworkStateSink(NetworkMonitor.getInstance());
        // LiveData only delivers to setOnline while the process lifecycle is at least started, so
        // network changes in the background reach the manager once the app returns.
        new NetworkConnectivityLiveData(this).observe(ProcessLifecycleOwner.get(), ConnectionStateManager.getInstance()::setOnline);
        // Both screen-open flags are reset on every process start, so a value left by a killed
        // process does not survive.
        AppPreferences.getInstance().setDiagnosticScreenOpen(false);
        AppPreferences.getInstance().setLoginBeforeConnectScreenOpened(false);
    }

    @Override
    public void onTerminate() {
        try {
            // Any exception from unregistering is swallowed so the remaining teardown still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.unregisterReceiver(this.foregroundNotificationReceiver);
            }
        } catch (Exception ex) {
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.notAuthorisedReceiver);
        ActivityTracker.unregister(this);
        super.onTerminate();
    }

    public boolean isSdkReady() {
        return this.sdkReady.get();
    }

    @Override
    public void onStart(@NonNull final LifecycleOwner owner) {
        // Sets the flag only when it was false; queued work still waits for onResume to drain it.
        this.appResumed.compareAndSet(false, true);
        // USB connection is enabled only when the current token is active.
        com.brarera.util.AppPreferences.getInstance().setUsbConnectionEnabled(getInstance(), UserSettings.getInstance().isCurrentTokenActive());
    }

    /**
     * When resumed, runs now on the main thread. Otherwise it queues the work, which reaches the
     * main thread when onResume drains the queue.
     */
    public void runWhenResumed(final Runnable runnable) {
        if (getInstance().isAppResumed()) {
            this.runOnUiThread(runnable);
        } else {
            // The work is wrapped in runDeferred, so even if the drain ran off the main thread it
            // would be posted to the main looper.
            getInstance().deferUntilResumed(() -> this.runDeferred(runnable));
        }
    }

    public void setSdkReady(final boolean b) {
        this.sdkReady.set(b);
    }

    /**
     * Queues without checking appResumed, so work added while resumed waits for the next onResume.
     */
    public void deferUntilResumed(final Runnable runnable) {
        synchronized (this.pendingRunnables) {
            this.pendingRunnables.add(runnable);
        }
    }
}
