package com.brarera.iqos.reader.storage.objects.pelmelin

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A device error seen by the error flows, one row per device serial and error name.
 */
open class JalneNorErrorObject(
    @PrimaryKey var id: Int = 0,
    var deviceErrorName: String? = null,
    var chargerDeviceSerialNumber: String? = null,
    var deviceWithErrorSerialNumber: String? = null,
    var currentScenario: String? = null,
    var toReset: String? = null,
    var occurrenceCount: Int = 0,
    var timestamp: Long = 0,
    @get:JvmName("isFlowCompleted") var flowCompleted: Boolean = false,
) : RealmObject()
