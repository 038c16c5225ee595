/*
 * Answers the page's file input by opening the system content picker, filtered to images. The
 * picked result comes back through the fragment's onActivityResult, which matches the same request
 * code and completes the stored callback.
 */
package com.brarera.iqos.main.fragments.web_view_browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FileChooserChromeClient extends WebChromeClient {
    final WebViewBrowserFragment2 fragment;

    FileChooserChromeClient(final WebViewBrowserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                     final FileChooserParams fileChooserParams) {
        // Stored on the fragment because the answer arrives later in onActivityResult, not in this
        // method.
        fragment.filePathCallback = filePathCallback;

        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        final Activity activity = fragment.getHostActivity();
        if (activity != null) {
            activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1356);
        }
        // Returning true tells WebView that the app will answer the callback itself.
        return true;
    }
}
