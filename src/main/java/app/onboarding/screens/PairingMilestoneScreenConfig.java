/*
 * Builds the element layout of the pairing-milestone onboarding screen. The constructor reads the
 * section from the ConfigManager singleton, pairs it with six element templates in a flat map, and
 * passes both to ScreenConfigBuilder. The list getters then delegate to the result.
 */
package app.onboarding.screens;

import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.ButtonElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.ElementImage;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.HardwareElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.TextElement;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analyzers.ScreenConfigBuilder;
import analyzers.ScreenSection;

public class PairingMilestoneScreenConfig implements ScreenSection {

    private static final String SECTION_NAME = "PAIRING_MILESTONE";

    private final Map<String, Object> screenData;
    /**
     * Null when the section is missing, because the constructor returns before assigning it.
     */
    private analyzers.ScreenConfig flowConfig;

    public PairingMilestoneScreenConfig() {
        screenData = ConfigManager.getInstance().getSectionMap(SECTION_NAME);

        // flowConfig stays null here. The required, optional and hidden getters then fail, so
        // check isEnabled first.
        if (screenData == null) {
            return;
        }

        Map<String, Object> configs = new HashMap<>();

        // Unlike the device-connected screen there is no nested final-flow map. Every template
        // sits at the top level.
        configs.put("HW", new HardwareElement());
        configs.put("BACKGROUND", new ElementImage());
        configs.put("UPPER_TEXT", new TextElement());
        configs.put("TITLE_TEXT", new TextElement());
        configs.put("DESCRIPTION_TEXT", new TextElement());
        configs.put("BOTTOM_BUTTON", new ButtonElement());

        flowConfig = ScreenConfigBuilder.build(screenData, configs);
    }

    @Override
    public boolean isEnabled() {
        // True exactly when the section map was found, which is also exactly when flowConfig was
        // built.
        return screenData != null;
    }

    @Override
    public List<String> getTexts() {
        return flowConfig.getTexts();
    }

    @Override
    public List<String> getImages() {
        return flowConfig.getImages();
    }

    @Override
    public List<String> getButtons() {
        return flowConfig.getButtons();
    }

    @Override
    public String getSection() {
        return SECTION_NAME;
    }
}
