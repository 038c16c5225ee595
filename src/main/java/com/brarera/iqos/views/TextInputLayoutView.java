/*
 * TextInputLayout subclass that can only be built from code, with drawable-state handling left to
 * the superclass.
 */
package com.brarera.iqos.views;

import android.content.Context;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputLayoutView
        extends TextInputLayout
{
    public TextInputLayoutView(Context context)
    {
        super(context);
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
    }
}
