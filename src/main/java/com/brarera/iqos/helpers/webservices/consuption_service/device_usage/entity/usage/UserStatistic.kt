package com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage

data class UserStatistic(private val updateTS: String? = null,
						 private val statisticData: List<StatisticData> = emptyList()) {
	val timestamp: String?
		get() = updateTS
	val weeklyStatistics: List<StatisticData>
		get() = statisticData

	@get:JvmName("hasDeviceUsage")
	val hasDeviceUsage : Boolean
		get() = statisticData.any{ it.totalArianeExperienceCount > 0}

	@get:JvmName("hasHeatedUsage")
	val hasHeatedUsage : Boolean
		get() = statisticData.any{ it.totalKodakHolderUsageStatisticCount > 0 }

	@get:JvmName("hasPuffUsage")
	val hasPuffUsage : Boolean
		get() = statisticData.any{ it.totalExperienceCount > 0}

	@get:JvmName("hasSessionUsage")
	val hasSessionUsage : Boolean
		get() = statisticData.any{ it.totalHolderUsageStatisticCount > 0}

	@get:JvmName("hasProfileUsage")
	val hasProfileUsage: Boolean
		get() = statisticData.any { it.totalPuffCount > 0}

	@get:JvmName("hasPeakUsage")
	val hasPeakUsage : Boolean
		get() = statisticData.any{ it.totalTerreaHolderUsageStatisticCount > 0}

	/**
	 * Computed once, on first access.
	 */
	val hasMultipleWeeks : Boolean by lazy {
		statisticData.size >= 2
	}

	/**
	 * The update timestamp is ignored, so statistics that differ only in timestamp are equal, and
	 * hashCode matches that.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other?.javaClass != javaClass) return false

		other as UserStatistic
		// The week lists must be equal element by element and in the same order.
		if (statisticData != other.statisticData) return false

		// equal only if every week start date is present in both lists
		return (statisticData + other.statisticData)
			.groupBy { it.startDate }
			.filter { it.value.size == 1}
			.flatMap { it.value }
			.isEmpty()
	}

	override fun hashCode(): Int {
		return statisticData.hashCode()
	}
}
