/*
 * Serializable gallery entry that exposes an image source and a video URL.
 */
package com.brarera.iqos.main.adapters.galleryadapter;

import java.io.Serializable;

import source.DataSource;

public interface GalleryItem extends Serializable {

    DataSource getImage();

    String getVideoUrl();

}
