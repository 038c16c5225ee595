/*
 * Extends the shared code-login view with the enter-code screen's calls: a countdown timer,
 * reading and clearing the typed code, a phone hint and a code-specific error.
 */
package com.brarera.iqos.main.fragments.login.by_code.enter_code;

import androidx.annotation.NonNull;

import com.brarera.iqos.main.fragments.login.by_code.LoginByCodeView;

public interface EnterCodeView extends LoginByCodeView {

    void showTimer(int durationMs);

    @NonNull
    String getCode();

    void showPhoneHint(@NonNull String phoneNumber);
    void showCodeError(@NonNull String message);

    void clearCode();
}
