/*
 * Once onSuccess runs, it reads the asset from presenter, keeps it as the current device and
 * pushes five platform-dependent display values back through presenter. ARIANE devices get their
 * own remaining icon, count icon, larger scale and shifted position, and P1V40 gets only its own
 * remaining icon. onStopped drops the stored device.
 */
package com.brarera.iqos.main.fragments.device_assets

import com.brarera.iqos.R
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqos.viewpresenter.BasePresenter

class DeviceAssetsPresenter(view: DeviceAssetsView) : BasePresenter<DeviceAssetsView>(view), DeviceAssetsListener {

    companion object {
        private val TAG = DeviceAssetsPresenter::class.java.simpleName

        private const val NORMAL_SCALE = 1.0f
        /**
         * ARIANE assets are sized 1.2 times the normal value; scaleFor hands this to setProgress.
         */
        private const val ARIANE_SCALE = 1.2f

        private const val NORMAL_OFFSET = 0
        /**
         * Offsets are in dp and become pixels in offsetFor, so ARIANE gets dpToPx of -15 and every
         * other platform gets dpToPx of 0.
         */
        private const val ARIANE_OFFSET = -15
    }

    private var device: Device? = null

    /**
     * Besides ARIANE, only P1V40 gets its own drawable; every other platform falls to the
     * smart-charger icon.
     */
    private fun getRemainingResId(device: Device) = when (device.devicePlatform) {
        Device.DevicePlatform.ARIANE -> R.drawable.ic_a10621_remaining_stroke
        Device.DevicePlatform.P1V40 -> R.drawable.vector_a30712_interface_17_management_device_health_black
        else -> R.drawable.ic_smart_charger_remaining_stroke
    }

    private fun assetCountResId(device: Device) = when {
        device.devicePlatform == Device.DevicePlatform.ARIANE -> R.drawable.a10621_interface_6_1_icon_shadow
        else -> R.drawable.smart_charger_parti
    }

    private fun scaleFor(device: Device) = when {
        device.devicePlatform == Device.DevicePlatform.ARIANE -> ARIANE_SCALE
        else -> NORMAL_SCALE
    }

    private fun offsetFor(device: Device) = when {
        device.devicePlatform == Device.DevicePlatform.ARIANE -> dpToPx(presenter.activity, ARIANE_OFFSET)
        else -> dpToPx(presenter.activity, NORMAL_OFFSET)
    }

    override fun onSuccess() {
        val asset = presenter.asset
        // The field is assigned before the null check, so a null asset also clears any device kept
        // from an earlier call.
        this.device = asset
        if (asset == null) {
            return
        }

        presenter.showAsset(asset)
        presenter.showRemaining(getRemainingResId(asset))
        presenter.setProgress(scaleFor(asset))
        presenter.setPosition(offsetFor(asset))
        presenter.showAssetCount(assetCountResId(asset))
    }

    override fun onStopped() {
        device = null
    }
}
