/*
 * Presenter for the login-before-connect screen, which decides where the user goes next. The same
 * check runs on an explicit proceed and through the activity callback registered while resumed. A
 * preference flag records whether the screen is showing. It is set by markShown and cleared on
 * destroy.
 */
package com.brarera.iqos.main.fragments.login_before_connect;

import annotations.Nullable;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.main.activities.BaseActivity;
import com.brarera.iqos.main.activities.pre_sign_up.PreSignUpActivity;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.viewpresenter.BasePresenter;

public final class LoginBeforeConnectPresenterImpl extends BasePresenter<LoginBeforeConnectScreen> implements LoginBeforeConnectPresenter {

	public LoginBeforeConnectPresenterImpl(@Nullable LoginBeforeConnectScreen screen) {
		super(screen);
	}

	@Override
	public void onResume() {
		// Paired with onPause; the callback is set only while resumed.
		setActivityCallback(this::openNextScreen);
	}

	@Override
	public void proceed() {
		openNextScreen();
	}

	@Override
	public void onPause() {
		resetActivityCallback();
	}

	@Override
	public void markShown() {
		AppPreferences.getInstance().setLoginBeforeConnectScreenOpened(true);
	}

	@Override
	public void onDestroy() {
		AppPreferences.getInstance().setLoginBeforeConnectScreenOpened(false);
		
	}

	private void openNextScreen() {
		// All three must hold to go back: no soft gate, a country chosen, and a non-null language.
		// Anything else falls through to the pre-sign-up flow.
		if (!AppPreferences.getInstance().shouldShowSoftGate() && AppPreferences.getInstance().hasCountrySelected() && AppPreferences.getInstance().getLanguage() != null) {
			resetActivityCallback();
			pressBack();
		} else {
			final FragmentActivity activity = getHostActivity();
			// With no host activity, for example once detached, nothing happens.
			if (activity != null) {
				final Intent intent = new Intent(activity, PreSignUpActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((BaseActivity) activity).launchActivity(intent);
				activity.finish();
			}
		}
	}
}
