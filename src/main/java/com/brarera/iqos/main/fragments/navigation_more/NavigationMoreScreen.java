/*
 * Marks the "more" menu fragment as a fragment view.
 */
package com.brarera.iqos.main.fragments.navigation_more;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface NavigationMoreScreen extends FragmentView {
}
