package com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage

import com.brarera.iqos.reader.storage.objects.usage.DeviceStatisticRealm
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Usage of one device over a period, as the consumption service reports it and as it is stored.
 */
data class DeviceStats(
    @SerializedName("from") val dateFrom: DateTime,
    @SerializedName("to") val dateTo: DateTime,
    val by: String? = null,
    val records: List<UsageRecord> = emptyList(),
    val availableProfiles: List<String>? = null,
) {
    constructor(stored: DeviceStatisticRealm) : this(
        DateTime(stored.dateFrom),
        DateTime(stored.dateTo),
        null,
        stored.deviceStatisticRecords,
        stored.availableProfiles
    )
}
