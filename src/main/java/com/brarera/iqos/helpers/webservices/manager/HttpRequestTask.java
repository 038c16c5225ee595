/*
 * Performs one HTTP request as a background task. execute opens and configures the connection and
 * writes any body, and the connection it returns is what onResult receives. onResult reads the
 * status code and body and reports them to the callback. If the request is marked save-to-file and
 * succeeds, onResult instead streams the body into a cache file, unzipping it when it is
 * gzip-encoded, and reports the file path. The connection is also kept in a field so onError and
 * onResult can disconnect it, and every failure is passed on through onError.
 */
package com.brarera.iqos.helpers.webservices.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.helpers.StreamUtils;
import com.obdefen.support.helpers.UrlEncoder;
import com.obdefen.support.taskmanager.TaskType;
import com.obdefen.support.taskmanager.tasks.BackgroundTask;
import com.obdefen.support.webservices.ProgressCallback;
import com.obdefen.support.webservices.ProgressWebServiceCallback;
import com.obdefen.support.webservices.WebServiceCallback;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.brarera.iqos.helpers.AccessibilityHelper;
import com.brarera.iqos.helpers.Logger.FileLogger;
import com.brarera.iqos.main.application.IQOSApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

@Instrumented
class HttpRequestTask extends BackgroundTask<HttpURLConnection> {
    private static final String GZIP_ENCODING = "gzip";
    private static final String TEMP_FILE_PREFIX = "temp_binary";

    /**
     * Request settings, callback, query params, headers and optional body are all fixed at
     * construction; params and body may be null.
     */
    private final WebServiceRequest config;
    private final WebServiceCallback callback;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final Object body;

    private static final String LOG_TAG = "c";

    /**
     * Set by execute and read by disconnectConnection; it stays null until execute runs, or when
     * connect fails.
     */
    private HttpURLConnection connection;

    HttpRequestTask(WebServiceRequest config, Map<String, String> headers, @Nullable Map<String, String> params, @Nullable Object body, WebServiceCallback callback) {
        this.config = config;
        this.callback = callback;
        this.params = params;
        this.headers = headers;
        this.body = body;
    }

    private void disconnectConnection() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    @NonNull
    private HttpURLConnection openConnection(WebServiceRequest config, @Nullable Map<String, String> params, Map<String, String> headers) throws NoSuchAlgorithmException, KeyManagementException, IOException {
        // The params map is used only to build the URL; writeBody sends the body object and
        // nothing else.
        final String url = UrlEncoder.buildUrl(config.getUrl(), params);

        HttpURLConnection c = (HttpURLConnection) URLConnectionInstrumentation.openConnection(new URL(url).openConnection());
        // The connect timeout is fixed at 7500 ms, while the read timeout comes from the request,
        // which defaults to 60000 ms.
        int connectTimeout = 7500;
        c.setConnectTimeout(connectTimeout);
        c.setReadTimeout(config.getTimeoutMillis());
        c.setRequestMethod(config.getMethod().name());
        // Output stays off here; writeBody turns it on only when there is a body to send.
        c.setDoOutput(false);
        c.setDefaultUseCaches(false);
        // Null headers are accepted and simply add no request properties.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                c.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        return c;
    }

    /**
     * The random UUID suffix keeps concurrent downloads from sharing a file. Only a failed download
     * deletes the file here; otherwise its path is handed to the callback.
     */
    private File createTempFile() {
        File cacheFolder;
        if (AccessibilityHelper.isExternalStorageAvailable()) {
            cacheFolder = IQOSApplication.getInstance().getExternalCacheDir();
        } else {
            cacheFolder = IQOSApplication.getInstance().getCacheDir();
        }
        return new File(cacheFolder, TEMP_FILE_PREFIX + UUID.randomUUID());
    }

    private boolean isSuccessCode(int responseCode) {
        // Only 200 to 299 counts as success; every other code is read through the error stream in
        // onResult.
        return responseCode >= 200 && responseCode <= 299;
    }

    /**
     * Returns null after any failure, having already disconnected the partly set-up connection and
     * reported the exception through onError; onResult then ignores the null.
     */
    private HttpURLConnection connect() {
        HttpURLConnection c = null;
        try {

            c = openConnection(config, params, headers);
            writeBody(c, body);

        } catch (Exception e) {
            if (c != null) {
                c.disconnect();
                c = null;
            }
            onError(e);
        }
        return c;
    }

    /**
     * Strings are sent as UTF-8 bytes and byte arrays unchanged; any other non-null object still
     * opens the output stream but writes nothing.
     */
    private void writeBody( HttpURLConnection connection, @Nullable Object entity) throws IOException {
        if (entity == null) {
            return;
        }
        OutputStream out = null;
        try {
            // HttpURLConnection throws on getOutputStream unless doOutput is set first.
            connection.setDoOutput(true);
            out = connection.getOutputStream();
            if (entity instanceof String) {
                out.write(((String) entity).getBytes("UTF-8"));
            } else if (entity instanceof byte[]) {
                out.write((byte[]) entity);
            }
            out.flush();
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    @Override
    public TaskType getTaskManager() {
        // The request's content flag decides which task type is reported to the task manager.
        return config.isContentRequest() ? TaskType.WEB_CONTENT : TaskType.WEB_SERVICE;
    }

    @Override
    protected boolean postsOnMainThread() {
        // Returning false keeps the result handling off the main thread, so callbacks must not
        // assume they run there.
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public HttpURLConnection execute() throws IOException {
        // The timer covers only connecting and writing the body; reading the response happens
        // later in onResult and is not timed.
        FileLogger.startTimer(config.getUrl());
        connection = connect();
        FileLogger.stopTimer(LOG_TAG, config.getUrl());
        return connection;
    }

    @Override
    public void onResult(HttpURLConnection c) {
        // A null connection means connect already failed and reported the error, so nothing is
        // left to do.
        if (c == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        try {
            // Always call getResponseCode to make sure that the request is being processed
            int responseCode = c.getResponseCode();
            InputStream in = null;
            // getContentLength returns -1 when the length is unknown, as with chunked replies, so
            // only an explicit zero skips the body-reading branch.
            long contentLength = c.getContentLength();

            if (contentLength != 0) {
                // Non-success codes never go to a file, even with save-to-file set; their error
                // body is read as text in the else branch.
                if (config.isSaveToFile() && isSuccessCode(responseCode)) {


                    FileOutputStream out = null;
                    File file = null;
                    long startTimeMs = System.currentTimeMillis();
                    try {
                        if (GZIP_ENCODING.equals(c.getContentEncoding())) {
                            in = new GZIPInputStream(c.getInputStream());
                        } else {
                            in = c.getInputStream();
                        }

                        file = createTempFile();

                        out = new FileOutputStream(file);
                        if (callback instanceof ProgressWebServiceCallback) {
                            ProgressCallback progressCallback = (ProgressCallback) callback;
                            // Progress is measured against the declared length; when the length is
                            // unknown, the value passed is -1.
                            StreamUtils.copyWithProgress(in, out, (int) contentLength, progressCallback);
                        } else {
                            StreamUtils.copy(in, out);
                        }

                        // For file downloads, the response string passed to onErrorResponse is the
                        // file's absolute path, not its content.
                        builder.append(file.getAbsolutePath());

                    } catch (Exception e) {
                        // out is closed before the delete so the file is no longer held open, then
                        // the exception is rethrown to the outer catch, which reports it through
                        // onError.
                        if (file != null) {
                            StreamUtils.closeQuietly(out);
                            file.delete();
                        }
                        throw e;
                    } finally {
                        StreamUtils.closeQuietly(in);
                        StreamUtils.closeQuietly(out);
                    }
                } else {
                    BufferedReader r = null;
                    try {
                        // For non-2xx codes the body comes from getErrorStream, which can be null
                        // when the server sent none; the reported string then stays empty.
                        if (isSuccessCode(responseCode)) {
                            in = c.getInputStream();
                        } else {
                            in = c.getErrorStream();
                        }
                        if (in != null) {
                            // Lines are joined with no separator, so line breaks are lost: a body
                            // of "a", newline, "b" is reported as "ab".
                            r = new BufferedReader(new InputStreamReader(in, "UTF-8"));

                            String line = null;
                            while ((line = r.readLine()) != null) {
                                builder.append(line);
                            }
                        }
                    } finally {
                        StreamUtils.closeQuietly(r);
                        StreamUtils.closeQuietly(in);
                    }
                }
            } else if (!isSuccessCode(responseCode)) {
                BufferedReader r = null;
                try {
                    in = c.getErrorStream();
                    if (in != null) {
                        r = new BufferedReader(new InputStreamReader(in, "UTF-8"));

                        String line = null;
                        while ((line = r.readLine()) != null) {
                            builder.append(line);
                        }
                    }
                } finally {
                    StreamUtils.closeQuietly(r);
                    StreamUtils.closeQuietly(in);
                }
            }

            // A 2xx code with zero length reports an empty string. Callbacks take the payload in
            // onErrorResponse and error replies in onResponse (see BaseCallback).
            if (isSuccessCode(responseCode)) {
                callback.onErrorResponse(builder.toString(), responseCode);
            } else {
                callback.onResponse(builder.toString(), responseCode);
            }

        } catch (Exception e) {
            // Read failures, including a failed file copy, are reported once here. onError
            // disconnects, and the finally block disconnects again.
            onError(e);

        } finally {
            disconnectConnection();
        }
    }

    @Override
    public void onError(Object e) {
        // A value that is not an Exception, such as an Error, is wrapped in a plain Exception that
        // carries only its toString text, so the original stack trace is not kept.
        if (e instanceof Exception) {
            callback.onException((Exception) e);
        } else {
            callback.onException(new Exception( e.toString()));
        }
        disconnectConnection();
    }
}
