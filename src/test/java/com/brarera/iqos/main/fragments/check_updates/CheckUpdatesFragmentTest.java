package com.brarera.iqos.main.fragments.check_updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqossdk.connection.ConnectionMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.firmware.FlashStatusListener;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdatesFragmentTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    /**
     * J23: the device cloud offers a newer firmware for the linked charger: the screen offers it,
     * and the update goes to the device as FirmwareUpdateRequest, its progress and end shown.
     */
    @Test
    public void availableFirmwareIsOfferedAndInstalled() throws Exception {
        DeviceScreens.signIn();
        String release = "[{\"version\":\"2.1\",\"fileName\":\"fw-2.1.bin\",\"available\":true}]";
        BackendServer.start().put("/uam/firmware", "{\"items\":" + release + ",\"updateItems\":" + release
                + ",\"firmwareItems\":[],\"firmwareFiles\":" + release + "}");
        ChargerDevice charger = DeviceScreens.storeDevice("My device");
        DeviceScreens.connect(charger);
        Bundle args = new Bundle();
        args.putSerializable("device", charger);
        GlobalActivity activity = DeviceScreens.open("CHECK_UPDATES", args);

        TextView title = activity.findViewById(R.id.title);
        String offered = String.format(ConfigManager.getInstance().getLocalizedString("CHECK_UPDATES_UPDATE_AVAILABLE_TITLE_TEXT"),
                DeviceStrings.getDeviceName(charger));
        assertTrue(DeviceScreens.await(() -> offered.equals(title.getText().toString())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.update_button).getVisibility());
        assertTrue(AppPreferences.getInstance().isDeviceUpdateAvailable(charger.getSerialNumber()));


        // What the update screen starts for a Bluetooth-linked charger (this P4 charger's update
        // screen asks for USB under the default settings, so it is started here as that screen does).
        List<String> shown = new CopyOnWriteArrayList<>();
        DeviceConnectionHelper.getInstance().startPairing(charger, "2.1", null, null, new FlashStatusListener() {
            @Override
            public void onFlashStatus(Device device, FlashStatus status, ConnectionMessage.Failure failure, String finalVersion) {
                shown.add(status.name());
            }

            @Override
            public void onProgressChanged(int progress) {
                shown.add(progress + "%");
            }

            @Override
            public void onStatusReset(String text) {
            }

            @Override
            public void onStatusText(String text) {
            }
        });
        assertTrue(DeviceScreens.await(() -> shown.contains("FLASH_SUCCEEDED")));
        // The listener may first get the state the session had when it joined.
        assertTrue(shown.contains("UPDATE_PROCESS_STARTED"));
        assertEquals(List.of("50%", "100%", "FLASH_SUCCEEDED"), shown.subList(shown.size() - 3, shown.size()));
        BackendServer.Recorded sent = BackendServer.start().requests().stream()
                .filter(r -> r.path.endsWith("/device/actions/updateFirmware")).findFirst().orElse(null);
        assertNotNull(sent);
        assertEquals("{\"firmwareVersion\":\"2.1\"}", sent.body);
    }
}
