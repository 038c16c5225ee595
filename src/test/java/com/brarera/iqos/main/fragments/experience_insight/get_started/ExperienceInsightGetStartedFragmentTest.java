package com.brarera.iqos.main.fragments.experience_insight.get_started;

import static org.junit.Assert.assertNotNull;

import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.experience_insight.consent.ExperienceInsightConsentFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** J27: the experience insight introduction goes on to its consent. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceInsightGetStartedFragmentTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Test
    public void continueAsksForTheConsent() throws Exception {
        DeviceScreens.signIn();
        GlobalActivity activity = DeviceScreens.open("EXPERIENCE_INSIGHT_GET_STARTED", null);
        assertNotNull(DeviceScreens.find(activity, ExperienceInsightGetStartedFragment.class));

        activity.findViewById(2131362668).performClick();
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.find(activity, ExperienceInsightConsentFragment.class));
    }
}
