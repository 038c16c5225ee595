/*
 * Reacts to the error response of an unregistration call. It marks the device UNREGISTERING, moves
 * a charger from charger storage into the pending store, and starts the RegistrationScheduler. A
 * charger with an attached holder first sends a ConsumerProductDeleteRequest for the holder, and
 * these local steps then run only from that request's error response. A charger without a holder
 * runs them at once. A pending charger only gets its stored status and timestamp updated. Only
 * onErrorResponse is overridden, so every other response keeps the PopupErrorCallback handling.
 */
package com.brarera.iqos.helpers.webservices.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.AnalyticsTracker;
import app.input.PopupCallback;
import app.transport.bus.BusTransport;
import com.brarera.iqos.helpers.Logger.MessageLogger;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.schedulers.RegistrationScheduler;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.main.analytics.firebase.events.DeviceRegistrationEvent;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceDaoHelper;
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore;
import com.brarera.iqos.reader.storage.helpers.pelmelin.JalneNorErrorsDao;
import com.brarera.iqos.reader.storage.objects.device.ChargerDeviceRealm;
import com.brarera.iqos.reader.storage.objects.device.PendingChargerDeviceRealm;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.reader.storage.wrapper.PendingChargerDevice;

public class UnregisterDeviceCallback extends PopupErrorCallback {

    /**
     * The device the request was made for; its runtime subtype chooses the branch in
     * onErrorResponse.
     */
    private final Device device;

    public UnregisterDeviceCallback(Device device, @Nullable ProgressPopupFragment popup, @Nullable PopupCallback callback, @NonNull androidx.fragment.app.FragmentActivity activity) {
        super(popup, callback, activity);
        this.device = device;
    }

    @Override
    public void onErrorResponse(String errorMessage, int errorCode) {
        super.onErrorResponse(errorMessage, errorCode);
        device.setStatus(com.brarera.iqos.reader.storage.wrapper.Device.DeviceStatus.UNREGISTERING);
        MessageLogger.WorkManagerLogger.INSTANCE.debug("The un-registration request was successfully sent for codentify\\serial: " + device.getCodeIdentify() + "\\" + device.getSerialNumber(), device.getSerialNumber(), BusTransport.ChannelType.INTERNAL);
        // A device that is neither a ChargerDevice nor a PendingChargerDevice only gets the status
        // change and the log line.
        if (device instanceof ChargerDevice) {
            HolderDevice holderDevice = device.getDevice();
            if (holderDevice == null) {
                AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceRegistrationEvent(device));
                // The charger record is removed and a pending record built from the same device is
                // saved. The label is set to "MAX", the cloud size setting is cleared, and stored
                // errors for the serial are deleted. Then the send time is recorded and the
                // scheduler is started.
                ChargerDeviceDaoHelper.INSTANCE.removeCharger(new ChargerDeviceRealm((ChargerDevice) device));
                PendingChargerStore.getInstance().save(new PendingChargerDeviceRealm((ChargerDevice) device));
                DeviceSupportRules.saveDeviceLabel((ChargerDevice) device, "MAX");
                UserSettings.getInstance().setCloudSizeSettings((ChargerDevice) device, "");
                JalneNorErrorsDao.INSTANCE.deleteByChargerSerial(device.getSerialNumber());
                UserSettings.getInstance().setUnregistrationSentTimestamp(device, System.currentTimeMillis());
                RegistrationScheduler.getInstance().start();
                dismissPopupOnUi();
                // Returning here keeps a holderless charger from reaching the holder delete
                // request below.
                return;
            }
            // Captured so that the inner callback's log line names the holder rather than the
            // charger.
            final HolderDevice finalHolderDevice = holderDevice;
            // The attached holder is unregistered first, the charger afterwards
            new ConsumerProductDeleteRequest(holderDevice, new BaseCallback() {
                @Override
                public void onResponse(String response, int status) {
                    // A successful holder deletion runs only the BaseCallback handling, so none of
                    // the charger's local steps run and the popup stays open.
                    super.onResponse(response, status);
                }

                @Override
                public void onErrorResponse(String errorMessage, int errorCode) {
                    super.onErrorResponse(errorMessage, errorCode);
                    // The holder is re-read through device.getDevice() here rather than taken from
                    // the captured variable.
                    device.getDevice().setStatus(com.brarera.iqos.reader.storage.wrapper.Device.DeviceStatus.UNREGISTERING);
                    AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceRegistrationEvent(device));
                    ChargerDeviceDaoHelper.INSTANCE.removeCharger(new ChargerDeviceRealm((ChargerDevice) device));
                    PendingChargerStore.getInstance().save(new PendingChargerDeviceRealm((ChargerDevice) device));
                    DeviceSupportRules.saveDeviceLabel((ChargerDevice) device, "MAX");
                    UserSettings.getInstance().setCloudSizeSettings((ChargerDevice) device, "");
                    JalneNorErrorsDao.INSTANCE.deleteByChargerSerial(device.getSerialNumber());
                    UserSettings.getInstance().setUnregistrationSentTimestamp(device, System.currentTimeMillis());
                    RegistrationScheduler.getInstance().start();
                    // Dismisses the popup that belongs to the outer callback, not to this inner
                    // one.
                    UnregisterDeviceCallback.this.dismissPopupOnUi();
                    MessageLogger.WorkManagerLogger.INSTANCE.debug("The un-registration request was successfully sent for codentify\\serial: " + finalHolderDevice.getCodeIdentify() + "\\" + finalHolderDevice.getSerialNumber(), finalHolderDevice.getSerialNumber(), BusTransport.ChannelType.INTERNAL);
                }
            }).execute();
        } else if (device instanceof PendingChargerDevice) {
            // The device already carries the UNREGISTERING status set above when it is passed to
            // the store.
            PendingChargerStore.getInstance().updateStatus(device);
            UserSettings.getInstance().setUnregistrationSentTimestamp(device, System.currentTimeMillis());
            RegistrationScheduler.getInstance().start();
            dismissPopupOnUi();
        }
    }
}
