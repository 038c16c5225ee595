/*
 * Hosts a web app view whose link, JavaScript bridge and loading come from the presenter. Once the
 * view exists, the fragment asks the presenter to load content, and the presenter answers through
 * addJsInterface with a name and a bridge object. Resume and pause are passed on to the presenter.
 * Calling close pops this fragment off the parent fragment manager's back stack.
 */
package com.brarera.iqos.main.fragments.faq.faq_web_module;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.obdefen.support.configurable.views.web_app_view.WebAppView;
import com.obdefen.support.configurable.views.web_app_view.js_interface.AbstractAndroidJsInterface;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

/**
 * The FAQ web module (and the tips module it can hand over to) in a web app view. What to load
 * comes from the presenter.
 */
public class FaqWebModuleFragment extends BaseFragment2 implements FaqWebView {

    private final FaqWebContract presenter;
    private WebAppView webAppView;

    public FaqWebModuleFragment() {
        super(R.layout.fragment_tips);
        screenName = "FAQ_WEB_MODULE";
        presenter = new FaqWebModulePresenterImpl(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webAppView = view.findViewById(R.id.tips_web_view);
        presenter.loadContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void addJsInterface(@NonNull String name, @NonNull AbstractAndroidJsInterface jsInterface) {
        // The bridge is attached before load() so the page loaded next can use it; the given name
        // is also what setLink receives as the link to open.
        webAppView.setJavaScriptInterface(jsInterface);
        webAppView.setLink(name);
        webAppView.load();
    }

    @Override
    public void close() {
        getParentFragmentManager().popBackStack();
    }
}
