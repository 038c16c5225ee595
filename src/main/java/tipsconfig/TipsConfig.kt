package tipsconfig

/**
 * Options of the tips web module; backBtn shows its own back button.
 */
data class TipsConfig(val backBtn: Boolean)
