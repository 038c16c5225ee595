/*
 * Declares the calls a battery-mode screen controller must accept: screen load, mode selection,
 * listing modes, warning toggle and stop. It also exposes four string keys, each equal to its own
 * constant name, both as interface constants and through the nested Keys holder.
 */
package com.brarera.iqos.main.fragments.device_settings.aem_battery;

import androidx.annotation.NonNull;

public interface AemBatteryContract {

    /**
     * These interface constants only re-export the Keys values, so implementers can use the keys
     * without qualifying them.
     */
    @NonNull String batteryModeKey = AemBatteryContract.Keys.BATTERY_MODE_KEY;
    @NonNull String enginePauseHeatingStateKey = AemBatteryContract.Keys.ENGINE_PAUSE_HEATING_STATE_KEY;
    @NonNull String warningEnabledKey = AemBatteryContract.Keys.WARNING_ENABLED_KEY;
    @NonNull String aemBatteryModeWarningPopupEnabledKey = AemBatteryContract.Keys.AEM_BATTERY_MODE_WARNING_POPUP_ENABLED_KEY;
    @NonNull AemBatteryContract.Keys keys = AemBatteryContract.Keys.INSTANCE;

    void onScreenLoaded();

    void onBatteryModeSelected(@NonNull BatteryModeItem item);

    void showBatteryModes();

    void onWarningToggled(boolean toggled);

    void onStop();

    final class Keys {
        @NonNull public static final String BATTERY_MODE_KEY = "BATTERY_MODE_KEY";
        @NonNull public static final String ENGINE_PAUSE_HEATING_STATE_KEY = "ENGINE_PAUSE_HEATING_STATE_KEY";
        @NonNull public static final String WARNING_ENABLED_KEY = "WARNING_ENABLED_KEY";
        @NonNull public static final String AEM_BATTERY_MODE_WARNING_POPUP_ENABLED_KEY = "AEM_BATTERY_MODE_WARNING_POPUP_ENABLED_KEY";

        /**
         * Keys has a private constructor, so this is the only Keys instance the shown code
         * creates.
         */
        static final AemBatteryContract.Keys INSTANCE = new AemBatteryContract.Keys();

        private Keys() {
        }
    }
}
