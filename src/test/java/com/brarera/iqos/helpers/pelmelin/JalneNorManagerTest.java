/*
 * Checks that a charger self-test error opens the connected-care dialog over a running activity,
 * whether the error arrives as a device event relayed over the session or is handed straight to
 * the application's helper. Each test first signs in and loads the market package, whose error
 * groups map this code to a scenario. The tests then poll the activity's fragments until the
 * dialog appears. The @After sign-out keeps the signed-in state and stored devices from reaching
 * the next test.
 */
package com.brarera.iqos.helpers.pelmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.pelmelin.errors.JalneNorError;
import com.brarera.iqos.helpers.pelmelin.pelmelin_p1.JalneNorScenarioHandler;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import app.device.callback.DeviceType;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class JalneNorManagerTest {

    /**
     * Sign-out runs even when an assertion fails, so the user, devices and preferences set up here
     * never leak into the next test.
     */
    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    /**
     * A signed-in user's app has the market's utility package, whose error groups send a charger
     * self-test failure to scenario 1; errors are shown.
     */
    private static void marketErrorGroups() throws Exception {
        // Order matters: the market package loads for the signed-in user, and the errors-display
        // preference must be on for any dialog to open.
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        UserSettings.getInstance().setBooleanPreference(UserSettings.ERRORS_DISPLAY_KEY, true);
    }

    /** The connected-care dialog (P1 or P4) the manager opened over the activity, waited for up to 10 s. */
    private static Fragment awaitDialog(AppCompatActivity activity) throws InterruptedException {
        // The manager passes on the last event of each 3 s window.
        Fragment dialog = null;
        // Up to 100 rounds of 100 ms, about 10 s in all. The sleep lets background threads deliver
        // their events, and idle runs whatever they posted to the main looper.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
                // The loop stops once a dialog is found. Other fragments on the activity are
                // ignored.
                if (shown instanceof JalneNorDialog) {
                    dialog = shown;
                }
            }
        }
        return dialog;
    }

    /**
     * The linked device's error record comes over the device cloud session; connected care
     * opens its dialog.
     */
    @Test
    public void errorRecordFromTheSessionOpensTheDialog() throws Exception {
        marketErrorGroups();
        // The device is stored and connected first, so the relayed event has a linked device to
        // apply to.
        ChargerDevice device = DeviceScreens.storeDevice("My device");
        DeviceScreens.connect(device);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // The event's result field is itself a JSON string, escaped a second time, that carries
        // the baseErrorCodes list.
        BackendServer.start().relayDeviceEvent("{\"type\":\"DEVICE_DATA_CHANGE\",\"kind\":\"DATA_COLLECTION\",\"status\":\"SUCCESS\","
                + "\"result\":\"{\\\"baseErrorCodes\\\":[\\\"CHARGER_ERROR_SELF_TEST_FAILURE\\\"]}\"}");
        Fragment dialog = awaitDialog(activity);
        DeviceScreens.signOut();
        assertNotNull(dialog);
        assertEquals(JalneNorDialog.class, dialog.getClass());
    }

    @Test
    public void chargerErrorOpensScenarioDialog() throws Exception {
        marketErrorGroups();

        // The charger is stored as registered under this serial, which is the one the proxy
        // connection reports, so the helper can match the two.
        SerialNumber serial = new SerialNumber("0102030405060708090a");
        ChargerDevice charger = new ChargerDevice(serial, "00:11:22:33:44:55");
        charger.setStatus(Device.DeviceStatus.REGISTERED);
        ChargerDeviceStorage.getInstance().update(charger);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A dynamic proxy stands in for Connection. It answers the listed method names, and every
        // other method returns null.
        Connection connection = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Connection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getCallback": return ConnectionState.STATE_READY_TO_USE;
                        case "getSerial": case "getSerialNumber": return serial;
                        case "getDeviceType": return DeviceType.DEVICE_TYPE_P1_40;
                        case "getTransportState": return new Connection.ConnectionState();
                        default: return null;
                    }
                });
        // Only the error code list is filled; every other field of the info keeps its default.
        DeviceCharInfo2 info = new DeviceCharInfo2();
        info.getBaseErrorCodes().add("CHARGER_ERROR_SELF_TEST_FAILURE");

        // This path skips the session and calls the application's helper directly with the
        // connection and info.
        IQOSApplication.getInstance().getJalneNorHelper().onDeviceCharInfo(connection, info);
        Fragment dialog = awaitDialog(activity);
        assertNotNull(dialog);
        assertEquals(JalneNorDialog.class, dialog.getClass());
        TextView headline = dialog.requireView().findViewById(R.id.headline);
        // Both texts come from the market package's scenario wording, not from bundled resources.
        assertEquals("Your charger needs attention", headline.getText().toString());
        assertEquals("Contact us", ((TextView) dialog.requireView().findViewById(R.id.positive_button)).getText().toString());

        // Its second button closes it and counts the occurrence, so the error moves on to scenario 1.1.
        dialog.requireView().findViewById(R.id.negative_button).performClick();
        // The click is handled on the main looper, so it must be idled before the fragment manager
        // reflects the dismissal.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("r0"));
        // A fresh handler looks up the scenario from the stored state. After one counted
        // occurrence the same error maps to SC_1_1.
        assertEquals(JalneNorError.Scenario.SC_1_1, new JalneNorScenarioHandler()
                .findScenario(serial.toString(), serial.toString(), JalneNorErrors.getInstance().getError("CHARGER_ERROR_SELF_TEST_FAILURE"))
                .getScenario());
    }
}
