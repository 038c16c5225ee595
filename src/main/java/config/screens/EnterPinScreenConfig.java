/*
 * Reads the ENTER_PIN_SCREEN section through the ConfigManager singleton and, when present, builds
 * a ScreenConfig from it using a table of expected element keys; the text, button and image
 * getters all read that ScreenConfig.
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

public class EnterPinScreenConfig implements ScreenSection {
    private static final String SECTION = "ENTER_PIN_SCREEN";
    private ScreenConfig config;
    /**
     * Runs before the constructor body; null means the section is absent, which disables the
     * screen. The literal must match SECTION.
     */
    private final Map<String, Object> sectionMap = ConfigManager.getInstance().getSectionMap("ENTER_PIN_SCREEN");

    public EnterPinScreenConfig() {
        if (this.sectionMap == null) {
            return;
        }
        // Keys expected in the section; DOTS is registered with Map.class instead of an element
        // instance.
        HashMap elements = new HashMap();
        elements.put("BACKGROUND", new ImageElement());
        elements.put("BACK_BUTTON", new ImageElement());
        elements.put("TOUCH_ID_MESSAGE", new TextElement());
        elements.put("DOTS", Map.class);
        elements.put("TITLE_IMAGE", new ImageElement());
        elements.put("TITLE_TEXT", new TextElement());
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
