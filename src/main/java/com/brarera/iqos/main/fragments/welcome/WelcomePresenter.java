/*
 * Lifecycle callbacks forwarded by the welcome fragment, plus the argument key that holds the user
 * name.
 */
package com.brarera.iqos.main.fragments.welcome;

public interface WelcomePresenter {

  String USERNAME_KEY = "USERNAME_KEY";

  void onPause();

  void onResume();

  void onRegistrationSuccess();

  void onDestroyView();
}
