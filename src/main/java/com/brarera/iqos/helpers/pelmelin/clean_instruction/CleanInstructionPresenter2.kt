/*
 * Drives the instruction pager. On target selection it builds the adapter and loads the sections
 * for the device type from ConfigManager. On each page change it shows the final button only on
 * the last page. On continue it posts a close event on the app bus. When the fragment arguments
 * ask for a restart, it first needs a ChargerDevice and then opens the device list.
 * onTargetSelected must run before onPageSelected, because cleanType and adapter are lateinit and
 * reading them first throws.
 */
package com.brarera.iqos.helpers.pelmelin.clean_instruction

import app.ui.flow.EventCloseBeforeCleaningChargingIssuePopup
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.advanced_diagnostics.AdvancedDiagnosticsPresenter
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import content.ContentSection

class CleanInstructionPresenter2(view: CleanInstructionView) : AdvancedDiagnosticsPresenter<CleanInstructionView>(view), CleanInstructionPresenter {

    private lateinit var cleanType: CleanInstructionTarget
    private lateinit var adapter: CleanInstructionAdapter

    private fun refreshAfterReset() {
        IQOSApplication.getInstance().rxBus.post(EventCloseBeforeCleaningChargingIssuePopup(Unit))
    }

    /**
     * groupId is the device type. A missing config or key yields an empty list, so the pager has
     * zero pages.
     */
    private fun getItemsForType(groupId: String): List<ContentSection> {
        return when (cleanType) {
            CleanInstructionTarget.HOLDER -> ConfigManager.getInstance().holderContentLists?.get(groupId)?.items.orEmpty()
            CleanInstructionTarget.CONTACTS -> ConfigManager.getInstance().groupConfigs?.get(groupId)?.items.orEmpty()
            CleanInstructionTarget.DIAGNOSTICS_CONTACTS -> ConfigManager.getInstance().featureConfig?.contentLists?.get(groupId)?.items.orEmpty()
        }
    }

    private fun isRestartRequired(): Boolean {
        return presenter.arguments.getBoolean("IS_NEED_RESTART_ROOT_FRAGMENT", false)
    }

    private fun dismissFragment() {
        presenter.dismiss()
    }

    override fun onTargetSelected(cleanType: CleanInstructionTarget, deviceType: String) {
        // Each page's back callback dismisses the whole fragment.
        adapter = CleanInstructionAdapter(presenter.fragment, cleanType) { dismissFragment() }
        presenter.viewPager.adapter = adapter
        this.cleanType = cleanType
        val items = getItemsForType(deviceType)
        adapter.setItems(items)
        // A single page is also the last page, so the button is shown at once through a direct
        // onPageSelected(0) call.
        if (items.size == 1) {
            onPageSelected(0)
        }
    }

    override fun onPageSelected(position: Int) {
        // DIAGNOSTICS_CONTACTS uses the secondary (finish) button. Other targets use the primary
        // (reset) button.
        val button = if (cleanType == CleanInstructionTarget.DIAGNOSTICS_CONTACTS) {
            presenter.secondaryButton
        } else {
            presenter.primaryButton
        }
        // With 4 items, position 3 makes the button visible and position 2 hides it. With no
        // items, itemCount - 1 is -1, so no position matches.
        setViewVisible(button, adapter.itemCount - 1 == position)
    }

    override fun onContinueClicked() {
        if (isRestartRequired()) {
            // When no device is found, nothing happens, not even the close event.
            val device = observeDeviceInfo().orElse(null) as ChargerDevice?
            device?.let {
                // The close event is posted before the device list opens.
                refreshAfterReset()
                openDeviceList2(it)
            }
        } else {
            refreshAfterReset()
        }
    }
}
