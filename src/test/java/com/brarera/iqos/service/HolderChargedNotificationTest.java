package com.brarera.iqos.service;

import com.brarera.iqos.main.fragments.DeviceScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.objects.device.ChargerDeviceRealm;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;

import com.brarera.iqossdk.connection.ConnectionState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import iqosjni.StandInDevice;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HolderChargedNotificationTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
        ConfigManager.getInstance().reset();
    }

    /**
     * The charger linked through the app's own connection reports (over the device cloud) its
     * holder charging and then charged: the device channel gets the holder-charged notification,
     * and its "do not show again" action turns that kind off. The holder left out of the charger is
     * notified too.
     */
    @Test
    public void holderChargedPostsNotificationThatCanBeTurnedOff() throws Exception {
        NotificationManager manager = linkChargerWithHolder();
        for (String state : new String[] {"CHARGING", "CHARGED"}) {
            holderState(state);
            // The status is applied 200 ms later on the connection helper's thread.
            for (int i = 0; i < 20 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
        }

        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your holder is charged", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .endsWith("It is ready for your next experience."));
        assertEquals("Do not show again", notification.actions[0].title.toString());
        assertTrue(UserSettings.getInstance().isHolderChargedNotificationEnabled());

        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserSettings.getInstance().isHolderChargedNotificationEnabled());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // The holder is taken out and left out longer than the market's HOLDER_EJECTED_TIMEOUT_M.
        holderState("UNPLUGGED");
        for (int i = 0; i < 20 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            Thread.sleep(50);
        }
        assertEquals("Your holder is out of its charger",
                shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /**
     * While the holder notice shows, the user's other charger, linked too, goes out of
     * range: its lost-connection notice shows beside the holder's, under the charger's own id.
     */
    @Test
    public void aChargersLostLinkNoticeShowsBesideAHolderNotice() throws Exception {
        NotificationManager manager = linkChargerWithHolder();
        holderCharged(manager);

        ChargerDevice desk = new ChargerDevice();
        desk.setDeviceSerialNumber("0x0030004F000100001236"); // an ARIANE charger
        desk.setDeviceNumber(0x1236);
        desk.setAddress("22:33:44:55:66:77");
        desk.setName("Desk charger");
        desk.setDefaultChargerName("Desk charger");
        desk.setPairing(true);
        desk.setStatus(Device.DeviceStatus.REGISTERED);
        ChargerDeviceStorage.getInstance().saveDevice(new ChargerDeviceRealm(desk));
        StandInDevice deskDevice = new StandInDevice(desk.getAddress(), "Desk charger", desk.getSerialNumber(), "CODENTIFY4");
        deskDevice.pairedEarlier();
        assertTrue(DeviceScreens.await(() -> DeviceConnectionHelper.getInstance().findConnection(desk) != null
                && DeviceConnectionHelper.getInstance().findConnection(desk).getCallback() == ConnectionState.STATE_READY_TO_USE));

        deskDevice.leaveRange();
        assertTrue(DeviceScreens.await(() -> titles(manager).contains("Desk charger lost its connection")));
        assertTrue(titles(manager).contains("Your holder is charged"));
    }

    /**
     * The holder taken out of its charger and put back is charged again: the notice
     * comes again (taking it out does not unlink it from the charger).
     */
    @Test
    public void aHolderPutBackIsChargedAgain() throws Exception {
        NotificationManager manager = linkChargerWithHolder();
        holderCharged(manager);
        manager.cancelAll();

        // Taken out: the holder, still linked to its charger, stays the charger's.
        holderState("UNPLUGGED");
        settle();
        assertNotNull(ChargerDeviceStorage.getInstance().getDeviceCopy(DeviceScreens.SERIAL).getHolderDevice());
        // Put back, it charges again.
        holderCharged(manager);
    }

    /**
     * The user's charger with its holder, linked through the app's own connection. The market's
     * utility package (as the splash downloads it) offers the holder notifications; the user allows
     * OS notifications (as the consumer settings sync stores it).
     */
    private static NotificationManager linkChargerWithHolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The singleton outlives each test's application; start from none, as a new process does.
        ReflectionHelpers.setStaticField(NotificationHelper.class, "instance", null);
        NotificationHelper.init(context);
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        UserSettings.getInstance().setBooleanPreference(UserSettings.OS_NOTIFICATIONS_KEY, true);
        ChargerDevice charger = DeviceScreens.storeDevice("My charger");
        charger.setHolderDevice(new HolderDevice("0x002F0052000100001235", 1L));
        ChargerDeviceStorage.getInstance().update(charger);
        DeviceScreens.connect(charger);
        // The app takes holder states only while the charger's link is connected.
        assertTrue(DeviceScreens.await(() -> DeviceConnectionHelper.getInstance().findConnection(charger) != null
                && DeviceConnectionHelper.getInstance().findConnection(charger).getConnectionState().isConnected()));
        return context.getSystemService(NotificationManager.class);
    }

    /** The device cloud relays the holder charging, then charged: the holder-charged notice shows. */
    private static void holderCharged(NotificationManager manager) throws Exception {
        // The cloud relays the states again if a busy app has not applied them yet.
        for (int i = 0; i < 3 && !titles(manager).contains("Your holder is charged"); i++) {
            holderState("CHARGING");
            settle();
            holderState("CHARGED");
            DeviceScreens.await(() -> titles(manager).contains("Your holder is charged"));
        }
        assertTrue(titles(manager).contains("Your holder is charged"));
    }

    /** Lets the app apply the last status (200 ms after it comes), in 100 ms steps of the main looper. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static List<String> titles(NotificationManager manager) {
        List<String> titles = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            titles.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles;
    }

    /** The device cloud relays the charger's status event with its holder's state. */
    private static void holderState(String state) throws IOException {
        BackendServer.start().relayDeviceEvent("{\"type\":\"DEVICE_EVENT\",\"entries\":[{\"tag\":\"status\","
                + "\"payload\":{\"holderState\":\"" + state + "\",\"ready\":true}}]}");
    }
}
