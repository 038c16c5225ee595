/*
 * Drives the hard age-verification screen. Between onResume and onPause it registers pressBack as
 * the activity callback. pressBack clears stored user data and opens the main screen.
 * startVerification reads the country's verification website setting and passes it to
 * ConfigManager.handleClick.
 */
package app.ageverification.view;

import java.util.Map;
import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.parser.HardAgeVerificationSettings;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.viewpresenter.BasePresenter;

public class AgeVerificationPresenterImpl extends BasePresenter<AgeVerificationView> implements AgeVerificationPresenter {
    public AgeVerificationPresenterImpl(final AgeVerificationView view) {
        super(view);
    }

    @Override
    public void pressBack() {
        // The callback is cleared before user data is wiped and navigation starts.
        setActivityCallback(null);

        // Clear the stored user data before leaving the screen
        UserSettings.getInstance().clearUserData();

        openMainScreenDeferred();
    }

    @Override
    public void onPause() {
        // Paired with onResume, so pressBack is only the activity callback while this screen is
        // resumed.
        setActivityCallback(null);
    }

    @Override
    public void onResume() {
        setActivityCallback(this::pressBack);
    }

    @Override
    public void startVerification() {
        final HardAgeVerificationSettings config = ConfigManager.getInstance().getCountryConfig();
        final FragmentActivity activity = getHostActivity();
        // With no country config or no host activity, the tap does nothing.
        if (config != null && activity != null) {
            final Map<String, Object> url = config.getHardAgeVerificationWebsiteUrl();

            ConfigManager.getInstance().handleClick(activity, url, null);
        }
    }
}
