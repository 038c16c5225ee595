package com.brarera.iqos.main.fragments.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.viewpager2.widget.ViewPager2;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.home.home_usage_expand_item.HomeUsageExpandFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's pager as a device comes while the app runs. */
@RunWith(RobolectricTestRunner.class)
public class HomePagerTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    /**
     * A device stored while the app runs, as pairing does, then Devices and Home: Home's pager adds
     * the usage page the device brings, and the tabs keep switching.
     */
    @Test
    public void homeOpensAfterADeviceIsStored() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.returning();
        DeviceScreens.loadMarket();
        GlobalActivity activity = DeviceScreens.open("HOME", null);
        ViewPager2 pager = DeviceScreens.findInTabs(activity, HomeFragment.class).requireView().findViewById(R.id.view_pager);
        int articles = pager.getAdapter().getItemCount();

        DeviceScreens.storeDevice("My device");
        activity.openScreen("DEVICE_LIST", null, null, null);
        DeviceScreens.idle();
        activity.openScreen("HOME", null, null, null);
        DeviceScreens.idle();
        assertEquals(articles + 1, pager.getAdapter().getItemCount());
        activity.openScreen("DEVICE_LIST", null, null, null);
        DeviceScreens.idle();
        activity.openScreen("HOME", null, null, null);
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.findInTabs(activity, HomeUsageExpandFragment.class));
    }
}
