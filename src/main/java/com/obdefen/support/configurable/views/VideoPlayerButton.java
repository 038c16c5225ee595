package com.obdefen.support.configurable.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Play or pause control of a video, with the playback progress drawn around it.
 */
public class VideoPlayerButton extends FrameLayout {

    private final ProgressBar progressBar;

    public VideoPlayerButton(Context context) {
        this(context, null);
    }

    public VideoPlayerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Playback progress in percent.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
