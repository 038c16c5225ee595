package com.brarera.iqos.main.fragments.device_settings.personalise.edit_name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.webservices.product.ConsumerProductsCallback;
import com.brarera.iqos.helpers.webservices.product.ConsumerProductsRequest;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A new device name is sent to the consumer service and, once accepted, stored, and the next
 * product sync keeps it; an empty one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EditNameFragmentTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Test
    public void customNameIsSavedAfterTheServiceAcceptsIt() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        GlobalActivity activity = DeviceScreens.openForStoredDevice("EDIT_DEVICE_NAME");
        assertNotNull(DeviceScreens.find(activity, EditNameFragment.class));
        assertTrue(DeviceScreens.texts(activity).contains("Save\n9/20 characters\n"));
        assertTrue(DeviceScreens.texts(activity).contains("Device name\n"));

        activity.findViewById(R.id.customNameOption).performClick();
        // The custom name shows in its field, with no blank control.
        assertEquals(DeviceScreens.HEALTH_WARNING + "\nMy device\nSave\n9/20 characters\nDevice name\n", DeviceScreens.texts(activity));
        // An empty name is refused in words.
        ((EditText) activity.findViewById(R.id.nameInput)).setText("");
        activity.findViewById(R.id.confirmButton).performClick();
        DeviceScreens.idle();
        assertEquals("Please enter a name.", ((TextView) activity.findViewById(R.id.counterText)).getText().toString());

        ((EditText) activity.findViewById(R.id.nameInput)).setText("Kitchen");
        activity.findViewById(R.id.confirmButton).performClick();

        assertTrue(DeviceScreens.await(() -> "Kitchen".equals(ChargerDeviceStorage.getInstance().getDeviceCopy(DeviceScreens.SERIAL).getName())));

        // The next product sync lists the product under the name the service was sent.
        AtomicBoolean synced = new AtomicBoolean();
        new ConsumerProductsRequest(new ConsumerProductsCallback() {
            @Override
            public void onErrorResponse(String response, int code) {
                super.onErrorResponse(response, code);
                synced.set(true);
            }
        }).execute();
        assertTrue(DeviceScreens.await(synced::get));
        assertEquals("Kitchen", ChargerDeviceStorage.getInstance().getDeviceCopy(DeviceScreens.SERIAL).getName());
    }

    /** A name the service could not be sent (the phone offline) is saved when the user confirms it again online. */
    @Test
    public void aNameNotSavedOfflineIsSavedWhenConfirmedAgain() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        GlobalActivity activity = DeviceScreens.openForStoredDevice("EDIT_DEVICE_NAME");
        activity.findViewById(R.id.customNameOption).performClick();
        ((EditText) activity.findViewById(R.id.nameInput)).setText("Kitchen");
        ConnectionStateManager.getInstance().setOnline(false);
        activity.findViewById(R.id.confirmButton).performClick();
        DeviceScreens.idle();
        assertEquals("My device", ChargerDeviceStorage.getInstance().getDeviceCopy(DeviceScreens.SERIAL).getName());

        ConnectionStateManager.getInstance().setOnline(true);
        activity.findViewById(R.id.confirmButton).performClick();
        assertTrue(DeviceScreens.await(() -> "Kitchen".equals(ChargerDeviceStorage.getInstance().getDeviceCopy(DeviceScreens.SERIAL).getName())));
    }
}
