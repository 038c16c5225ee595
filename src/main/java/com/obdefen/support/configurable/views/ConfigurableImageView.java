/*
 * Shows an image styled by a configuration map that is looked up by section and control id, and
 * can paint a gradient over that image. XML attributes set the ids and flags when the view is
 * built. The first layout that changes bounds calls applyConfiguration, unless the view is already
 * marked ready. applyConfiguration gets the map once, hands it to ConfigManager, takes any
 * "GRADIENT" entry and can also style the parent. The gradient Paint is rebuilt from that entry,
 * the current size and the scale factors, and onDraw paints it over the full view or over its
 * bottom part. setImageDrawable blurs bitmap drawables when the map gives a positive "radius".
 */
package com.obdefen.support.configurable.views;

import interfaces.FilterConfig;
import interfaces.ConfigurableView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.annimon.stream.Objects;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.mediamanager.BlurUtils;

import java.util.HashMap;
import java.util.Map;

import com.brarera.iqos.R;

/**
 * An ImageView that reads its control id and section from XML attributes and applies the
 * matching configuration, optionally drawing a gradient over the image.
 */
public class ConfigurableImageView extends AppCompatImageView implements ConfigurableView, FilterConfig {

    /**
     * Set from an XML integer-array resource or by setNinePatchData and returned by
     * getNinePatchData; nothing else in this class reads it.
     */
    private int[] ninePatchData;
    /**
     * Taken from the map's "GRADIENT" entry; while null, updateGradient leaves paint null and no
     * overlay is drawn.
     */
    private Map gradient;
    /**
     * Rebuilt by updateGradient and null whenever the size is zero or no gradient is set, which
     * makes onDraw skip the overlay.
     */
    Paint paint;
    /**
     * Fractions of the view's width and height that the gradient covers; 1 means the whole view.
     */
    float scaleX = 1, scaleY = 1;
    private String controlId, section;
    /**
     * While true, onLayout does not call applyConfiguration; set from civReady or by markReady.
     */
    private boolean ready;
    /**
     * Cached map; once it is non-null, applyConfiguration reuses it instead of looking it up,
     * until setControl clears it.
     */
    private Map controlMap;
    private boolean bottomAligned;
    private boolean reversed = false;
    /**
     * Sent to ConfigManager as the string "true" or "false" under "synchronous" in getConfig.
     */
    private boolean synchronous = true;
    /**
     * Needed by the blur call in setImageDrawable.
     */
    private final Context context;

    @Override
    public boolean isReversed() {
        return reversed;
    }

    /**
     * Inherits constructors from super as is.
     */
    public ConfigurableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Skipped in the layout editor preview, so there the ids stay null and the flags keep
        // their defaults.
        if (!isInEditMode())
            readAttributes(context, attrs);
    }

    public ConfigurableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        if (!isInEditMode())
            readAttributes(context, attrs);
    }

    /**
     * No attributes are read here, so section and control id stay null and applyConfiguration does
     * nothing until a section or a control map is given.
     */
    public ConfigurableImageView(Context context) {
        super(context);
        this.context =  context;
    }

    /**
     * Makes the automatic configuration in onLayout run at most once per instance.
     */
    private boolean laidOut = false;

    @Override
    public void setNinePatchData(int[] ninePatchData) {
        this.ninePatchData = ninePatchData;
    }

    protected boolean isReady() {
        return ready;
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConfigurableImageView);

        try {
            controlId = a.getString(R.styleable.ConfigurableImageView_civControlId);
            section = a.getString(R.styleable.ConfigurableImageView_civSection);
            applyToParent = a.getBoolean(R.styleable.ConfigurableImageView_civApplyToParent, false);
            bottomAligned = a.getBoolean(R.styleable.ConfigurableImageView_civBottomAligned, false);
            synchronous = a.getBoolean(R.styleable.ConfigurableImageView_civSynchronous,true);

            // An id of 0 means the attribute is absent, so any nine-patch data already held is
            // kept.
            int nByteRes = a.getResourceId(R.styleable.ConfigurableImageView_civNineGrid, 0);
            if (nByteRes != 0) {
                ninePatchData = getResources().getIntArray(nByteRes); //"@array/" in xml.
            }

            ready = a.getBoolean(R.styleable.ConfigurableImageView_civReady, false);
        } finally {
            a.recycle();
        }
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

    public String getControlId() {
        return controlId;
    }

    public void setScale(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
        // The paint depends on the scale, so it is rebuilt before invalidate asks for a redraw.
        updateGradient();
        invalidate();
    }

    public void markReady() {
        ready = true;
    }

    private boolean applyToParent = false;

    @Override
    public void applyConfiguration() {
        // With neither a section nor a preset map there is nothing to look up; a preset map alone
        // is still applied.
        if (section == null && controlMap == null) return;
        if (controlMap == null) controlMap = ConfigManager.getInstance().getSectionMapByKey(section, controlId);

        ConfigManager.getInstance().applyConfigurableProperties(this, controlMap, getConfig());

        if (controlMap != null) {
            // Only a Map value is taken; any other value leaves the earlier gradient in place.
            Object g = controlMap.get("GRADIENT");
            if (g instanceof Map) {
                gradient = (Map) g;
                updateGradient();
            }
        }
        if (applyToParent) {
            // Looks up a control map from getConfig and puts its background and padding on the
            // parent view.
            Map map = ConfigManager.getInstance().getControlMap(getConfig());
            if (map != null) ConfigManager.getInstance().applyBackgroundAndPadding((View) getParent(), map);
        }
    }

    private void updateGradient() {
        int w = getWidth();
        int h = getHeight();
        // Sizes the paint to the scaled area: a 200x100 view with scale 1 and 0.5 gets a 200x50
        // gradient. Before layout the size is 0, so paint becomes null.
        if (w > 0 && h > 0 && gradient != null) {
            paint = BlurUtils.buildGradientPaint(gradient, scaleX * w, scaleY * h);
            return;
        }
        paint = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (paint != null) {
            if (bottomAligned) {
                // Shift the gradient down so that only the scaled part at the bottom is covered.
                if (scaleY > 0.001) {
                    canvas.save();
                    // Height 100 with scaleY 0.25 moves the overlay down by 75, so it covers the
                    // bottom quarter; a scaleY of 0.001 or less draws nothing.
                    canvas.translate(0, (1 - scaleY) * getHeight());
                    canvas.drawPaint(paint);
                    canvas.restore();
                }
            } else canvas.drawPaint(paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Runs only on a layout that changed the bounds, outside the preview, when the view is not
        // marked ready, and only the first time.
        if (changed && !isInEditMode() && !isReady() && !laidOut) {
            laidOut = true;
            applyConfiguration();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // New dimensions change the gradient size, so the paint is rebuilt here.
        updateGradient();
    }

    @Override
    public HashMap<String, String> getConfig() {
        HashMap<String, String> params = new HashMap<>();
        params.put("controlId", controlId);
        params.put("section", section);
        params.put("synchronous", Boolean.toString(synchronous));
        return params;
    }

    public void setControl(String controlId) {
        // The same id, including null for both, does nothing; otherwise the cache is dropped so
        // the next lookup uses the new id.
        if (Objects.equals(this.controlId, controlId)) return;
        this.controlId = controlId;
        controlMap = null;
        applyConfiguration();
    }

    public void setControlMap(Map map){
        // Only stores the map; it is used at the next applyConfiguration in place of a lookup.
        controlMap = map;
    }


    @Override
    public void setImageDrawable(Drawable drawable) {
        // Looks the map up on every call and does not use the cached controlMap; with no map the
        // drawable is set unchanged.
        Map map = ConfigManager.getInstance().getSectionMapByKey(section, controlId);

        if (map == null) {
            super.setImageDrawable(drawable);
            return;
        }

        // A missing "radius" counts as 0; the value is parsed from its string form.
        float radius = map.get("radius") == null ? 0 : Float.parseFloat(map.get("radius").toString());
        // Only bitmap drawables with a positive radius are blurred, and the blurred bitmap is
        // wrapped in a new BitmapDrawable.
        if (drawable instanceof BitmapDrawable && radius > 0) {
            Bitmap s = ((BitmapDrawable) drawable).getBitmap();
            Bitmap bit = BlurUtils.blur(context, s, radius);
            super.setImageDrawable(new BitmapDrawable(getResources(), bit));
        }
        else {
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setReversed(Boolean reversed) {
        // A null argument keeps the current value.
        if (reversed == null) return;
        this.reversed = reversed;
    }

    @Override
    public void setSection(String section) {
        this.section = section;
        // The cached map is kept, so the new section is used for a lookup only when no map is
        // cached.
        applyConfiguration();
    }
}
