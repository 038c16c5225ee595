/*
 * Image view whose content description, mirroring and fallback image come from XML attributes and
 * the app configuration. The constructor reads the styled attributes and, when accessibility is
 * on, sets the content description to the localized string for the configured key.
 * setAccessibilityTextKey repeats that lookup for a new key. Each draw swaps in the fallback
 * drawable when the configuration reports BLE support, then applies the auto-mirrored flag to the
 * current drawable.
 */
package com.brarera.iqos.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.brarera.iqos.helpers.AccessibilityHelper;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import com.brarera.iqos.R;

public class ConfigurableAppCompatImageView extends AppCompatImageView {

    private String accessibilityTextKey = "";

    private boolean autoMirrored;

    private Drawable fallbackDrawable;

    public ConfigurableAppCompatImageView(@NonNull Context context) {
        this(context, null);
    }

    public ConfigurableAppCompatImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfigurableAppCompatImageView(@NonNull Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attribute reading and configuration lookups run only on a device, not in the layout
        // editor preview.
        if (!isInEditMode()) {
            readAttributes(context, attrs);
            refreshAccessibility();
        }
    }

    private void refreshAccessibility() {
        updateContentDescription();
    }

    private void updateContentDescription() {
        if (AccessibilityHelper.isAccessibilityEnabled()) {
            setContentDescription(ConfigManager.getInstance().getLocalizedString(accessibilityTextKey));
        }
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ConfigurableAppCompatImageView);
        try {
            autoMirrored = a.getBoolean(R.styleable.ConfigurableAppCompatImageView_caivAutoMirrored, false);
            fallbackDrawable = a.getDrawable(R.styleable.ConfigurableAppCompatImageView_caivFallback);
            // getString returns null when the attribute is absent, replacing the empty default, so
            // the localized lookup may receive a null key.
            accessibilityTextKey = a.getString(R.styleable.ConfigurableAppCompatImageView_caivAccessibilityTextKey);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Checked on every draw, so once BLE support is reported the fallback replaces any image
        // set from code.
        if (ConfigManager.getInstance().hasBleSupport() &&
                fallbackDrawable != null) {
            setImageDrawable(fallbackDrawable);
        }

        if (getDrawable() != null) {
            getDrawable().setAutoMirrored(autoMirrored);
        }

        super.onDraw(canvas);
    }

    public void setAccessibilityTextKey(@Nullable String accessibilityTextKey) {
        this.accessibilityTextKey = accessibilityTextKey;
        updateContentDescription();
    }
}
