/*
 * Sends a POST to the consumer service's ConsumerProducts path with the codentify as the
 * CodentifyID parameter and no body or custom headers. The request times out after 7500 ms, may
 * use the cache and shows a loader.
 */
package com.brarera.iqos.helpers.webservices.product.dce

import com.obdefen.support.webservices.WebServiceCallback
import com.obdefen.support.webservices.WebServiceRequest
import com.brarera.iqos.helpers.webservices.PmiBaseRequest
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest as RequestConfig
import app.services.ServiceEndpoint

class ProductsRequest(private val codentifyId: String?, callback: WebServiceCallback?) : PmiBaseRequest(ProductsRequest.createConfig(), callback) {

    override fun createParams(): Map<String, String> {
        val result: MutableMap<String, String> = HashMap()
        // A null or empty codentify is reported to the callback as an INVALID_CODENTIFYID
        // exception, and an empty parameter map is still returned.
        if (codentifyId.isNullOrEmpty()) {
            callback.onException(Exception("INVALID_CODENTIFYID"))
        } else {
            result[CODENTIFY_ID] = codentifyId
        }
        return result
    }

    override fun createBody(): Any? {
        return null
    }

    override fun createCustomHeaders(): Map<String, String>? {
        return null
    }

    companion object {

        private const val CODENTIFY_ID = "CodentifyID"

        /**
         * Public and in the companion because the superclass constructor call needs the config
         * before an instance exists.
         */
        fun createConfig(): RequestConfig {
            return RequestConfig.Builder()
                    .setMethod(WebServiceRequest.HttpMethod.POST)
                    .setUrl(ServiceEndpoint.CONSUMER)
                    .setRelativeUrl("ConsumerProducts")
                    .setTimeoutMillis(7500)
                    .setUseCache(true)
                    .setShowLoader(true)
                    .build()
        }
    }
}
