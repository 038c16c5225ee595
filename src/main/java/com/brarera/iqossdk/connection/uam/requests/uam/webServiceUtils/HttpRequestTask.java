/*
 * Runs one HTTP exchange as a background task: execute opens the connection and writes the body,
 * then onResult receives that connection, reads the status and response, and routes the text to
 * the callback's onResponse or onHttpError. Any exception on the way goes through onFailure to
 * callback.onException. The connection is kept in a field so both paths can disconnect it after
 * use. A failed connect yields a null connection, which onResult skips because onFailure already
 * reported it.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.taskmanager.TaskType;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.taskmanager.tasks.BackgroundTask;

import com.obdefen.support.helpers.StreamUtils;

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
import java.util.zip.GZIPInputStream;

@Instrumented
class HttpRequestTask extends BackgroundTask<HttpURLConnection> {
    private static final String TAG = "n";

    private static final String TEMP_BINARY = "temp_binary";
    private static final String GZIP_ENCODING = "gzip";

    private final RequestConfig config;
    private final ResponseCallback callback;
    private final Map<String, String> queryParams;
    private final Object body;
    private final Map<String, String> headers;

    /**
     * Set by execute and closed by disconnect; onResult receives the same object as its argument.
     */
    private HttpURLConnection connection;

    HttpRequestTask(RequestConfig config, Map<String, String> headers, @Nullable Map<String, String> query, @Nullable Object body, ResponseCallback callback) {
        this.config = config;
        this.callback = callback;
        this.queryParams = query;
        this.headers = headers;
        this.body = body;
    }

    private void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    @NonNull
    private HttpURLConnection openConnection(RequestConfig config, @Nullable Map<String, String> query, Map<String, String> headers) throws NoSuchAlgorithmException, KeyManagementException, IOException {
        // UrlBuilder appends the query map to config.getUrl(), which is the full URL or base plus
        // relative path.
        URL url = new URL(UrlBuilder.build(config.getUrl(), query));

        HttpURLConnection connection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
        // The connect timeout is fixed at 7.5 seconds, while the read timeout comes from the
        // config, 60 seconds by default.
        connection.setConnectTimeout(7500);
        connection.setReadTimeout(config.getTimeout());
        connection.setRequestMethod(config.getMethod().name());
        // Output stays off for body-less requests; writeBody switches it on only when there is a
        // body.
        connection.setDoOutput(false);
        connection.setDefaultUseCaches(false);

        // Headers
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // setRequestProperty replaces rather than adds, so a repeated key keeps only the
                // last value.
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        return connection;
    }

    private File getTempFile() {
        // The file name is fixed, so each saved download overwrites the previous one in the same
        // temp directory.
        return  new File(System.getProperty("java.io.tmpdir"), TEMP_BINARY);
    }

    private boolean isSuccessCode(int responseCode) {
        // Bounds are inclusive: 200 and 299 count as success, 300 does not.
        return responseCode >= 200 && responseCode <= 299;
    }

    private HttpURLConnection connectAndWrite() {
        HttpURLConnection connection = null;
        try {
            // Opening only prepares the connection; the network is first touched when the body
            // stream is requested or, with no body, when onResult reads the response code.
            connection = HttpRequestTask.this.openConnection(config, HttpRequestTask.this.queryParams, headers);
            HttpRequestTask.this.writeBody(connection, HttpRequestTask.this.body);
        } catch (Exception e) {
            // Failures are reported through onFailure. The returned connection is then null, and
            // onResult ignores a null connection.
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
            HttpRequestTask.this.onFailure(e);
        }
        return connection;
    }

    private void writeBody(HttpURLConnection connection, @Nullable Object body) throws IOException {
        if (body == null) {
            return;
        }
        OutputStream os = null;
        try {
            // A body needs output enabled before the stream is asked for; the JVM's connection
            // refuses it otherwise.
            connection.setDoOutput(true);
            os = connection.getOutputStream();
            if (body instanceof String) {
                // Strings are sent as UTF-8 bytes and byte arrays unchanged; only these two body
                // types are written.
                os.write(((String) body).getBytes("UTF-8"));
            } else if (body instanceof byte[]) {
                os.write(((byte[]) body));
            }
            os.flush();
        } finally {
            StreamUtils.closeQuietly(os);
        }
    }

    @Override
    public TaskType getType() {
        // The task type follows the config's web-content flag; everything else counts as a web
        // service call.
        if (config.isWebContent()) {
            return TaskType.WEB_CONTENT;
        }
        return TaskType.WEB_SERVICE;
    }

    @Override
    protected boolean isMainThreadDelivery() {
        return false;
    }

    @Override
    public HttpURLConnection execute() throws IOException {
        // Storing the connection lets onFailure and onResult disconnect it later.
        connection = connectAndWrite();
        return connection;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(HttpURLConnection conn) {
        // Null means connecting already failed and was reported through onFailure.
        if (conn == null) {
            return;
        }
        InputStream is = null;
        BufferedReader reader = null;
        StringBuilder buffer = new StringBuilder();
        int statusCode = 0;
        try {
            // Connects if still needed and waits for the status line; any failure lands in the
            // catch below.
            statusCode = conn.getResponseCode();

            // getContentLength returns -1 when the length is unknown, so unknown-length responses
            // take this branch as well as ones with content.
            if (conn.getContentLength() != 0) {
                if (config.isSaveToFile() && isSuccessCode(statusCode)) {
                    InputStream inputStream = null;
                    OutputStream outputStream = null;
                    try {
                        long startTime = System.currentTimeMillis();
                        // Only an exact "gzip" encoding header is unpacked; any other value is
                        // copied as received.
                        if (GZIP_ENCODING.equals(conn.getContentEncoding())){
                            inputStream = new GZIPInputStream(conn.getInputStream());
                        }
                        else {
                            inputStream = conn.getInputStream();
                        }
                        File tempBinaryFile = getTempFile();
                        outputStream = new FileOutputStream(tempBinaryFile);
                        StreamUtils.copy(inputStream, outputStream);
                        // For saved downloads the callback body is the temp file's absolute path,
                        // not the content.
                        buffer.append(tempBinaryFile.getAbsolutePath());
                    } finally {
                        StreamUtils.closeQuietly(inputStream);
                        StreamUtils.closeQuietly(outputStream);
                    }
                } else {
                    try {
                        is = (isSuccessCode(statusCode) ? conn.getInputStream() : conn.getErrorStream());
                        if (is != null) {
                            String line;
                            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                            // readLine drops line breaks, so a body with lines "a" and "b" reaches
                            // the callback as "ab".
                            while ((line = reader.readLine()) != null) {
                                buffer.append(line);
                            }
                        }
                    } finally {
                        StreamUtils.closeQuietly(reader);
                        StreamUtils.closeQuietly(is);
                    }
                }
            } else if (!isSuccessCode(statusCode)) {
                // Empty content: still read the error stream if there is one
                try {
                    is = conn.getErrorStream();
                    if(is != null){
                        String line;
                        reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line);
                        }
                    }
                } finally {
                    StreamUtils.closeQuietly(reader);
                    StreamUtils.closeQuietly(is);
                }
            }
            // A successful response with zero length still calls onResponse, with an empty string.
            if (isSuccessCode(statusCode)) {
                callback.onResponse(buffer.toString(), statusCode);
            } else {
                callback.onHttpError(buffer.toString(), statusCode);
            }
        } catch (Exception e) {
            // Exceptions thrown by the callback's own onResponse or onHttpError are also caught
            // here and reported again through onException.
            onFailure(e);
        } finally {
            disconnect();
        }
    }

    @Override
    public void onFailure(Object errorMessage) {
        // Non-exception failures are wrapped in an Exception whose message is their toString.
        if (errorMessage instanceof Exception)
            callback.onException((Exception)errorMessage);
        else {
            callback.onException(new Exception(errorMessage.toString()));
        }
        disconnect();
    }
}
