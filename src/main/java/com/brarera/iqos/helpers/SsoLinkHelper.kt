/*
 * Turns a configured SSO entry into an opened link. openSsoLink picks the link from the map and
 * shows a progress popup while a login-token request resolves it to a campaign URL. buildSsoUrl
 * then fills in the device code and error code, and the result goes to ConfigManager.handleClick.
 * The parameter-name and static-parameter lookups all read the nested "link_parameters" map of the
 * same entry.
 */
@file:JvmName("SsoLinkHelper")

package com.brarera.iqos.helpers

import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.configuration.ValueConverter
import com.brarera.iqos.helpers.managershelper.ManagersHelper
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment
import com.brarera.iqos.helpers.webservices.consumer.CampaignLinkCallback
import com.brarera.iqos.helpers.webservices.consumer.CreateLoginTokenRequest

fun openSsoLink(qureSsoLinkMap: Map<String, Any?>, codentify: String, errorCode: String) {
    // Nothing happens when there is no current activity, since both the popup and the click
    // handler need one.
    ManagersHelper.getCurrentActivity()?.let { activity ->
        val ssoLink = qureSsoLinkMap["sso_link"]
        val ssoLinkInApp = qureSsoLinkMap["sso_link_in_app"]

        // If ssoLink is present, use it. Otherwise, use ssoLinkInApp.
        val actualSsoLink: Any?
        val linkType: String?
        when {
            (ssoLink is String || ssoLink is Map<*, *>) -> {
                actualSsoLink = ssoLink
                linkType = "url"
            }
            (ssoLinkInApp is String || ssoLinkInApp is Map<*, *>) -> {
                actualSsoLink = ssoLinkInApp
                linkType = "url_in_app"
            }
            else -> {
                actualSsoLink = null
                linkType = null
            }
        }

        if (linkType != null) {
            // A Map value is resolved through ConfigManager.getLocalizedValue and a String is
            // cast; if either yields null, no popup is shown and no request is started.
            if (actualSsoLink is Map<*, *>) {
                ConfigManager.getLocalizedValue(actualSsoLink)
            } else {
                ValueConverter.cast(actualSsoLink, String::class.java)
            }?.let {
                // The popup is the receiver of run, so the this passed to CampaignLinkCallback is
                // that popup.
                ProgressPopupFragment().apply { showDefault(activity) }.run {
                    CreateLoginTokenRequest(it, object : CampaignLinkCallback(this, null, activity) {
                        override fun onCampaignUrlReady(campaignLink: String?) {
                            // The popup is dismissed on every callback, and a null campaign link
                            // then simply ends the flow.
                            dismissPopupOnUi()
                            if (campaignLink != null) {
                                val urlAction = buildSsoUrl(qureSsoLinkMap, campaignLink, codentify, errorCode)
                                ConfigManager.getInstance().handleClick(activity, mapOf<String, String>(linkType to urlAction), null)
                            }
                        }
                    }).execute()
                }
            }
        }
    }
}

private fun getCodentifyName(qureSsoLinkMap: Map<String, Any?>?): String? {
    return getDynamicParameters(qureSsoLinkMap)?.get("codentify_name")?.toString()
}

fun getErrorCodeName(qureSsoLinkMap: Map<String, Any?>?): String? {
    return getDynamicParameters(qureSsoLinkMap)?.get("error_code_name")?.toString()
}

/**
 * Returns the "dynamic_parameters" map inside "link_parameters", or null when either level is
 * missing or not a map.
 */
private fun getDynamicParameters(qureSsoLinkMap: Map<String, Any?>?): Map<*, *>? {
    val linkParameters = qureSsoLinkMap?.get("link_parameters")
    return if (linkParameters != null && linkParameters is Map<*, *>) {
        val dynamicParametersMap = linkParameters["dynamic_parameters"]
        if (dynamicParametersMap != null && dynamicParametersMap is Map<*, *>) {
            dynamicParametersMap
        } else {
            null
        }
    } else {
        null
    }
}

/**
 * Gives the toString of "link_parameters"."static_parameters", or null when it is absent;
 * buildSsoUrl appends this text to the URL verbatim.
 */
fun getStaticParameters(qureSsoLinkMap: Map<String, Any?>?): String? {
    val linkParameters = qureSsoLinkMap?.get("link_parameters")
    var staticParameters: String? = null
    if (linkParameters != null && linkParameters is Map<*, *>) {
        linkParameters["static_parameters"]?.let {
            staticParameters = it.toString()
        }
    }
    return staticParameters
}

fun buildSsoUrl(qureSsoLinkMap: Map<String, Any?>, ssoLink: String, codentify: String, errorCode: String): String {
    // String.replace changes every match, so "?codentify=&code=" with codentify "A1" and errorCode
    // "E9" becomes "?codentify=A1&code=E9".
    var newSsoLink = ssoLink.replace("codentify=", "codentify=$codentify")
    newSsoLink = newSsoLink.replace("code=", "code=$errorCode")

    val codentifyName = getCodentifyName(qureSsoLinkMap)
    val errorCodeName = getErrorCodeName(qureSsoLinkMap)
    val staticParameters = getStaticParameters(qureSsoLinkMap)

    // Names ending in a default name are skipped because they are already filled. Replacing again
    // would insert the value a second time, since "codentify=X" still contains "codentify=".
    if (codentifyName != null && !codentifyName.endsWith("codentify")) {
        newSsoLink = newSsoLink.replace("$codentifyName=", "$codentifyName=$codentify")
    }
    if (errorCodeName != null && !errorCodeName.endsWith("code")) {
        newSsoLink = newSsoLink.replace("$errorCodeName=", "$errorCodeName=$errorCode")
    }
    // Once static parameters exist the function returns here, so the "source=qure-android" fill
    // below never runs. If they begin with "&source=" and the incoming link already has "source=",
    // the text "&source=" and then any remaining "source=" are removed from the link before the
    // static text is appended.
    if (staticParameters != null) {
        newSsoLink = if (staticParameters.startsWith("&source=") && ssoLink.contains("source=")) {
            newSsoLink.replace("&source=", "").replace("source=", "") + staticParameters
        } else {
            newSsoLink + staticParameters
        }
        return newSsoLink
    }

    // Fill in the source parameter when no static parameters are configured
    newSsoLink = newSsoLink.replace("source=", "source=qure-android")

    return newSsoLink
}
