package com.brarera.iqossdk.sdk.scp.dto;

/**
 * State of a firmware flash on a device.
 */
public class FirmwareFlashState implements ScpDto {
    /**
     * Told how far a firmware flash has come, in percent.
     */
    public interface CompletedPercentChangedHandler {
        void onCompletedPercentChanged(int percent);
    }

    private final boolean inProgress;

    public FirmwareFlashState(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public boolean isInProgress() {
        return inProgress;
    }
}
