/*
 * Defines what LoginByPasswordPresenterImpl reads and drives on the password screen: the two input
 * fields and their error views, the link and button views, the mobile ID hint, the header and the
 * two password visibility states. Getters return the views themselves, so the presenter sets
 * listeners, hints and visibility on them directly.
 */
package com.brarera.iqos.main.fragments.login.by_password;

import android.view.View;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.TextInputEditTextView;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface LoginByPasswordView extends FragmentView {

    TextInputEditTextView getUsernameInput();

    void showUsernameError(String errorText);

    void hideUsernameError();

    ConfigurableTextView getForgotPasswordLink();

    ConfigurableTextView getSignUpLink();

    TextInputEditTextView getPasswordInput();

    void showPasswordError(String errorText);

    void hidePasswordError();

    View getSignInButton();

    View getSignUpButton();

    void showPasswordHidden();

    void showPasswordVisible();

    View getMobileIdHint();

    View getLoginHeader();
}
