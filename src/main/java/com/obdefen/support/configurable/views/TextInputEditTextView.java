/*
 * EditText that can show a custom error drawable state and check its text against an optional
 * regular expression. setError toggles the extra state and refreshes the drawable. isValid matches
 * the whole current text against the expression.
 */
package com.obdefen.support.configurable.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.brarera.iqos.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/** Edit text with an error drawable state and optional regexp validation.
 */

public class TextInputEditTextView extends AppCompatEditText {

    private static final int[] ERROR_STATE_SET = new int[] { R.attr.state_error };

    private boolean error = false;
    private String validationRegexp;

    public TextInputEditTextView(Context context) {
        super(context);
    }

    public TextInputEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A missing expression, or one that fails to compile, counts as a match. The pattern is
     * compiled again on every call.
     */
    private boolean matchesValidation(Editable s) {
        boolean matches = true;
        String regexp = validationRegexp;
        if (regexp != null) {
            try {
                Pattern p = Pattern.compile(regexp);
                Matcher m = p.matcher(s);
                matches = m.matches();
            } catch (PatternSyntaxException e) {}
        }
        return matches;
    }

    public boolean isValid() {
        return matchesValidation(getText());
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so the error state can be merged in without overflowing the
        // array.
        final int[] drawableState =  super.onCreateDrawableState(extraSpace + 1);
        if (error) mergeDrawableStates(drawableState, ERROR_STATE_SET);
        return drawableState;
    }

    public void setError(boolean error) {
        this.error = error;
        refreshDrawableState();
    }

    public void setValidationRegexp(String validationRegexp) {
        this.validationRegexp = validationRegexp;
    }
}
