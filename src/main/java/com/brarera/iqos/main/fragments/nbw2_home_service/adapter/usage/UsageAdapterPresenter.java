/*
 * Declares the presenter contract for a usage list adapter: loading, choosing a consumable-type
 * filter, and the screen's lifecycle callbacks.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.usage;

import androidx.annotation.NonNull;

import nbw2.usage.Nbw2UsageHelper.ConsumableType;

public interface UsageAdapterPresenter {

	void load();

	void setFilter(@NonNull ConsumableType type);

	void onResume();

	void onPause();

	void onStop();

	void onDestroyView();
}
