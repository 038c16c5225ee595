/*
 * Declares a presenter for usage filters. It sets or clears a consumable-type filter, optionally
 * with an animation flag and a nullable date, and sets a nullable start date on its own. It also
 * follows resume, pause and stop.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.filters;

import androidx.annotation.NonNull;
import annotations.Nullable;

import nbw2.usage.Nbw2UsageHelper.ConsumableType;

import org.joda.time.DateTime;

public interface UsageFiltersPresenter {

    void setFilter(@NonNull ConsumableType filter);

    void setFilterWithDate(@NonNull ConsumableType filter, boolean animate, @Nullable DateTime date);

    void setStartDate(@Nullable DateTime date);

    void clearFilter();

    void onResume();

    void onPause();

    void onStop();
}
