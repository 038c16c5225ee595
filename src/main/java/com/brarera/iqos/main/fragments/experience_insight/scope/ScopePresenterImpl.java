/*
 * Handles scope callbacks by going back when the scope changes and ignoring a clear.
 */
package com.brarera.iqos.main.fragments.experience_insight.scope;

import annotations.Nullable;

import com.brarera.iqos.viewpresenter.BasePresenter;

public final class ScopePresenterImpl extends BasePresenter<ScopeView> implements ScopeHandler {

    public ScopePresenterImpl(@Nullable ScopeView view) {
        super(view);
    }

    @Override
    public void onScopeChanged() {
        this.pressBack();
    }

    @Override
    public void onScopeCleared() {

    }
}
