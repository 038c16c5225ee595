/*
 * Both tests sign in, load the market, store and connect a device, then open a personalise screen
 * by name with the device in the bundle. The first turns auto-start on and applies it, waits for
 * the activity to finish, then reads the setting back over the same connection's UAM API. The
 * second picks a puff number on the Dalsaren session screen and checks the words beside the
 * picker. signOut runs after each test.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.auto_start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.uam.assets_resposne.AutoStartHeating;
import com.brarera.iqossdk.sdk.IqosCommandFailException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.device.callback.ResultCallback;

/** A personalise setting written from its screen reaches the device and is read back from it. */
@RunWith(RobolectricTestRunner.class)
public class AutoStartFragmentTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Test
    public void autoStartTurnedOnIsReadBack() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        ChargerDevice device = DeviceScreens.storeDevice("My device");
        // The connection is kept so the read-back goes to the device that was written to.
        Connection connection = DeviceScreens.connect(device);
        Bundle args = new Bundle();
        args.putSerializable("device", device);
        GlobalActivity activity = DeviceScreens.open("AUTO_START_SCREEN", args);

        assertEquals("Apply", ((TextView) activity.findViewById(R.id.button_apply)).getText().toString());
        // The switch is flipped first, so apply sends the new auto-start state.
        activity.findViewById(R.id.row_on_off_switch).performClick();
        activity.findViewById(R.id.button_apply).performClick();
        // The device took it: the screen closes.
        assertTrue(DeviceScreens.await(activity::isFinishing));

        // Holds the state on success, the exception on error or "cancelled", so every outcome ends
        // the wait below and a failure shows which one came back.
        AtomicReference<Object> read = new AtomicReference<>();
        connection.getUamApi().requestAutoStartHeating(new ResultCallback<AutoStartHeating>() {
            @Override
            public void onSuccess(AutoStartHeating result) {
                read.set(result.getState());
            }

            @Override
            public void onError(IqosCommandFailException error) {
                read.set(error);
            }

            @Override
            public void onCancelled() {
                read.set("cancelled");
            }
        });
        // Waits for any callback, since the request answers asynchronously.
        assertTrue(DeviceScreens.await(() -> read.get() != null));
        // Only a success carrying ON passes; an error or a cancel fails with that value shown.
        assertEquals(AutoStartHeating.State.ON, read.get());
    }

    /** On the Dalsaren session screen, the number of puffs picked is worded beside its picker. */
    @Test
    public void dalsarenSessionPuffNumberPickedIsWorded() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        ChargerDevice device = DeviceScreens.storeDevice("My device");
        DeviceScreens.connect(device);
        Bundle args = new Bundle();
        args.putSerializable("device", device);
        GlobalActivity activity = DeviceScreens.open("DALSAREN_SESSION", args);

        // The number option is selected first, so the puff picker is in use.
        activity.findViewById(R.id.number_option_rb).performClick();
        View numbers = activity.findViewById(R.id.number_picker_hpv);
        // One press of the down button leaves the picker at 1, worded as "1 puffs" with no
        // singular form.
        numbers.findViewById(R.id.picker_down_button).performClick();
        DeviceScreens.idle();
        assertEquals("1 puffs", ((TextView) activity.findViewById(R.id.puff_number_text_ctv)).getText().toString());
    }
}
