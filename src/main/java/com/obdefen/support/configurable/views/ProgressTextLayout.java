/*
 * Inflates a layout holding a progress bar and a percent label into this LinearLayout and keeps
 * both in step. setProgress clamps its value to 0–100 and writes it to both, while
 * setIndeterminate affects only the bar.
 */
package com.obdefen.support.configurable.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarera.iqos.R;

/**
 * A view consisting of a ProgressBar and a TextView showing
 * the percentage value of the progressbar.
 */
public class ProgressTextLayout extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView percentText;

    public ProgressTextLayout(Context context){
        this(context, null);
    }

    public ProgressTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view returns this view as the root, so the lookups below search its
        // new children.
        View view = inflater.inflate(R.layout.layout_progress_text, this, true);

        percentText = view.findViewById(R.id.percent_text);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }


    /**
     * Out-of-range input is clamped. For example, 140 shows "100 %" and sets the bar to 100, and
     * -5 shows "0 %".
     */
    public void setProgress(int percentage) {
        int percent = percentage;

        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }

        String percentStr = percent + " %";
        percentText.setText(percentStr);
        progressBar.setProgress(percent);
    }
}
