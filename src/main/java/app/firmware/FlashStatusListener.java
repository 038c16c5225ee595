package app.firmware;

import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqossdk.connection.ConnectionMessage;

/**
 * Follows a firmware update: its state, progress and the text of the update being installed.
 */
public interface FlashStatusListener {

    enum FlashStatus {
        PROCESS_NOT_STARTED, UPDATE_PROCESS_STARTED, FLASH_SUCCEEDED, FLASH_FAILED, FLASH_RETRY
    }

    /**
     * failure is set for FLASH_FAILED, finalVersion for FLASH_SUCCEEDED; both may be null.
     */
    void onFlashStatus(Device device, FlashStatus status, ConnectionMessage.Failure failure, String finalVersion);

    void onProgressChanged(int progress);

    /**
     * A new update of the sequence starts: progress starts again and the text names it.
     */
    void onStatusReset(String text);

    void onStatusText(String text);
}
