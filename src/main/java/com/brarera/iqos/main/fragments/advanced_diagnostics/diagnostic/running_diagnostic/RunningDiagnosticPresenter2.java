/*
 * View contract that adds a single showResults call to the accessible fragment view contract.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.running_diagnostic;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface RunningDiagnosticPresenter2 extends AccessibleFragmentView {
    void showResults();
}
