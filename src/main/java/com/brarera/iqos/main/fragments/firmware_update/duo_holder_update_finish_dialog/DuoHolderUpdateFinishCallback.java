/*
 * Single callback notified when the holder update flow has finished.
 */
package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog;

public interface DuoHolderUpdateFinishCallback {
    void onUpdateFinished();
}
