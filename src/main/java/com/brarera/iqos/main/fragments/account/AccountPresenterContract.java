/*
 * Actions a view forwards to its account presenter: clicks, first load, resume and pause.
 */
package com.brarera.iqos.main.fragments.account;

public interface AccountPresenterContract {

    void onAttach();

    void onSignOut();

    void onSessionExpired();

    void onLoad();

    void onEditProfile();

    void onRefresh();

    void onPause();

    void onResume();

}
