/*
 * Sends app analytics to Amplitude by turning screen and popup identifiers, passed as strings with
 * an optional Bundle, into event objects and handing them to one Amplitude client. init must run
 * first: until it does, amplitude is null and every track, identify and opt-out call is skipped
 * through safe calls. trackEvent is the single synchronized sink for all events. It checks the
 * EnableAmplitude preference, drops an event identical to the one sent just before, and rewrites
 * parameters through convertParameters, which also adds the market. startSession sends the hashed
 * user id and user properties, and endSession reapplies the opt-out flag, restarting the session
 * when tracking is on.
 */
package com.brarera.iqos.main.analytics.amplitude

import android.content.Context
import android.os.Bundle
import app.analytics.device.DevicePairedEvent
import app.analytics.events.LinkFaqOpenedEvent
import app.analytics.events.LinkNearestStoreOpenedEvent
import app.analytics.events2.OrderScreenViewedEvent
import app.analytics.popups.DeviceLockedPopup
import app.analytics.popups.DeviceSettingLockedPopup
import app.analytics.popups.FirmwareFailedPopup
import app.analytics.popups.PairingFailedPopup
import app.analytics.popups.RemoveDeviceConfirm
import app.analytics.popups.SetupNewDevicePopup
import app.analytics.screens.AboutAppScreenEvent
import app.analytics.screens.AboutDevice
import app.analytics.screens.AemBatteryMode
import app.analytics.screens.AllowLocationServicesScreenEvent
import app.analytics.screens.AppSettingsScreenEvent
import app.analytics.screens.AutoClean
import app.analytics.screens.AutoStartScreen
import app.analytics.screens.IxnotorGetStartedScreenEvent
import app.analytics.screens.BeforeStartFirmwareUpdate
import app.analytics.screens.CloudSize
import app.analytics.screens.ContactUsScreenEvent
import app.analytics.screens.DiagnosticResolution
import app.analytics.screens.EditDeviceName
import app.analytics.screens.FindDevice
import app.analytics.screens.FlexPuff
import app.analytics.screens.HapticManagement
import app.analytics.screens.HomeOfflineModeScreenEvent
import app.analytics.screens.HomeScreenEvent
import app.analytics.screens.ImportantInformationScreenEvent
import app.analytics.screens.InboxViewedEvent
import app.analytics.screens.LanguageSelectionScreenEvent
import app.analytics.screens.LedMode
import app.analytics.screens.LegalPrivacyScreenEvent
import app.analytics.screens.MoreScreenEvent
import app.analytics.screens.MyAccountScreenEvent
import app.analytics.screens.NotificationsToggleScreenEvent
import app.analytics.screens.PreferenceCenterScreenEvent
import app.analytics.screens.QuickStartGuide
import app.analytics.screens.ResetDevicePopup
import app.analytics.screens.ResponsiveDraw
import app.analytics.screens.SelectDeviceScreenEvent
import app.analytics.screens.SkipDeviceRegistrationScreenEvent
import app.analytics.screens.SmartGesturesScreen
import app.analytics.screens.TermsOfUseEvent
import app.analytics.screens.WelcomeScreenEvent
import app.analytics.screens.YourDataScreenEvent
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.common.Logger
import com.amplitude.core.ServerZone
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.network.ConnectionStateManager
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.main.analytics.AnalyticsTracker
import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent
import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqossdk.connection.ConnectionType
import com.amplitude.android.events.Identify
/**
 * A process-wide singleton: the private constructor leaves getInstance as the only access, so
 * every caller shares the same client and the same duplicate-suppression state.
 */
class AmplitudeAnalyticsProvider private constructor() : AnalyticsTracker {

    private val tag: String = AmplitudeAnalyticsProvider::class.java.simpleName

    /**
     * Stays null until init builds the client, and init replaces it if called again.
     */
    private var amplitude: Amplitude? = null

    /**
     * Holds the last event actually sent, for duplicate suppression; it is written only inside the
     * synchronized trackEvent.
     */
    @Volatile
    private var lastEvent: AmplitudeEvent? = null

    companion object {

        /**
         * Created eagerly when the companion is initialised, so getInstance never returns null.
         */
        private val instance = AmplitudeAnalyticsProvider()

        @JvmStatic
        fun getInstance(): AmplitudeAnalyticsProvider {
            return instance
        }

        /**
         * convertParameters writes these keys in place of a "device" parameter.
         */
        const val MODEL_TYPE_KEY = "iqos_product_model_type"
        const val DEVICE_ID_KEY = "iqos_product_device_id"
    }

    @Synchronized
    override fun init(context: Context) {
        // Opt-out is read once here from both the remote config and the user preference; later
        // changes reach the client only through endSession.
        val optOut: Boolean = !isAmplitudeEnabled()
        val configuration = Configuration(
            "YOUR_AMPLITUDE_API_KEY", context, optOut = optOut, serverZone = ServerZone.EU
        )
        amplitude = Amplitude(configuration)
        amplitude?.logger?.logMode = Logger.LogMode.OFF
    }

    /**
     * A null or unknown popup name sends nothing. The pairing and setup popups carry no device,
     * and the others need a Device in args under "device".
     */
    fun handlePopupEvent(event: String?, args: Bundle?) {
        when (event) {
            "BLE_PAIRING_FAIL_POPUP", "PAIR_DEVICE_MULTIPLE_BLE_FOUNDED_POPUP", "UNABLE_TO_PAIR_ON_PHONE_POPUP" -> {
                // All three pairing failure names produce the same event, so two of them in a row
                // count as a duplicate when their parameters match.
                trackEvent(PairingFailedPopup())
            }
            "DEVICE_SETTING_DEVICE_LOCKED_POPUP" -> args.let { args ->
                trackDeviceEvent(args, ::DeviceSettingLockedPopup)
            }
            "SETUP_NEW_DEVICE_POPUP" -> args.let {
                // args is not read here; the setup popup event has no device data.
                trackEvent(SetupNewDevicePopup())
            }
            "RESET_DEVICE_POPUP" -> args.let { args ->
                trackDeviceEvent(args, ::ResetDevicePopup)
            }
            "FIRMWARE_INSTALL_CONNECTION_FAILED_POPUP", "FIRMWARE_INSTALL_IN_BOOTLOADER_FAILED_POPUP",
            "FIRMWARE_INSTALL_FAILED_POPUP", "FIRMWARE_DOWNLOADING_FAILED_POPUP",
            "FIRMWARE_INSTALL_FAILED_HOLDER_UNPLUGGED_POPUP" -> args.let { args ->
                trackDeviceEvent(args, ::FirmwareFailedPopup)
            }
            "DEVICE_LOCKED_POPUP" -> args.let { args ->
                trackDeviceEvent(args, ::DeviceLockedPopup)
            }
            "REMOVE_DEVICE_CONFIRM_POPUP" -> args.let { args ->
                trackDeviceEvent(args, ::RemoveDeviceConfirm)
            }

        }
    }

    /**
     * Maps a navigation target to its screen event, and an unlisted or null screen sends nothing.
     * Device screens are sent only when args holds a Device, as trackDeviceEvent requires.
     */
    fun handleNavigationEvent(screen: String?, args: Bundle?) {
        when (screen) {
            "NAVIGATION_MORE" -> trackEvent(MoreScreenEvent())
            "AUTO_DELIVERY_PAUSED_ORDER", "AUTO_DELIVERY_ORDER" -> args?.let { bundle ->
                val status = bundle.getSerializable("ORDER_STATUS_TYPE_KEY") as IxnoTorDetails.IxnoTor.IxnoTorStatus
                // summary is null when the bundle lacks the key, and it is passed on as is.
                val summary = bundle.getString("ORDER_SUMMARY_TYPE_KEY")
                trackEvent(OrderScreenViewedEvent(status, summary))
            }
            "LED_MODE" -> trackDeviceEvent(args, ::LedMode)
            "STORES", "STORE_LOCATOR" -> trackEvent(LinkNearestStoreOpenedEvent())
            "DIAGNOSTIC_RESOLUTION" -> trackDeviceEvent(args, ::DiagnosticResolution)
            "PREFERENCE_CENTER" -> trackEvent(PreferenceCenterScreenEvent())
            "RESPONSIVE_DRAW" -> trackDeviceEvent(args, ::ResponsiveDraw)
            "NOTIFICATIONS_SETTINGS" -> trackEvent(NotificationsToggleScreenEvent())
            "IMPORTANT_INFORMATION" -> trackEvent(ImportantInformationScreenEvent())
            "LOCATION_SERVICES" -> trackEvent(AllowLocationServicesScreenEvent())
            "QUIT_SET_UP" -> trackEvent(SkipDeviceRegistrationScreenEvent())
            "TERMS_SUMMARY" -> trackEvent(TermsOfUseEvent())
            "ACCOUNT" -> trackEvent(MyAccountScreenEvent())
            "FAQ_WEB_MODULE" -> trackEvent(LinkFaqOpenedEvent())
            "BEFORE_START_FIRMWARE_UPDATE" -> trackDeviceEvent(args, ::BeforeStartFirmwareUpdate)
            "LEGAL_STATEMENTS" -> trackEvent(LegalPrivacyScreenEvent())
            "HOME" -> {
                // The home event variant depends on connectivity at the moment the screen is
                // reported, not when it was opened.
                if (ConnectionStateManager.getInstance().isOnline()) {
                    trackEvent(HomeScreenEvent())
                } else {
                    trackEvent(HomeOfflineModeScreenEvent())
                }
            }
            "CLOUD_SIZE" -> trackDeviceEvent(args, ::CloudSize)
            "AEM_BATTERY_MODE" -> trackDeviceEvent(args, ::AemBatteryMode)
            "TIPS_AND_TUTORIALS" -> {
                // Tips and tutorials is tracked only when opened as the quick start guide, and
                // then as the same event the QUICK_START_GUIDE screen sends.
                if (args != null && args.getBoolean("IS_QUICK_START_GUIDE")) {
                    trackDeviceEvent(args, ::QuickStartGuide)
                }
            }
            "HAPTIC_MANAGEMENT" -> trackDeviceEvent(args, ::HapticManagement)
            "ABOUT_DEVICE" -> trackDeviceEvent(args, ::AboutDevice)
            "CONTACT_US" -> trackEvent(ContactUsScreenEvent())
            "AUTO_START_SCREEN" -> trackDeviceEvent(args, ::AutoStartScreen)
            "FIND_DEVICE" -> trackDeviceEvent(args, ::FindDevice)
            "QUICK_START_GUIDE" -> trackDeviceEvent(args, ::QuickStartGuide)
            "FLEX_PUFF" -> trackDeviceEvent(args, ::FlexPuff)
            "AUTO_DELIVERY_GET_STARTED" -> trackEvent(IxnotorGetStartedScreenEvent())
            "NOTIFICATION_INBOX" -> trackEvent(InboxViewedEvent())
            "SMART_GESTURES_SCREEN" -> trackDeviceEvent(args, ::SmartGesturesScreen)
            "AUTO_CLEAN" -> trackDeviceEvent(args, ::AutoClean)
            "ABOUT_APP" -> trackEvent(AboutAppScreenEvent())
            "EDIT_DEVICE_NAME" -> trackDeviceEvent(args, ::EditDeviceName)
            "APP_SETTINGS" -> trackEvent(AppSettingsScreenEvent())
            "DATA_COLLECTION" -> trackEvent(YourDataScreenEvent())
            "DEVICE_LIST_CHOOSER" -> trackEvent(SelectDeviceScreenEvent())
            "WELCOME" -> trackEvent(WelcomeScreenEvent())
            "SELECTOR" -> trackEvent(LanguageSelectionScreenEvent())
        }
    }

    @Synchronized
    fun trackEvent(event: AmplitudeEvent) {
        // Gates on the user preference alone, which counts as enabled when unset; the remote
        // config flag affects the client only through optOut.
        if (UserSettings.getInstance().getBooleanPreference("EnableAmplitude", true)) {
            // For example, HOME, HOME sends one event, while HOME, MORE, HOME sends three, because
            // only the immediately preceding event is compared.
            if (isNewEvent(lastEvent, event)|| shouldAlwaysSend(event)) {
                amplitude?.track(event.eventName, convertParameters(event.parameters))
                // Updated only when an event is sent, so a dropped duplicate never becomes the
                // reference.
                lastEvent = event
            }
        }
    }

    // Enabling tracking restarts the session so the user properties are sent again
    @Synchronized
    private fun applyOptOut(enabled: Boolean) {
        // Only the existing client's configuration changes; before init this does nothing.
        amplitude?.configuration?.optOut = !enabled
        if(enabled){
            startSession()
        }
    }

    private fun shouldAlwaysSend(event: AmplitudeEvent?): Boolean{
        // DevicePairedEvent skips duplicate suppression, so pairing the same device twice in a row
        // is reported both times.
        return event is DevicePairedEvent
    }

    private fun isNewEvent(lastEvent: AmplitudeEvent?, event: AmplitudeEvent): Boolean {
        // Parameters are compared with map equality, so equal maps count as the same event even
        // when they are different objects.
        return lastEvent == null || lastEvent.eventName != event.eventName || lastEvent.parameters != event.parameters
    }

    // Replaces device and connection objects with their analytics values and adds the market
    fun convertParameters(parameters: Map<String, Any?>?): Map<String, Any?>? {
        // Null parameters stay null, and such an event is sent without the market field.
        if(parameters == null) return null
        val updParams = HashMap<String, Any?>()
        parameters.entries.forEach { entry ->
            when(entry.key){
                "device" -> {
                    (entry.value as? Device)?.let { device ->
                        updParams[MODEL_TYPE_KEY] = getDeviceName(device)
                        // The raw "device" entry is dropped; only the model name and an MD5 hash
                        // of the serial number are sent.
                        updParams[DEVICE_ID_KEY] = AnalyticsTracker.md5(device.serialNumber)
                    }
                }
                "connection_type" -> {
                    (entry.value as? ConnectionType)?.let { connType ->
                        updParams["connection_type"] = if (connType == ConnectionType.USB_DEVICE_CONNECTION) "USB" else "Bluetooth"
                    }
                }
                else -> {
                    updParams[entry.key] = entry.value
                }
            }
        }
        // Added last, so it overwrites any "market" parameter the event supplied.
        updParams["market"] = getMarket()
        return updParams
    }

    private fun getMarket(): String {
        val countryIso = AppPreferences.getInstance().selectedCountryIso
        val provinceIso = AppPreferences.getInstance().selectedProvinceIso
        return countryIso?.let {
            if (provinceIso != null) {
                // For example, country "CA" with province "ON" gives "CAON". With no country the
                // result is "" even when a province is stored.
                countryIso + provinceIso
            } else {
                countryIso
            }
        } ?: ""
    }

    private fun isAmplitudeEnabled(): Boolean {
        // Tracking counts as enabled only when both the remote config and the user preference
        // allow it.
        return ConfigManager.getInstance().isAmplitudeEnabled() && UserSettings.getInstance()
                .getBooleanPreference("EnableAmplitude", true)
    }


    private fun fillDeviceProperties(value: Identify): Identify {
        // Without an active token both lists are set empty, so user properties from an earlier
        // signed-in state are replaced rather than kept.
        if (UserSettings.getInstance().isCurrentTokenActive()) {
            val models = ArrayList<String>()
            val ids = ArrayList<String>()
            val loggedInDevices = AppPreferences.getInstance().loggedInDevices!!
            // mapNotNull drops devices whose platform has no DeviceType entry, so the models list
            // can be shorter than the ids list and their positions need not match.
            models.addAll(loggedInDevices.mapNotNull { getDeviceName(it!!) })
            value.set("iqos_devices_models", models)
            ids.addAll(loggedInDevices.mapNotNull { AnalyticsTracker.md5(it.serialNumber) })
            value.set("iqos_devices_ids", ids)
            return value
        }
        value.set("iqos_devices_models", ArrayList<String>())
        value.set("iqos_devices_ids", ArrayList<String>())
        return value
    }

    private fun getDeviceName(device: Device): String? {
        // Matches by enum constant name; a platform with no same-named DeviceType gives null.
        return AmplitudeEvent.DeviceType.entries.find { it.name == device.devicePlatform.name }?.deviceName
    }

    override fun startSession() {
        // With no active token the user id is an empty string; otherwise it is the MD5 of the
        // stored token, so the raw token is never sent.
        val userId =
            if(UserSettings.getInstance()
                .isCurrentTokenActive()){
                UserSettings.getInstance().storedUserToken.run {
                    AnalyticsTracker.md5(this)
                }
            }
            else{
                ""
            }
        val userProperties: Identify = Identify().apply {
            set("market", getMarket())
            // Fills the same Identify instance in place, adding the device lists next to the
            // market.
            fillDeviceProperties(this)
        }
        amplitude?.setUserId(userId)
        amplitude?.identify(userProperties)
    }

    override fun endSession() {
           // Re-reads the combined enabled state and applies it. When tracking is enabled,
           // startSession sends the user id and properties again.
           applyOptOut(isAmplitudeEnabled())
    }

    /**
     * eventFactory is a constructor reference that builds the concrete event from the Device found
     * in the bundle.
     */
    private fun trackDeviceEvent(bundle: Bundle?, eventFactory: (Device) -> BaseAmplitudeEvent){
        bundle?.let {
            // A device event is sent only when the bundle holds a Device under "device". A
            // missing bundle or a value of another type sends nothing.
            it.getSerializable("device")?.let { serializable ->
                if (serializable is Device) {
                    // This goes through trackEvent, so the preference check and duplicate
                    // suppression apply to device events too.
                    trackEvent(eventFactory(serializable))
                }
            }
        }
    }

}
