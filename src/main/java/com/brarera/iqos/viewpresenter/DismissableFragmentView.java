/*
 * A FragmentView that can also be dismissed on request.
 */
package com.brarera.iqos.viewpresenter;

public interface DismissableFragmentView extends FragmentView {

    void dismiss();

}
