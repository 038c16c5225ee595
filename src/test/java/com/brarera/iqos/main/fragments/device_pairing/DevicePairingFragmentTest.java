package com.brarera.iqos.main.fragments.device_pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DevicePairingFragmentTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    /** Opened for a paired device, as a USB connection opens it, the pairing screen shows its connection views and the guide's banner. */
    @Test
    public void aPairedDeviceShowsItsConnectionAndTheGuideBanner() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        Bundle args = new Bundle();
        args.putSerializable("device", DeviceScreens.storeDevice("My P4"));
        args.putString("KEY_DEVICE_PAIRING_TYPE", "P4");
        args.putBoolean("KEY_IS_USB_CONNECTED", true);
        GlobalActivity activity = DeviceScreens.open("DEVICE_PAIRING", args);
        DevicePairingFragment pairing = DeviceScreens.find(activity, DevicePairingFragment.class);
        assertNotNull(pairing);
        View view = pairing.requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.connectionLayout).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.qsgBanner).getVisibility());
        assertEquals("Quick start guide", ((TextView) view.findViewById(R.id.qsgBannerTitle)).getText().toString());
        // No blank control: the proceed button shows only with the outside-registration words.
        assertEquals("Quick start guide\nLearn how to use your device in a few steps.\n",
                DeviceScreens.texts(view.findViewById(R.id.connectionLayout)));
    }

    /**
     * No device in range while a P4 is set up (its steps worded, skip, quit and start again): when the scan gives up, the no-device popup says so
     * with the market's words, and its first button starts the steps again from the P4's first.
     */
    @Test
    public void noDeviceInRangeShowsTheNoDevicePopupWhoseFirstButtonRestartsTheSteps() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        DeviceScreens.signIn();
        DeviceScreens.returning();
        DeviceScreens.loadMarket();
        Bundle args = new Bundle();
        args.putString("KEY_DEVICE_PAIRING_TYPE", "P4");
        GlobalActivity activity = DeviceScreens.open("DEVICE_PAIRING", args);
        DevicePairingFragment pairing = DeviceScreens.findInTabs(activity, DevicePairingFragment.class);
        assertEquals("P4\nQuit set-up\nSkip\nStart again\n", DeviceScreens.texts(pairing.requireView())); // no blank control
        pairing.requireView().findViewById(R.id.skipButton).performClick();
        DeviceScreens.idle();
        assertTrue(DeviceScreens.texts(activity).contains("Turn on pairing\n"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46)); // the scan's 45 s run out
        PopupDialogFragment popup = DeviceScreens.find(activity, PopupDialogFragment.class);
        assertEquals("PAIR_DEVICE_NO_P4_FOUNDED_POPUP", popup.getPopupType());
        assertEquals("No device found\nMake sure your device is charged, switched on and close to your phone, then try again.\n"
                + "Try again\nQuit set-up\n", DeviceScreens.texts(popup.requireDialog().getWindow().getDecorView()));

        popup.requireDialog().findViewById(R.id.primaryBtn).performClick();
        DeviceScreens.idle();
        assertNull(DeviceScreens.find(activity, PopupDialogFragment.class));
        assertTrue(DeviceScreens.texts(activity).contains("Get your P4 ready\n"));
    }
}
