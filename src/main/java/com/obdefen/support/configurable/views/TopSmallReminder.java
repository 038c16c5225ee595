/*
 * Horizontal, centered strip built in code from a small spinner, hidden at first, followed by a
 * text view. setTextByKey fills the text from a localized-string lookup. startLoading and
 * stopLoading only toggle the spinner, so the text stays visible while loading.
 */
package com.obdefen.support.configurable.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarera.iqos.helpers.configuration.ConfigManager;

/**
 * Small reminder strip at the top of a screen: a localized text with an optional loading spinner.
 */
public class TopSmallReminder extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;

    public TopSmallReminder(Context context) {
        this(context, null);
    }

    public TopSmallReminder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Passing progressBarStyleSmall as the default style attribute gives the small spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        textView = new TextView(context);
        addView(textView);
    }

    public void setTextByKey(String key) {
        textView.setText(ConfigManager.getInstance().getLocalizedString(key));
    }

    public void startLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        progressBar.setVisibility(GONE);
    }
}
