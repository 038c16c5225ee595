/*
 * Callback contract notified whenever the text input content changes.
 */
package app.input;

public interface TextInputListener extends PopupCallback
{
    void onInputChanged();
}
