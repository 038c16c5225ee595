package com.brarera.iqos.main.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.device_list.DeviceListFragment;
import com.brarera.iqos.main.fragments.device_pairing.DevicePairingFragment;
import com.brarera.iqos.main.fragments.device_pairing.device_paired.DevicePairedFragment;
import com.brarera.iqos.main.fragments.tips.web_module.TipsWebFragment;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.manager.ConnectionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;

import iqosjni.StandInUsbDevice;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UsbDeviceSetupTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
        ConfigManager.getInstance().reset();
        System.clearProperty("backend.market");
    }

    /**
     * A USB-only device is set up by cable from the model chooser: its instructions show,
     * the cable plugged in opens the pairing by itself, the device is registered and the Devices tab
     * lists it, reading connected while plugged in; unplugged, the link is kept pending, and plugged in
     * again, it reads connected again; unplugged past the window the kept link is released, and plugged
     * in after that, it connects anew, reads connected and its lock is answered. The back end
     * serves the USB market (backend.market=usb), which turns USB on.
     */
    @Test
    public void aUsbOnlyDeviceIsSetUpByCableFromTheChooserToTheDevicesTab() throws Exception {
        System.setProperty("backend.market", "usb");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        DeviceScreens.signIn();
        DeviceScreens.returning();
        DeviceScreens.loadMarket();
        String serial = "0x0030004F000100001234";
        StandInUsbDevice ariane = new StandInUsbDevice("Ariane", serial, "CODENTIFYU");
        BackendServer.start().put("/uam/devices/CODENTIFYU", "{\"serialNumber\":\"" + serial
                + "\",\"codentify\":\"CODENTIFYU\",\"model\":\"ARIANE\"}");
        BackendServer.start().put("/uam/asset/" + UUID.nameUUIDFromBytes(serial.getBytes(StandardCharsets.UTF_8))
                + "/device", "{\"firmwareVersion\":\"1.2.0\"}");
        GlobalActivity activity = DeviceScreens.open("DEVICE_LIST", null);

        // The Devices tab's "Set up a device", its set-up popup, then the USB-only model in the chooser.
        click(activity.getWindow().getDecorView(), "Set up a device");
        click(DeviceScreens.find(activity, PopupDialogFragment.class).getDialog().getWindow().getDecorView(), "Set up");
        RecyclerView models = activity.findViewById(R.id.deviceListChooserRecyclerView);
        models.scrollToPosition(2);
        models.measure(0, 0);
        models.layout(0, 0, 1080, 4000);
        click(models, "Ariane");
        assertTrue(DeviceScreens.texts(activity).contains("Connect your device with a USB cable\n1. Plug the USB cable into your device.\n"
                + "2. Plug the other end into your phone and allow access when your phone asks.\nUsing another device?\n"));

        // Plugged in, the pairing opens by itself and ends on the quick start guide of a first pairing.
        ariane.plugIn();
        assertTrue(DeviceScreens.await(() -> DeviceScreens.findInTabs(activity, DevicePairingFragment.class) != null));
        assertTrue(DeviceScreens.findInTabs(activity, DevicePairingFragment.class).requireArguments().getBoolean("KEY_IS_USB_CONNECTED"));
        assertTrue(DeviceScreens.await(() -> DeviceScreens.findInTabs(activity, TipsWebFragment.class) != null));
        ChargerDevice stored = ChargerDeviceStorage.getInstance().getDeviceCopy(serial);
        assertEquals(Device.DeviceStatus.REGISTERED, stored.getStatus());
        assertEquals("CODENTIFYU", stored.getCodeIdentify());
        assertEquals(ConnectionState.STATE_READY_TO_USE, DeviceConnectionHelper.getInstance().findConnection(stored).getCallback());
        GlobalActivity devices = DeviceScreens.open("DEVICE_LIST", null);
        assertTrue(DeviceScreens.texts(DeviceScreens.findInTabs(devices, DeviceListFragment.class).requireView()).contains("Ariane\nConnected\n"));

        // Unplugged, the link is kept pending for the device's return and the device reads disconnected.
        ariane.unplug();
        assertTrue(DeviceScreens.await(() -> "Disconnected".equals(DeviceStrings.getConnectionStatus(stored))));
        assertTrue(DeviceScreens.await(() -> ConnectionManager.getInstance().isPendingSerial(serial)));

        // Plugged in again, once its device cloud session has closed, the kept link resumes and the device reads
        // connected on the Devices tab again.
        assertTrue(DeviceScreens.await(() -> session(stored) == Connection.DeviceState.DISCONNECTED));
        ariane.plugIn();
        assertTrue(DeviceScreens.await(() -> "Connected".equals(DeviceStrings.getConnectionStatus(stored))));
        GlobalActivity again = DeviceScreens.open("DEVICE_LIST", null);
        assertTrue(DeviceScreens.texts(DeviceScreens.findInTabs(again, DeviceListFragment.class).requireView()).contains("Ariane\nConnected\n"));

        // Its first command after the re-plug is answered: the lock row of its card's settings list
        // (headed by its status row, in the card's pages R.id.device_list_view_pager), tapped, locks it at once; it stays connected.
        // The row is tapped once the device cloud session has opened again, as the user waits for the app.
        RecyclerView settings = (RecyclerView) find(again.findViewById(R.id.device_list_view_pager), "Connected").getParent().getParent();
        assertTrue(DeviceScreens.await(() -> session(stored) == Connection.DeviceState.CONNECTED));
        ((View) find(whole(settings), "Lock device").getParent()).performClick();
        assertTrue(DeviceScreens.await(() -> find(whole(settings), "Unlock device") != null));
        assertEquals("Connected", DeviceStrings.getConnectionStatus(stored));

        // Unplugged and plugged in again within the window once more, it reads disconnected, then connected, and
        // takes its first command again: the row, tapped, unlocks it.
        ariane.unplug();
        assertTrue(DeviceScreens.await(() -> "Disconnected".equals(DeviceStrings.getConnectionStatus(stored))));
        assertTrue(DeviceScreens.await(() -> session(stored) == Connection.DeviceState.DISCONNECTED));
        ariane.plugIn();
        assertTrue(DeviceScreens.await(() -> "Connected".equals(DeviceStrings.getConnectionStatus(stored))));
        assertTrue(DeviceScreens.await(() -> session(stored) == Connection.DeviceState.CONNECTED));
        ((View) find(whole(settings), "Unlock device").getParent()).performClick();
        assertTrue(DeviceScreens.await(() -> find(whole(settings), "Lock device") != null));
        assertEquals("Connected", DeviceStrings.getConnectionStatus(stored));

        // Unplugged and not plugged in again within the window (the main looper's clock moved past it), the kept link
        // is released: no longer pending, the device reads disconnected. Plugged in later, it connects anew
        // and reads connected on the Devices tab. On a phone only the activity in front is resumed: the two this test
        // started before the last are paused, as starting the later ones over them does.
        ariane.unplug();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertFalse(ConnectionManager.getInstance().isPendingSerial(serial));
        assertTrue(DeviceScreens.await(() -> "Disconnected".equals(DeviceStrings.getConnectionStatus(stored))));
        // The Devices tab in front still lists the registered device, as one to pair again: a USB link's end
        // removes a USB record without a Bluetooth bond and keeps a registered one as pending.
        assertTrue(DeviceScreens.await(() -> DeviceScreens.texts(DeviceScreens.findInTabs(again, DeviceListFragment.class)
                .requireView()).contains("Not paired\nAriane\nAriane\nPair it with this phone\n")));
        new Instrumentation().callActivityOnPause(activity);
        new Instrumentation().callActivityOnPause(devices);
        ariane.plugIn();
        assertTrue(DeviceScreens.await(() -> "Connected".equals(DeviceStrings.getConnectionStatus(stored))));
        // Plugged in with the app in front, its pairing opens by itself there, as at the set-up (or has already ended on
        // its connected screen), and opens the device cloud session; then the Devices tab is opened over it.
        assertTrue(DeviceScreens.await(() -> DeviceScreens.findInTabs(again, DevicePairingFragment.class) != null
                || DeviceScreens.findInTabs(again, DevicePairedFragment.class) != null));
        new Instrumentation().callActivityOnPause(again);
        GlobalActivity later = DeviceScreens.open("DEVICE_LIST", null);
        assertTrue(DeviceScreens.texts(DeviceScreens.findInTabs(later, DeviceListFragment.class).requireView()).contains("Ariane\nConnected\n"));

        // Its card's lock row is answered at the first tap: it locks.
        RecyclerView laterSettings = (RecyclerView) find(later.findViewById(R.id.device_list_view_pager), "Connected").getParent().getParent();
        assertTrue(DeviceScreens.await(() -> session(stored) == Connection.DeviceState.CONNECTED));
        ((View) find(whole(laterSettings), "Lock device").getParent()).performClick();
        assertTrue(DeviceScreens.await(() -> find(whole(laterSettings), "Unlock device") != null));
    }

    /** The state of the device's cloud session, as the app keeps it on the device's connection. */
    private static Connection.DeviceState session(ChargerDevice device) {
        return DeviceConnectionHelper.getInstance().findConnection(device).getConnectionState().getDeviceState();
    }

    /** Clicks the visible control that reads the words, within a view. */
    private static void click(View view, String words) {
        View control = find(view, words);
        assertTrue(words, control != null);
        control.performClick();
        DeviceScreens.idle();
    }

    private static View find(View view, String words) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && words.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list laid out whole, every row in view, as the user scrolls through it. */
    private static View whole(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
