package tipspayload

import tipsconfig.TipsConfig

/**
 * What the tips web module starts from: the device type title and model, which guide to open
 * (quick start or cleaning), its options, the platform and whether to skip the first step.
 */
data class TipsPayload(
    val deviceType: String?,
    val deviceModel: String,
    val isQuickStartGuide: Boolean,
    val isCleaningGuide: Boolean,
    val config: TipsConfig,
    val deviceOs: String,
    val isSkipFirstStep: Boolean
)
