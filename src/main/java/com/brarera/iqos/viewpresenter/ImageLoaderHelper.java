/*
 * Static shortcut that has the given view build an S3 asset image request, passing it the
 * application instance.
 */
package com.brarera.iqos.viewpresenter;

import com.brarera.iqos.helpers.medialoader.image.ImageLoader;
import com.brarera.iqos.main.application.IQOSApplication;

public final class ImageLoaderHelper {

    public static ImageLoader.S3AssetLoader getImageLoaderBuilder(AccessibleFragmentView fragmentView) {
        return fragmentView.createImageRequest(IQOSApplication.getInstance());
    }
}
