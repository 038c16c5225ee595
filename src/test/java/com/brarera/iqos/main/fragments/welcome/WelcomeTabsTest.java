package com.brarera.iqos.main.fragments.welcome;

import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.device_list.DeviceListFragment;
import com.brarera.iqos.main.fragments.home.HomeFragment;
import com.obdefen.support.configurable.views.bottom_navigation_view.BottomNavigationContainer;

import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The bottom tabs after the welcome, in a class of its own: the main screen this test leaves
 * behind would outlive it into WelcomeTest's sign-in tests.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTabsTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    /**
     * The welcome leads on to the main screen; its set-up offer's "Not now" and the quit's "Later"
     * end on the Devices tab with the bottom tabs shown.
     */
    @Test
    public void theTabsStayAfterTheWelcomeNotNowAndLater() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        DeviceScreens.reviewedDataTerms();
        DeviceScreens.returning();
        ActivityController<GlobalActivity> screen = Robolectric.buildActivity(GlobalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GlobalActivity.class).putExtra("section", "WELCOME")).setup();
        DeviceScreens.idle();
        GlobalActivity activity = screen.get();
        waitFor(() -> DeviceScreens.find(activity, WelcomeFragment.class) == null
                && DeviceScreens.findInTabs(activity, HomeFragment.class) != null);
        // The welcome's later answers (its settings are fetched again as the phone goes online)
        // open the main screen again: they are all in before the user goes on.
        waitFor(() -> false);
        activity.openScreen("NO_REGISTERED_DEVICES", null, null, null);
        assertTrue(DeviceScreens.await(() -> activity.findViewById(R.id.secondary_button) != null));
        activity.findViewById(R.id.secondary_button).performClick();
        DeviceScreens.idle();
        assertEquals("Later", ((TextView) activity.findViewById(R.id.deviceListBtn)).getText().toString());
        activity.findViewById(R.id.deviceListBtn).performClick();
        DeviceScreens.idle();
        assertTrue(DeviceScreens.findInTabs(activity, DeviceListFragment.class).isResumed());
        BottomNavigationContainer tabs = activity.findViewById(R.id.bottomNavigationContainer);
        assertEquals(View.VISIBLE, tabs.getBottomNavigationMenu().getVisibility());
        assertTrue(DeviceScreens.texts(tabs).contains("Home\nDevices\nUsage\nAccount\nMore\n"));

        // Closed, the welcome no longer listens to the connection (which would keep it and its views).
        screen.pause().stop().destroy();
        java.lang.reflect.Field listeners = ConnectionStateManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertFalse(((Set<?>) listeners.get(ConnectionStateManager.getInstance())).stream()
                .anyMatch(l -> l instanceof WelcomePresenterImpl));
    }
}
