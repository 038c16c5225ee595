/*
 * Defines what an event sent to Amplitude must offer: a name and an optional parameter map whose
 * shared keys live in EventKeys. A default mapDeviceName turns a pairing key string into the
 * display name of a DeviceType constant.
 */
package com.brarera.iqos.main.analytics.amplitude.events

interface AmplitudeEvent {

    val eventName: String

    val parameters: Map<String, Any?>?

    fun mapDeviceName(pairingKey: String): String {
        // Matching is exact and case-sensitive, and any unlisted key returns an empty string,
        // never null. For example "ORDINARY" gives ORDINARY_2_4's name, while "P1V40M" and every
        // holder constant have no key and give "".
        return when (pairingKey) {
            "P1V31M" -> DeviceType.P1V31M.deviceName
            "P1V40D" -> DeviceType.P1V40D.deviceName
            "P1V41A" -> DeviceType.P1V41A.deviceName
            "P1V41J" -> DeviceType.P1V41J.deviceName
            "P1V41M" -> DeviceType.P1V41M.deviceName
            "P1V41P" -> DeviceType.P1V41P.deviceName
            "VESPUCCI" -> DeviceType.VESPUCCI.deviceName
            "P4" -> DeviceType.P4.deviceName
            "P1V31" -> DeviceType.P1V31.deviceName
            "P1V40" -> DeviceType.P1V40.deviceName
            "SOYUZ" -> DeviceType.SOYUZ.deviceName
            "ARIANE" -> DeviceType.ARIANE.deviceName
            "CORTEZ" -> DeviceType.CORTEZ.deviceName
            "ORDINARY" -> DeviceType.ORDINARY_2_4.deviceName
            else -> ""
        }
    }

    /**
     * deviceName is a display string, not an identifier: HOLDER_2_4_PLUS and HOLDER_2_4_THS share
     * one, so a name cannot be mapped back to a single constant.
     */
    enum class DeviceType(val deviceName: String) {
        ARIANE("ARIANE"),
        ORDINARY_2_4("IQOS 2.4+ Charger"),
        CORTEZ("IQOS 3.0 Charger"),
        SOYUZ("IQOS 3.1 Charger"),
        VESPUCCI("IQOS MULTI"),

        P1V31("IQOS ORIGINALS DUO Charger"),
        P1V31M("IQOS ORIGINALS MONO"),
        P1V40("IQOS ILUMA PRIME Charger"),
        P1V40M("IQOS ILUMA MID Charger"),
        P1V40D("IQOS ILUMA ONE"),

        HOLDER_2_4_PLUS("IQOS 2.4+ Holder"),
        HOLDER_2_4_THS("IQOS 2.4+ Holder"),
        HOLDER_3_0_CORTEZ("IQOS 3.0 Holder"),
        HOLDER_3_0_SOYUZ("IQOS 3.1 Holder"),
        HOLDER_P1V31("IQOS ORIGINALS DUO Holder"),
        HOLDER_P1V40("IQOS ILUMA Holder"),
        P4("VEEV"),
        P1V41J("IQOS ILUMA i ONE"),
        P1V41P("IQOS ILUMA i PRIME Charger"),
        P1V41M("IQOS ILUMA i MID Charger"),
        P1V41A("IQOS ILUMA i ONE A"),
        HOLDER_P1V41("IQOS ILUMA i Holder")
    }

    /**
     * Keys for parameter maps; BaseAmplitudeEvent, for instance, puts its Device under KEY_DEVICE.
     */
    companion object EventKeys {
        const val KEY_DEVICE = "device"
        const val KEY_SUCCESS = "success"
        const val KEY_ERROR_MESSAGE = "error_message"
        const val KEY_CONNECTION_TYPE = "connection_type"
        const val KEY_MARKET = "market"
    }
}
