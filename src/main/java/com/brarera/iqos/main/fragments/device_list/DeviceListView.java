/*
 * Everything the device list presenter may read or change on screen. Most members are getters that
 * expose raw views, text views and the ViewPager2 so the presenter can style and fill them
 * directly. A few members act on groups of views: fading and enabling the main content, showing or
 * hiding the battery line, and supplying the page transformer.
 */
package com.brarera.iqos.main.fragments.device_list;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.CustomTabLayout;
import com.obdefen.support.configurable.views.TopSmallReminder;
import com.obdefen.support.configurable.views.device_status.DeviceStatusTextView;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface DeviceListView extends FragmentView
{
	ConfigurableTextView getFooterText();

	ConfigurableTextView getSubtitleText();

	ConfigurableButton getAddDeviceButton();

	/**
	 * In DeviceListFragment, alpha 0 also hides the tab layout with GONE, and any other value
	 * shows it.
	 */
	void setContentAlpha( float alpha );

	/**
	 * Changes only the add-device view, title, device card, tab layout and pair button.
	 */
	void setContentClickable( boolean clickable );

	View getDeviceCardView();

	View getSecondCardView();

	ConfigurableButton getPairDeviceButton();

	ConfigurableTextView getDeviceNameText();

	ViewPager2 getViewPager();

	View getCarouselLeftView();

	/**
	 * DeviceListFragment returns a transformer that scales and shifts each page relative to the
	 * presenter's current page.
	 */
	ViewPager2.PageTransformer getPageTransformer();

	View getBottomDividerView();

	TopSmallReminder getReminder();

	View getAddDeviceView();

	CustomTabLayout getTabLayout();

	View getHeaderView();

	/**
	 * DeviceListFragment posts this update to the UI thread and hides the status text while the
	 * battery line is shown.
	 */
	void updateBattery( String batteryLevel, int batteryStatus );

	void hideBatteryContainer();

	View getCarouselRightView();

	View getSettingsView();

	View getFooterView();

	ConfigurableTextView getHeaderText();

	DeviceStatusTextView getStatusTextView();

	View getDeviceInfoView();

	ConfigurableTextView getTitleText();

	ConfigurableTextView getTradeInView();

	ConfigurableTextView getLeviaBadge();

	View getNoDevicesView();

	ConfigurableTextView getNoDeviceTitleText();
}
