package com.brarera.iqos.main.fragments.login.create_account;

import android.os.Bundle;
import android.widget.TextView;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.Map;

/**
 * Offers the two sign-up links the login screen passed on (IQOS and VEEV); each link map gives its
 * button the text and the click action. Without either link the screen closes.
 */
class CreateAccountPresenter extends BasePresenter<CreateAccountFragment> implements CreateAccountView {

    CreateAccountPresenter(CreateAccountFragment view) {
        super(view);
    }

    @Override
    public void onResume() {
        showSignUpForm();
        showSignUpLink();
    }

    @Override
    public void showSignUpForm() {
        applyLink(IQOS_LINK_KEY, getPresenter().getBinding().primaryButton);
    }

    @Override
    public void showSignUpLink() {
        applyLink(VEEV_LINK_KEY, getPresenter().getBinding().secondaryButton);
    }

    @Override
    public void showError() {
        getPresenter().dismiss();
    }

    private void applyLink(String key, TextView button) {
        Bundle arguments = getPresenter().getArguments();
        String json = arguments != null ? arguments.getString(key) : null;
        Map link = json != null ? GsonHelper.fromJsonClass(json, Map.class) : null;
        if (link == null) {
            showError();
        } else {
            ConfigManager.getInstance().applyTextViewProperties(button, link);
        }
    }
}
