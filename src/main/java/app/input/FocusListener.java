/*
 * Callback contract reporting when an EditText gains or loses focus.
 */
package app.input;

import android.widget.EditText;

public interface FocusListener extends PopupCallback
{
    void onFocusGained(EditText textInput);
    void onFocusLost(EditText textInput);
}
