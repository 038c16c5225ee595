/*
 * Robolectric tests of the screen shown to a signed-in user with no registered device. Setting a
 * device up leads to the device model chooser when location is allowed, and to the location screen
 * when it is not. Each test signs in through DeviceScreens, opens the screen by name, clicks,
 * idles and then looks up the resulting fragment. Sign-out runs after every test.
 */
package com.brarera.iqos.main.fragments.no_registered_devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.device_list.DeviceListFragment;
import com.brarera.iqos.main.fragments.device_list_chooser.DeviceListChooserFragment;
import com.brarera.iqos.main.fragments.location_services.LocationServicesFragment;
import com.brarera.iqos.main.fragments.no_registered_devices.no_registered_device_learn_more.LearnMoreFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** With no registered device, setting one up opens the choice of device models. */
@RunWith(RobolectricTestRunner.class)
public class NoRegisteredDevicesFragmentTest {

    /**
     * Runs after every test, so the next test does not start with this one's signed-in user.
     */
    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Test
    public void setupOpensTheDeviceChooser() throws Exception {
        // Coarse location is granted up front so that setup goes straight to the chooser. The
        // third test grants nothing and reaches the location screen instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        DeviceScreens.signIn();
        GlobalActivity activity = DeviceScreens.open("NO_REGISTERED_DEVICES", null);
        assertNotNull(DeviceScreens.find(activity, NoRegisteredDevicesFragment.class));

        // The primary button starts setup, and the following idle commits the screen change before
        // the chooser is looked up.
        activity.findViewById(R.id.primary_button).performClick();
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.find(activity, DeviceListChooserFragment.class));
    }

    /** The "Learn more" link is worded and opens the market's items, whose button sets a device up. */
    @Test
    public void learnMoreListsTheMarketsItems() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        GlobalActivity activity = DeviceScreens.open("NO_REGISTERED_DEVICES", null);
        View learnMoreLink = activity.findViewById(R.id.learn_more_layout);
        // DeviceScreens.texts ends each text with a newline, so the link holds exactly one text.
        assertEquals("Learn more\n", DeviceScreens.texts(learnMoreLink));

        learnMoreLink.performClick();
        DeviceScreens.idle();
        LearnMoreFragment learnMore = DeviceScreens.find(activity, LearnMoreFragment.class);
        assertEquals("Change your device's settings from your phone.\nKeep your device up to date and find it when it is lost.\n"
                + "See how you use your device and get tips.\nSet up a device\n", DeviceScreens.texts(learnMore.requireView()));

        // The learn-more screen's own button leads to the same chooser as the primary button on
        // the first screen.
        activity.findViewById(R.id.no_registered_device_learn_more_request_permission_button).performClick();
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.find(activity, DeviceListChooserFragment.class));
    }

    /**
     * With location not allowed, setting up opens the location screen, whose buttons are
     * worded: enable asks for the location permission, skip goes on to the device list.
     */
    @Test
    public void theLocationScreenWordsItsButtons() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        DeviceScreens.returning();
        GlobalActivity activity = DeviceScreens.open("NO_REGISTERED_DEVICES", null);
        // Without any granted location permission, the same primary button opens
        // LocationServicesFragment instead of the chooser.
        activity.findViewById(R.id.primary_button).performClick();
        DeviceScreens.idle();
        View screen = DeviceScreens.find(activity, LocationServicesFragment.class).requireView();
        assertEquals("Continue", ((TextView) screen.findViewById(R.id.button_enable)).getText().toString());
        assertEquals("Not now", ((TextView) screen.findViewById(R.id.button_skip)).getText().toString());

        screen.findViewById(R.id.button_enable).performClick();
        // Robolectric records the permission request instead of showing a system dialog. The
        // requested set must include fine location.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // After skip, the location screen is gone from the activity and the device list is found
        // among the tab fragments.
        screen.findViewById(R.id.button_skip).performClick();
        DeviceScreens.idle();
        assertNull(DeviceScreens.find(activity, LocationServicesFragment.class));
        assertNotNull(DeviceScreens.findInTabs(activity, DeviceListFragment.class));
    }
}
