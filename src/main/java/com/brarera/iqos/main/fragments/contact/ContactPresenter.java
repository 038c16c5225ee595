/*
 * Shows or hides the contact screen's content block based on a config flag and the user's
 * error-display setting. It also loads the configured logo and routes back presses. onResume
 * subscribes to EnabledFlag events on the app bus and applies the current setting at once, and
 * onPause disposes that subscription. As a result, visibility updates reach the view only between
 * resume and pause.
 */
package com.brarera.iqos.main.fragments.contact;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.parser.contact.ContactSettings;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.viewpresenter.BasePresenter;

import app.ui.flow.EnabledFlag;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ContactPresenter extends BasePresenter<ContactView> implements ContactUsPresenter {

    /**
     * Live only while the screen is resumed: disposed in onPause and replaced in onResume.
     */
    private Disposable subscription = null;

    public ContactPresenter(ContactView view) {
        super(view);
    }

    private void onUserStateChanged(EnabledFlag flag) throws Exception {
        updateVisibility(flag.isEnabled());
    }

    /**
     * The content is visible only when the config's security-alert flag is on and enabled is
     * false. For example, flag on with enabled true gives GONE, and flag off gives GONE whatever
     * enabled is.
     */
    private void updateVisibility(boolean enabled) {
        getPresenter().getContentView().setVisibility(ConfigManager.getInstance().isSecurityAlertShown() && !enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void sendMessage() {
        navigateTo("DATA_ERROR_AND_SECURITY");
    }

    @Override
    public void pressBack() {

        // Stays false when the screen was opened without arguments.
        boolean openFromIot = false;
        Bundle arguments = getPresenter().getArguments();

        if (arguments != null) {
            openFromIot = arguments.getBoolean("IS_OPENED_FROM_IOT_CONNECTION", false);
        }
        // When opened from the IoT connection, leaving goes to DEVICE_LIST with CLEAR_STACK set.
        // super.pressBack is not called on this branch.
        if (openFromIot) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("CLEAR_STACK",true);
            navigateDeferred("DEVICE_LIST", bundle);
        }else {
            // On the normal back path, a GlobalActivity host has its custom back action cleared
            // before the default back handling runs.
            FragmentActivity hostActivity = getHostActivity();
            if (hostActivity instanceof GlobalActivity) {
                ((GlobalActivity) hostActivity).setBackNavigationAction(null);
            }
            super.pressBack();
        }
    }

    @Override
    public void start() {
        final ContactSettings contactSettings = ConfigManager.getInstance().getContactConfig();
        // A missing contact config, a null URL or an empty URL hides the logo instead of starting
        // an image load.
        if (contactSettings != null && contactSettings.getImageUrl() != null && !contactSettings.getImageUrl().isEmpty()) {
            getPresenter().createImageRequest(IQOSApplication.getInstance()).load(contactSettings.getImageUrl()).into(getPresenter().getLogoImage());
        } else {
            getPresenter().getLogoImage().setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        disposeQuietly(subscription);
    }

    @Override
    public void onResume() {
        // Events are delivered on the main thread because the handler changes view visibility.
        subscription = IQOSApplication.getInstance().getRxBus()
                .observe(EnabledFlag.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserStateChanged);

        // Applies the current setting right away, since the bus subscription reacts only to events
        // sent after this point.
        updateVisibility(UserSettings.getInstance().isErrorsDisplayEnabled());
    }
}
