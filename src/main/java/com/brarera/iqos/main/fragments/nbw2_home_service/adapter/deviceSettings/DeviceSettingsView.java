/*
 * View contract for device settings. It supplies its item adapter, shows the title, the device
 * status and loading, and toggles the settings.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings;

import androidx.annotation.NonNull;

import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface DeviceSettingsView extends AccessibleFragmentView {

	@NonNull Nbw2HomeDeviceSettingsItemAdapter getAdapter();

	void showTitle(@NonNull final String name);

	void showStatus(@NonNull final Device device);

	/**
	 * Index is a position in the settings list, not a DeviceSetting key.
	 */
	void setSettingEnabled(final boolean enabled, final int index);

	void setVibrateEnabled(final boolean enabled);

	void showLoading();

	void hideLoading();
}
