/*
 * Receives lock-screen actions and teardown, on top of consuming bundles.
 */
package com.brarera.iqos.main.fragments.lock_app;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface LockScreenListener extends BundleConsumer {

    void onLockAction();

    void onDestroy();
}
