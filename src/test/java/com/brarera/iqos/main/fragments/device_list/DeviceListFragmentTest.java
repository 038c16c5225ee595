package com.brarera.iqos.main.fragments.device_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.device_about.DeviceAboutFragment;
import com.brarera.iqos.main.fragments.device_settings.personalise.cloud_size.CloudSizeFragment;
import com.brarera.iqos.main.fragments.device_settings.personalise.responsive_draw.ResponsiveDrawFragment;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.objects.device.ChargerDeviceRealm;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;

import standin.backend.BackendServer;

/** The device list shows a paired device; unregistering it from its About screen removes it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    /**
     * A linked device's card lists its settings with what the device holds (read once it
     * needs no activation, as after the app's own activation). Unregistering it deactivates it
     * first, as the market's P4 takes the device's own activation (YAP 2); back on the Devices tab,
     * the user's other device is listed alone.
     */
    @Test
    public void storedDeviceIsListedAndUnregisteringRemovesIt() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.returning();
        // The nearby-devices permissions the app asks for, granted together as Android grants them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
        DeviceScreens.loadMarket();
        // What the device cloud holds of the device before it links.
        BackendServer.start().put("/uam/asset/" + UUID.nameUUIDFromBytes(DeviceScreens.SERIAL.getBytes(StandardCharsets.UTF_8))
                + "/device", "{\"vapeCloudSize\":{\"heatingProfile\":\"REDUCED\"}}");
        DeviceScreens.connect(DeviceScreens.storeDevice("My device"));
        GlobalActivity activity = DeviceScreens.open("DEVICE_LIST", null);

        assertNotNull(DeviceScreens.findInTabs(activity, DeviceListFragment.class));
        assertTrue(DeviceScreens.texts(activity).contains("My device\n"));
        String tab = DeviceScreens.texts(DeviceScreens.findInTabs(activity, DeviceListFragment.class).requireView());
        // no blank control (the lock row's switch is worded by the row's label beside it)
        String controls = tab.replace("Lock device\n\n", "Lock device\n");
        assertFalse(tab, controls.startsWith("\n") || controls.contains("\n\n"));

        activity.findViewById(R.id.device_list_device_card).performClick(); // the device card: its settings
        String shown = settingsShownUntil(activity, "Cloud size\nReduced\n");
        assertTrue(shown, shown.contains("Cloud size\nReduced\n"));
        assertTrue(shown.contains("0 experiences left\n"));
        assertTrue(shown.contains("Find my device\n"));

        activity.findViewById(R.id.device_list_device_info).performClick(); // the device info
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.findInTabs(activity, DeviceAboutFragment.class));
        assertTrue(DeviceScreens.texts(activity).contains("About P4\nModel\nP4\nDevice code\nCODENTIFY1\n"));

        storeOtherDevice("Desk device");
        activity.findViewById(R.id.aboutUnregisterText).performClick();
        DeviceScreens.idle();
        PopupDialogFragment confirm = DeviceScreens.find(activity, PopupDialogFragment.class);
        assertEquals("YAP_DEACTIVATION_CONFIRM_POPUP", confirm.getPopupType());
        assertEquals("Unregister this device?\nIt will be deactivated, then removed from your account and from this phone.\n"
                + "Unregister\n", DeviceScreens.texts(confirm.getDialog().getWindow().getDecorView()));

        confirm.getDialog().findViewById(R.id.primaryBtn).performClick();
        assertTrue(DeviceScreens.await(() -> ChargerDeviceStorage.getInstance().getDeviceCopy(DeviceScreens.SERIAL) == null));
        activity.openScreen("DEVICE_LIST", null, null, null);
        assertTrue(DeviceScreens.await(() -> DeviceScreens.texts(activity).contains("Desk device\n")
                && !DeviceScreens.texts(activity).contains("My device\n")));

        // The phone keeps its Bluetooth bond with the removed device: the Devices tab says so, and its button closes the popup.
        PopupDialogFragment stillPaired = DeviceScreens.find(activity, PopupDialogFragment.class);
        assertEquals("UNPAIR_OS_PAIRED_DEVICES_POPUP", stillPaired.getPopupType());
        assertEquals("Still paired with your phone\nYour phone is still paired over Bluetooth with a device that is not in your list. "
                + "Remove it in your phone's Bluetooth settings, or set it up again.\nSet up a device\n",
                DeviceScreens.texts(stillPaired.getDialog().getWindow().getDecorView()));
        stillPaired.getDialog().findViewById(R.id.primaryBtn).performClick();
        DeviceScreens.idle();
        assertFalse(stillPaired.isDialogShowing());
    }

    /**
     * The user's linked charger, holding its holder (its personalise screens open only then), whose
     * device holds the given settings: the Devices tab opens its card's settings.
     */
    private static GlobalActivity openSettingsOfChargerWithHolder(String deviceSettings) throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        BackendServer.start().put("/uam/asset/" + UUID.nameUUIDFromBytes(DeviceScreens.SERIAL.getBytes(StandardCharsets.UTF_8))
                + "/device", deviceSettings);
        ChargerDevice charger = DeviceScreens.storeDevice("My device");
        charger.setHolderDevice(new HolderDevice("HOLDER1", 42L));
        ChargerDeviceStorage.getInstance().saveDevice(new ChargerDeviceRealm(charger));
        DeviceScreens.connect(charger);
        GlobalActivity activity = DeviceScreens.open("DEVICE_LIST", null);
        assertTrue(DeviceScreens.await(() -> DeviceScreens.texts(activity).contains("My device\n")));
        activity.findViewById(R.id.device_list_device_card).performClick(); // the device card: its settings
        return activity;
    }

    /**
     * The cloud size chosen on its screen is written to the device, and back on the device's
     * settings its row shows what the device now holds.
     */
    @Test
    public void cloudSizeWrittenOnItsScreenIsShownOnTheRow() throws Exception {
        GlobalActivity activity = openSettingsOfChargerWithHolder("{\"vapeCloudSize\":{\"heatingProfile\":\"NORMAL\"}}");
        String shown = settingsShownUntil(activity, "Cloud size\nNormal\n");
        assertTrue(shown, shown.contains("Cloud size\nNormal\n"));

        assertTrue(clickRow(activity, "Cloud size\n"));
        DeviceScreens.idle();
        CloudSizeFragment cloudSize = DeviceScreens.findInTabs(activity, CloudSizeFragment.class);
        // Each option's radio button beside its label (the radio itself shows no text).
        assertEquals("Normal\n\nReduced\n\nApply\nChoose how big the cloud of your device is.\n",
                DeviceScreens.texts(cloudSize.requireView()));
        cloudSize.requireView().findViewById(R.id.rb_reduced_cloud).performClick();
        cloudSize.requireView().findViewById(R.id.cloud_size_apply_button).performClick();
        assertTrue(DeviceScreens.await(() -> DeviceScreens.findInTabs(activity, CloudSizeFragment.class) == null));

        shown = settingsShownUntil(activity, "Cloud size\nReduced\n");
        assertTrue(shown, shown.contains("Cloud size\nReduced\n"));
    }

    /**
     * Responsive draw is worded: its row shows the device's pattern, and its screen lists the
     * six patterns with their descriptions and the apply button.
     */
    @Test
    public void responsiveDrawRowAndScreenAreWorded() throws Exception {
        GlobalActivity activity = openSettingsOfChargerWithHolder("{\"responsiveDrawProfile\":{\"pattern\":\"BUBBLY\"}}");
        String shown = settingsShownUntil(activity, "Responsive draw\nBubbly\n");
        assertTrue(shown, shown.contains("Responsive draw\nBubbly\n"));

        assertTrue(clickRow(activity, "Responsive draw\n"));
        DeviceScreens.idle();
        View screen = DeviceScreens.findInTabs(activity, ResponsiveDrawFragment.class).requireView();
        assertTrue(DeviceScreens.texts(screen).startsWith("Apply\nResponsive draw\n"));
        RecyclerView patterns = screen.findViewById(R.id.pattern_recycler_view);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < patterns.getAdapter().getItemCount(); i++) {
            patterns.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            rows.append(DeviceScreens.texts(patterns.findViewHolderForAdapterPosition(i).itemView));
        }
        // Each pattern's title and description, then its radio button (which shows no text).
        assertEquals("Vivace\nA lively, quick pulse as you draw.\n\n"
                + "Bubbly\nLight, bubbling pulses as you draw.\n\n"
                + "Siren\nA wave that rises and falls as you draw.\n\n"
                + "Staccato\nShort, distinct taps as you draw.\n\n"
                + "Crescendo\nA pulse that grows stronger as you draw.\n\n"
                + "Off\nYour device does not respond as you draw.\n\n", rows.toString());
    }

    /** A second registered P4 of the user's, paired with this phone earlier and not in range. */
    private static void storeOtherDevice(String name) {
        ChargerDevice charger = new ChargerDevice();
        charger.setDeviceSerialNumber("0x002F0052000100005678");
        charger.setDeviceNumber(0x5678);
        charger.setAddress("11:22:33:44:55:66");
        charger.setName(name);
        charger.setDefaultChargerName(name);
        charger.setPairing(true);
        charger.setCreationTimeStamp(System.currentTimeMillis());
        charger.setStatus(Device.DeviceStatus.REGISTERED);
        ChargerDeviceStorage.getInstance().saveDevice(new ChargerDeviceRealm(charger));
    }

    /**
     * A paired device not registered yet is registered from its About screen: the consumer
     * service registers the product the device cloud knows by its codentify, and the cloud lists
     * it as an asset.
     */
    @Test
    public void pairedDeviceIsRegisteredFromItsAboutScreen() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        BackendServer.start().put("/uam/devices/CODENTIFY1", "{\"serialNumber\":\"" + DeviceScreens.SERIAL
                + "\",\"codentify\":\"CODENTIFY1\",\"model\":\"P4\"}");
        ChargerDevice charger = new ChargerDevice();
        charger.setDeviceSerialNumber(DeviceScreens.SERIAL);
        charger.setDeviceNumber(0x1234);
        charger.setAddress("AA:BB:CC:DD:EE:FF");
        charger.setName("My device");
        charger.setPairing(true);
        charger.setStatus(Device.DeviceStatus.UNREGISTERED);
        charger.setCodeIdentifyIfValid("CODENTIFY1");
        ChargerDeviceStorage.getInstance().saveDevice(new ChargerDeviceRealm(charger));
        GlobalActivity activity = DeviceScreens.open("DEVICE_LIST", null);
        assertTrue(DeviceScreens.texts(activity), DeviceScreens.await(() -> DeviceScreens.texts(activity).contains("My device\n")));

        activity.findViewById(R.id.device_list_device_info).performClick(); // the device info
        DeviceScreens.idle();
        assertTrue(DeviceScreens.texts(activity).contains("Register this device\n"));
        activity.findViewById(R.id.aboutRegisterButton).performClick();

        assertTrue(DeviceScreens.await(() -> ChargerDeviceStorage.getInstance().getDeviceCopy(DeviceScreens.SERIAL).getStatus()
                == Device.DeviceStatus.REGISTERED));
        assertTrue(BackendServer.start().requests().stream().anyMatch(r -> r.path.equals("/consumer/v2/ConsumerProductsAsync")
                && "CODENTIFY1".equals(r.query.get("CodentifyID"))));
    }

    /**
     * A device the account holds but this phone never paired is listed with the button that adds
     * it to the phone, in the market's words.
     */
    @Test
    public void accountDeviceNotPairedHereOffersToAddIt() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        DeviceScreens.storeDevice("My device");
        ChargerDeviceStorage.getInstance().clearAll();
        GlobalActivity activity = DeviceScreens.open("DEVICE_LIST", null);

        assertTrue(DeviceScreens.await(() -> {
            View add = activity.findViewById(0x7f0a0222);
            return add != null && add.getVisibility() == View.VISIBLE && add.isLaidOut()
                    && "Pair it with this phone".equals(((TextView) add).getText().toString());
        }));
    }

    /**
     * A linked device the device cloud holds no activation for waits for it. The Devices tab
     * offers to activate it; the activation screen has the device acknowledge its activation, and
     * the device's settings open with no activation left to ask for.
     */
    @Test
    public void linkedDeviceIsActivatedFromTheDevicesTab() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.returning();
        // Seen on an earlier start: the settings hint, whose overlay animates until it is tapped.
        UserSettings.getInstance().setDeviceSettingsHintShowed(true);
        DeviceScreens.loadMarket();
        BackendServer.start().put("/uam/asset/" + UUID.nameUUIDFromBytes(DeviceScreens.SERIAL.getBytes(StandardCharsets.UTF_8))
                + "/device", "{\"firmwareVersion\":\"1.2.0\",\"vapeCloudSize\":{\"heatingProfile\":\"REDUCED\"}}");
        DeviceScreens.connect(DeviceScreens.storeDevice("My device"));
        GlobalActivity activity = DeviceScreens.open("DEVICE_LIST", null);
        assertTrue(DeviceScreens.await(() -> DeviceScreens.texts(activity).contains("Activate your device\n")));
        DeviceScreens.idle();

        activity.findViewById(R.id.device_list_pair_device_button).performClick(); // activate
        DeviceScreens.idle();
        assertTrue(DeviceScreens.texts(activity).contains("Activating My device\nKeep your device close to your phone, with Bluetooth on.\n"));
        assertTrue(DeviceScreens.await(() -> DeviceScreens.texts(activity).contains("My device is activated\n"
                + "You can now use all of your device's features.\n")));

        String shown = settingsShownUntil(activity, "Cloud size\nReduced\n");
        assertTrue(shown.contains("Cloud size\nReduced\n"));
        assertFalse(shown.contains("Activate your device\n"));
    }

    /** Clicks the settings row showing these words (the list read row by row); false when none does. */
    private static boolean clickRow(GlobalActivity activity, String words) {
        RecyclerView settings = DeviceScreens.findInTabs(activity, DeviceListFragment.class).requireView()
                .findViewById(R.id.device_settings_items_list);
        for (int i = 0; i < settings.getAdapter().getItemCount(); i++) {
            settings.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int c = 0; c < settings.getChildCount(); c++) {
                if (DeviceScreens.texts(settings.getChildAt(c)).startsWith(words)) {
                    return settings.getChildAt(c).performClick();
                }
            }
        }
        return false;
    }

    /**
     * The device settings list's words, read row by row until a reading of all rows holds this text
     * (that reading's words). Each row is laid out in 100 ms of the main looper's clock: the
     * device's answers come in real time, and a longer step would run out the app's 30 s wait for
     * them first.
     */
    private static String settingsShownUntil(GlobalActivity activity, String wanted) throws InterruptedException {
        StringBuilder shown = new StringBuilder();
        DeviceScreens.await(() -> {
            RecyclerView settings = DeviceScreens.findInTabs(activity, DeviceListFragment.class).requireView()
                    .findViewById(R.id.device_settings_items_list);
            shown.setLength(0);
            for (int i = 0; i < settings.getAdapter().getItemCount(); i++) {
                settings.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                shown.append(DeviceScreens.texts(activity));
            }
            return shown.indexOf(wanted) >= 0;
        });
        return shown.toString();
    }
}
