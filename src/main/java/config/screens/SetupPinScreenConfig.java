/*
 * Reads the SETUP_PIN_SCREEN section through the ConfigManager singleton and, when present, builds
 * a ScreenConfig from it; the expected-key table lists separate SETUP and CONFIRM title texts next
 * to the keyboard, dots and popup entries. All three list getters read that built ScreenConfig.
 */
package config.screens;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.ImageElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.KeyboardElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.TextElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analyzers.ScreenConfig;
import analyzers.ScreenConfigBuilder;
import analyzers.ScreenSection;

public class SetupPinScreenConfig implements ScreenSection {
    private static final String SECTION = "SETUP_PIN_SCREEN";
    private ScreenConfig config;
    /**
     * Fetched during field initialisation, before the constructor runs; a null map leaves config
     * unset and makes isEnabled false. The literal must stay equal to SECTION.
     */
    private final Map<String, Object> sectionMap = ConfigManager.getInstance().getSectionMap("SETUP_PIN_SCREEN");

    public SetupPinScreenConfig() {
        if (this.sectionMap == null) {
            return;
        }
        HashMap elements = new HashMap();
        elements.put("BACKGROUND", new ImageElement());
        elements.put("BACK_BUTTON", new ImageElement());
        elements.put("TITLE_IMAGE", new ImageElement());
        // POPUPS and DOTS are registered with Map.class rather than an element instance, unlike
        // the other keys.
        elements.put("POPUPS", Map.class);
        elements.put("DOTS", Map.class);
        elements.put("SETUP_TITLE_TEXT", new TextElement());
        elements.put("CONFIRM_TITLE_TEXT", new TextElement());
        elements.put("KEYBOARD_LAYOUT", new KeyboardElement());
        this.config = ScreenConfigBuilder.build(this.sectionMap, elements);
    }

    @Override // analyzers.ScreenSection
    public boolean isEnabled() {
        return this.sectionMap != null;
    }

    @Override // analyzers.ScreenSection
    public List<String> getTexts() {
        return this.config.getTexts();
    }

    @Override // analyzers.ScreenSection
    public List<String> getButtons() {
        return this.config.getButtons();
    }

    @Override // analyzers.ScreenSection
    public List<String> getImages() {
        return this.config.getImages();
    }

    @Override // analyzers.ScreenSection
    public String getSection() {
        return SECTION;
    }
}
