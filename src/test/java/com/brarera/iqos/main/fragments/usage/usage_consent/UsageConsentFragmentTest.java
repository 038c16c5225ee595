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
import com.brarera.iqos.main.fragments.data_terms.DataTermsFragment;
import com.brarera.iqos.main.fragments.device_errors_and_security.DeviceErrorsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/**
 * J15: a consent accepted on its screen turns its display on, as the aggregated settings read
 * after it say; each screen words its title and buttons from the market's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageConsentFragmentTest {

    @Before
    public void setUp() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        BackendServer.start().put("/consumer/ConsumerTermAndConditions/Grouped", "[{\"GroupName\":\"PREFERENCE_CENTER\","
                + "\"ScreenId\":\"PREFERENCE_CENTER\",\"Legals\":[{\"Code\":\"USAGE\",\"VersionNumber\":1,"
                + "\"Settings\":\"EnableUsageHistoryDisplay\",\"AlternativeText\":\"Show my usage.\"},"
                + "{\"Code\":\"ERRORS\",\"VersionNumber\":1,\"Settings\":\"EnableErrorsDisplay\",\"AlternativeText\":\"Share my device errors.\"}]}]");
    }

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Test
    public void acceptedConsentTurnsUsageDisplayOn() throws Exception {
        assertFalse(UserSettings.getInstance().isUsageHistoryDisplayEnabled());
        GlobalActivity activity = DeviceScreens.open("USAGE_CONSENT", null);
        assertTrue(DeviceScreens.await(() -> "Your usage".equals(text(activity.findViewById(R.id.content_header)))));
        assertEquals("Accept", text(activity.findViewById(R.id.accept_btn)));
        assertEquals("Not now", text(activity.findViewById(R.id.decline_btn)));

        activity.findViewById(R.id.accept_btn).performClick();
        assertTrue(DeviceScreens.await(() -> UserSettings.getInstance().isUsageHistoryDisplayEnabled()));
    }

    @Test
    public void acceptedErrorDataConsentTurnsErrorsDisplayOn() throws Exception {
        assertFalse(UserSettings.getInstance().isErrorsDisplayEnabled());
        GlobalActivity activity = DeviceScreens.open("DATA_ERROR_AND_SECURITY", null);
        View screen = DeviceScreens.find(activity, DeviceErrorsFragment.class).requireView();
        assertTrue(DeviceScreens.await(() -> "Device security and errors".equals(text(screen.findViewById(2131362314)))));
        assertEquals("Accept", text(screen.findViewById(2131362306)));
        assertEquals("Not now", text(screen.findViewById(2131362311)));
        assertEquals("Not now\nAccept\nShare my device errors.\nDevice security and errors\n", DeviceScreens.texts(screen));

        screen.findViewById(2131362306).performClick();
        assertTrue(DeviceScreens.await(() -> UserSettings.getInstance().isErrorsDisplayEnabled()));
    }

    /** The data collection screen after sign-in: accepting all accepts the preference centre's legals. */
    @Test
    public void acceptingAllDataCollectionTurnsItsSettingsOn() throws Exception {
        GlobalActivity activity = DeviceScreens.open("DATA_COLLECTION", null);
        View screen = DeviceScreens.find(activity, DataTermsFragment.class).requireView();
        assertTrue(DeviceScreens.await(() -> "Your data".equals(text(screen.findViewById(R.id.data_collection_title)))));
        assertEquals("Accept all", text(screen.findViewById(R.id.button_data_collection_accept)));

        screen.findViewById(R.id.button_data_collection_accept).performClick();
        assertTrue(DeviceScreens.await(() -> UserSettings.getInstance().isUsageHistoryDisplayEnabled()
                && UserSettings.getInstance().isErrorsDisplayEnabled()));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
