package interfaces;

/**
 * Told when a field turns valid or invalid.
 */
public interface ValidationListener {

    void onValidationChanged(boolean valid);
}
