/*
 * Holds the data of each Home screen section in read-only properties, each tagged with a
 * SectionType. Types are shared: five subclasses carry AUTO_DELIVERY and two carry IQOS_CLUB, so
 * code must check the subclass, not only type, to know which fields exist.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service

import support.SupportItem
import delivery.AutoDeliveryItem
import delivery.AutoDeliveryViewData
import app.usage.model.WeeklyDayUsageItem
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.for_you.ForYouCard
import contest.ContestModel

// Data types for the Home screen sections

sealed class HomeSection(val type: SectionType) {

    class GlobalSupportSection(val supportItems: List<SupportItem>) : HomeSection(SectionType.GLOBAL_SUPPORT)

    class UsageSection(
        val usable: Boolean,
        val consumableName: String,
        val items: List<WeeklyDayUsageItem>
    ) : HomeSection(SectionType.USAGE)

    /**
     * contest defaults to null, so a ContestsSection can be created without contest data.
     */
    class ContestsSection(val contest: ContestModel? = null) : HomeSection(SectionType.CONTESTS)

    class IxnoTorSection(
        val titleTextKey: String,
        val activeDeliveryData: AutoDeliveryViewData
    ) : HomeSection(SectionType.AUTO_DELIVERY)

    class IxnoTorMessageSection(
        val titleTextKey: String,
        val subtitle: String?
    ) : HomeSection(SectionType.AUTO_DELIVERY)

    /**
     * HomeBasePresenter fills the five keys positionally from IxnoTorTools.getStatusTextKeys.
     */
    class IxnoTorDetailsSection(
        val titleTextKey: String,
        val descriptionTextKey: String,
        val subtitleTextKey: String,
        val description2TextKey: String,
        val statusTextKey: String,
        val extras: Map<Any, Any>?
    ) : HomeSection(SectionType.AUTO_DELIVERY)

    class IxnoTorAccountSection(
        val extras: Map<Any, Any>?
    ) : HomeSection(SectionType.AUTO_DELIVERY)

    class ServicesSection(
        val services: List<AutoDeliveryItem>?,
        val extras: Map<Any, Any>?
    ) : HomeSection(SectionType.AUTO_DELIVERY)

    class YourIqosSection : HomeSection(SectionType.YOUR_IQOS)

    class ForYouSection(
        val titleTextKey: String,
        val items: List<ForYouCard.ForYouCardState>?
    ) : HomeSection(SectionType.FOR_YOU)

    class IqosClubSection(
        val titleTextKey: String,
        val subtitle: String?,
        val extras: Map<Any, Any>?
    ) : HomeSection(SectionType.IQOS_CLUB)

    /**
     * Carries no data and shares IQOS_CLUB with IqosClubSection.
     */
    class IqosClubEmptySection : HomeSection(SectionType.IQOS_CLUB)

    /**
     * Weights run from 0 to 6 and are not unique: DEVICE_SETTINGS and DEVICE_SETTINGS_GET_STARTED
     * both use 0, and FOR_YOU and YOUR_IQOS both use 4.
     */
    enum class SectionType(val weight: Int) {
        DEVICE_SETTINGS(0),
        DEVICE_SETTINGS_GET_STARTED(0),
        USAGE(1),
        AUTO_DELIVERY(2),
        CONTESTS(3),
        FOR_YOU(4),
        YOUR_IQOS(4),
        IQOS_CLUB(5),
        GLOBAL_SUPPORT(6)
    }
}
