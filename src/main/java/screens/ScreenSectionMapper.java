package screens;

import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checks a configuration section for the screen analyzer: whether it exists and which of its
 * entries hold no value.
 */
public final class ScreenSectionMapper {

    private ScreenSectionMapper() {
    }

    public static ScreenSection toScreenSection(String section) {
        Map<String, Object> sectionMap = ConfigManager.getInstance().getSectionMap(section);
        if (sectionMap == null) {
            return new ScreenSection(section, false, null, null, null);
        }
        List<String> missedKeys = new ArrayList<>();
        for (Map.Entry<String, Object> entry : sectionMap.entrySet()) {
            if (entry.getValue() == null) {
                missedKeys.add(entry.getKey());
            }
        }
        return new ScreenSection(section, true, missedKeys, null, null);
    }
}
