/*
 * Builds experience-insight list items and tip banners by matching server response data against
 * the store configuration held by ConfigManager. getExperienceItems walks the configured insight
 * types, builds primary items from the first response's insights and the rest from its
 * tipsAndTricks, then keeps only those whose code is supported for the device model.
 * getTipsBanners gathers banners for each item's recommendation code through getTipsForCode, and
 * createExperienceBanner pairs a response item with its matching tip config. Every lookup goes
 * through nullable config, so missing data yields null, an empty list or false rather than an
 * exception.
 */
package insight.helper

import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.ExperienceInsightData
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.experience_insights_adapter.ExperienceInsightAdapterItem
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.tips_banners_adapter.TipsBannerPagerItem
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings.DeviceSettingsAdapterHelper
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqossdk.connection.uam.assets_resposne.ExperienceResponse
import insightconfig.ExperienceInsightType
import insightconfig.InsightAction

object ExperienceInsightResponseHelper {

    fun createExperienceBanner(
        chargerDevice: ChargerDevice,
        experienceItemFromResponse: ExperienceInsightData
    ): ExperienceInsightAdapterItem? {
        // Takes the first configured tip whose code equals the response's inference code, and
        // gives null if the config, the tips or a match is missing.
        return ConfigManager.getInstance()
            .storeConfig
            ?.tips
            ?.items
            ?.firstOrNull { item -> item.code == experienceItemFromResponse.inferenceCode }
            ?.let {
                // Only EG007 derives the third argument, as the negation of shouldShowBanner for
                // FLEX_PUFF; every other code passes true.
                if (it.code == ExperienceInsightType.InsightType.EG007) {
                    ExperienceInsightAdapterItem(
                        it,
                        experienceItemFromResponse,
                        !DeviceSettingsAdapterHelper.shouldShowBanner(
                            chargerDevice,
                            InsightAction.ResultItem.FLEX_PUFF
                        )
                    )
                } else {
                    ExperienceInsightAdapterItem(it, experienceItemFromResponse, true)
                }
            }
    }

    fun getTipsBanners(
        list: List<ExperienceInsightData>?,
        device: ChargerDevice?
    ): List<TipsBannerPagerItem> {
        // A null list gives an empty result, and items without a recommendation code add nothing.
        return mutableListOf<TipsBannerPagerItem>()
            .apply {
                list?.forEach { experienceInsightData ->
                    addAll(ExperienceInsightResponseHelper.getTipsForCode(experienceInsightData.recommendation?.code, device))
                }
            }
    }

    private fun ArrayList<TipsBannerPagerItem>.addTipIfCompatible(
        device: ChargerDevice?,
        code: ExperienceInsightType.InsightCode
    ) {
        // Adds the action keyed by the code's modelKey only if the device is non-null, the code
        // has a modelKey, the action has a setting, and shouldShowBanner returns true for it; a
        // null setting fails the == true check.
        device?.let {
            code.modelKey?.let { modelKey ->
                ConfigManager.getInstance().storeConfig?.actions?.get(modelKey)
                    ?.takeIf { action -> action.setting?.let { DeviceSettingsAdapterHelper.shouldShowBanner(device, it) } == true }
                    ?.let { action -> add(TipsBannerPagerItem(action)) }
            }
        }
    }

    private fun ArrayList<TipsBannerPagerItem>.addTipForCode(
        code: ExperienceInsightType.InsightCode
    ) {
        // No device check here: the action under actionKey is added whenever the config has it.
        ConfigManager.getInstance().storeConfig?.actions?.get(code.actionKey)?.let { action ->
            add(TipsBannerPagerItem(action))
        }
    }

    fun getTipsForCode(code: ExperienceInsightType.InsightCode?, device: ChargerDevice?): ArrayList<TipsBannerPagerItem> =
        ArrayList<TipsBannerPagerItem>().apply {
            // The actionKey tip is added before the model tip, so the list holds zero to two items
            // in that order; a null code gives an empty list.
            code?.let {
                addTipForCode(it)
                addTipIfCompatible(device, it)
            }
        }

    /**
     * Null when the config or its insightTypes is missing; otherwise a list in insightTypes order,
     * possibly empty after the model filter.
     */
    fun getExperienceItems(device: ChargerDevice?, responseTipsAndTricks: ExperienceResponse): List<ExperienceInsightData>? =
        ConfigManager.getInstance()
            .storeConfig
            ?.insightTypes
            ?.let { insightDataRules ->
                ArrayList<ExperienceInsightData>()
                    .apply {
                        insightDataRules.forEach {
                            // A null isPrimary counts as not primary and takes the secondary path.
                            if (it.isPrimary == true) {
                                buildPrimaryItem(responseTipsAndTricks, it)
                            } else {
                                buildSecondaryItem(responseTipsAndTricks, it)
                            }?.let { item -> add(item) }
                        }
                    }
                    .filter { isCodeInResponse(device, it.inferenceCode) }
            }

    fun isCodeInResponse(
        device: ChargerDevice?,
        codeFromResponse: ExperienceInsightType.InsightType
    ) = ConfigManager.getInstance()
        .storeConfig
        ?.run {
            // If no model code is found, the lookup still runs with an empty one, and a missing
            // config or a null code list both give false.
            getCodesFor(DeviceSupportRules.getModelCode(device?.devicePlatform) ?: "")?.contains(codeFromResponse)
        } ?: false

    /**
     * Needs both an insight stored under the type's enum name and a non-null range; this path
     * never uses alternateRange.
     */
    private fun buildPrimaryItem(
        response: ExperienceResponse,
        type: ExperienceInsightType
    ) = findFirstResponse(response)
        ?.insights
        ?.get(type.type.name)
        ?.let { insight ->
            type.range?.let { range ->
                ExperienceInsightData(insight, type.type, range)
            }
        }

    private fun buildSecondaryItem(
        response: ExperienceResponse,
        type: ExperienceInsightType
    ): ExperienceInsightData? {
        val firstResponse = findFirstResponse(response)
        val insight = firstResponse?.tipsAndTricks?.get(type.type.name)
        // Tips that require engagement use the alternate range
        val range = if (insight != null && insight.isRequireEngagement) type.alternateRange else type.range
        // For example, an insight that requires engagement on a type with no alternateRange gives
        // null even when range is set.
        return if (range == null || insight == null) null else ExperienceInsightData(insight, type.type, range)
    }

    /**
     * Each builder calls this on its own, so parseResult runs once for every configured type.
     */
    private fun findFirstResponse(response: ExperienceResponse): ExperienceResponse.ExperienceDetails? {
        // Only the first item is read; an empty item list gives null.
        return response.data?.items?.firstOrNull()?.parseResult()
    }
}
