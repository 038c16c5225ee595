/*
 * Defines the base view contract shared by the code-login screens, adding progress, phone-number,
 * resend-code and error display calls to FragmentView. It also carries three string keys,
 * reachable both as interface constants and through the nested LoginByCodeKeys holder. Both forms
 * refer to the same String objects.
 */
package com.brarera.iqos.main.fragments.login.by_code;

import androidx.annotation.NonNull;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface LoginByCodeView extends FragmentView {

    /**
     * Holds the key strings in one non-instantiable class; the private constructor means INSTANCE
     * is the only object of this type.
     */
    final class LoginByCodeKeys {
        @NonNull
        public static final String phoneNumberKey = "PHONE_NUMBER_KEY";
        @NonNull
        public static final String isNeedHideKey = "IS_NEED_HIDE_KEY";
        @NonNull
        public static final String tokenKey = "TOKEN_KEY";

        static final LoginByCodeKeys INSTANCE = new LoginByCodeKeys();

        private LoginByCodeKeys() {
        }
    }

    /**
     * Interface fields are implicitly public static final, so each of these copies the matching
     * LoginByCodeKeys value once, when the interface is initialized.
     */
    @NonNull
    String phoneNumberKey = LoginByCodeKeys.phoneNumberKey;
    @NonNull
    String isNeedHideKey = LoginByCodeKeys.isNeedHideKey;
    @NonNull
    String tokenKey = LoginByCodeKeys.tokenKey;
    @NonNull
    LoginByCodeKeys keys = LoginByCodeKeys.INSTANCE;

    void showProgress();

    void showPhoneNumber(@NonNull String phoneNumber);

    void showResendCode();

    void hideProgress();

    void clearErrors();

    void showErrorMessage(@NonNull String message);
}
