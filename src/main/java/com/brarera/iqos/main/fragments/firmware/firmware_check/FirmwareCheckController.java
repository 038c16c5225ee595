/*
 * Sends up to two firmware-update requests, one for a charger and one for its holder, both over
 * the charger's connection. Each answer is stored in preferences and in the device stores, and
 * both are reported to one FirmwareCheckCallback. The pending and ready flags, shared by the two
 * listener objects, decide when an arriving answer completes the set and triggers notifyResult and
 * onResult, and resultReported lets that happen once. A check that cannot be sent clears its
 * pending flag. When no request is sent at all, checkFirmware reports at once.
 */
package com.brarera.iqos.main.fragments.firmware.firmware_check;

import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;
import app.transport.bus.BusTransport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.brarera.iqos.helpers.Logger.MessageLogger;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.fota.FirmwareCheckListener;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.DeviceInfo;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.FirmwareUpdateItem;
import com.brarera.iqossdk.sdk.IqosCommandFailException;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Checks firmware updates for a device and, optionally, its holder. Built with
 * {@link #builder()} and started with {@link #checkFirmware()}; the callback receives
 * both results once every requested check has finished.
 */
public class FirmwareCheckController {

	private static final String TAG = "b";
	/**
	 * The Builder sets a pending flag for each check asked for, and checkFirmware clears it when
	 * that check cannot be sent. A listener sets its ready flag once its answer, success or
	 * cancellation, has been handled. resultReported is never reset, so a second checkFirmware on
	 * the same controller does not report through the listeners again.
	 */
	private final AtomicBoolean deviceCheckPending = new AtomicBoolean(false);
	private final AtomicBoolean holderCheckPending = new AtomicBoolean(false);
	private final AtomicBoolean deviceResultReady = new AtomicBoolean(false);
	private final AtomicBoolean holderResultReady = new AtomicBoolean(false);
	private final AtomicBoolean resultReported = new AtomicBoolean(false);
	/**
	 * Written by a listener before it marks its result ready, and read by whichever listener
	 * reports; volatile makes the write visible to that reader. A check that failed or never ran
	 * leaves its field null.
	 */
	private volatile DeviceInfo deviceInfo;
	private volatile DeviceInfo holderInfo;
	/**
	 * Set through the Builder; checkFirmware may also fill in deviceWrapper from the holder's
	 * device number.
	 */
	private FirmwareCheckCallback callback;
	private ChargerDevice deviceWrapper;
	private HolderDevice holderWrapper;


	/**
	 * Private, so instances come only from Builder.
	 */
	private FirmwareCheckController() {
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Shows or cancels the firmware notification for the device from the stored update flags.
	 */
	private void notifyResult() {
		// Use both device and holder because one of these may have updates.
		boolean deviceUpdateAvailable = AppPreferences.getInstance().isDeviceUpdateAvailable(
				deviceWrapper.getSerialNumber());
		// Stays false when the charger has no linked Device, and then only the charger's own flag
		// counts.
		boolean holderUpdateAvailable = false;
		if (deviceWrapper.getDevice()!=null) {
			holderUpdateAvailable = AppPreferences.getInstance().isDeviceUpdateAvailable(
					deviceWrapper.getDevice().getSerialNumber());
		}
		if (deviceUpdateAvailable || holderUpdateAvailable) {
			// Passes both DeviceInfo fields, either of which may be null, to DeviceSupportRules,
			// and hands the answer to the notification helper under the charger's serial.
			final boolean hasLowBatteryDevice = DeviceSupportRules.needsFirmwareUpdate(deviceWrapper,
					deviceInfo, holderInfo);
			NotificationHelper.getInstance().showBatteryNotificationIfDue(deviceWrapper.getSerialNumber(),
					hasLowBatteryDevice);
		} else {
			// Otherwise cancel the device's notification.
			NotificationHelper.getInstance().cancelNotificationForSerial(deviceWrapper.getSerialNumber());
		}
	}

	/**
	 * Handles the charger's answer. Both methods store the outcome for the serial, mark the device
	 * result ready and then try to report.
	 */
	private final FirmwareCheckListener deviceCallback = new FirmwareCheckListener() {
		@Override
		public void onFailure(String serial, String reason) {
			String tag = TAG;
			// A failed check is recorded as no update available, and any notification for that
			// serial is cancelled.
			AppPreferences.getInstance().setDeviceUpdateAvailable(serial, false);
			NotificationHelper.getInstance().cancelNotificationForSerial(serial);
			deviceResultReady.set(true);
			notifyIfReady();
		}

		@Override
		public void onSuccess(String serial, DeviceInfo deviceInfo) {
			FirmwareCheckController.this.deviceInfo = deviceInfo;
			// Updates count from either list. For example, no items for the device and two under
			// getHolderUpdateInfo still give true.
			boolean hasUpdates = !deviceInfo.getUpdateItems().isEmpty();
			if (deviceInfo.getHolderUpdateInfo() != null) {
				hasUpdates = hasUpdates || !deviceInfo.getHolderUpdateInfo().getUpdateItems().isEmpty();
			}
			AppPreferences.getInstance().setDeviceUpdateAvailable(serial, hasUpdates);
			AppPreferences.getInstance().saveAvailableDeviceUpdates(serial, deviceInfo);

			deviceResultReady.set(true);
			notifyIfReady();
		}

		// Reports at once when the holder is not pending; otherwise it waits until the holder
		// listener has set holderResultReady. compareAndSet lets only one caller through, so
		// notifyResult and onResult run at most once. With a null callback nothing is reported and
		// resultReported stays false.
		private void notifyIfReady() {
			if (!holderCheckPending.get()) {
				if (callback != null && resultReported.compareAndSet(false, true)) {
					notifyResult();
					callback.onResult(deviceInfo, holderInfo);
				}
			} else {
				if (holderResultReady.get() && callback != null && resultReported.compareAndSet(false, true)) {
					notifyResult();
					callback.onResult(deviceInfo, holderInfo);
				}
			}
		}
	};


	/**
	 * Mirror of deviceCallback for the holder, with the roles of the two flag sets swapped.
	 */
	private final FirmwareCheckListener holderCallback = new FirmwareCheckListener() {
		@Override
		public void onFailure(String serial, String reason) {
			String tag = TAG;
			AppPreferences.getInstance().setDeviceUpdateAvailable(serial, false);
			// The flag is cleared for the holder's serial, but the notification cancelled is the
			// charger's, the one notifyResult manages.
			NotificationHelper.getInstance().cancelNotificationForSerial(deviceWrapper.getSerialNumber());
			holderResultReady.set(true);
			notifyIfReady();
		}

		@Override
		public void onSuccess(String serial, DeviceInfo holderInfo) {
			FirmwareCheckController.this.holderInfo = holderInfo;
			boolean hasUpdates = !holderInfo.getUpdateItems().isEmpty();
			if (holderInfo.getHolderUpdateInfo() != null) {
				hasUpdates = hasUpdates || !holderInfo.getHolderUpdateInfo().getUpdateItems().isEmpty();
			}
			AppPreferences.getInstance().setDeviceUpdateAvailable(serial, hasUpdates);
			AppPreferences.getInstance().saveAvailableDeviceUpdates(serial, holderInfo);

			holderResultReady.set(true);
			notifyIfReady();
		}

		private void notifyIfReady() {
			if (!deviceCheckPending.get()) {
				if (callback != null && resultReported.compareAndSet(false, true)) {
					notifyResult();
					callback.onResult(deviceInfo, holderInfo);
				}
			} else {
				if (deviceResultReady.get() && callback != null && resultReported.compareAndSet(false, true)) {
					notifyResult();
					callback.onResult(deviceInfo, holderInfo);
				}
			}
		}
	};


	/**
	 * Returns the version of the item that sorts last by Device.Version. A null or empty list
	 * gives an empty string instead.
	 */
	private static String firstVersion(@Nullable List<FirmwareUpdateItem> updateItems) {
		if (updateItems != null && !updateItems.isEmpty()) {
			return Stream.of(updateItems)
					.sortBy(FirmwareCheckController::toVersionInfo)
					.findLast()
					.get()
					.getVersion();
		}
		return "";
	}

	/**
	 * Wraps an item's version string in Device.Version, whose ordering drives the sort in
	 * firstVersion.
	 */
	private static Device.Version toVersionInfo(FirmwareUpdateItem item) {
		return new Device.Version(item.getVersion());
	}


	/**
	 * Calls onStart, sends the requested checks and returns without waiting; the results arrive
	 * through the listeners. A check that lacks a serial, a connection or a UAM API is dropped by
	 * clearing its pending flag, and the other listener can then report alone.
	 */
	public void checkFirmware() {
		if (callback != null) {
			callback.onStart();
		}
		if (deviceCheckPending.get()) {

			if( (deviceWrapper == null) || ( deviceWrapper.getSerialNumber() == null) ) {
				deviceCheckPending.set(false);
			} else {
				final Connection connection = DeviceConnectionHelper.getInstance().findConnection(deviceWrapper);

				if ((connection == null)||(connection.getUamApi() == null)) {
					deviceCheckPending.set(false);
				} else {
					connection.getUamApi().requestFirmwareUpdate(
							new ResultCallback<DeviceInfo>() {
								@Override
								public void onSuccess(@NonNull DeviceInfo info) {
									// On success the last-sorting offered version goes to the
									// charger store first. deviceCallback then updates the
									// preferences and may report, and only after that is the check
									// time recorded and the response logged as JSON.
									ChargerDeviceStorage.getInstance().setLatestFirmwareVersion(deviceWrapper.getSerialNumber(),
											firstVersion(info.getUpdateItems()));
									deviceCallback.onSuccess(deviceWrapper.getSerialNumber(), info);
									AppPreferences.getInstance().setLastCheckUpdateTime(deviceWrapper.getSerialNumber(),
											System.currentTimeMillis());
									final String msg = "Firmware availability. isHolder: " + false + ", response:" +
											GsonInstrumentation.toJson(new Gson(), info);
									MessageLogger.WorkManagerLogger.INSTANCE.info(msg, deviceWrapper.getSerialNumber(),
											BusTransport.ChannelType.IOT, MessageLogger.ConnectionTypeMapper.toScopeType(connection.getType()));
								}

								@Override
								public void onError(IqosCommandFailException error) {
									// Forwards the failure, with this callback, to
									// IqosCommandFailBridge; this method itself marks nothing
									// ready.
									IqosCommandFailBridge.notifyFailure(this, error);
								}

								@Override
								public void onCancelled() {
									// A cancelled request is handled as a failed check for the
									// charger's serial.
									deviceCallback.onFailure(deviceWrapper.getSerialNumber(),
											"Fail to check fw");
									final String msg = "FW check request failed isHolder:" + false;
									MessageLogger.WorkManagerLogger.INSTANCE.error(msg, deviceWrapper.getSerialNumber(),
											BusTransport.ChannelType.IOT, MessageLogger.ConnectionTypeMapper.toScopeType(connection.getType()));
								}
							}
					);
				}
			}
		}
		if (holderCheckPending.get()) {
			// Without a device, look it up by the holder's device number.
			if( (holderWrapper == null) || (holderWrapper.getSerialNumber() == null )) {
				holderCheckPending.set(false);
			} else {
				// The looked-up charger is kept in deviceWrapper, where notifyResult and the
				// holder failure path read its serial. deviceCheckPending stays false, so no
				// charger request is sent for it.
				if (deviceWrapper == null) {
					deviceWrapper = ChargerDeviceStorage.getInstance().
							getDeviceByHolderNumber(holderWrapper.getDeviceNumber());
				}
				// The holder request goes over the charger's connection and uses
				// requestFirmwareUpdateStatus rather than requestFirmwareUpdate.
				final Connection connection = DeviceConnectionHelper.getInstance().findConnection(deviceWrapper);
				if ((connection == null)||(connection.getUamApi() == null)) {
					holderCheckPending.set(false);
				} else {
					connection.getUamApi().requestFirmwareUpdateStatus(
							new ResultCallback<DeviceInfo>() {
								@Override
								public void onSuccess(@NonNull DeviceInfo info) {

									HolderDeviceStore.getInstance().updateLatestFirmwareVersion(holderWrapper.getSerialNumber(),
											firstVersion(info.getUpdateItems()));
									holderCallback.onSuccess(holderWrapper.getSerialNumber(), info);
									AppPreferences.getInstance().setLastCheckUpdateTime(holderWrapper.getSerialNumber(),
											System.currentTimeMillis());
									final String msg = "Firmware availability. isHolder: " + true + ", response:" +
											GsonInstrumentation.toJson(new Gson(), info);
									MessageLogger.WorkManagerLogger.INSTANCE.info(msg, holderWrapper.getSerialNumber(),
											BusTransport.ChannelType.IOT, MessageLogger.ConnectionTypeMapper.toScopeType(connection.getType()));
								}

								@Override
								public void onError(IqosCommandFailException error) {
									IqosCommandFailBridge.notifyFailure(this, error);
								}

								@Override
								public void onCancelled() {
									holderCallback.onFailure(holderWrapper.getSerialNumber(),
											"Fail to check fw");
									final String msg = "FW check request failed isHolder:" + true;
									MessageLogger.WorkManagerLogger.INSTANCE.error(msg, holderWrapper.getSerialNumber(),
											BusTransport.ChannelType.IOT, MessageLogger.ConnectionTypeMapper.toScopeType(connection.getType()));
								}
							}
					);
				}
			}
		}
		// Both flags are false only when no request was sent, because they are cleared only in the
		// skip branches. No listener will fire in that case, so this direct call is the only
		// report; it bypasses notifyResult and resultReported.
		if (!deviceCheckPending.get() && !holderCheckPending.get()) {
			if(callback != null)
				callback.onResult(deviceInfo, holderInfo);
		}
	}

	/**
	 * onStart runs at the start of every checkFirmware call, even one that sends nothing.
	 */
	public interface FirmwareCheckCallback {

		/**
		 * Called when a check starts.
		 */
		void onStart();

		/**
		 * Called when all requested checks have finished, whether they succeeded or not.
		 *
		 * @param deviceInfo may be null
		 * @param holderInfo may be null
		 */
		void onResult(@Nullable DeviceInfo deviceInfo, @Nullable DeviceInfo holderInfo);
	}


	/**
	 * Configures a single controller in place. build returns that same instance, so later calls on
	 * the builder still change it; a controller built without withDevice or withHolder sends
	 * nothing and reports at once.
	 */
	public static class Builder {

		private final FirmwareCheckController controller;

		private Builder() {
			controller = new FirmwareCheckController();
		}

		public FirmwareCheckController build() {
			return controller;
		}

		public Builder withDevice(ChargerDevice deviceWrapper) {
			controller.deviceWrapper = deviceWrapper;
			// Setting the flag here is what makes checkFirmware send the charger request.
			controller.deviceCheckPending.set(true);
			return this;
		}

		public Builder withHolder(HolderDevice holderWrapper) {
			controller.holderWrapper = holderWrapper;
			controller.holderCheckPending.set(true);
			return this;
		}

		public Builder withCallback(FirmwareCheckCallback callback) {
			controller.callback = callback;
			return this;
		}

	}

}
