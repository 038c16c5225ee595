/*
 * The device settings a home setting row can refer to, each tied to a settings key string read
 * through getSettingsKey.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings;

import androidx.annotation.NonNull;

public enum DeviceSetting {

	VIBRATE("VIBRATE_ENABLED"),
	LED("LED_ENABLED"),
	LOCK("LOCK_ENABLED"),
	CLOUD("CLOUD_ENABLED"),
	AUTO_START("AUTO_START_ENABLED"),
	AEM_BATTERY_MODE("AEM_BATTERY_MODE_ENABLED"),
	BATTERY(""),
	RESPONSIVE("RESPONSIVE_ENABLED");

	@NonNull
	private final String settingsKey;

	DeviceSetting(@NonNull final String settingsKey) {
		this.settingsKey = settingsKey;
	}

	@NonNull
	public final String getSettingsKey() {
		return settingsKey;
	}
}
