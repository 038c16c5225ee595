package interfaces;

import java.util.HashMap;

/**
 * A view that takes its look and texts from a section of the configuration.
 */
public interface ConfigurableView {

    /**
     * The view's configuration attributes (section, control id, ...).
     */
    HashMap<String, String> getConfig();

    String getSection();

    void setSection(String section);

    boolean isReversed();

    void setReversed(Boolean reversed);

    /**
     * Applies the configuration of the view's section and control.
     */
    void applyConfiguration();
}
