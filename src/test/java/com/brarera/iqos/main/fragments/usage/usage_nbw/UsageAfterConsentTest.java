package com.brarera.iqos.main.fragments.usage.usage_nbw;

import static com.brarera.iqos.main.fragments.usage.usage_nbw.UsageNbwFragmentTest.cloudHolds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.usage.usage_consent.UsageConsentFragment;
import com.brarera.iqos.main.fragments.usage.usage_details_nbw.UsageDetailsNbwFragment;
import com.obdefen.support.configurable.views.bottom_navigation_view.BottomNavigationContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Usage after the usage consent, in a class of its own: the usage of the user's two chargers, which
 * the app keeps syncing, would outlive the test into the Usage tab's other tests.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageAfterConsentTest {

    @Before
    public void setUp() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        DeviceScreens.storeDevice("My device");
    }

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    /**
     * The user's two chargers (one for sticks, one for puffs) have usage this morning: "Accept" on
     * the usage consent leads back to the Usage tab with the bottom tabs, whose pages open each
     * charger's day and week figures once the usage is synced.
     */
    @Test
    public void acceptedConsentLeadsToTheFiguresOfTwoChargers() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        DeviceScreens.storeDevice("My other device", "0x00280053000100005678", "CODENTIFY2");
        DeviceScreens.returning();
        DeviceScreens.reviewedDataTerms();
        cloudHolds(DeviceScreens.SERIAL, 7);
        cloudHolds("0x00280053000100005678", 5);
        GlobalActivity activity = DeviceScreens.open("USAGE", null);
        // The Home usage card offers the consent in the market's words, with no blank button.
        assertEquals("See your usage", ((TextView) activity.findViewById(R.id.home_usage_expand_item_accept)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.home_usage_expand_item_button).getVisibility());
        activity.findViewById(R.id.reminder).performClick();
        DeviceScreens.idle();
        assertTrue(DeviceScreens.await(() -> "Accept".equals(((TextView) activity.findViewById(R.id.accept_btn)).getText().toString())
                && ((TextView) activity.findViewById(R.id.content_header)).length() > 0));
        activity.findViewById(R.id.accept_btn).performClick();
        assertTrue(DeviceScreens.await(() -> DeviceScreens.findInTabs(activity, UsageConsentFragment.class) == null));
        BottomNavigationContainer tabs = activity.findViewById(R.id.bottomNavigationContainer);
        assertEquals(View.VISIBLE, tabs.getBottomNavigationMenu().getVisibility());
        View usage = DeviceScreens.findInTabs(activity, UsageNbwFragment.class).requireView();
        assertTrue(DeviceScreens.texts(usage).startsWith("Your usage is counted by your device"));

        usage.findViewById(R.id.reminder).performClick();
        ViewPager2 pager = usage.findViewById(R.id.tabsPager);
        assertTrue(DeviceScreens.await(() -> pager.getAdapter().getItemCount() == 2));
        assertEquals("5 sticks", figures(activity, pager, 0));
        assertEquals("7 puffs", figures(activity, pager, 1));
    }

    /** Opens the details of the Usage tab's page and reads its week's and its day's count, which must agree. */
    private static String figures(GlobalActivity activity, ViewPager2 pager, int page) throws Exception {
        pager.setCurrentItem(page, false);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        assertTrue(DeviceScreens.await(() -> pages.getLayoutManager().findViewByPosition(page) != null));
        pages.getLayoutManager().findViewByPosition(page).findViewById(R.id.action).performClick();
        DeviceScreens.idle();
        View details = DeviceScreens.findInTabs(activity, UsageDetailsNbwFragment.class).requireView();
        RecyclerView periods = details.findViewById(R.id.recycler_view);
        assertTrue(DeviceScreens.await(() -> DeviceScreens.texts(details).contains("Last synced today")));
        periods.getChildAt(1).performClick();
        DeviceScreens.idle();
        String week = DeviceScreens.texts(details);
        periods.getChildAt(0).performClick();
        DeviceScreens.idle();
        String day = DeviceScreens.texts(details);
        activity.onBackPressed();
        DeviceScreens.idle();
        String count = day.replaceAll("(?s).*\nToday\n([^\n]*)\n.*", "$1");
        assertTrue(week, week.contains("\nThis week\n" + count + "\n"));
        return count;
    }

}
