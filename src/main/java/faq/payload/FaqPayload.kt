package faq.payload

/**
 * What the FAQ web module starts from: the device type whose FAQ to show (or the general FAQ), the
 * platform, a question to open and the labels of the devices the market offers.
 */
data class FaqPayload(
    val deviceType: String?,
    val isFaqDevice: Boolean,
    val deviceOs: String,
    val question: String?,
    val devices: List<String>
)
