/*
 * Declares the view side of the usage adapter: a dialog-capable view that shows which
 * consumable-type filter is selected.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.usage;

import androidx.annotation.NonNull;

import com.brarera.iqos.viewpresenter.DialogView;

import nbw2.usage.Nbw2UsageHelper.ConsumableType;

public interface UsageAdapterView extends DialogView {

	void setSelectedFilter(@NonNull ConsumableType type);
}
