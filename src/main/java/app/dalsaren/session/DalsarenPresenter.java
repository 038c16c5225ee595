/*
 * Presenter contract for the disclaimer: open a session with a bundle, plus pause and resume
 * hooks.
 */
package app.dalsaren.session;

import android.os.Bundle;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface DalsarenPresenter extends BundleConsumer {

    void openSession(Bundle bundle);

    void onPause();

    void onResume();
}
