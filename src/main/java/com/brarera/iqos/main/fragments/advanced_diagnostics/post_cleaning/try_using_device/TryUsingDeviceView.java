/*
 * Empty extension of the accessible fragment view contract.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.post_cleaning.try_using_device;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface TryUsingDeviceView extends AccessibleFragmentView {
}
