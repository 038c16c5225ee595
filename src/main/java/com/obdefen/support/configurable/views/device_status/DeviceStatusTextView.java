/*
 * Builds a one-line status for a Device from up to three parts: connection status, an availability
 * notice and a battery percentage. setDeviceStatus joins the parts and reverses their order in
 * right-to-left layout. statusText and batteryText each wrap their text with a centred separator
 * icon on the side facing the connection status, and they add nothing when their text is empty.
 * Layout changes are forwarded to registered WidthChangeListeners.
 */
package com.obdefen.support.configurable.views.device_status;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusTextView extends AppCompatTextView {

    private static final String TAG = "DeviceStatusTextView";

    /**
     * Placeholder characters that the image span covers, so the separator icon takes up real text
     * positions.
     */
    private static final String SEPARATOR_MARKER = "SEPARATOR";
    /**
     * En spaces pad each side of the separator icon.
     */
    private static final String EN_SPACE = "\u2002";
    private static final String EMPTY = "";

    /**
     * Kept in registration order; add does not check for duplicates, and remove drops the first
     * matching entry.
     */
    private final List<WidthChangeListener> listeners = new ArrayList<>();

    public interface WidthChangeListener {
        void onWidthChanged(int from, int to);
    }

    public DeviceStatusTextView(@NonNull Context context) {
        this(context, null);
    }

    public DeviceStatusTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceStatusTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered once per instance, so every layout pass is routed to onLayoutChanged.
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    // In RTL the separator follows the text, otherwise it is put in front of it.
    private CharSequence appendIconSeparator(SpannableStringBuilder spannableStringBuilder) {
        // Each call loads a new drawable and gives it its intrinsic bounds, which AlignedImageSpan
        // reads to position it. If the resource yields null, EMPTY is returned and the builder's
        // text is not returned either.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_device_status_separator);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // In RTL the result is text, space, icon, space; otherwise it is space, icon, space,
            // text. With the part order reversed in setDeviceStatus, this puts the icon between
            // this part and the one nearer the connection status.
            return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ?
                    spannableStringBuilder
                            .append(EN_SPACE)
                            .append(SEPARATOR_MARKER,
                                    new AlignedImageSpan(drawable, AlignedImageSpan.ALIGN_CENTER),
                                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                            .append(EN_SPACE) :

                    spannableStringBuilder.insert(0,
                            new SpannableStringBuilder()
                                    .append(EN_SPACE)
                                    .append(SEPARATOR_MARKER,
                                            new AlignedImageSpan(drawable, AlignedImageSpan.ALIGN_CENTER),
                                            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    .append(EN_SPACE));
        }
        return EMPTY;
    }

    @NonNull
    private CharSequence batteryText(Device device) {
        if (device instanceof ChargerDevice && ((ChargerDevice) device).hasBatteryInfo()) {
            int percentage = DeviceSupportRules.getStoredValue(device);
            // Only a positive stored value is shown; zero or below yields nothing. Example: a
            // value of 80 is formatted into the localized battery template.
            if (percentage > 0) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(String.format(ConfigManager.getInstance().getLocalizedString("DEVICE_SETTINGS_BATTERY"), percentage));
                return appendIconSeparator(spannableStringBuilder);
            }
        }
        return EMPTY;
    }

    @NonNull
    private CharSequence statusText(Device device) {
        String status = availabilityText(device);
        if (!status.isEmpty()) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(status);
            return appendIconSeparator(spannableStringBuilder);
        }
        return EMPTY;
    }

    @NonNull
    private String availabilityText(Device device) {
        if (device instanceof ChargerDevice) {
            // The notice appears only for a charger that is not activated or not active and that
            // also passes isRemovableOwned; any other device gets an empty string.
            if ((DeviceSupportRules.isNotActivated((ChargerDevice) device) || !device.isActive())) {
                if (DeviceSupportRules.isRemovableOwned(device)) {
                    return ConfigManager.getInstance().getLocalizedString("DEVICE_LIST_DEVICES_AVAILABLE_NOT_ACTIVATED_TEXT").toUpperCase();
                }
            }
        }
        return EMPTY;
    }

    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Listeners fire only when the bottom edge moves, and they receive the new top and bottom
        // values.
        if (bottom != oldBottom) {
            for (WidthChangeListener listener : listeners) {
                listener.onWidthChanged(top, bottom);
            }
        }
    }

    public void addWidthChangeListener(WidthChangeListener listener) {
        listeners.add(listener);
    }

    public void removeWidthChangeListener(WidthChangeListener listener) {
        listeners.remove(listener);
    }

    public void setDeviceStatus(Device device) {
        // Example in LTR for a charger at 80%: the connection text, then a separator and the
        // notice if there is one, then a separator and the battery text. BufferType.SPANNABLE
        // keeps the image spans in the displayed text.
        setText(getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ?
                TextUtils.concat(batteryText(device), statusText(device), DeviceStrings.getConnectionStatus(device)) :
                TextUtils.concat(DeviceStrings.getConnectionStatus(device), statusText(device), batteryText(device)),
                TextView.BufferType.SPANNABLE);
    }
}
