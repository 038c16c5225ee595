/*
 * DataSource backed by MediaCache. It opens a stream only for an item whose GUID is in the cache
 * index, getFile returns the expected cache path whether or not the file exists, and getName
 * returns the GUID.
 */
package com.brarera.iqos.helpers.mediamanager;

import android.content.Context;

import com.brarera.iqos.data.MediaItem;

import source.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MediaFileSource implements DataSource {
    private final MediaItem mediaItem;

    public MediaFileSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public InputStream openStream(Context context) throws IOException {
        // isCached reflects the last index reload, so a file written without reindexing is
        // reported as missing here.
        if (MediaCache.getInstance().isCached(mediaItem)) {
            return MediaCache.getInstance().openCachedStream(mediaItem);
        } else {
            throw new IOException("Missing media file for GUID: " + mediaItem.getGuid());
        }
    }

    @Override
    public File getFile(Context context) {
        return MediaCache.getInstance().getFile(mediaItem);
    }


    @Override
    public String getName() {
        return mediaItem.getGuid();
    }
}
