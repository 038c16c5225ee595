package com.brarera.iqos.views.pininput;

import android.view.KeyEvent;

/**
 * Handles an editor action on the PIN cells; returns true when it consumed the action.
 */
public interface KeyboardActionListener {

    boolean onKeyboardAction(String pin, int actionId, KeyEvent event);
}
