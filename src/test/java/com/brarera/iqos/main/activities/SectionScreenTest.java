/*
 * Opens a SimpleActivity on one section link, then passes a second link with a configuration
 * section through ConfigManager.handleLink. It checks that the fragment in fragments_container was
 * replaced by one carrying that section in its arguments.
 */
package com.brarera.iqos.main.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * A section shown in its own screen (SimpleActivity): a section link followed there opens the
 * linked section in the same screen, with the link's configuration section.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionScreenTest {

    @Test
    public void sectionLinkOpensInTheSectionScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra("section_link", "NO_SUCH_SCREEN");
        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        // Kept to prove that the link replaced the fragment rather than keeping it.
        Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container);

        Map<String, String> link = new HashMap<>();
        link.put("section_link", "OTHER_SCREEN");
        link.put("config_section", "LEGAL");
        ConfigManager.handleLink(link, activity);
        // Runs the posted fragment transaction before the container is read.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        assertNotSame(first, shown);
        // The link's config_section value reaches the new fragment's arguments unchanged.
        assertEquals("LEGAL", shown.getArguments().getString("config_section"));
    }
}
