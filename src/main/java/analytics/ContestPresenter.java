package analytics;

import lifecycle.PresenterLifecycle;

/**
 * A presenter whose page is reported to analytics as a contest page. The contest web module can
 * leave it (onExit) and ask it for the device chooser.
 */
public interface ContestPresenter extends PresenterLifecycle {

    void openDeviceList();
}
