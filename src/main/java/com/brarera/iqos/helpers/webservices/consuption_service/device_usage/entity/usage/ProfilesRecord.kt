/*
 * Holds a usage profile code with its within-delta and outside-of-delta counts. Its defaults allow
 * construction with no arguments, and the secondary constructor copies the three fields from a
 * ProfilesRecordRealm storage object.
 */
package com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage

import com.brarera.iqos.reader.storage.objects.usage.ProfilesRecordRealm

data class ProfilesRecord(
                       var usageProfileCode: String = "",
                       var withinDeltaCount: Int = 0,
                       var outsideOfDeltaCount: Int = 0
) {
    constructor(profilesRecordRealm: ProfilesRecordRealm) :
        this(profilesRecordRealm.usageProfileCode, profilesRecordRealm.withinDeltaCount, profilesRecordRealm.outsideOfDeltaCount)
}
