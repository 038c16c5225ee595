/*
 * Decides where a tapped device code leads. Codes go to USB instructions, Bluetooth pairing, a
 * connectivity-method screen, or a request to switch Bluetooth on. onResume checks location and
 * Bluetooth permissions and registers pressBack as the activity callback, and onPause removes it.
 * The BluetoothManager is obtained only once Bluetooth permissions are held, so until then a tap
 * on a Bluetooth device asks to enable Bluetooth.
 */
package com.brarera.iqos.main.fragments.device_list_chooser;

import app.analytics.AnalyticsTracker;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.StatusIconSet;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.permission.PermissionRequester;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.main.analytics.firebase.events.AppNotificationEvent;
import com.brarera.iqos.main.analytics.firebase.events.PairingStepEvent;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.List;

public class DeviceListChooserPresenterImpl extends BasePresenter<DeviceListChooserView> implements DeviceListChooserPresenter {

    /**
     * Request code passed with the Bluetooth-enable intent.
     */
    public static final int REQUEST_ENABLE_BLUETOOTH = 1;

    /**
     * Null until checkBluetooth or the permission callback finds all Bluetooth permissions
     * granted.
     */
    private BluetoothManager bluetoothManager;

    public DeviceListChooserPresenterImpl(DeviceListChooserView view) {
        super(view);
    }

    private void onPermissionsResult(FragmentActivity activity, List<String> missingPermissions) {
        // Any missing permission leaves bluetoothManager null.
        if (missingPermissions.isEmpty()) {
            bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        }
    }

    private void checkBluetooth(FragmentActivity activity) {
        if (PermissionRequester.hasBluetoothPermissions(activity)) {
            bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        } else {
            PermissionRequester.requestBluetoothPermissions(activity, missingPermissions -> this.onPermissionsResult(activity, missingPermissions));
        }
    }

    private static void showYapNotification(FragmentActivity activity) {
        // The popup shows the DEVICE_LIST_CHOOSER_YAP_NOTIFICATION_TEXT entry as its title and can
        // be cancelled.
        new PopupManager.PopupBuilder(activity).setCancelable(true)
                .setStyle(PopupManager.PopupStyle.WARNING)
                .setTitle("DEVICE_LIST_CHOOSER_YAP_NOTIFICATION_TEXT").setModal(true).create();
    }

    private void showYapNotificationWithActivity() {
        withActivity(DeviceListChooserPresenterImpl::showYapNotification);
    }

    @Override
    public void pressBack() {
        Bundle data = new Bundle();
        data.putBoolean("CLEAR_STACK", true);
        navigateDeferred("DEVICE_LIST", data);
    }

    @Override
    public void onDeviceClicked(View view, String deviceCode) {

        // Pairing goes ahead if YAP is disabled, the code is not a known platform, or the app is
        // online. Only a known platform while offline with YAP enabled gets the notification.
        if (ConfigManager.getInstance().isYapDisabled() || !DeviceSupportRules.isKnownPlatformCode(deviceCode) || ConnectionStateManager.getInstance().isOnline()) {

            // ARIANE, P1V31M and P1V41A, compared case-insensitively, take the USB instruction
            // route. Every other code needs Bluetooth.
            if (!Device.DevicePlatform.ARIANE.name().equalsIgnoreCase(deviceCode) &&
                    !Device.DevicePlatform.P1V31M.name().equalsIgnoreCase(deviceCode) &&
                    !Device.DevicePlatform.P1V41A.name().equalsIgnoreCase(deviceCode)) {
                // A missing manager is treated like a disabled adapter, which leads to the enable
                // request below.
                BluetoothAdapter bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    Bundle data = new Bundle();
                    data.putString(PAIRING_TYPE_KEY, deviceCode);
                    data.putBoolean("IS_CAME_FROM_PAIRING", true);

                    final StatusIconSet pairingStatusIcon = new StatusIconSet(
                            0,
                            0,
                            0,
                            R.animator.screen_exit);

                    String fragmentTag;
                    // The pairing-button analytics event is sent only on the direct DEVICE_PAIRING
                    // route.
                    if (ConfigManager.getInstance().isConnectivityMethodScreenEnabled()) {
                        fragmentTag = "CHOOSE_CONNECTIVITY_METHOD";
                    } else {
                        AnalyticsTracker.Companion.getInstance().trackEvent(new PairingStepEvent(PairingStepEvent.PairingStep.PAIR_BUTTON_CLICKED, deviceCode, ""));
                        fragmentTag = "DEVICE_PAIRING";
                    }

                    navigateWithListener(fragmentTag, null, data, pairingStatusIcon);
                } else {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // A Bluetooth-unavailable analytics event is recorded before the system enable
                    // request is started.
                    AnalyticsTracker.Companion.getInstance().trackEvent(new AppNotificationEvent(AppNotificationEvent.NotificationType.BLUETOOTH_UNAVAILABLE));
                    getPresenter().startActivityForResult(enableIntent, REQUEST_ENABLE_BLUETOOTH);
                }
            } else {
                Bundle data = new Bundle();
                data.putString(PAIRING_TYPE_KEY, deviceCode);
                navigateToFragment("USB_PAIRING_INSTRUCTION", null, data);
            }
        } else
            showYapNotificationWithActivity();

    }

    @Override
    public void onPause() {
        // Removes the back callback so it does not fire while this screen is paused.
        setActivityCallback(null);
    }

    @Override
    public void onResume() {
        // Without coarse location the presenter navigates to LOCATION_SERVICES, yet the Bluetooth
        // check and back callback below still run.
        if (getHostActivity() != null && ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Bundle data = new Bundle();
            data.putBoolean("KEY_BOTTOM_VISIBLE", true);
            navigateToWithBundle("LOCATION_SERVICES", data);
        }

        withActivity(this::checkBluetooth);
        setActivityCallback(this::pressBack);
    }

    @Override
    public void onQuitSetup() {
        // Marks the quit-setup screen as reached from the pairing flow.
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_CAME_FROM_PAIRING", true);
        navigateToWithBundle("QUIT_SET_UP", bundle);
    }

}
