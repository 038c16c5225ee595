package com.brarera.iqos.views.pininput;

/**
 * Told on every change of the entered PIN, with the number of cells.
 */
public interface PinEnteredListener {

    void onPinEntered(String pin, int cellCount);
}
