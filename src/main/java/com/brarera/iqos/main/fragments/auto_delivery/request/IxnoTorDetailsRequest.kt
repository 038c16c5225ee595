package com.brarera.iqos.main.fragments.auto_delivery.request

import app.services.ServiceEndpoint
import com.brarera.iqos.helpers.webservices.PmiBaseRequest
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod
import com.obdefen.support.webservices.RequestHeader

/**
 * POST that changes the next delivery: skips it, or with asap moves it to the earliest date. The
 * ICC API answers with the changed auto delivery.
 */
class IxnoTorDetailsRequest @JvmOverloads constructor(callback: IxnoTorCallback, asap: Boolean = false) :
    PmiBaseRequest(
        WebServiceRequest.Builder()
            .setUrl(ServiceEndpoint.ICC_API_URL)
            .setRelativeUrl(if (asap) "AutoDelivery/DeliverAsap" else "AutoDelivery/SkipDelivery")
            .setMethod(HttpMethod.POST)
            .setListener(RequestHeader.JSON)
            .setBackground(true)
            .build(),
        callback
    ) {

    override fun createCustomHeaders(): Map<String, String> = hashMapOf("c" to anonymizedConsumerId)

    override fun createParams(): Map<String, String> = HashMap()

    override fun createBody(): Any = HashMap<String, String>()
}
