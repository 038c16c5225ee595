package com.brarera.iqos.helpers.datamanager;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.data.MediaItem;
import com.brarera.iqos.helpers.configuration.ConfigurationFileNames;
import com.brarera.iqos.helpers.mediamanager.MediaDownloader;
import com.brarera.iqos.helpers.webservices.media.SignMediaUrlList;
import com.brarera.iqos.helpers.webservices.media.SignedMediaUrl;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obdefen.support.webservices.WebServiceCallback;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import concurrency.BlockingResult;

/**
 * Keeps the downloaded content current: the meta configuration and the configuration package,
 * each fetched through a signed URL and loaded into ConfigManager. A sync runs its requests in
 * order on its own thread, one sync at a time, and the next one is scheduled after it. As with
 * the app's other web callbacks, onErrorResponse carries the successful outcome and onResponse
 * the failed one.
 */
public class ContentUpdateManager {

    /**
     * One request of a sync; returns whether it succeeded.
     */
    protected interface RequestTask {
        boolean run();
    }

    private static final long START_DELAY_MS = 2000L;
    private static final long REFRESH_INTERVAL_MS = 3600000L;
    private static final String UTILITY_PACKAGE = "utility_package_NBW.zip";

    private static final ContentUpdateManager INSTANCE = new ContentUpdateManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean syncing = new AtomicBoolean();
    private volatile boolean forced;

    public static ContentUpdateManager getInstance() {
        return INSTANCE;
    }

    /**
     * A forced sync downloads the files even when they did not change.
     */
    public void setForced(boolean forced) {
        this.forced = forced;
    }

    /**
     * The configuration package was downloaded before.
     */
    public boolean hasCachedFile() {
        File dir = ContentDownloader.getInstance().getFileInDataDir("configuration/downloaded/");
        return new File(dir, ContentDownloader.getUtilityPackagePrefix() + "settings.json").exists();
    }

    public void requestDelayed(boolean updateOnly) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> startSync(null, updateOnly), START_DELAY_MS);
    }

    public void refreshData() {
        startSync(null, false);
    }

    /**
     * Drops the scheduled syncs and lets a new sync start.
     */
    public void releaseLocks() {
        handler.removeCallbacksAndMessages(null);
        syncing.set(false);
    }

    /**
     * Downloads one media item into the media cache and reports to the callback.
     */
    public void fetchMedia(WebServiceCallback callback, MediaItem item) {
        new MediaDownloader(item, callback, IQOSApplication.getInstance()).downloadAll();
    }

    protected void startSync(@Nullable WebServiceCallback callback, boolean updateOnly) {
        if (!syncing.compareAndSet(false, true)) {
            return;
        }
        ConfigStateObservable.getInstance().setChecking();
        LinkedList<RequestTask> queue = createRequestQueue(updateOnly);
        new Thread(() -> {
            ConfigStateObservable.getInstance().setLoading();
            boolean success = true;
            for (RequestTask task : queue) {
                success &= task.run();
            }
            syncing.set(false);
            if (success) {
                ConfigStateObservable.getInstance().notifyLoaded();
            } else {
                ConfigStateObservable.getInstance().notifyIdle();
            }
            if (callback != null) {
                if (success) {
                    callback.onErrorResponse("", 200);
                } else {
                    callback.onResponse("", 0);
                }
            }
            scheduleRefresh();
        }).start();
    }

    /**
     * The meta configuration first; a full sync also takes the configuration package.
     */
    protected LinkedList<RequestTask> createRequestQueue(boolean updateOnly) {
        LinkedList<RequestTask> tasks = new LinkedList<>();
        tasks.add(this::requestMetaConfig);
        if (!updateOnly || forced) {
            tasks.add(this::requestUtilityPackage);
        }
        return tasks;
    }

    protected void scheduleRefresh() {
        handler.postDelayed(() -> startSync(null, true), REFRESH_INTERVAL_MS);
    }

    protected ContentWhitelist createCareError() {
        return ContentWhitelist.getInstance();
    }

    protected boolean requestMetaConfig() {
        if (!createCareError().isAllowed(RequestType.META_CONFIG)) {
            return true;
        }
        String url = signUrl(ConfigurationFileNames.getMetaFileName());
        long since = forced ? -1 : AppPreferences.getInstance().getOnlineMetaConfigTime();
        return url != null && (!ContentDownloader.getInstance().downloadConfigAndStore(url, since)
                || ConfigManager.getInstance().loadOnlineMetaConfiguration());
    }

    protected boolean requestUtilityPackage() {
        if (!createCareError().isAllowed(RequestType.UTILITY_PACKAGE)) {
            return true;
        }
        String url = signUrl(UTILITY_PACKAGE);
        long since = forced ? -1 : AppPreferences.getInstance().getOnlineConfigTime();
        return url != null && (!ContentDownloader.getInstance().downloadConfigIfModified(url, since)
                || ConfigManager.getInstance().loadAllConfigurations());
    }

    /**
     * The signed URL of a file of the content store, or null when it cannot be had. Waits for the
     * signing request, so it runs off the main thread.
     */
    @Nullable
    private static String signUrl(String path) {
        BlockingResult<String> url = new BlockingResult<>();
        new SignMediaUrlList(Collections.singletonList(SignMediaUrlList.getFlexibleEnvPath(path)), new WebServiceCallback() {
            @Override
            public void onResponse(String data, int type) {
                url.set(null);
            }

            @Override
            public void onErrorResponse(String data, int type) {
                try {
                    SignedMediaUrl[] urls = new Gson().fromJson(data, SignedMediaUrl[].class);
                    url.set(urls != null && urls.length > 0 ? urls[0].getUrl() : null);
                } catch (JsonParseException e) {
                    url.set(null);
                }
            }

            @Override
            public void onException(Exception exception) {
                url.set(null);
            }
        }).execute();
        try {
            return url.get();
        } catch (InterruptedException e) {
            return null;
        }
    }
}
