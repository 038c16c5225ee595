/*
 * Holds the formatted update time and the sorted weekly entries, and answers whether any week
 * shows a given kind of usage and whether there are at least two weeks.
 */
package com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage

data class UserStatistic(private val updateTS: String? = null,
						 private val statisticData: List<StatisticData> = emptyList()) {
	val timestamp: String?
		get() = updateTS
	val weeklyStatistics: List<StatisticData>
		get() = statisticData

	/**
	 * Each has* flag scans all weeks and is true once any single week has a positive count;
	 * JvmName gives Java callers names such as hasKodakUsage() instead of a get-prefixed getter.
	 */
	@get:JvmName("hasArianeExperienceUsage")
	val hasArianeExperienceUsage : Boolean
		get() = statisticData.any{ it.totalArianeExperienceCount > 0}

	@get:JvmName("hasKodakUsage")
	val hasKodakUsage : Boolean
		get() = statisticData.any{ it.totalKodakHolderUsageStatisticCount > 0 }

	@get:JvmName("hasExperienceUsage")
	val hasExperienceUsage : Boolean
		get() = statisticData.any{ it.totalExperienceCount > 0}

	@get:JvmName("hasHolderUsage")
	val hasHolderUsage : Boolean
		get() = statisticData.any{ it.totalHolderUsageStatisticCount > 0}

	@get:JvmName("hasPuffUsage")
	val hasPuffUsage: Boolean
		get() = statisticData.any { it.totalPuffCount > 0}

	@get:JvmName("hasTerreaUsage")
	val hasTerreaUsage : Boolean
		get() = statisticData.any{ it.totalTerreaHolderUsageStatisticCount > 0}

	/**
	 * This value is computed once on first access, which holds because the list is never
	 * reassigned.
	 */
	val hasMultipleWeeks : Boolean by lazy {
		statisticData.size >= 2
	}

	/**
	 * The update timestamp is ignored, so two statistics built at different times are equal when
	 * their weeks match.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other?.javaClass != javaClass) return false

		other as UserStatistic
		if (statisticData != other.statisticData) return false

		// equal only if every week start date is present in both lists
		return (statisticData + other.statisticData)
			.groupBy { it.startDate }
			.filter { it.value.size == 1}
			.flatMap { it.value }
			.isEmpty()
	}

	/**
	 * Hashing only the list agrees with equals, which also requires equal lists.
	 */
	override fun hashCode(): Int {
		return statisticData.hashCode()
	}
}
