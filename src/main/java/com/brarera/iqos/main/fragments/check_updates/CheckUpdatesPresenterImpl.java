/*
 * Loads the device from the view's arguments, runs a firmware check for it (and for its holder
 * when that has a serial number), then tells the view which result to show. The check's callback
 * shows a fade-out popup on start and sums update items from both results. It then picks a catalog
 * list, a plain "available" state or an "unavailable" state, posting each to the view with
 * runOnAppThread and logging firmware-upgrade analytics. startUpdate either offers USB pairing or
 * goes straight to the update flow with the device in a bundle. A bus subscription held between
 * onResume and onPause leaves the screen on any ConnectionEvent.
 */
package com.brarera.iqos.main.fragments.check_updates;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.analytics.AnalyticsTracker;
import app.input.TextInputListener;
import events.ConnectionEvent;

import com.annimon.stream.Optional;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.main.analytics.firebase.events.FirmwareUpgradeEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.main.fragments.firmware.firmware_check.FirmwareCheckController;
import com.brarera.iqos.main.fragments.firmware_update.FirmwareUpdateView;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.DeviceInfo;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.FirmwareUpdateGroup;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.FirmwareUpdateItem;

import catalog.AssetCatalog;
import catalog.CatalogItem;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

public class CheckUpdatesPresenterImpl
        extends BasePresenter<CheckUpdatesView>
        implements CheckUpdatesPresenter {

    /**
     * Set by loadDevice just before checkForUpdates; startUpdate and the pairing dialog read it
     * later, so they rely on a device having been found.
     */
    private ChargerDevice device;
    /**
     * Live only between onResume and onPause; replaced on every resume.
     */
    private Disposable subscription;

    public CheckUpdatesPresenterImpl(CheckUpdatesView view) {
        super(view);
    }

    private void checkForUpdates() {
        // Removable-owned devices get no check at all; the screen is simply left.
        if (DeviceSupportRules.isRemovableOwned(device)) {
            pressBack();
        } else {
            FirmwareCheckController.Builder builder = FirmwareCheckController
                    .builder()
                    .withDevice(device);
            HolderDevice holder = device.getDevice();

            // A holder that is null or has no serial number is never passed to the builder.
            if (holder != null && holder.getSerialNumber() != null) {
                builder = builder.withHolder(holder);
            }

            // One popup instance is shared by the callback: onStart shows it and onResult
            // dismisses it.
            FadeOutDialogFragment fadeOutPopup = new FadeOutDialogFragment();

            builder.withCallback(new FirmwareCheckController.FirmwareCheckCallback() {
                @Override
                public void onStart() {
                    fadeOutPopup.showDefault(getHostActivity());
                }

                // getPresenter() here returns the CheckUpdatesView, so these helpers are view
                // calls; the post* variants wrap them in runOnAppThread so the view changes run on
                // the app thread whatever thread onResult is called on.
                private void showUpdatesOnUi(final String description,
                                             final int count,
                                             final List<CatalogItem.CatalogEntry> items) {
                    getPresenter().showUpdatesList(
                            description,
                            count,
                            items
                    );
                }
                private void postShowUpdates(final String description,
                                             final int count,
                                             final List<CatalogItem.CatalogEntry> items) {
                    runOnAppThread(() -> showUpdatesOnUi(description, count, items));
                }

                private void showUpdateAvailableOnUi(final String description, final int count) {
                    getPresenter().showUpdateAvailable(description, count);
                }
                private void postShowUpdateAvailable(final String description, final int count) {
                    runOnAppThread(() -> showUpdateAvailableOnUi(description, count));
                }

                // Same call as showUpdateAvailableOnUi; onResult wraps it in runOnAppThread
                // itself.
                private void showUpdateAvailableInline(final String description, final int count) {
                    getPresenter().showUpdateAvailable(description, count);
                }

                private void showUpdateUnavailableOnUi(final String description) {
                    getPresenter().showUpdateUnavailable(description);
                }

                // Adds the group's items to the top-level items, with each null level counting as
                // zero. Example: 2 items plus a group of 1 gives 3, and a null DeviceInfo gives 0.
                private int countUpdates(@Nullable DeviceInfo deviceInfo) {
                    int updateCount = 0;
                    if (deviceInfo != null) {
                        List<FirmwareUpdateItem> list = deviceInfo.getItems();
                        if (list != null) {
                            updateCount += list.size();
                        }
                        FirmwareUpdateGroup firmwareUpdateGroup = deviceInfo.getGroup();
                        if (firmwareUpdateGroup != null) {
                            List<FirmwareUpdateItem> holderList = firmwareUpdateGroup.getItems();
                            if (holderList!= null) {
                                updateCount += holderList.size();
                            }
                        }
                    }
                    return updateCount;
                }

                @Override
                public void onResult(@Nullable final DeviceInfo deviceInfo, @Nullable DeviceInfo holderInfo) {
                    // The device name, not a firmware version, is what the view receives as its
                    // title argument in every branch.
                    String description = DeviceStrings.getDeviceName(device);
                    int deviceUpdateCount = countUpdates(deviceInfo);
                    int holderUpdateCount = countUpdates(holderInfo);
                    int count = deviceUpdateCount + holderUpdateCount;

                    // Example: device 2 updates and holder 0 give count 2, so this branch runs;
                    // needsFirmwareUpdate then decides whether the catalog list is tried or the
                    // plain available state is shown.
                    if (count > 0) {
                        if (DeviceSupportRules.needsFirmwareUpdate(device, deviceInfo, holderInfo)){
                            // Optional.map yields empty when the catalog or its firmware items are
                            // null, so either gap falls back to the available state without a
                            // list.
                            Optional.ofNullable(ConfigManager.getInstance().getAssetCatalog())
                                    .map(AssetCatalog::getFirmwareItems)
                                    .ifPresentOrElse(
                                            items -> postShowUpdates(description, count, items),
                                            () -> postShowUpdateAvailable(description, count)
                                    );
                        } else {
                            runOnAppThread(() -> showUpdateAvailableInline(description, count));
                        }

                        // Each result logs one device event, flagged true when the device itself
                        // had updates. A holder event is added when the holder had updates or at
                        // least returned info. Example: device 0, holder 2 gives a false device
                        // event and a true holder event.
                        if (deviceUpdateCount > 0) {
                            AnalyticsTracker.Companion.getInstance().trackEvent(new FirmwareUpgradeEvent(device, true, false));
                        } else {
                            AnalyticsTracker.Companion.getInstance().trackEvent(new FirmwareUpgradeEvent(device, false, false));
                        }
                        if (holderUpdateCount > 0) {
                            AnalyticsTracker.Companion.getInstance().trackEvent(new FirmwareUpgradeEvent(device, true, true));
                        } else if (holderInfo != null) {
                            AnalyticsTracker.Companion.getInstance().trackEvent(new FirmwareUpgradeEvent(device, false, true));
                        }
                    } else {
                        // Nothing to update: the unavailable state is shown and the same device
                        // and holder events are logged with the update flag false.
                        runOnAppThread(() -> showUpdateUnavailableOnUi(description));
                        AnalyticsTracker.Companion.getInstance().trackEvent(new FirmwareUpgradeEvent(device, false, false));
                        if (holderInfo != null) {
                            AnalyticsTracker.Companion.getInstance().trackEvent(new FirmwareUpgradeEvent(device, false, true));
                        }
                    }

                    // Both branches fall through here, so the popup is dismissed in every outcome,
                    // right after the view update has been scheduled.
                    fadeOutPopup.dismissSafely();
                }
            });

            // checkFirmware starts the check; results reach this presenter only through the
            // callback above.
            builder.build().checkFirmware();
        }
    }

    private static Serializable getDeviceFromBundle(Bundle bundle) {
        return bundle.getSerializable("device");
    }

    /**
     * A value of another type throws ClassCastException; null passes through as null.
     */
    private static ChargerDevice castDevice(Serializable item) {
        return (ChargerDevice) item;
    }

    private void setDeviceAndCheck(ChargerDevice device) {
        this.device = device;
        checkForUpdates();
    }

    /**
     * Any connection event, whatever its content, leaves the screen.
     */
    private void onConnectionEvent(ConnectionEvent event) throws Exception {
        pressBack();
    }

    /**
     * Calls pressBack before navigating, then gives the destination the device and a
     * manual-from-settings invocation source.
     */
    private void startFirmwareUpdateFlow() {
        Bundle bundle = new Bundle();
        pressBack();
        bundle.putSerializable("device", device);
        bundle.putSerializable(
                "INVOCATION_SOURCE",
                FirmwareUpdateView.InvocationSource.DeviceSettingsManual
        );
        navigateToWithBundle("BEFORE_START_FIRMWARE_UPDATE", bundle);
    }

    /**
     * Without a host activity no dialog appears and startUpdate does nothing more. onAction opens
     * the USB pairing instructions with the platform's model code; onInputChanged continues with
     * the normal update flow.
     */
    private void showUsbPairingDialog() {
        if (getHostActivity() != null) {
            PopupDialogs.showRecommendUsbUpdatePopup(getHostActivity(), new TextInputListener() {
                @Override
                public void onAction() {
                    Bundle bundle = new Bundle();
                    bundle.putString(
                            "KEY_DEVICE_PAIRING_TYPE",
                            DeviceSupportRules.getModelCode(device.getDevicePlatform())
                    );
                    navigateToFragment("USB_PAIRING_INSTRUCTION", null, bundle);
                }

                @Override
                public void onInputChanged() {
                    startFirmwareUpdateFlow();
                }
            });
        }
    }

    @Override
    public void showDataError() {
        navigateTo("DATA_ERROR_AND_SECURITY");
    }

    /**
     * USB pairing is offered only when the config enables it and the device is connected over BLE;
     * otherwise the update flow starts at once.
     */
    @Override
    public void startUpdate() {
        if (ConfigManager.getInstance().isUsbUpdateScreenEnabled() &&
                DeviceConnectionHelper.getInstance().isBleConnected(device)) {
            showUsbPairingDialog();
        } else {
            startFirmwareUpdateFlow();
        }
    }

    @Override
    public void loadDevice() {
        // Each map step turns null into an empty Optional, so a missing view, missing arguments or
        // a missing "device" entry all end in pressBack instead of a check.
        Optional.ofNullable(getPresenter())
                .map(AccessibleFragmentView::getArguments)
                .map(CheckUpdatesPresenterImpl::getDeviceFromBundle)
                .map(CheckUpdatesPresenterImpl::castDevice)
                .ifPresentOrElse(this::setDeviceAndCheck, this::pressBack);
    }

    @Override
    public void onPause() {
        disposeQuietly(subscription);
    }

    /**
     * subscribeOn(Schedulers.io()) moves the subscription work to the IO scheduler;
     * onConnectionEvent declares Exception to fit the Rx consumer signature.
     */
    @Override
    public void onResume() {
        subscription = IQOSApplication.getInstance().getRxBus()
                .observe(ConnectionEvent.class)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onConnectionEvent);
    }

    /** Leaves the screen (the fragment's support button and every dead end of the check). */
    @Override
    public void onStop() {
        pressBack();
    }
}
