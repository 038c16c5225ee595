package viewconfig;

import java.util.Map;

import interfaces.ConfigurableView;

/**
 * Applies the configuration named by a view's section and control id to the view.
 */
public interface ViewConfigurator {
    void configure(ConfigurableView view, Map<String, String> config);
}
