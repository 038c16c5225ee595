/*
 * Builds the element layout of the device-connected onboarding screen from its config section and
 * exposes the resulting texts, images and buttons through ScreenSection. The constructor reads the
 * section once from the ConfigManager singleton and pairs it with a map of element templates keyed
 * by config name. It hands both to ScreenConfigBuilder, and the list getters then delegate to the
 * built config.
 */
package app.onboarding.screens;

import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.ButtonElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.DeviceNameElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.ElementImage;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.HardwareElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.TextElement;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analyzers.ScreenConfigBuilder;
import analyzers.ScreenSection;

/**
 * Built from the "DEVICE_CONNECTED" config map. When that section is absent, flowConfig stays
 * null, so call the element getters only after isEnabled returns true.
 */
public class DeviceConnectedScreenConfig implements ScreenSection {

    private static final String SECTION_NAME = "DEVICE_CONNECTED";

    private final Map<String, Object> screenData;
    /**
     * Assigned only as the constructor's last step, so it is null whenever screenData is.
     */
    private analyzers.ScreenConfig flowConfig;

    public DeviceConnectedScreenConfig() {
        screenData = ConfigManager.getInstance().getSectionMap(SECTION_NAME);

        // Returning here leaves flowConfig unassigned, and isEnabled reports this case.
        if (screenData == null) {
            return;
        }

        // Each key names an entry in the section. The new element object beside it is passed to
        // ScreenConfigBuilder.build as the template for that entry.
        Map<String, Object> configs = new HashMap<>();

        configs.put("HW", new HardwareElement());

        configs.put("BACKGROUND", new ElementImage());
        configs.put("BACK_BUTTON", new ElementImage());
        configs.put("SKIP_BUTTON", new ButtonElement());

        configs.put("TITLE_IMAGE", new ElementImage());
        configs.put("TITLE_TEXT", new TextElement());
        configs.put("DESCRIPTION_TEXT", new TextElement());
        configs.put("DEVICE_NAME", new DeviceNameElement());
        configs.put("DEVICE_NAME_BOTTOM_IMAGE", new ElementImage());
        configs.put("BOTTOM_BUTTON", new ButtonElement());

        // final flow
        Map<String, Object> finalFlowConfig = new HashMap<>();

        finalFlowConfig.put("TITLE_TEXT", new TextElement());
        finalFlowConfig.put("IMAGE", new ElementImage());
        finalFlowConfig.put("CIRCLE", new ElementImage());
        finalFlowConfig.put("TEXT", new TextElement());

        // The final-flow elements sit in a nested map under this single key instead of beside the
        // top-level elements.
        configs.put("FINAL_FLOW", finalFlowConfig);

        flowConfig = ScreenConfigBuilder.build(screenData, configs);
    }

    @Override
    public boolean isEnabled() {
        // Depends only on whether the section existed at construction, so the result never changes
        // afterwards.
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
