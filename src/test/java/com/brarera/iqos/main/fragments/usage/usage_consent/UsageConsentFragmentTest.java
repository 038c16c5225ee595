package com.brarera.iqos.main.fragments.usage.usage_consent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** J15: the usage consent accepted on its screen turns the usage display on, as the aggregated settings read after it say. */
@RunWith(RobolectricTestRunner.class)
public class UsageConsentFragmentTest {

    @Before
    public void setUp() throws Exception {
        DeviceScreens.signIn();
        BackendServer.start().put("/consumer/ConsumerTermAndConditions/Grouped", "[{\"GroupName\":\"PREFERENCE_CENTER\","
                + "\"ScreenId\":\"PREFERENCE_CENTER\",\"Legals\":[{\"Code\":\"USAGE\",\"VersionNumber\":1,"
                + "\"Settings\":\"EnableUsageHistoryDisplay\",\"AlternativeText\":\"Show my usage.\"}]}]");
    }

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Test
    public void acceptedConsentTurnsUsageDisplayOn() throws Exception {
        assertFalse(UserSettings.getInstance().isUsageHistoryDisplayEnabled());
        GlobalActivity activity = DeviceScreens.open("USAGE_CONSENT", null);

        activity.findViewById(R.id.accept_btn).performClick();
        assertTrue(DeviceScreens.await(() -> UserSettings.getInstance().isUsageHistoryDisplayEnabled()));
    }
}
