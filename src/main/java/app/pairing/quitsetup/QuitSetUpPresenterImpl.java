/*
 * Drives the quit set-up screen. initView sets the status view's visibility, reads the arrival
 * flag from the fragment arguments and labels the primary button. Continue goes back when the
 * screen came from pairing; otherwise it picks the next screen by location permission. The device
 * list action opens the device list with a CLEAR_STACK flag set.
 */
package app.pairing.quitsetup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.viewpresenter.BasePresenter;

/**
 * Default presenter implementation.
 */
public class QuitSetUpPresenterImpl extends BasePresenter<QuitSetUpView> implements QuitSetUpPresenter {

    /**
     * Stays false until initView reads true from the arguments, so onContinue before initView, or
     * with no arguments, routes by permission.
     */
    private boolean fromPairing;
    private String pairingType;

    public QuitSetUpPresenterImpl(final QuitSetUpView presenter) {
        super(presenter);
    }

    /**
     * Does nothing when no host activity is attached; otherwise a user without coarse location
     * permission goes to LOCATION_SERVICES and one with it goes to DEVICE_LIST_CHOOSER.
     */
    public void routeByLocationPermission() {

        final FragmentActivity context = getHostActivity();

        if (context != null) {

            final int permission =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                navigateTo("LOCATION_SERVICES");
            } else {
                navigateTo("DEVICE_LIST_CHOOSER");
            }
        }
    }

    @Override
    public void initView() {
        getPresenter().getStatusView().setVisibility(UserSettings.getInstance().isUsageHistoryDisplayEnabled()
                ? View.VISIBLE
                : View.GONE);

        if (getPresenter().getArguments() != null) {
            fromPairing = getPresenter().getArguments().getBoolean(CAME_FROM_PAIRING_KEY);
            pairingType = getPresenter().getArguments().getString("KEY_DEVICE_PAIRING_TYPE");
        }

        final String primaryBtText =
                ConfigManager.getInstance().
                        getLocalizedString("QUIT_SET_UP_NO_REGISTERED_CONFIRM_BUTTON_TEXT");

        getPresenter().getPrimaryButton().setTextByKey(primaryBtText);
    }

    @Override
    public void openDeviceList() {
        final Bundle param = new Bundle();
        param.putBoolean("CLEAR_STACK", true);
        navigateDeferred("DEVICE_LIST", param);
    }

    @Override
    public void onContinue() {
        if (fromPairing) {
            pressBack();
        } else {
            routeByLocationPermission();
        }
    }
}
