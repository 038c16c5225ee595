package analyzers;

import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.ButtonElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.CounterElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.DeviceNameElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.ElementImage;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.ImageElement;
import com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure.TextElement;

import java.util.List;
import java.util.Map;

/**
 * Reads a screen section's configuration against the structure the screen expects: each element
 * present in the configuration adds its values to the texts, images or buttons by its kind. A
 * nested map in the structure reads the nested configuration of the same key; other kinds are not
 * collected.
 */
public final class ScreenConfigBuilder {

    private ScreenConfigBuilder() {
    }

    public static ScreenConfig build(Map<String, Object> settings, Map<?, ?> structure) {
        ScreenConfig config = new ScreenConfig();
        collect(config, settings, structure);
        return config;
    }

    private static void collect(ScreenConfig config, Map<?, ?> settings, Map<?, ?> structure) {
        for (Map.Entry<?, ?> element : structure.entrySet()) {
            Object value = settings.get(element.getKey());
            Object kind = element.getValue();
            if (value == null) {
                continue;
            }
            if (kind instanceof Map && value instanceof Map) {
                collect(config, (Map<?, ?>) value, (Map<?, ?>) kind);
            } else if (kind instanceof TextElement || kind instanceof DeviceNameElement || kind instanceof CounterElement) {
                addValues(config.texts, value);
            } else if (kind instanceof ImageElement || kind instanceof ElementImage) {
                addValues(config.images, value);
            } else if (kind instanceof ButtonElement) {
                addValues(config.buttons, value);
            }
        }
    }

    /**
     * A string is added as it is; a map adds its string values.
     */
    private static void addValues(List<String> target, Object value) {
        if (value instanceof String) {
            target.add((String) value);
        } else if (value instanceof Map) {
            for (Object item : ((Map<?, ?>) value).values()) {
                if (item instanceof String) {
                    target.add((String) item);
                }
            }
        }
    }
}
