package app.device.callback;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.IqosCommandFailException;

/**
 * The bridges call onSuccess() and onBoolean, not onSuccess(Object). Implementors that give only
 * onSuccess() and onCancelled() get a false value and an error reported through onCancelled.
 */
public interface BooleanResultCallback extends ResultCallback<Object> {
    void onSuccess();

    default void onBoolean(@NonNull Boolean value) {
        if (Boolean.TRUE.equals(value)) {
            onSuccess();
        } else {
            onCancelled();
        }
    }

    @Override
    default void onSuccess(@NonNull Object result) {
        onSuccess();
    }

    @Override
    default void onError(@NonNull IqosCommandFailException error) {
        onCancelled();
    }
}
