package agegate;

/**
 * Age gate settings (AGE_GATE_SETTINGS).
 */
public class AgeGateSettings {
}
