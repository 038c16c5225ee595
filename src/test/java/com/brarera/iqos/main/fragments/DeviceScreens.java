package com.brarera.iqos.main.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brarera.iqos.data.response.AuthToken;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.legals_helper.LegalsHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.schedulers.RegistrationScheduler;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerTermsDeclinationRequest;
import com.brarera.iqos.helpers.webservices.consumer.TermsGroupedRequest;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.application.TestIQOSApplication;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore;
import com.brarera.iqos.reader.storage.helpers.UserStorage;
import com.brarera.iqos.reader.storage.objects.device.ChargerDeviceRealm;
import com.brarera.iqos.reader.storage.objects.user.UserObject;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ble.service.BLEService;
import com.brarera.iqossdk.connection.manager.ConnectionManager;
import com.obdefen.support.taskmanager.TaskManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import iqosjni.StandInDevice;
import standin.backend.Backend;
import standin.backend.BackendServer;

/** Test setup shared by the device screens: a signed-in user, a paired device, a screen opened in GlobalActivity. */
public final class DeviceScreens {

    /** A P4 charger serial (platform 0x2F, product 0x52). */
    public static final String SERIAL = "0x002F0052000100001234";

    /** The health warning the market gives its country, shown under every screen that has a warning view. */
    public static final String HEALTH_WARNING = "Smoking seriously harms you and others around you.";

    private static BackendServer backend;

    private DeviceScreens() {
    }

    /**
     * Online and signed in through the back-end stand-in, with the token, consumer id and verified
     * age (the market asks for a verification) a sign-in leaves behind; the user accepted the
     * market's terms of use on an earlier start.
     */
    public static void signIn() throws Exception {
        backend = Backend.fresh();
        Backend.signIn("a@b.c");
        UserObject user = new UserObject();
        user.setExternalConsumerId("consumer-1");
        UserStorage.getInstance().saveObject(user);
        UserSettings.getInstance().setAgeVerificationState("yes");
        post("consumer/ConsumerTermAndConditions", "[{\"Code\":\"TERMS_OF_USE\",\"VersionNumber\":1}]").close();
    }

    /** Leaves no user, device, connectivity or stand-in record behind for the next test of the process. */
    public static void signOut() {
        // The app's background tasks end first, while the user is signed in (and again after the
        // sign-out's own): run on into the next test, a request finding no token has the app
        // fetch an anonymous one, which replaces that test's signed-in token.
        awaitAppTasks();
        UserSettings.getInstance().setTermsShown(true);
        UserSettings.getInstance().setFirstLaunch(true);
        UserSettings.getInstance().setCurrentToken(null);
        UserStorage.getInstance().deleteUser();
        ChargerDeviceStorage.getInstance().clearAll();
        PendingChargerStore.getInstance().deleteAll();
        ConnectionStateManager.getInstance().setOnline(false);
        if (ConnectionManager.isInitialized()) {
            // The app ends: its device sessions and BLE service close; the next start makes new ones.
            for (Connection connection : ConnectionManager.getInstance().getConnections()) {
                connection.closeSession();
            }
            BLEService service = ((TestIQOSApplication) RuntimeEnvironment.getApplication()).getBleService();
            if (service.isRunning()) {
                service.onDestroy();
            }
            ReflectionHelpers.setStaticField(ConnectionManager.class, "instance", null);
        }
        // Its registration polling ends with it: a poll answered after the sign-out would hold the
        // scheduler's in-flight flag into the next test, where no poll could start.
        RegistrationScheduler.getInstance().stop();
        ReflectionHelpers.setStaticField(RegistrationScheduler.class, "instance", null);
        if (backend != null) {
            backend.reset();
        }
        // Its popups end with it (their manager is static), those its ending showed too.
        PopupManager.clearAll();
        awaitAppTasks();
    }

    /** Waits (at most 10 s) until the app's shared task pool has run and queued nothing for 100 ms. */
    private static void awaitAppTasks() {
        ThreadPoolExecutor pool = ReflectionHelpers.getField(TaskManager.getExecutor(), "executor");
        for (int quiet = 0, i = 0; quiet < 5 && i < 500; i++) {
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The market's utility package (settings and texts) downloaded from the stand-in and loaded, as the splash does. */
    public static void loadMarket() throws IOException {
        AppPreferences.getInstance().setLanguage("en");
        ContentDownloader.getInstance().downloadConfigIfModified(BackendServer.start().baseUrl() + "files/store/utility_package_NBW.zip", -1);
        ConfigManager.getInstance().loadAllConfigurations();
    }

    /** POSTs to the back-end stand-in as the signed-in user; returns the answer. */
    private static InputStreamReader post(String path, String body) throws IOException {
        HttpURLConnection request = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.configuredPort() + "/"
                + path).openConnection();
        AuthToken token = UserSettings.getInstance().getCurrentToken();
        if (token != null) {
            request.setRequestProperty("Authorization", "Bearer " + token.getAccessToken());
        }
        request.setDoOutput(true);
        request.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new InputStreamReader(request.getInputStream(), StandardCharsets.UTF_8);
    }

    /** Idles the main looper until the condition holds (back-end answers come on other threads), at most 10 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    /**
     * Stores a registered charger with the fields the pairing code gives a new one, registered to
     * the user on the consumer service too.
     */
    public static ChargerDevice storeDevice(String name) throws IOException {
        return storeDevice(name, SERIAL, "CODENTIFY1");
    }

    /** Stores another registered charger of the user, by its serial number and codentify. */
    public static ChargerDevice storeDevice(String name, String serial, String codentify) throws IOException {
        post("consumer/v2/ConsumerProductsAsync", "{\"SerialNumber\":\"" + serial + "\",\"CodentifyID\":\"" + codentify + "\"}").close();
        ChargerDevice charger = new ChargerDevice();
        charger.setDeviceSerialNumber(serial);
        charger.setDeviceNumber(Integer.parseInt(serial.substring(serial.length() - 4), 16));
        charger.setAddress("AA:BB:CC:DD:EE:FF");
        charger.setName(name);
        charger.setDefaultChargerName(name);
        charger.setPairing(true);
        charger.setCreationTimeStamp(System.currentTimeMillis());
        charger.setBatteryLevel(80);
        charger.setStatus(Device.DeviceStatus.REGISTERED);
        charger.setCodeIdentifyIfValid(codentify);
        ChargerDeviceStorage.getInstance().saveDevice(new ChargerDeviceRealm(charger));
        return ChargerDeviceStorage.getInstance().getDeviceCopy(serial);
    }

    /**
     * Links the stored device through the app's own connection: the device (its Bluetooth stand-in,
     * carrying the serial number and codentify), paired in an earlier run, is bonded with the phone,
     * the app's BLE service links it, the native engine's stand-in reads its serial number and the
     * app opens its device cloud session on the stand-in. Returns the connection once the session
     * is connected.
     */
    public static Connection connect(ChargerDevice device) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        if (!ConnectionManager.getInstance().isBleEnabled()) {
            // As the downloaded settings do when the market leaves Bluetooth on.
            ConnectionManager.getInstance().applyState(new ConnectionManager.ConnectionState.ConnectionStateBuilder()
                    .setBleEnabled(true).build());
        }
        new StandInDevice(device.getAddress(), "Device " + device.getDeviceNumber(), device.getSerialNumber(),
                device.getCodeIdentify()).pairedEarlier();
        if (!await(() -> {
            Connection connection = DeviceConnectionHelper.getInstance().findConnection(device);
            return connection != null && connection.getConnectionState().getDeviceState() == Connection.DeviceState.CONNECTED;
        })) {
            throw new AssertionError("the device cloud session did not connect");
        }
        idle();
        return DeviceConnectionHelper.getInstance().findConnection(device);
    }

    /** Stores the user's device ("My device") and starts GlobalActivity on a section about it. */
    public static GlobalActivity openForStoredDevice(String section) throws IOException {
        Bundle args = new Bundle();
        args.putSerializable("device", storeDevice("My device"));
        return open(section, args);
    }

    /** Starts GlobalActivity on a section, as a notification or deep link does. */
    public static GlobalActivity open(String section, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalActivity.class).putExtra("section", section);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return start(intent);
    }

    public static GlobalActivity start(Intent intent) {
        GlobalActivity activity = Robolectric.buildActivity(GlobalActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Makes the signed-in user one who accepted the terms on an earlier start: GlobalActivity shows its tabs. */
    public static void returning() {
        UserSettings.getInstance().setTermsShown(false);
        UserSettings.getInstance().setFirstLaunch(false);
    }

    /**
     * Makes the signed-in user one who answered the data collection screen on an earlier start by
     * declining: the app's own requests read the back end's terms catalogue and decline its
     * preference centre's legals, so the aggregated settings ask for no review.
     */
    public static void reviewedDataTerms() throws Exception {
        AtomicReference<String> catalogue = new AtomicReference<>();
        new TermsGroupedRequest(new BaseCallback() {
            @Override
            public void onErrorResponse(String response, int code) {
                catalogue.set(response);
            }
        }).execute();
        Backend.await(() -> catalogue.get() != null);
        AtomicBoolean declined = new AtomicBoolean();
        new ConsumerTermsDeclinationRequest(Collections.singletonList(LegalsHelper.getPreferenceCenter(
                LegalsHelper.parseGroups(catalogue.get()))), new BaseCallback() {
            @Override
            public void onErrorResponse(String response, int code) {
                declined.set(true);
            }
        }).execute();
        Backend.await(declined::get);
    }

    /** The last fragment of a class the activity holds, in a tab or on top, or null. */
    public static <T> T findInTabs(GlobalActivity activity, Class<T> type) {
        return findIn(activity.getSupportFragmentManager(), type);
    }

    private static <T> T findIn(FragmentManager manager, Class<T> type) {
        T found = null;
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                found = type.cast(fragment);
            } else if (fragment.isAdded() && findIn(fragment.getChildFragmentManager(), type) != null) {
                found = findIn(fragment.getChildFragmentManager(), type);
            }
        }
        return found;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The visible texts of the activity's window, one a line. */
    public static String texts(GlobalActivity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The visible texts of a screen's view, one a line (a blank control shows as an empty line). */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The last fragment of a class the activity holds, or null. */
    public static <T> T find(GlobalActivity activity, Class<T> type) {
        T found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                found = type.cast(fragment);
            }
        }
        return found;
    }
}
