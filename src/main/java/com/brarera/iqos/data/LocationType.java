/*
 * Maps each location-type key, as found in attribute keys, to a pair of map-marker drawables: a
 * normal pin and a scaled pin. getPin looks a key up ignoring case and falls back to the base
 * marker pair from getEmptyPin when no constant matches. getCombinedPin returns one fixed pair,
 * the same pair several of the constants use.
 */
package com.brarera.iqos.data;

import com.brarera.iqos.R;

public enum LocationType {

    TYPE_DEVICES("IsDevices", R.drawable.ic_marker_store, R.drawable.ic_marker_store_on),
    TYPE_HEATSTICKS("IsHeatsticks", R.drawable.ic_marker_heat_on, R.drawable.ic_marker_heat_on_in),
    TYPE_ACCESSORIES("IsAccessories", R.drawable.ic_marker_store_heat, R.drawable.ic_marker_store_heat_on),
    TYPE_FRIENDLY_PLACE("IsFriendlyPlace", R.drawable.ic_frindly_place, R.drawable.ic_frindly_place_on),
    TYPE_SERVICE_CENTER("IsServiceCenter", R.drawable.ic_marker_store_heat, R.drawable.ic_marker_store_heat_on),
    TYPE_APPOINTMENT("IsAppointment", R.drawable.ic_marker_store_heat, R.drawable.ic_marker_store_heat_on),
    TYPE_PICKUP_POINT("IsPickupPoint", R.drawable.ic_marker_store_heat, R.drawable.ic_marker_store_heat_on),
    TYPE_DESIGN_MYIQOS("IsDesignMyIqos", R.drawable.ic_marker_store_heat, R.drawable.ic_marker_store_heat_on);

    private final String key;
    private final int normalPin;
    private final int scaledPin;

    LocationType(String key, int normalPin, int scaledPin) {
        this.key = key;
        this.normalPin = normalPin;
        this.scaledPin = scaledPin;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose key equals flag
     * ignoring case. For example, "isheatsticks" with isScalePin true gives ic_marker_heat_on_in.
     * A null flag matches nothing, because equalsIgnoreCase returns false for null, so it reaches
     * the fallback.
     */
    public static int getPin(final String flag, final boolean isScalePin) {
        for (LocationType locationType : LocationType.values()) {
            if (locationType.getKey().equalsIgnoreCase(flag)) {
                return isScalePin ? locationType.getScaledPin() : locationType.getNormalPin();
            }
        }
        return getEmptyPin(isScalePin);
    }

    public String getKey() {
        return key;
    }

    public int getNormalPin() {
        return normalPin;
    }

    public int getScaledPin() {
        return scaledPin;
    }

    public static int getCombinedPin(boolean isScalePin) {
        return isScalePin ? R.drawable.ic_marker_store_heat_on : R.drawable.ic_marker_store_heat;
    }

    public static int getEmptyPin(boolean isScalePin) {
        return isScalePin ? R.drawable.ic_marker_base_on : R.drawable.ic_marker_base;
    }
}
