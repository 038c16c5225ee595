/*
 * Runs a firmware check for each saved charger that isRemovableOwned does not exclude, but only
 * when the user's firmware update feature is enabled. As an IntentService it handles each start
 * intent on a worker thread and ignores the intent's contents.
 */
package com.brarera.iqos.helpers.firmware;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.main.fragments.firmware.firmware_check.FirmwareCheckController;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;

public class FirmwareCheckService extends IntentService
{
	private static final String logTag = FirmwareCheckService.class.getSimpleName();

	public FirmwareCheckService()
	{
		super("FirmwareCheckService");
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent)
	{
		if (UserSettings.getInstance().isFwUpdateFeatureEnabled())
		{
			for (ChargerDevice device : AppPreferences.getInstance().getChargerDevices())
			{
				if (!DeviceSupportRules.isRemovableOwned(device))
				{
					FirmwareCheckController.Builder builder = FirmwareCheckController.builder().withDevice(device);
					HolderDevice holderDevice = device.getDevice();
					// The holder is added only when it exists and has a serial; otherwise the
					// check covers the charger alone.
					if (holderDevice != null && holderDevice.getSerialNumber() != null)
					{
						builder.withHolder(holderDevice);
					}
					builder.build().checkFirmware();
				}
			}
		}
	}
}
