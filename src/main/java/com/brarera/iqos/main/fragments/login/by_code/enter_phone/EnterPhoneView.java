/*
 * Extends the shared code-login view with the enter-phone screen's calls. These read and validate
 * the phone text, toggle the keyboard, progress and Next button, show or clear the phone error,
 * and show a country together with a phone.
 */
package com.brarera.iqos.main.fragments.login.by_code.enter_phone;

import androidx.annotation.NonNull;

import android.view.View;

import com.brarera.iqos.main.fragments.login.by_code.LoginByCodeView;

public interface EnterPhoneView extends LoginByCodeView {
    @NonNull
    String getPhoneText();

    boolean isPhoneValid();

    void hideKeyboard();

    void showKeyboard();

    void setProgressVisible(boolean visible);

    void setNextEnabled(boolean enabled);

    void showPhoneError(@NonNull String message);

    void clearPhoneError();

    /**
     * Returns the Next button itself rather than a flag, so a caller can work with the view
     * directly.
     */
    @NonNull
    View getNextButton();

    boolean isCountryVisible();

    void showCountryAndPhone(@NonNull String country, @NonNull String phone);

    void showCountryPicker();

    void setPhoneText(@NonNull String phoneNumber);
}
