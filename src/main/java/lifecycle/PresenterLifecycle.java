package lifecycle;

import com.brarera.iqos.viewpresenter.BundleConsumer;

import webcallback.NavigationCallback;

/**
 * A presenter behind a web module: leaving the module is the screen's back action.
 */
public interface PresenterLifecycle extends BundleConsumer, NavigationCallback {

    @Override
    default void onExit() {
        pressBack();
    }
}
