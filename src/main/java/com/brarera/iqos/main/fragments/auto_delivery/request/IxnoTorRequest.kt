package com.brarera.iqos.main.fragments.auto_delivery.request

import app.services.ServiceEndpoint
import com.brarera.iqos.helpers.webservices.PmiBaseRequest
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod

/**
 * GET of the consumer's auto delivery from the ICC API. showLoader marks a request made while a
 * screen waits on it.
 */
class IxnoTorRequest(showLoader: Boolean, callback: IxnoTorCallback) :
    PmiBaseRequest(
        WebServiceRequest.Builder()
            .setUrl(ServiceEndpoint.ICC_API_URL)
            .setRelativeUrl("AutoDelivery")
            .setMethod(HttpMethod.GET)
            .setBackground(true)
            .setShowLoader(showLoader)
            .build(),
        callback
    ) {

    override fun createCustomHeaders(): Map<String, String> = hashMapOf("c" to anonymizedConsumerId)

    override fun createParams(): Map<String, String> = HashMap()

    override fun createBody(): Any? = null
}
