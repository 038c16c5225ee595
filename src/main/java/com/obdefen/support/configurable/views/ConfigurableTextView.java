/*
 * Shows text styled by a configuration map that is found by section and control id. The
 * constructor reads the XML attributes and applies the configuration at once, unless setup is
 * deferred. applyConfiguration fetches the map when none is cached and passes it to ConfigManager.
 * It then uses the XML letter spacing when the configuration left the spacing at 0, and updates
 * the accessibility data. setTextSaveStyle puts new text into a copy of the map under "text" and
 * applies it again, so the configured style is kept; with no map it renders the text as HTML.
 * onTextChanged turns link handling on only for text that holds URL or clickable spans.
 */
package com.obdefen.support.configurable.views;

import interfaces.ConfigurableView;
import interfaces.EnhancedDuoHolderUpdateItem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import com.brarera.iqos.helpers.AccessibilityHelper;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import com.brarera.iqos.R;

/**
 * A TextView that reads its control id and section from XML attributes and applies the
 * matching configuration to itself, unless setup is deferred.
 */
public class ConfigurableTextView extends AppCompatTextView implements ConfigurableView,EnhancedDuoHolderUpdateItem {

    private String controlId, section;
    private String actionType;
    /**
     * When true, nothing is applied in the constructor; setMap, setControl, setSection or
     * applyConfiguration must be called later.
     */
    private boolean deferSetup;
    private boolean underlineOnPress;
    /**
     * Cached map; setIds, setControl and setSection set it to null so the next use looks it up
     * again.
     */
    private Map<String, Object> map;
    /**
     * XML letter spacing, used only when the configuration leaves the spacing at 0.
     */
    private float letterSpacing;
    private boolean reversed = false;
    /**
     * Key of the localized content description; replaced by the attribute value, which is null
     * when the attribute is absent.
     */
    private String accessibilityLabel = "";
    private final String TAG = ConfigurableTextView.class.getSimpleName();

    /**
     * Inherits constructors from super as is.
     */
    public ConfigurableTextView(Context context) {
        // Chains to the three-argument constructor with a null AttributeSet and defStyle 0.
        this(context, null);
    }

    public ConfigurableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfigurableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Skipped in the layout editor preview, so no configuration is applied there.
        if (!isInEditMode()) {
            readAttributes(context, attrs);
            if (!deferSetup) applyConfiguration();
        }
    }

    private boolean heading;

    private void updateAccessibility() {
        // Only when AccessibilityHelper reports accessibility on; otherwise heading and
        // description are left as they are.
        if (AccessibilityHelper.isAccessibilityEnabled()) {
            ViewCompat.setAccessibilityHeading(this, heading);
            setContentDescription(ConfigManager.getInstance().getLocalizedString(accessibilityLabel));
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConfigurableTextView);

        try {
            controlId = a.getString(R.styleable.ConfigurableTextView_ctvControlId);
            section = a.getString(R.styleable.ConfigurableTextView_ctvSection);
            deferSetup = a.getBoolean(R.styleable.ConfigurableTextView_ctvDeferSetup, false);
            underlineOnPress = a.getBoolean(R.styleable.ConfigurableTextView_ctvUnderlineOnPress, false);
            letterSpacing = a.getFloat(R.styleable.ConfigurableTextView_ctvLetterSpacing, 0f);
            heading = a.getBoolean(R.styleable.ConfigurableTextView_ctvHeading, false);
            accessibilityLabel = a.getString(R.styleable.ConfigurableTextView_ctvAccessibilityLabel);
        } finally {
            a.recycle();
        }
    }

    @Override
    public boolean isReversed() {
        return reversed;
    }

    /**
     * Applies the content from the given map and records its "action_type"; the map is not kept as
     * the cache.
     */
    public void applyMap(Map map) {
        ConfigManager.getInstance().applyTextViewContent(this, map);
        actionType = (String) map.get("action_type");
    }

    /**
     * Changes the ids and drops the cache but applies nothing; the next applyConfiguration or
     * setTextSaveStyle looks the map up.
     */
    public void setIds(String section, String controlId) {
        this.section = section;
        this.controlId = controlId;
        map = null;
    }

    @Nullable
    public String getActionType() {
        return actionType;
    }


    public Map<String, Object> getMap() {
        return map;
    }

    @Nullable
    @Override
    public String getSection() {
        return section;
    }

    public final void setTextFormatted(@Nullable String key, @Nullable ChargerDevice device) {
        // With a null device an empty name is put into the format.
        String deviceName = (device == null) ? "" : DeviceStrings.getDevicePlatformName(device.getDevicePlatform());
        String formatString = ConfigManager.getInstance().getLocalizedString(key);
        try {
            // A key whose text holds "%s" gets the device name in its place; a malformed format
            // leaves the localized text as it is.
            formatString = String.format(formatString, deviceName);
        } catch (IllegalFormatException ignored) {
        }
        setTextSaveStyle(formatString);
    }

    public void setClickableText(CharSequence text, Runnable onTouch) {
        String esc = text.toString();
        // Newlines become <br> so that they survive the HTML parsing below.
        esc = esc.replace("\n", "<br>");

        Spanned spanned = Html.fromHtml(esc);
        SpannableString string = new SpannableString(spanned);

        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onTouch.run();
            }
        };

        // The part marked as underlined in the raw text is searched for in the parsed plain text,
        // and the span covers the start and end that indexRange returns.
        String underlinedText = ConfigManager.extractUnderlinedText(text);

        int[] indexRange = ConfigManager.indexRange(string.toString(), underlinedText);

        boolean contains = string.toString().contains(underlinedText);
        string.setSpan(span, indexRange[0], indexRange[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only gets clicks when LinkMovementMethod handles touches.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Setting the text calls onTextChanged, which finds the clickable span and keeps link
        // handling on.
        super.setText(string);
    }

    public void setClickableTextByKey(@Nullable String key, Runnable onTouch) {
        setClickableText(ConfigManager.getInstance().getLocalizedString(key), onTouch);
    }

    @Override
    public void applyConfiguration() {
        if (map == null) {
            map = ConfigManager.getInstance().getControlMap(getConfig());
        }
        ConfigManager.getInstance().applyConfigurableProperties(this, map, getConfig());

        // A configured letter spacing wins; the XML value fills in only when the spacing is still
        // 0.
        if (getLetterSpacing() == 0) setLetterSpacing(letterSpacing);
        updateAccessibility();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Text with URL or clickable spans gets link navigation and link colour equal to the text
        // colour; plain or empty text gets no movement method.
        if (text != null && text.length() > 0 && text instanceof Spanned) {
            Spanned s = (Spanned)text;
            URLSpan[] spans = s.getSpans(0, text.length(), URLSpan.class);
            ClickableSpan[] clickableSpans = s.getSpans(0, text.length(), ClickableSpan.class);
            if (spans.length <= 0 && clickableSpans.length <= 0) {
                setMovementMethod(null);
            }
            else {
                setMovementMethod(LinkMovementMethod.getInstance());
                setLinkTextColor(getCurrentTextColor());
            }
        }
        else {
            setMovementMethod(null);
        }
    }

    @Override
    public HashMap<String, String> getConfig() {
        // Builds a new map on each call, and its values may be null.
        HashMap<String, String> params = new HashMap<>();
        params.put("controlId", controlId);
        params.put("section", section);
        return params;
    }

    public void setControl(String controlId) {
        // Always drops the cache and applies again, even when the id has not changed.
        this.controlId = controlId;
        map = null;
        applyConfiguration();
    }

    public void setMap(Map map) {
        // Replaces the cache and applies it at once; setMapWithoutSetUp only stores it.
        this.map = map;
        applyConfiguration();
    }

    public void setMapWithoutSetUp(Map map) {
        this.map = map;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (underlineOnPress) {
            // Sets or clears only the underline bit, keeping the other paint flags.
            if (pressed) setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            else setPaintFlags(getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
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
        // The cache is cleared so the new section is used for the lookup.
        map = null;
        applyConfiguration();
    }

    @Override
    public void setTextByKey(@Nullable String key) {
        setTextSaveStyle(ConfigManager.getInstance().getLocalizedString(key));
    }

    @Override
    public void setTextSaveStyle(CharSequence text) {
        // The map is fetched first so the text can be merged into it.
        if (map == null) {
            map = ConfigManager.getInstance().getControlMap(getConfig());
        }
        if (map == null) {
            // With no configuration the text is rendered as HTML with newlines turned into <br>;
            // null text leaves the view unchanged.
            if (text != null) {
                String esc = text.toString();
                esc = esc.replace("\n", "<br>");
                super.setText(Html.fromHtml(esc));
            }
        }
        else {
            // The text goes into a copy, so a map given to setMap or returned by ConfigManager is
            // not modified; applyConfiguration then shows it under "text".
            Map<String, Object> currentMap = new HashMap<>(map);
            currentMap.put("text", text);
            map = currentMap;
            applyConfiguration();
        }
    }

    public void setTextWithNullCheck(@Nullable String key) {

        // A null key hides the view with GONE; any other key sets the text and makes the view
        // visible.
        if (key != null) {
            setTextByKey(key);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
