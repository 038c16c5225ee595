/*
 * RelativeLayout styled from a configuration map. XML attributes give the control id, section and
 * a synchronous flag, and applyConfiguration fetches the control's map from ConfigManager, applies
 * its properties, and builds a gradient paint if the map has a GRADIENT entry. onDraw rebuilds
 * that gradient at the canvas size and paints it after the layout's own onDraw. setMap injects a
 * map directly and setSection changes the section; both reapply the configuration.
 */
package com.obdefen.support.configurable.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.brarera.iqos.R;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.mediamanager.BlurUtils;

import interfaces.ConfigurableView;

import java.util.HashMap;
import java.util.Map;

public class ConfigurableRelativeLayout extends RelativeLayout implements ConfigurableView {

    protected String controlId;
    protected String section;
    private boolean synchronous;
    private boolean reversed = false;

    private Paint gradientPaint;

    private Map configMap;

    /**
     * Programmatic construction reads no attributes and applies nothing until setSection or setMap
     * is called.
     */
    public ConfigurableRelativeLayout(Context context) {
        super(context);
    }

    public ConfigurableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFromAttributes(context, attrs);
    }

    public ConfigurableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            readAttributes(context, attrs);

            applyConfiguration();
        }
    }

    private void readAttributes(Context context, AttributeSet attributes) {
        TypedArray ta = context.obtainStyledAttributes(attributes, R.styleable.ConfigurableRelativeLayout);
        try {
            controlId = ta.getString(R.styleable.ConfigurableRelativeLayout_crlControlId);
            section = ta.getString(R.styleable.ConfigurableRelativeLayout_crlSection);
            // synchronous defaults to true when the attribute is absent.
            synchronous = ta.getBoolean(R.styleable.ConfigurableRelativeLayout_crlSynchronous, true);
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
        HashMap<String, String> parameters = getConfig();

        // The map is fetched only while none is cached. After a first successful fetch, a later
        // setSection reuses the cached map and does not load the new section's.
        if (parameters.get("section") != null && configMap == null) {
            configMap = ConfigManager.getInstance().getControlMap(parameters);
        }

        // Apply the configured properties
        if (configMap != null) {
            ConfigManager.getInstance().applyConfigurableProperties(this, configMap, parameters);

            // The paint created here acts as a flag for onDraw, which replaces it with one sized
            // to the canvas.
            if (configMap.containsKey("GRADIENT")) {
                gradientPaint = BlurUtils.createGradientPaint(getContext(),
                        (Map) configMap.get("GRADIENT"));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (gradientPaint != null && configMap != null) {
            // Rebuilt on every draw so the gradient follows the current canvas width and height. A
            // null result skips painting.
            gradientPaint = BlurUtils.buildGradientPaint((Map) configMap.get("GRADIENT"),
                    canvas.getWidth(), canvas.getHeight());

            if (gradientPaint != null) {
                canvas.drawPaint(gradientPaint);
            }
        }
    }

    @Override
    public HashMap<String, String> getConfig() {
        HashMap<String, String> map = new HashMap<>();
        map.put("controlId", controlId);
        map.put("section", section);
        // Stored as the string "true" or "false" because the config map holds only strings.
        map.put("synchronous", Boolean.toString(synchronous));
        return map;
    }

    public void setMap(Map configMap) {
        this.configMap = configMap;

        applyConfiguration();
    }

    @Override
    public void setReversed(Boolean reversed) {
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
