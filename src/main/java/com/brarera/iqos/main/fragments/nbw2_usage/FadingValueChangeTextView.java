package com.brarera.iqos.main.fragments.nbw2_usage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label that cross-fades to the value of the page being scrolled to. The progress runs from 1
 * (the current value fully shown) to 0 (the next value fully shown): the current value fades out
 * over the first half and the next one fades in over the second. At 0 the next value becomes the
 * current one.
 */
public class FadingValueChangeTextView extends AppCompatTextView {

    private CharSequence currentValue = "";
    private CharSequence nextValue = "";

    public FadingValueChangeTextView(@NonNull Context context) {
        super(context);
    }

    public FadingValueChangeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialText(String text) {
        currentValue = text;
        nextValue = text;
        setText(text);
        setAlpha(1f);
    }

    public void setNextValue(String value) {
        nextValue = value;
    }

    public void setProgress(float progress) {
        if (progress > 0.5f) {
            setText(currentValue);
            setAlpha((progress - 0.5f) * 2f);
        } else {
            setText(nextValue);
            setAlpha(1f - progress * 2f);
            if (progress == 0f) {
                currentValue = nextValue;
            }
        }
    }
}
