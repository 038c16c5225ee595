/*
 * Describes the profiling progress-management screen for configuration checks. The
 * PROFILING_MANAGE_PROGRESS section is fetched once per instance. When it exists,
 * ScreenConfigBuilder combines it with six expected elements: hardware, top and bottom
 * backgrounds, two texts and one button. The resulting ScreenConfig serves the text, image and
 * button lists, while isEnabled only reports whether the section was found.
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

public class ManageProgressScreen implements ScreenSection {
    private static final String sectionName = "PROFILING_MANAGE_PROGRESS";
    private final Map<String, Object> settings = ConfigManager.getInstance().getSectionMap(sectionName);
    private ScreenConfig analyzer = null;

    public ManageProgressScreen() {
        // When the section is missing, construction returns early, leaving analyzer null and
        // isEnabled false.
        if (settings == null)
            return;
        Map<String, Object> structure = new HashMap<>();
        structure.put("HW", new HardwareElement());
        structure.put("BACKGROUND_TOP", new ImageElement());
        structure.put("BACKGROUND_BOTTOM", new ImageElement());
        structure.put("TEXT_1", new TextElement());
        structure.put("TEXT_2", new TextElement());
        structure.put("BUTTON", new ButtonElement());
        analyzer = ScreenConfigBuilder.build(settings, structure);
    }

    @Override
    public boolean isEnabled() {
        return settings != null;
    }

    @Override
    public List<String> getTexts() {
        // Delegates to the built ScreenConfig. This is valid only when isEnabled is true, because
        // analyzer is otherwise null.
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
