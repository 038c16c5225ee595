/*
 * Callbacks for the two actions of the update-finish dialog: dismiss and contact us.
 */
package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog;

public interface DuoHolderUpdateFinishActions {
    void onDismiss();

    void onContactUs();
}
