package iqosjni;

// Stand-in for the native SCP session of the library iqos-jni behind UsbSCPHandlerImpl: opening a
// session gives a handle (counted with the BLE sessions' handles, so the two never meet), under
// which the engine (ShadowGenericScpHandler) reaches the device plugged in (StandInUsbDevice) under
// the name of the USB device its connection has open. The library keeps the session of every device
// whose serial number it has read: a session started (or resumed) with such a device plugged in is
// linked at once (event 1, for the device's transport and for its charger link, the event's flag); a
// device unplugged is reported down (event 0) the same two ways, and a session resumed with it plugged
// in again reports it linked again (event 2, the serial number the session read). The other native
// calls stay Robolectric's defaults (no-ops).

import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.sdk.scp.impl.UsbSCPHandlerImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Implements(UsbSCPHandlerImpl.class)
public class ShadowUsbSCPHandlerImpl {
    static final Map<Long, ShadowUsbSCPHandlerImpl> SESSIONS = new ConcurrentHashMap<>();
    /** Serial numbers of the devices whose session the library keeps (a device plugged in again gets a new name). */
    static final Set<String> LINKED = ConcurrentHashMap.newKeySet();

    @RealObject
    UsbSCPHandlerImpl handler;
    /** The serial number of the device this session read (event 2), and whether its link is down (event 0). */
    volatile String read;
    volatile boolean down;

    @Implementation
    protected long f_05e27c7fa94110f323b07e6e641ccec5(String address) {
        long handle = ShadowBleSCPHandlerImpl.HANDLES.incrementAndGet();
        SESSIONS.put(handle, this);
        return handle;
    }

    /**
     * Starts (or resumes) the session: with a plugged-in device the library knows, the link is up at once;
     * a link that was down comes up with the device whose serial number the session read linked again (event 2).
     */
    @Implementation
    protected void f_d258749314b9322854f2bb812ff5f431(long nativeHandle) {
        StandInUsbDevice device = device();
        if (device != null && LINKED.contains(device.getSerialNumber())) {
            boolean relinked = down && device.getSerialNumber().equals(read);
            linkChanged((short) 0x01, device.getUsbDevice().getDeviceName());
            if (relinked) {
                ShadowBleSCPHandlerImpl.ENGINE.execute(() -> report((short) 0x02,
                        StandInDevice.serialText(StandInDevice.serialBytes(read)), false));
            }
        }
    }

    /** The device plugged in under the name of the USB device the session's connection has open, or null. */
    StandInUsbDevice device() {
        Object gateway = ReflectionHelpers.getField(handler, "gateway");
        return gateway instanceof Connection ? StandInUsbDevice.ATTACHED.get(((Connection) gateway).getAddress()) : null;
    }

    /** The link's event (1 up, 0 down), for the device's transport (flag false), then for its charger link (flag true). */
    void linkChanged(short eventType, String name) {
        down = eventType == 0x00;
        ShadowBleSCPHandlerImpl.ENGINE.execute(() -> {
            report(eventType, name, false);
            report(eventType, name, true);
        });
    }

    /** A session event, as the library reports it to the handler. */
    void report(short eventType, String text, boolean wasError) {
        ReflectionHelpers.callInstanceMethod(handler, "f_376ab346da70206bffda013bacbf4ba6",
                ClassParameter.from(short.class, eventType), ClassParameter.from(String.class, text),
                ClassParameter.from(boolean.class, wasError));
    }
}
