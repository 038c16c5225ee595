/*
 * Marker view contract for the scope screen; it adds nothing to AccessibleFragmentView.
 */
package com.brarera.iqos.main.fragments.experience_insight.scope;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface ScopeView extends AccessibleFragmentView {
}
