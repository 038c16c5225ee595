package app.navigation;

import android.os.Bundle;

import com.brarera.iqos.helpers.StatusIconSet;

/**
 * Interface for events messaging.
 */

public interface EventSender {

    /**
     * Send event.
     *
     * @param key  - event key
     * @param args - event args
     */
    void sendEvent(String key, Bundle args);

    /**
     * Send request.
     *
     * @param key   key for message
     * @param args  bundle with args
     * @param tag   - tag of request
     * @param icons status icons
     */
    void sendRequest(String key, Bundle args, String tag, StatusIconSet icons);

    /**
     * Send request, optionally silently.
     *
     * @param key      key for message
     * @param args     bundle with args
     * @param tag      - tag of request
     * @param silent   - whether the request is sent silently
     * @param iconView status icons
     */
    void sendRequestSilently(String key, Bundle args, String tag, StatusIconSet iconView, boolean silent);
}
