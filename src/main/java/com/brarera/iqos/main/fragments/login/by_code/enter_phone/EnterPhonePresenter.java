/*
 * Defines the presenter calls the enter-phone screen makes: lifecycle hooks, the Next and Back
 * clicks, and a getter for the phone number.
 */
package com.brarera.iqos.main.fragments.login.by_code.enter_phone;

import androidx.annotation.NonNull;

import android.content.Context;

public interface EnterPhonePresenter {

    void onStart();

    @NonNull
    String getPhoneNumber();

    void onNextClick();

    void onViewCreated();

    void onDestroy();

    void onBackClick();

    void onAttach(@NonNull Context context);
}
