package com.brarera.iqos.main.fragments.experience_insight;

import static org.junit.Assert.assertTrue;

import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.experience_insight.get_started.ExperienceInsightGetStartedFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The experience insight, in a class of its own: the insight repository's summary outlives the test into the insight
 * test's other cases.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperienceInsightWithoutSummaryTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    /** The device cloud holds no experience summary of the linked device yet: the insight screen ends its sync. */
    @Test
    public void insightWithoutASummaryEndsItsSync() throws Exception {
        GlobalActivity activity = ExperienceInsightGetStartedFragmentTest.openInsight(null);

        assertTrue(DeviceScreens.await(() -> DeviceScreens.texts(activity).contains("Your experience is good\n")));
    }
}
