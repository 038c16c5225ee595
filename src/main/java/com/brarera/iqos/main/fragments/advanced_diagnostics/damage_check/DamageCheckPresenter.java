/*
 * Damage check actions: back, cancel and retry, showing one damage item's result, and start and
 * stop hooks.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.damage_check;

import diagnostics.DamageItem;

import androidx.annotation.NonNull;

public interface DamageCheckPresenter {

    void pressBack();

    void cancelCheck();

    void retryCheck();

    void showResult(@NonNull DamageItem item);

    void onStart();

    void onStop();

}
