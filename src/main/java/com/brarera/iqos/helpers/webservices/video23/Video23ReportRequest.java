/*
 * Sends a batch of report entries to a fixed report endpoint as one GET request, with the JSON
 * array encoded into a data query parameter. The call runs asynchronously through OkHttp's
 * enqueue. The outcome only goes to the file log: the full exchange on a response, and just the
 * URL on failure.
 */
package com.brarera.iqos.helpers.webservices.video23;

import com.obdefen.support.webservices.LoggingWebServiceManager;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.helpers.Logger.FileLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

@Instrumented
public class Video23ReportRequest extends LoggingWebServiceManager {
    private final static String REPORT_URL = "http://report.23video.com/api/analytics/report/batch";
    private final JSONArray data;
    OkHttpClient client;

    public Video23ReportRequest(JSONArray data) {
        this.data = data;
        // Each instance builds its own client with a 7500 ms read timeout; the other timeouts keep
        // OkHttp's defaults.
        client = new OkHttpClient.Builder().readTimeout(7500, TimeUnit.MILLISECONDS).build();
    }

    /**
     * Reading the body consumes it, and the caller closes the response afterwards. An IOException
     * while reading leaves the logged body empty.
     */
    private String describeExchange(okhttp3.Request request, okhttp3.Response response) {
        String body;
        try {
            body = response.body().string();
        } catch (IOException e) {
            body = "";
        }
        String out = "URL: " + request.url().toString() +
                "\nMETHOD: " + request.method() +
                "\nRESPONSE CODE: " + response.code() +
                "\nRESPONSE BODY: " + body +
                "\n";
        return out;
    }

    public void send() {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(REPORT_URL).newBuilder();
        // addQueryParameter percent-encodes the JSON text, so brackets, quotes and commas arrive
        // intact in the data parameter.
        urlBuilder.addQueryParameter("data", data.toString());
        String url = urlBuilder.build().toString();
        Request request = new Request.Builder()
                .url(url).build();
        // Callbacks run on OkHttp's dispatcher threads, and send returns at once without a result.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FileLogger.logError("ReportVideo23Request", call.request().url().toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    FileLogger.logInfo("ReportVideo23Request", describeExchange(call.request(), response));
                } finally {
                    // Closing in finally releases the connection even if logging throws.
                    response.close();
                }
            }
        });
    }
}
