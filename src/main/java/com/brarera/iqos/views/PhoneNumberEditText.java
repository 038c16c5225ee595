/*
 * Text field that always opens the phone-number keyboard: both constructors end in the
 * two-argument one, which sets the input type after the XML attributes are applied, so it
 * overrides any layout inputType.
 */
package com.brarera.iqos.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field for a phone number.
 */
public class PhoneNumberEditText extends AppCompatEditText {

    public PhoneNumberEditText(Context context) {
        this(context, null);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
    }
}
