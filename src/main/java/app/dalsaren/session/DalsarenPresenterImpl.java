/*
 * Presenter that, on accept, runs on the app thread to record the disclaimer as confirmed in user
 * settings, dismiss the popup and navigate to the session screen with the given bundle. While
 * resumed, it disables back and installs an activity callback that pops the fragment back stack;
 * onPause clears that callback again.
 */
package app.dalsaren.session;

import android.os.Bundle;

import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.viewpresenter.BasePresenter;

public class DalsarenPresenterImpl extends BasePresenter<DalsarenView> implements DalsarenPresenter {

    public DalsarenPresenterImpl(DalsarenView view) {
        super(view);
    }


    @Override
    public void openSession(Bundle bundle) {
        runOnAppThread(() -> grantAndOpenSession(bundle));
    }

    @Override
    public void onPause() {
        setActivityCallback(null);
    }

    @Override
    public void onResume() {
        setBackEnabled(false);
        setActivityCallback(getFragmentManager()::popBackStack);
    }

    private void grantAndOpenSession(Bundle bundle) {
        UserSettings.getInstance().setDalsarenDisclaimerConfirmed(true);
        getPresenter().dismiss();
        navigateToWithBundle("DALSAREN_SESSION", bundle);
    }

}
