/*
 * Receives a request's outcome: a non-null typed value, a command-failure exception, or
 * cancellation.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.IqosCommandFailException;

import androidx.annotation.NonNull;

public interface ResultCallback<T> {
    void onSuccess(@NonNull T result);
    void onError(@NonNull IqosCommandFailException error);
    void onCancelled();
}
