package iqosjni;

// Stand-in for the native SCP engine of the library iqos-jni behind GenericScpHandler: asked for
// the device's serial number, it reads the device information characteristic over the BLE link
// through the handler's read callback, as the engine does, and reports what the device answered as
// session event 2 (the serial number; the library keeps the device's session from then on). A read
// the device did not answer goes back to the handler that asked, as an error event 2 with no serial
// number, which ends its serial requests (cancelled); the session's listener hears nothing of it (the
// device-cloud session's, once it runs, takes event 2's text as the serial number). Asked for the
// codentify, it reads the same characteristic, where the codentify's text follows the serial
// number, and hands that text back. Over a USB session it reads the same from the device plugged in
// under the name of the USB device the session's connection has open (StandInUsbDevice); a device
// no longer plugged in answers nothing, as an unanswered read.

import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@Implements(GenericScpHandler.class)
public class ShadowGenericScpHandler {
    private static final int READ_TIMEOUT_MS = 2000;

    @RealObject
    GenericScpHandler handler;

    /** Reads the serial number of the device on the session's link. */
    @Implementation
    protected void f_7c3e9a41d05b28f6e1a4c7d9b2f0e583(long nativeHandle) {
        ShadowUsbSCPHandlerImpl cable = ShadowUsbSCPHandlerImpl.SESSIONS.get(nativeHandle);
        if (cable != null) {
            ShadowBleSCPHandlerImpl.ENGINE.execute(() -> {
                StandInUsbDevice device = cable.device();
                if (device == null) {
                    handler.onEvent((short) 0x02, null, true);
                    return;
                }
                cable.report((short) 0x02, StandInDevice.serialText(StandInDevice.serialBytes(device.getSerialNumber())), false);
                cable.read = device.getSerialNumber();
                ShadowUsbSCPHandlerImpl.LINKED.add(device.getSerialNumber());
            });
            return;
        }
        ShadowBleSCPHandlerImpl session = ShadowBleSCPHandlerImpl.SESSIONS.get(nativeHandle);
        if (session == null) {
            return;
        }
        ShadowBleSCPHandlerImpl.ENGINE.execute(() -> {
            byte[] answer = new byte[StandInDevice.SERIAL_LENGTH];
            int read = ReflectionHelpers.callInstanceMethod(session.handler, "f_4lwiipl184rppsr1mrphswo5zmlibrgs",
                    ClassParameter.from(byte[].class, answer), ClassParameter.from(int.class, READ_TIMEOUT_MS),
                    ClassParameter.from(String.class, StandInDevice.DEVICE_INFORMATION));
            if (read != answer.length) {
                handler.onEvent((short) 0x02, null, true);
                return;
            }
            session.report((short) 0x02, StandInDevice.serialText(answer), false);
            ShadowBleSCPHandlerImpl.LINKED.add(session.address);
        });
    }

    /** Reads the codentify of the device on the session's link: null when the device gave none. */
    @Implementation
    protected byte[] f_754e59c48c33c749ffe13dab642e782e(long nativeHandle) throws Exception {
        ShadowUsbSCPHandlerImpl cable = ShadowUsbSCPHandlerImpl.SESSIONS.get(nativeHandle);
        if (cable != null) {
            return ShadowBleSCPHandlerImpl.ENGINE.submit(() -> {
                StandInUsbDevice device = cable.device();
                return device == null || device.getCodentify() == null || device.getCodentify().isEmpty() ? null
                        : device.getCodentify().getBytes(StandardCharsets.UTF_8);
            }).get();
        }
        ShadowBleSCPHandlerImpl session = ShadowBleSCPHandlerImpl.SESSIONS.get(nativeHandle);
        if (session == null) {
            return null;
        }
        return ShadowBleSCPHandlerImpl.ENGINE.submit(() -> {
            byte[] answer = new byte[StandInDevice.INFORMATION_LENGTH];
            int read = ReflectionHelpers.callInstanceMethod(session.handler, "f_4lwiipl184rppsr1mrphswo5zmlibrgs",
                    ClassParameter.from(byte[].class, answer), ClassParameter.from(int.class, READ_TIMEOUT_MS),
                    ClassParameter.from(String.class, StandInDevice.DEVICE_INFORMATION));
            return read > StandInDevice.SERIAL_LENGTH ? Arrays.copyOfRange(answer, StandInDevice.SERIAL_LENGTH, read) : null;
        }).get();
    }
}
