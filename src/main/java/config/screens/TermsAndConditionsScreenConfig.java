/*
 * Reads the TERMS&COND section through the ConfigManager singleton and, when present, builds a
 * ScreenConfig from a two-level table of expected keys, where TOP_HEADER holds its own nested back
 * and close button entries. The text, button and image getters read that ScreenConfig, which
 * exists only when isEnabled is true.
 */
package config.screens;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.ButtonElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.ImageElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.TextElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analyzers.ScreenConfig;
import analyzers.ScreenConfigBuilder;
import analyzers.ScreenSection;

public class TermsAndConditionsScreenConfig implements ScreenSection {
    private static final String SECTION = "TERMS&COND";
    private ScreenConfig config;
    /**
     * Must use the same key as SECTION; null here leaves config unset.
     */
    private final Map<String, Object> sectionMap = ConfigManager.getInstance().getSectionMap("TERMS&COND");

    public TermsAndConditionsScreenConfig() {
        if (this.sectionMap == null) {
            return;
        }
        HashMap elements = new HashMap();
        // Nested table for the header; it is put into elements before being filled, which works
        // because the map is stored by reference, so its two entries are present when build runs.
        HashMap topHeader = new HashMap();
        elements.put("TOP_HEADER", topHeader);
        // POPUPS takes Map.class rather than an element instance.
        elements.put("POPUPS", Map.class);
        elements.put("BOTTOM_BACKGROUND", new ImageElement());
        elements.put("BACKGROUND", new ImageElement());
        elements.put("TITLE", new TextElement());
        elements.put("DESCRIPTION", new TextElement());
        elements.put("CHECKBOX", new ImageElement());
        elements.put("CHECKBOX_TEXT", new TextElement());
        elements.put("AGREE_BUTTON", new ButtonElement());
        topHeader.put("BACK_BUTTON", new ImageElement());
        topHeader.put("CLOSE_BUTTON", new ImageElement());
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
