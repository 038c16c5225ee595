/*
 * Shows the welcome screen after registration. It inflates the layout, binds the greeting view and
 * hides the home button, then forwards each lifecycle step to a presenter built in the
 * constructor. That presenter writes the greeting back through setWelcomeText.
 */
package com.brarera.iqos.main.fragments.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class WelcomeFragment extends BaseFragment2 implements WelcomeView {

  private final WelcomePresenter presenter;
  private ConfigurableTextView welcomeTextView;

  @SuppressWarnings("WeakerAccess")
  public WelcomeFragment() {
    // screenName is an inherited field, and it is set before the presenter is created.
    screenName = "WELCOME";
    presenter = new WelcomePresenterImpl(this);
  }

  private void bindViews(View view) {
    welcomeTextView = view.findViewById(R.id.welcome_text_view);
  }

  /* WELCOME VIEW INTERFACE */

  @Override
  public void setWelcomeText(String text) {
    welcomeTextView.setText(text);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_welcome, container, false);
    // The text view is bound here because onViewCreated runs afterwards, and the presenter's first
    // call there writes the greeting into this view.
    bindViews(view);
    setHomeButtonVisible(false);
    return view;
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.onResume();
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Starts the presenter's work: the greeting, connection listening and the delayed settings
    // fetch.
    presenter.onRegistrationSuccess();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unregisters the presenter from the connection updates that onRegistrationSuccess subscribed
    // it to.
    presenter.onDestroyView();
  }
}
