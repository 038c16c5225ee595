package com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage

import com.brarera.iqos.reader.storage.objects.usage.DeviceStatisticRecordRealm
import org.joda.time.DateTime

/**
 * One usage period reported by the consumption service: counts within and outside the heating
 * delta, and per heating profile when the device has profiles.
 */
data class UsageRecord(
    val from: DateTime,
    val to: DateTime,
    val withinDeltaCount: Int = 0,
    val outsideOfDeltaCount: Int = 0,
    val profiles: List<ProfilesRecord>? = null,
) {
    constructor(record: DeviceStatisticRecordRealm) : this(
        DateTime(record.from),
        DateTime(record.to),
        record.withinDeltaCount,
        record.outsideOfDeltaCount,
        record.profilesRecordRealmList
    )
}
