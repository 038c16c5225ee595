/*
 * Marker view for the about screen, adding nothing to AccessibleFragmentView.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.about;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface AboutView extends AccessibleFragmentView {

}
