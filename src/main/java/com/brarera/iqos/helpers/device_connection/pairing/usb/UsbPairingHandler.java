/*
 * Turns a USB connection into an RxJava Completable that completes once the charger has been saved
 * while its connection is still live, and fails when pairing errors out.
 * createConnectionObservable hands each subscriber's emitter to the nested PairingStateListener,
 * which the constructor installs as the pairing callback. saveDevice and onDeviceSaved check the
 * current state in ConnectionManager before finishing that emitter. Removing a USB connection
 * deletes the stored charger when its record is removable.
 */
package com.brarera.iqos.helpers.device_connection.pairing.usb;

import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.device_connection.pairing.PairingCallback;
import com.brarera.iqos.helpers.device_connection.pairing.PairingHandler;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.connection.manager.ConnectionManager;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;

import app.ui.flow.DeviceEvent;
import app.ui.flow.StorageRecordHolder;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
public class UsbPairingHandler extends PairingHandler
{
	private static final String logTag = "c";

	public UsbPairingHandler()
	{
		super();
		// Installing the listener here lets emitConnection find it through the inherited callback
		// field and give it the emitter. Registering with DeviceConnectionHelper is what routes
		// connection events to removeConnection.
		setCallback(new PairingStateListener());
		DeviceConnectionHelper.getInstance().addListener(this);
	}

	@Override
	public void requestConnect(String deviceSerialNumber, GenericScpHandler.ScpCallback callback)
	{

	}

	public Completable createConnectionObservable(Connection connection)
	{
		// Nothing runs until subscription, and each subscription overwrites the listener's single
		// emitter, so only the latest subscriber is completed or failed.
		return Completable.create(emitter -> emitConnection(connection, emitter));
	}

	private void emitConnection(Connection connection, CompletableEmitter emitter) throws Exception
	{
		if(callback instanceof PairingStateListener)
		{
			PairingStateListener emitListener = (PairingStateListener) callback;
			emitListener.setEmitter(emitter);
		}
		// Handling starts only for a connection already in STATE_CONNECTED. In any other state the
		// Completable stays pending unless the listener later completes or fails it.
		final boolean isConnected	= connection.getCallback() == ConnectionState.STATE_CONNECTED;
		if(isConnected)
		{
			handleConnectedDevice(connection);
		}
	}

	@Override
	public void onStateChanged(Connection connection, Connection.ConnectionState state)
	{

	}

	@Override
	public void onCachedStateChanged(Connection connection, Connection.ConnectionState state)
	{

	}

	@Override
	public void removeConnection(Connection connection)
	{
		SerialNumber serial = connection.getSerial();
		if (serial != null)
		{
			final ChargerDevice storedUsbDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(serial.toString());
			// The record is deleted only when a stored charger exists for the serial, the
			// connection is USB and the record is removable. A null serial skips the lookup
			// entirely.
			if (storedUsbDevice != null && connection.getType() == ConnectionType.USB_DEVICE_CONNECTION
					&& storedUsbDevice.isRemovable())
			{
				DeviceSupportRules.removeDevice(storedUsbDevice);
			}
		}
	}

	@Override
	protected void saveDevice(ChargerDevice device)
	{

		final SerialNumber serial = new SerialNumber(device.getSerialNumber());
		Connection connection = ConnectionManager.getInstance().getConnection(serial);
		// For example, a charger whose status is not REGISTERED and whose connection is missing or
		// STATE_DISCONNECTED is reported as a pairing failure and never saved. A REGISTERED
		// charger reaches the base save even when disconnected.
		boolean notConnectedAnymore = connection == null || connection.getCallback() == ConnectionState.STATE_DISCONNECTED;
		if(notConnectedAnymore && device.getStatus() != Device.DeviceStatus.REGISTERED)
		{
			onPairingFailed(device.getAddress());
			return;
		}
		super.saveDevice(device);
	}

	@Override
	protected void onDevicePaired(ChargerDevice device)
	{
		// do nothing
	}

	@Override
	protected void onPairingFailed(String deviceSerial)
	{
		// Fails the pending Completable through the listener; the serial argument is ignored.
		callback.onPairingError();
	}

	private static class PairingStateListener implements PairingCallback
	{

		private CompletableEmitter emitter;

		@Override
		public void onScanStarted()
		{
			// not used
		}

		@Override
		public void onDeviceConnected()
		{
			// not used
		}

		@Override
		public void onDeviceSaved(ChargerDevice device)
		{
			final SerialNumber serial = new SerialNumber(device.getSerialNumber());
			Connection connection = ConnectionManager.getInstance().getConnection(serial);
			// STATE_CONNECTED and STATE_READY_TO_USE both count as connected. In that case the
			// record is posted on the Rx bus and the emitter is completed if still live. A USB
			// connection also posts a DeviceEvent.
			boolean connectedAnymore = connection != null && (connection.getCallback() == ConnectionState.STATE_CONNECTED
					|| connection.getCallback() == ConnectionState.STATE_READY_TO_USE);
			if(connectedAnymore)
			{
				IQOSApplication.getInstance().getRxBus().post(new StorageRecordHolder(device));
				if(emitter != null && !emitter.isDisposed())
				{
					emitter.onComplete();
				}
				if(connection.getType() == ConnectionType.USB_DEVICE_CONNECTION)
				{
					IQOSApplication.getInstance().getRxBus().post(new DeviceEvent());
				}
			}
			else if(connection == null || connection.getCallback() != ConnectionState.STATE_READY_TO_USE)
			{
				onPairingError();
			}
		}

		@Override
		public void onPairingError()
		{
			// The disposed check keeps an error from reaching a subscriber that has already
			// unsubscribed or completed.
			if(emitter != null && !emitter.isDisposed())
			{
				emitter.onError(new Exception("Device failed during connection"));
			}
		}

		@Override
		public void onNoDeviceFound()
		{
			// not used
		}

		@Override
		public void onPairingAllowed(boolean allowed)
		{
			// not used
		}

		@Override
		public void onMultipleDevicesFound()
		{
			// not used
		}

		public void setEmitter(CompletableEmitter emitter)
		{
			this.emitter = emitter;
		}
	}
}
