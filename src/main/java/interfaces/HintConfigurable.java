package interfaces;

/**
 * A view whose hint is a localized text.
 */
public interface HintConfigurable {

    void setHintByKey(String key);
}
