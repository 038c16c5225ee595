/*
 * Drives the screen where the user chooses how to pair a device, sending them either to the
 * Bluetooth device pairing screen or to USB pairing instructions. onViewCreated reads the pairing
 * type from the arguments and fills in the title. onResume disables the menu and obtains the
 * BluetoothManager, first requesting Bluetooth permissions if they are missing. The Bluetooth
 * route depends on that manager: with no manager, no adapter or a disabled adapter, it asks the
 * system to turn Bluetooth on instead of navigating. Both routes pass the stored pairing type
 * onward in a Bundle.
 */
package com.brarera.iqos.main.fragments.device_pairing.choose_connectivity_method

import app.analytics.AnalyticsTracker
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.brarera.iqos.R
import com.brarera.iqos.helpers.DeviceStrings
import com.brarera.iqos.helpers.StatusIconSet
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.permission.PermissionRequester
import com.brarera.iqos.main.analytics.firebase.events.AppNotificationEvent
import com.brarera.iqos.main.analytics.firebase.events.PairingStepEvent
import com.brarera.iqos.main.fragments.device_list_chooser.DeviceListChooserPresenterImpl
import com.brarera.iqos.viewpresenter.BasePresenter

class ConnectivityMethodFragment(view: ConnectivityMethodView?) : BasePresenter<ConnectivityMethodView>(view), ConnectivityMethodPresenter {

    /**
     * Stays null until Bluetooth permissions are held; onBackPressed treats null the same as a
     * disabled adapter.
     */
    private var bluetoothManager: BluetoothManager? = null
    /**
     * Empty until onViewCreated runs; if the argument is absent it stays empty, and that empty
     * value is still forwarded to the next screen.
     */
    private var devicePairingType = ""


    private fun initBluetoothManager(f : ConnectivityMethodFragment, activity: FragmentActivity) {
        if (PermissionRequester.hasBluetoothPermissions(activity)) {
            f.bluetoothManager = activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            return
        }

        // On this path the manager is set only inside the callback, once the permission request
        // reports which permissions were not granted.
        PermissionRequester.requestBluetoothPermissions(activity) { nonGrantedPermissions ->
            initBluetoothManagerAfterPermission(f, activity, nonGrantedPermissions)
        }
    }


    private fun initBluetoothManagerAfterPermission(
        f: ConnectivityMethodFragment,
        activity: FragmentActivity,
        nonGrantedPermissions: List<String>
    ) {
        // If any permission is not granted, the manager stays null, so the Bluetooth route keeps
        // asking to enable Bluetooth.
        if (nonGrantedPermissions.isEmpty()) {
            f.bluetoothManager =
                activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        }
    }

    override fun onViewCreated() {
        devicePairingType = presenter.arguments.getString("KEY_DEVICE_PAIRING_TYPE").orEmpty()
        // The localized title is a format string, filled with the localized model name whose key
        // is derived from the pairing type.
        presenter.title.text = String.format(ConfigManager.getInstance().getLocalizedString("CHOOSE_CONNECTIVITY_METHOD_TITLE"),
                ConfigManager.getInstance().getLocalizedString(DeviceStrings.getModelKeyFromString(devicePairingType)))
    }

    override fun onResume() {
        // Called on each resume, so permissions are checked again whenever the user returns to the
        // screen.
        setMenuEnabled(false)
        val f = this
        withActivity { activity ->
            initBluetoothManager(f, activity)
        }
    }

    override fun onBackPressed() {
        val bluetoothAdapter = bluetoothManager?.adapter
        // A missing manager, a missing adapter or a disabled adapter all end here, and the result
        // comes back under the device list chooser's request code.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            AnalyticsTracker.getInstance().trackEvent(AppNotificationEvent(AppNotificationEvent.NotificationType.BLUETOOTH_UNAVAILABLE))
            presenter.startActivityForResult(enableBtIntent, DeviceListChooserPresenterImpl.REQUEST_ENABLE_BLUETOOTH)
            return
        }

        val bundle = Bundle()
        bundle.putString("KEY_DEVICE_PAIRING_TYPE", devicePairingType)
        // Marks the next screen as reached from this pairing flow.
        bundle.putBoolean("IS_CAME_FROM_PAIRING", true)
        // Only the exit animation is set here, and the analytics event is tracked after navigation
        // starts.
        navigateWithListener("DEVICE_PAIRING", null, bundle, StatusIconSet(0, 0, 0, R.animator.screen_exit))
        AnalyticsTracker.getInstance().trackEvent(PairingStepEvent(PairingStepEvent.PairingStep.PAIR_BUTTON_CLICKED, devicePairingType, ""))
    }

    override fun onConnectionChosen() {
        val bundle = Bundle()
        bundle.putString("KEY_DEVICE_PAIRING_TYPE", devicePairingType)
        navigateToFragment("USB_PAIRING_INSTRUCTION", null, bundle)
    }

}
