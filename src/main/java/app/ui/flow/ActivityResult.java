/*
 * Immutable bundle of the request code, result code and result Intent from an activity result, so
 * the three can be passed around as one object.
 */
package app.ui.flow;

import android.content.Intent;

/**
 * Simple wrapper around activity result values.
 */
public class ActivityResult {

    private final int requestCode;
    private final int resultCode;
    /**
     * May be null when the finishing activity returned no data.
     */
    private final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public Intent getData() {
        return data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
