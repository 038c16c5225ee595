/*
 * Requests one page of inbox messages with a GET on "inbox/messages". Paging, read-state filter
 * and sort order go as query parameters. A caller walks through the pages by passing back the key
 * the server returned for the next page, starting with an empty key.
 */
package com.brarera.iqos.helpers.webservices.push_notification

import app.services.ServiceEndpoint
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod
import com.obdefen.support.webservices.WebServiceCallback
import com.brarera.iqos.helpers.webservices.PmiBaseRequest
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest

internal class InboxMessagesRequest(
        private val ascending: Boolean,
        private val filterStatus: MessageFilterStatus,
        private val nextPageStartKey: String, callback: WebServiceCallback) : PmiBaseRequest(createRequest(), callback) {

    /**
     * Example: ascending false, UNREAD and an empty key give limit=10, filterStatus=UNREAD and
     * asc=false. The pageStartKey entry is left out only when the key is empty, which asks for the
     * first page.
     */
    override fun createParams(): Map<String, String> {
        val params = mutableMapOf("limit" to "10")
        if (nextPageStartKey.isNotEmpty()) {
            params["pageStartKey"] = nextPageStartKey
        }
        params["filterStatus"] = filterStatus.name
        params["asc"] = if (ascending) "true" else "false"
        return params
    }

    override fun createBody(): Any? {
        return null
    }

    override fun createCustomHeaders(): Map<String, String>? {
        return null
    }

    enum class MessageFilterStatus {
        ALL, READ, UNREAD
    }

    private companion object {
        fun createRequest(): WebServiceRequest {
            return WebServiceRequest.Builder()
                    .setUrl(ServiceEndpoint.NOTIFICATION_SERVICE)
                    .setRelativeUrl("inbox/messages")
                    .setMethod(HttpMethod.GET)
                    .setUseCache(true)
                    .build()
        }
    }
}
