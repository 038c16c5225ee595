package com.brarera.iqos.main.fragments.device_list_chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.application.TestIQOSApplication;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.device_pairing.DevicePairingFragment;
import com.brarera.iqos.main.fragments.tips.web_module.TipsWebFragment;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ble.service.BLEService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import iqosjni.StandInDevice;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceListChooserFragmentTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
        ConfigManager.getInstance().reset();
    }

    /**
     * The P4 chosen in the model chooser is paired over Bluetooth: the pairing screen scans,
     * asks to pair with the device it hears, the user confirms, the link reads the device's serial
     * number and the device is stored as paired at the address it was found at; its codentify is
     * read over its link, it is registered by that codentify, its device-cloud session opens and the
     * pairing ends on the quick start guide of a first pairing.
     */
    @Test
    public void aP4ChosenInTheModelChooserIsPairedAndStored() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        DeviceScreens.signIn();
        DeviceScreens.returning();
        DeviceScreens.loadMarket();
        String serial = "0x002F0052000100005678";
        StandInDevice p4 = inCloud(new StandInDevice("11:22:33:44:55:66", "P4 5678", serial, "CODENTIFY2"));
        GlobalActivity activity = DeviceScreens.open("DEVICE_LIST_CHOOSER", null);
        DevicePairingFragment pairing = pairFromChooser(activity, p4);

        assertTrue(DeviceScreens.await(() -> ChargerDeviceStorage.getInstance().getDeviceCopy(serial) != null));
        ChargerDevice stored = ChargerDeviceStorage.getInstance().getDeviceCopy(serial);
        assertTrue(stored.isPairing());
        assertEquals(p4.getAddress(), stored.getAddress());
        assertEquals(View.VISIBLE, pairing.requireView().findViewById(R.id.qsgBanner).getVisibility());

        assertTrue(DeviceScreens.await(() -> DeviceScreens.findInTabs(activity, TipsWebFragment.class) != null));
        assertTrue(DeviceScreens.findInTabs(activity, TipsWebFragment.class).requireArguments().getBoolean("IS_QUICK_START_GUIDE"));
        stored = ChargerDeviceStorage.getInstance().getDeviceCopy(serial);
        assertEquals(Device.DeviceStatus.REGISTERED, stored.getStatus());
        assertEquals("CODENTIFY2", stored.getCodeIdentify());
        Connection connection = DeviceConnectionHelper.getInstance().findConnection(stored);
        assertNotNull(connection);
        assertEquals(Connection.DeviceState.CONNECTED, connection.getConnectionState().getDeviceState());
        // The link the app paired is ready to use: the device reads as connected.
        assertEquals(ConnectionState.STATE_READY_TO_USE, connection.getCallback());
        assertEquals("Connected", DeviceStrings.getConnectionStatus(stored));
    }

    /** What the device cloud knows of the device: its codentify, and the firmware it reports. */
    static StandInDevice inCloud(StandInDevice device) throws Exception {
        BackendServer.start().put("/uam/devices/" + device.getCodentify(), "{\"serialNumber\":\"" + device.getSerialNumber()
                + "\",\"codentify\":\"" + device.getCodentify() + "\",\"model\":\"P4\"}");
        BackendServer.start().put("/uam/asset/" + UUID.nameUUIDFromBytes(device.getSerialNumber().getBytes(StandardCharsets.UTF_8))
                + "/device", "{\"firmwareVersion\":\"1.2.0\"}");
        return device;
    }

    /**
     * Chooses the P4 in the model chooser and pairs the device over Bluetooth: the pairing screen
     * scans, asks to pair with the device it hears and the user confirms.
     */
    static DevicePairingFragment pairFromChooser(GlobalActivity activity, StandInDevice p4) throws Exception {
        RecyclerView models = activity.findViewById(R.id.deviceListChooserRecyclerView);
        models.measure(0, 0);
        models.layout(0, 0, 1080, 4000);
        assertEquals("", DeviceScreens.texts(models.getChildAt(0))); // the header row words none of its text controls: none shows blank
        assertEquals(2, models.getAdapter().getItemCount()); // the header and the P4: the shipped market, USB off, lists no Ariane
        TextView model = models.getChildAt(1).findViewById(R.id.device_name);
        assertEquals("P4", model.getText().toString());
        model.performClick();
        DeviceScreens.idle();
        DevicePairingFragment pairing = DeviceScreens.findInTabs(activity, DevicePairingFragment.class);
        pairing.requireView().findViewById(R.id.skipButton).performClick();
        DeviceScreens.idle();
        assertTrue(DeviceScreens.texts(activity).contains("Turn on pairing\n"));

        // The scan hears the device and stops when the app asks to pair with it; the user confirms.
        BLEService service = ((TestIQOSApplication) RuntimeEnvironment.getApplication()).getBleService();
        assertTrue(service.isScanning());
        // The phone prepares the guide video and plays it on past the found step.
        VideoView video = pairing.requireView().findViewById(R.id.video_view);
        shadowOf(video).setDuration(30_000);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        video.seekTo(20_000);
        assertTrue(DeviceScreens.await(() -> {
            p4.advertise();
            return !service.isScanning();
        }));
        p4.bond();

        return pairing;
    }
}
