/*
 * Gives the presenter the screen's two buttons, content container and status view, so it can
 * update them without touching the layout.
 */
package app.pairing.quitsetup;

import android.view.View;
import android.view.ViewGroup;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface QuitSetUpView extends FragmentView {

    ConfigurableButton getPrimaryButton();

    ViewGroup getContainer();

    ConfigurableButton getSecondaryButton();

    View getStatusView();

}
