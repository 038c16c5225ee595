/*
 * Holds one process-wide map from media GUID to its LoadedMedia. Because it is a
 * ConcurrentHashMap, threads can store and read at once, and a null GUID or value throws. Storing
 * a GUID again replaces its entry, and an unknown GUID reads as null.
 */
package com.brarera.iqos.helpers.medialoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The media URLs loaded in this process, by media GUID.
 */
public final class LoadedMediaStore {

    private static final LoadedMediaStore INSTANCE = new LoadedMediaStore();

    private final Map<String, LoadedMedia> media = new ConcurrentHashMap<>();

    private LoadedMediaStore() {
    }

    public static LoadedMediaStore getInstance() {
        return INSTANCE;
    }

    public void store(String guid, LoadedMedia loadedMedia) {
        media.put(guid, loadedMedia);
    }

    public LoadedMedia getLoadedMedia(String guid) {
        return media.get(guid);
    }
}
