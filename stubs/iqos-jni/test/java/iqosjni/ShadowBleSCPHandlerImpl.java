package iqosjni;

// Stand-in for the native SCP session of the library iqos-jni behind BleSCPHandlerImpl: opening a
// session gives a handle, under which the engine (ShadowGenericScpHandler) finds the handler whose
// link it reads. The library keeps the session of every device it has linked (its key store): a
// session started with such a device is linked at once (event 1, for the device's transport and
// for its charger link, the event's flag); a new device is linked by its
// first serial number read. A dropped link is reported down (event 0) the same two ways. The other
// native calls stay Robolectric's defaults (no-ops).

import android.bluetooth.BluetoothProfile;

import com.brarera.iqossdk.sdk.scp.impl.BleSCPHandlerImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

@Implements(BleSCPHandlerImpl.class)
public class ShadowBleSCPHandlerImpl {
    /** The library's session handles, one count for its BLE and USB sessions. */
    static final AtomicLong HANDLES = new AtomicLong();
    static final Map<Long, ShadowBleSCPHandlerImpl> SESSIONS = new ConcurrentHashMap<>();
    /** Addresses of the devices whose session the library keeps. */
    static final Set<String> LINKED = ConcurrentHashMap.newKeySet();
    /** The engine's thread: session work runs there, one task at a time. */
    static final ExecutorService ENGINE = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "iqos-jni engine");
        thread.setDaemon(true);
        return thread;
    });

    @RealObject
    BleSCPHandlerImpl handler;
    String address;

    @Implementation
    protected long f_05e27c7fa94110f323b07e6e641ccec5(String address) {
        long handle = HANDLES.incrementAndGet();
        this.address = address;
        SESSIONS.put(handle, this);
        return handle;
    }

    /**
     * Starts (or resumes) the session: with a device the library knows, the link is up at once,
     * reported for the device's transport (flag false) and then for its charger link (flag true).
     */
    @Implementation
    protected void f_d258749314b9322854f2bb812ff5f431(long nativeHandle) {
        if (LINKED.contains(address)) {
            ENGINE.execute(() -> {
                report((short) 0x01, address, false);
                report((short) 0x01, address, true);
            });
        }
    }

    /**
     * The link's state changes (the GATT status and new state): a dropped link is reported down at
     * once (event 0), for the device's transport (flag false) and then for its charger link (flag true).
     */
    @Implementation
    protected void f_a129f97a41b781783701c923e5013c75(long nativeHandle, int status, int newState) {
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            ENGINE.execute(() -> {
                report((short) 0x00, address, false);
                report((short) 0x00, address, true);
            });
        }
    }

    /** A session event, as the library reports it to the handler. */
    void report(short eventType, String text, boolean wasError) {
        ReflectionHelpers.callInstanceMethod(handler, "f_376ab346da70206bffda013bacbf4ba6",
                ClassParameter.from(short.class, eventType), ClassParameter.from(String.class, text),
                ClassParameter.from(boolean.class, wasError));
    }
}
