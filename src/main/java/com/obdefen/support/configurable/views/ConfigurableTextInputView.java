package com.obdefen.support.configurable.views;

import com.brarera.iqos.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Control that adds in a nice feature of Google Material Design Layouts. If a user has not yet entered text, the hint text will be displayed.
 * Once the input gains focus or holds text, the hint text will be translated, such that it remains in view.
 *
 */
public class ConfigurableTextInputView extends RelativeLayout
{
	/**
	 * Runs on every focus change of the inner input. It moves the floating hint, and validates the
	 * text when focus leaves with something entered.
	 */
	private class FocusChangeHandler implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View view, boolean hasFocus)
		{
			// The external listener is notified before the hint animation or validation, so it
			// sees the state from before this handler runs.
			if(externalFocusListener != null)
			{
				externalFocusListener.onFocusChange(view, hasFocus);
			}

			// Hide the 'traditional' hint view
			inputView.setHint("");

			// If the contents of the EditText are empty
			if(inputView.getText() == null || inputView.getText().toString().isEmpty())
			{
				hintView.setVisibility(View.VISIBLE);

				// If the input text view is getting focus, translate the hint view towards the top of the input view
				TranslateAnimation ta;
				
				// Gaining focus animates the hint from its resting spot to its layout position at
				// offset 0. Losing focus reverses that. For example, input y 0, height 48 and hint
				// height 16 give a start offset of y (48 - 16) / 2 = 16.
				if(hasFocus)
				{
					ta = new TranslateAnimation(
							TranslateAnimation.ABSOLUTE, inputView.getX() + inputView.getPaddingLeft(), 
							TranslateAnimation.ABSOLUTE, 0.0f, 
							TranslateAnimation.ABSOLUTE, inputView.getY() + (inputView.getHeight() - hintView.getHeight())/2, 
							TranslateAnimation.ABSOLUTE, 0.0f);
				}
				else
				{
					ta = new TranslateAnimation(
							TranslateAnimation.ABSOLUTE, 0.0f, 
							TranslateAnimation.ABSOLUTE, inputView.getX() + inputView.getPaddingLeft(), 
							TranslateAnimation.ABSOLUTE, 0.0f, 
							TranslateAnimation.ABSOLUTE, inputView.getY() + (inputView.getHeight() - hintView.getHeight())/2);
				}

				// animateHint comes from styleable index 6 and defaults to true. A duration of 0
				// makes the hint jump straight to its end position.
				if (animateHint) {
					ta.setDuration(300);
				} else {
					ta.setDuration(0);
				}
				ta.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
				// Without fill-after, the hint would snap back to its layout position when the
				// animation ends.
				ta.setFillAfter(true);

				hintView.startAnimation(ta);
			}
			else
			{
				// If the user no longer has focus in the edit text control, and if there is string entered, test the results against the regex
				if(hasFocus == false)
				{
					boolean regexResult = matchesValidationRegex(inputView.getText());
					errorView.setVisibility(regexResult ? View.GONE : View.VISIBLE);
					inputView.setError(!regexResult);
				}
				hintView.setVisibility(View.VISIBLE);
			}
		}

	}
	private final ConfigurableTextView hintView; 
	private final TextInputEditTextView inputView;
	private final ConfigurableTextView errorView;

    /**
     * One handler instance is registered on the input, and setText calls it directly.
     */
    private final View.OnFocusChangeListener focusHandler = new FocusChangeHandler();
    private String validationRegex;
    private View.OnFocusChangeListener externalFocusListener;
    private boolean animateHint = true;

	public ConfigurableTextInputView(Context context) {
		this(context, null);
	}

	/**
	 * Copies the input's own hint into the floating hint view. A null or empty hint leaves the
	 * hint view unchanged. Text that is already present makes the hint view visible.
	 */
	private void setupFocusHandling()
	{
		CharSequence hintText = inputView.getHint();

		if(hintText != null)
		{
			String hintString = hintText.toString();
			if(!hintString.isEmpty())
			{
				hintView.setText(hintString);
				hintView.setVisibility(View.GONE);
			}
		}

		if(inputView.getText() != null && !inputView.getText().toString().isEmpty())
		{
			this.hintView.setVisibility(View.VISIBLE);
		}

		inputView.setOnFocusChangeListener(focusHandler);
	}

    /**
     * The mask drops flag bits, so TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD |
     * TYPE_TEXT_FLAG_NO_SUGGESTIONS still counts as a password.
     */
    static boolean isPasswordInputType(int inputType) 
    {
	    int i = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION); 
	    return i == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)          || 
	                i == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) || 
	                i == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD); 
    }

    /**
     * With no regex set, every value passes. The pattern is compiled on each call and must match
     * the whole text, not just a part.
     */
    private boolean matchesValidationRegex(Editable value)
    {
    	if(this.validationRegex != null)
    	{
    		try
    		{
    			return Pattern.compile(validationRegex).matcher(value).matches();
    		}
    		catch(PatternSyntaxException e)
    		{
    			// An invalid pattern is treated as a match
    			return true;
    		}
    	}
    	return true;
    }

	/**
	 * Order matters. The localized hint at index 8 overrides the raw hint at index 1, and IME
	 * options at index 4 override the IME_ACTION_DONE set by the password branch.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConfigurableTextInputView);

		try {
			if (typedArray.getString(R.styleable.ConfigurableTextInputView_ctivText) != null) {
				inputView.setText(typedArray.getString(R.styleable.ConfigurableTextInputView_ctivText));
			}

			if (typedArray.getString(R.styleable.ConfigurableTextInputView_ctivHint) != null) {
				inputView.setHint(typedArray.getString(R.styleable.ConfigurableTextInputView_ctivHint));
			}

			animateHint = typedArray.getBoolean(R.styleable.ConfigurableTextInputView_ctivAnimateHint, true);

			// Password types never call setInputType. Masking comes only from the transformation
			// method.
			if (isPasswordInputType(typedArray.getInt(R.styleable.ConfigurableTextInputView_ctivInputType, 0))) {
				inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
				inputView.setSingleLine(true);
				inputView.setTransformationMethod(new PasswordTransformationMethod());
			} else if (typedArray.hasValue(R.styleable.ConfigurableTextInputView_ctivInputType)) {
				inputView.setInputType(typedArray.getInt(R.styleable.ConfigurableTextInputView_ctivInputType, 0));
			}

			// A maxLines value of 0 means the attribute is unset.
			if (typedArray.getInt(R.styleable.ConfigurableTextInputView_ctivMaxLines, 0) != 0) {
				inputView.setMaxLines(typedArray.getInt(R.styleable.ConfigurableTextInputView_ctivMaxLines, 0));
			}

			if (typedArray.getInt(R.styleable.ConfigurableTextInputView_ctivImeOptions, 0) != 0) {
				inputView.setImeOptions(typedArray.getInt(R.styleable.ConfigurableTextInputView_ctivImeOptions, 0));
			}

			if (typedArray.getString(R.styleable.ConfigurableTextInputView_ctivHintKey) != null) {
				inputView.setHint(ConfigManager.getInstance().getLocalizedString(typedArray.getString(R.styleable.ConfigurableTextInputView_ctivHintKey)));
			}

			if (typedArray.getString(R.styleable.ConfigurableTextInputView_ctivErrorKey) != null) {
				errorView.setText(ConfigManager.getInstance().getLocalizedString(typedArray.getString(R.styleable.ConfigurableTextInputView_ctivErrorKey)));
			}
		} finally {
			// Recycling in finally returns the array even when a localized lookup throws.
			typedArray.recycle();
		}
	}

	public ConfigurableTextInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
	}

	public ConfigurableTextInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = layoutInflater.inflate(R.layout.configurable_text_input_view, this, true);
		hintView = (ConfigurableTextView) rootView.findViewById(R.id.hint_view);
		inputView = (TextInputEditTextView) rootView.findViewById(R.id.input_view);
		errorView = (ConfigurableTextView) rootView.findViewById(R.id.error_view);

		// Must run before setupFocusHandling, which copies the hint that was just read into the
		// hint view.
		readAttributes(context, attrs);

        setupFocusHandling();
	}

	public Editable getText() {
		return inputView.getText();
	}

	/**
	 * Only checks the text. The error view and the input's error state are left untouched.
	 */
	public boolean isValid() {
		return matchesValidationRegex(inputView.getText());
	}

	/**
	 * Null or empty clears the error and hides the error view.
	 */
	public void setError(String error) {
		if (error == null || error.isEmpty()) {
			errorView.setText("");
			errorView.setVisibility(GONE);
			inputView.setError(false);
		}
		else
		{
			errorView.setText(error);
			errorView.setVisibility(VISIBLE);
			inputView.setError(true);
		}
	}

    /**
     * Only the floating hint view's text changes. The inner input's hint stays as it is.
     */
    public void setHint(String hint)
    {
        inputView.clearFocus();
        hintView.setText(hint);
    }

    public void setInputType(int type)
    {
        inputView.setInputType(type);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener)
    {
        // Overrides the default setOnFocusChangeListener call, declaring this with the intent of caching what the external listener was,
        // using focusHandler when registering to the input view
        super.setOnFocusChangeListener(listener);
        this.externalFocusListener = listener;
    }

  	/**
  	 * The handler re-runs only when emptiness flips. For example, "" to "abc" or "abc" to ""
  	 * re-runs it, but "abc" to "abd" does not.
  	 */
  	public void setText(String text)
  	{
  	    String currentText = inputView.getText() != null ? inputView.getText().toString() : "";

  	    inputView.setText(text);

        // Text was changed from empty to non-empty (or opposite), so we need to trigger focus change handler,
        // so focus handler will be able to decide if we need animation or not, etc.
  	    if (currentText.isEmpty() != text.isEmpty()) {
  	        focusHandler.onFocusChange(inputView, inputView.hasFocus());
        }
  	}

  	/**
  	 * Sets the associated validation regular expression
  	 * @param validationRegex The regex to test validity against
  	 */
    public void setValidationRegexp(String validationRegex)
    {
    	this.validationRegex = validationRegex;
    }
}
