/*
 * Describes the profiling welcome screen for configuration checks. The PROFILING_WELCOME section
 * is read from ConfigManager when the instance is created. If it exists, ScreenConfigBuilder
 * combines it with six expected elements (hardware, a background image, three texts and one
 * button) into a ScreenConfig that answers the text, image and button queries.
 */
package profiling.screens;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.ButtonElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.HardwareElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.ImageElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.TextElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analyzers.ScreenConfig;
import analyzers.ScreenConfigBuilder;
import analyzers.ScreenSection;

public class WelcomeScreen implements ScreenSection {
    private static final String sectionName = "PROFILING_WELCOME";
    private final Map<String, Object> settings = ConfigManager.getInstance().getSectionMap(sectionName);
    private ScreenConfig analyzer = null;

    public WelcomeScreen() {
        // A missing section ends construction here: analyzer stays null, isEnabled returns false,
        // and the list getters must not be called.
        if (settings == null)
            return;
        Map<String, Object> structure = new HashMap<>();
        structure.put("HW", new HardwareElement());
        structure.put("BACKGROUND", new ImageElement());
        structure.put("TEXT_1", new TextElement());
        structure.put("TEXT_2", new TextElement());
        structure.put("TEXT_3", new TextElement());
        structure.put("BUTTON", new ButtonElement());
        analyzer = ScreenConfigBuilder.build(settings, structure);
    }

    @Override
    public boolean isEnabled() {
        // Enabled exactly when the configuration holds a PROFILING_WELCOME section; the section's
        // contents are not checked here.
        return settings != null;
    }

    @Override
    public List<String> getTexts() {
        return analyzer.getTexts();
    }

    @Override
    public List<String> getImages() {
        return analyzer.getImages();
    }

    @Override
    public List<String> getButtons() {
        return analyzer.getButtons();
    }

    @Override
    public String getSection() {
        return sectionName;
    }
}
