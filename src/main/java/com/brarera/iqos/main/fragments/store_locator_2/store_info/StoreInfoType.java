/*
 * Maps store feature keys to the drawable shown for each, and supplies the pin drawables for
 * combined and empty markers. getType turns an incoming key string into a constant and falls back
 * to TYPE_UNKNOWN when none matches.
 */
package com.brarera.iqos.main.fragments.store_locator_2.store_info;

import androidx.annotation.NonNull;

import com.brarera.iqos.R;

public enum StoreInfoType {
  TYPE_DEVICES("IsDevices", R.drawable.ic_store_info_devices,  null),
  TYPE_HEATSTICKS("IsHeatsticks", R.drawable.ic_store_info_heatsticks,  null),
  TYPE_ACCESSORIES("IsAccessories",  R.drawable.icon_marker_not_available,  null),
  TYPE_FRIENDLY_PLACE("IsFriendlyPlace",  R.drawable.icon_marker_blocked,  null),
  TYPE_SERVICE_CENTER("IsServiceCenter",  R.drawable.icon_marker_not_available,  null),
  TYPE_APPOINTMENT("IsAppointment", R.drawable.icon_marker_not_available,  null),
  TYPE_PICKUP_POINT("IsPickupPoint", R.drawable.icon_marker_not_available,  null),
  TYPE_DESIGN_MYIQOS("IsDesignMyIqos", R.drawable.icon_marker_not_available, null),
  TYPE_UNKNOWN("", R.drawable.icon_marker_purple_not_available,  null);

  private final String key;
  private final int icon;
  /**
   * Every constant passes null here, so getTextKey returns null for all of them.
   */
  private final String textKey;

  StoreInfoType(String key, int icon, String textKey) {
    this.key = key;
    this.icon = icon;
    this.textKey = textKey;
  }

  @NonNull
  public static StoreInfoType getType(String in) {
    for (StoreInfoType infoType : values()) {
      if (infoType.getKey().equalsIgnoreCase(in)) {
        return infoType;
      }
    }
    return TYPE_UNKNOWN;
  }

  public int getIcon() {
    return icon;
  }

  public String getKey() {
    return key;
  }

  public String getTextKey() {
    return textKey;
  }

  /**
   * true selects the orange marker, false the plain one.
   */
  public static int getCombinedPin(boolean important) {
    return important
            ? R.drawable.icon_marker_orange_not_available
            : R.drawable.icon_marker_not_available;
  }

  public static int getEmptyPin(boolean important) {
    return important
            ? R.drawable.icon_marker_orange_null
            : R.drawable.icon_marker_purple_not_available;
  }
}
