/*
 * Single-method callback for a dismissal, with no arguments.
 */
package com.brarera.iqos.helpers.pelmelin.clean_instruction;

public interface OnDismissListener {
    void onDismiss();
}
