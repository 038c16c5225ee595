package com.brarera.iqos.main.fragments.usage.usage_nbw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.usage.usage_consent.UsageConsentFragment;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J26: the usage tab waits for the usage consent, then shows the stored device's usage pages. */
@RunWith(RobolectricTestRunner.class)
public class UsageNbwFragmentTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Before
    public void setUp() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.storeDevice("My device");
    }

    @Test
    public void withoutConsentTheBlockerLeadsToTheConsent() {
        GlobalActivity activity = DeviceScreens.open("USAGE", null);
        assertEquals(View.GONE, activity.findViewById(R.id.tabsPager).getVisibility());

        activity.findViewById(R.id.reminder).performClick();
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.find(activity, UsageConsentFragment.class));
    }

    @Test
    public void withConsentTheDevicePageShowsAfterTheDisclaimer() {
        UserSettings.getInstance().setBooleanPreference(UserSettings.USAGE_HISTORY_DISPLAY_KEY, true);
        GlobalActivity activity = DeviceScreens.open("USAGE", null);
        ViewPager2 pager = activity.findViewById(R.id.tabsPager);
        assertEquals(View.GONE, pager.getVisibility());

        activity.findViewById(R.id.reminder).performClick();
        DeviceScreens.idle();
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getAdapter().getItemCount());
    }
}
