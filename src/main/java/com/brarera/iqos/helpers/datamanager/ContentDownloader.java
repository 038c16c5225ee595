package com.brarera.iqos.helpers.datamanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Optional;
import com.obdefen.support.helpers.StreamUtils;
import com.obdefen.support.helpers.ZipUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.brarera.iqos.R;
import com.brarera.iqos.data.consumer.ExternalConsumerProfile;
import com.brarera.iqos.helpers.AccessibilityHelper;
import com.brarera.iqos.helpers.configuration.ConfigurationFileNames;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.parser.ConfigEntry;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.webservices.callbacks.JsonCallback;
import com.brarera.iqos.helpers.webservices.media.SignMediaUrlList;
import com.brarera.iqos.helpers.webservices.media.SignedMediaUrl;
import com.brarera.iqos.reader.helpers.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FilenameUtils;

import codec.MessageCodec;

/**
 * Singleton that downloads config archives, metadata files and media assets into the app data
 * directory. Downloads of the same relative path are serialized through per-path lock objects.
 */
@Instrumented
public class ContentDownloader extends ManagersHelper implements MessageCodec {
    public static final String DOWNLOADED_DIR = "configuration/downloaded/";
    public static final String ASSETS_CLEANING_DIR = "assets_cleaning/";
    public static final String ERROR_GROUPING_FILE = "error_grouping_v3.json";
    public static final String AD_CONFIG_FILE = "ad_config_v1.json";
    private static final String METADATA_STATISTIC_FILE = "MetadataStatisticData.json";
    private static final String ASSETS_V4_DIR = DOWNLOADED_DIR + "assets_v4";
    private static final String FIRMWARE_DIR = DOWNLOADED_DIR + "firmware";

    private static final String DATE_FORMAT_PATTERN = "EEE, dd MMM yyyy HH:mm:ss z";

    private static final String LOG_TAG = "f";

    private static final String DOWNLOADING_SUFFIX = ".downloading";

    /**
     * Holds one lock object per relative path, so downloads of different files do not block each
     * other. Entries are kept, so every download of a path uses the same lock object.
     */
    private final Map<String, Object> locks = new ConcurrentHashMap<>();

    /**
     * The sync time is stored before the signed-media request is sent, so it is set even if that
     * request later fails.
     */
    private void markSyncedAndFetch(String path) {
        AppPreferences.getInstance().setLastRestrictedMarketAssetUpdateTime(System.currentTimeMillis());
        downloadSignedMedia(path);
    }

    /**
     * The holder idiom creates the instance on the first getInstance call. JVM class
     * initialization makes this creation thread-safe.
     */
    private static class InstanceHolder {
        static final ContentDownloader INSTANCE = new ContentDownloader();
    }

    /**
     * Downloads a file while holding a lock for its relative path.
     *
     * The data is first written to a file of the same name with DOWNLOADING_SUFFIX appended.
     * Only when the received byte count matches the content length is it renamed to its
     * final name.
     *
     * @param urlStr The full http url to download the file from.
     * @param dirPrefix The directory, within the app data directory, to place the file in.
     * @param relPath The file name within dirPrefix. This is the final location- not the location it's downloading.
     * @param lastModified Sent as If-Modified-Since when not negative.
     * @return The downloaded file, or null if the response had no content.
     * @throws IOException If the download fails, is incomplete, or the file cannot be renamed.
     */
    @Nullable
    private File downloadIfModified(final String urlStr, String dirPrefix, String relPath, long lastModified) throws IOException {

        Object lock;
        synchronized (locks) {
            lock = locks.get(relPath);
            if (lock == null) {
                lock = new Object();
                locks.put(relPath, lock);
            }
        }

        long start = System.currentTimeMillis();
        synchronized (lock) {

            HttpURLConnection conn = null;
            File newFile = null;
            File partialFile = null;
            InputStream input = null;
            FileOutputStream output = null;
            try {
                // The connection is wrapped so the New Relic agent records the request.
                conn = (HttpURLConnection)URLConnectionInstrumentation.openConnection(new URL(urlStr).openConnection());
                // A negative value sends no conditional header. A value of 0, as File.lastModified
                // gives for a missing file, is still sent and formats as the epoch.
                if (lastModified >= 0) {
                    conn.setRequestProperty("If-Modified-Since", formatHttpDate(lastModified));
                }
                // An HTTP error status of 400 or above throws here, and the partial file is not
                // created.
                input = conn.getInputStream();
                final int contentLength = conn.getContentLength();

                // A 304 reply, or a reply with no Content-Length, gives a length of 0 or -1.
                // Returning null tells callers to keep the file they already have.
                if (contentLength <= 0) {
                    return null;
                }

                // dirPrefix may hold several levels, so mkdirs creates every missing parent.
                File oldDirs = getFileInDataDir(dirPrefix);
                if (!oldDirs.exists()) {
                    oldDirs.mkdirs();
                }

                int len;
                byte[] buf = new byte[2048];

                // Get paths
                partialFile = new File(oldDirs.getAbsolutePath(),  relPath + DOWNLOADING_SUFFIX);

                int totalLen = 0;

                output = new FileOutputStream(partialFile);

                while ((len = input.read(buf)) != -1) {
                    output.write(buf, 0, len);

                    // Count bytes read, keep track
                    totalLen += len;
                }

                // The stream is closed before the length check and rename, so every byte is
                // flushed. It is set to null so the finally block does not close it again.
                StreamUtils.closeQuietly(output);
                output = null;

                // On a short read an IOException is thrown and the partial file is deleted.
                if (totalLen != contentLength) {
                    throw new IOException("file not fully loaded");
                }

                newFile = new File(oldDirs.getAbsolutePath(), relPath);
                if (!partialFile.renameTo(newFile)) {
                    throw new IOException("failed to rename file");
                }
            } finally {
                StreamUtils.closeQuietly(input);
                StreamUtils.closeQuietly(output);
                // A partial file left by a failed download is removed, so it is not taken for a
                // download in progress.
                if (newFile == null && partialFile != null) {
                    //noinspection ResultOfMethodCallIgnored
                    partialFile.delete();
                }
            }

            return newFile;
        }
    }

    /**
     * Unzips the response directly into destination. Returns false on any I/O error or when the
     * directory cannot be created; otherwise it returns what unzipStream reports.
     */
    private boolean downloadToFile(final String urlString, long lastModified, String destination){
        try {
            URL url = new URL(urlString);
            URLConnection ucon = URLConnectionInstrumentation.openConnection(url.openConnection());

            if (lastModified >= 0) {
                ucon.setRequestProperty("If-Modified-Since", formatHttpDate(lastModified));
            }

            // Got the connection, try opening the input stream
            InputStream inputStream = ucon.getInputStream();
            File oldDirs = getFileInDataDir(destination);
            boolean exists = oldDirs.exists();
            if (!exists) {
                exists = oldDirs.mkdirs();
            }
            if (exists) {
                return ZipUtils.getInstance().unzipStream(inputStream, oldDirs.getAbsolutePath());
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return false;
    }

    private String formatHttpDate(long lastModified) {
        // HTTP dates need English day and month names and a UTC zone, so Locale.US and UTC are
        // fixed here whatever the device settings are.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(lastModified);
    }

    /**
     * Requests a signed url for the given media ID and downloads the file to this
     * ContentDownloader's asset directory.
     *
     * @param mediaId The media ID, also used as the asset's relative path.
     */
    private void downloadSignedMedia(final String mediaId) {
        // Only one path is signed, so the callback reads only the first returned entry.
        SignMediaUrlList urlListRequest = new SignMediaUrlList(Collections.singletonList(SignMediaUrlList.getFlexibleEnvPath(mediaId)), new JsonCallback<List<SignedMediaUrl>>() {
            @Override
            public void onSuccess(@NonNull List<SignedMediaUrl> data, int httpCode) {
                try {
                    SignedMediaUrl url = data.get(0);
                    // An IOException is dropped here, including one for a media ID that resolves
                    // outside the assets directory.
                    getInstance().downloadAssetIfNeeded(url.getUrl(), mediaId);
                } catch (IOException e) {
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Only the in-progress file is removed; an earlier completed asset stays usable.
                deleteStaleFile();
            }


            void deleteStaleFile() {
                File partialFile = ContentDownloader.getInstance().getPartialFile(mediaId);
                if (partialFile != null && partialFile.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    partialFile.delete();
                }

                // Only the partial download is removed; a completed file is kept.
            }
        });
        urlListRequest.execute();
    }

    @NonNull
    public static ContentDownloader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static String getUtilityPackagePrefix() {
        return "utility_package/";
    }

    @Nullable
    public File downloadAssetIfNeeded(String urlStr, String fileId) throws IOException {
        File oldDir;
        File ret = null;

        // fileId may contain subdirectories. For example, "a/b.png" downloads into ASSETS_V4_DIR +
        // "/a" under the name "b.png".
        File fileObject = new File(fileId);

        String dirPrepend = fileObject.getParent() != null ? ("/".concat(fileObject.getParent())) : "";

        String fileName = fileObject.getName();
        File oldFile = getAssetFile(fileId);
        // The canonical-path check rejects IDs such as "../x" before any network request is made.
        if (!isInsideAssetsDir(oldFile)) {
            throw new FileNotFoundException("asset path outside of assets directory: " + fileId);
        }

        // oldFile.lastModified() is 0 when the file is absent, so a conditional request is always
        // sent from here.
        oldDir = downloadIfModified(urlStr, ASSETS_V4_DIR + dirPrepend, fileName, oldFile.lastModified());

        // null means not modified or an empty body, so the existing file is returned if there is
        // one. The result is null when neither file exists.
        if (oldDir != null) {
            if (oldDir.exists()){
                ret = oldDir;
            }
        } else if (oldFile.exists()) {
            ret = oldFile;
        }

        return ret;
    }

    /**
     * Downloads a file into the given directory under the given output file name.
     *
     * @return true if a non-empty response was written to the file, false otherwise.
     */
    public boolean downloadAndSave(final String urlString, long ifModifiedSince, String outputFileName, String destination) {
        final int bufferLength = 2048;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            URL url = new URL(urlString);
            URLConnection ucon = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());

            if (ifModifiedSince >= 0) {
                ucon.setRequestProperty("If-Modified-Since", formatHttpDate(ifModifiedSince));
            }

            // Got the connection, try opening the input stream
            inputStream = ucon.getInputStream();

            byte[] buffer = new byte[bufferLength];

            // If the resource doesn't exist, we have no input stream, so treat as failure
            if (inputStream == null) {
                return false;
            }

            int length;

            // An empty response is treated as failure
            if ((length = inputStream.read(buffer)) != -1) {
                File oldDirs = getFileInDataDir(destination);

                boolean exists = oldDirs.exists();

                if (!exists) {
                    oldDirs.mkdirs();
                }

                // Get paths
                File newFile = new File(oldDirs.getAbsolutePath(), outputFileName);
                File partialFile = new File(oldDirs.getAbsolutePath(), outputFileName + DOWNLOADING_SUFFIX);

                outputStream = new FileOutputStream(partialFile);
                outputStream.write(buffer, 0, length);

                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }

                StreamUtils.closeQuietly(outputStream);
                outputStream = null;
                return partialFile.renameTo(newFile);
            }

            return false;
        } catch (IOException e) {
            return false;
        } finally {
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(outputStream);
        }
    }

    /**
     * -1 skips the If-Modified-Since header, so the download is unconditional.
     */
    public boolean downloadConfig(final String urlString) {
        return downloadConfigIfModified(urlString, -1);
    }

    /**
     * Synchronized on the instance, so it never runs at the same time as downloadConfigAndStore.
     * Both times are written only after a successful unzip.
     */
    public synchronized boolean downloadConfigIfModified(final String urlString, long ifModifiedSince) {
        if (downloadToFile(urlString, ifModifiedSince, DOWNLOADED_DIR)) {
            long time = System.currentTimeMillis();
            AppPreferences.getInstance().setOnlineConfigCheckTime(time);
            AppPreferences.getInstance().setOnlineConfigTime(time);
            return true;
        }
        return false;
    }

    public synchronized boolean downloadConfigAndStore(final String urlString, long ifModifiedSince) {
        // The check time is written before the request. The success time is written only if a file
        // was saved, and both use the same timestamp.
        long time = System.currentTimeMillis();
        AppPreferences.getInstance().setOnlineMetaConfigCheckTime(time);
        if(downloadAndSave(urlString, ifModifiedSince, ConfigurationFileNames.getMetaFileName(), DOWNLOADED_DIR)) {
            AppPreferences.getInstance().setOnlineMetaConfigTime(time);
            return true;
        }

        return false;
    }

    @Nullable
    @Override
    public byte[] fetchBytes(String url) {

        final int bufferLength = 2048;
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;

        byte[] result = null;

        try {
            URL jsonUrl = new URL(url);
            String filename = FilenameUtils.getName(jsonUrl.getPath());

            // Setup the URL as an httpconnection instance
            HttpURLConnection conn = (HttpURLConnection)URLConnectionInstrumentation.openConnection(jsonUrl.openConnection());

            // Give up connecting after 5 seconds
            conn.setConnectTimeout(5000);

            // Get the content length and set to size
            int contentLength = conn.getContentLength();

            // Get the input stream
            inputStream = conn.getInputStream();

            baos = new ByteArrayOutputStream(contentLength);

            byte[] buffer = new byte[bufferLength];
            int len;
            int totalLen = 0;

            while ((len = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);

                totalLen += len;
            }

            if (totalLen != contentLength) {
                throw new IOException("file not fully loaded");
            }

            result = baos.toByteArray();

        } catch (Exception e) {
        } finally {

            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(baos);
        }

        return result;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void refresh() {
        ContentUpdateManager.getInstance().refreshData();
    }

    @NonNull
    public File getFileInDataDir(final String name) {
        return new File(getDataDir(), name);
    }

    /**
     * @param responses    A list of signed media urls.
     * @param callback     An interface that will provide a success and/or fail method. These methods will be called from the
     *                     thread used to call this method.
     */
    public void downloadMissingAssets(List<SignedMediaUrl> responses, MediaStorageCallback callback) {
        try {
            for (SignedMediaUrl response : responses) {
                File asset = getInstance().getAssetFile(FilenameUtils.getName(response.getMediaId()));
                File partialAsset = getInstance().getPartialFile(FilenameUtils.getName(response.getMediaId()));

                if (!asset.exists() && (partialAsset == null || !partialAsset.exists())) {
                    try {
                        downloadAssetIfNeeded(response.getUrl(), FilenameUtils.getName(response.getMediaId()));
                    } catch (FileNotFoundException e) {
                    }
                }
            }

            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    public void downloadMissingMedia(List<SignedMediaUrl> responses, MediaStorageCallback callback) {
        try {
            for (SignedMediaUrl response : responses) {
                // Removes the environment path prefix but keeps any subdirectories, so the asset
                // lands at the same relative path under the assets directory.
                String uri = response.getMediaId().replace(SignMediaUrlList.getFlexibleEnvPath(""), "");
                File asset = getInstance().getAssetFile(uri);
                File partialAsset = getInstance().getPartialFile(uri);

                if (!asset.exists() && (partialAsset == null || !partialAsset.exists())) {
                    try {
                        downloadAssetIfNeeded(response.getUrl(), uri);
                    } catch (FileNotFoundException e) {
                    }
                }
            }

            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    /**
     * Requests and downloads the media referenced by the BLE configuration, if it has one.
     */
    public void cleanupAssets() {
        Optional.ofNullable(ConfigManager.getInstance().getBleConfig())
                .filter(ConfigEntry::hasMediaPath)
                .map(ConfigEntry::getMediaPath)
                .ifPresent(path -> markSyncedAndFetch(path));
    }

    public String getAssetCleaningPath(@NonNull final String relPath) {
        return ASSETS_CLEANING_DIR + relPath;
    }

    @Nullable
    public String getCacheKey() {
        return null;
    }

    @Nullable
    public ExternalConsumerProfile getConsumer() {
        return null;
    }

    /**
     * Internal or external storage is chosen again on every call. mkdir creates only the last
     * level.
     */
    public File getDataDir(){
        File dataFolder;
        if (AccessibilityHelper.isExternalStorageEnabled()) {
            File externalDataFolder;
            externalDataFolder = getContext().getExternalFilesDir(null);
            dataFolder = new File(externalDataFolder, getContext().getString(R.string.external_data_dir_name));
        } else {
            dataFolder = new File(getContext().getFilesDir(), getContext().getString(R.string.external_data_dir_name));
        }

        if (!dataFolder.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dataFolder.mkdir();
        }
        return dataFolder;
    }

    /**
     * Gets asset file from data directory.
     *
     * @param fName File name.
     *
     * @return The file in the assets directory; it may not exist.
     */
    @NonNull
    public File getAssetFile(@NonNull String fName) {
        return new File(getFileInDataDir(ASSETS_V4_DIR), fName);
    }

    private boolean isInsideAssetsDir(@NonNull File file) throws IOException {
        // The separator is appended so a sibling such as "assets_v4x" cannot pass the prefix test.
        // Canonical paths resolve ".." and symbolic links before the comparison.
        String base = getFileInDataDir(ASSETS_V4_DIR).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Returns the in-progress download file for the given asset name.
     *
     * This method will return null if name is null.
     */
    @Nullable
    public File getPartialFile(String name) {
        File ret = null;
        if (name != null){
            // name may include subdirectories; the suffix goes on the final component.
            ret = new File(getFileInDataDir(ASSETS_V4_DIR), name +
                    DOWNLOADING_SUFFIX);
        }
        return ret;
    }

    //Disables creating Instances.
    private ContentDownloader() {}
}
