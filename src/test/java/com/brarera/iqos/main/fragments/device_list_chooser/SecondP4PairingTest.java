package com.brarera.iqos.main.fragments.device_list_chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.device_pairing.device_paired.DevicePairedFragment;
import com.brarera.iqos.main.fragments.tips.web_module.TipsWebFragment;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqossdk.connection.ConnectionState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import iqosjni.StandInDevice;

/**
 * Pairings one after the other, in a class of their own: the screens the first pairing leaves
 * resumed (its Home tab listens to the network) outlive the test into the next one of the process.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondP4PairingTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
        ConfigManager.getInstance().reset();
    }

    /**
     * A second P4, paired from the model chooser after the first, registers and ends on
     * its "connected" screen (the guide was shown for the first), linked and reading connected.
     */
    @Test
    public void aSecondP4IsPairedToItsConnectedScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        DeviceScreens.signIn();
        DeviceScreens.returning();
        DeviceScreens.loadMarket();
        StandInDevice first = DeviceListChooserFragmentTest.inCloud(new StandInDevice("11:22:33:44:55:66", "P4 5678", "0x002F0052000100005678", "CODENTIFY2"));
        StandInDevice second = DeviceListChooserFragmentTest.inCloud(new StandInDevice("11:22:33:44:55:77", "P4 5679", "0x002F0052000100005679", "CODENTIFY3"));
        GlobalActivity activity = DeviceScreens.open("DEVICE_LIST_CHOOSER", null);
        DeviceListChooserFragmentTest.pairFromChooser(activity, first);
        assertTrue(DeviceScreens.await(() -> DeviceScreens.findInTabs(activity, TipsWebFragment.class) != null));

        GlobalActivity again = DeviceScreens.open("DEVICE_LIST_CHOOSER", null);
        DeviceListChooserFragmentTest.pairFromChooser(again, second);
        assertTrue(DeviceScreens.await(() -> DeviceScreens.findInTabs(again, DevicePairedFragment.class) != null));
        DevicePairedFragment paired = DeviceScreens.findInTabs(again, DevicePairedFragment.class);
        // Its two buttons are worded, and no control shows blank.
        assertEquals("Your device is now paired with your phone over Bluetooth.\nSee the quick start guide\nSkip\n",
                DeviceScreens.texts(paired.requireView()));
        ChargerDevice stored = ChargerDeviceStorage.getInstance().getDeviceCopy(second.getSerialNumber());
        assertEquals(Device.DeviceStatus.REGISTERED, stored.getStatus());
        assertEquals(ConnectionState.STATE_READY_TO_USE, DeviceConnectionHelper.getInstance().findConnection(stored).getCallback());
        assertEquals("Connected", DeviceStrings.getConnectionStatus(stored));
    }
}
