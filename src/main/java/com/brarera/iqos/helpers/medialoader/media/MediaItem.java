/*
 * Gallery entry holding a video URL and an optional image source. The public constructor always
 * passes a null image, so getImage returns null for every instance, and getUrl and getVideoUrl
 * return the same string.
 */
package com.brarera.iqos.helpers.medialoader.media;

import androidx.annotation.Nullable;

import com.brarera.iqos.main.adapters.galleryadapter.GalleryItem;

import source.DataSource;

public class MediaItem implements GalleryItem {
    @Nullable
    private final DataSource image;
    private final String videoUrl;

    public MediaItem(String videoUrl) {
        this(videoUrl,null);
    }

    private MediaItem(String videoUrl, @Nullable DataSource image){
        this.videoUrl = videoUrl;
        this.image = image;
    }

    @Override
    @Nullable
    public DataSource getImage() {
        return image;
    }

    public String getUrl() {
        return videoUrl;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }


}
