/*
 * Builds a POST request that uploads the consumer's aggregated settings, merging the caller's new
 * key/value pairs over the editable settings stored locally. The request configuration comes from
 * the companion's buildRequest and goes to the base class at construction. createBody then loads
 * the stored settings, overlays the given map and serializes the result. No custom headers or
 * query parameters are added.
 */
package com.brarera.iqos.helpers.webservices.consumer.agregated_settings

import app.services.ServiceEndpoint
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod
import com.obdefen.support.webservices.RequestHeader
import com.obdefen.support.webservices.WebServiceCallback
import com.brarera.iqos.data.consumer.ConsumerSettings
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.PmiBaseRequest
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest
import org.json.JSONArray
import org.json.JSONObject
import util.json.JsonUtils
import java.util.Collections

class UpdateConsumerAggregatedSettings(val settings: Map<String,String>, callback: WebServiceCallback)
    : PmiBaseRequest(RequestConfigFactory.buildRequest(), callback) {
    /**
     * Parses the last stored settings JSON into ConsumerSettings and keeps only entries marked
     * editable, turning each value into a string with toString. Returns an empty map when nothing
     * is stored or its settings list is null.
     */
    private fun loadStoredSettings(): HashMap<String,String> {
        val lastSettings = JsonUtils.fromJson(UserSettings.getInstance().getLastConsumerAggregatedSettings(), ConsumerSettings::class.java)
        val fullMap = HashMap<String, String>()

        if(lastSettings != null && lastSettings.settings != null) {
            lastSettings.settings.filter { it.isEditable }.forEach { fullMap[it.key] = it.value.toString() }
        }
        return fullMap
    }
    override fun createBody(): Any {
        val consumerAggregatedSettings = JSONObject()
        val settingsData = JSONArray()

        // Stored editable settings are sent too; the new values override them
        val fullMap = loadStoredSettings()
        // New values replace stored ones by key. For example, stored {a=1, b=2} plus settings
        // {b=3} gives {a=1, b=3}.
        settings.forEach { (key, value) ->
            fullMap[key] = value
        }

        // The array follows HashMap iteration, so its order is not tied to the order in which keys
        // were added.
        fullMap.forEach { (key, value) ->
            val settingsObject = JSONObject()
            settingsObject.put("Key", key)
            settingsObject.put("Value", value)
            settingsData.put(settingsObject)
        }

        consumerAggregatedSettings.put("ConsumerAggregatedSettings", settingsData)
        // The body is returned as a JSON string, not as the JSONObject itself.
        return consumerAggregatedSettings.toString()
    }

    override fun createCustomHeaders(): Map<String, String> = Collections.emptyMap()

    override fun createParams(): Map<String, String>? = Collections.emptyMap()

    private companion object RequestConfigFactory {
        // Runs before the instance exists, as the superclass constructor argument. The timeout is
        // 1000 * 60 = 60000 ms.
        fun buildRequest(): WebServiceRequest = WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("ConsumerAggregatedSettings")
                .setMethod(HttpMethod.POST)
                .setListener(RequestHeader.JSON)
                .setUseCache(true)
                .setTimeoutMillis(1000 * 60)
                .build()
    }
}
