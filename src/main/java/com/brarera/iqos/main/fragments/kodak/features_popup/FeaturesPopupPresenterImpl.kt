/*
 * Backs the Kodak features popup: showFeature records the charger and picks a catalog list by
 * popup type, which is pushed on the app thread to showFeatures (implemented by the fragment).
 * hide, showRetry and showProgress turn button presses into navigation or a configured link.
 */
package com.brarera.iqos.main.fragments.kodak.features_popup

import android.os.Bundle
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.fragments.firmware_update.FirmwareUpdateView
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.viewpresenter.BasePresenter
import catalog.CatalogItem

class FeaturesPopupPresenterImpl(view: FeaturesPopupPresenterView?) : BasePresenter<FeaturesPopupPresenterView>(view), FeaturesPopupView {
    /**
     * Set only by showFeature. hide and showRetry put it in their bundles, so a null device is
     * sent if they run first.
     */
    private var device: ChargerDevice? = null
    override fun hide() {
        val args = Bundle().apply { putSerializable("device", device) }
        navigateToWithBundle("CHECK_UPDATES", args)
    }
    override fun showProgress() {
        // Does nothing when no KODAK_LEARN_MORE value is configured.
        ConfigManager.getInstance().getMapValue("KODAK_LEARN_MORE")?.let {
            ConfigManager.getInstance().handleClick(hostActivity, it, null)
        }
    }
    override fun showFeature(type: FeaturePopupType, device: ChargerDevice?) {
        this.device = device
        // Firmware updates get firmwareItems while the other three types share items. A null
        // catalog loads nothing and showFeatures is not called.
        ConfigManager.getInstance().assetCatalog?.let { catalog ->
            when (type) {
                FeaturePopupType.CHECK_COMPATIBILITY,
                FeaturePopupType.LEARN_MORE,
                FeaturePopupType.PAIR_YOUR_ILUMA -> catalog.items
                FeaturePopupType.FIRMWARE_UPDATE -> catalog.firmwareItems
            }
        }?.let(this::notifyItemsLoaded)
    }
    private fun notifyItemsLoaded(items: List<CatalogItem>) {
        runOnAppThread { presenter.showFeatures(items) }
    }
    override fun showRetry() {
        val args = Bundle().apply {
            putSerializable("device", device)
            putSerializable("INVOCATION_SOURCE", FirmwareUpdateView.InvocationSource.DeviceSettingsManual)
        }
        navigateToWithBundle("BEFORE_START_FIRMWARE_UPDATE", args)
    }
}
