package com.brarera.iqos.main.fragments.store_locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.store_locator_2.filter.StoreLocatorFilterFragment;
import com.obdefen.support.configurable.views.bottom_navigation_view.BottomNavigationContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The store filters, which hide the activity's toolbar, in a class of their own: the main screen
 * with its tabs this test leaves behind would outlive it into StoreLocatorTest's map tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorFiltersTest {

    @Before
    public void setUp() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
    }

    @After
    public void tearDown() {
        DeviceScreens.signOut();
    }

    /** The filters hide the activity's toolbar (it has none): the bottom tabs stay, there and after them. */
    @Test
    public void theTabsStayAfterTheFilters() {
        DeviceScreens.returning();
        GlobalActivity activity = DeviceScreens.open("STORE_LOCATOR_FILTERS", null);
        assertTrue(DeviceScreens.findInTabs(activity, StoreLocatorFilterFragment.class).isResumed());
        activity.onBackPressed();
        DeviceScreens.idle();
        assertEquals(null, DeviceScreens.findInTabs(activity, StoreLocatorFilterFragment.class));
        BottomNavigationContainer tabs = activity.findViewById(R.id.bottomNavigationContainer);
        assertEquals(View.VISIBLE, tabs.getBottomNavigationMenu().getVisibility());
    }
}
