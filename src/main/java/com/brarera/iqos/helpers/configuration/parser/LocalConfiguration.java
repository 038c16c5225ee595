package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import yap.PlatformEntry;

/**
 * The bundled configuration.json: base settings, the localization table, the screen sections
 * read by the configurable views, and the validation files checked with each texts or images file.
 */
public class LocalConfiguration {
    @SerializedName("settings")
    private HashMap<String, Object> settings;
    /**
     * LinkedHashMap keeps the locales in JSON order.
     */
    @SerializedName("localization")
    private LinkedHashMap<String, LocaleConfig> localization;
    /**
     * Section name to its controls, each control id to its raw config map.
     */
    @SerializedName("sections")
    private Map<String, Map<String, Object>> sections;
    @SerializedName("error_messages")
    private Map<String, Object> errorMessages;
    @SerializedName("device_names")
    private Set<String> deviceNames;
    @SerializedName("options")
    private Map<String, PopupConfig> options;
    @SerializedName("MEDIA_LOADER")
    private MediaLoaderConfig mediaLoader;
    @SerializedName("YAP2_SUPPORTED_DEVICES")
    private List<PlatformEntry> yap2SupportedDevices;
    @SerializedName("DALSAREN_SESSION_RANGES")
    private DalsarenSessionRanges dalsarenSessionRanges;
    /**
     * Texts file name to the files that must parse as texts too.
     */
    @SerializedName("text_validation_files")
    private Map<String, List<String>> textValidationFiles;
    /**
     * Images file name to the files that must parse as images too.
     */
    @SerializedName("strings_validation_files")
    private Map<String, List<String>> stringsValidationFiles;

    public HashMap<String, Object> getSettings() {
        return settings;
    }

    public LinkedHashMap<String, LocaleConfig> getLocales() {
        return localization;
    }

    public LocaleConfig getLocalization(String name) {
        return localization != null ? localization.get(name) : null;
    }

    public Map<String, Object> getSection(String section) {
        return sections != null ? sections.get(section) : null;
    }

    /**
     * Null when the section or the key is absent.
     */
    public Object getValue(String section, String key) {
        Map<String, Object> sectionMap = getSection(section);
        return sectionMap != null ? sectionMap.get(key) : null;
    }

    public Map<String, Object> getErrorMessages() {
        return errorMessages != null ? errorMessages : Collections.emptyMap();
    }

    public Set<String> getDeviceNames() {
        return deviceNames != null ? deviceNames : Collections.emptySet();
    }

    public PopupConfig getOption(String key) {
        return options != null ? options.get(key) : null;
    }

    public MediaLoaderConfig getMediaLoaderConfig() {
        return mediaLoader;
    }

    public List<PlatformEntry> getYap2SupportedDevices() {
        return yap2SupportedDevices;
    }

    public DalsarenSessionRanges getDalsarenSessionRanges() {
        return dalsarenSessionRanges;
    }

    public List<String> getTextValidationFiles(String textsFile) {
        return filesFor(textValidationFiles, textsFile);
    }

    public List<String> getStringsValidationFiles(String imagesFile) {
        return filesFor(stringsValidationFiles, imagesFile);
    }

    private static List<String> filesFor(Map<String, List<String>> files, String name) {
        List<String> list = files != null ? files.get(name) : null;
        return list != null ? list : Collections.emptyList();
    }
}
