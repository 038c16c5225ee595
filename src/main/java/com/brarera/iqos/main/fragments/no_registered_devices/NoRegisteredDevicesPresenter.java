/*
 * Drives the no-registered-devices screen: it styles and fills the view and routes taps to
 * onboarding destinations. With USB enabled, setup first shows a popup whose callback opens the
 * device chooser; otherwise setup opens the chooser at once. The chooser sends the user to
 * location services when coarse location permission is missing, and to the device list chooser
 * otherwise. While resumed, it sets an activity callback that opens the device list with a cleared
 * stack, and it passes storage records from the app's Rx bus to a USB pairing navigator. onPause
 * undoes both and dismisses the popup.
 */
package com.brarera.iqos.main.fragments.no_registered_devices;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.bottom_navigation_view.NavigationTab;
import com.brarera.iqos.helpers.BluetoothHelper;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.pairing.usb.UsbPairingNavigator;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.viewpresenter.BasePresenter;

import app.ui.flow.StorageRecordHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NoRegisteredDevicesPresenter extends BasePresenter<NoRegisteredDevicesView> implements
        NoRegisteredDevicesActions {

    /**
     * The bus subscription lives from onResume to onPause. It is disposed before each new
     * subscribe, so a second resume still leaves only one listener.
     */
    private Disposable subscription;
    /**
     * Holds the last setup popup shown. It is dismissed before a new one is built, before choosing
     * a device, on quitting and on pause.
     */
    private PopupDialogFragment popup;

    public NoRegisteredDevicesPresenter(NoRegisteredDevicesView presenter) {
        super(presenter);
    }

    /**
     * Installed as the activity callback in onResume and cleared in onPause, so it can only fire
     * while the screen is resumed.
     */
    private void openDeviceList() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("CLEAR_STACK", true);
        navigateDeferred("DEVICE_LIST", bundle);
    }

    private void setupImageButton(Activity activity) {
        String imageUrl = ConfigManager.getInstance().getDeviceImageUrl();
        // Loads the configured device image into the view's image, with a color resource as the
        // placeholder until the load finishes.
        getPresenter().createImageRequest(activity).load(imageUrl).placeholder(R.color.color_7f0600ac).into(getPresenter().getImageView());
    }

    /**
     * Used as the popup callback and captures the activity from onSetupNewDevice.
     * openDeviceChooser dismisses the popup before it navigates.
     */
    private void openDeviceChooserFromPopup(Activity activity) {
        openDeviceChooser(activity);
    }

    @Override
    public void openLearnMore() {
        Bundle bundle = new Bundle();
        // Sends the flag as false, so the learn-more screen is told not to hide the bottom
        // navigation.
        bundle.putBoolean("SHOULD_HIDE_BOTTOM_NAVIGATION", false);
        navigateToFragment("NO_REGISTERED_DEVICES_LEARN_MORE", null, bundle);
    }

    @Override
    public void onSetupNewDevice() {
        Activity activity = getHostActivity();
        // Without a host activity the tap does nothing: no popup and no navigation.
        if (activity != null) {
            if (ConfigManager.getInstance().isUsbEnabled()) {
                // Dismisses any earlier popup first, so repeated taps replace the popup instead of
                // stacking new ones.
                dismissPopupDeferred(popup);
                PopupDialogs.PopupBuilder builder = new PopupDialogs.PopupBuilder();
                PopupDialogs.PopupBuilder initialPopupBuilder = builder.setTag("SETUP_NEW_DEVICE_POPUP")
                        .setLayoutResource(R.string.no_devices_setup_new_device_popup_message)
                        .setMaxWidth(R.string.setup_new_device_popup_button);
                // The popup icon depends on BLE support: the BLE icon when it is supported, the
                // no-BLE icon otherwise.
                int icon_resource = ConfigManager.getInstance().hasBleSupport() ? R.drawable.ic_popup_setup_device_ble : R.drawable.ic_popup_setup_device_no_ble;
                popup = initialPopupBuilder.setIconResource(icon_resource)
                        .setBackgroundEnabled(true)
                        .setCallback(() -> openDeviceChooserFromPopup(activity))
                        .show(activity);
            } else {
                openDeviceChooser(activity);
            }
        }
    }

    @Override
    public void onQuitSetup() {
        // Any open setup popup is dismissed before the app moves to the quit flow.
        dismissPopupDeferred(popup);
        navigateTo("QUIT_SET_UP");
    }

    @Override
    public void updateContent() {
        FragmentActivity activity = getHostActivity();
        // The image and button colors need an activity. The title and description texts below are
        // set even when there is none.
        if (activity != null) {
            setupImageButton(activity);
            getPresenter().getPrimaryButton().setBackgroundColor(activity.getResources().getColor(R.color.color_7f0600b1));
            getPresenter().getPrimaryButton().setTextColor(activity.getResources().getColor(R.color.color_7f06009d));
            getPresenter().getSecondaryButton().setTextColor(activity.getResources().getColor(R.color.no_devices_secondary_button_text));
        }
        // USB-enabled configurations use their own title and description keys; all others use the
        // default pair.
        if (ConfigManager.getInstance().isUsbEnabled()) {
            getPresenter().getTitleText().setTextByKey("NO_REGISTERED_DEVICES_USB_TITLE_TEXT");
            getPresenter().getDescriptionText().setTextByKey("NO_REGISTERED_DEVICES_USB_DESCRIPTION_TEXT");
        } else {
            getPresenter().getTitleText().setTextByKey("NO_REGISTERED_DEVICES_TITLE_TEXT");
            getPresenter().getDescriptionText().setTextByKey("NO_REGISTERED_DEVICES_DESCRIPTION_TEXT");
        }
    }

    @Override
    public void onResume() {
        // Saved Bluetooth devices are disconnected on every resume, before the callback and
        // subscription are set up.
        BluetoothHelper.disconnectSavedDevices();
        setActivityCallback(this::openDeviceList);
        // Disposing first means that a resume without a pause in between does not leave two
        // listeners on the bus.
        disposeQuietly(subscription);
        // Subscribes on the io scheduler, maps each record to its item, and observes on the main
        // thread, so the navigator's callbacks run on the main thread.
        subscription = IQOSApplication.getInstance()
                .getRxBus()
                .observe(StorageRecordHolder.class)
                .subscribeOn(Schedulers.io())
                .map(StorageRecordHolder::getItem)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UsbPairingNavigator() {
                    @Override
                    public void navigate(NavigationTab navigationTab, String subTab, Bundle bundle) {
                        // When the pairing navigator asks to navigate, this opens the given tab
                        // with its sub-tab and bundle.
                        openTabWithBundle(navigationTab, subTab, bundle);
                    }

                    @Override
                    public void showMessage(String message) {
                        // Messages appear as a modal success-style popup built on the host
                        // activity.
                        new PopupManager.PopupBuilder(getHostActivity())
                                .setTitle(message)
                                .setStyle(PopupManager.PopupStyle.SUCCESS)
                                .setModal(true)
                                .create();
                    }
                });
    }

    @Override
    public void onPause() {
        // Clearing the callback stops openDeviceList from running while the screen is paused.
        setActivityCallback(null);
        disposeQuietly(subscription);
        dismissPopupDeferred(popup);
    }

    /**
     * Called directly when USB is off, and from the popup callback when it is on. With a null
     * activity it only dismisses the popup.
     */
    public void openDeviceChooser(Activity activity) {
        dismissPopupDeferred(popup);
        if (activity != null) {
            // checkSelfPermission returns 0 when the permission is granted, so any other result
            // sends the user to location services first.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                navigateTo("LOCATION_SERVICES");
            } else {
                navigateTo("DEVICE_LIST_CHOOSER");
            }
        }
    }
}
