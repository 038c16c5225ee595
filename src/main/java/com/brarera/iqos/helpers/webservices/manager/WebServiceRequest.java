/*
 * Holds the settings for one HTTP call and is built only through the nested Builder, which writes
 * straight into a single private instance. The URL comes either from a full URL or from a base URL
 * plus a relative path. The builder throws IllegalArgumentException when both forms are set,
 * whichever comes first. The method defaults to GET and the read timeout to 60000 ms, and every
 * boolean flag starts as false.
 */
package com.brarera.iqos.helpers.webservices.manager;

import com.obdefen.support.webservices.RequestHeader;
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;

import app.services.ServiceEndpoint;

public class WebServiceRequest {

    private String fullUrl;

    private String relativeUrl;

    private String baseUrl;

    private RequestHeader listener;

    private HttpMethod httpMethod = HttpMethod.GET;

    private int timeoutMillis = 60000;

    private boolean showLoader;

    private boolean saveToFile;

    private boolean background;

    private boolean useCache;

    private boolean contentRequest;

    private boolean retryOnFailure;

    private boolean cacheBypass;

    public void setBaseUrl(String baseUrl) {
        // The slash is added so that joining with the relative path works: a base of "api" becomes
        // "api/", and with relative "users" getUrl gives "api/users". A base that already ends in
        // "/" is left as it is.
        if (baseUrl != null && !baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        this.baseUrl = baseUrl;
    }

    public RequestHeader getListener() {
        return listener;
    }

    public HttpMethod getMethod() {
        return httpMethod;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public String getUrl() {
        // A full URL, when set, takes precedence; otherwise the base and relative parts are
        // joined, relying on setBaseUrl's trailing slash.
        if (fullUrl == null) {
            return baseUrl + relativeUrl;
        }
        return fullUrl;
    }

    public boolean isBackground() {
        return background;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public boolean isContentRequest() {
        return contentRequest;
    }

    public boolean isShowLoader() {
        return showLoader;
    }

    public boolean isSaveToFile() {
        return saveToFile;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    public boolean isCacheBypass() {
        return cacheBypass;
    }

    /**
     * Private, so instances come only from Builder.
     */
    private WebServiceRequest() {}

    public static class Builder {
        private final WebServiceRequest request;

        public Builder() {
            request = new WebServiceRequest();
        }

        /**
         * Returns the same instance every time, so builder calls made after build still change a
         * request that was already built.
         */
        public WebServiceRequest build() {
            return request;
        }

        public Builder setBackground(boolean background) {
            request.background = background;
            return this;
        }

        public Builder setUseCache(boolean useCache) {
            request.useCache = useCache;
            return this;
        }

        public Builder setContentRequest(boolean value) {
            request.contentRequest = value;
            return this;
        }

        public Builder setListener(RequestHeader listener) {
            request.listener = listener;
            return this;
        }

        public Builder setShowLoader(boolean showLoader) {
            request.showLoader = showLoader;
            return this;
        }

        public Builder setMethod(HttpMethod httpMethod) {
            request.httpMethod = httpMethod;
            return this;
        }

        /**
         * Only the endpoint's URL is kept, stored as the base URL with a trailing slash added.
         */
        public Builder setUrl(ServiceEndpoint endpoint) {
            if (request.fullUrl != null) {
                throw new IllegalArgumentException("Full URL was already set");
            }

            request.setBaseUrl(endpoint.getUrl());
            return this;
        }

        public Builder setTimeoutMillis(int timeoutMillis) {
            request.timeoutMillis = timeoutMillis;
            return this;
        }

        public Builder setRelativeUrl(String relativeUrl) {
            if (request.fullUrl != null) {
                throw new IllegalArgumentException("Full URL was already set");
            }

            request.relativeUrl = relativeUrl;
            return this;
        }

        public Builder setCacheBypass(boolean value) {
            request.cacheBypass = value;
            return this;
        }

        public Builder setSaveToFile(boolean saveToFile) {
            request.saveToFile = saveToFile;
            return this;
        }

        public Builder setRetryOnFailure(boolean value) {
            request.retryOnFailure = value;
            return this;
        }

        public Builder setFullUrl(String fullUrl) {
            // Setting a full URL after a base or relative URL throws here; the reverse order is
            // caught by setUrl and setRelativeUrl.
            if (request.baseUrl != null || request.relativeUrl != null) {
                throw new IllegalArgumentException("RRPService or relative URL was already set");
            }
            request.fullUrl = fullUrl;
            return this;
        }
    }
}
