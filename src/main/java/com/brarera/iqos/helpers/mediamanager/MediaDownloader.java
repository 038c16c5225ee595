/*
 * Downloads one item or a set of items into MediaCache by sending one ContentRequest per item,
 * keyed by GUID, so items that share a GUID are downloaded once. Each item's DownloadCallback
 * removes that item from pendingItems, reloads the cache index and reports the result to
 * MediaCache.onDownloadFinished. A successful download arrives through onErrorResponse with the
 * downloaded file's path, and that file is renamed to the item's cache file. Each failure is
 * passed to the outer callback straight away, while onErrorResponse reaches the outer callback
 * only when a success empties pendingItems.
 */
package com.brarera.iqos.helpers.mediamanager;

import android.content.Context;

import com.obdefen.support.webservices.WebServiceCallback;
import com.obdefen.support.webservices.WebServiceRequest;
import com.brarera.iqos.data.MediaItem;
import com.brarera.iqos.helpers.webservices.ContentRequest;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class MediaDownloader {

    /**
     * Maps each GUID to its item; each callback removes its item, so an empty map means every
     * request has finished.
     */
    private final HashMap<String, MediaItem> pendingItems;
    private final WebServiceCallback callback;
    private final Context context;

    public MediaDownloader(final MediaItem item,
                           final WebServiceCallback callback,
                           Context context) {
        this.callback = callback;
        this.context = context;
        this.pendingItems = new HashMap<>();
        this.pendingItems.put(item.getGuid(), item);
    }

    public MediaDownloader(final Set<MediaItem> items, WebServiceCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
        this.pendingItems = new HashMap<>();

        for (final MediaItem item : items) {
            this.pendingItems.put(item.getGuid(), item);
        }
    }

    public void downloadAll(){
        final ArrayList<WebServiceRequest> requests = new ArrayList<>();

        // All requests are built before any of them runs, so a callback that removes items from
        // pendingItems cannot disturb the loop over values().
        for (MediaItem mediaItem : this.pendingItems.values()){
            requests.add(new ContentRequest(mediaItem, new DownloadCallback(mediaItem)));
        }
        for (WebServiceRequest r : requests){
            r.execute();
        }
    }


    private class DownloadCallback extends BaseCallback {
        private final MediaItem item;

        public DownloadCallback(MediaItem item) {
            this.item = item;
        }

        @Override
        public void onResponse(String fatalError, int responseCode) {
            // This path counts as a failed download, so MediaCache deletes no entries for the
            // GUID.
            MediaDownloader.this.pendingItems.remove(item.getGuid());
            MediaCache.getInstance().reloadCacheIndex();
            MediaCache.getInstance().onDownloadFinished(this.item.getGuid(), false);
            if (MediaDownloader.this.callback != null) {
                MediaDownloader.this.callback.onResponse(fatalError, responseCode);
            }
        }

        @Override
        public void onErrorResponse(String response, int e) {
            super.onErrorResponse(response, e);
            //Rename file
            final File srcFile = new File(response);
            final File dstFile = MediaCache.getInstance().getFile(item);
            if (!srcFile.renameTo(dstFile)) {
                this.onException(
                        new IOException(
                                "Failed renaming file from '"
                                        + srcFile.getAbsolutePath() +
                                        "' to '" + dstFile.getAbsolutePath() + "'"));
                return;
            }
            MediaDownloader.this.pendingItems.remove(item.getGuid());
            MediaCache.getInstance().reloadCacheIndex();
            MediaCache.getInstance().onDownloadFinished(item.getGuid(), true);
            // The outer callback hears of success only when the last pending item is a success. If
            // the last item to finish fails, onErrorResponse is never forwarded.
            if (MediaDownloader.this.pendingItems.size() == 0) {
                if (MediaDownloader.this.callback != null) {
                    MediaDownloader.this.callback.onErrorResponse(response, e);
                }
            }
        }

        @Override
        public void onException(Exception e) {
            // Passed on to the callback's onException.
            MediaDownloader.this.pendingItems.remove(item.getGuid());
            // onDownloadFinished with false does not reindex, so the index is reloaded here first.
            MediaCache.getInstance().reloadCacheIndex();
            MediaCache.getInstance().onDownloadFinished(this.item.getGuid(), false);
            if (MediaDownloader.this.callback != null) {
                MediaDownloader.this.callback.onException(e);
            }
        }
    }
}
