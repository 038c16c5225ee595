/*
 * Contract for the create-account view: the two sign-up link keys, plus calls to resume it and to
 * show the form, the link or an error. Interface fields are implicitly public static final, so
 * implementers read the keys without any instance.
 */
package com.brarera.iqos.main.fragments.login.create_account;

import androidx.annotation.NonNull;

public interface CreateAccountView {

    @NonNull LinkKeys KEYS = LinkKeys.INSTANCE;

    @NonNull String IQOS_LINK_KEY = LinkKeys.IQOS_LINK_KEY;

    @NonNull String VEEV_LINK_KEY = LinkKeys.VEEV_LINK_KEY;

    void onResume();

    void showSignUpForm();

    void showSignUpLink();

    void showError();

    /**
     * Only one instance can exist, since the constructor is private and KEYS holds it.
     */
    final class LinkKeys {

        static final LinkKeys INSTANCE = new LinkKeys();

        private LinkKeys(){
        }

        public static @NonNull final String IQOS_LINK_KEY = "KEY_SIGN_UP_IQOS_LINK";
        public static @NonNull final String VEEV_LINK_KEY = "KEY_SIGN_UP_VEEV_LINK";
    }
}
