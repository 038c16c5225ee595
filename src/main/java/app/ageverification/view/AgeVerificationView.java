/*
 * View type for this screen; adds nothing to FragmentView.
 */
package app.ageverification.view;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface AgeVerificationView extends FragmentView {

}
