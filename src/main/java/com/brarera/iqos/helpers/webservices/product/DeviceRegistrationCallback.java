/*
 * Turns the outcome of a device registration call into a device status and persists it. onResponse
 * marks the device REGISTERED or FAILED, saves it in the charger or holder store according to its
 * runtime type, posts a ChargerStatusPair on the app bus, then calls the base handler.
 * onErrorResponse resets the device to REGISTERING, records the send time and starts
 * RegistrationScheduler. onException sets UNREGISTERED. The charger field is set only by the
 * holder constructor and links the holder to that charger.
 */
package com.brarera.iqos.helpers.webservices.product;

import com.brarera.iqos.helpers.Logger.MessageLogger;
import com.brarera.iqos.helpers.schedulers.RegistrationScheduler;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import app.transport.bus.BusTransport;
import app.ui.flow.ChargerStatusPair;

public class DeviceRegistrationCallback extends BaseCallback {
	private final Device device;
	private final ChargerDevice charger;

	public DeviceRegistrationCallback(Device device) {
		this.device = device;
		this.charger = null;
	}

	public DeviceRegistrationCallback(HolderDevice device, ChargerDevice charger) {
		this.device = device;
		this.charger = charger;
	}

	@Override
	public void onResponse(String response, int statusCode) {
		// Success is detected only by this substring in the body, whatever the status code. A null
		// response throws here.
		if (response.contains("DEVICE_ALREADY_YOURS")) {
			MessageLogger.WorkManagerLogger.INSTANCE.info("End registration process." +
					" Device("+device.getSerialNumber() +"\\"+device.getCodeIdentify()+ ") is successfully registered.",
					device.getSerialNumber(), BusTransport.ChannelType.INTERNAL);
			device.setStatus(Device.DeviceStatus.REGISTERED);
			// The holder is linked to its charger only when a charger was supplied and the device
			// really is a HolderDevice.
			if (charger != null && device instanceof HolderDevice) {
				charger.setHolderDevice((HolderDevice) device);
				ChargerDeviceStorage.getInstance().setHolderDevice(charger);
			}
		} else {
			// 400 maps to REACHED_LIMIT_REGISTERED_DEVICE and 429 to MANY_REGISTER_DEVICE_REQUEST.
			// Both fail without logging.
			if(statusCode == 400 || statusCode == 429){//maximum number     Too many requests
				device.setRegistrationFailureReason(statusCode == 400 ?
						Device.RegistrationError.REACHED_LIMIT_REGISTERED_DEVICE.toString() : Device.RegistrationError.MANY_REGISTER_DEVICE_REQUEST.toString());
				device.setStatus(Device.DeviceStatus.FAILED);
			}else {
				// Any other code, for example 500, is logged as an error and recorded as
				// EXTERNAL_SYSTEM_UNAVAILABLE.
				MessageLogger.WorkManagerLogger.INSTANCE.error("End registration process. Device(serial:"+device.getSerialNumber() +"\\"+device.getCodeIdentify()+ ") " +
						" registration is failed; statusMessage: UNKNOWN_EXTERNAL_ERROR code:"+statusCode,
						device.getSerialNumber(), BusTransport.ChannelType.INTERNAL);
				device.setStatus(Device.DeviceStatus.FAILED);
				device.setRegistrationFailureReason(Device.RegistrationError.EXTERNAL_SYSTEM_UNAVAILABLE.name());
			}
		}
		// Storage is chosen by runtime type. A device that is neither a ChargerDevice nor a
		// HolderDevice is not persisted.
		if (device instanceof ChargerDevice) {
			ChargerDevice device = (ChargerDevice) this.device;
			ChargerDeviceStorage.getInstance().setStatus(device);
		} else if (this.device instanceof HolderDevice) {
			HolderDeviceStore.getInstance().updateStatus((HolderDevice) this.device);
		}
		// The posted pair always carries REGISTERING beside the device, whatever status was just
		// set.
		IQOSApplication.getInstance().getRxBus()
				.post(new ChargerStatusPair(device, Device.DeviceStatus.REGISTERING));
		// The base handler runs last here, after local state is stored. In the two error paths it
		// runs first.
		super.onResponse(response, statusCode);

	}

	@Override
	public void onErrorResponse(String response, int statusCode) {
		super.onErrorResponse(response,statusCode);
		// Unlike onResponse, this path casts any non-charger device to HolderDevice. A holder with
		// a linked charger is saved through the charger instead of the holder store.
		device.setStatus(Device.DeviceStatus.REGISTERING);
		if (device instanceof ChargerDevice) {
			ChargerDevice device = (ChargerDevice) this.device;
			ChargerDeviceStorage.getInstance().setStatus(device);
		} else if (charger != null) {
			charger.setHolderDevice((HolderDevice) device);
			ChargerDeviceStorage.getInstance().setHolderDevice(charger);
		} else {
			HolderDeviceStore.getInstance().updateStatus(((HolderDevice) this.device));
		}

		// The send time is stored for this device before RegistrationScheduler is started.
		UserSettings.getInstance().setRegistrationSentTimestamp(device, System.currentTimeMillis());
		RegistrationScheduler.getInstance().start();
	}

	@Override
	public void onException(Exception e) {
		super.onException(e);
		// An exception leaves the device UNREGISTERED, not FAILED. Here too, non-charger devices
		// are cast to HolderDevice.
		device.setStatus(Device.DeviceStatus.UNREGISTERED);
		if (device instanceof ChargerDevice) {
			ChargerDevice device = (ChargerDevice) this.device;
			ChargerDeviceStorage.getInstance().setStatus(device);
		} else {
			HolderDeviceStore.getInstance().updateStatus((HolderDevice) this.device);
		}

	}
}
