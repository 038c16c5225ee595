package com.brarera.iqos.main.fragments.check_updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionHost;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.connection.manager.ConnectionManager;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.DeviceInfo;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import app.device.callback.ResultCallback;
import app.device.callback.UamApi;
import app.navigation.FragmentFactory;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdatesFragmentTest {

    /** The connected charger answers the firmware check with one update: the screen offers it. */
    @Test
    public void availableFirmwareIsOffered() {
        SerialNumber serial = new SerialNumber("1112131415161718191a");
        ChargerDevice charger = new ChargerDevice(serial, "00:11:22:33:44:66");
        ChargerDeviceStorage.getInstance().update(charger);

        DeviceInfo answer = new Gson().fromJson("{\"items\":[{\"version\":\"2.1\"}],"
                + "\"updateItems\":[{\"version\":\"2.1\"}]}", DeviceInfo.class);
        UamApi device = (UamApi) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {UamApi.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("requestFirmwareUpdate")) {
                        ((ResultCallback<DeviceInfo>) args[0]).onSuccess(answer);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        Connection connection = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Connection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSerial": case "getSerialNumber": return serial;
                        case "getAddress": return "00:11:22:33:44:66";
                        case "getType": return ConnectionType.BLE_DEVICE_CONNECTION;
                        case "getCallback": return ConnectionState.STATE_READY_TO_USE;
                        case "getConnectionState": case "getTransportState": return new Connection.ConnectionState();
                        case "getUamApi": return device;
                        default: return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
        for (ConnectionHost host : ConnectionManager.getInstance().getListeners()) {
            host.registerConnection(connection);
        }

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putSerializable("device", charger);
        Fragment screen = FragmentFactory.newFragmentWithArgs("CHECK_UPDATES", args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = screen.requireView().findViewById(R.id.title);
        assertEquals(String.format(ConfigManager.getInstance().getLocalizedString("CHECK_UPDATES_UPDATE_AVAILABLE_TITLE_TEXT"),
                DeviceStrings.getDeviceName(charger)), title.getText().toString());
        assertEquals(View.VISIBLE, screen.requireView().findViewById(R.id.update_button).getVisibility());
        assertTrue(AppPreferences.getInstance().isDeviceUpdateAvailable(charger.getSerialNumber()));
    }
}
