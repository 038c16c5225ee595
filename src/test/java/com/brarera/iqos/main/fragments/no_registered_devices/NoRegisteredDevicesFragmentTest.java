package com.brarera.iqos.main.fragments.no_registered_devices;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.device_list_chooser.DeviceListChooserFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J19: with no registered device, setting one up opens the choice of device models. */
@RunWith(RobolectricTestRunner.class)
public class NoRegisteredDevicesFragmentTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Test
    public void setupOpensTheDeviceChooser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        DeviceScreens.signIn();
        GlobalActivity activity = DeviceScreens.open("NO_REGISTERED_DEVICES", null);
        assertNotNull(DeviceScreens.find(activity, NoRegisteredDevicesFragment.class));

        activity.findViewById(R.id.primary_button).performClick();
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.find(activity, DeviceListChooserFragment.class));
    }
}
