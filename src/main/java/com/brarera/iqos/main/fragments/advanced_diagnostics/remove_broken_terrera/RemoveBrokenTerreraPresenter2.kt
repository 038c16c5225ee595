/*
 * Supplies the removal instruction steps for the current device. When the user finishes, it moves
 * to the diagnostic resolution screen with the error marked as solved.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.remove_broken_terrera

import android.os.Bundle
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.fragments.advanced_diagnostics.AdvancedDiagnosticsPresenter
import com.brarera.iqos.main.fragments.advanced_diagnostics.remove_broken_terrera.adapter.InstructionItem
import java.io.Serializable
import java.util.Collections

class RemoveBrokenTerreraPresenter2(view: RemoveBrokenTerreraView) :
    AdvancedDiagnosticsPresenter<RemoveBrokenTerreraView>(view), RemoveBrokenTerreraPresenter {

    override fun loadItems() {
        presenter.setItems(loadSteps())
    }

    override fun removeBrokenTerrera() {
        val args = Bundle().apply {
            // The current device, or null if there is none, is sent under "device" along with the
            // solved flag set to true.
            putSerializable("device", observeDeviceInfo().orElse(null) as Serializable?)
            putBoolean("KEY_IS_ERROR_SOLVED", true)
        }

        navigateToWithBundle(
            "DIAGNOSTIC_RESOLUTION",
            args
        )
    }

    private fun loadSteps(): List<InstructionItem> {
        // Steps are looked up in the feature config by the name of the device's platform. A
        // missing config, device, platform or step group gives an empty list.
        return ConfigManager.getInstance().featureConfig?.stepGroups
            ?.get(observeDeviceInfo().orElse(null)?.devicePlatform?.name)?.steps
            ?: Collections.emptyList()
    }
}
