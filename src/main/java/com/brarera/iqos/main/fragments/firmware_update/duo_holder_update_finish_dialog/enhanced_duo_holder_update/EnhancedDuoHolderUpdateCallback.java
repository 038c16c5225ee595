/*
 * Single callback fired once the enhanced holder update flow is finished.
 */
package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.enhanced_duo_holder_update;

public interface EnhancedDuoHolderUpdateCallback {
    void onFinished();
}
