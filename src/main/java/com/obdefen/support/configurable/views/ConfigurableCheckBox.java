/*
 * Checkbox whose button tint comes from the configuration. Each constructor that receives
 * attributes reads the section and control id from XML (skipped in the layout editor), then
 * applyConfiguration looks up the section's CHECKBOX map and parses its color. setSection replaces
 * the section and reapplies the tint. getConfig exposes the control id and section to the
 * configuration system, and the reversed flag is only stored and returned.
 */
package com.obdefen.support.configurable.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.brarera.iqos.R;

import com.brarera.iqos.helpers.Logger.FileLogger;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ValueConverter;

import interfaces.ConfigurableView;

import java.util.HashMap;
import java.util.Map;

/**
 * Checkbox whose tint color is taken from the configuration.
 */

public class ConfigurableCheckBox extends androidx.appcompat.widget.AppCompatCheckBox implements ConfigurableView {
    private static final String TAG = "c";

    private static final String DEFAULT_COLOR_HEX = "#1DDDAF";
    private static final String TRANSPARENT_COLOR_HEX = "#00000000";

    /**
     * Parsed once at class load. DEFAULT_COLOR is the fallback when a configured color string
     * cannot be parsed.
     */
    private static final int TRANSPARENT_COLOR = Color.parseColor(TRANSPARENT_COLOR_HEX);
    private static final int DEFAULT_COLOR = Color.parseColor(DEFAULT_COLOR_HEX);

    private String section;
    private String controlId;
    private boolean reversed = false;

    /**
     * No attributes are read here, so the section is null and applyConfiguration falls back to the
     * default color.
     */
    public ConfigurableCheckBox(Context context) {
        super(context);

        applyConfiguration();
    }

    public ConfigurableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }

        applyConfiguration();
    }

    public ConfigurableCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }

        applyConfiguration();
    }

    /**
     * The TypedArray is recycled in a finally block so it is released even if reading fails.
     * Missing attributes leave the fields null.
     */
    private void readAttributes(Context context, AttributeSet attributes) {
        TypedArray ta = context.obtainStyledAttributes(attributes, R.styleable.ConfigurableCheckbox);
        try {
            controlId = ta.getString(R.styleable.ConfigurableCheckbox_cchControlId);
            section = ta.getString(R.styleable.ConfigurableCheckbox_cchSection);
        } finally {
            ta.recycle();

        }
    }

    @Override
    public boolean isReversed() {
        return reversed;
    }

    @Nullable
    @Override
    public String getSection() {
        return section;
    }


    @Override
    public void applyConfiguration() {
        // Stays null unless a section exists, has a CHECKBOX map, and that map has a color entry.
        // A null value then selects DEFAULT_COLOR_HEX.
        String color = null;

        if (section != null) {
            Map checkBoxSection = null;
            Map<String, Object> langSection = ConfigManager.getInstance().getSectionMap(section);

            if (langSection != null) {
                checkBoxSection = ValueConverter.toMap(langSection.get("CHECKBOX"));
            }

            if (checkBoxSection != null && !checkBoxSection.isEmpty()) {
                color = ValueConverter.cast(checkBoxSection.get("color"), String.class);
            }
        }

        int tintColor;
        // A string that is not a valid color makes parseColor throw IllegalArgumentException. The
        // exception is logged and the default color is used instead.
        try {
            tintColor = Color.parseColor(color != null ? color : DEFAULT_COLOR_HEX);
        } catch (IllegalArgumentException e) {
            tintColor = DEFAULT_COLOR;
            FileLogger.logException(e);
        }

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };

        // Index 0 pairs with the unchecked state. On API 21 (Lollipop) the unchecked box is tinted
        // as well; on other versions it is transparent, so only the custom drawables show.
        int[] colors = new int[]{
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ? tintColor : TRANSPARENT_COLOR),
                tintColor
        };

        // On Lollipop the default button drawable stays in place and is tinted in both states.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            setButtonDrawable(R.drawable.ic_android_checkbox);
            setBackgroundResource(R.drawable.checkbox_selector);
        }

        setButtonTintList(new ColorStateList(states, colors));
    }

    @Override
    public HashMap<String, String> getConfig() {
        HashMap<String, String> map = new HashMap<>();
        map.put("controlId", controlId);
        map.put("section", section);
        return map;
    }

    @Override
    public void setReversed(Boolean reversed) {
        // A null argument leaves the current flag unchanged.
        if (reversed != null) {
            this.reversed = reversed;
        }
    }

    @Override
    public void setSection(String section) {
        this.section = section;
        applyConfiguration();
    }

}
