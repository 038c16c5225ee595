package com.obdefen.support.taskmanager.tasks;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Loads an image and shows it as the text view's leading compound drawable, keeping its text.
 */
public class TextViewImageTask extends ImageLoadTask {

    public TextViewImageTask(TextView view, String assetName) {
        super(view, assetName);
    }

    @Override
    protected void applyDrawable(Drawable drawable) {
        ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }
}
