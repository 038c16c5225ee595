/*
 * Shows a battery percentage as text, clamped to 0–100 and colored by level: at or below the
 * threshold it uses the alert color, otherwise the yellow color. The number is followed by a
 * localized suffix that is fetched from the configuration singleton each time the level is set.
 */
package com.obdefen.support.configurable.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.brarera.iqos.R;

import com.brarera.iqos.helpers.configuration.ConfigManager;

public class BatteryLevelTextView extends ConfigurableTextView {

    private final int lowBatteryThreshold = 25;

    public BatteryLevelTextView(Context context) {
        super(context);
    }

    public BatteryLevelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatteryLevelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBatteryLevel(int batteryLevel) {
        if (batteryLevel < 0) {
            batteryLevel = 0;
        } else if (batteryLevel > 100) {
            batteryLevel = 100;
        }

        // The threshold is inclusive, so a level of 25 gets the alert color and 26 gets yellow.
        if (batteryLevel <= lowBatteryThreshold) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.alert)); // Low battery
        } else {
            setTextColor(ContextCompat.getColor(getContext(), R.color.yellow)); // Regular Battery
        }

        setText(batteryLevel + ConfigManager.getInstance().getLocalizedString("DEVICE_LIST_DEVICES_AVAILABLE_BATTERY_LEVEL"));
    }
}
