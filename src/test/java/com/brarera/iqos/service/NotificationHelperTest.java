/*
 * Checks that NotificationHelper.init registers the device and push channels with their vibration
 * and light settings. It then checks that initNotificationChannels names those two channels and
 * the Bluetooth connection channel from bundled texts when no configuration package has been
 * downloaded. The static singleton is cleared by reflection first, so init runs against the
 * current test's application and does not reuse an instance from an earlier test.
 */
package com.brarera.iqos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void initCreatesTheDeviceAndPushChannels() {
        Context context = RuntimeEnvironment.getApplication();
        // The singleton outlives each test's application; start from none, as a new process does.
        ReflectionHelpers.setStaticField(NotificationHelper.class, "instance", null);
        NotificationHelper.init(context);
        NotificationManager manager = context.getSystemService(NotificationManager.class);

        NotificationChannel device = manager.getNotificationChannel("com.brarera.iqos.NOTIFICATION_CHANNEL_ID");
        NotificationChannel push = manager.getNotificationChannel("com.brarera.iqos.PUSH_NOTIFICATION_CHANNEL_ID");
        assertNotNull(device);
        assertNotNull(push);
        // The two channels differ: device notifications vibrate, while push messages do not
        // vibrate but do show lights.
        assertTrue(device.shouldVibrate());
        assertFalse(push.shouldVibrate());
        assertTrue(push.shouldShowLights());

        // The splash names them in the configuration's language; with no package downloaded yet,
        // from the bundled texts.
        NotificationHelper.getInstance().initNotificationChannels();
        // The names are read back from the manager after initNotificationChannels, so they show
        // what was registered with the system.
        assertEquals("Device notifications", manager.getNotificationChannel("com.brarera.iqos.NOTIFICATION_CHANNEL_ID").getName());
        assertEquals("Messages", manager.getNotificationChannel("com.brarera.iqos.PUSH_NOTIFICATION_CHANNEL_ID").getName());
        // The Bluetooth service channel is checked only after the naming call, not right after
        // init.
        assertEquals("Device connection", manager.getNotificationChannel("com.brarera.iqos.BLUETOOTH_SERVICE_CHANNEL").getName());
    }
}
