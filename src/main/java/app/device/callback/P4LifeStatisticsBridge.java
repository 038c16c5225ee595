/*
 * Delivers the result to handleP4LifeStatistics as P4LifeStatistics; a result of any other type
 * throws ClassCastException.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.p4.P4LifeStatistics;

import androidx.annotation.NonNull;

public final class P4LifeStatisticsBridge {

    public static void dispatch(DeviceCallbacks.P4LifeStatisticsCallback callback, @NonNull Object result) {
        callback.handleP4LifeStatistics((P4LifeStatistics) result);
    }
}
