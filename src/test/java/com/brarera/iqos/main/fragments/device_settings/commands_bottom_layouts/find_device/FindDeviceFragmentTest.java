package com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.find_device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.location_disclaimer.LocationDisclaimerFragment;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqossdk.connection.Connection;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import iqosjni.StandInDevice;
import standin.backend.BackendServer;

/** A device out of reach is shown on the map; turning location sharing off asks through the disclaimer. */
@RunWith(RobolectricTestRunner.class)
public class FindDeviceFragmentTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Test
    public void mapModeAndLocationOffShowsTheDisclaimer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        AppPreferences.getInstance().setBackgroundLocationPermissionEnabled(true);
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        GlobalActivity activity = DeviceScreens.openForStoredDevice("FIND_DEVICE");
        FindDeviceFragment screen = DeviceScreens.find(activity, FindDeviceFragment.class);
        assertEquals(View.VISIBLE, screen.getMapView().getVisibility());

        CompoundButton location = activity.findViewById(R.id.fragment_device_settings_find_device_alarm_switch);
        assertTrue(location.isChecked());
        location.performClick();
        DeviceScreens.idle();
        LocationDisclaimerFragment disclaimer = DeviceScreens.find(activity, LocationDisclaimerFragment.class);
        assertNotNull(disclaimer);
        // Its controls are worded: accept and decline, and no blank button.
        assertEquals("Your phone's location helps the app find your device nearby. It is used for nothing else.\n"
                + "Sharing your device's location\nAccept\nDecline\n" + DeviceScreens.HEALTH_WARNING + "\n",
                DeviceScreens.texts(disclaimer.getDialog().getWindow().getDecorView()));
    }

    /**
     * With the device linked, ringing it sends the find-my-device action to the device; stop stops it. The
     * device going out of reach then shows the warning in its words.
     */
    @Test
    public void ringSendsTheFindMyDeviceAction() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        ChargerDevice device = DeviceScreens.storeDevice("My device");
        DeviceScreens.connect(device);
        Bundle args = new Bundle();
        args.putSerializable("device", device);
        GlobalActivity activity = DeviceScreens.open("FIND_DEVICE", args);
        View stop = activity.findViewById(R.id.fragment_device_settings_button_secondary);

        // Bluetooth mode: the primary button starts ringing; once the device rings, stop is offered.
        assertEquals("Start finding", ((TextView) activity.findViewById(R.id.fragment_device_settings_button_primary)).getText().toString());
        activity.findViewById(R.id.fragment_device_settings_button_primary).performClick();
        assertTrue(DeviceScreens.await(() -> stop.getVisibility() == View.VISIBLE));
        assertEquals("Stop", ((TextView) stop).getText().toString());
        BackendServer.Recorded sent = BackendServer.start().requests().stream()
                .filter(r -> r.path.endsWith("/device/actions/find-my-device")).findFirst().orElse(null);
        assertNotNull(sent);
        assertEquals("START", sent.query.get("action"));

        // Stop: the device is told to stop ringing, and start is offered again.
        View start = activity.findViewById(R.id.fragment_device_settings_button_primary);
        stop.performClick();
        assertTrue(DeviceScreens.await(() -> start.getVisibility() == View.VISIBLE));
        assertEquals(List.of("START", "STOP"), BackendServer.start().requests().stream()
                .filter(r -> r.path.endsWith("/device/actions/find-my-device")).map(r -> r.query.get("action"))
                .collect(Collectors.toList()));

        new StandInDevice(device.getAddress(), "My device", device.getSerialNumber(), device.getCodeIdentify()).leaveRange();
        assertTrue(DeviceScreens.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && DeviceScreens.texts(dialog.getWindow().getDecorView())
                .equals("Your device is out of reach: the map shows where it was last connected.\n"))));
    }

    /**
     * A device that left the phone's range and came back (the app's reconnect alarm relinks it) rings again:
     * the link's loss ended its device cloud session and its thread, and the relinked device opens a new one.
     */
    @Test
    public void ringsAgainOnceBackInRange() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        ChargerDevice device = DeviceScreens.storeDevice("My device");
        Connection connection = DeviceScreens.connect(device);
        long threads = linkThreads();
        Bundle args = new Bundle();
        args.putSerializable("device", device);
        GlobalActivity activity = DeviceScreens.open("FIND_DEVICE", args);
        View start = activity.findViewById(R.id.fragment_device_settings_button_primary);
        View stop = activity.findViewById(R.id.fragment_device_settings_button_secondary);
        start.performClick();
        assertTrue(DeviceScreens.await(() -> stop.getVisibility() == View.VISIBLE));
        stop.performClick();
        assertTrue(DeviceScreens.await(() -> start.getVisibility() == View.VISIBLE));

        StandInDevice standIn = new StandInDevice(device.getAddress(), "My device", device.getSerialNumber(),
                device.getCodeIdentify());
        standIn.leaveRange();
        // The link's loss reaches the app: its device cloud session ends.
        assertTrue(DeviceScreens.await(() -> !connection.getConnectionState().isConnected()));
        standIn.backInRange();
        // The reconnect alarm relinks it: the screen is back on ringing once its new device cloud session is up.
        assertTrue(DeviceScreens.await(() -> connection.getConnectionState().isConnected()
                && ((TextView) start).getText().toString().equals("Start finding")));
        // The dropped link's thread has ended: one thread for the link's work, not one more per relink.
        assertTrue(DeviceScreens.await(() -> linkThreads() == threads));
        start.performClick();
        assertTrue(DeviceScreens.await(() -> stop.getVisibility() == View.VISIBLE));
        assertEquals(List.of("START", "STOP", "START"), BackendServer.start().requests().stream()
                .filter(r -> r.path.endsWith("/device/actions/find-my-device")).map(r -> r.query.get("action"))
                .collect(Collectors.toList()));
    }

    /** The live threads the app keeps for its device links' work. */
    private static long linkThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().equals("holderHandlerThread")).count();
    }
}
