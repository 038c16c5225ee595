/*
 * Lists each device settings row type with the configuration key that enables it and the string
 * resource used as its accessibility content description. fromSettingsKey turns a key back into a
 * type by scanning these constants in declaration order, so when two constants share a key the
 * earlier one wins. Adding or reordering constants can therefore change what a key resolves to.
 */
package com.brarera.iqos.main.fragments.device_settings.device_items.helper

import com.brarera.iqos.R

/**
 * contentDescriptionResID is 0 for constants that name no resource, and settingsKey must match the
 * configuration string exactly for a lookup to find it.
 */
enum class DeviceSettingType(val settingsKey: String, val contentDescriptionResID: Int = 0) {
    DEVICE_NAME("DEVICE_NAME_ENABLED", R.string.cd_device_settings_device_name),
    DEVICE_STATUS("DEVICE_STATUS_ENABLED", R.string.cd_device_settings_device_status),
    /**
     * Names no content description, so contentDescriptionResID is 0.
     */
    TRADE_IN("TRADE_IN_ENABLED"),
    PERSONALIZE_HEADER("PERSONALISE_DEVICE_HEADER_ENABLED", R.string.cd_device_settings_personalise_header),
    /**
     * Shares its key and description with PERSONALIZE_HEADER, so
     * fromSettingsKey("PERSONALISE_DEVICE_HEADER_ENABLED") returns PERSONALIZE_HEADER and never
     * this constant.
     */
    DUTY_TO_INFORM("PERSONALISE_DEVICE_HEADER_ENABLED", R.string.cd_device_settings_personalise_header),
    MANAGE_HEADER("MANAGE_DEVICE_HEADER_ENABLED", R.string.cd_device_settings_manage_header),
    BANNER_PAGER("UPDATE_DEVICE_PAGER_ENABLED", R.string.cd_device_settings_banner_pager),
    CLEAN("CLEAN_ENABLED", R.string.cd_device_settings_clean),
    VIBRATE("VIBRATE_ENABLED", R.string.cd_device_settings_vibrate),
    LOCK("LOCK_ENABLED", R.string.cd_device_settings_lock),
    LED("LED_ENABLED", R.string.cd_device_settings_led),
    FIND("FIND_DEVICE_ENABLED", R.string.cd_device_settings_find_device),
    ABOUT("ABOUT_DEVICE_ENABLED", R.string.cd_device_settings_about),
    TIPS("TIPS_ENABLED", R.string.cd_device_settings_tips),
    FAQ("FAQ_ENABLED", R.string.cd_device_settings_faq),
    NEAR_SHOP("NEAR_SHOP_ENABLED", R.string.cd_device_settings_near_shop),
    SHOP_ONLINE("SHOP_ONLINE_ENABLED", R.string.cd_device_settings_shop_online),
    RENAME("RENAME_DEVICE_ENABLED", R.string.cd_device_settings_rename),
    UNPAIR("UNPAIR_DEVICE_ENABLE", R.string.cd_device_settings_unpair),
    RESPONSIVE("RESPONSIVE_ENABLED", R.string.cd_device_settings_responsive),
    CLOUD("CLOUD_ENABLED", R.string.cd_device_settings_cloud),
    DALSAREN_SESSION("DALSAREN_SESSION_ENABLED", R.string.cd_device_settings_dalsaren_session),
    AUTO_START("AUTO_START_ENABLED", R.string.cd_device_settings_auto_start),
    SMART_GESTURES("GESTURES_ENABLED", R.string.cd_device_settings_smart_gestures),
    CHECK_UPDATES("CHECK_UPDATES_ENABLED", R.string.cd_device_settings_check_updates),
    RESET("RESET_DEVICE_ENABLE", R.string.cd_device_settings_reset),
    ADVANCED_DIAGNOSTICS("ADVANCED_DIAGNOSTICS_ENABLED", R.string.cd_device_settings_advanced_diagnostics),
    EXPERIENCE_INSIGHT("EXPERIENCE_INSIGHT_ENABLED", R.string.cd_device_settings_experience_insight),
    FLEX_PUFF("FLEX_PUFF_ENABLED", R.string.cd_device_settings_flex_puff),
    /**
     * Declared with an empty key and no content description, like LEVIA_BANNER.
     */
    REGISTER_BANNER(""),
    AEM_BATTERY_MODE("AEM_BATTERY_MODE_ENABLED", R.string.cd_device_settings_aem_battery_mode),
    LEVIA_BANNER(""),
    AEM_BATTERY_MODE_WARNING("AEM_BATTERY_MODE_WARNING_ENABLED", R.string.cd_device_settings_aem_battery_mode_warning)
}
