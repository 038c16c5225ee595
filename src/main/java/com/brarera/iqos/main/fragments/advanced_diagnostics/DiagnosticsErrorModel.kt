package com.brarera.iqos.main.fragments.advanced_diagnostics

import java.io.Serializable

/**
 * Error data of the device found during advanced diagnostics.
 */
data class DiagnosticsErrorModel(
    var serialNumber: String? = null,
    var codentify: String? = null,
    var l0Code: String? = null,
    var isHolderError: Boolean = false
) : Serializable {
    companion object {
        /**
         * Bundle key that carries this model as a Serializable argument. Writers and readers must
         * use this same key.
         */
        const val DIAGNOSTIC_ERROR_MODEL_KEY = "KEY_DIAGNOSTIC_ERROR_MODEL"
    }
}
