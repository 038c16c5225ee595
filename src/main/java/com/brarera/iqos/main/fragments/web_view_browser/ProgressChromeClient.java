/*
 * Mirrors WebView load progress on the fragment's shared progress bar.
 */
package com.brarera.iqos.main.fragments.web_view_browser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final WebViewBrowserFragment2 fragment;

    ProgressChromeClient(final WebViewBrowserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        super.onProgressChanged(view, newProgress);
        fragment.progressBar.setProgress(newProgress);

        // Only an exact 100 hides the bar; any lower value, including a new load starting at 0,
        // shows it again.
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
