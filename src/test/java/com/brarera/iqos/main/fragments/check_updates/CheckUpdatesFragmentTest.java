package com.brarera.iqos.main.fragments.check_updates;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.before_firmware_update.BeforeFirmwareUpdateFragment;
import com.brarera.iqos.main.fragments.firmware_update.FirmwareUpdateFragment;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.device_list.DeviceListFragment;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdatesFragmentTest {

    @After
    public void signOut() {
        ReflectionHelpers.setField(ConfigManager.getInstance(), "settings", null);
        DeviceScreens.signOut();
    }

    /**
     * The device cloud offers a newer firmware for the linked charger: the screen offers it,
     * and the update goes to the device as FirmwareUpdateRequest, its progress and end shown.
     */
    @Test
    public void availableFirmwareIsOfferedAndInstalled() throws Exception {
        ChargerDevice charger = linkedCharger(RELEASE);
        GlobalActivity activity = openCheckUpdates(charger);

        TextView title = activity.findViewById(R.id.title);
        assertTrue(DeviceScreens.await(() -> "An update is available for your P4".equals(title.getText().toString())));
        assertEquals("1 update is ready for your device.", ((TextView) activity.findViewById(R.id.description)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.update_button).getVisibility());
        assertEquals("Update now", ((TextView) activity.findViewById(R.id.update_button)).getText().toString());
        assertTrue(AppPreferences.getInstance().isDeviceUpdateAvailable(charger.getSerialNumber()));

        // The device reports its battery, the phone has enough.
        BackendServer.start().put("/uam/asset/" + UUID.nameUUIDFromBytes(DeviceScreens.SERIAL.getBytes(StandardCharsets.UTF_8))
                + "/device", "{\"engineKodak\":{\"batteryLevel\":80}}");
        shadowOf(activity.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        activity.findViewById(R.id.update_button).performClick();
        DeviceScreens.idle();
        View before = DeviceScreens.find(activity, BeforeFirmwareUpdateFragment.class).requireView();
        assertEquals("Start the update", ((TextView) before.findViewById(R.id.update_button)).getText().toString());
        before.findViewById(R.id.update_button).performClick();

        // The update screen follows the device's progress; at the end it clears the device's offer.
        List<Integer> progress = new CopyOnWriteArrayList<>();
        List<String> status = new CopyOnWriteArrayList<>();
        assertTrue(DeviceScreens.await(() -> {
            FirmwareUpdateFragment screen = DeviceScreens.findInTabs(activity, FirmwareUpdateFragment.class);
            if (screen != null && !progress.contains(screen.getProgressBar().getProgress())) {
                progress.add(screen.getProgressBar().getProgress());
            }
            if (screen != null) {
                status.add(screen.getStatusText().getText().toString());
            }
            return !AppPreferences.getInstance().isDeviceUpdateAvailable(charger.getSerialNumber());
        }));
        assertTrue(progress.containsAll(List.of(50, 100)));
        assertTrue(status.contains("Installing update 1 of 1"));
        BackendServer.Recorded sent = BackendServer.start().requests().stream()
                .filter(r -> r.path.endsWith("/device/actions/updateFirmware")).findFirst().orElse(null);
        assertNotNull(sent);
        assertEquals("{\"firmwareVersion\":\"fw-2.1.bin\"}", sent.body);
        // The update ends on the Devices tab, its bottom tabs there, the health warning above the screen.
        assertTrue(DeviceScreens.await(() -> DeviceScreens.findInTabs(activity, DeviceListFragment.class) != null
                && DeviceScreens.texts(activity).startsWith(DeviceScreens.HEALTH_WARNING + "\n")
                && DeviceScreens.texts(activity).endsWith("Home\nDevices\nUsage\nAccount\nMore\n")));
    }

    /** "Check again" on the up-to-date screen asks the device cloud again and shows the update offered since. */
    @Test
    public void checkAgainShowsAnUpdateOfferedSince() throws Exception {
        GlobalActivity activity = openCheckUpdates(linkedCharger("[]"));
        TextView title = activity.findViewById(R.id.title);
        assertTrue(DeviceScreens.await(() -> "Your P4 is up to date".equals(title.getText().toString())));

        offer(RELEASE);
        activity.findViewById(R.id.check_again_button).performClick();
        assertTrue(DeviceScreens.await(() -> "An update is available for your P4".equals(title.getText().toString())));
    }

    private static final String RELEASE = "[{\"version\":\"2.1\",\"fileName\":\"fw-2.1.bin\",\"available\":true}]";

    /** The device cloud's firmware list for the linked charger offers the releases given. */
    private static void offer(String release) throws Exception {
        BackendServer.start().put("/uam/firmware", "{\"items\":" + release + ",\"updateItems\":" + release
                + ",\"firmwareItems\":[],\"firmwareFiles\":" + release + "}");
    }

    /** A returning user's stored P4 charger, linked, with the device cloud offering the releases given. */
    private static ChargerDevice linkedCharger(String release) throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.returning();
        // Seen on an earlier start: the settings hint, whose overlay animates until it is tapped.
        UserSettings.getInstance().setDeviceSettingsHintShowed(true);
        // The market's P4 chargers take the firmware update over Bluetooth.
        DeviceScreens.loadMarket();
        DeviceScreens.reviewedDataTerms();
        offer(release);
        ChargerDevice charger = DeviceScreens.storeDevice("My device");
        DeviceScreens.connect(charger);
        return charger;
    }

    private static GlobalActivity openCheckUpdates(ChargerDevice charger) {
        Bundle args = new Bundle();
        args.putSerializable("device", charger);
        return DeviceScreens.open("CHECK_UPDATES", args);
    }
}
