/*
 * Casts the Object result to Codentify and hands it to handleCodentify; a value of another type
 * throws ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.common.Codentify;

public final class CodentifyDispatcher {

    public static void dispatchCodentify(DeviceCallbacks.CodentifyCallback callback, @NonNull Object value) {
        callback.handleCodentify((Codentify) value);
    }
}
