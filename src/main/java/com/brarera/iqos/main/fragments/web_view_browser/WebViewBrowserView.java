/*
 * View side of the browser screen. The presenter reads its web view, progress bar and loading
 * view, and uses the loading view as a back button.
 */
package com.brarera.iqos.main.fragments.web_view_browser;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface WebViewBrowserView extends FragmentView {
    View getLoadingView();
    View getContentView();
    WebView getWebView();
    @Nullable ProgressBar getProgressBar();
}
