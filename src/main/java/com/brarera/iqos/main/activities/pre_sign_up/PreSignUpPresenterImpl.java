/*
 * Presenter for the pre-sign-up view; all behavior comes from BasePresenter, which is given the
 * view.
 */
package com.brarera.iqos.main.activities.pre_sign_up;

import com.brarera.iqos.viewpresenter.BasePresenter;

public class PreSignUpPresenterImpl extends BasePresenter<PreSignUpView> implements PreSignUpPresenter {

    public PreSignUpPresenterImpl(PreSignUpView view) {
        super(view);
    }
}
