/*
 * Actions the device errors screen asks of its presenter: load content, retry, contact support,
 * and pause or resume.
 */
package com.brarera.iqos.main.fragments.device_errors_and_security;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface DeviceErrorsPresenterContract extends BundleConsumer
{
	void loadContent();

	void retry();

	void onPause();

	void onResume();

	void contactSupport();
}
