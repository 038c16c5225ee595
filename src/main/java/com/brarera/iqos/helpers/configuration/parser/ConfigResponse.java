/*
 * Gson target for a configuration response that mixes lower-case and upper-case keys; most
 * sections stay as untyped HashMaps, while POPUPS, localization, MEDIA_LOADER,
 * DALSAREN_SESSION_RANGES and YAP2_SUPPORTED_DEVICES decode into typed objects. Fields are
 * package-private with no accessors.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import yap.PlatformEntry;

public class ConfigResponse {

    @SerializedName("device_assets")
    HashMap<String, Object> deviceAssets;

    @SerializedName("sections")
    HashMap<String, Object> sections;

    @SerializedName("POPUPS")
    HashMap<String, PopupConfig> popups;

    @SerializedName("content_collections")
    HashMap<String, Object> contentCollections;

    @SerializedName("consumer_profile_options")
    HashMap<String, Object> consumerProfileOptions;

    @SerializedName("settings")
    HashMap<String, Object> settings;

    @SerializedName("services_errors")
    HashMap<String, Object> servicesErrors;

    @SerializedName("localization")
    LinkedHashMap<String, LocaleConfig> localization;

    @SerializedName("dynamic_urls")
    HashMap<String, Object> dynamicUrls;

    @SerializedName("MEDIA_LOADER")
    MediaLoaderConfig mediaLoader;

    /**
     * Typed as Object, so Gson keeps whatever shape the JSON has (map, list, string or number) and
     * the reader must inspect it.
     */
    @SerializedName("BLE_WHITE_LIST")
    Object bleWhiteList;

    @SerializedName("BACKEND_CONTENT_TAGS")
    Object backendContentTags;

    @SerializedName("DALSAREN_SESSION_RANGES")
    DalsarenSessionRanges dalsarenSessionRanges;

    @SerializedName("YAP2_SUPPORTED_DEVICES")
    List<PlatformEntry> yap2SupportedDevices;
}
