/*
 * Responds to a charger emitted by an Rx stream by opening the pairing screen on the device list
 * tab, with the charger and USB and clear-stack flags as arguments. Subclasses carry out the
 * actual navigation and messaging.
 */
package com.brarera.iqos.helpers.device_connection.pairing.usb;

import io.reactivex.functions.Consumer;
import android.os.Bundle;

import app.nav.bottom.BottomNavItem;

import com.obdefen.support.configurable.views.bottom_navigation_view.NavigationTab;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public abstract class UsbPairingNavigator implements Consumer<ChargerDevice>
{
	public static String pairingTag = "a";

	@Override
	public void accept(ChargerDevice deviceUI)
	{
		Bundle args = new Bundle();
		args.putSerializable("device",deviceUI);
		args.putBoolean("KEY_IS_USB_CONNECTED", true);
		args.putBoolean("CLEAR_STACK", true);
		// While the diagnostic screen is open, the charger is dropped and no navigation happens.
		if (!AppPreferences.getInstance().isDiagnosticScreenOpen())
		{
			navigate(BottomNavItem.DEVICE_LIST,"DEVICE_PAIRING", args);
		}
	}

	public abstract void navigate(NavigationTab section, String tag, Bundle args);

	public abstract void showMessage(String message);
}
