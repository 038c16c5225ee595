/*
 * Forwards the result, cast to SelfTestResult, to handleSelfTestResult; results of any other class
 * throw ClassCastException instead.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.common.SelfTestResult;

import androidx.annotation.NonNull;

public final class SelfTestResultBridge {

    public static void dispatch(DeviceCallbacks.SelfTestResultCallback callback, @NonNull Object result) {
        callback.handleSelfTestResult((SelfTestResult) result);
    }
}
