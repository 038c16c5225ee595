package analyzers;

import java.util.List;

/**
 * A configured screen section and the text keys, images and buttons its configuration names.
 */
public interface ScreenSection {

    boolean isEnabled();

    String getSection();

    List<String> getTexts();

    List<String> getImages();

    List<String> getButtons();
}
