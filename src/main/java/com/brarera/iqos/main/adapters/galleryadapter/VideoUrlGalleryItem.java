/*
 * Gallery item that carries only a video URL; getImage always returns null, so callers must handle
 * a missing image.
 */
package com.brarera.iqos.main.adapters.galleryadapter;

import source.DataSource;

public class VideoUrlGalleryItem implements GalleryItem {

    private final String videoUrl;

    public VideoUrlGalleryItem(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public DataSource getImage() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

}
