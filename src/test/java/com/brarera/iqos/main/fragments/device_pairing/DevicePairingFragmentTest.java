package com.brarera.iqos.main.fragments.device_pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals("QSG_BANNER_TITLE", ((TextView) view.findViewById(R.id.qsgBannerTitle)).getText().toString());
    }
}
