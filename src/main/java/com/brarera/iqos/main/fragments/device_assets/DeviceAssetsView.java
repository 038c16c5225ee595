/*
 * View contract for showing device assets one at a time, with their count, the current position,
 * the number remaining, progress, and an empty state.
 */
package com.brarera.iqos.main.fragments.device_assets;

import androidx.annotation.NonNull;
import annotations.Nullable;

import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface DeviceAssetsView extends FragmentView
{
	void showAssetCount( int count );

	void showAsset( @NonNull Device asset );

	/**
	 * The result may be null, so callers must check it before using it.
	 */
	@Nullable Device getAsset();

	void setPosition( int position );

	void showRemaining( int remaining );

	void setProgress( float progress );

	void showEmpty();

	void hideLoading();
}
