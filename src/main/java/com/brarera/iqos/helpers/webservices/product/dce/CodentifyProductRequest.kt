/*
 * Builds a DELETE call to the consumer endpoint's "ConsumerProducts" path. The call names the
 * product only through a CodentifyID query parameter. The companion factory fixes the method, URL,
 * 7500 ms timeout, caching and loader, and it runs before the instance exists. The base class asks
 * the instance for the parameter later.
 */
package com.brarera.iqos.helpers.webservices.product.dce

import app.services.ServiceEndpoint
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod
import com.obdefen.support.webservices.WebServiceCallback
import com.brarera.iqos.helpers.webservices.PmiBaseRequest
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest

public class CodentifyProductRequest(private val codentifyId: String?, callback: WebServiceCallback?) : PmiBaseRequest(createRequest(), callback) {

    override fun createCustomHeaders(): Map<String, String>? {
        return null
    }

    /**
     * A null id is handled like an empty one: both report INVALID_CODENTIFYID through the callback
     * and return an empty map rather than throwing.
     */
    override fun createParams(): Map<String, String> {
        val params: HashMap<String, String> = HashMap()
        val codentify: String = codentifyId ?: ""
        if (codentify.isEmpty()) {
            callback.onException(Exception("INVALID_CODENTIFYID"))
        } else {
            params["CodentifyID"] = codentify
        }

        return params
    }

    override fun createBody(): Any? {
        return null
    }

    // FACTORY
    companion object {
        fun createRequest(): WebServiceRequest {
            return WebServiceRequest.Builder()
                    .setMethod(HttpMethod.DELETE)
                    .setUrl(ServiceEndpoint.CONSUMER)
                    .setRelativeUrl("ConsumerProducts")
                    .setTimeoutMillis(7500)
                    .setUseCache(true)
                    .setShowLoader(true)
                    .build()
        }
    }
}
