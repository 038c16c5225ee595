/*
 * The contract the welcome presenter uses to put the formatted greeting on screen.
 */
package com.brarera.iqos.main.fragments.welcome;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface WelcomeView extends FragmentView {
  void setWelcomeText(String welcomeText);
}
