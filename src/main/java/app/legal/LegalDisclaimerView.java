/*
 * View accessors the presenter reads: the container for link views and resources, the agree
 * button, and the disclaimer text view.
 */
package app.legal;

import android.view.View;
import android.view.ViewGroup;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface LegalDisclaimerView extends AccessibleFragmentView {
    ViewGroup getContentContainer();
    View getAgreeButton();
    ConfigurableTextView getDisclaimerText();
}
