/*
 * View contract giving the presenter the WebView and a progress bar that may be null.
 */
package com.brarera.iqos.main.fragments.buy_heets;

import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.brarera.iqos.main.fragments.web_view_browser.WebViewBrowserView;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface BuyHeetsView extends FragmentView, WebViewBrowserView {
    @Override
    WebView getWebView();

    @Nullable
    @Override
    ProgressBar getProgressBar();
}
