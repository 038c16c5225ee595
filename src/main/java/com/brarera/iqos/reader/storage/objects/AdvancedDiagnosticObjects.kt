package com.brarera.iqos.reader.storage.objects

import com.brarera.iqos.main.fragments.advanced_diagnostics.DiagnosticSavedState
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Outcome of the last advanced diagnostic of a device.
 */
open class AdvancedDiagnosticResultObject(
    @PrimaryKey var serialNumber: String? = null,
    var l0Code: String? = null,
    var l1Code: String? = null,
    var scenario: String? = null,
    var deviceState: String? = null,
) : RealmObject()

/**
 * Screen an advanced diagnostic of a device was left on, with the error it was about.
 */
open class AdvancedDiagnosticSavedStateObject(
    @PrimaryKey var serialNumber: String? = null,
    var screenName: String? = null,
    var errorDeviceSerialNumber: String? = null,
    var errorDeviceCodentify: String? = null,
    var l0Code: String? = null,
    var isHolderError: Boolean = false,
) : RealmObject() {
    constructor(state: DiagnosticSavedState) : this(
        state.serialNumber,
        state.screenName,
        state.errorModel?.serialNumber,
        state.errorModel?.codentify,
        state.errorModel?.l0Code,
        state.errorModel?.isHolderError ?: false
    )
}

/**
 * How often an error code of a device was resolved by the diagnostic.
 */
open class AdvancedDiagnosticResolvedCounterObject(
    var serialNumber: String? = null,
    var l0Code: String? = null,
    var resolvedCounter: Int = 0,
) : RealmObject()
