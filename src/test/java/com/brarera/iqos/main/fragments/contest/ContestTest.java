/*
 * Checks that both ways into the contest module end on ContestFragment with its web view loaded.
 * One way is the contests row of the account screen, built from injected settings. The other is
 * the contest banner on the market's services screen, built from a stored contest list. The first
 * test relies on the sign-in, settings and wait helpers of other test classes. The second cleans
 * up in its own finally block, because the class has no teardown method.
 */
package com.brarera.iqos.main.fragments.contest;

import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.ENGLISH;
import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.settings;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.signIn;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ToolbarListBinding;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.account_nbw2.Nbw2AccountFragment;
import com.brarera.iqos.main.fragments.nbw2_home_service.service.ServiceNbw2Fragment;
import com.brarera.iqos.main.fragments.no_registered_devices.NoRegisteredDevicesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.Instant;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ContestTest {

    @Test
    public void theAccountsContestsRowOpensTheContestModuleAtTheUwmAddress() throws Exception {
        // The helper signs in and returns the activity showing the welcome flow.
        GlobalActivity activity = signIn();
        // The welcome flow ends first: the settings it downloads would replace the test's own.
        waitFor(() -> shown(activity) instanceof NoRegisteredDevicesFragment);
        // Replaces the settings with an account screen whose support section, headed MORE, has one
        // item, CONTESTS.
        settings("{" + ENGLISH + ",\"NBW_2_ACCOUNT_SETTINGS\":{\"SUPPORT_SECTION\":{\"HEADER\":\"MORE\","
                + "\"ITEMS\":[{\"TITLE_TEXT_KEY\":\"CONTESTS\",\"SECTION\":\"CONTESTS\"}]}}}");
        activity.openScreen("NBW2_ACCOUNT", null, null, null);
        // The wait needs more than one row so that position 1, where the contests item is clicked,
        // exists in the adapter.
        waitFor(() -> shown(activity) instanceof Nbw2AccountFragment
                && ((RecyclerView) shown(activity).requireView().findViewById(R.id.buttons_scroll_list)).getAdapter().getItemCount() > 1);
        RecyclerView rows = shown(activity).requireView().findViewById(R.id.buttons_scroll_list);
        // Scrolling and then waiting ensure the holder at position 1 is created before it is
        // clicked.
        rows.scrollToPosition(1);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The fragment loads HTML data with a base URL and not a plain URL. The wait therefore
        // watches getLastLoadDataWithBaseURL.
        waitFor(() -> shown(activity) instanceof ContestFragment
                && shadowOf((WebView) shown(activity).requireView().findViewById(R.id.tips_web_view)).getLastLoadDataWithBaseURL() != null);
        WebView page = shown(activity).requireView().findViewById(R.id.tips_web_view);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The page's src must point at the contest module on the local backend. The HTML is passed
        // as the failure message so a mismatch shows what was loaded.
        assertTrue(html, html.contains("src=\"http://127.0.0.1:8765/uwm/contest/index.html\""));
    }

    /** The market's services screen shows the open contest in words; "see all" opens the contest module. */
    @Test
    public void theServicesContestBannerWordsTheContestAndOpensTheModule() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        // Times are taken from one instant, so the offsets below hold exactly.
        Instant now = Instant.now();
        // StartTime is 73 hours before now, which is 3 days and 1 hour. The banner words this as
        // "Started 3 days ago". EndTime and CloseTime are 30 days ahead, so the contest is still
        // open.
        BackendServer.start().put("/consumption/ConsumerContest/GetContestListByConsumerId", "{\"Contests\":[{\"ContestId\":\"c-1\","
                + "\"SystemName\":\"WINTER_HOME_NBW2\",\"Text\":\"Winter draw\",\"Description\":\"Win a weekend away\","
                + "\"Status\":\"OPEN\",\"StartTime\":\"" + now.minus(Duration.ofHours(73)) + "\","
                + "\"EndTime\":\"" + now.plus(Duration.ofDays(30)) + "\",\"CloseTime\":\"" + now.plus(Duration.ofDays(30)) + "\","
                + "\"iconPath\":\"contests/winter.png\"}]}");
        // Cleanup runs in finally, so a failed assertion still signs out and resets the
        // configuration for the next test.
        try {
            GlobalActivity activity = DeviceScreens.open("SERVICE_NBW2", null);
            RecyclerView cards = ToolbarListBinding.bind(DeviceScreens.find(activity, ServiceNbw2Fragment.class).requireView()).recyclerView;
            // The services list binds its first row after layout, so the test waits for the holder
            // at position 0 before reading the banner.
            assertTrue(DeviceScreens.await(() -> cards.findViewHolderForAdapterPosition(0) != null));
            View banner = cards.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Started 3 days ago", text(banner, R.id.left_date_text));
            assertEquals("Winter draw", text(banner, R.id.contest_text));
            assertEquals("Win a weekend away", text(banner, R.id.contest_description_text));
            assertEquals("See all contests", text(banner, R.id.browse_all_contests_button));
            assertEquals("My contests", text(banner, R.id.contest_go_to_button));
            // With an open contest the banner's own action button is hidden, and the two contest
            // buttons show instead.
            assertEquals(View.GONE, banner.findViewById(R.id.card_action_button).getVisibility());
            assertEquals("See all contests\nMy contests\nStarted 3 days ago\nWinter draw\nWin a weekend away\n", DeviceScreens.texts(banner));

            // "See all contests" must open ContestFragment and load its web view's data.
            banner.findViewById(R.id.browse_all_contests_button).performClick();
            assertTrue(DeviceScreens.await(() -> DeviceScreens.find(activity, ContestFragment.class) != null
                    && shadowOf((WebView) DeviceScreens.find(activity, ContestFragment.class).requireView().findViewById(R.id.tips_web_view))
                    .getLastLoadDataWithBaseURL() != null));
        } finally {
            DeviceScreens.signOut();
            ConfigManager.getInstance().reset();
        }
    }

    /**
     * Casts the view found by id to TextView. A missing id or a view that is not a TextView throws
     * and fails the test.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
