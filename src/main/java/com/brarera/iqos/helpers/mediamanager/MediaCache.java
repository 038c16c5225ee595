/*
 * Process-wide store for media files in a media folder, placed in the external cache directory
 * when external storage is available and in the internal one otherwise. An in-memory index maps
 * each GUID, taken as the file name before its last dot, to the full file name. reloadCacheIndex
 * rebuilds that index from the directory listing after each write and after each successful
 * download, and isCached and fileNameFor only see files that were present at the last reload. The
 * class also keeps a list of pending GUIDs and a list of CacheEntry objects, which are deleted
 * when a matching download succeeds or when their name shows up in the index. cacheImageFromUri
 * decodes an image from a file or content Uri, downsamples it, rotates it according to its EXIF
 * orientation and re-encodes it into the cache. getContext comes from ManagersHelper, so init must
 * run before any directory method is called.
 */
package com.brarera.iqos.helpers.mediamanager;

import android.content.Context;
import android.content.CursorLoader;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.obdefen.support.helpers.ExifImageHelper;
import com.obdefen.support.helpers.StreamUtils;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.R;
import com.brarera.iqos.data.MediaItem;
import com.brarera.iqos.helpers.AccessibilityHelper;
import com.brarera.iqos.helpers.Logger.FileLogger;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Instrumented
public class MediaCache extends ManagersHelper {
    private static final String TAG = "d";

    /**
     * Objects that the cache deletes once the file they refer to is in place. getFileName is
     * compared with GUIDs and index keys, not with full file names, and delete runs before the
     * entry is dropped from the list.
     */
    public interface CacheEntry {

        String getFileName();

        void setFileName(String fileName);

        void delete();

    }
    private static final String SCHEME_FILE = "file";
    private static final String SCHEME_CONTENT = "content";
    /**
     * Created by the first getInstance call and cleared by destroy, so the next getInstance starts
     * with an empty index.
     */
    private static MediaCache instance;
    /**
     * Filled by addPending and emptied by onDownloadFinished. Duplicates are allowed, and each
     * remove takes out only the first matching GUID.
     */
    private final List<String> pending;
    private final List<CacheEntry> entries = new ArrayList<>();
    // guid->filename
    private Map<String, String> cachedFileNames;
    /**
     * A budget of 1,500,000 pixels, used to choose the decode sample size in cacheImageFromUri.
     */
    private static final int MAX_SAMPLE_PIXELS = (int) ( 3 * 500e3);

    private MediaCache() {
        pending = new ArrayList<>();
        cachedFileNames = new HashMap<>();
    }

    public static MediaCache getInstance() {
        if (instance == null) {
            instance = new MediaCache();
        }
        return instance;
    }

    public static File getCacheDir(final Context context) {
        // mkdir creates only the final folder, so the parent cache directory must already exist.
        File dir = AccessibilityHelper.isExternalStorageAvailable() ?
                new File(context.getExternalCacheDir(), context.getString(R.string.media_folder)) :
                new File(context.getCacheDir(), context.getString(R.string.media_folder));

        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    private File getCacheDirectory() {
        return MediaCache.getCacheDir(getContext());
    }

    public boolean isCached(final MediaItem mediaItem) {
        // True only if a file for this GUID was listed at the last reload, whether or not that
        // file still exists now.
        return cachedFileNames.containsKey(mediaItem.getGuid());
    }


    public boolean isCachedName(final String name) {
        return cachedFileNames.containsKey(name);
    }

    /**
     * Opens stream for reading from cache
     *
     * @param mediaItem file info for finding cache filename
     * @return input stream (reader) for local cache
     * @throws IOException
     */
    InputStream openCachedStream(final MediaItem mediaItem) throws IOException {
        // Uses the indexed file name if there is one, otherwise the GUID plus the item's
        // extension.
        final File cachedFile = this.cacheFile(mediaItem);
        if (cachedFile.exists()) {
            return new FileInputStream(cachedFile);
        } else {
            throw new IOException("File " + cachedFile.getAbsolutePath() + " not exists!");
        }
    }

    /**
     * Each finished download removes one pending GUID. Only a successful download deletes the
     * entries whose name equals the GUID and rebuilds the index; a failure leaves the index as it
     * was.
     */
    void onDownloadFinished(String guid, boolean ok) {
        MediaCache.this.pending.remove(guid);
        if (ok) {
            for(Iterator<CacheEntry> iterator = entries.iterator(); iterator.hasNext();){
                CacheEntry entry = iterator.next();
                if (guid.equals(entry.getFileName())){
                    entry.delete();
                    iterator.remove();
                }
            }
            this.reloadCacheIndex();
        }
    }

    private void indexNames(final String[] names, Map<String, String> cache) {

        if (names != null) {
            for (final String s : names) {
                // The key is the name up to the last dot: "abc.jpg" gives "abc" and "a.b.png"
                // gives "a.b". A name with no dot makes substring throw
                // StringIndexOutOfBoundsException, and when two files share a base name the one
                // listed later wins.
                String key = s.substring(0, s.lastIndexOf('.'));
                cache.put(key, s);
            }
        }

    }

    public void reloadCacheIndex(){
        // The new index is filled completely before it replaces the old one, so readers never see
        // a half-built map.
        final Map<String, String> cachedFileNamesNew = new HashMap<>();
        // File.list returns null when the folder can't be read, and indexNames then leaves the new
        // index empty.
        indexNames(getCacheDirectory().list(), cachedFileNamesNew);
        this.cachedFileNames = cachedFileNamesNew;
    }

    @Override
    public void destroy() {
        this.release();
        // Dropping the static reference means the next getInstance builds a new cache with a fresh
        // index and empty lists.
        if (MediaCache.instance != null) {
            MediaCache.instance = null;
        }
    }

    @Override
    public void refresh() {
        this.reloadCacheIndex();
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    /**
     * Opens a {@link OutputStream} for a given {@link MediaItem} for writing to cache
     *
     * @param item media source
     * @return output stream, unbuffered
     * @throws FileNotFoundException
     */
    @NonNull
    private OutputStream openCacheStream(final MediaItem item) throws FileNotFoundException {
        final File file = cacheFile(item);
        return new FileOutputStream(file);
    }

    @NonNull
    private File cacheFileForName(String fileName) {
        return new File(getCacheDirectory(), fileName);
    }

    @NonNull
    private File cacheFile(MediaItem item) {
        return cacheFileForName(fileNameFor(item));
    }

    /**
     * Opens a {@link OutputStream} for a given {@link MediaItem} for writing a resolved image to cache.
     * It uses the same directory as the "read" cache.
     *
     * @param item media source
     * @return output stream, unbuffered
     * @throws FileNotFoundException
     */
    @NonNull
    private OutputStream openResolvedStream(final MediaItem item) throws FileNotFoundException {
        final File file = resolveCacheFile(item);
        return new FileOutputStream(file);
    }

    @NonNull
    private File resolveCacheFile(MediaItem item) {
        // This resolves to the same path as cacheFile, so resolved images and downloaded files
        // share one name per GUID.
        return cacheFileForName(fileNameFor(item));
    }

    @NonNull
    private String fileNameFor(MediaItem item) {
        String cachedName = cachedFileNames.get(item.getGuid());
        // For GUID "x1" with extension ".jpg" and no indexed file, the name is "x1.jpg"; once
        // "x1.png" is indexed, that listed name is used instead.
        return cachedName != null ? cachedName : item.getGuid() + item.getExtension();
    }

    /**
     * Writes stream {@param is} to internal cache {@param mediaItem}.
     *
     * @param mediaItem identification info, needed for naming cache file
     * @param is        input stream to read data
     * @throws IOException
     */
    public void saveStream(final MediaItem mediaItem, final InputStream is) throws IOException {
        OutputStream os = null;
        try {
            // The caller owns and closes the input stream. If the copy throws, the output is still
            // closed but the index is not reloaded.
            os = this.openCacheStream(mediaItem);
            StreamUtils.copy(is, os);
        } finally {
            StreamUtils.closeQuietly(os);
        }
        reloadCacheIndex();
    }

    /**
     * Resize and save image from a "file" or "content" {@link Uri}.
     *
     * @param mediaItem mediaItem to resolve. Image type might be "corrected" after caching
     * @param source    source, for which input streams are opened through the content resolver
     * @param maxPx     maximum allowed size
     */
    public void cacheImageFromUri(final MediaItem mediaItem, Uri source, int maxPx) {
        OutputStream os = null;
        InputStream is = null;
        try {
            // Stays normal unless EXIF data can be read from a local path.
            int orientation = ExifInterface.ORIENTATION_NORMAL;
            {
                /*
                get filename from Uri and initialize orientation variable.
                Filename is used to read and keep orientation/rotation
                 */
                String filePath = null;
                // Only file and content Uris are mapped to a path; for any other scheme the EXIF
                // step is skipped.
                if (SCHEME_FILE.equals(source.getScheme())) {
                    filePath = source.getPath();
                } else if (SCHEME_CONTENT.equals(source.getScheme())) {
                    filePath = getPathFromUri(source);
                }
                if (filePath != null) {
                    final ExifInterface exif = ExifImageHelper.openExif(filePath);
                    if (exif != null) {
                        orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    }
                }
            }
            is = getContext().getContentResolver().openInputStream(source);
            int sourceWidth = 0;
            int sourceHeight = 0;
            {

                final BitmapFactory.Options options = new BitmapFactory.Options();
                // This pass reads only the header, so the dimensions are known without allocating
                // any pixels.
                options.inJustDecodeBounds = true;
                BitmapFactoryInstrumentation.decodeStream(is, null, options);
                sourceWidth = options.outWidth;
                sourceHeight = options.outHeight;
            }
            StreamUtils.closeQuietly(is);
            /* opening another stream, because we cannot reset current with mark/reset
             */
            is = getContext().getContentResolver().openInputStream(source);
            Bitmap bitmap = null;
            Bitmap.CompressFormat f = Bitmap.CompressFormat.PNG;
            int q = 100;
            {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // A 4000x3000 source gives 12,000,000 / 1,500,000 + 1 = 9, which BitmapFactory
                // rounds down to the power of two 8. Any image at or below the budget gives 1,
                // which means a full-size decode.
                options.inSampleSize = (sourceWidth * sourceHeight / MAX_SAMPLE_PIXELS) + 1;
                bitmap = BitmapFactoryInstrumentation.decodeStream(is, null, options);

                /*
                Resampling larger image
                */
                if (bitmap != null && Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxPx) {
                    final int width = bitmap.getWidth();
                    final int height = bitmap.getHeight();
                    final int outHeight;
                    final int outWidth;
                    if (width >= height) {
                        outWidth = maxPx;
                        outHeight = (int) (height * (((float) maxPx) / width));
                    } else {
                        outWidth = (int) (width * (((float) maxPx) / height));
                        outHeight = maxPx;
                    }
                    final Bitmap out = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
                    // createScaledBitmap may return the same object, so the original is recycled
                    // only when a new bitmap was made.
                    if (out != bitmap) {
                        bitmap.recycle();
                        bitmap = out;
                    }
                }
                /*
                Fixing orientation
                 */
                if (bitmap != null && orientation != ExifInterface.ORIENTATION_NORMAL) {
                    final Bitmap out = ExifImageHelper.rotateBitmap(bitmap, orientation);
                    if (out != bitmap) {
                        bitmap.recycle();
                        bitmap = out;
                    }
                }
                // The && binds first, so PNG at quality 100 is chosen when the decoded bitmap has
                // alpha or the item's MIME type is image/png; otherwise JPEG at quality 90 is
                // used.
                if (bitmap != null && bitmap.hasAlpha() ||
                        "image/png".equals(mediaItem.getMimeType())) {
                    f = Bitmap.CompressFormat.PNG;
                    q = 100;
                    // The image type is set before openResolvedStream, which derives the file name
                    // from this item.
                    mediaItem.setImageType(MediaItem.ImageType.IMAGE_PNG);
                } else {
                    f = Bitmap.CompressFormat.JPEG;
                    q = 90;
                    mediaItem.setImageType(MediaItem.ImageType.IMAGE_JPG);
                }
            }
            os = this.openResolvedStream(mediaItem);
            if (bitmap != null) {
                bitmap.compress(f, q, os);
            }
            // The stream is closed before reindexing so that the file is complete when the
            // directory is listed.
            StreamUtils.closeQuietly(os);
            this.reloadCacheIndex();
        } catch (FileNotFoundException e) {
            // A missing source or a target file that can't be opened is logged, and the method
            // returns without caching the image.
            FileLogger.logException(e);
        } finally {
            StreamUtils.closeQuietly(os);
            StreamUtils.closeQuietly(is);
        }
    }

    public Bitmap loadAssetBitmap(String name) {
        final AssetManager am = getContext().getAssets();
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = am.open("assets/" + name);
            bitmap = BitmapFactoryInstrumentation.decodeStream(is);
        } catch (IOException e) {
            bitmap = null;
        } finally {
            StreamUtils.closeQuietly(is);
        }
        return bitmap;
    }

    @Nullable
    private String getPathFromUri(final Uri source) {
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            CursorLoader loader = new CursorLoader(getContext(), source, projection, null, null, null);
            Cursor c = loader.loadInBackground();
            try {
                int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                c.moveToFirst();
                return c.getString(columnIndex);
            } finally {
                c.close();
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void addEntry(CacheEntry cachedMedia){
        // The entry stays in the list until removeStaleEntries or a successful download finds a
        // matching name.
        entries.add(cachedMedia);
    }

    public void addPending(String mediaGuid){
        pending.add(mediaGuid);
    }

    public void removeStaleEntries(){
        // Deletes every entry whose name is already a key in the index, then reloads the index.
        for(Iterator<CacheEntry> it = entries.iterator(); it.hasNext();){
            CacheEntry entry = it.next();
            if (isCachedName(entry.getFileName())){
                entry.delete();
                it.remove();
            }
        }
        reloadCacheIndex();
    }

    public List<String> getPending() {
        // Returns the live list, so changes the caller makes change the pending set.
        return pending;
    }

    public File getFile(MediaItem mediaItem){
        // Gives the expected cache path whether or not the file exists yet.
        return cacheFile(mediaItem);
    }

    public Collection<String> getCachedNames() {
        // A key view of the current map, which keeps showing the old index after the next reload.
        return this.cachedFileNames.keySet();
    }
}
