/*
 * Queries "inbox/messages/unread" with a plain GET that has no body, parameters or headers. The
 * notification repository reads the reply as an UnreadStatusResponse to set the inbox's unread
 * flag.
 */
package com.brarera.iqos.helpers.webservices.push_notification

import app.services.ServiceEndpoint
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod
import com.obdefen.support.webservices.WebServiceCallback
import com.brarera.iqos.helpers.webservices.PmiBaseRequest
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest

internal class UnreadMessagesRequest(callback: WebServiceCallback) : PmiBaseRequest(createRequest(), callback) {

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
         * Called once per instance within the superclass constructor call, so every instance sends
         * the same fixed request.
         */
        fun createRequest(): WebServiceRequest {
            return WebServiceRequest.Builder()
                    .setUrl(ServiceEndpoint.NOTIFICATION_SERVICE)
                    .setRelativeUrl("inbox/messages/unread")
                    .setMethod(HttpMethod.GET)
                    .setUseCache(true)
                    .build()
        }
    }

}
