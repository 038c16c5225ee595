/*
 * Hosts the contests page in a WebAppView. onViewCreated finds the view and asks the presenter to
 * refresh, and the presenter calls back showContests. showContests installs the JavaScript bridge
 * and the link the presenter supplies, then loads. onStart and onStop are forwarded to the
 * presenter.
 */
package com.brarera.iqos.main.fragments.contest;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.obdefen.support.configurable.views.web_app_view.WebAppView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

/**
 * The contests web module in a web app view; the presenter gives the page and its bridge.
 */
public class ContestFragment extends BaseFragment2 implements ContestView {

    private final ContestsPresenterImpl presenter;
    private WebAppView webAppView;

    public ContestFragment() {
        super(R.layout.fragment_tips);
        screenName = "CONTESTS";
        presenter = new ContestsPresenterImpl(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webAppView = view.findViewById(R.id.tips_web_view);
        // refresh runs only after webAppView is assigned, since showContests dereferences it.
        presenter.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void showContests() {
        // The bridge and link are set before load, so the first page load already uses both.
        webAppView.setJavaScriptInterface(presenter.getAnalyticsScreen());
        webAppView.setLink(presenter.getPageName());
        webAppView.load();
    }
}
