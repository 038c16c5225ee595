/*
 * Callbacks for confirming, dismissing, and choosing a pause option by its index.
 */
package com.brarera.iqos.main.fragments.pause_popup;

public interface PausePopupListener {
    void onConfirmed();
    void onDismiss();
    void onPauseSelected(int index);
}
