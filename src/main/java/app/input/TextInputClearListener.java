/*
 * Extends the input-change callback with a notification that input was cleared.
 */
package app.input;

public interface TextInputClearListener extends TextInputListener
{
    void onInputCleared();
}
