package com.brarera.iqos.main.fragments.device_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.device_about.DeviceAboutFragment;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20: the device list shows a paired device; unregistering it from its About screen removes it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Test
    public void storedDeviceIsListedAndUnregisteringRemovesIt() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.storeDevice("My device");
        GlobalActivity activity = DeviceScreens.open("DEVICE_LIST", null);

        assertNotNull(DeviceScreens.find(activity, DeviceListFragment.class));
        assertTrue(DeviceScreens.texts(activity).contains("My device\n"));

        activity.findViewById(2131362330).performClick(); // the device info
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.find(activity, DeviceAboutFragment.class));

        activity.findViewById(R.id.aboutUnregisterText).performClick();
        DeviceScreens.idle();
        PopupDialogFragment confirm = DeviceScreens.find(activity, PopupDialogFragment.class);
        assertEquals("REMOVE_DEVICE_CONFIRM_POPUP", confirm.getPopupType());

        confirm.getDialog().findViewById(R.id.primaryBtn).performClick();
        assertTrue(DeviceScreens.await(() -> ChargerDeviceStorage.getInstance().getDeviceCopy(DeviceScreens.SERIAL) == null));
    }
}
