/*
 * Each test starts signed in with the market loaded, opens one consent screen through
 * DeviceScreens.open, and checks the screen's wording. It then taps Accept and polls UserSettings
 * until the matching display flag turns on. The usage consent is read through the activity's
 * views. The errors consent is read inside the DeviceErrorsFragment's own view, so its lookups
 * stay within that screen.
 */
package com.brarera.iqos.main.fragments.usage.usage_consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.device_errors_and_security.DeviceErrorsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A consent accepted on its screen turns its display on, as the aggregated settings read
 * after it say; each screen words its title and buttons from the market's texts and its text from
 * the market's terms catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageConsentFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Sign-in comes first, then the market, whose texts supply every title, body and button
        // word asserted below.
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
    }

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Test
    public void acceptedConsentTurnsUsageDisplayOn() throws Exception {
        // The flag is checked off first, so its later change can only come from the Accept tap and
        // not from state left by an earlier test.
        assertFalse(UserSettings.getInstance().isUsageHistoryDisplayEnabled());
        GlobalActivity activity = DeviceScreens.open("USAGE_CONSENT", null);
        // The header is filled in after the screen opens, so the test polls for it; the body and
        // buttons are read only once the header shows.
        assertTrue(DeviceScreens.await(() -> "Your usage".equals(text(activity.findViewById(R.id.content_header)))));
        assertEquals("To see your usage, allow us to show your usage history, as your device counts it. You can change this at any "
                + "time in Privacy preferences.", text(activity.findViewById(R.id.content_body)));
        assertEquals("Accept", text(activity.findViewById(R.id.accept_btn)));
        assertEquals("Not now", text(activity.findViewById(R.id.decline_btn)));

        activity.findViewById(R.id.accept_btn).performClick();
        // Accepting changes the setting without waiting, so the test polls the flag rather than
        // reading it straight after the click.
        assertTrue(DeviceScreens.await(() -> UserSettings.getInstance().isUsageHistoryDisplayEnabled()));
    }

    @Test
    public void acceptedErrorDataConsentTurnsErrorsDisplayOn() throws Exception {
        assertFalse(UserSettings.getInstance().isErrorsDisplayEnabled());
        GlobalActivity activity = DeviceScreens.open("DATA_ERROR_AND_SECURITY", null);
        View screen = DeviceScreens.find(activity, DeviceErrorsFragment.class).requireView();
        assertTrue(DeviceScreens.await(() -> "Device security and errors".equals(text(screen.findViewById(R.id.device_errors_header_text)))));
        assertEquals("Allow us to read your device's errors and security state, so we can tell you when your device needs "
                + "attention. You can change this at any time in Privacy preferences.", text(screen.findViewById(R.id.device_errors_content_text)));
        assertEquals("Accept", text(screen.findViewById(R.id.device_errors_accept_button)));
        assertEquals("Not now", text(screen.findViewById(R.id.device_errors_decline_button)));
        // DeviceScreens.texts ends each text with a newline. Matching the whole string pins the
        // order and rules out any other text, such as a blank label, which would add an extra
        // "\n". The body is read from its own view, so only its place in the order is checked
        // here.
        assertEquals("Not now\nAccept\n" + text(screen.findViewById(R.id.device_errors_content_text)) + "\nDevice security and errors\n"
                + DeviceScreens.HEALTH_WARNING + "\n", DeviceScreens.texts(screen));

        screen.findViewById(R.id.device_errors_accept_button).performClick();
        assertTrue(DeviceScreens.await(() -> UserSettings.getInstance().isErrorsDisplayEnabled()));
    }

    private static String text(View view) {
        // A view that is not a TextView fails the test with a ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
