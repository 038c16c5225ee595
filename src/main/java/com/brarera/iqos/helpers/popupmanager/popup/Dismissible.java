/*
 * Declares the single close method that PopupRegistry calls on every registered popup.
 */
package com.brarera.iqos.helpers.popupmanager.popup;

public interface Dismissible {
    void dismissSafely();
}
