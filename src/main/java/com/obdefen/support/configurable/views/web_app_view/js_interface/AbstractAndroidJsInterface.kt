/*
 * Bridges JavaScript running in a web view to native navigation, loading callbacks and contact
 * screens. The methods marked JavascriptInterface are the entry points. Exit goes to the
 * NavigationCallback, loading and scroll events go to the WebAppLoadingCallback stored by
 * handleMessage, and command strings go back as Gson-serialized FaqEnvelope messages. Social-link
 * clicks are deferred through runWhenResumed to handleSocialLink, which opens a configured screen
 * or external link, or else falls back to launchContact. The market locale sent to the page pairs
 * the saved language with a country code that may carry a province suffix.
 */
package com.obdefen.support.configurable.views.web_app_view.js_interface

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.managershelper.ManagersHelper
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.reader.helpers.AppPreferences
import marketlocale.MarketLocale
import webcallback.NavigationCallback
import callback.WebAppLoadingCallback
import webmessage.FaqEnvelope
import webmessage.JsMessage

abstract class AbstractAndroidJsInterface(val callback: NavigationCallback) : JsInterface {
    /**
     * Set only by handleMessage; the loading and scroll methods throw
     * UninitializedPropertyAccessException if JavaScript calls them before that.
     */
    private lateinit var loadingWebViewCallBack: WebAppLoadingCallback

    protected val gson = Gson()

    /**
     * Wraps any payload in a JsMessage inside a FaqEnvelope, ready for Gson serialization.
     */
    protected fun createMessage(command: String, payload: Any): FaqEnvelope<Any> = FaqEnvelope(JsMessage(command, payload))
    private fun createMarketLocaleMessage(): FaqEnvelope<MarketLocale> = FaqEnvelope(JsMessage("UWM_INIT_MARKET_LOCALE", createMarketLocale()))

    private fun createMarketLocale(): MarketLocale {
        val language = this.getLanguage()
        val marketCode = this.getMarketCode()
        return MarketLocale(marketCode, language)
    }

    override fun handleMessage(callBack: WebAppLoadingCallback) {
        this.loadingWebViewCallBack = callBack
    }

    @JavascriptInterface
    override fun exit() {
        this.callback.onExit()
    }

    @JavascriptInterface
    fun onSocialLinkClick(name: String?, url: String?) {
        // The interface itself is passed so the companion handler can reach the private
        // launchContact for unrecognised names.
        IQOSApplication.getInstance().runWhenResumed { handleSocialLink(name, url, this) }
    }

    @JavascriptInterface
    override fun getBackCommand(): String = gson.toJson(createMessage("UWM_BACK", ""))

    @JavascriptInterface
    override fun getMarketLocale(): String = gson.toJson(this.createMarketLocaleMessage())

    @JavascriptInterface
    override fun initializationError() {
        this.loadingWebViewCallBack.initializationError()
    }

    @JavascriptInterface
    override fun moduleLoadedSuccess() {
        this.loadingWebViewCallBack.moduleLoadedSuccess()
    }

    @JavascriptInterface
    override fun scrollTo(x: Int, y: Int) {
        this.loadingWebViewCallBack.requestScroll(x, y)
    }

    @JavascriptInterface
    override fun log(text: String) {
    }

    private fun getMarketCode(): String {
        var marketCode: String? = AppPreferences.getInstance().selectedCountryIso
        // The province is appended only when a country exists, so country XX with province YY
        // yields XXYY. A province alone is ignored and the fixed default below is returned.
        if (marketCode != null && AppPreferences.getInstance().selectedProvinceIso != null) {
            marketCode += AppPreferences.getInstance().selectedProvinceIso
        }
        return marketCode ?: "VU_DCE2"
    }

    private fun getLanguage(): String = AppPreferences.getInstance().locale.language

    private fun launchContact(moduleType: String?, activity: FragmentActivity) {
        // A null anywhere along the chain (config, item list, matching card, built intent) makes
        // this a no-op; the first card whose method's uwmModuleType equals moduleType wins.
        ConfigManager.getInstance().contactConfig?.let {
            it.contactItems?.apply {
                this.firstOrNull {card ->
                    card.method.uwmModuleType == moduleType
                }?.let {card ->
                    card.method.getContactIntent(card, activity)?.let {intent: Intent ->
                        try {
                            startIntent(intent, activity)
                        } catch (ex: ActivityNotFoundException) {
                            // Retried once with the intent variant built by passing true; if that
                            // also has no handler, the click is dropped.
                            try {
                                startIntent(card.method.getContactIntent(card, activity, true), activity)
                            } catch (exx: ActivityNotFoundException) {
                                // No activity can handle the fallback intent either
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        private fun handleSocialLink(name: String?, url: String?, jsInterface: AbstractAndroidJsInterface) {
            // With no current activity the click is ignored without error.
            val activity = ManagersHelper.getCurrentActivity() ?: return
            when(name) {
                "STORE_LINK" -> ConfigManager.openScreen(activity, "STORE_LOCATOR", null)
                "CALL_US_BUTTON_LINK" -> ConfigManager.getInstance().contactConfig?.let {
                    ConfigManager.getInstance().openContact(activity, it.callUsContact, null)
                }
                "EXTERNAL_LINK" -> ConfigManager.openExternalLink(url, activity)
                else -> jsInterface.launchContact(name, activity)
            }
        }

        @Throws(ActivityNotFoundException::class)
        private fun startIntent(intent: Intent?, activity: FragmentActivity) {
            if (intent != null) {
                // This assignment replaces any flags the intent already had, and NEW_TASK is then
                // added on top.
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        }
    }
}
