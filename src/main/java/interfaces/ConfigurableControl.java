package interfaces;

/**
 * A configurable field whose value can also be set.
 */
public interface ConfigurableControl extends ConfigurableField {

    void setValue(Object value);
}
