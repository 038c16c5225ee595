/*
 * Collects usage statistics from a start date: per-day DailyStatisticSummary maps for experiences,
 * puffs, kodak usage and terrea usage, plus overall counts. totalHolderUsageStatisticCount is
 * derived once at construction from the kodak and terrea counts. equals and hashCode are written
 * by hand over the same set of fields.
 */
package com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage

import org.joda.time.DateTime

data class StatisticData(
    val startDate: DateTime,
    val experienceSummaries: Map<DateTime, DailyStatisticSummary> = mutableMapOf(),
    val puffSummaries: Map<DateTime, DailyStatisticSummary> = mutableMapOf(),
    val kodakUsageSummaries: Map<DateTime,DailyStatisticSummary> = mutableMapOf(),
    val terreaUsageSummaries: Map<DateTime,DailyStatisticSummary> = mutableMapOf(),
    val totalPuffCount: Int = 0,
    val totalExperienceCount: Int = 0,
    val totalArianeExperienceCount: Int = 0,
    val totalKodakHolderUsageStatisticCount: Int = 0,
    val totalTerreaHolderUsageStatisticCount: Int = 0
) {
    /**
     * Computed when the object is built; for example, kodak 3 and terrea 4 give 7. copy()
     * recomputes it, because it goes through the primary constructor.
     */
    val totalHolderUsageStatisticCount: Int = totalTerreaHolderUsageStatisticCount + totalKodakHolderUsageStatisticCount

    /**
     * Positional arguments give empty maps and zero for the puff, experience and Ariane counts.
     * The kodak and terrea counts take their default of zero.
     */
    constructor(starDat: DateTime) : this(starDat, mutableMapOf(), mutableMapOf(), mutableMapOf(), mutableMapOf(), 0, 0, 0)

    // totalArianeExperienceCount takes no part in equality or the hash code
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means only another StatisticData can be equal.
        if (javaClass != other?.javaClass) return false

        other as StatisticData

        if (startDate != other.startDate) return false
        // Maps are compared by content, so separate map instances with the same entries match.
        if (experienceSummaries != other.experienceSummaries) return false
        if (puffSummaries != other.puffSummaries) return false
        if (kodakUsageSummaries != other.kodakUsageSummaries) return false
        if (terreaUsageSummaries != other.terreaUsageSummaries) return false
        if (totalPuffCount != other.totalPuffCount) return false
        if (totalExperienceCount != other.totalExperienceCount) return false
        if (totalKodakHolderUsageStatisticCount != other.totalKodakHolderUsageStatisticCount) return false
        return totalTerreaHolderUsageStatisticCount == other.totalTerreaHolderUsageStatisticCount
    }

    /**
     * Combines the same fields that equals checks, each step multiplying by 31, so equal instances
     * get equal hash codes. The derived total is left out because its inputs are already included.
     */
    override fun hashCode(): Int {
        var result = startDate.hashCode()
        result = result * 31 + experienceSummaries.hashCode()
        result = result * 31 + puffSummaries.hashCode()
        result = result * 31 + kodakUsageSummaries.hashCode()
        result = result * 31 + terreaUsageSummaries.hashCode()
        result = result * 31 + totalPuffCount
        result = result * 31 + totalExperienceCount
        result = result * 31 + totalKodakHolderUsageStatisticCount
        result = result * 31 + totalTerreaHolderUsageStatisticCount
        return result
    }
}
