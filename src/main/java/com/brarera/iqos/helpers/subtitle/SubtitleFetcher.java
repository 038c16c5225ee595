/*
 * Parses a video URL into its host parts and tokens, then fetches that video's subtitle list and
 * downloads the subtitle file for the configured localization. The constructor fills the fields
 * only for URLs on the checked video host that have at least six slash-separated segments.
 * loadSubtitles then issues a SubtitleListRequest; on its onErrorResponse path it picks a subtitle
 * URL and chains into downloadSubtitle through a UrlRequest. Each branch shown ends in one
 * onResult call. downloadSubtitle reads the callback from the field that loadSubtitles sets, so
 * loadSubtitles must run first.
 */
package com.brarera.iqos.helpers.subtitle;

import com.brarera.iqos.data.subtitle.SubtitleResponse;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.webservices.SubtitleListRequest;
import com.brarera.iqos.helpers.webservices.UrlRequest;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;

public class SubtitleFetcher {

    private static final String TAG = "a";

    private String domain;
    private String subdomain;
    private String photoId;
    private String token;
    private String scheme;
    private SubtitleCallback callback;

    public SubtitleFetcher(String videoUrl) {
        if (videoUrl != null && videoUrl.contains(".23video.com")) {
            String[] segments = videoUrl.split("/");
            try {
                if (segments.length >= 6 && segments[2].indexOf('.') > -1) {
                    scheme = segments[0];
                    domain = segments[2];
                    subdomain = domain.substring(0, domain.indexOf('.'));
                    photoId = segments[4];
                    token = segments[5];
                }
            } catch (Exception e) {
                //fail silent
            }
        }
    }

    /**
     * Fetches the resolved subtitle URL. Only the onErrorResponse path forwards a body to the
     * caller; the other two report null.
     */
    private void downloadSubtitle(String url){
        new UrlRequest(url, new BaseCallback() {
            @Override
            public void onResponse(String result, int responseCode) {
                super.onResponse(result, responseCode);
                callback.onResult(null);
            }

            @Override
            public void onErrorResponse(String errorResult, int responseCode) {
                super.onErrorResponse(errorResult, responseCode);
                callback.onResult(errorResult);
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                callback.onResult(null);
            }
        }).execute();
    }

    public String getToken() {
        return token;
    }

    public String getPhotoId() {
        return photoId;
    }

    /**
     * The callback is stored before any check so downloadSubtitle can reach it later. A missing
     * localization or any unparsed URL part returns null at once, with no network call.
     */
    public void loadSubtitles(SubtitleCallback callback) {
        this.callback = callback;
        final String localizationName = ConfigManager.getInstance().getLocalizationName();
        if (localizationName == null || subdomain == null || photoId == null || token == null) {
            callback.onResult(null);
            return;
        }
        // Effectively-final copy for use inside the anonymous class; it is the same object as the
        // field.
        final SubtitleCallback finalCallback = callback;
        new SubtitleListRequest(subdomain, photoId, token, new BaseCallback() {

            @Override
            public void onResponse(String result, int responseCode) {
                super.onResponse(result, responseCode);
                finalCallback.onResult(null);
            }

            @Override
            public void onErrorResponse(String errorResult, int responseCode) {
                super.onErrorResponse(errorResult, responseCode);
                // The list body arrives through this path. If parsing or the language lookup
                // yields null, control falls through to onResult(null).
                SubtitleResponse subtitleResponse = SubtitleResponse.fromJson(errorResult);
                if (subtitleResponse != null) {
                    String subtitleUrl = subtitleResponse.getSubtitleUrl(localizationName);
                    if (subtitleUrl != null) {
                        // scheme still carries its colon from the split, so "https:" + "//" + host
                        // rebuilds an absolute URL, and subtitleUrl is appended straight after the
                        // host with no separator. The return skips the null result below, because
                        // downloadSubtitle reports the outcome instead.
                        String fullUrl = scheme + "//" + domain + subtitleUrl;
                        downloadSubtitle(fullUrl);
                        return;
                    }
                }
                finalCallback.onResult(null);
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                finalCallback.onResult(null);
            }
        }).execute();
    }
}
