/*
 * Opens the FAQ web page, or a tips page, by attaching a JS bridge object to the page URL through
 * `presenter.addJsInterface` and logging an outbound click. For the FAQ page, `loadContent` or
 * `showDeviceType` calls `openFaqWebPage`, which builds the URL with fixed utm query parameters.
 * The page payload carries the device type, whether this is a device FAQ, an optional question
 * from the arguments, and labels of the charger platforms that `ConfigManager` leaves enabled.
 * `onResume` installs a back action that closes the page, but only while online; `onPause` and
 * `pressBack` clear that action again.
 */
package com.brarera.iqos.main.fragments.faq.faq_web_module

import app.analytics.AnalyticsTracker
import android.net.Uri
import com.brarera.iqos.helpers.UwmUrls
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.network.ConnectionStateManager
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqos.viewpresenter.BasePresenter
import faq.bridge.FaqJsBridge
import faq.payload.FaqPayload
import app.services.ServiceEndpoint
import tipsbridge.TipsJsBridge
import tipsconfig.TipsConfig
import tipspayload.TipsPayload

class FaqWebModulePresenterImpl(view: FaqWebView) : BasePresenter<FaqWebView>(view), FaqWebContract {

    override fun showTitle(title: String?) {
        val url = UwmUrls.tipsAndTutorialsUrl

        // `title` may be null and goes into the payload unchanged; the config turns on a back
        // button in the tips page.
        presenter
            .addJsInterface(
                url, TipsJsBridge(
                    this,
                    TipsPayload(
                        title,
                        "SRB",
                    false,
                    false,
                    TipsConfig(backBtn = true),
                    "ANDROID",
                    false))
            )

        // Logged under the type "tipsAndTutorials", while FAQ pages use "faq".
        AnalyticsTracker.getInstance().trackOutboundClick(url, "tipsAndTutorials")

    }

    override fun loadContent() {
        // A missing argument yields null rather than throwing.
        val deviceName: String? = presenter.arguments?.getString("DEVICE_TYPE", null)
        // The device FAQ flag is true only for a non-empty name, so both null and "" open the
        // general FAQ with the flag set to false.
        openFaqWebPage(deviceName, !deviceName.isNullOrEmpty())
    }

    override fun pressBack() {
        runOnAppThread {
            // The callback is cleared before delegating, so the back action installed in
            // `onResume` is no longer active while the back press is handled.
            resetActivityCallback()
            super.pressBack()
        }
    }

    override fun onPause() {
        resetActivityCallback()
    }

    override fun onResume() {
        // While offline, no back action is installed here.
        if (ConnectionStateManager.getInstance().isOnline()) {
            withGlobalActivity { globalActivity ->
                globalActivity.setBackNavigationAction {
                    presenter.close()
                }
            }
        }
    }

    override fun showDeviceType(deviceType: String?) {
        runOnAppThread {
            // Unlike `loadContent`, this passes true even when `deviceType` is null or empty.
            openFaqWebPage(deviceType, true)
        }
    }

    private fun openFaqWebPage(deviceType: String?, isDeviceFaq: Boolean) {
        // If the UWM endpoint has no URL, the method returns early, with no bridge attached and no
        // analytics event.
        val uwmUrl = (ServiceEndpoint.UWM.url ?: return) + "faq/index.html"
        // Charger platforms that are not disabled by the configuration
        val deviceTypeList = Device.DevicePlatform.values()
            .filter { it.isCharger }
            .filter { if (it.isP1Platform) !ConfigManager.getInstance().isP1Disabled else true }
            .filter { if (it.isP4Platform) !ConfigManager.getInstance().isP4Disabled else true }
            .filter { if (it == Device.DevicePlatform.P1V40) !ConfigManager.getInstance().isP1v40Disabled else true }
            .filter { if (it == Device.DevicePlatform.P1V40D) !ConfigManager.getInstance().isP1v40dDisabled else true }
            .filter { if (it == Device.DevicePlatform.ARIANE) !ConfigManager.getInstance().isArianeDevice else true }
            .filter { if (it == Device.DevicePlatform.P1V40M)  !ConfigManager.getInstance().isP1v40mDisabled else true }
            .filter { if (it == Device.DevicePlatform.P1V41M)  !ConfigManager.getInstance().isP1v41mDisabled else true }
            .filter { if (it == Device.DevicePlatform.P1V41P)  !ConfigManager.getInstance().isP1v41pDisabled else true }
            .filter { if (it == Device.DevicePlatform.P1V41J)  !ConfigManager.getInstance().isP1v41jDisabled else true }
            .filter { if (it == Device.DevicePlatform.P1V41A)  !ConfigManager.getInstance().isP1v41aDisabled else true }
            .map { deviceNamesDTO -> DeviceSupportRules.getDeviceTypeLabel(deviceNamesDTO.name) }

        // `appendQueryParameter` percent-encodes the values, so the '+' characters in the campaign
        // value are sent as %2B.
        val uri = Uri.parse(uwmUrl)
            .buildUpon()
            .appendQueryParameter(
                "utm_medium",
                "app"
            )
            .appendQueryParameter(
                "utm_source",
                "deeplink"
            )
            .appendQueryParameter(
                "utm_campaign",
                "IQOS+Connect+App"
            ).build()

        // Null when the arguments or this key are missing; the payload accepts null.
        val question = presenter.arguments?.getString("QUESTION")
        val payload = FaqPayload(
            deviceType =  deviceType,
            isFaqDevice =  isDeviceFaq,
            deviceOs = "ANDROID",
            question =  question,
            devices = deviceTypeList
        )
        // The bridge gets the full URI including the utm parameters.
        presenter.addJsInterface(uri.toString(), FaqJsBridge(payload, this))
        // Analytics records only the bare `uwmUrl`, without the query parameters.
        AnalyticsTracker.getInstance().trackOutboundClick(outboundUrl = uwmUrl, type = "faq")
    }
}
