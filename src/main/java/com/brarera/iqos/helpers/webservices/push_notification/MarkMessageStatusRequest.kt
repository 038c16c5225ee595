/*
 * Marks one inbox message as read with a POST to "inbox/message/{id}/status". The companion
 * factory puts the id into the path while building the request, so the id is a constructor
 * argument and not a field. The JSON body always carries the read state, whatever the message's
 * current state.
 */
package com.brarera.iqos.helpers.webservices.push_notification

import app.model.state.ReadState
import app.services.ServiceEndpoint
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod
import com.obdefen.support.webservices.RequestHeader
import com.obdefen.support.webservices.WebServiceCallback
import com.brarera.iqos.helpers.configuration.GsonHelper
import com.brarera.iqos.helpers.webservices.PmiBaseRequest
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest

internal class MarkMessageStatusRequest(messageId: String, callback: WebServiceCallback) : PmiBaseRequest(createRequest(messageId), callback) {

    override fun createBody(): Any {
        return GsonHelper.getGson().toJson(mapOf("Status" to ReadState.READ))
    }

    override fun createCustomHeaders(): Map<String, String>? {
        return null
    }

    override fun createParams(): Map<String, String>? {
        return null
    }

    private companion object {

        /**
         * The id is inserted into the path exactly as given, so an id of "42" targets
         * "inbox/message/42/status".
         */
        fun createRequest(messageId: String): WebServiceRequest {
            return WebServiceRequest.Builder()
                    .setUrl(ServiceEndpoint.NOTIFICATION_SERVICE)
                    .setRelativeUrl("inbox/message/$messageId/status")
                    .setMethod(HttpMethod.POST)
                    .setListener(RequestHeader.JSON)
                    .setUseCache(true)
                    .build()
        }
    }

}
