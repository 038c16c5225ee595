/*
 * Turns a command failure into onCancelled on any ResultCallback; the exception itself is not
 * passed to the callback.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.IqosCommandFailException;

import androidx.annotation.NonNull;

public final class IqosCommandFailBridge {

    public static void notifyFailure(ResultCallback<?> callback, @NonNull IqosCommandFailException error) {
        callback.onCancelled();
    }
}
