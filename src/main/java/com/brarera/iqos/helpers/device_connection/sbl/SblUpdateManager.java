/*
 * Shows blocking bootloader-update popups for a charger or its holder and dismisses them when the
 * connection goes away. showChargerPopup and showHolderPopup look up the stored charger, build a
 * popup chosen by config and connection type, and record it by charger serial in a separate map.
 * removeConnection and onDeviceCharInfo, delivered through DeviceConnectionHelper, use those maps
 * to dismiss what was shown. Accepting a popup opens either the firmware update screen or a
 * configured download link.
 */
package com.brarera.iqos.helpers.device_connection.sbl;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionAdapter;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.firmware_update.FirmwareUpdateView;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;
import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;

import java.util.HashMap;
import java.util.Map;

public class SblUpdateManager extends DeviceConnectionAdapter
{
	/**
	 * Keyed by charger serial string with one entry per serial, so a later show for the same
	 * serial replaces the tracked popup.
	 */
	Map<String, PopupDialogFragment> chargerPopups = new HashMap<>();
	Map<String, PopupDialogFragment> holderPopups = new HashMap<>();

	/**
	 * The constructor is private so the only instance comes from InstanceHolder. Registering here
	 * means listener callbacks begin with the first getInstance call.
	 */
	private SblUpdateManager()
	{
		DeviceConnectionHelper.getInstance().addListener(this);
	}

	public static SblUpdateManager getInstance()
	{
		return InstanceHolder.INSTANCE;
	}

	/**
	 * The JVM initialises this holder class on first access, which gives lazy, thread-safe
	 * creation of the single instance without locking.
	 */
	private static class InstanceHolder
	{
		static final SblUpdateManager INSTANCE = new SblUpdateManager();
	}

	@Override
	public void requestConnect(String deviceSerialNumber, GenericScpHandler.ScpCallback callback)
	{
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
	public void onDeviceCharInfo(Connection connection, DeviceCharInfo2 info)
	{
		super.onDeviceCharInfo(connection, info);

		// A disconnected connection state or a disconnected transport dismisses only the holder
		// popup. The charger popup is left for removeConnection.
		if (connection.getCallback() == ConnectionState.STATE_DISCONNECTED)
		{
			dismissPopup(holderPopups, connection);
		}
		else if(connection.getTransportState().isDisconnected())
		{
			dismissPopup(holderPopups,connection);
		}
	}

	@Override
	public void removeConnection(Connection connection)
	{
		super.removeConnection(connection);
		dismissPopup(chargerPopups, connection);
		dismissPopup(holderPopups, connection);

	}

	private void dismissPopup(Map<String, PopupDialogFragment> popupMap, Connection connection)
	{
		// A connection without a serial cannot be matched to a key, so it is ignored.
		if (connection.getSerial() != null)
		{
			PopupDialogFragment popup = popupMap.get(connection.getSerial().toString());
			if (popup != null)
			{
				// Dismissal is passed to runWhenResumed, but the map entry is removed at once, so
				// a repeat call for the same serial finds nothing.
				IQOSApplication.getInstance().runWhenResumed(() -> popup.dismissSafely());
				popupMap.remove(connection.getSerial().toString());
			}
		}
	}

	public void showChargerPopup(Connection connection, ChargerDevice device)
	{
		ChargerDevice storedDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());
		// Nothing is shown for a charger missing from storage or while a firmware update is in
		// progress. The stored copy, not the argument, is passed on to the popup and the update
		// screen.
		if(storedDevice != null && !AppPreferences.getInstance().isFirmwareUpdateInProgress())
		{
			PopupDialogFragment popupDialogFragment = buildChargerPopup(connection,storedDevice);
			// A null result means no popup was built, so nothing is tracked.
			if(popupDialogFragment != null)
			{
				chargerPopups.put(device.getSerialNumber(), popupDialogFragment);
			}
		}
	}

	public void showHolderPopup(Connection connection, final ChargerDevice device)
	{
		ChargerDevice storedDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());
		if(storedDevice != null && !AppPreferences.getInstance().isFirmwareUpdateInProgress())
		{
			PopupDialogFragment popupDialogFragment = buildHolderPopup(connection,storedDevice);
			if(popupDialogFragment != null)
			{
				// The holder popup is tracked under the charger serial, so removal of the
				// charger's connection finds it.
				holderPopups.put(device.getSerialNumber(),popupDialogFragment);
			}
		}
	}

	@Nullable
	private PopupDialogFragment buildChargerPopup(Connection connection, ChargerDevice device)
	{
		FragmentActivity currentActivity = ManagersHelper.getCurrentActivity();
		PopupDialogFragment popup = null;
		// Returns null unless the current activity is a GlobalActivity and a connection is given.
		// With USB disabled in config, the popup's action opens the download link for any
		// connection type. With USB enabled, a USB connection gets an action that starts the
		// update, a BLE connection gets a popup with no action, and any other type gets no popup.
		if (currentActivity instanceof GlobalActivity && connection != null)
		{
			if(!ConfigManager.getInstance().isUsbEnabled())
			{
				popup = new PopupDialogs.PopupBuilder()
						.setTag("CHARGER_IN_SBL_UPDATE_POPUP")
						.setBlocking(true)
						.setCallback(() -> openChargerDownloadWidget(currentActivity))
						.show(currentActivity);
			}
			else
			{
				switch (connection.getType())
				{
					case USB_DEVICE_CONNECTION:
						popup = new PopupDialogs.PopupBuilder()
								.setTag("CHARGER_IN_SBL_USB_UPDATE_POPUP")
								.setLayoutResource(R.string.bootloader_update_popup_message)
								.setBlocking(true)
								.setCallback(() -> startFirmwareUpdate(device, currentActivity))
								.show(currentActivity);
						break;
					case BLE_DEVICE_CONNECTION:
						popup = new PopupDialogs.PopupBuilder()
								.setTag("CHARGER_IN_SBL_BLE_UPDATE_POPUP")
								.setLayoutResource(R.string.bootloader_update_popup_message)
								.setBlocking(true)
								.show(currentActivity);
						break;
				}
			}
		}

		return popup;
	}

	@Nullable
	private PopupDialogFragment buildHolderPopup(Connection connection, ChargerDevice device)
	{
		FragmentActivity currentActivity = ManagersHelper.getCurrentActivity();
		PopupDialogFragment popup = null;
		if (currentActivity instanceof GlobalActivity && connection != null)
		{
			if(!ConfigManager.getInstance().isUsbEnabled())
			{
				popup = new PopupDialogs.PopupBuilder()
						.setTag("HOLDER_IN_SBL_UPDATE_POPUP")
						.setBlocking(true)
						.setCallback(()-> openHolderDownloadWidget(currentActivity))
						.show(currentActivity);
			}
			else
			{
				switch (connection.getType())
				{
					case USB_DEVICE_CONNECTION:
						popup = new PopupDialogs.PopupBuilder()
								.setTag("HOLDER_IN_SBL_USB_UPDATE_POPUP")
								.setLayoutResource(R.string.bootloader_update_popup_message)
								.setBlocking(true)
								.setCallback(() -> startHolderUpdate(device,currentActivity))
								.show(currentActivity);
						break;
					case BLE_DEVICE_CONNECTION:
						popup = new PopupDialogs.PopupBuilder()
								.setTag("HOLDER_IN_SBL_BLE_UPDATE_POPUP")
								.setLayoutResource(R.string.bootloader_update_popup_message)
								.setBlocking(true)
								.show(currentActivity);
						break;
				}
			}
		}
		return popup;
	}

	private void startFirmwareUpdate(ChargerDevice device, FragmentActivity activity)
	{
		// Marks the charger serial as having an update and refreshes the battery notification. The
		// cast to GlobalActivity relies on the check already made by the builder.
		AppPreferences.getInstance().setDeviceUpdateAvailable(device.getSerialNumber(),true);
		NotificationHelper.getInstance().showBatteryNotificationIfDue(device.getSerialNumber(), false);
		launchFirmwareUpdate(device,(GlobalActivity) activity);
	}

	private static void openChargerDownloadWidget(FragmentActivity currentActivity)
	{
		// Without a DOWNLOAD_WIDGET_URL map in config, the action does nothing; the holder variant
		// reads the same key.
		Map chargerDownloadLink = ConfigManager.getInstance().getMapValue("DOWNLOAD_WIDGET_URL");
		if(chargerDownloadLink != null)
		{
			ConfigManager.getInstance().handleClick(currentActivity, chargerDownloadLink,null);
		}
	}

	private void startHolderUpdate(ChargerDevice device, FragmentActivity activity)
	{
		// The update flag is set on the holder serial, while the notification and the launched
		// screen use the charger record.
		AppPreferences.getInstance().setDeviceUpdateAvailable(device.getHolderSerialNumber(),true);
		NotificationHelper.getInstance().showBatteryNotificationIfDue(device.getSerialNumber(), false);
		launchFirmwareUpdate(device,(GlobalActivity) activity);
	}

	private static void openHolderDownloadWidget(FragmentActivity currentActivity)
	{
		Map holderDownloadLink = ConfigManager.getInstance().getMapValue("DOWNLOAD_WIDGET_URL");
		if(holderDownloadLink != null)
		{
			ConfigManager.getInstance().handleClick(currentActivity, holderDownloadLink,null);
		}
	}

	private void launchFirmwareUpdate(ChargerDevice device,GlobalActivity globalActivity)
	{
		Bundle args = new Bundle();
		args.putSerializable("device", device);
		args.putSerializable("INVOCATION_SOURCE", FirmwareUpdateView.InvocationSource.SblAlert);
		globalActivity.openScreen("FIRMWARE_UPDATE", args);
	}
}
