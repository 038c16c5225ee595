package com.brarera.iqos.main.fragments.auto_delivery.request

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.obdefen.support.webservices.WebServiceCallback

/**
 * Parses an auto-delivery response into IxnoTorDetails. A 2xx body reaches onSuccess; an error
 * status reaches onError with the body and the status code; an unreadable body reaches onException.
 * Every method runs on the request's thread.
 */
abstract class IxnoTorCallback : WebServiceCallback {

    abstract fun onSuccess(ixnoTorDetails: IxnoTorDetails)

    open fun onError(message: String?, errorCode: Int) {}

    override fun onException(ex: Exception?) {}

    // The request layer hands a 2xx body to onErrorResponse and an error status to onResponse.
    override fun onErrorResponse(data: String?, type: Int) {
        val details = try {
            GSON.fromJson(data, IxnoTorDetails::class.java)
        } catch (e: JsonParseException) {
            onException(e)
            return
        }
        if (details == null) onError(data, type) else onSuccess(details)
    }

    override fun onResponse(data: String?, type: Int) {
        onError(data, type)
    }

    companion object {
        /** Dates travel as ISO-8601 local date-times, for example 2024-05-01T10:00:00. */
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        private val GSON = GsonBuilder().setDateFormat(DATE_FORMAT).create()
    }
}
