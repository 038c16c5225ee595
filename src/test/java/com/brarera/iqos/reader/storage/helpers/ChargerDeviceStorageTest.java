package com.brarera.iqos.reader.storage.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brarera.iqos.reader.storage.RealmHelper;
import com.brarera.iqos.reader.storage.objects.device.ChargerDeviceRealm;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J20 device list data: a paired charger and its holder are kept in Realm and read back as copies.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargerDeviceStorageTest {

    private final ChargerDeviceStorage storage = ChargerDeviceStorage.getInstance();

    @Before
    public void setUp() {
        RealmHelper.init(RuntimeEnvironment.getApplication());
        storage.clearAll();
    }

    private static ChargerDevice charger(String serial, HolderDevice holder) {
        ChargerDevice charger = new ChargerDevice();
        charger.setDeviceSerialNumber(serial);
        charger.setAddress("AA:BB:CC:DD:EE:FF");
        charger.setBatteryLevel(80);
        charger.setStatus(Device.DeviceStatus.REGISTERED);
        charger.setHolderDevice(holder);
        return charger;
    }

    @Test
    public void savedChargerIsReadBackWithItsHolder() {
        assertTrue(storage.saveDevice(new ChargerDeviceRealm(charger("CHARGER1", new HolderDevice("HOLDER1", 42L)))));

        ChargerDevice copy = storage.getDeviceCopy("CHARGER1");
        assertEquals("AA:BB:CC:DD:EE:FF", copy.getAddress());
        assertEquals(80, copy.getRssi());
        assertEquals(Device.DeviceStatus.REGISTERED, copy.getStatus());
        assertEquals("HOLDER1", copy.getHolderSerialNumber());
        assertEquals("CHARGER1", storage.getDeviceByHolderNumber(42L).getSerialNumber());
    }

    @Test
    public void savingTheSameSerialAgainReplacesTheCharger() {
        storage.saveDevice(new ChargerDeviceRealm(charger("CHARGER1", null)));
        ChargerDevice changed = charger("CHARGER1", null);
        changed.setBatteryLevel(15);
        storage.saveDevice(new ChargerDeviceRealm(changed));

        assertEquals(1, storage.size());
        assertEquals(15, storage.getDeviceCopy("CHARGER1").getRssi());
    }

    @Test
    public void unlinkedHolderAndRemovedChargerAreGone() {
        ChargerDevice charger = charger("CHARGER1", new HolderDevice("HOLDER1", 42L));
        storage.saveDevice(new ChargerDeviceRealm(charger));

        charger.setHolderDevice(null);
        storage.setHolderDevice(charger);
        assertNull(storage.getDeviceCopy("CHARGER1").getDevice());
        assertNull(storage.getDeviceByHolderNumber(42L));

        assertTrue(storage.removeDevice(new ChargerDeviceRealm(charger)));
        assertNull(storage.getDeviceCopy("CHARGER1"));
        assertTrue(storage.getAllDevices().isEmpty());
    }
}
