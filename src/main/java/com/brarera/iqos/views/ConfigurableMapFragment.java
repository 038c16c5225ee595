/*
 * Map fragment that reads a control id, section and styled flag from its XML fragment attributes
 * during inflation, and reports the id and section through getConfig. setSection only records a
 * pending value and applyConfiguration does nothing, so getSection keeps returning the inflated
 * section.
 */
package com.brarera.iqos.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.m4b.maps.SupportMapFragment;

import com.brarera.iqos.R;

import interfaces.ConfigurableView;

import java.util.HashMap;

public class ConfigurableMapFragment extends SupportMapFragment implements ConfigurableView {

    protected String controlId;

    protected String section;

    protected String pendingSection;

    protected boolean styledFlag;

    private boolean reversed = false;

    @Override
    @Nullable
    public String getSection()
    {
        return section;
    }
    @Override
    public boolean isReversed()
    {
        return reversed;
    }

    @Override
    public void applyConfiguration()
    {

    }

    @Override
    public void setReversed(Boolean reversed)
    {
        // A null argument leaves the current value unchanged.
        if (reversed != null) {
            this.reversed = reversed;
        }
    }


    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);

        // The activity serves as the context for resolving the fragment styleable against the
        // inflated attributes.
        readFragmentAttributes(activity, attrs);
    }

    @Override
    public HashMap<String, String> getConfig()
    {
        // A new map is built on each call; either value is null when its attribute was missing
        // from the layout.
        HashMap<String, String> params = new HashMap<>();

        params.put("controlId", controlId);
        params.put("section", section);

        return params;
    }

    @Override
    public void setSection(String section)
    {
        this.pendingSection = section;
    }

    protected void readFragmentAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Fragment);
        // The TypedArray is recycled in finally so it returns to the pool even if a read throws.
        try {
            controlId = a.getString(R.styleable.Fragment_fragControlId);
            section = a.getString(R.styleable.Fragment_fragSection);
            styledFlag = a.getBoolean(R.styleable.Fragment_fragStyledFlag, false);
        } finally {
            a.recycle();
        }
    }
}
