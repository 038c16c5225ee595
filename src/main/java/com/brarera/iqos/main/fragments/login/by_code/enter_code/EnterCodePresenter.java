/*
 * Defines the presenter calls the enter-code screen makes: view creation, code entry, resend and
 * back.
 */
package com.brarera.iqos.main.fragments.login.by_code.enter_code;

public interface EnterCodePresenter {

    void onViewCreated();

    void onCodeEntered();

    void onResendClick();

    void pressBack();
}
