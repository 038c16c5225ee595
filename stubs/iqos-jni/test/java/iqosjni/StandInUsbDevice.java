package iqosjni;

// Stand-in for a device of the family plugged into the phone's USB port by cable (Robolectric's
// UsbManager shadow is the phone's USB host): plugged in, the system lists it (vendor id 10073,
// its product name, one interface with an IN and an OUT endpoint), grants the app access, and tells
// the apps: the attach broadcast to their receivers and the attach intent to the activity the
// manifest routes it to (a running one gets it as a new intent). Unplugged, it is gone and the
// detach broadcast goes out. It carries its serial number and codentify for the native engine's
// stand-in to read over a USB session whose connection has it open.

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInUsbDevice {
    public static final int VENDOR_ID = 10073;
    /** The devices plugged in, by their USB device name. */
    static final Map<String, StandInUsbDevice> ATTACHED = new ConcurrentHashMap<>();
    /** The bus's device numbers, one more for each device plugged in. */
    private static final AtomicInteger NUMBERS = new AtomicInteger(1);

    private final String productName;
    private final String serialNumber;
    private final String codentify;
    private UsbDevice device;

    public StandInUsbDevice(String productName, String serialNumber, String codentify) {
        this.productName = productName;
        this.serialNumber = serialNumber;
        this.codentify = codentify;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getCodentify() {
        return codentify;
    }

    /** The system's view of the device as last plugged in (null before). */
    public UsbDevice getUsbDevice() {
        return device;
    }

    /** Plugged in: listed by the USB host with the app's access granted, then the system tells the apps. */
    public void plugIn() {
        UsbEndpoint in = new UsbEndpoint(UsbConstants.USB_DIR_IN | 1, UsbConstants.USB_ENDPOINT_XFER_INT, 64, 1);
        UsbEndpoint out = new UsbEndpoint(UsbConstants.USB_DIR_OUT | 2, UsbConstants.USB_ENDPOINT_XFER_INT, 64, 1);
        UsbInterface hid = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_HID, 0, 0);
        hid.setEndpoints(new Parcelable[] {in, out});
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 50);
        configuration.setInterfaces(new Parcelable[] {hid});
        String name = String.format("/dev/bus/usb/001/%03d", NUMBERS.incrementAndGet());
        device = new UsbDevice.Builder(name, VENDOR_ID, 1, 0, 0, 0, "", productName, "1.0",
                new UsbConfiguration[] {configuration}, serialNumber, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return serialNumber;
                    }
                });
        ATTACHED.put(name, this);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
        Intent attached = new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device);
        app.sendBroadcast(attached);
        new Handler(Looper.getMainLooper()).post(() -> deliver(app, new Intent(attached)));
    }

    /** Unplugged: the engine loses its link, the USB host no longer lists it and the detach broadcast goes out. */
    public void unplug() {
        for (ShadowUsbSCPHandlerImpl session : ShadowUsbSCPHandlerImpl.SESSIONS.values()) {
            if (session.device() == this) {
                session.linkChanged((short) 0x00, device.getDeviceName());
            }
        }
        ATTACHED.remove(device.getDeviceName());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(UsbManager.class)).removeUsbDevice(device);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
    }

    /**
     * The attach intent goes to the app's activity whose filter takes it: a running one gets it as
     * a new intent, otherwise the activity is started with it.
     */
    private static void deliver(Application app, Intent intent) {
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(intent, 0)) {
            if (!app.getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            Map<?, ?> records = ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mActivities");
            for (Object record : records.values()) {
                Activity activity = ReflectionHelpers.getField(record, "activity");
                if (activity.getClass().getName().equals(info.activityInfo.name) && !activity.isFinishing()
                        && !activity.isDestroyed()) {
                    new Instrumentation().callActivityOnNewIntent(activity, intent.setClassName(app, info.activityInfo.name));
                    return;
                }
            }
            app.startActivity(intent.setClassName(app, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
    }
}
