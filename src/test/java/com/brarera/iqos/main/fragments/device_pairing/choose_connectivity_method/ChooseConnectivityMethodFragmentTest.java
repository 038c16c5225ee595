/*
 * Checks which screen each button of the connectivity choice opens when a P4 is being paired.
 * Before each test, open grants the Bluetooth and location permissions, enables the default
 * adapter, signs in and opens the choice screen. After each test, signOut undoes the sign-in. Each
 * test clicks one button, runs the pending work and then looks the next fragment up in the
 * activity.
 */
package com.brarera.iqos.main.fragments.device_pairing.choose_connectivity_method;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;

import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.device_pairing.DevicePairingFragment;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarera.iqos.R;
import usbpairing.UsbPairingInstructionFragment;

/** The connectivity choice leads to Bluetooth pairing or to the USB cable instructions. */
@RunWith(RobolectricTestRunner.class)
public class ChooseConnectivityMethodFragmentTest {

    /**
     * Set again by open before every test, so no test sees screens left by another.
     */
    private GlobalActivity activity;

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Before
    public void open() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The shadow adapter is set to enabled, so the Bluetooth choice runs as it would on a
        // phone with Bluetooth already on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DeviceScreens.signIn();
        Bundle args = new Bundle();
        args.putString("KEY_DEVICE_PAIRING_TYPE", "P4");
        activity = DeviceScreens.open("CHOOSE_CONNECTIVITY_METHOD", args);
        // If this setup check fails, navigation went wrong, so a failure in a test below points to
        // the button and not to the opening.
        assertNotNull(DeviceScreens.find(activity, ChooseConnectivityMethodFragment.class));
    }

    @Test
    public void bluetoothChoiceOpensPairing() {
        // The confirm button is the Bluetooth choice; idle runs the navigation the click started
        // before the lookup.
        activity.findViewById(R.id.detail_confirm_btn).performClick();
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.find(activity, DevicePairingFragment.class));
    }

    @Test
    public void usbChoiceOpensTheCableInstructions() {
        // The cancel button is the USB cable choice.
        activity.findViewById(R.id.detail_cancel_btn).performClick();
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.find(activity, UsbPairingInstructionFragment.class));
    }
}
