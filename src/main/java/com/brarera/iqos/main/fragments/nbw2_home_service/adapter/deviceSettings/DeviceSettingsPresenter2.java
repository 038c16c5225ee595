/*
 * Presenter calls for device settings: show and refresh them, plus the view's lifecycle hooks.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface DeviceSettingsPresenter2 extends BundleConsumer {

	void showSettings();

	void refresh();

	void onDestroyView();

	void onStart();

	void onStop();
}
