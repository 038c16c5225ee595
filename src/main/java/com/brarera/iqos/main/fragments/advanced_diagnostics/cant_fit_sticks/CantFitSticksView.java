/*
 * Marker view type for that screen; it adds nothing to AccessibleFragmentView.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.cant_fit_sticks;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface CantFitSticksView extends AccessibleFragmentView {
}
