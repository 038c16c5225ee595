package com.brarera.iqos.helpers.medialoader.media;

import android.content.Context;

import com.brarera.iqos.helpers.medialoader.LoadedMedia;

/**
 * Receives the outcome of a MediaLoader; it is held weakly by the loader.
 */
public interface MediaLoadListener {

    Context getContext();

    void onLoaded(LoadedMedia media);

    void onError(Exception e);
}
