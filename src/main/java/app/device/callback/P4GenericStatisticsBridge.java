/*
 * Passes the result, cast to P4GenericStatistics, into handleP4GenericStatistics; a result of
 * another class throws ClassCastException before dispatch.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.p4.P4GenericStatistics;

import androidx.annotation.NonNull;

public final class P4GenericStatisticsBridge {

    public static void dispatch(DeviceCallbacks.P4GenericStatisticsCallback callback, @NonNull Object result) {
        callback.handleP4GenericStatistics((P4GenericStatistics) result);
    }
}
