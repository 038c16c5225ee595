package com.brarera.iqos.main.fragments.navigation_more;

import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.ENGLISH;
import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.settings;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.market;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.signIn;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import aboutapp.AboutAppFragment;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.contact.ContactUsFragment;
import com.brarera.iqos.main.fragments.faq.faq_web_module.FaqWebModuleFragment;
import com.brarera.iqos.main.fragments.no_registered_devices.NoRegisteredDevicesFragment;
import com.brarera.iqos.main.fragments.notifications_settings.NotificationsSettingsFragment;
import com.brarera.iqos.main.fragments.profile_settings.SettingsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationMoreTest {

    static RecyclerView menu(GlobalActivity activity) throws InterruptedException {
        activity.openScreen("NAVIGATION_MORE", null, null, null);
        waitFor(() -> shown(activity) instanceof NavigationMoreFragment
                && ((RecyclerView) shown(activity).requireView().findViewById(R.id.recyclerview_menu)).getChildCount() > 0);
        return shown(activity).requireView().findViewById(R.id.recyclerview_menu);
    }

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Test
    public void theMoreMenuListsTheConfiguredSectionsAndOpensThem() throws Exception {
        GlobalActivity activity = signIn();
        settings("{" + ENGLISH + ",\"NAVIGATION_MORE_SETTINGS\":{\"APP_SETTINGS\":true,\"CONTACT_US\":true,\"BUY_HEETS\":false},"
                + "\"CONTACT_US_SETTINGS\":{\"MESSAGE_US\":[{\"METHOD\":\"PHONE\",\"VALUE\":\"+35722000000\"}]}}");
        RecyclerView menu = menu(activity);
        assertEquals(2, menu.getAdapter().getItemCount());
        menu.getChildAt(0).performClick();
        waitFor(() -> shown(activity) instanceof SettingsFragment);
        assertEquals(SettingsFragment.class, shown(activity).getClass());
        RecyclerView again = menu(activity);
        again.scrollToPosition(1);
        waitFor(() -> again.findViewHolderForAdapterPosition(1) != null);
        again.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> shown(activity) instanceof ContactUsFragment);
        assertEquals(ContactUsFragment.class, shown(activity).getClass());
        // The contact screen draws the configured contact methods; a tap dials the number.
        ViewGroup cards = shown(activity).requireView().findViewById(R.id.contact_cards_layout);
        assertEquals(1, cards.getChildCount());
        cards.getChildAt(0).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+35722000000", dial.getDataString());
    }

    /** A returning user's settings open inside the More tab, above its menu, and act there. */
    @Test
    public void sectionsOpenInsideTheTabAndAct() throws Exception {
        settings("{" + ENGLISH + ",\"HOME_SETTINGS\":{},\"NAVIGATION_MORE_SETTINGS\":{\"APP_SETTINGS\":true},"
                + "\"NOTIFICATION_SETTINGS_SCREEN_SETTINGS\":{\"GROUPS\":[{\"TITLE_KEY\":\"OFFERS_GROUP\","
                + "\"ITEMS\":[{\"KEY\":\"OFFERS\",\"TITLE_KEY\":\"OFFERS_TITLE\"}]}]}}");
        DeviceScreens.signIn();
        DeviceScreens.returning();
        GlobalActivity activity = DeviceScreens.start(new Intent(RuntimeEnvironment.getApplication(), GlobalActivity.class));
        activity.openScreen("NAVIGATION_MORE", null, null, null);
        DeviceScreens.idle();
        NavigationMoreFragment more = DeviceScreens.findInTabs(activity, NavigationMoreFragment.class);
        RecyclerView menu = more.requireView().findViewById(R.id.recyclerview_menu);
        menu.getChildAt(0).performClick();
        DeviceScreens.idle();
        SettingsFragment settings = DeviceScreens.findInTabs(activity, SettingsFragment.class);
        assertEquals(R.id.container_fragment_message, settings.getId());
        assertSame(more.getParentFragment(), settings.getParentFragment());

        activity.openScreen("NOTIFICATIONS_SETTINGS", null, null, null);
        DeviceScreens.idle();
        NotificationsSettingsFragment notifications = DeviceScreens.findInTabs(activity, NotificationsSettingsFragment.class);
        RecyclerView rows = notifications.requireView().findViewById(R.id.recycler_view);
        rows.getChildAt(2).performClick();
        assertFalse(UserSettings.getInstance().getBooleanPreference("OFFERS", true));
    }

    /**
     * On the market's data the settings list their notification and legal rows; the notification
     * settings list the market's groups of notifications, and a row's switch stores its choice.
     */
    @Test
    public void theSettingsListTheMarketsRows() throws Exception {
        GlobalActivity activity = signIn();
        waitFor(() -> shown(activity) instanceof NoRegisteredDevicesFragment);
        market();
        activity.openScreen("APP_SETTINGS", null, null, null);
        waitFor(() -> rows(activity, SettingsFragment.class, R.id.list) != null
                && rows(activity, SettingsFragment.class, R.id.list).getChildCount() > 0);
        RecyclerView settings = rows(activity, SettingsFragment.class, R.id.list);
        assertEquals(2, settings.getAdapter().getItemCount());
        assertEquals("Notifications", title(row(settings, 0), R.id.content_header));
        assertEquals("Legal statements", title(row(settings, 1), R.id.content_header));

        row(settings, 0).performClick();
        waitFor(() -> rows(activity, NotificationsSettingsFragment.class, R.id.recycler_view) != null
                && rows(activity, NotificationsSettingsFragment.class, R.id.recycler_view).getChildCount() > 0);
        RecyclerView notifications = rows(activity, NotificationsSettingsFragment.class, R.id.recycler_view);
        assertEquals(8, notifications.getAdapter().getItemCount());
        assertEquals("Device", title(row(notifications, 1), R.id.header_title));
        assertEquals("Low battery", title(row(notifications, 2), R.id.title));
        row(notifications, 2).performClick();
        assertFalse(UserSettings.getInstance().getBooleanPreference("is_battery_notification_enabled", true));
    }

    static RecyclerView rows(GlobalActivity activity, Class<? extends Fragment> screen, int list) {
        Fragment shown = DeviceScreens.findInTabs(activity, screen);
        return shown == null || shown.getView() == null ? null : shown.requireView().findViewById(list);
    }

    /** The row at a position of a list, scrolled into view. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void faqOpensTheWebModuleAtTheUwmAddress() throws Exception {
        GlobalActivity activity = signIn();
        settings("{" + ENGLISH + ",\"NAVIGATION_MORE_SETTINGS\":{\"FAQ_CATEGORY\":true}}");
        menu(activity).getChildAt(0).performClick();
        waitFor(() -> shown(activity) instanceof FaqWebModuleFragment);
        WebView page = shown(activity).requireView().findViewById(R.id.tips_web_view);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("src=\"http://127.0.0.1:8765/uwm/faq/index.html?utm_medium=app&"));
    }

    @Test
    public void aboutShowsItsTitleAndTheRowsOfItsSettings() throws Exception {
        GlobalActivity activity = signIn();
        settings("{" + ENGLISH + ",\"NAVIGATION_MORE_SETTINGS\":{\"ABOUT_APP\":true},"
                + "\"ABOUT_THE_APP_SETTINGS\":{\"ITEMS\":[{\"text\":\"WELCOME_TO\"},{\"text\":\"WELCOME_TEXT\"}]}}");
        menu(activity).getChildAt(0).performClick();
        waitFor(() -> shown(activity) instanceof AboutAppFragment);
        ViewGroup rows = shown(activity).requireView().findViewById(R.id.about_app_items);
        assertEquals(3, rows.getChildCount());
        assertEquals("Welcome to", ((TextView) rows.getChildAt(1).findViewById(R.id.information_item_link_text)).getText().toString());
        assertEquals("Welcome", ((TextView) rows.getChildAt(2).findViewById(R.id.information_item_link_text)).getText().toString());
    }
}
