/*
 * Holds an advanced-diagnostics step's device serial number, screen name and error model as a
 * Serializable value that can be rebuilt from its stored object.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics

import com.brarera.iqos.reader.storage.objects.AdvancedDiagnosticSavedStateObject
import java.io.Serializable

data class DiagnosticSavedState(
        var serialNumber: String? = null,
        var screenName: String? = null,
        var errorModel: DiagnosticsErrorModel? = null,
) : Serializable {
        /**
         * Regroups the stored object's flat error fields into a new DiagnosticsErrorModel, so
         * errorModel is never null here even when every one of those fields is.
         */
        constructor(realmObject: AdvancedDiagnosticSavedStateObject) : this(
                realmObject.serialNumber,
                realmObject.screenName,
                DiagnosticsErrorModel(
                        realmObject.errorDeviceSerialNumber,
                        realmObject.errorDeviceCodentify,
                        realmObject.l0Code,
                        realmObject.isHolderError))
}
