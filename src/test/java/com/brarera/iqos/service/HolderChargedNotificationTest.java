package com.brarera.iqos.service;

import com.brarera.iqos.main.fragments.DeviceScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionHost;
import com.brarera.iqossdk.connection.ConnectionListener;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.connection.manager.ConnectionManager;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HolderChargedNotificationTest {

    /** The configuration outlives each test's application; drop the settings loaded here. */
    @After
    public void dropSettings() {
        ReflectionHelpers.setField(ConfigManager.getInstance(), "settings", null);
    }

    /**
     * The connected charger reports its holder charging and then charged: the device channel gets
     * the holder-charged notification, and its "do not show again" action turns that kind off. The
     * holder left out of the charger, and then the charger's lost link, are notified too.
     */
    @Test
    public void holderChargedPostsNotificationThatCanBeTurnedOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The singleton outlives each test's application; start from none, as a new process does.
        ReflectionHelpers.setStaticField(NotificationHelper.class, "instance", null);
        NotificationHelper.init(context);
        // The market's utility package (as the splash downloads it) offers the holder
        // notifications; the user allows OS notifications (as the consumer settings sync stores it).
        Backend.fresh();
        DeviceScreens.loadMarket();
        UserSettings.getInstance().setBooleanPreference(UserSettings.OS_NOTIFICATIONS_KEY, true);

        SerialNumber serial = new SerialNumber("0102030405060708090a");
        ChargerDevice charger = new ChargerDevice(serial, "00:11:22:33:44:55");
        charger.setName("My charger");
        charger.setHolderDevice(new HolderDevice("0102030405060708090b", 1L));
        ChargerDeviceStorage.getInstance().update(charger);

        Connection.ConnectionState connected = new Connection.ConnectionState();
        ReflectionHelpers.callInstanceMethod(connected, "setLinkState",
                ReflectionHelpers.ClassParameter.from(Connection.LinkState.class, Connection.LinkState.CONNECTED));
        ReflectionHelpers.callInstanceMethod(connected, "setDeviceState",
                ReflectionHelpers.ClassParameter.from(Connection.DeviceState.class, Connection.DeviceState.CONNECTED));
        List<ConnectionListener> device = new ArrayList<>();
        AtomicReference<ConnectionState> link = new AtomicReference<>(ConnectionState.STATE_READY_TO_USE);
        Connection connection = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Connection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSerial": case "getSerialNumber": return serial;
                        case "getAddress": return "00:11:22:33:44:55";
                        case "getType": return ConnectionType.BLE_DEVICE_CONNECTION;
                        case "getCallback": return link.get();
                        case "getConnectionState": case "getTransportState": return connected;
                        case "addListener": device.add((ConnectionListener) args[0]); return null;
                        default: return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
        for (ConnectionHost host : ConnectionManager.getInstance().getListeners()) {
            host.registerConnection(connection);
        }

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        for (DeviceCharInfo.HolderState state : new DeviceCharInfo.HolderState[] {
                DeviceCharInfo.HolderState.CHARGING, DeviceCharInfo.HolderState.CHARGED}) {
            DeviceCharInfo info = new DeviceCharInfo();
            info.setHolderState(state);
            for (ConnectionListener listener : device) {
                listener.onDeviceCharInfo(connection, new DeviceCharInfo2(info));
            }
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
        DeviceCharInfo ejected = new DeviceCharInfo();
        ejected.setHolderState(DeviceCharInfo.HolderState.UNPLUGGED);
        for (ConnectionListener listener : device) {
            listener.onDeviceCharInfo(connection, new DeviceCharInfo2(ejected));
        }
        for (int i = 0; i < 20 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            Thread.sleep(50);
        }
        assertEquals("Your holder is out of its charger",
                shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        manager.cancelAll();

        // The charger's link drops.
        link.set(ConnectionState.STATE_DISCONNECTED);
        for (ConnectionHost host : ConnectionManager.getInstance().getListeners()) {
            host.removeConnection(connection);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Notification lost = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("My charger lost its connection", lost.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Tap to see where your device was last connected.",
                lost.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
