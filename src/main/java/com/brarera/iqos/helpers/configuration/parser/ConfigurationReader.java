/*
 * Read-only access to a parsed configuration document. Gson fills the single configuration field
 * from the top-level "configuration" key, and every getter reads one part of it. Most getters
 * return the parsed maps and lists themselves, not copies, so changes made by a caller show up in
 * later calls. Nested sections are reached by arrow paths through getMapByPath, which getValue
 * builds on. Every method dereferences configuration, so it must be parsed before any call.
 */
package com.brarera.iqos.helpers.configuration.parser;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationReader {
    private static final String TAG = "f";

    @SerializedName("configuration")
    private ConfigResponse configuration;

    /**
     * Adds the default file when it is non-null, then each locale's assets file that differs from
     * it; the HashSet drops duplicates and null locale entries are skipped.
     */
    public Set<String> getAssetFiles(String defaultAssetFile) {
        HashSet<String> result = new HashSet<>();
        if(defaultAssetFile != null) {
            result.add(defaultAssetFile);
        }
        for(String key : configuration.localization.keySet()) {
            LocaleConfig config = configuration.localization.get(key);
            if(config != null) {
                String assetsFile = config.getAssetsFile();
                if(!assetsFile.equals(defaultAssetFile)) {
                    result.add(assetsFile);
                }
            }
        }
        return result;
    }

    /**
     * Unlike getAssetFiles, this never adds the default: if every locale uses the default copytext
     * file, the result is an empty set.
     */
    public Set<String> getCopytextFiles(String defaultCopytextFile) {
        HashSet<String> result = new HashSet<>();
        for(String key : configuration.localization.keySet()) {
            LocaleConfig config = configuration.localization.get(key);
            if(config != null) {
                String copytextFile = config.getCopytextFile();
                if(!copytextFile.equals(defaultCopytextFile)) {
                    result.add(copytextFile);
                }
            }
        }
        return result;
    }

    @Nullable
    public Object getLayoutData() {
        return configuration.backendContentTags;
    }

    @Nullable
    public Object getExtra() {
        return configuration.bleWhiteList;
    }

    /**
     * This is an unchecked cast of the stored value; a missing key yields null, which the cast
     * lets through.
     */
    public ArrayList getItemsByKey(String key) {
        return (ArrayList)this.configuration.consumerProfileOptions.get(key);
    }

    public ArrayList getListsByKey(String key) {
        return (ArrayList)this.configuration.contentCollections.get(key);
    }

    public HashMap<String, Object> getConfigMap() {
        return this.configuration.deviceAssets;
    }

    public HashMap<String, Object> getDataMap() {
        return this.configuration.dynamicUrls;
    }

    public LocaleConfig getLocaleConfig(String key) {
        return this.configuration.localization.get(key);
    }

    public LinkedHashMap<String, LocaleConfig> getLocaleConfigs() {
        return configuration.localization;
    }

    @Nullable
    public MediaLoaderConfig getDefaults() {
        return this.configuration.mediaLoader;
    }

    @Nullable
    public PopupConfig getEntry(String key) {
        return configuration.popups.get(key);
    }

    /**
     * Resolves a nested section; "a->b->c" walks into the maps below section "a".
     */
    public Map<String, Object> getMapByPath(String path) {
        if (path == null) {
            return null;
        }
        Map<String, Object> mainMap = null;
        // For "a->b->c" the split gives [a, b, c]; the recursive call fetches section a, then
        // entries b and c are read in turn, each cast to Map.
        if (path.contains("->")) {
            try {
                String[] keys = path.split("->");
                mainMap = getMapByPath(keys[0]);
                for (int i = 1; i < keys.length; i++) {
                    mainMap = (Map) mainMap.get(keys[i]);
                }
            } catch (Exception e) {
                mainMap = null;
            }
        } else {
            mainMap = (Map) this.configuration.sections.get(path);
        }
        return mainMap;
    }

    public Set<String> getMapKeys() {
        return configuration.sections.keySet();
    }

    public HashMap<String, Object> getSecondaryMap() {
        return configuration.servicesErrors;
    }

    public HashMap<String, Object> getPrimaryMap() {
        return this.configuration.settings;
    }

    /**
     * Returns null both when the path does not resolve and when the key is missing from the
     * resolved map.
     */
    public Object getValue(String mapPath, String key) {
        Map<String, Object> map = getMapByPath(mapPath);
        if (map == null) {
            return null;
        }
        return map.get(key);
    }

    public DalsarenSessionRanges getUiConfig() {
        return this.configuration.dalsarenSessionRanges;
    }

    public List<yap.PlatformEntry> getEntries() {
        return this.configuration.yap2SupportedDevices;
    }
}
