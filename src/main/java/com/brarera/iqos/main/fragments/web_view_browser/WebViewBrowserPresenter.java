/*
 * Defines the presenter contract the fragment calls: argument-bundle key names, a 60-second
 * timeout constant, and methods for loading, titles, activity results and lifecycle.
 */
package com.brarera.iqos.main.fragments.web_view_browser;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface WebViewBrowserPresenter extends BundleConsumer {
    /**
     * The fragment reads this key itself to decide the keyboard mode on resume.
     */
    String IS_LIVE_CHAT_KEY = "is.live.chat";
    String CODENTIFY_KEY = "codentify";
    String TYPE_KEY = "type";
    String URL_TO_HTML_FILE_KEY = "URL_TO_HTML_FILE";
    String IS_QURE_LINK_KEY = "is.qure.link";
    String EXTRA_URL_KEY = "extra.url";
    String EXTRA_TITLE_KEY = "extra.title.key";
    String EXTRA_BACK_VISIBLE_KEY = "extra.back.visible";
    String IS_SSO_LINK_KEY = "is.sso.link";
    String IS_BUDDY_APP_KEY = "is.buddy.app";
    /**
     * Value is in seconds.
     */
    long TIMEOUT_SECONDS = 60;

    void setLoadingVisible(boolean visible);
    void loadUrl(String url);
    void setTitle(String title);
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    /**
     * Receives the fragment's argument bundle, which can be null.
     */
    void onCreate(Bundle arguments);
    void onDestroyView();
}
