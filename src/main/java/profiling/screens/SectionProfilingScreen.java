/*
 * Describes a profiling screen whose configuration section name is given by the caller, so one
 * layout can serve several sections. The constructor looks that name up in ConfigManager. When the
 * section is found, it builds a ScreenConfig from it and five expected elements: hardware, a
 * background image, one text, a counter and a submit button. Text, image and button queries go to
 * that ScreenConfig, and isEnabled reflects whether the section existed.
 */
package profiling.screens;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.ButtonElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.CounterElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.HardwareElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.ImageElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.TextElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analyzers.ScreenConfig;
import analyzers.ScreenConfigBuilder;
import analyzers.ScreenSection;

public class SectionProfilingScreen implements ScreenSection {
    private final String section;
    private final Map<String, Object> settings;
    private ScreenConfig analyzer = null;

    public SectionProfilingScreen(String section) {
        this.section = section;
        // Unlike the fixed-name screens, settings is assigned here, after section is stored,
        // because the lookup key is only known at construction.
        settings = ConfigManager.getInstance().getSectionMap(section);
        if (settings == null)
            return;
        Map<String, Object> structure = new HashMap<>();
        structure.put("HW", new HardwareElement());
        structure.put("BACKGROUND", new ImageElement());
        structure.put("TEXT_1", new TextElement());
        structure.put("COUNTER", new CounterElement());
        structure.put("SUBMIT_BUTTON", new ButtonElement());
        analyzer = ScreenConfigBuilder.build(settings, structure);
    }

    @Override
    public boolean isEnabled() {
        // A null lookup result leaves analyzer unset, so the getters below should only be called
        // once this returns true.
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
        // Returns the name supplied by the caller rather than a constant.
        return section;
    }
}
