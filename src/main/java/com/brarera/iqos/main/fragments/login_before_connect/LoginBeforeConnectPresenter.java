/*
 * Lifecycle and navigation calls for the login-before-connect presenter.
 */
package com.brarera.iqos.main.fragments.login_before_connect;

public interface LoginBeforeConnectPresenter {

	void onResume();

	void proceed();

	void onPause();

	void markShown();

	void onDestroy();
}
