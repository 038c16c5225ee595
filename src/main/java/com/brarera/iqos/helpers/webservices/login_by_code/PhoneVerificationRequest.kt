/*
 * Builds the POST that asks the authentication service to verify a phone number; the number given
 * to the constructor is the only per-call input, sent as the JSON body with no parameters or
 * custom headers.
 */
package com.brarera.iqos.helpers.webservices.login_by_code

import com.obdefen.support.webservices.WebServiceCallback
import com.obdefen.support.webservices.WebServiceRequest
import com.brarera.iqos.helpers.webservices.PmiBaseRequest
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest as RequestConfig
import com.brarera.iqos.helpers.configuration.GsonHelper
import app.services.ServiceEndpoint

class PhoneVerificationRequest(
        private val phoneNumber: String,
        callback: WebServiceCallback
) : PmiBaseRequest(buildConfig(), callback) {

    override fun createParams(): Nothing? {
        return null
    }

    /**
     * Returns a JSON string made by the shared Gson instance, not the body object itself.
     */
    override fun createBody(): Any {
        return GsonHelper.getGson().toJson(PhoneVerificationBody(phoneNumber))
    }

    override fun createCustomHeaders(): Nothing? {
        return null
    }

    companion object {

        /**
         * Lives in the companion because it is evaluated in the superclass constructor call,
         * before any instance exists; the request runs in the background and bypasses the cache.
         */
        private fun buildConfig(): RequestConfig {
            return RequestConfig.Builder()
                    .setUrl(ServiceEndpoint.AUTHENTICATION)
                    .setMethod(WebServiceRequest.HttpMethod.POST)
                    .setRelativeUrl("ConsumerPhoneVerification")
                    .setBackground(true)
                    .setCacheBypass(true)
                    .build()
        }
    }
}
