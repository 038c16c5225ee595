/*
 * Parses a returned body as LoadedMedia, stores it in LoadedMediaStore under the key given at
 * construction, and then passes it to onParsed.
 */
package com.brarera.iqos.helpers.webservices.callbacks;

import com.google.gson.JsonParseException;
import com.brarera.iqos.helpers.medialoader.LoadedMedia;
import com.brarera.iqos.helpers.medialoader.LoadedMediaStore;

public abstract class CachedMediaCallback extends BaseCallback {

    private final String cacheKey;

    public CachedMediaCallback(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public void onErrorResponse(String response, int code) {
        super.onErrorResponse(response, code);
        try {
            // The store happens before onParsed, so the cache already holds the media when the
            // subclass receives it.
            final LoadedMedia loadedMedia = LoadedMedia.parse(response);
            LoadedMediaStore.getInstance().store(cacheKey, loadedMedia);
            onParsed(loadedMedia);
        } catch (JsonParseException e) {
            onException(e);
        }
    }

    public abstract void onParsed(LoadedMedia loadedMedia);
}
