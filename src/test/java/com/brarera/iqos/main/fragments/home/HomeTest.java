/*
 * Robolectric tests that sign a user in through the password form, open the HOME screen in the
 * main activity, and read the Home fragment's pager, its feed article and its title texts. They
 * use the helpers from LoginByPasswordTest: signIn returns once the welcome screen shows, waitFor
 * runs the main looper while back-end answers arrive, shown gives the top non-dialog fragment, and
 * serverHas stores a document that the back end then serves. The language preference and the
 * back-end documents outlive a single test, so the tests set English first and afterwards undo
 * German or a custom feed.
 */
package com.brarera.iqos.main.fragments.home;

import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.ENGLISH;
import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.settings;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.backend;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.serverHas;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.signIn;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.home.home_carousel_item_list.HomeCarouselItemListFragment;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.no_registered_devices.NoRegisteredDevicesFragment;
import com.brarera.iqos.reader.helpers.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import locale.LocaleManager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The market turns the feed on: Home shows the market's article from the back end, worded, with no error popup. */
    @Test
    public void homeShowsTheMarketsFeed() throws Exception {
        // A user who chose English signs in; the welcome flow ends once the market's package is loaded.
        AppPreferences.getInstance().setLanguage("en");
        // signIn stops at the welcome screen; the wait that follows lets the shell go on to its
        // no-device screen before HOME is opened, so sign-in navigation does not come after Home.
        GlobalActivity activity = signIn();
        waitFor(() -> shown(activity) instanceof NoRegisteredDevicesFragment);
        activity.openScreen("HOME", null, null, null);
        // The feed comes from the back end on another thread, so the pager is read only once an
        // article fragment exists. If waitFor runs out it does not fail; the test then fails at
        // the lookups below.
        waitFor(() -> DeviceScreens.findInTabs(activity, HomeCarouselItemListFragment.class) != null);
        ViewPager2 pager = DeviceScreens.findInTabs(activity, HomeFragment.class).requireView().findViewById(R.id.view_pager);
        // The default feed holds one article and this user has no device, so the pager has exactly
        // one page; a stored device adds a usage page.
        assertEquals(1, pager.getAdapter().getItemCount());
        // find searches the whole activity, so null means no error popup was raised while the feed
        // loaded.
        assertNull(DeviceScreens.find(activity, PopupDialogFragment.class));
        HomeCarouselItemListFragment article = DeviceScreens.findInTabs(activity, HomeCarouselItemListFragment.class);
        assertEquals("Welcome to the app", ((TextView) article.requireView().findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Swipe up to see what you can do here", ((TextView) article.requireView().findViewById(R.id.toolbar_description)).getText().toString());
        assertEquals("Swipe up for more", ((TextView) article.requireView().findViewById(R.id.view_more)).getText().toString());
        // The feed takes the place of the configured title, which shows only without it.
        assertFalse(DeviceScreens.findInTabs(activity, HomeFragment.class).requireView().findViewById(R.id.title_text).isShown());
    }

    /** A German user's Home shows the market's German feed (the back end answers in the request's language). */
    @Test
    public void aGermanUserSeesTheGermanFeed() throws Exception {
        // The finally block puts English back in both the preference and the LocaleManager, so
        // tests that run later in this process do not get German texts or German feed requests.
        try {
            AppPreferences.getInstance().setLanguage("de");
            // initLanguage applies the stored preference, and it has to run before signIn so that
            // the feed request goes out in German.
            LocaleManager.getInstance().initLanguage();
            GlobalActivity activity = signIn();
            waitFor(() -> shown(activity) instanceof NoRegisteredDevicesFragment);
            activity.openScreen("HOME", null, null, null);
            waitFor(() -> DeviceScreens.findInTabs(activity, HomeCarouselItemListFragment.class) != null);
            HomeCarouselItemListFragment article = DeviceScreens.findInTabs(activity, HomeCarouselItemListFragment.class);
            assertEquals("Willkommen in der App", ((TextView) article.requireView().findViewById(R.id.toolbar_title)).getText().toString());
            assertEquals("Wischen Sie nach oben, um zu sehen, was Sie hier tun können",
                    ((TextView) article.requireView().findViewById(R.id.toolbar_description)).getText().toString());
        } finally {
            AppPreferences.getInstance().setLanguage("en");
            LocaleManager.getInstance().initLanguage();
        }
    }

    /** Articles Home cannot show (no fields, a template it does not know) are left out of the back end's feed. */
    @Test
    public void articlesHomeCannotShowAreLeftOut() throws Exception {
        AppPreferences.getInstance().setLanguage("en");
        GlobalActivity activity = signIn();
        waitFor(() -> shown(activity) instanceof NoRegisteredDevicesFragment);
        // The feed is stored after sign-in and before Home opens, so the request made when Home
        // opens gets it. It holds three items: a-1 has a field and a known template, a-2 has an
        // empty Fields list, and a-3 has the template Retired.
        serverHas("/content/v2/HomePageContent", "{\"Items\":["
                + "{\"Id\":\"a-1\",\"ArticleTemplateCode\":\"HomepageList\",\"Priority\":1,\"Fields\":["
                + "{\"Key\":\"CollapsedTitle\",\"Value\":\"Meet your new device\"}]},"
                + "{\"Id\":\"a-2\",\"ArticleTemplateCode\":\"HomepageList\",\"Priority\":2,\"Fields\":[]},"
                + "{\"Id\":\"a-3\",\"ArticleTemplateCode\":\"Retired\",\"Priority\":3,"
                + "\"Fields\":[{\"Key\":\"CollapsedTitle\",\"Value\":\"Old\"}]}]}");
        activity.openScreen("HOME", null, null, null);
        waitFor(() -> DeviceScreens.findInTabs(activity, HomeCarouselItemListFragment.class) != null);
        ViewPager2 pager = DeviceScreens.findInTabs(activity, HomeFragment.class).requireView().findViewById(R.id.view_pager);
        // Three items come in and one page comes out: only a-1 is kept, which is why the title
        // below is a-1's CollapsedTitle.
        assertEquals(1, pager.getAdapter().getItemCount());
        HomeCarouselItemListFragment article = DeviceScreens.findInTabs(activity, HomeCarouselItemListFragment.class);
        assertEquals("Meet your new device", ((TextView) article.requireView().findViewById(R.id.toolbar_title)).getText().toString());
        // Resetting the back end drops the three-item feed stored above, so later tests in this
        // process see the default feed.
        backend().reset();
    }

    /**
     * HOME_SETTINGS names text keys rather than words; Home looks them up in the market's English
     * texts, so WELCOME_TO shows as the title and the no-device description shows as the subtitle.
     */
    @Test
    public void homeShowsTheConfiguredTitleAndDescription() throws Exception {
        GlobalActivity activity = signIn();
        // The settings are loaded after sign-in but before Home opens, so the new Home fragment
        // reads these keys rather than the market's defaults.
        settings("{" + ENGLISH + ",\"HOME_SETTINGS\":{\"HOME_TITLE\":\"WELCOME_TO\",\"HOME_DESCRIPTION\":\"DEVICE_LIST_NO_DEVICE_DESCRIPTION_TEXT\"}}");
        activity.openScreen("HOME", null, null, null);
        // Here the wait is on Home itself, not on a feed article, because the test only reads the
        // title and subtitle views.
        waitFor(() -> shown(activity) instanceof HomeFragment);
        assertEquals("Welcome to", ((TextView) shown(activity).requireView().findViewById(R.id.title_text)).getText().toString());
        assertEquals("Add your device to see it here.", ((TextView) shown(activity).requireView().findViewById(R.id.subtitle_text)).getText().toString());
    }
}
