/*
 * Failure screen surface: hide the progress indicator and show the failure state.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.fail;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface DiagnosticFailView extends AccessibleFragmentView {

    void hideProgress();

    void showFailure();
}
