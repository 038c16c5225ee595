/*
 * Shows a warning popup and decides where the user goes next. showWarningDialog replaces any open
 * popup, and confirming dismisses it, then restarts the app if the legal disclaimer is already
 * confirmed or opens that disclaimer otherwise. Between onResume and onPause an activity callback
 * routes to pressBack, which opens the country selector only when several devices are configured.
 */
package app.ralvanex.warning;

import annotations.Nullable;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogContract;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager.PopupBuilder;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager.PopupStyle;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.viewpresenter.BasePresenter;

/**
 * Default presenter implementation.
 */
public final class RalvaNexWarningPresenterImpl
        extends BasePresenter<RalvaNexWarningView>
        implements RalvaNexWarningPresenter {

    /**
     * Null until a popup is built, and left null when no host activity was attached at that time;
     * checked before each dismiss.
     */
    @Nullable
    private PopupDialogContract warningDialog;

    public RalvaNexWarningPresenterImpl(@Nullable final RalvaNexWarningView view) {
        super(view);
    }

    /**
     * Target of the activity callback set in onResume; it runs the same path as pressBack.
     */
    private static void retryAction(final RalvaNexWarningPresenterImpl presenter) {
        presenter.pressBack();
    }

    @Override
    public void onWarningConfirmed() {
        if (warningDialog != null) {
            warningDialog.dismiss();
        }

        if (AppPreferences.getInstance().isLegalDisclaimerConfirmed()) {
            restartApp();
        } else {
            navigateTo("LEGAL_DISCLAIMER");
        }
    }

    @Override
    public void showWarningDialog() {
        // Dismisses the previous popup first, so only the newest one is kept in this field.
        if (warningDialog != null) {
            warningDialog.dismiss();
        }

        final FragmentActivity activity = getHostActivity();

        warningDialog = activity != null
                ? new PopupBuilder(activity)
                .setCancelable(true)
                .setModal(true)
                .setStyle(PopupStyle.ERROR)
                .setMessage(ConfigManager.getInstance().getLocalizedString("SMOKE_SCREEN_WARNING_TEXT"))
                .create()
                : null;
    }

    @Override
    public void pressBack() {
        // With one device or none, this override does nothing.
        if (ConfigManager.getInstance().hasMultipleDevices()) {
            openCountrySelector();
        }
    }

    @Override
    public void updateRalvaNexVisibility() {
        getPresenter().getRootView().setVisibility(
                ConfigManager.getInstance().hasMultipleDevices()
                        ? View.VISIBLE
                        : View.INVISIBLE);
    }

    @Override
    public void onPause() {
        // Removes the callback set in onResume while the screen is paused.
        setActivityCallback(null);
    }

    @Override
    public void onResume() {

        // Captures this instance so the lambda can hand it to the static retryAction.
        final RalvaNexWarningPresenterImpl presenter = RalvaNexWarningPresenterImpl.this;

        setActivityCallback(() -> RalvaNexWarningPresenterImpl.retryAction(presenter));
    }
}
