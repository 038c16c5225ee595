/*
 * Declares the quit set-up actions and the argument key that marks arrival from pairing.
 */
package app.pairing.quitsetup;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface QuitSetUpPresenter extends BundleConsumer {

    String CAME_FROM_PAIRING_KEY = "IS_CAME_FROM_PAIRING";

    void initView();

    void openDeviceList();

    void onContinue();
}
