/*
 * A presenter that takes a bundle and is told when its detail loads and closes.
 */
package com.brarera.iqos.main.fragments.account.detail;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface AccountDetailPresenterContract extends BundleConsumer {

    void onDetailLoaded();

    void onDetailClosed();

}
