/*
 * Describes the device profiling screen's expected layout for configuration checks. It loads the
 * PROFILING_DEVICE section from ConfigManager and, if the section exists, passes it to
 * ScreenConfigBuilder together with nine expected elements: hardware, three images, three texts,
 * and skip and sync buttons. The built ScreenConfig answers the text, image and button queries,
 * and isEnabled reports whether the section exists.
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

public class DeviceProfilingScreen implements ScreenSection {
    private static final String sectionName = "PROFILING_DEVICE";
    /**
     * Field initializers run before the constructor body, so settings is already loaded when the
     * constructor tests it. Null means the section is absent from the configuration.
     */
    private final Map<String, Object> settings = ConfigManager.getInstance().getSectionMap(sectionName);
    /**
     * Stays null when the section is missing, and the list getters below read it, so callers
     * should check isEnabled first.
     */
    private ScreenConfig analyzer = null;

    public DeviceProfilingScreen() {
        if (settings == null)
            return;
        Map<String, Object> structure = new HashMap<>();
        structure.put("HW", new HardwareElement());
        structure.put("BACKGROUND", new ImageElement());
        structure.put("TEXT_1", new TextElement());
        structure.put("TEXT_2", new TextElement());
        structure.put("TEXT_3", new TextElement());
        structure.put("HOLDER_IMAGE", new ImageElement());
        structure.put("CHARGER_IMAGE", new ImageElement());
        structure.put("SKIP_BUTTON", new ButtonElement());
        structure.put("SYNC_BUTTON", new ButtonElement());
        analyzer = ScreenConfigBuilder.build(settings, structure);
    }

    @Override
    public boolean isEnabled() {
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
