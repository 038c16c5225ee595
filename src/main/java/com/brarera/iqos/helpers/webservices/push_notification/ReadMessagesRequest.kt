/*
 * Requests read messages with a plain GET on "inbox/messages/read". No body, parameters or headers
 * are added, so the whole request comes from the companion factory.
 */
package com.brarera.iqos.helpers.webservices.push_notification

import app.services.ServiceEndpoint
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod
import com.obdefen.support.webservices.WebServiceCallback
import com.brarera.iqos.helpers.webservices.PmiBaseRequest
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest

internal class ReadMessagesRequest(callback: WebServiceCallback) : PmiBaseRequest(createRequest(), callback) {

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
         * The settings match the unread-message request and differ only in the relative path.
         */
        fun createRequest(): WebServiceRequest {
            return WebServiceRequest.Builder()
                    .setUrl(ServiceEndpoint.NOTIFICATION_SERVICE)
                    .setRelativeUrl("inbox/messages/read")
                    .setMethod(HttpMethod.GET)
                    .setUseCache(true)
                    .build()
        }
    }

}
