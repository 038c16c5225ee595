package com.brarera.iqos.helpers.webservices.consumer.agregated_settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.fragments.DeviceScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.backend.Backend;

/**
 * Settings: a switch turned off is posted to the consumer service, and the aggregated settings
 * it answers are stored on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AggregatedSettingsRequestTest {

    @After
    public void tearDown() throws Exception {
        Backend.clear();
    }

    @Test
    public void postedSettingIsApplied() throws Exception {
        // A user of the market whose age is verified and who accepted its terms of use.
        DeviceScreens.signIn();
        UserSettings.getInstance().setBooleanPreference("EnableOsNotifications", true);

        AtomicBoolean applied = new AtomicBoolean();
        new UpdateConsumerAggregatedSettings(Collections.singletonMap("EnableOsNotifications", "false"), new AggregatedSettingsListener() {
            @Override
            public void onComplete() {
                applied.set(true);
            }
        }).execute();
        Backend.await(applied::get);

        assertFalse(UserSettings.getInstance().getBooleanPreference("EnableOsNotifications", true));
        assertTrue(UserSettings.getInstance().isMandatoryTermsApproved());
    }
}
