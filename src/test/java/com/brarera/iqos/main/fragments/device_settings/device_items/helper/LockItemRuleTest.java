/*
 * Writes a downloaded settings.json with the P4 lock rule, has ConfigManager load it, and asks
 * DeviceSettingsHelper.shouldShowLockItem about chargers built in memory. lockConfig must run
 * before the assertions, because the helper reads the loaded configuration. tearDown deletes the
 * file and resets ConfigManager, so the next test does not inherit the rule.
 */
package com.brarera.iqos.main.fragments.device_settings.device_items.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Device settings: the lock item shows only when the model's lock config finds a new enough
 * firmware, on the charger itself or on its holder.
 */
@RunWith(RobolectricTestRunner.class)
public class LockItemRuleTest {

    /**
     * The file sits in the data directory under configuration/downloaded and its name carries the
     * utility package prefix.
     */
    private final File settings = new File(ContentDownloader.getInstance().getFileInDataDir("configuration/downloaded/"),
            ContentDownloader.getUtilityPackagePrefix() + "settings.json");

    @After
    public void tearDown() {
        settings.delete();
        ConfigManager.getInstance().reset();
    }

    private void lockConfig(boolean appliesToDevice) throws IOException {
        // FileWriter throws an IOException if the directory is missing.
        settings.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(settings)) {
            // SECTIONS turns the lock on for P4. FIELDS sets MIN_VERSION 2.0.0, and
            // APPLIES_TO_DEVICE picks whose firmware is compared: true means the charger's, false
            // means the holder's.
            writer.write("{\"DEVICE_SETTINGS_SCREEN_SETTINGS\":{"
                    + "\"SECTIONS\":{\"P4\":{\"LOCK_ENABLED\":true}},"
                    + "\"FIELDS\":{\"P4\":{\"LOCK_ENABLED\":{\"MIN_VERSION\":\"2.0.0\",\"APPLIES_TO_DEVICE\":"
                    + appliesToDevice + "}}}}}");
        }
        // Loads after the try block has closed the writer, so the full JSON is on disk.
        ConfigManager.getInstance().loadAllConfigurations();
    }

    private static ChargerDevice charger(String version, HolderDevice holder) {
        ChargerDevice charger = new ChargerDevice();
        charger.setDeviceSerialNumber(DeviceScreens.SERIAL);
        charger.setSoftwareRevision(version);
        charger.setHolderDevice(holder);
        return charger;
    }

    private static HolderDevice holder(String version) {
        HolderDevice holder = new HolderDevice("HOLDER1", 42L);
        holder.setSoftwareRevision(version);
        return holder;
    }

    @Test
    public void chargerVersionDecidesWhenTheConfigAppliesToTheDevice() throws IOException {
        lockConfig(true);
        // A charger at 1.9.9 is below 2.0.0 and stays hidden even with a 3.0.0 holder. A charger
        // at exactly 2.0.0 is shown, so equal passes, and its 1.0.0 holder is ignored.
        assertFalse(DeviceSettingsHelper.shouldShowLockItem(charger("1.9.9", holder("3.0.0"))));
        assertTrue(DeviceSettingsHelper.shouldShowLockItem(charger("2.0.0", holder("1.0.0"))));
    }

    @Test
    public void holderVersionDecidesOtherwiseAndNoHolderPasses() throws IOException {
        lockConfig(false);
        // The holder decides: 1.9.9 hides the item despite a 3.0.0 charger, and 2.1.0 shows it.
        assertFalse(DeviceSettingsHelper.shouldShowLockItem(charger("3.0.0", holder("1.9.9"))));
        assertTrue(DeviceSettingsHelper.shouldShowLockItem(charger("1.0.0", holder("2.1.0"))));
        // With no holder the item is still shown.
        assertTrue(DeviceSettingsHelper.shouldShowLockItem(charger("1.0.0", null)));
    }
}
