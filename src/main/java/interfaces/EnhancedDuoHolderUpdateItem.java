package interfaces;

/**
 * A view whose text is a localized text or a given text in the configured style.
 */
public interface EnhancedDuoHolderUpdateItem {

    void setTextByKey(String key);

    void setTextSaveStyle(CharSequence text);
}
