/*
 * Seek bar that adds nothing to AppCompatSeekBar; its two constructors serve creation from code
 * and inflation from a layout.
 */
package com.brarera.iqos.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar of the step pickers.
 */
public class SeekBarView extends AppCompatSeekBar {

    public SeekBarView(Context context) {
        super(context);
    }

    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
