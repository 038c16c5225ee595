/*
 * Sends a DELETE to the notification service's "inbox/messages" path, carrying the ids to remove
 * as a JSON body. The companion factory fixes the request settings, and each instance builds the
 * body from its own id set. No query parameters or custom headers are added.
 */
package com.brarera.iqos.helpers.webservices.push_notification

import app.services.ServiceEndpoint
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod
import com.obdefen.support.webservices.RequestHeader
import com.obdefen.support.webservices.WebServiceCallback
import com.brarera.iqos.helpers.configuration.GsonHelper
import com.brarera.iqos.helpers.webservices.PmiBaseRequest
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest

internal class DeleteMessagesRequest(
        callback: WebServiceCallback,
        private val messageIds: Set<String>) : PmiBaseRequest(createRequest(), callback) {

    /**
     * Example: ids {"a","b"} serialize to {"messageIds":["a","b"]}. Because it is a Set, each id
     * is sent at most once.
     */
    override fun createBody(): Any {
        val json = mapOf("messageIds" to messageIds)
        return GsonHelper.getGson().toJson(json)
    }

    override fun createCustomHeaders(): Map<String, String>? {
        return null
    }

    override fun createParams(): Map<String, String>? {
        return null
    }

    private companion object {
        fun createRequest(): WebServiceRequest {
            return WebServiceRequest.Builder()
                    .setUrl(ServiceEndpoint.NOTIFICATION_SERVICE)
                    .setRelativeUrl("inbox/messages")
                    .setMethod(HttpMethod.DELETE)
                    .setListener(RequestHeader.JSON)
                    .setUseCache(true)
                    .build()
        }
    }
}
