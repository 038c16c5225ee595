package iqosjni;

// Stand-in for the native SCP session of the library iqos-jni behind UsbSCPHandlerImpl: opening a
// session gives a handle; the other native calls stay Robolectric's defaults (no-ops).

import com.brarera.iqossdk.sdk.scp.impl.UsbSCPHandlerImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicLong;

@Implements(UsbSCPHandlerImpl.class)
public class ShadowUsbSCPHandlerImpl {
    private static final AtomicLong HANDLES = new AtomicLong();

    @Implementation
    protected long f_05e27c7fa94110f323b07e6e641ccec5(String address) {
        return HANDLES.incrementAndGet();
    }
}
