/*
 * Robolectric tests that sign a user in, open the More tab's menu and follow its rows into the
 * contact, settings, notification settings, FAQ and about screens, checking the words shown and
 * what a tap does. The helpers menu, open, row and rows share one pattern: scroll a RecyclerView
 * or find a fragment, poll with waitFor until the view holder or view exists, then read or click
 * it. Each test signs in through the LoginByPasswordTest or DeviceScreens helpers before opening
 * any screen, and signOut runs after every test so the next one does not start signed in.
 */
package com.brarera.iqos.main.fragments.navigation_more;

import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.signIn;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import aboutapp.AboutAppFragment;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.contact.ContactUsFragment;
import com.brarera.iqos.main.fragments.faq.faq_web_module.FaqWebModuleFragment;
import com.brarera.iqos.main.fragments.no_registered_devices.NoRegisteredDevicesFragment;
import com.brarera.iqos.main.fragments.notifications_settings.NotificationsSettingsFragment;
import com.brarera.iqos.main.fragments.profile_settings.SettingsFragment;
import com.brarera.iqos.reader.helpers.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationMoreTest {

    /**
     * Opens the More screen by its name and polls until the shown fragment is a
     * NavigationMoreFragment whose menu list has laid out at least one child. Returning before
     * that layout pass would hand callers an empty list whose rows cannot be found or clicked.
     */
    static RecyclerView menu(GlobalActivity activity) throws InterruptedException {
        activity.openScreen("NAVIGATION_MORE", null, null, null);
        waitFor(() -> shown(activity) instanceof NavigationMoreFragment
                && ((RecyclerView) shown(activity).requireView().findViewById(R.id.recyclerview_menu)).getChildCount() > 0);
        return shown(activity).requireView().findViewById(R.id.recyclerview_menu);
    }

    /**
     * Runs after every test so the next test does not begin with this test's signed-in user.
     */
    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    /** A user who chose English signs in; the welcome flow ends once the market's package is loaded. */
    static GlobalActivity signInOnTheMarket() throws Exception {
        // The language is stored before sign-in, so the welcome flow and the menu titles come out
        // in English, which every string asserted in these tests expects.
        AppPreferences.getInstance().setLanguage("en");
        GlobalActivity activity = signIn();
        // The sign-in flow counts as finished once the no-registered-devices screen is shown, and
        // tests open other screens from there.
        waitFor(() -> shown(activity) instanceof NoRegisteredDevicesFragment);
        return activity;
    }

    /** Taps the menu's row at this position. */
    static void open(RecyclerView menu, int row) throws InterruptedException {
        // Scrolling first makes the list bind the row. A row outside the visible area has no view
        // holder, so the lookup would return null and the click would throw.
        menu.scrollToPosition(row);
        waitFor(() -> menu.findViewHolderForAdapterPosition(row) != null);
        menu.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /**
     * Reads a TextView's text by id anywhere under the given view. It throws if the id is absent,
     * which fails the test at that point.
     */
    static String text(android.view.View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theMoreMenuListsTheMarketsSectionsAndOpensThem() throws Exception {
        GlobalActivity activity = signInOnTheMarket();
        RecyclerView menu = menu(activity);
        List<String> rows = new ArrayList<>();
        // Each adapter position is bound into a fresh view holder instead of reading laid-out
        // children, which only cover rows on screen. This way every title is read even when the
        // list is taller than the view; six items give six holders and six titles.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = menu.getAdapter().createViewHolder(menu, menu.getAdapter().getItemViewType(i));
            menu.getAdapter().bindViewHolder(row, i);
            rows.add(text(row.itemView, R.id.txtv_title));
        }
        assertEquals(List.of("Store locator", "Shop", "Settings", "Questions and answers", "Contact us", "About the app"), rows);
        // Position 4 is "Contact us" in the zero-based order asserted just above.
        open(menu, 4);
        waitFor(() -> shown(activity) instanceof ContactUsFragment);
        assertEquals(ContactUsFragment.class, shown(activity).getClass());
        // The contact screen words its actions and draws the market's other contact methods; a tap calls.
        android.view.View contact = shown(activity).requireView();
        // DeviceScreens.texts ends each text on the screen with a newline, so the expected string
        // lists the screen's texts in order.
        assertEquals("Call us\nSend us an e-mail\nFind a store\nVisit us\nOur staff in store can help you with your device.\n",
                DeviceScreens.texts(contact));
        ViewGroup cards = contact.findViewById(R.id.contact_cards_layout);
        // The market defines exactly one extra contact card besides the fixed actions.
        assertEquals(1, cards.getChildCount());
        // The market's WhatsApp card shows its icon.
        ImageView whatsApp = cards.getChildAt(0).findViewById(R.id.contact_option_icon);
        assertNotNull(whatsApp.getDrawable());
        assertEquals("WhatsApp", whatsApp.getContentDescription().toString());
        // The call button starts an ACTION_DIAL intent rather than placing a call. Robolectric
        // records the started intent instead of launching it, so the next started activity can be
        // inspected.
        contact.findViewById(R.id.call_now_button).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+442070000000", dial.getDataString());
    }

    /** A returning user's settings open inside the More tab, above its menu, and act there. */
    @Test
    public void sectionsOpenInsideTheTabAndAct() throws Exception {
        // The market's settings: the activity's start downloads them again, which changes nothing.
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        DeviceScreens.returning();
        GlobalActivity activity = DeviceScreens.start(new Intent(RuntimeEnvironment.getApplication(), GlobalActivity.class));
        activity.openScreen("NAVIGATION_MORE", null, null, null);
        // Fragment transactions are committed asynchronously, so pending work is idled before the
        // fragment is looked up.
        DeviceScreens.idle();
        NavigationMoreFragment more = DeviceScreens.findInTabs(activity, NavigationMoreFragment.class);
        // Row 2 is "Settings" in the menu order asserted by the first test.
        open(more.requireView().findViewById(R.id.recyclerview_menu), 2);
        DeviceScreens.idle();
        SettingsFragment settings = DeviceScreens.findInTabs(activity, SettingsFragment.class);
        // Settings counts as opened inside the tab when it sits in the container_fragment_message
        // container and has the same parent fragment as the More menu.
        assertEquals(R.id.container_fragment_message, settings.getId());
        assertSame(more.getParentFragment(), settings.getParentFragment());

        activity.openScreen("NOTIFICATIONS_SETTINGS", null, null, null);
        DeviceScreens.idle();
        NotificationsSettingsFragment notifications = DeviceScreens.findInTabs(activity, NotificationsSettingsFragment.class);
        RecyclerView rows = notifications.requireView().findViewById(R.id.recycler_view);
        // Row 2 is clicked below, so at least three rows must be laid out first; await reports
        // whether the condition came true.
        assertTrue(DeviceScreens.await(() -> rows.getChildCount() > 2));
        rows.getChildAt(2).performClick();
        // The preference is read with a default of true, so a false result shows the click stored
        // a choice and did not merely fall back to the default.
        assertFalse(UserSettings.getInstance().getBooleanPreference("is_battery_notification_enabled", true));
    }

    /**
     * On the market's data the settings list their notification, language (the market offers two) and
     * legal rows; the notification settings list the market's groups of notifications, and a row's
     * switch stores its choice.
     */
    @Test
    public void theSettingsListTheMarketsRows() throws Exception {
        GlobalActivity activity = signIn();
        // Unlike signInOnTheMarket, this test loads the market data only after the first screen is
        // reached.
        waitFor(() -> shown(activity) instanceof NoRegisteredDevicesFragment);
        DeviceScreens.loadMarket();
        activity.openScreen("APP_SETTINGS", null, null, null);
        // rows returns null until the fragment and its view exist, so the null check guards the
        // child count. Each call looks the fragment up again, which picks up a view created
        // between polls.
        waitFor(() -> rows(activity, SettingsFragment.class, R.id.list) != null
                && rows(activity, SettingsFragment.class, R.id.list).getChildCount() > 0);
        RecyclerView settings = rows(activity, SettingsFragment.class, R.id.list);
        // The market yields three settings rows: notifications, language and legal.
        assertEquals(3, settings.getAdapter().getItemCount());
        assertEquals("Notifications", title(row(settings, 0), R.id.content_header));
        assertEquals("Language", title(row(settings, 1), R.id.content_header));
        assertEquals("Legal statements", title(row(settings, 2), R.id.content_header));

        row(settings, 0).performClick();
        waitFor(() -> rows(activity, NotificationsSettingsFragment.class, R.id.recycler_view) != null
                && rows(activity, NotificationsSettingsFragment.class, R.id.recycler_view).getChildCount() > 0);
        RecyclerView notifications = rows(activity, NotificationsSettingsFragment.class, R.id.recycler_view);
        // Eight adapter items include section headers. Row 1 is a header, read through
        // header_title, while row 2 is a switch row read through title, because the two view types
        // use different ids.
        assertEquals(8, notifications.getAdapter().getItemCount());
        assertEquals("Device", title(row(notifications, 1), R.id.header_title));
        assertEquals("Low battery", title(row(notifications, 2), R.id.title));
        row(notifications, 2).performClick();
        assertFalse(UserSettings.getInstance().getBooleanPreference("is_battery_notification_enabled", true));
    }

    /**
     * Finds the fragment of the given class among the tab fragments and returns its list by id. It
     * returns null while the fragment is absent or has no view yet, so polling callers can wait on
     * it without exceptions.
     */
    static RecyclerView rows(GlobalActivity activity, Class<? extends Fragment> screen, int list) {
        Fragment shown = DeviceScreens.findInTabs(activity, screen);
        return shown == null || shown.getView() == null ? null : shown.requireView().findViewById(list);
    }

    /** The row at a position of a list, scrolled into view. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        // Same scroll-then-wait as open, because an off-screen position has no view holder until
        // it is scrolled in and bound.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** FAQ opens the web module; a module that never reports back is answered by a worded popup. */
    @Test
    public void faqOpensTheWebModuleAtTheUwmAddress() throws Exception {
        GlobalActivity activity = signInOnTheMarket();
        // Row 3 is "Questions and answers".
        open(menu(activity), 3);
        waitFor(() -> shown(activity) instanceof FaqWebModuleFragment);
        WebView page = shown(activity).requireView().findViewById(R.id.tips_web_view);
        // The page is loaded through loadDataWithBaseURL and not by URL, so the module's address
        // shows up as a src attribute inside the HTML. The shadow keeps the last data passed in.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("src=\"http://127.0.0.1:8765/uwm/faq/index.html?utm_medium=app&"));

        // Advances the main looper's clock by 31 seconds without real waiting. The module never
        // reports back in the test, and this span is long enough for the popup to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        PopupDialogFragment popup = null;
        // Keeps the last PopupDialogFragment among the activity's fragments. If there is none,
        // popup stays null and the next line throws.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            popup = fragment instanceof PopupDialogFragment ? (PopupDialogFragment) fragment : popup;
        }
        android.view.View window = popup.getDialog().getWindow().getDecorView();
        assertEquals("This page is not available", text(window, R.id.titleTxt));
        assertEquals("Please check your connection and try again.", text(window, R.id.messageTxt));
        assertEquals("Try again", text(window, R.id.primaryBtn));
        assertEquals("Close", text(window, R.id.secondaryBtn));
    }

    @Test
    public void aboutShowsItsTitleAndTheRowsOfItsSettings() throws Exception {
        GlobalActivity activity = signInOnTheMarket();
        // Row 5 is "About the app".
        open(menu(activity), 5);
        waitFor(() -> shown(activity) instanceof AboutAppFragment);
        ViewGroup rows = shown(activity).requireView().findViewById(R.id.about_app_items);
        // Three rows are shown, and only the second and third are checked by text.
        assertEquals(3, rows.getChildCount());
        assertEquals("Legal statements", text(rows.getChildAt(1), R.id.information_item_link_text));
        assertEquals("Contact us", text(rows.getChildAt(2), R.id.information_item_link_text));
        // The about screen's contact row leads to the same ContactUsFragment as menu row 4.
        rows.getChildAt(2).performClick();
        waitFor(() -> shown(activity) instanceof ContactUsFragment);
        assertEquals(ContactUsFragment.class, shown(activity).getClass());
    }
}
