/*
 * Receives a non-null list of damage items to render on the damage check screen.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.damage_check;

import diagnostics.DamageItem;

import androidx.annotation.NonNull;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import java.util.List;

public interface DamageCheckView extends AccessibleFragmentView {

    void showDamages(@NonNull List<DamageItem> result);
}
