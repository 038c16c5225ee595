package analyzers;

import java.util.ArrayList;
import java.util.List;

/**
 * The text keys, images and buttons a screen section's configuration names.
 */
public class ScreenConfig {

    final List<String> texts = new ArrayList<>();
    final List<String> images = new ArrayList<>();
    final List<String> buttons = new ArrayList<>();

    public List<String> getTexts() {
        return texts;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getButtons() {
        return buttons;
    }
}
