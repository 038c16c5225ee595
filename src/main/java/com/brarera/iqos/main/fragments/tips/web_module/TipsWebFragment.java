/*
 * Hosts the tips web app in a dialog fragment. On view creation it binds the WebAppView and has
 * the presenter subscribe to bus events. Once the app is resumed, it attaches the presenter's
 * JavaScript bridge, sets the tips URL and loads the page. Each lifecycle call goes to the
 * superclass first and then to the presenter, and a preference records whether the tips screen is
 * open.
 */
package com.brarera.iqos.main.fragments.tips.web_module;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.obdefen.support.configurable.views.web_app_view.WebAppView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment;
import com.brarera.iqos.reader.helpers.AppPreferences;

public class TipsWebFragment extends ActivityAwareDialogFragment implements TipsView {
    {
        setLayoutId(R.layout.fragment_tips);
        screenName = "TIPS_AND_TUTORIALS";
    }

    private WebAppView webAppView;
    private final TipsPresenterContract presenter;

    public TipsWebFragment() {
        presenter = new TipsPresenter(this);
    }

    private void bindViews(final View view) {
        this.webAppView = view.findViewById(R.id.tips_web_view);
    }

    /**
     * A reload is carried out by triggering the web view's system back action.
     */
    private void reloadWebView() {
        this.webAppView.triggerSystemBackButton();
    }

    private void loadWebContent() {
        // The bridge is attached before load, so the page can reach it from its first script.
        webAppView.setJavaScriptInterface(presenter.createTipsModel());
        webAppView.setLink(presenter.getTipsUrl());
        webAppView.load();
    }

    private void loadWebContentWhenReady() {
        IQOSApplication.getInstance().runWhenResumed(this::loadWebContent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.onDestroy();

        AppPreferences.getInstance().setTipsScreenOpened(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Subscribing comes before loading, because createTipsModel reads the device fields filled
        // during subscription.
        this.presenter.subscribeToEvents();
        loadWebContentWhenReady();

        AppPreferences.getInstance().setTipsScreenOpened(true);
    }

    @Override
    public void reload() {
        // Deferred until the app is resumed, like the first load.
        IQOSApplication.getInstance().runWhenResumed(this::reloadWebView);
    }
}
