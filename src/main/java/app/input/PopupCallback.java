package app.input;

/**
 * Receives the primary action of a popup.
 */
public interface PopupCallback
{
    void onAction();
}
