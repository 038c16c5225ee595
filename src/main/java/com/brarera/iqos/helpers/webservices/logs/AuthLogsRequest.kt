/*
 * Sends an authentication log entry as a JSON POST. The body identifies the device name, the app
 * instance and the selected market, and the current access token, if there is one, goes in a Token
 * header. The destination comes from the logs.auth.url system property, falling back to a built-in
 * default.
 */
package com.brarera.iqos.helpers.webservices.logs

import appinstance.AppInstanceProvider
import com.obdefen.support.webservices.WebServiceCallback
import com.obdefen.support.webservices.WebServiceRequest
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.PmiBaseRequest
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest as RequestConfig
import com.brarera.iqos.reader.helpers.AppPreferences
import java.util.Locale

class AuthLogsRequest(callback: WebServiceCallback) : PmiBaseRequest(buildConfig(), callback) {

    override fun createParams(): Map<String, String> {
        return emptyMap()
    }

    override fun createBody(): Any {
        val appId = ConfigManager.getInstance().currentDeviceName
        val appInstanceId = "android_" + AppInstanceProvider.getInstance().instanceId
        // The market code is the upper-cased country ISO, with the upper-cased province ISO
        // appended when one is selected. For example, country us with province ca gives USCA, and
        // country de with no province gives DE. The same value fills both market fields.
        val marketIsoCode = AppPreferences.getInstance().selectedProvinceIso?.let {
            AppPreferences.getInstance().selectedCountryIso.uppercase(Locale.ROOT) + it.uppercase(Locale.ROOT)
        } ?: AppPreferences.getInstance().selectedCountryIso.uppercase(Locale.ROOT)

        return """
            {
                "app_id": "$appId",
                "app_instance_id": "$appInstanceId",
                "validate_market_iso": "$marketIsoCode",
                "market_iso": "$marketIsoCode"
            }
            """.trimIndent()
    }

    override fun createCustomHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        val token = UserSettings.getInstance().currentToken
        // Without a current token, the request goes out with no Token header.
        if (token != null) {
            headers["Token"] = token.accessToken
        }
        return headers
    }

    companion object {

        /**
         * Uses a full URL rather than a service endpoint plus a relative path, so the endpoint
         * table is not consulted.
         */
        private fun buildConfig(): RequestConfig {
            return RequestConfig.Builder()
                    .setFullUrl(System.getProperty("logs.auth.url", "https://android-logs.service.example/android-logs-prd-store/auth"))
                    .setMethod(WebServiceRequest.HttpMethod.POST)
                    .setUseCache(true)
                    .build()
        }
    }
}
