/*
 * Text field whose styling comes from a configuration found by section and control id. setSection
 * and setControl each store their value and call applyConfiguration. That call does nothing until
 * both values are set; it then fetches the control map for the pair, keeps it for getMap and
 * passes it to the configuration manager to style this view. When the layout gives a cactvHintKey
 * attribute, the hint is set from a localized-text lookup.
 */
package com.obdefen.support.configurable.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.util.HashMap;
import java.util.Map;

import interfaces.ConfigurableView;
import interfaces.HintConfigurable;

/**
 * Auto-complete text field styled from the configuration of its section, with the localized hint
 * its layout names by key.
 */
public class ConfigurableAutoCompleteTextView extends AppCompatAutoCompleteTextView implements ConfigurableView, HintConfigurable {

    private String section;
    private String controlId;
    private boolean reversed;
    private Map map;

    public ConfigurableAutoCompleteTextView(Context context) {
        super(context);
    }

    public ConfigurableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The typed array is recycled in finally, so it is returned even if the hint lookup
        // throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConfigurableAutoCompleteTextView);
        try {
            String hintKey = a.getString(R.styleable.ConfigurableAutoCompleteTextView_cactvHintKey);
            if (hintKey != null) {
                setHintByKey(hintKey);
            }
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setHintByKey(String key) {
        setHint(ConfigManager.getInstance().getLocalizedText(key));
    }

    public Map getMap() {
        return map;
    }

    @Override
    public HashMap<String, String> getConfig() {
        // A new map is built on each call with only these two keys, and a value that is not yet
        // set goes in as null.
        HashMap<String, String> config = new HashMap<>();
        config.put("controlId", controlId);
        config.put("section", section);
        return config;
    }

    @Override
    public String getSection() {
        return section;
    }

    @Override
    public void setSection(String section) {
        this.section = section;
        applyConfiguration();
    }

    public void setControl(String controlId) {
        this.controlId = controlId;
        applyConfiguration();
    }

    @Override
    public boolean isReversed() {
        return reversed;
    }

    @Override
    public void setReversed(Boolean reversed) {
        // A null argument keeps the current value.
        if (reversed != null) {
            this.reversed = reversed;
        }
    }

    @Override
    public void applyConfiguration() {
        if (section != null && controlId != null) {
            // getConfig builds a fresh map for the lookup and another for applying; the kept map
            // is replaced on every apply.
            map = ConfigManager.getInstance().getControlMap(getConfig());
            ConfigManager.getInstance().applyConfiguration(this, map, getConfig());
        }
    }
}
