/*
 * Loads media for a GUID. It returns the entry in LoadedMediaStore when one exists and has not
 * expired; otherwise it sends a MediaLinkRequest whose callback reports back to this loader. The
 * listener is held through a weak reference, so results and retries only go ahead while that
 * listener is still reachable. A response that arrives through onResponse causes a retry on a new
 * thread after a five-second wait, up to maxRetries times; an exception goes straight to onError
 * with no retry. Callers use create, optionally setMaxRetries, then load, because startLoad reads
 * the GUID that load stores.
 */
package com.brarera.iqos.helpers.medialoader.media;

import android.content.Context;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.parser.MediaLoaderConfig;
import com.brarera.iqos.helpers.medialoader.LoadedMedia;
import com.brarera.iqos.helpers.medialoader.LoadedMediaStore;
import com.brarera.iqos.helpers.webservices.MediaLinkRequest;
import com.brarera.iqos.helpers.webservices.callbacks.CachedMediaCallback;

import java.lang.ref.WeakReference;

public class MediaLoader {

    private static final String TAG = "b";
    private final MediaLoaderConfig config;
    /**
     * Set only in create, which is the only way to get an instance because the constructor is
     * private, so the listener methods can dereference it without a null check.
     */
    private WeakReference<MediaLoadListener> listenerRef;
    private final Context context;
    private String mediaGuid;
    /**
     * Counts the retries for the current GUID; load resets it, but the retries run by startLoad do
     * not.
     */
    private int retryCount;
    /**
     * The default of 2 allows three requests in all: retryCount reaches 1 and 2 and retries each
     * time, then 3 > 2 reports the error.
     */
    private int maxRetries = 2;

    private boolean hasListener() {
        return listenerRef.get() != null;
    }

    /**
     * Runs on the thread started by retry, so the sleep never blocks the request callback; an
     * interrupt only ends the wait early.
     */
    private void retryAfterDelay() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException ignore) {

        }
        if (hasListener()) {
            startLoad();
        }
    }

    private void notifyError(Exception e) {
        MediaLoadListener strongRef = listenerRef.get();
        if (strongRef != null) {
            strongRef.onError(e);
        }
    }

    private void notifyLoaded(final LoadedMedia m) {
        MediaLoadListener strongRef = listenerRef.get();
        if (strongRef != null) {
            strongRef.onLoaded(m);
        }
    }

    /**
     * With maxRetries set to 0, the first failed response makes retryCount 1, which is greater
     * than 0, so onError fires at once and no retry thread starts.
     */
    private void retry() {
        if (hasListener()) {
            retryCount++;
            // a negative limit means unlimited retries
            if (maxRetries >= 0 && retryCount > maxRetries) {
                notifyError(new Exception("Retry limit reached"));
            } else {
                new Thread(this::retryAfterDelay).start();
            }
        }

    }

    private MediaLoader(Context context) {
        this.context = context.getApplicationContext();
        config = ConfigManager.getInstance().getPlatformConfig();
    }

    public static MediaLoader create(MediaLoadListener mediaLoadListener) {
        MediaLoader m = new MediaLoader(mediaLoadListener.getContext());
        m.listenerRef = new WeakReference<>(mediaLoadListener);
        return m;
    }

    public void startLoad() {
        // The store is checked again on every retry, so media that another loader has cached in
        // the meantime is delivered without a new request.
        LoadedMedia loadedMedia = LoadedMediaStore.getInstance().getLoadedMedia(mediaGuid);
        if (loadedMedia == null || loadedMedia.isExpired()) {
            new MediaLinkRequest(mediaGuid, new RemoteCallback(mediaGuid)).execute();
        } else {
            notifyLoaded(loadedMedia);
        }
    }

    public void load(final String mediaGuid) {
        this.mediaGuid = mediaGuid;
        retryCount = 0;
        startLoad();
    }

    private class RemoteCallback extends CachedMediaCallback {

        public RemoteCallback(String guid) {
            super(guid);
        }

        @Override
        public void onResponse(String fatalError, int responseCode) {
            // The parent handler runs first; a response that arrives here is then counted as a
            // failed attempt.
            super.onResponse(fatalError, responseCode);
            MediaLoader.this.retry();
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            MediaLoader.this.notifyError(e);
        }

        @Override
        public void onParsed(LoadedMedia m) {
            // The parsed media goes straight to the listener and is not put into LoadedMediaStore
            // here.
            MediaLoader.this.notifyLoaded(m);
        }
    }

    /**
     * Returns this so the call can be chained after create; retry reads the value on each failure,
     * so a change also affects a load already in progress.
     */
    public MediaLoader setMaxRetries(final int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

}
