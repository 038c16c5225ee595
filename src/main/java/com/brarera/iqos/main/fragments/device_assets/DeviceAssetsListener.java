/*
 * Two callbacks that report whether an operation succeeded or was stopped.
 */
package com.brarera.iqos.main.fragments.device_assets;

public interface DeviceAssetsListener
{
	void onSuccess();

	void onStopped();
}
