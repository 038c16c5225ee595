/*
 * Reads and writes the Flex Puff setting for the current device and drives the fragment through
 * the presenter field. start shows the value stored in UserSettings. setFlexPuffEnabled shows the
 * progress popup and sends the new state to the device. On success it logs two analytics events,
 * may request a review, hides the popup and leaves the screen. A failed send, a missing device, a
 * disconnect or a device state change all hide the popup and leave the screen.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.flex_puff

import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.device.callback.UamApi
import com.obdefen.support.webservices.AbstractSettingUpdateCallback
import com.brarera.iqos.R
import com.brarera.iqos.helpers.review.ReviewTrigger
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.main.analytics.Analytics
import com.brarera.iqos.main.analytics.firebase.events.SettingsUpdateEvent
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBasePresenter
import com.brarera.iqos.main.fragments.remaining_experiences.Nbw2HomeBottomDialog
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsResponse2
import deviceevents.FlexPuffSelectedEvent

class FlexPuffPresenter(view: FlexPuffPresenter2?) :
    PersonaliseBasePresenter<FlexPuffPresenter2>(view),
    FlexPuffView {

    override fun start() {
        super.start()
        val isEnabled = UserSettings.getInstance().isFlexPuffEnabled(device)
        runOnAppThread { updateViewToggle(isEnabled) }
    }

    override fun onDisconnected() = refreshScreen()

    override fun onDeviceStateChanged() = refreshScreen()

    /**
     * The first lambda saves through the supplied executor; the second only refreshes the screen.
     */
    override fun setFlexPuffEnabled(on: Boolean) =
        withDeviceOrElse(device, { executor -> saveFlexPuffState(on, executor) }) { refreshOnError() }

    /**
     * Reached by tapping the description text; the dialog's texts are given as localization keys.
     */
    override fun onFlexDone() {
        Nbw2HomeBottomDialog.Builder()
                .setIconResId(R.drawable.ic_popup_flex_puff)
                .setDescriptionTextKey("DEVICE_SETTINGS_FLEXPUFF_INFO_TEXT")
                .setSecondaryButtonTextKey("DEVICE_SETTINGS_FLEXPUFF_INFO_BUTTON")
                .show("DEVICE_SETTINGS_FLEXPUFF_INFO", fragmentManager)
    }

    private fun refreshScreen() {
        runOnAppThread { hideLoading() }
        pressBack()
    }

    private fun saveFlexPuffState(on: Boolean, executor: UamApi) {
        runOnAppThread { showLoading() }
        // The value is mapped twice: true becomes State.ON, then the label "On", which the first
        // event gets as is and the bundle gets lowercased to "on".
        val assetsResponse = AssetsResponse2(if (on) AssetsResponse2.State.ON else AssetsResponse2.State.OFF)
        val state = if (assetsResponse.state == AssetsResponse2.State.ON) "On" else "Off"
        executor.sendFlexPuff(assetsResponse, object : AbstractSettingUpdateCallback("flexPuff", device) {
            override fun onFailure() = refreshFromCallback()

            override fun onSuccess() {
                // With no device set, no analytics are sent, but the change is still applied.
                getStorageWrapper()?.let {
                    Analytics.trackEvent(FlexPuffSelectedEvent(it, state))
                    val bundle = Bundle()
                    bundle.putString("state", state.lowercase())
                    AnalyticsTracker.getInstance().trackEvent(SettingsUpdateEvent("flexPuff", bundle, it))
                }
                applyChangeFromCallback()
            }
        })
    }

    private fun refreshFromCallback() = refreshScreen()

    private fun getStorageWrapper(): ChargerDevice? {
        return device
    }

    private fun applyChangeFromCallback() = applyChange()

    private fun applyChange() {
        showReview(ReviewTrigger.SETTING_CHANGE)
        runOnAppThread { hideLoadingAfterChange() }
        pressBack()
    }

    /**
     * The view's goBack and onSave serve as show and hide for the progress popup; both hide paths
     * call onSave.
     */
    private fun showLoading() = presenter.goBack()

    private fun updateViewToggle(isEnabled: Boolean) = presenter.setFlexEnabled(isEnabled)

    private fun hideLoadingAfterChange() = presenter.onSave()

    private fun hideLoading() = presenter.onSave()

    private fun refreshOnError() = refreshScreen()

}
