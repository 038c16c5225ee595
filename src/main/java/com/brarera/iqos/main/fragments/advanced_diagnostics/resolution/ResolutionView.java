/*
 * View callbacks for the four resolution states; two of them receive the ChargerDevice whose data
 * goes into the title.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.resolution;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface ResolutionView extends AccessibleFragmentView {
    void showSolved();

    void showEligibilityCheck();

    void showResolution(ChargerDevice device);

    void showQureResolution(ChargerDevice device);
}
