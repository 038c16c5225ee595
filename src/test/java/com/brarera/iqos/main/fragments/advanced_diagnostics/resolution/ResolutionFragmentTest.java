package com.brarera.iqos.main.fragments.advanced_diagnostics.resolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Advanced diagnostics: the resolution screen shows the diagnosed device's picture with the
 * remaining and asset count icons of its platform, and its question and offers in words.
 */
@RunWith(RobolectricTestRunner.class)
public class ResolutionFragmentTest {

    @After
    public void tearDown() {
        DeviceScreens.signOut();
    }

    @Test
    public void resolutionShowsTheDeviceIconsOfItsPlatform() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        GlobalActivity activity = DeviceScreens.openForStoredDevice("DIAGNOSTIC_RESOLUTION");
        View screen = DeviceScreens.find(activity, ResolutionFragment.class).requireView();

        ImageView remaining = screen.findViewById(R.id.deviceAssetsRemainingIcon);
        ImageView count = screen.findViewById(R.id.deviceAssetsCountIcon);
        assertEquals(View.VISIBLE, remaining.getVisibility());
        assertEquals(R.drawable.ic_smart_charger_remaining_stroke, shadowOf(remaining.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.smart_charger_parti, shadowOf(count.getDrawable()).getCreatedFromResId());
        // It asks in words whether the issue is solved, and offers help; the replacement check of a
        // market with an online check stays hidden with its container.
        String texts = DeviceScreens.texts(activity);
        assertTrue(texts, texts.contains("Has the issue of your P4 been solved?\n"
                + "Try using your device, then tell us.\nFind a shop\nContact us\nDo it later\n"));
        assertFalse(texts, texts.contains("Check eligibility") || texts.contains("Try again"));
    }
}
