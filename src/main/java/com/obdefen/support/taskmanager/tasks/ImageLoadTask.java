/*
 * Loads an image on a worker thread, downsampled to the view's fixed size or the screen size, and
 * sets it as the view's background on the main thread. Decoded bitmaps go into the shared bitmap
 * cache by source name and are reused by later loads. When reading fails for a name that is not in
 * the media cache, parses as a UUID and the device is online, the media is fetched, and the
 * callback's onErrorResponse submits a new task for the same source.
 */
package com.obdefen.support.taskmanager.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdefen.support.helpers.BitmapCache;
import com.obdefen.support.helpers.DrawableUtils;
import com.obdefen.support.helpers.StreamUtils;
import com.obdefen.support.taskmanager.TaskType;
import com.obdefen.support.taskmanager.TaskManager;
import com.obdefen.support.webservices.WebServiceCallback;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.data.MediaItem;
import com.brarera.iqos.helpers.Logger.FileLogger;
import com.brarera.iqos.helpers.configuration.AssetConfigFile;
import com.brarera.iqos.helpers.configuration.ConfigFileStore;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.datamanager.ContentUpdateManager;
import com.brarera.iqos.helpers.mediamanager.MediaCache;
import com.brarera.iqos.helpers.network.ConnectionStateManager;

import source.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

@Instrumented
public class ImageLoadTask extends BackgroundTask<Drawable> {
    private static final String TAG2 = "f";
    private final DataSource source;
    protected final View view;

    /**
     * A plain name is wrapped as an asset configuration file source.
     */
    public ImageLoadTask(View view, String assetName) {
        this.view = view;
        this.source = new AssetConfigFile(assetName);
    }

    public ImageLoadTask(View view, DataSource source) {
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
    protected boolean postsOnMainThread() {
        return true;
    }

    protected void applyDrawable(Drawable drawable) {
        // Padding is saved before setting the background and restored after it, because a
        // background drawable can replace the view's padding with its own.
        int l = view.getPaddingLeft();
        int r = view.getPaddingRight();
        int t = view.getPaddingTop();
        int b = view.getPaddingBottom();
        ConfigManager.setViewBackground(view, drawable);
        view.setPadding(l, t, r, b);
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions above the request, or 1
     * when the image already fits. E.g. 4000x3000 for 1000x750: halves are 2000x1500, both exceed
     * at 1 so it doubles to 2, then 2000/2 = 1000 is not above 1000, giving 2.
     */
    public int calculateInSampleSize( BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while (halfHeight / inSampleSize > reqHeight
                    && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public Bitmap decodeFile(File file,int width,int height) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass fills only the dimensions without allocating pixels; the second decodes
        // with the computed sample size.
        BitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), bounds);

        int sampleSize = calculateInSampleSize(bounds, width, height);

        bounds.inSampleSize = sampleSize;
        bounds.inJustDecodeBounds = false;

        return BitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), bounds);
    }

    public Bitmap decodeStream(InputStream stream,int width,int height) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactoryInstrumentation.decodeStream(stream, null, bounds);
        // The stream must rewind to its start after the bounds pass; a stream that cannot reset
        // throws IOException, which execute treats as a load failure.
        stream.reset();

        int sampleSize = calculateInSampleSize(bounds, width, height);

        bounds.inSampleSize = sampleSize;
        bounds.inJustDecodeBounds = false;

        return BitmapFactoryInstrumentation.decodeStream(stream, null, bounds);
    }

    @Override
    public Drawable execute() {
        String name = source.getName();
        InputStream stream = null;
        try {
            Bitmap bitmap = null;

            // A cached bitmap is reused as is, without checking it against the current view size.
            if(BitmapCache.getInstance().getBitmap(source.getName())!=null){
                bitmap = BitmapCache.getInstance().getBitmap(name);
            }else if(name != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The target starts as the full screen and takes each fixed positive layout
                // dimension instead; MATCH_PARENT and WRAP_CONTENT are negative and keep the
                // screen value, e.g. a 200-pixel-high, match-parent-wide view on a 1080x1920
                // screen decodes for 1080x200.
                int height = view.getContext().getResources().getDisplayMetrics().heightPixels;
                int width = view.getContext().getResources().getDisplayMetrics().widthPixels;
                if (layoutParams != null) {
                    if (layoutParams.height > 0) {
                        height = layoutParams.height;
                    }
                    if (layoutParams.width > 0) {
                        width = layoutParams.width;
                    }
                }
                // Non-asset sources decode from their own file, non-persistent assets from the
                // file the config store gives for the name, and persistent assets through a
                // stream.
                if (!(source instanceof AssetConfigFile)) {
                    bitmap = decodeFile(source.getFile(view.getContext()),width,height);
                } else if (!((AssetConfigFile) source).isPersistent(view.getContext())) {
                    bitmap = decodeFile(ConfigFileStore.getInstance().getFile(view.getContext(), source.getName(), true),width,height);
                } else {
                    stream = source.openStream(view.getContext());
                    bitmap = decodeStream(stream,width,height);
                }

                if(bitmap!=null){
                    BitmapCache.getInstance().putBitmap(source.getName(),bitmap);
                }
            }

            // With a null name nothing is decoded, so the bitmap stays null unless the cache
            // returned one.
            return DrawableUtils.toDrawable(bitmap, view);
        } catch (IOException | NullPointerException e) {
            if (name != null) {
                // A fetch is tried only for names missing from the media cache and only while
                // online; otherwise the failure passes silently and null is returned.
                if (!MediaCache.getInstance().isCachedName(name) && ConnectionStateManager.getInstance().isOnline()) {
                    try {
                        // Only names that parse as a UUID start a media fetch; any other name
                        // throws IllegalArgumentException and is logged as a missing asset.
                        UUID.fromString(name);
                        ContentUpdateManager.getInstance().fetchMedia(new WebServiceCallback() {
                            @Override
                            public void onResponse(String response, int responseCode) {
                            }

                            @Override
                            public void onErrorResponse(String error, int responseCode) {
                                // A fetched file resubmits a fresh task of the same kind (a failed
                                // fetch resubmits none); a new FadeInImageTask has fade duration zero.
                                if (view instanceof ImageView){
                                    TaskManager.getExecutor().submit(new FadeInImageTask((ImageView)view, source));
                                }else{
                                    TaskManager.getExecutor().submit(new ImageLoadTask(view, source));
                                }
                            }

                            @Override
                            public void onException(Exception e) {
                            }
                        }, new MediaItem(name));
                    } catch (IllegalArgumentException ex) {
                        FileLogger.logAssetMissing(name, e, view);
                    }
                }
            }
        } finally {
            StreamUtils.closeQuietly(stream);
        }
        return null;
    }

    @Override
    public void onResult(Drawable drawable) {
        // Runs on the main thread because postsOnMainThread is true; a null drawable is still
        // passed to applyDrawable.
        applyDrawable(drawable);
    }

    /**
     * Exceptions other than IOException and NullPointerException from execute end here and are
     * dropped.
     */
    @Override
    public void onError(Object error) {
    }
}
