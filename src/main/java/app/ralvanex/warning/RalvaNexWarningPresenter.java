/*
 * Declares the warning screen actions, including pause and resume hooks tied to the host's
 * lifecycle.
 */
package app.ralvanex.warning;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface RalvaNexWarningPresenter extends BundleConsumer {

    void onWarningConfirmed();

    void showWarningDialog();

    void updateRalvaNexVisibility();

    void onPause();

    void onResume();
}
