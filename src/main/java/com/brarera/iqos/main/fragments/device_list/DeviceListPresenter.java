/*
 * Contract between the device list screen and its presenter. It covers click and page-change
 * events, carousel side heights, lifecycle calls, and loading devices. It also gives the current
 * page and child drawing order that the fragment's carousel needs, along with shared key strings
 * and a refresh interval.
 */
package com.brarera.iqos.main.fragments.device_list;

import androidx.recyclerview.widget.RecyclerView;

public interface DeviceListPresenter
{
	/**
	 * 1000 × 60 × 30 = 1,800,000 ms, which is 30 minutes. It is computed in int and widened to
	 * long, well inside int range.
	 */
	long DEVICE_REFRESH_INTERVAL_MS = 1000 * 60 * 30;//30 min

	String SHOULD_OPEN_SETTINGS_KEY = "KEY_SHOULD_OPEN_SETTINGS";

	String DEVICE_KEY = "device";

	String SHOULD_OPEN_ABOUT_DEVICE_KEY = "KEY_SHOULD_OPEN_ABOUT_DEVICE";

	String SHOULD_OPEN_REGISTRATION_WEB_VIEW_KEY = "KEY_SHOULD_OPEN_REGISTRATION_WEB_VIEW";

	String SHOULD_OPEN_DEVICE_LIST_CHOOSER_KEY = "KEY_SHOULD_OPEN_DEVICE_LIST_CHOOSER";

	String SHOULD_OPEN_PAIR_DEVICE_KEY = "KEY_SHOULD_OPEN_PAIR_DEVICE";

	String DEVICE_TYPE_KEY = "KEY_DEVICE_TYPE";

	void onDeviceCardClicked();

	void onDeviceInfoClicked();

	void onAddDeviceClicked();

	void onCarouselLeftHeight( int carouselViewHeight );

	/**
	 * The page index that DeviceListFragment's transformer subtracts from each page position.
	 */
	int getCurrentPage();

	RecyclerView.ChildDrawingOrderCallback getDrawingOrderCallback();

	void onRegistrationClicked();

	void loadDevices();

	void onPairDeviceClicked();

	void onAddDeviceViewClicked();

	void onDestroy();

	void onPause();

	void onResume();

	void onPageChanged( int position );

	void onCarouselRightHeight( int carouselViewHeight );

	void onNoDevicesLearnMoreClicked();
}
