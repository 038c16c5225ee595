/*
 * Marker interface for the disclaimer view; it adds nothing beyond DismissableFragmentView.
 */
package app.dalsaren.session;

import com.brarera.iqos.viewpresenter.DismissableFragmentView;

public interface DalsarenView extends DismissableFragmentView {
}
