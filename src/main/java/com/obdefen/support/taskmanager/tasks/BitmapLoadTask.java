/*
 * Loads a bitmap from a data source on a worker thread, reusing a cached copy when there is one,
 * and leaves its use to subclasses through onResult, which runs on the main thread. Read or decode
 * failures are logged against the view and produce a null result instead of an onError call.
 */
package com.obdefen.support.taskmanager.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.obdefen.support.helpers.BitmapCache;
import com.obdefen.support.helpers.StreamUtils;
import com.obdefen.support.taskmanager.TaskType;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.helpers.Logger.FileLogger;
import com.brarera.iqos.helpers.configuration.AssetConfigFile;

import source.DataSource;

import java.io.IOException;
import java.io.InputStream;

@Instrumented
public abstract class BitmapLoadTask extends BackgroundTask<Bitmap> {
    private final DataSource source;
    protected final ImageView view;

    public BitmapLoadTask(ImageView view, String assetName) {
        this.view = view;
        // A plain name is wrapped as an asset configuration file source.
        this.source = new AssetConfigFile(assetName);
    }

    public BitmapLoadTask(ImageView view, DataSource source) {
        this.view = view;
        this.source = source;
    }

    @Override
    public TaskType getTaskManager() {
        return TaskType.LOCAL;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(Object error) {
    }

    @Override
    protected boolean postsOnMainThread() {
        return true;
    }

    @Override
    public Bitmap execute() throws IOException {
        InputStream stream = null;
        try {
            // The cache is keyed by the source's name; a hit is returned without opening the
            // source, and bitmaps decoded here are never added to the cache.
            if(BitmapCache.getInstance().getBitmap(source.getName())!=null){
                return BitmapCache.getInstance().getBitmap(source.getName());
            }else {
                stream = source.openStream(view.getContext());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // ALPHA_8 keeps only an alpha channel at one byte per pixel, so the decoded bitmap
                // carries no colour.
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                return BitmapFactoryInstrumentation.decodeStream(stream, null, options);
            }
        } catch (IOException | NullPointerException e) {
            // A missing stream or unreadable source surfaces here, is logged with the view, and
            // the method then returns null.
            FileLogger.logAssetMissing(source.getName(), e, view);
        } finally {
            StreamUtils.closeQuietly(stream);
        }
        return null;
    }
}
