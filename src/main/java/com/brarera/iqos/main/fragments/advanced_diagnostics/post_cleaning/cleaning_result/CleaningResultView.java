/*
 * Adds no calls of its own to the accessible fragment view contract.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.post_cleaning.cleaning_result;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface CleaningResultView extends AccessibleFragmentView {
}
