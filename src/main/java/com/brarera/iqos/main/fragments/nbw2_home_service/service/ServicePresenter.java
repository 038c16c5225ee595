/*
 * Declares a service presenter with a start call and resume and pause hooks.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.service;

public interface ServicePresenter {

	void start();
	void onResume();
	void onPause();
}
