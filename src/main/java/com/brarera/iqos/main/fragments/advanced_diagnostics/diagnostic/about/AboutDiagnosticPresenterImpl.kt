/*
 * Chooses where the advanced-diagnostics "about" screen leads once it is shown. When offline, it
 * only shows a no-internet popup. When online, it resets the stored retry counter and checks the
 * wrapper device. A missing or inactive device leads to the device-connection screen, with the
 * observed device put in the Bundle. An active device goes either to the consent screen or to the
 * running or no-holder screen. The choice depends on an "EnableErrorsDisplay" flag parsed from the
 * user's stored consumer settings JSON. Closing the screen records an entry analytics event.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.about

import android.os.Bundle
import app.analytics.AnalyticsTracker
import com.brarera.iqos.data.consumer.ConsumerSetting
import com.brarera.iqos.data.consumer.ConsumerSettings
import com.brarera.iqos.helpers.configuration.GsonHelper
import com.brarera.iqos.helpers.network.ConnectionStateManager
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.main.analytics.firebase.events.DeviceAdp2EntryEvent
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.HolderDevice
import com.brarera.iqos.viewpresenter.BasePresenter
import java.io.Serializable

class AboutDiagnosticPresenterImpl(view: AboutView?) : BasePresenter<AboutView>(view), AboutPresenter {

    override fun onClose() {
        val device = observeDeviceInfo().orElse(null)
        // The cast to non-null ChargerDevice throws if no device is observed.
        val event = DeviceAdp2EntryEvent(device as ChargerDevice)
        AnalyticsTracker.getInstance().trackEvent(event)
    }

    override fun onShown() {
        if (ConnectionStateManager.getInstance().isOnline) {
            // The retry count is zeroed each time the screen is shown online, before the device
            // check. This happens even when the check ends on the connection screen.
            AppPreferences.getInstance().advancedDiagnosticsRetryNumber = 0
            val deviceOptional = observeWrapperDevice()
            deviceOptional.ifPresentOrElse({ device: ChargerDevice ->
                handleDeviceConnected(
                    device
                )
            }) { showConnectionError() }
        } else {
            // No navigation happens offline, so the user stays on this screen.
            PopupManager.showNoInternetPopupSimple(hostActivity, false)
        }
    }

    private fun handleDeviceConnected(device: ChargerDevice) {
        val holderDevice = device.device
        if (device.isActive) {
            // Consent is requested whenever the flag is absent or not true. Only an explicit true
            // skips consent.
            if (isErrorsDisplayEnabled) {
                showRunningOrNoHolder(device, holderDevice)
            } else {
                showConsentRequest()
            }
        } else {
            val bundle = Bundle()
            bundle.putSerializable("device", observeDeviceInfo().orElse(null) as Serializable?)
            navigateToWithBundle("DIAGNOSTIC_DEVICE_CONNECTION", bundle)
        }
    }

    private fun showConnectionError() {
        val bundle = Bundle()
        bundle.putSerializable("device", observeDeviceInfo().orElse(null) as Serializable?)
        navigateToWithBundle("DIAGNOSTIC_DEVICE_CONNECTION", bundle)
    }

    private fun showConsentRequest() {
        navigateForDevice("DIAGNOSTIC_CONSENT")
    }

    private fun showRunningOrNoHolder(device: ChargerDevice, holderDevice: HolderDevice?) {
        // For example, a supported platform with no holder goes to DIAGNOSTIC_NO_HOLDER. An
        // unsupported platform, or any device with a holder, goes to RUNNING_DIAGNOSTIC.
        val target = if (device.isSupportedPlatform && holderDevice == null) {
            "DIAGNOSTIC_NO_HOLDER"
        } else {
            "RUNNING_DIAGNOSTIC"
        }
        navigateForDevice(target)
    }

    private val isErrorsDisplayEnabled: Boolean
        get() {
            val settings = consumerInstructions
            val setting = settings?.firstOrNull { option: ConsumerSetting -> option.key == "EnableErrorsDisplay" }
            // A missing setting list, a missing key or a null value all give false.
            return setting?.value == true
        }

    private val consumerInstructions: List<ConsumerSetting>?
        get() {
            // The stored JSON is parsed again on every read, so each check reflects the latest
            // saved settings. A null parse result yields null.
            val settings = GsonHelper.fromJsonClass(UserSettings.getInstance().lastConsumerAggregatedSettings, ConsumerSettings::class.java)
            return settings?.settings
        }
}
