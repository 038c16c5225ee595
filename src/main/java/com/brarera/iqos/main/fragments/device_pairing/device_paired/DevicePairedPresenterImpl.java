/*
 * Drives the paired-device screen. On view creation it resolves the observed device to a
 * ChargerDevice from storage, sets the device image, and either shows the registration section
 * with a not-registered message or shows a BLE or USB paired description. While the screen is
 * resumed it listens for connection state through DeviceConnectionHelper and sets an activity
 * callback, and both are removed on pause. A disconnect, a skip, the activity callback or a
 * missing device on resume leads to the device list; the guide button opens tips and tutorials,
 * the quick start guide or the device list. The device field links these steps.
 */
package com.brarera.iqos.main.fragments.device_pairing.device_paired;

import com.brarera.iqos.viewpresenter.BasePresenter;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Optional;
import app.navigation.FragmentFactory;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ConnectionType;

import qsg.QsgItemList;

import java.util.Map;

class DevicePairedPresenterImpl extends BasePresenter<DevicePairedView> implements DevicePairedPresenter,
        DeviceConnectionHelper.StateCallback {
    /**
     * Set only in onDeviceLoaded when storage has a copy; it stays null otherwise, and onResume
     * then leaves for the device list.
     */
    private ChargerDevice device;

    /**
     * The argument is the view; getPresenter() returns it for the calls that follow.
     */
    DevicePairedPresenterImpl(DevicePairedView presenter) {
        super(presenter);
    }

    /**
     * Replaces the "{0}" placeholder with the platform name. With no device, "{0} ready" becomes "
     * ready".
     */
    private String formatMessage(String message) {
        if (device == null) {
            return message.replace("{0}", "");
        }
        return message.replace("{0}", DeviceStrings.getDevicePlatformName(device.getDevicePlatform()));
    }

    private String getBlePairedDescription() {
        return ConfigManager.getInstance().
                getLocalizedString("BLE_DEVICE_PAIRED_DESCRIPTION");
    }

    private String getUsbPairedDescription() {
        return ConfigManager.getInstance().
                getLocalizedString("USB_DEVICE_PAIRED_DESCRIPTION");
    }

    /**
     * ARIANE devices use their own top-margin dimension; all other platforms share
     * paired_top_margin. Both values are converted to pixels.
     */
    private void applyDeviceImageMargin(Device device, ChargerDevice chargerDevice, FragmentActivity activity) {
        int topMargin = activity.getResources().getDimensionPixelSize(
                device.getDevicePlatform() == Device.DevicePlatform.ARIANE ? R.dimen.paired_ariane_top_margin : R.dimen.paired_top_margin);
        getPresenter().setDeviceImage(chargerDevice, topMargin);
    }

    /**
     * Bundle.getBoolean returns false when the key is absent, so a missing flag falls back to the
     * BLE description.
     */
    private static Boolean isUsbConnected(Bundle bundle) {
        return bundle.getBoolean(USB_CONNECTED_KEY);
    }

    private void onDeviceLoaded(Device device) {
        // The lookup is by serial number. If no stored copy exists, nothing on the screen is
        // updated and device stays null.
        ChargerDevice chargerDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());

        if (chargerDevice != null) {
            this.device = chargerDevice;
            withActivity(activity -> applyDeviceImageMargin(device, chargerDevice, activity));

            // The screen counts as skipped-registration if either the charger's serial or, when
            // present, its holder's serial was marked as proceeded without registration.
            boolean isProceededWithoutRegistration = UserSettings.getInstance().isProceededWithoutRegistration(
                    chargerDevice.getSerialNumber());

            boolean isHolderProceededWithoutRegistration = chargerDevice.getDevice() != null
                    && UserSettings.getInstance().isProceededWithoutRegistration(chargerDevice.getDevice().getSerialNumber());

            // With neither marked, registration is hidden, and the paired description is set only
            // when the screen has an arguments bundle. Otherwise the registration section is shown
            // with the not-registered message.
            if (!isProceededWithoutRegistration && !isHolderProceededWithoutRegistration) {
                getPresenter().showRegistration(false, null);

                Optional.ofNullable(getPresenter().getArguments()).map(DevicePairedPresenterImpl::isUsbConnected).
                        ifPresent(this::showPairedDescription);
            } else {
                getPresenter().showRegistration(true, chargerDevice);

                getPresenter().setStatusText(formatMessage(ConfigManager
                        .getInstance().getLocalizedString("DEVICE_PAIRED_NOT_REGISTERED")));
            }
        }
    }

    /**
     * Clears the back stack and asks the device list to open settings unless
     * DeviceSupportRules.isRemovableOwned accepts the device.
     */
    private void navigateToDeviceList() {
        Bundle args = new Bundle();
        args.putSerializable("device", device);
        args.putBoolean("CLEAR_STACK", true);
        args.putBoolean("KEY_SHOULD_OPEN_SETTINGS", !DeviceSupportRules.isRemovableOwned(device));

        navigateDeferred("DEVICE_LIST", args);
    }

    private void showPairedDescription(boolean isUsbConnected) {
        getPresenter().setStatusText(formatMessage(isUsbConnected ? getUsbPairedDescription() :
                getBlePairedDescription()));
    }

    @Override
    public void onStateUpdate(Connection.ConnectionState connectionState) {
    }

    @Override
    public void onStateChanged(ConnectionState connectionState, ConnectionType connectionType) {
        // Only a disconnect acts. It returns to the device list with a cleared stack and no device
        // argument.
        if (connectionState == ConnectionState.STATE_DISCONNECTED) {
            Bundle args = new Bundle();
            args.putBoolean("CLEAR_STACK", true);

            navigateDeferred("DEVICE_LIST", args);
        }
    }

    @Override
    public void onStartGuideClicked() {
        // Without a loaded device the click is ignored.
        if (device != null) {
            String modelCode = DeviceSupportRules.getModelCode(device.getDevicePlatform());
            Bundle args = new Bundle();

            // When a UWM URL exists, the guide is marked as shown for this model and tips and
            // tutorials opens as the quick start guide, returning to the device list on exit.
            if (FragmentFactory.hasUwmUrl()) {
                UserSettings.getInstance().setQsgShowed(modelCode, true);
                args.putSerializable("device", device);
                args.putBoolean("KEY_SHOULD_OPEN_SETTINGS", !DeviceSupportRules.isRemovableOwned(device));
                args.putBoolean("OPEN_DEVICE_LIST_ON_EXIT", true);
                args.putBoolean("CLEAR_STACK", true);
                args.putBoolean("IS_QUICK_START_GUIDE", true);
                navigateToFragment("TIPS_AND_TUTORIALS", null, args);
            } else {
                // Otherwise the guide content is looked up by model code. A missing map, a missing
                // entry or a disabled entry goes straight to the device list without marking the
                // guide as shown.
                Map<String, QsgItemList> textMap = ConfigManager.getInstance().getRemoteTextMap();
                QsgItemList qsgItemList = null;

                if (textMap != null) {
                    qsgItemList = textMap.get(modelCode);
                }

                if (qsgItemList == null || !qsgItemList.isEnabled()) {
                    navigateToDeviceList();
                } else {
                    UserSettings.getInstance().setQsgShowed(modelCode, true);
                    args.putSerializable("QSG_ITEM_SETTINGS", qsgItemList);
                    // The guide starts at item 2 for model code "P4" and at item 0 for every other
                    // model.
                    args.putInt("QSG_START_ITEM", "P4".equals(modelCode) ? 2 : 0);
                    args.putSerializable("device", device);

                    navigateToFragment("QUICK_START_GUIDE", null, args);
                }
            }
        }
    }


    @Override
    public void onViewCreated() {
        // observeDeviceInfo returns an Optional, and an empty result leaves the screen unchanged.
        observeDeviceInfo().ifPresent(this::onDeviceLoaded);
    }

    @Override
    public void onSkipClicked() {
        navigateToDeviceList();
    }

    @Override
    public void onPause() {
        // This undoes onResume. Removal is attempted for any loaded device, while the callback was
        // only added for supported platforms.
        setActivityCallback(null);

        if (device != null) {
            DeviceConnectionHelper.getInstance().removeStateCallback(device, this);
        }
    }

    @Override
    public void onResume() {
        // The activity callback is set only while resumed and sends the user to the device list
        // when it fires.
        setActivityCallback(this::navigateToDeviceList);

        if (device != null) {
            if (device.isSupportedPlatform()) {
                DeviceConnectionHelper.getInstance().addStateCallback(device, this);
            }
        } else {
            // onResume runs after onViewCreated, so a null device here means the storage lookup
            // failed and the screen cannot be shown.
            navigateToDeviceList();
        }
    }

    @Override
    public void onDestroy() {
    }
}
