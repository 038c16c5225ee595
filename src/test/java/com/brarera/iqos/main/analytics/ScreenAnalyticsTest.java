/*
 * Drives one screen view through the app's analytics and checks that both clients saw it. setUp
 * takes the private Amplitude client from the AmplitudeAnalyticsProvider singleton by reflection,
 * adds a plugin that records each event type it processes, and marks the app online, which
 * tearDown reverses. The test adds the QUIT_SET_UP section's fragment to a bare FragmentActivity,
 * polls until the Amplitude event appears, then looks for the matching openScreen event among
 * Firebase Analytics' logged events.
 */
package com.brarera.iqos.main.analytics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.navigation.FragmentFactory;
import com.amplitude.core.Amplitude;
import com.amplitude.core.events.BaseEvent;
import com.amplitude.core.platform.Plugin;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Analytics: the app's start has set up both clients, and a screen the user opens reaches the
 * Amplitude client's pipeline and Firebase Analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenAnalyticsTest {

    /**
     * The plugin writes this list on whichever thread the Amplitude pipeline uses while the
     * polling loop reads it, so a copy-on-write list is used.
     */
    private final List<String> amplitudeEvents = new CopyOnWriteArrayList<>();

    /** Watches the events the app's Amplitude client processes. */
    @Before
    public void setUp() throws Exception {
        // The field is private, so reflection is used to reach the client the app itself uses.
        Field field = AmplitudeAnalyticsProvider.class.getDeclaredField("amplitude");
        field.setAccessible(true);
        ((Amplitude) field.get(AmplitudeAnalyticsProvider.getInstance())).add(new Plugin() {
            private Amplitude amplitude;

            @Override
            public Type getType() {
                return Type.Enrichment;
            }

            @Override
            public Amplitude getAmplitude() {
                return amplitude;
            }

            @Override
            public void setAmplitude(Amplitude amplitude) {
                this.amplitude = amplitude;
            }

            @Override
            public BaseEvent execute(BaseEvent event) {
                // Only the event type is recorded; returning the same event rather than null lets
                // processing continue.
                amplitudeEvents.add(event.getEventType());
                return event;
            }
        });
        ConnectionStateManager.getInstance().setOnline(true);
    }

    @After
    public void tearDown() {
        // Resets the shared singleton so later tests in the same process start offline.
        ConnectionStateManager.getInstance().setOnline(false);
    }

    @Test
    public void openedScreenReachesAmplitudeAndFirebase() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragmentFactory.newFragmentForSection("QUIT_SET_UP", null)).commitNow();
        // Runs up to 100 rounds of idling the main looper and sleeping 100 ms, about 10 s, and
        // stops early once the screen event has been recorded.
        for (int i = 0; i < 100 && !amplitudeEvents.contains("Skip device registration Screen Viewed"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        assertTrue(amplitudeEvents.toString(), amplitudeEvents.contains("Skip device registration Screen Viewed"));
        assertTrue(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents().stream()
                .anyMatch(e -> e.name.equals("openScreen") && "pairing - abandon confirmation".equals(e.params.getString("screenName"))));
    }
}
