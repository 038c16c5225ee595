/*
 * View for the deactivation dialog; it adds nothing to DismissableFragmentView.
 */
package com.brarera.iqos.main.fragments.deactivate_usage;

import com.brarera.iqos.viewpresenter.DismissableFragmentView;

public interface DeactivateUsageView extends DismissableFragmentView {}
