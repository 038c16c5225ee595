package app.device.callback;

import androidx.annotation.NonNull;

/**
 * Implementors provide both success forms; the bridges call onSuccess() and onBoolean, not
 * onSuccess(Object).
 */
public interface BooleanResultCallback extends ResultCallback<Object> {
    void onSuccess();

    void onBoolean(@NonNull Boolean value);

    @Override
    void onSuccess(@NonNull Object result);
}
