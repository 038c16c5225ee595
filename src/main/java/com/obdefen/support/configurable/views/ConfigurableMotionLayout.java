/*
 * Subclasses MotionLayout with only the context and attribute-set constructors and adds no state
 * or behavior of its own.
 */
package com.obdefen.support.configurable.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * Motion layout of the device cards.
 */
public class ConfigurableMotionLayout extends MotionLayout {

    public ConfigurableMotionLayout(Context context) {
        super(context);
    }

    public ConfigurableMotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
