/*
 * Gallery item that returns the image source and video URL it was built with, unchanged and
 * without checks.
 */
package com.brarera.iqos.main.adapters.galleryadapter;

import source.DataSource;

public class ResourceGalleryItem implements GalleryItem {

    private final String videoUrl;
    private final DataSource image;

    public ResourceGalleryItem(String videoUrl, DataSource image) {
        this.videoUrl = videoUrl;
        this.image = image;
    }

    @Override
    public DataSource getImage() {
        return image;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

}
