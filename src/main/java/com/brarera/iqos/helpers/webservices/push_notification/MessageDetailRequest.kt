/*
 * Fetches a single inbox message with a GET on "inbox/message/{id}". The id only shapes the path
 * that the companion factory builds. The request has no body, query parameters or custom headers.
 */
package com.brarera.iqos.helpers.webservices.push_notification

import app.services.ServiceEndpoint
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod
import com.obdefen.support.webservices.WebServiceCallback
import com.brarera.iqos.helpers.webservices.PmiBaseRequest
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest

internal class MessageDetailRequest(messageId: String, callback: WebServiceCallback) : PmiBaseRequest(createRequest(messageId), callback) {

    override fun createBody(): Any? {
        return null
    }

    override fun createCustomHeaders(): Map<String, String>? {
        return null
    }

    override fun createParams(): Map<String, String>? {
        return null
    }

    private companion object {

        /**
         * This runs inside the superclass constructor call, before the instance exists, so the id
         * is passed in directly rather than read from a field.
         */
        fun createRequest(messageId:String): WebServiceRequest {
            return WebServiceRequest.Builder()
                    .setUrl(ServiceEndpoint.NOTIFICATION_SERVICE)
                    .setRelativeUrl("inbox/message/$messageId")
                    .setMethod(HttpMethod.GET)
                    .setUseCache(true)
                    .build()
        }
    }

}
