package com.brarera.iqos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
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

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HolderChargedNotificationTest {

    /** The configuration outlives each test's application; drop the settings loaded here. */
    @After
    public void dropSettings() {
        ReflectionHelpers.setField(ConfigManager.getInstance(), "settings", null);
    }

    /**
     * The connected charger reports its holder charging and then charged: the device channel gets
     * the holder-charged notification, and its "do not show again" action turns that kind off.
     */
    @Test
    public void holderChargedPostsNotificationThatCanBeTurnedOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The singleton outlives each test's application; start from none, as a new process does.
        ReflectionHelpers.setStaticField(NotificationHelper.class, "instance", null);
        NotificationHelper.init(context);
        // The downloaded settings offer the holder-charged notification; the user allows OS
        // notifications (as the consumer settings sync stores it).
        File settings = new File(ContentDownloader.getInstance().getFileInDataDir("configuration/downloaded/"),
                ContentDownloader.getUtilityPackagePrefix() + "settings.json");
        settings.getParentFile().mkdirs();
        Files.write(settings.toPath(), ("{\"NOTIFICATION_SETTINGS_SCREEN_SETTINGS\":{\"ITEMS\":[{\"ITEMS\":"
                + "[{\"KEY\":\"is_holder_charged_notification_enabled\"}]}]}}").getBytes(StandardCharsets.UTF_8));
        ConfigManager.getInstance().loadAllConfigurations();
        UserSettings.getInstance().setBooleanPreference(UserSettings.OS_NOTIFICATIONS_KEY, true);

        SerialNumber serial = new SerialNumber("0102030405060708090a");
        ChargerDevice charger = new ChargerDevice(serial, "00:11:22:33:44:55");
        charger.setHolderDevice(new HolderDevice("0102030405060708090b", 1L));
        ChargerDeviceStorage.getInstance().update(charger);

        Connection.ConnectionState connected = new Connection.ConnectionState();
        ReflectionHelpers.callInstanceMethod(connected, "setLinkState",
                ReflectionHelpers.ClassParameter.from(Connection.LinkState.class, Connection.LinkState.CONNECTED));
        ReflectionHelpers.callInstanceMethod(connected, "setDeviceState",
                ReflectionHelpers.ClassParameter.from(Connection.DeviceState.class, Connection.DeviceState.CONNECTED));
        List<ConnectionListener> device = new ArrayList<>();
        Connection connection = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Connection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSerial": case "getSerialNumber": return serial;
                        case "getAddress": return "00:11:22:33:44:55";
                        case "getType": return ConnectionType.BLE_DEVICE_CONNECTION;
                        case "getCallback": return ConnectionState.STATE_READY_TO_USE;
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
        assertEquals(ConfigManager.getInstance().getLocalizedString("HOLDER_IS_CHARGED_NOTIFICATION_TITLE"),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(UserSettings.getInstance().isHolderChargedNotificationEnabled());

        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserSettings.getInstance().isHolderChargedNotificationEnabled());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
