/*
 * Gallery item backed by a raw config map; it resolves the image keys into AssetConfigFile sources
 * through ConfigManager's image URL lookup.
 */
package com.brarera.iqos.main.adapters.galleryadapter;

import com.brarera.iqos.helpers.configuration.AssetConfigFile;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.util.Map;

import source.DataSource;

public class MapGalleryItem implements GalleryItem {

    boolean fullscreen;
    Map params;

    public MapGalleryItem(Map params, boolean fullscreen) {
        this(params);
        this.fullscreen = fullscreen;
    }

    public MapGalleryItem(Map params) {
        this.params = params;
    }

    @Override
    public DataSource getImage() {
        // In fullscreen mode a present fullscreen_image wins; otherwise, or when that key is
        // absent, the image key is used, so an item without fullscreen_image shows the same image
        // in both modes.
        if (fullscreen && params.get("fullscreen_image") != null) {
            return new AssetConfigFile(ConfigManager.getInstance().getImageUrl((String) params.get("fullscreen_image")));
        }
        return new AssetConfigFile(ConfigManager.getInstance().getImageUrl((String) params.get("image")));
    }

    @Override
    public String getVideoUrl() {
        // Returns null when video_url is absent, and also when the key is present but mapped to
        // null.
        return params.containsKey("video_url") ? (String) params.get("video_url") : null;
    }
}
