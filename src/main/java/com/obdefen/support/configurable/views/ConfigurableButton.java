/*
 * A button whose look, text, mandatory flag and error display are driven by a per-control config
 * map fetched from ConfigManager using controlId, section and synchronous. Constructors read XML
 * attributes and then run applyConfiguration unless setup is deferred. applyConfiguration loads
 * the map when none is held, applies it, registers a text watcher and reads the "mandatory" and
 * "error_text" entries. It finishes by calling validate, which updates valid, notifies the
 * ValidationListener and shows the valid or invalid state on a parent TextInputLayout. setMap,
 * setSection, setTextSaveStyle and setValue all run applyConfiguration again, so the map is the
 * single source the view is rebuilt from.
 */
package com.obdefen.support.configurable.views;

import interfaces.ConfigurableControl;
import interfaces.ConfigurableField;
import interfaces.ConfigurableView;
import interfaces.EnhancedDuoHolderUpdateItem;
import interfaces.FilterConfig;
import interfaces.ValidationListener;

import com.obdefen.support.taskmanager.tasks.ImageLoadTask;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputLayout;
import com.brarera.iqos.helpers.AccessibilityHelper;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import com.brarera.iqos.R;

public class ConfigurableButton extends AppCompatButton implements ConfigurableView, ConfigurableControl, ConfigurableField, FilterConfig, EnhancedDuoHolderUpdateItem {
    private static final String TAG = "ConfigurableButton";
    private static final String ERROR_VIEW_FIELD = "mErrorView";
    /**
     * Changed only through setReversed, which ignores null.
     */
    private boolean reversed = false;
    protected boolean deferSetup;
    /**
     * Defaults to a two-digit month/day/year pattern; applyDateFormat replaces it when the map has
     * a string "date_format" entry.
     */
    private DateTimeFormatter dateFormat = DateTimeFormat.forPattern("MM/dd/yy");
    private String controlId;
    private String section;
    private boolean synchronous;
    private boolean mandatory;
    private boolean valid;
    private ValidationListener validationListener;
    /**
     * Both default to -1 from readAttributes, meaning "not set"; onAttachedToWindow applies only
     * positive values.
     */
    private float fixedWidth, fixedHeight;
    private Drawable background;
    private ColorStateList textColor;
    private float letterSpacing;
    private boolean underlineOnPress;
    private Map<String, Object> map;
    private Map errorMap;
    /**
     * Holds the last value passed to setValue; getValue falls back to the visible text while this
     * is null.
     */
    private Object value;
    private TextInputLayout parentLayout;
    private int[] ninePatchData;
    /**
     * readAttributes overwrites this with the attribute string, which is null when the attribute
     * is absent.
     */
    private String contentDescriptionKey = "";
    /**
     * Kept in a field so repeated applyConfiguration calls add the watcher only once.
     */
    private TextWatcher validationWatcher;

    public ConfigurableButton(Context context) {
        super(context);
        // No attributes are read here, so deferSetup is still false and configuration always runs.
        if (!deferSetup)
            applyConfiguration();
    }

    public ConfigurableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are skipped in the layout editor, but applyConfiguration still runs unless
        // deferSetup is set.
        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }
        if (!deferSetup) {
            applyConfiguration();
        }
    }

    public ConfigurableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }
        if (!deferSetup) {
            applyConfiguration();
        }
    }

    private void updateContentDescription() {
        // The description is set only while accessibility is enabled; otherwise any existing
        // description is left unchanged.
        if (AccessibilityHelper.isAccessibilityEnabled())
            setContentDescription(ConfigManager.getInstance().getLocalizedText(contentDescriptionKey));
    }

    private void applyDateFormat() {
        if (map == null)
            return;

        // Non-string values, including a missing key, leave the current pattern in place.
        Object formatString = map.get("date_format");

        if (formatString instanceof String)
            dateFormat = DateTimeFormat.forPattern((String) formatString);
    }

    /**
     * Fills the identifying fields and the visual overrides from the ConfigurableButton styleable;
     * recycle runs in finally so the TypedArray is released even if a lookup throws.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConfigurableButton);
        try {
            controlId = a.getString(R.styleable.ConfigurableButton_cbControlId);
            section = a.getString(R.styleable.ConfigurableButton_cbSection);
            synchronous = a.getBoolean(R.styleable.ConfigurableButton_cbSynchronous, true);
            int nineGridId = a.getResourceId(R.styleable.ConfigurableButton_cbNineGrid, 0);
            if (nineGridId != 0)
                ninePatchData = getResources().getIntArray(nineGridId);
            // Must be read before the constructor checks deferSetup, which is why readAttributes
            // runs first.
            deferSetup = a.getBoolean(R.styleable.ConfigurableButton_cbDeferSetup, false);
            fixedWidth = a.getDimension(R.styleable.ConfigurableButton_cbFixedWidth, -1);
            fixedHeight = a.getDimension(R.styleable.ConfigurableButton_cbFixedHeight, -1);
            background = a.getDrawable(R.styleable.ConfigurableButton_cbBackground);
            textColor = a.getColorStateList(R.styleable.ConfigurableButton_cbTextColor);
            underlineOnPress = a.getBoolean(R.styleable.ConfigurableButton_cbUnderlineOnPress, false);
            letterSpacing = a.getFloat(R.styleable.ConfigurableButton_cbLetterSpacing, 0);
            contentDescriptionKey = a.getString(R.styleable.ConfigurableButton_cbContentDescriptionKey);
        } finally {
            a.recycle();
        }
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
        // Error UI is shown only for mandatory controls that sit directly inside a
        // TextInputLayout.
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
                // The error view is only reachable through reflection
                Field errorViewId = TextInputLayout.class.getDeclaredField(ERROR_VIEW_FIELD);
                errorViewId.setAccessible(true);

                TextView errorView = (TextView) errorViewId.get(layout);
                errorView.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
            // Runs even when the reflective hide failed, because the catch block swallows every
            // exception.
            layout.setError(null);
        }

        if (map != null) {
            // The "image" entry is an image key that ConfigManager turns into a URL; a null URL
            // skips loading.
            Object validImage = map.get("image");

            if (validImage instanceof String) {

                String imageUrl = ConfigManager.getInstance().getImageUrl((String) validImage);
                if (imageUrl != null) {
                    ImageLoadTask imageLoadTask = new ImageLoadTask(this, imageUrl);
                    // run is invoked directly on the calling thread rather than handed to an
                    // executor.
                    imageLoadTask.run();
                }
            }
        }
    }

    public boolean isMandatory() {
        return mandatory;
    }

    @Override
    public String getKey() {
        // Requires map to be non-null and its "key" entry, if present, to be a String.
        return (String) map.get("key");
    }

    public Map<String, Object> getMap() {
        return map;
    }

    @Override
    public int[] getNinePatchData() {
        return ninePatchData;
    }

    @Nullable
    @Override
    public String getSection() {
        return section;
    }

    @Override
    public Object getValue() {
        // For example, after setValue on a Date this returns the stored DateTime, not the
        // formatted text.
        return (value != null) ? value : getText().toString();
    }

    /**
     * Prepares the error label while keeping it hidden: it is made invisible, widened to the full
     * layout width and styled from errorMap.
     */
    public void applyErrorText(TextInputLayout layout, Map errorMap) {
        if (layout != null && errorMap != null) {
            if (layout.isErrorEnabled()) {
                try {
                    Field errorViewId = TextInputLayout.class.getDeclaredField(ERROR_VIEW_FIELD);
                    errorViewId.setAccessible(true);

                    TextView errorView = (TextView) errorViewId.get(layout);

                    errorView.setVisibility(View.GONE);

                    //change width here
                    ViewGroup.LayoutParams lp = errorView.getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    errorView.setLayoutParams(lp);

                    // Styling comes last, so it runs only after the reflective lookup and layout
                    // change succeeded.
                    ConfigManager.getInstance().applyTextStyle(errorView, errorMap);
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void showInvalid(TextInputLayout layout) {
        // Nothing happens on the layout unless errors are enabled and an "error_text" map was
        // captured by applyConfiguration.
        if (layout != null && layout.isErrorEnabled() && errorMap != null) {
            try {
                Field errorViewId = TextInputLayout.class.getDeclaredField(ERROR_VIEW_FIELD);
                errorViewId.setAccessible(true);

                TextView errorView = (TextView) errorViewId.get(layout);

                errorView.setVisibility(View.VISIBLE);
                errorView.setGravity(Gravity.START);
                // Both gravity and text alignment are set to start so the message lines up with
                // the field edge in either layout direction.
                errorView.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
                Drawable background = getBackground();
                if (background != null) {
                    background.clearColorFilter();
                }
            } catch (Exception ignored) {
            }
            // Only a string "text" entry is localized and shown; other types leave the previous
            // error text.
            Object errorText = errorMap.get("text");
            if (errorText instanceof String)
                layout.setError(ConfigManager.getInstance().getLocalizedText((String) errorText));
        }

        if (map != null) {

            Object errorImage = map.get("error_image");
            if (errorImage instanceof String) {

                String imageUrl = ConfigManager.getInstance().getImageUrl((String) errorImage);
                if (imageUrl != null) {
                    ImageLoadTask imageLoadTask = new ImageLoadTask(this, imageUrl);
                    imageLoadTask.run();
                }
            }

        }


    }

    @Override
    public boolean isValid() {
        return valid;
    }

    public void findParentLayout() {
        // Used to pick up the layout after the view has been attached, when it was not yet a child
        // during applyConfiguration.
        if (getParent() != null && getParent() instanceof TextInputLayout)
            parentLayout = (TextInputLayout) getParent();
    }

    public void validate() {
        // Example: empty text with mandatory true gives false; empty text with mandatory false
        // gives true; any text gives true.
        valid = (getText().length() > 0 || !mandatory);

        if (validationListener != null) {
            validationListener.onValidationChanged(valid);
        }

        // Runs after the listener so the listener sees the new state before the error UI changes.
        updateErrorState();
    }

    @Override
    public void applyConfiguration() {
        // A map already held, from setMap or an earlier lookup, is reused; setSection clears it to
        // force a fresh lookup.
        if (map == null)
            map = ConfigManager.getInstance().getControlConfig(getConfig());

        // Called before applyConfig so any date text printed later uses the pattern from the
        // current map.
        applyDateFormat();

        ConfigManager.getInstance().applyConfig(this, map, getConfig());

        // The watcher is registered on the first setUp call only. setMap, setSection and
        // setTextSaveStyle rerun setUp, but validate still runs once on every edit.
        if (validationWatcher == null) {
            validationWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    validate();
                }
            };
            addTextChangedListener(validationWatcher);
        }

        // Only a Boolean value counts; strings such as "true" are ignored.
        if (map != null && map.containsKey("mandatory")) {
            Object mandatoryValue = map.get("mandatory");

            if (mandatoryValue instanceof Boolean)
                setIsMandatory((Boolean) mandatoryValue);
        }

        // Here the TextInputLayout must be the direct parent; errors are enabled on it before the
        // error label is styled.
        if (getParent() != null && getParent() instanceof TextInputLayout && map != null && map.containsKey("error_text")) {
            parentLayout = (TextInputLayout) getParent();
            parentLayout.setErrorEnabled(true);

            Object error = map.get("error_text");

            if (error instanceof Map) {
                errorMap = (Map) error;
                applyErrorText(parentLayout, errorMap);
            }
        }

        if (!isInEditMode())
            updateContentDescription();

        // The attribute overrides are applied after ConfigManager.applyConfig so they replace
        // whatever the config set for background and text colour.
        if (background != null)
            setBackground(background);

        if (textColor != null)
            setTextColor(textColor);

        // The attribute spacing is applied only when nothing, such as the config, has already set
        // a non-zero spacing.
        if (getLetterSpacing() == 0)
            setLetterSpacing(letterSpacing);

        // Validation runs last so it sees the final mandatory flag and parent layout.
        validate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Dimensions from getDimension are pixels as floats; the cast truncates, so 48.7 becomes
        // 48.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (fixedWidth > 0)
            params.width = (int) fixedWidth;
        if (fixedHeight > 0)
            params.height = (int) fixedHeight;
        setLayoutParams(params);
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

    public void setIsMandatory(boolean isMandatory) {
        mandatory = isMandatory;

        // Only ever clears valid; turning mandatory off does not set it back to true until
        // validate runs.
        if (getText().length() == 0 && isMandatory)
            valid = false;
    }

    public void setMap(Map map) {
        this.map = map;
        applyConfiguration();
    }

    public void setMapWithoutSetUp(Map map) {
        // Unlike setMap, this does not rerun applyConfiguration, so the new map takes effect on
        // the next configuration pass.
        this.map = map;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        if (!underlineOnPress)
            return;

        if (pressed) {
            // Adds or removes only the underline bit, leaving the other paint flags unchanged.
            setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            setPaintFlags(getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
        }
    }

    @Override
    public void setReversed(Boolean value) {
        if (value != null)
            reversed = value;
    }

    @Override
    public void setSection(String section) {
        this.section = section;
        // Clearing the map makes applyConfiguration fetch the config for the new section instead
        // of reusing the old one.
        this.map = null;
        applyConfiguration();
    }

    @Override
    public void setTextByKey(String key) {
        setTextSaveStyle(ConfigManager.getInstance().getLocalizedText(key));
    }

    @Override
    public void setTextSaveStyle(CharSequence text) {
        // Tries to load the config first so the text can go through the same styling path.
        if (map == null)
            map = ConfigManager.getInstance().getControlConfig(getConfig());

        if (map == null) {
            if (text != null) {
                // Without any config the text is rendered as HTML with newlines turned into
                // breaks, so "a\nb" becomes "a<br>b".
                super.setText(Html.fromHtml(text.toString().replace("\n", "<br>")));
            }
        } else {
            // The map is copied before "text" is put in, so the map previously held, which may be
            // the one ConfigManager returned, is left unchanged.
            map = new HashMap(map);
            map.put("text", text);
            applyConfiguration();
        }
    }

    public void setTextWithNullCheck(@Nullable String textKey) {
        if (textKey != null) {
            setTextByKey(textKey);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void setValidationChangeListener(ValidationListener listener) {
        this.validationListener = listener;
    }

    @Override
    public void setValue(Object value) {
        // Stored before the type checks, so a value of another type is kept for getValue but does
        // not change the text.
        this.value = value;

        if (value instanceof String) {
            setTextSaveStyle((String) value);
        } else if (value instanceof Date) {
            // A Date is replaced by an equivalent DateTime, so later getValue calls return the
            // DateTime.
            this.value = new DateTime(value);

            setTextSaveStyle(dateFormat.print((DateTime) this.value));
        } else if (value instanceof DateTime) {
            setTextSaveStyle(dateFormat.print((DateTime) value));
        }
    }
}
