/*
 * Single-method callback that is told something has finished.
 */
package com.brarera.iqos.helpers.pelmelin.clean_instruction;

public interface OnCompletionListener {
    void onCompleted();
}
