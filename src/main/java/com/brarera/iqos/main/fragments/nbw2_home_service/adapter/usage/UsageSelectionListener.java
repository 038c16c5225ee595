/*
 * Declares a callback that reports which consumable type the user picked.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.usage;

import androidx.annotation.NonNull;

import nbw2.usage.Nbw2UsageHelper.ConsumableType;

public interface UsageSelectionListener {

	void onItemSelected(@NonNull ConsumableType type);
}
