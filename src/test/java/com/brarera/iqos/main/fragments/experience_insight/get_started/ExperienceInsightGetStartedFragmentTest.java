package com.brarera.iqos.main.fragments.experience_insight.get_started;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.experience_insight.consent.ExperienceInsightConsentFragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarera.iqos.R;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;

import com.brarera.iqos.main.fragments.experience_insight.repository.ExperienceInsightRepository;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.BackendServer;


/** The experience insight introduction goes on to its consent. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceInsightGetStartedFragmentTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Test
    public void continueAsksForTheConsent() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        GlobalActivity activity = DeviceScreens.open("EXPERIENCE_INSIGHT_GET_STARTED", null);
        assertNotNull(DeviceScreens.find(activity, ExperienceInsightGetStartedFragment.class));

        activity.findViewById(R.id.insight_get_started_accept_button).performClick();
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.find(activity, ExperienceInsightConsentFragment.class));
        // On the market's data the consent words its title and its button.
        View consent = DeviceScreens.find(activity, ExperienceInsightConsentFragment.class).requireView();
        assertEquals("Your experience insights", ((TextView) consent.findViewById(R.id.detail_title)).getText().toString());
        assertEquals("Next", ((TextView) consent.findViewById(R.id.detail_confirm_btn)).getText().toString());
        // Its text is the experience insight legal of the market's terms catalogue, and no control is blank.
        DeviceScreens.await(() -> DeviceScreens.texts(consent).contains("To see your experience insights"));
        String shown = DeviceScreens.texts(consent);
        assertTrue(shown, shown.contains("\nTo see your experience insights, ") && !shown.contains("\n\n") && !shown.startsWith("\n"));
    }

    /**
     * With the device linked, the insight screen gets the device's experience summary from the
     * device cloud and shows each insight of the market's as the device scored it: a puff timing of
     * 91 against its threshold of 80 is on time, sticks reused 22 times this week is not ideal.
     */
    @Test
    public void insightShowsTheDeviceSummary() throws Exception {
        GlobalActivity activity = openInsight("{\"data\":{\"items\":[{\"inferenceName\":"
                + "\"experience\",\"serialNumber\":\"" + DeviceScreens.SERIAL + "\",\"result\":\"{\\\"TipsAndTricks\\\":{"
                + "\\\"EG001\\\":{\\\"threshold\\\":80,\\\"actual_behavior\\\":91},"
                + "\\\"EG004\\\":{\\\"actual_behavior\\\":22,\\\"require_engagement\\\":true}}}\"}]}}");

        // Syncing until the summary is in, then its insights.
        assertTrue(DeviceScreens.await(() -> DeviceScreens.texts(activity).contains("Your experience is good\n")));
        assertTrue(DeviceScreens.texts(activity).contains("Experience insights\n"));
        assertTrue(ExperienceInsightRepository.INSTANCE.getDataLoaded().get());
        assertTrue(BackendServer.start().requests().stream()
                .anyMatch(r -> r.path.endsWith("/device/inference/" + DeviceScreens.SERIAL)));

        RecyclerView insights = activity.findViewById(R.id.recyclerList);
        assertTrue(DeviceScreens.await(() -> insights.getAdapter() != null && insights.getAdapter().getItemCount() == 2));
        insights.scrollToPosition(0);
        DeviceScreens.idle();
        assertTrue(DeviceScreens.texts(activity).contains("Puff timing\nOn time\nGood\n"));
        insights.scrollToPosition(1);
        DeviceScreens.idle();
        assertTrue(DeviceScreens.texts(activity).contains("Stick reuse\n22 times this week\nNot ideal\n"));
        assertFalse(DeviceScreens.texts(activity).endsWith("Home\nDevices\nUsage\nAccount\nMore\n"));

        // Its result: the score of 22 on the gauge.
        insights.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container).performClick();
        DeviceScreens.idle();
        assertTrue(DeviceScreens.texts(activity).contains("Stick reuse\nNot ideal\n"));
        assertTrue(DeviceScreens.texts(activity).contains("22 times this week\n22\n"));
        // Its gauge, drawn on a large screen in a left-to-right language: the track starts at the
        // left (180°) and sweeps clockwise over the top.
        String qualifiers = RuntimeEnvironment.getQualifiers();
        RuntimeEnvironment.setQualifiers("+sw600dp");
        List<Float> arc = new ArrayList<>();
        activity.findViewById(R.id.insight_result_score_progress).draw(new Canvas() {
            @Override
            public void drawArc(float l, float t, float r, float b, float start, float sweep, boolean center, Paint paint) {
                if (arc.isEmpty()) {
                    arc.add(start);
                    arc.add(sweep);
                }
            }
        });
        RuntimeEnvironment.setQualifiers(qualifiers);
        assertEquals(Arrays.asList(180f, 180f), arc);

        // Back from the result: the bottom tabs, hidden on the insights, are there again.
        activity.onBackPressed();
        DeviceScreens.idle();
        assertTrue(DeviceScreens.texts(activity).startsWith(DeviceScreens.HEALTH_WARNING + "\n"));
        assertTrue(DeviceScreens.texts(activity).endsWith("Home\nDevices\nUsage\nAccount\nMore\n"));
    }

    /** Opens the insight screen of a linked device; the device cloud holds this summary of it, when one is given. */
    public static GlobalActivity openInsight(String summary) throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.returning();
        DeviceScreens.loadMarket();
        DeviceScreens.reviewedDataTerms();
        ChargerDevice device = DeviceScreens.storeDevice("My device");
        DeviceScreens.connect(device);
        if (summary != null) {
            BackendServer.start().put("/uam/inference/" + DeviceScreens.SERIAL, summary);
        }
        Bundle args = new Bundle();
        args.putSerializable("device", device);
        return DeviceScreens.open("EXPERIENCE_INSIGHT", args);
    }
}
