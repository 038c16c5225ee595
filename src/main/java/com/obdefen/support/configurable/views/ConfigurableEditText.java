/*
 * An edit text whose mandatory flag, validation regexp use and error display are driven by a
 * per-control config map from ConfigManager. Constructors with attributes read them and run
 * applyConfiguration unless setup is deferred; the plain-context constructor does neither.
 * applyConfiguration applies the map, reads "mandatory" and "error_text", and ends in
 * updateValidity. That method recomputes valid, notifies the ValidationListener, shows the valid
 * or invalid state on a grandparent TextInputLayout and refreshes the drawable state. Validation
 * reruns when focus is lost and when setValue or a configuration pass runs, not on each keystroke.
 */
package com.obdefen.support.configurable.views;

import interfaces.ConfigurableControl;
import interfaces.ConfigurableView;
import interfaces.FilterConfig;
import interfaces.HintConfigurable;
import interfaces.ValidationListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.obdefen.support.taskmanager.tasks.ImageLoadTask;
import com.google.android.material.textfield.TextInputLayout;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.views.HorizontalLineEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import com.brarera.iqos.R;

public class ConfigurableEditText extends AppCompatEditText implements ConfigurableView, ConfigurableControl, FilterConfig, HintConfigurable {
    /**
     * Merged into the drawable state by onCreateDrawableState when the field is valid or empty.
     */
    private static final int[] errorDrawableState = {2130968578};
    private static final String TAG = "ConfigurableEditText";
    private boolean reversed;
    private boolean deferSetup;
    protected Map map;
    private String controlId;
    private String section;
    private boolean synchronous;
    private boolean mandatory;
    /**
     * Starts true so an unconfigured field is treated as valid.
     */
    private boolean valid = true;
    private ValidationListener validationListener;
    private Map errorMap;
    private TextInputLayout parentLayout;
    private int[] ninePatchData;
    private String validationRegexp;

    public ConfigurableEditText(Context context) {
        // Nothing is read or applied here; configuration happens only through applyConfiguration,
        // setMap or setSection.
        super(context);
    }

    public ConfigurableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            readAttributes(context, attrs);
            if (!deferSetup)
                applyConfiguration();
        }
    }

    public ConfigurableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            readAttributes(context, attrs);
            if (!deferSetup)
                applyConfiguration();
        }
    }

    /**
     * Returns true when there is no text; otherwise the whole text must match, not just a part of
     * it.
     */
    private boolean matchesValidationRegexp(String regexp) {
        if (getText() != null) {


            String text = getText().toString();

            // For multi-line input DOTALL lets "." match newlines, so ".+" matches "a\nb" only in
            // this branch.
            if ((getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0)
                return Pattern.compile(regexp, Pattern.DOTALL).matcher(text).matches();
            else
                return text.matches(regexp);
        } else
            return true;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConfigurableEditText);
        try {
            controlId = a.getString(R.styleable.ConfigurableEditText_cetControlId);
            section = a.getString(R.styleable.ConfigurableEditText_cetSection);
            deferSetup = a.getBoolean(R.styleable.ConfigurableEditText_cetDeferSetup, false);
            synchronous = a.getBoolean(R.styleable.ConfigurableEditText_cetSynchronous, true);
            int nineGridId = a.getResourceId(R.styleable.ConfigurableEditText_cetNineGrid, 0);
            if (nineGridId != 0)
                ninePatchData = getResources().getIntArray(nineGridId);
        } finally {
            a.recycle();
        }
    }

    private void updateValidity() {
        // Example: mandatory with regexp "\\d+" and text "12a" is invalid; empty text is invalid
        // only when mandatory; a non-mandatory field is valid without checking the regexp.
        if (mandatory && getText() != null && getText().length() > 0) {
            valid = (validationRegexp == null || matchesValidationRegexp(validationRegexp));
        } else
            valid = !mandatory;

        if (validationListener != null)
            validationListener.onValidationChanged(valid);

        updateErrorState();

        // Makes onCreateDrawableState run again so the merged state follows the new valid value.
        refreshDrawableState();
    }

    @Override
    public boolean isReversed() {
        return reversed;
    }

    @Override
    public void setNinePatchData(int[] data) {
        ninePatchData = data;
    }

    @Override
    public void updateErrorState() {
        // Error UI is shown only for mandatory fields whose TextInputLayout was found during
        // applyConfiguration.
        if (parentLayout == null || !isMandatory())
            return;

        if (isValid())
            showValid(parentLayout);
        else
            showInvalid(parentLayout);
    }

    public void showValid(TextInputLayout layout) {
        if (layout != null && layout.isErrorEnabled()) {
            try {
                // Disabling errors removes the error area entirely, in contrast to showInvalid,
                // which enables it again.
                layout.setErrorEnabled(false);
            } catch (Exception ignored) {
            }
            layout.setError(null);
        }

        if (map != null) {
            Object validImage = map.get("image");

            Object type = map.get("type");

            if (validImage instanceof String) {

                String imageUrl = ConfigManager.getInstance().getImageUrl((String) validImage);
                if (imageUrl != null) {
                    ImageLoadTask imageLoadTask = new ImageLoadTask(this, imageUrl);
                    imageLoadTask.run();
                }
            }

            // The "big_input" type switches the line drawn by HorizontalLineEditText back to its
            // normal look.
            if ("big_input".equals(type) && this instanceof HorizontalLineEditText) {
                ((HorizontalLineEditText) this).setHasErrors(false);
            }
        }
        // Forces a redraw so the error line and any background change appear at once.
        invalidate();
    }

    public void applyMapStyle(Map style) {
        ConfigManager.getInstance().applyEditTextStyle(this, style);
    }

    public boolean isMandatory() {
        return mandatory;
    }

    @Override
    public String getKey() {
        // Requires map to be non-null and its "key" entry, if present, to be a String.
        return (String) map.get("key");
    }

    @Override
    public int[] getNinePatchData() {
        return ninePatchData;
    }

    @Nullable
    @Override
    public String getSection() {
        return this.section;
    }

    public String getValidationRegexp() {
        return validationRegexp;
    }

    /**
     * Only disables errors on the layout; the errorMap argument is checked for null but not
     * otherwise read.
     */
    public void clearErrorText(TextInputLayout layout, Map errorMap) {
        if (layout != null && errorMap != null) {
            if (layout.isErrorEnabled()) {
                try {
                    layout.setErrorEnabled(false);
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void showInvalid(TextInputLayout layout) {
        if (layout != null && errorMap != null) {
            try {
                // Errors are enabled here because showValid and clearErrorText switch them off.
                layout.setErrorEnabled(true);

                Object errorText = errorMap.get("text");

                // Only a string "text" entry is localized and shown; other types leave the
                // previous error text.
                if (errorText instanceof String)
                    layout.setError(ConfigManager.getInstance().getLocalizedText((String) errorText));

                Drawable background = getBackground();
                if (background != null) {
                    background.clearColorFilter();
                }
            } catch (Exception ignored) {
            }
        }

        if (map != null) {
            Object errorImage = map.get("error_image");

            Object type = map.get("type");

            if (errorImage instanceof String) {

                String imageUrl = ConfigManager.getInstance().getImageUrl((String) errorImage);
                if (imageUrl != null) {
                    ImageLoadTask imageLoadTask = new ImageLoadTask(this, imageUrl);
                    imageLoadTask.run();
                }
            }

            // Marks a "big_input" HorizontalLineEditText as in error so it draws its error line.
            if ("big_input".equals(type) && this instanceof HorizontalLineEditText) {
                ((HorizontalLineEditText) this).setHasErrors(true);
            }
        }
        invalidate();
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public void applyConfiguration() {
        // Unlike in ConfigurableButton, setSection does not clear the map, so a map already held
        // is reused after a section change.
        if (map == null)
            map = ConfigManager.getInstance().getControlConfig(getConfig());

        // ConfigManager applies the config even when the map lookup returned null.
        ConfigManager.getInstance().applyConfig(this, map, getConfig());

        if (map != null && map.containsKey("mandatory")) {
            // Only a Boolean value counts; strings such as "true" are ignored.
            Object mandatory = map.get("mandatory");

            if (mandatory instanceof Boolean)
                setIsMandatory((Boolean) mandatory);
        }

        // The TextInputLayout is looked for two levels up, since the layout wraps its edit text in
        // an inner frame.
        if (getParent() != null && getParent().getParent() instanceof TextInputLayout && map != null && map.containsKey("error_text")) {
            parentLayout = (TextInputLayout) getParent().getParent();
            parentLayout.setErrorEnabled(true);

            Object error = map.get("error_text");

            if (error instanceof Map) {
                errorMap = (Map) error;
                // Errors were just enabled but are switched off again here, so the layout starts
                // without an error until showInvalid runs.
                clearErrorText(parentLayout, errorMap);
            }

        }

        // Runs last so it sees the final mandatory flag and parent layout.
        updateValidity();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so the merged state fits in the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        // An empty field also gets the merged state, so a blank mandatory field is drawn like a
        // valid one until text is entered.
        if ((valid || (getText() != null && getText().length() == 0)) && !isDuplicateParentStateEnabled())
            mergeDrawableStates(drawableState, errorDrawableState);

        return drawableState;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            // Validation runs when the user leaves the field, not on every keystroke.
            updateValidity();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public HashMap<String, String> getConfig() {
        // A fresh map is built on every call; a missing controlId or section is stored as a null
        // value, and synchronous becomes "true" or "false".
        HashMap<String, String> defaultArguments = new HashMap<>();
        defaultArguments.put("controlId", controlId);
        defaultArguments.put("section", section);
        defaultArguments.put("synchronous", Boolean.toString(synchronous));
        return defaultArguments;
    }

    @Override
    public void setHintByKey(String key) {
        setHint(ConfigManager.getInstance().getLocalizedText(key));
    }

    public void setInvalidColor(String color) {
        int invalidColor = Color.parseColor(color);
        Paint p = new Paint();
        p.setColor(invalidColor);
        p.setStyle(Paint.Style.STROKE);
        float width = getResources().getDimensionPixelSize(R.dimen.edit_text_invalid_stroke_width);
        p.setStrokeWidth(width);
    }

    public void setIsMandatory(boolean isMandatory) {
        mandatory = isMandatory;

        // Turning mandatory on sets valid from the current text; turning it off leaves valid
        // unchanged until updateValidity runs.
        if (isMandatory)
            valid = (getText() != null && getText().length() != 0);
    }

    public void setMap(Map map) {
        this.map = map;
        applyConfiguration();
    }

    @Override
    public void setReversed(Boolean value) {
        if (value != null)
            reversed = value;
    }

    @Override
    public void setSection(String section) {
        this.section = section;
        applyConfiguration();
    }

    @Override
    public void setValidationChangeListener(ValidationListener listener) {
        validationListener = listener;
    }

    public void setValidationRegexp(String regexp) {
        // Takes effect on the next updateValidity; it does not revalidate the current text.
        validationRegexp = regexp;
    }

    @Override
    public void setValue(Object value) {
        // Requires a String or null; any other type throws ClassCastException from the cast.
        setText((String) value);
        updateValidity();
    }

    @Override
    public String getValue() {
        return getText().toString();
    }
}
