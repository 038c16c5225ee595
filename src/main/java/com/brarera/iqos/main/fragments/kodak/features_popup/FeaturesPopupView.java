/*
 * Controls the features popup: showing one feature type with an optional charger device, showing
 * progress or a retry state, and hiding.
 */
package com.brarera.iqos.main.fragments.kodak.features_popup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public interface FeaturesPopupView {
	void showFeature(@NonNull final FeaturePopupType type, @Nullable ChargerDevice device);

	void showProgress();

	void showRetry();

	void hide();
}
