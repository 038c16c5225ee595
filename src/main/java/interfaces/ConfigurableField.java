package interfaces;

/**
 * A configurable input whose value is collected under a key and validated.
 */
public interface ConfigurableField {

    String getKey();

    Object getValue();

    boolean isValid();

    void updateErrorState();

    void setValidationChangeListener(ValidationListener listener);
}
