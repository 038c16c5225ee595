/*
 * Keeps a list of attach and detach callbacks for each charger device. One static map is shared by
 * every caller, and each access holds its lock. A device has an entry only while at least one
 * listener is registered for it.
 */
package app.listener;

import com.annimon.stream.Stream;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {

    public interface Listener {
        void onAttached();
        void onDetached();
    }

    private static final Map<ChargerDevice, List<Listener>> listeners = new HashMap<>();

    public static void register(ChargerDevice device, Listener listener) {
        synchronized (listeners) {
            List<Listener> list = listeners.get(device);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(device, list);
            }
            // Duplicates are allowed. A listener registered twice is called twice and needs two
            // unregister calls to remove it.
            list.add(listener);
        }
    }

    public static void unregister(ChargerDevice device, Listener listener) {
        synchronized (listeners) {
            List<Listener> list = listeners.get(device);
            if (list != null) {
                list.remove(listener);
                if (list.isEmpty()) {
                    listeners.remove(device);
                }
            }
        }
    }

    private void notifyAttached(ChargerDevice device) {
        synchronized (listeners) {
            List<Listener> list = listeners.get(device);
            if (list != null) {
                // Listeners run in registration order on the calling thread while the lock is
                // held. Register and unregister calls from other threads wait until every callback
                // has returned.
                Stream.of(list).forEach(Listener::onAttached);
            }
        }
    }

    private void notifyDetached(ChargerDevice device) {
        synchronized (listeners) {
            List<Listener> list = listeners.get(device);
            if (list != null) {
                Stream.of(list).forEach(Listener::onDetached);
            }
        }
    }
}
