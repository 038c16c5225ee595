/*
 * View side of the FAQ web screen: lets a presenter register a named JavaScript interface object
 * and close the screen.
 */
package com.brarera.iqos.main.fragments.faq.faq_web_module;

import androidx.annotation.NonNull;

import com.obdefen.support.configurable.views.web_app_view.js_interface.AbstractAndroidJsInterface;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface FaqWebView extends FragmentView {
    void addJsInterface(@NonNull String name, @NonNull AbstractAndroidJsInterface jsInterface);

    void close();
}
