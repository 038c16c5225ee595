/*
 * Declares a home view that shows one device, a device list, an empty state or a loading state,
 * plus lifecycle hooks.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.home;

import androidx.annotation.NonNull;

import com.brarera.iqos.reader.storage.wrapper.Device;

public interface HomeView {

	void showDevice(@NonNull Device device);

	void showDeviceList();

	void showEmpty();

	void showLoading();

	void onResume();

	void onPause();

	void onDestroyView();
}
