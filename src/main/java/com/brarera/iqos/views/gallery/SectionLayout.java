/*
 * RelativeLayout that identifies itself to ConfigManager by a control id and a section read from
 * XML attributes, and has ConfigManager configure it through a fresh map built by getConfig.
 * Configuration runs right after inflation unless the deferInit attribute delays it. Changing the
 * section reconfigures the view, and a reversed flag is stored for the configuration interface.
 */
package com.brarera.iqos.views.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.brarera.iqos.helpers.configuration.ConfigManager;

import interfaces.ConfigurableView;

import com.brarera.iqos.R;

import java.util.HashMap;

public class SectionLayout
        extends RelativeLayout
        implements ConfigurableView
{
    private String controlId;
    private String section;
    private boolean deferInit;
    private boolean reversed = false;

    public SectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor no attributes are read, so controlId and section stay null.
        if (!this.isInEditMode()) {
            this.loadAttributes(context, attrs);
        }
        // Both runtime and editor instances are set to draw in a software layer.
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public SectionLayout(Context context) {
        // This constructor reads no attributes, so controlId and section are null and deferInit is
        // false.
        super(context);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedAttrs = context.obtainStyledAttributes(attrs, R.styleable.Gallery);
        try {
            this.controlId = typedAttrs.getString(R.styleable.Gallery_galControlId);
            this.section = typedAttrs.getString(R.styleable.Gallery_galSection);
            // With deferInit set, onFinishInflate does not configure, so applyConfiguration() or setSection
            // must be called later.
            this.deferInit = typedAttrs.getBoolean(R.styleable.Gallery_galDeferInit, false);
        } finally {
            // The TypedArray is recycled even if reading an attribute throws.
            typedAttrs.recycle();
        }
    }

    @Override
    public boolean isReversed() {
        return this.reversed;
    }

    @Override
    @Nullable
    public String getSection() {
        return this.section;
    }

    @Override
    public void applyConfiguration() {
        // Each call builds a new config map and hands ConfigManager this view to configure.
        ConfigManager.getInstance().configure(this, this.getConfig());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflation triggers configuration unless it is deferred.
        if (!this.deferInit) {
            this.applyConfiguration();
        }
    }

    @Override
    public HashMap<String, String> getConfig() {
        HashMap<String, String> map = new HashMap<>();
        // Either value may be null when the attribute was absent or the view was built in code.
        map.put("controlId", this.controlId);
        map.put("section", this.section);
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
        // Every call reconfigures, even when the section is unchanged.
        this.applyConfiguration();
    }
}
