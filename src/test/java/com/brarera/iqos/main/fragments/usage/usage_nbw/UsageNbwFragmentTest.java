/*
 * The Usage tab is driven from a signed-in user with the market loaded and one stored device. The
 * tab's content is checked before consent, after the consent flag is set, and while a sync runs.
 * The consent tests set USAGE_HISTORY_DISPLAY_KEY directly instead of passing through the consent
 * screen. The device cloud's data comes from cloudHolds, which puts a single 6-hour aggregate for
 * a serial on the BackendServer. In each test the reminder must be tapped before the pager or the
 * consent screen appears.
 */
package com.brarera.iqos.main.fragments.usage.usage_nbw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.usage.usage_consent.UsageConsentFragment;
import com.brarera.iqos.main.fragments.usage.usage_details_nbw.UsageDetailsNbwFragment;
import com.brarera.iqos.reader.ReaderStateManager;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import standin.backend.BackendServer;

/** The usage tab waits for the usage consent, then shows the stored device's usage pages. */
@RunWith(RobolectricTestRunner.class)
public class UsageNbwFragmentTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Before
    public void setUp() throws Exception {
        DeviceScreens.signIn();
        // The market's utility package, as the splash downloads it.
        DeviceScreens.loadMarket();
        // This one stored device is what gives the consented tab the single page asserted below.
        DeviceScreens.storeDevice("My device");
    }

    @Test
    public void withoutConsentTheBlockerLeadsToTheConsent() {
        GlobalActivity activity = DeviceScreens.open("USAGE", null);
        assertEquals(View.GONE, activity.findViewById(R.id.tabsPager).getVisibility());
        // The blocker text is looked up in the market's own strings, so this check follows
        // whatever wording the market package carries.
        assertTrue(DeviceScreens.texts(activity).contains(ConfigManager.getInstance().getLocalizedString("USAGE_CONSENT_BLOCKER_TEXT")));
        // The page's header names its state, with no blank button.
        assertEquals("Usage", ((TextView) DeviceScreens.findInTabs(activity, UsageNbwFragment.class).requireView()
                .findViewById(R.id.button)).getText().toString());

        activity.findViewById(R.id.reminder).performClick();
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.find(activity, UsageConsentFragment.class));
    }

    /**
     * The device cloud holds 7 puffs of this morning: the device's page opens its details, whose
     * day shows them.
     */
    @Test
    public void withConsentTheDevicePageLeadsToItsUsageDetails() throws Exception {
        // The phone's clock shows today (Robolectric's starts in 1970).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        DeviceScreens.returning();
        cloudHolds(DeviceScreens.SERIAL, 7);
        // Setting the preference here skips the consent screen. Even so, the pager stays GONE
        // until the reminder is tapped.
        UserSettings.getInstance().setBooleanPreference(UserSettings.USAGE_HISTORY_DISPLAY_KEY, true);
        GlobalActivity activity = DeviceScreens.open("USAGE", null);
        ViewPager2 pager = activity.findViewById(R.id.tabsPager);
        assertEquals(View.GONE, pager.getVisibility());

        activity.findViewById(R.id.reminder).performClick();
        DeviceScreens.idle();
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getAdapter().getItemCount());
        // The page words its type, entry and header, with no blank control.
        String page = DeviceScreens.texts(DeviceScreens.findInTabs(activity, UsageNbwFragment.class).requireView());
        // Each text ends with a newline, so an empty text shows up as "\n\n". For example,
        // "Puffs\n" followed by an empty label gives "Puffs\n\n", which fails the last check.
        assertTrue(page, page.contains("Your usage\n") && page.contains("Puffs\n") && page.contains("See details\n")
                && !page.contains("\n\n"));

        activity.findViewById(R.id.action).performClick();
        DeviceScreens.idle();
        UsageDetailsNbwFragment details = DeviceScreens.findInTabs(activity, UsageDetailsNbwFragment.class);
        assertNotNull(details);
        // The details read the cloud's aggregate after opening. Waiting for the sync line makes
        // sure the figures are in before a period is picked.
        assertTrue(DeviceScreens.await(() -> DeviceScreens.texts(activity).contains("Last synced today")));
        RecyclerView periods = details.requireView().findViewById(R.id.recycler_view);
        // The first period row selects the Day view that the assertion below reads.
        periods.getChildAt(0).performClick();
        DeviceScreens.idle();
        String day = DeviceScreens.texts(details.requireView());
        // Two checks are made: "7 puffs" is the day's total, and "7" above "Morning" is the single
        // 06:00–12:00 bucket that cloudHolds created.
        assertTrue(day, day.contains("\nDay\nToday\n7 puffs\n") && day.contains("\n7\nMorning") && !day.contains("\n\n"));
    }

    /** While the usage syncs, the reminder words the sync, not the disclaimer's "Tap here to continue." before it. */
    @Test
    public void whileTheUsageSyncsTheReminderWordsTheSync() throws Exception {
        DeviceScreens.returning();
        UserSettings.getInstance().setBooleanPreference(UserSettings.USAGE_HISTORY_DISPLAY_KEY, true);
        GlobalActivity activity = DeviceScreens.open("USAGE", null);
        activity.findViewById(R.id.reminder).performClick();
        DeviceScreens.idle();
        // The usage sync starts, as the usage scheduler starts it for the registered devices.
        ReaderStateManager.getInstance().startTracking();
        DeviceScreens.idle();
        String page = DeviceScreens.texts(DeviceScreens.findInTabs(activity, UsageNbwFragment.class).requireView());
        ReaderStateManager.getInstance().stopTracking();
        assertTrue(page, page.contains("Syncing your usage\n") && page.contains("Syncing usage from your device.\n")
                && !page.contains("Tap here to continue."));
    }

    /** The device cloud holds the charger's usage of this morning. */
    static void cloudHolds(String serial, int count) throws Exception {
        // The formatter prints instants in UTC with milliseconds and a literal Z, as the
        // aggregate's from and to fields carry them.
        DateTimeFormatter utc = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
        // 06:00 local time today becomes UTC through the formatter's zone. For example, in a UTC+2
        // zone it prints as "…T04:00:00.000Z".
        ZonedDateTime morning = LocalDate.now().atTime(6, 0).atZone(ZoneId.systemDefault());
        String from = utc.format(morning);
        // The end is six hours later, so the single record spans exactly one 6HOURS bucket, from
        // 06:00 to 12:00 local.
        String to = utc.format(morning.plusHours(6));
        // The asset id is a name-based UUID of the serial's UTF-8 bytes, so the same serial always
        // maps to the same path. The count goes into withinDeltaCount, with outsideOfDeltaCount
        // set to zero.
        BackendServer.start().put("/uam/asset/" + UUID.nameUUIDFromBytes(serial.getBytes(StandardCharsets.UTF_8))
                + "/device/experience/aggregate-v2/by/6HOURS", "{\"from\":\"" + from + "\",\"to\":\"" + to
                + "\",\"by\":\"6HOURS\",\"records\":[{\"from\":\"" + from + "\",\"to\":\"" + to
                + "\",\"withinDeltaCount\":" + count + ",\"outsideOfDeltaCount\":0}]}");
    }
}
