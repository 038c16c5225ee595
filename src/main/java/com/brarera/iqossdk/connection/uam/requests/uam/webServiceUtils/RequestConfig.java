/*
 * Describes one request: URL, HTTP method, content type, read timeout and behaviour flags.
 * Instances are created only through Builder, which writes straight into a single config. Defaults
 * are GET, 60000 ms, a null content type and every flag false. The URL is either one full URL or a
 * base plus a relative path, and the builder rejects mixing the two forms.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

public class RequestConfig {
    private String baseUrl;
    private String relativePath;
    private String fullUrl;

    private boolean cacheable;
    private boolean authenticated;
    private boolean webContent;
    private RequestBase.HttpMethod method = RequestBase.HttpMethod.GET;
    private ContentType contentType;
    /**
     * Milliseconds; HttpRequestTask uses it as the read timeout.
     */
    private int timeoutMillis = 60_000;
    private boolean retryOnFailure;
    private boolean saveToFile;
    private boolean requiresSession;

    public ContentType getContentType() {
        return contentType;
    }

    public RequestBase.HttpMethod getMethod() {
        return method;
    }

    public int getTimeout() {
        return timeoutMillis;
    }

    public String getUrl() {
        // A full URL takes precedence whenever it is set.
        if (fullUrl != null) {
            return fullUrl;
        }
        // Plain concatenation: base "svc/api/" plus "asset/7/usage" gives "svc/api/asset/7/usage";
        // an unset part becomes the text "null".
        return baseUrl + relativePath;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public boolean isWebContent() {
        return webContent;
    }

    public boolean isSaveToFile() {
        return saveToFile;
    }

    public boolean isRequiresSession() {
        return requiresSession;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    public void setBaseUrl(String url) {
        // Appends a missing trailing slash, so "svc/api" and "svc/api/" both store "svc/api/";
        // null stays null.
        if (url != null && !url.endsWith("/")) {
            url += "/";
        }
        baseUrl = url;
    }

    private RequestConfig() {
    }

    public static class Builder {

        private final RequestConfig config;

        public Builder() {
            config = new RequestConfig();
        }

        public RequestConfig build() {
            // Returns the live instance rather than a copy, so setters called on the Builder after
            // build still change the built config.
            return config;
        }

        public Builder setAuthenticated(boolean value) {
            config.authenticated = value;
            return this;
        }

        public Builder setCacheable(boolean cacheable) {
            config.cacheable = cacheable;
            return this;
        }

        public Builder setWebContent(boolean webContent) {
            config.webContent = webContent;
            return this;
        }

        public Builder setContentType(ContentType contentType) {
            config.contentType = contentType;
            return this;
        }

        public Builder setMethod(RequestBase.HttpMethod method) {
            config.method = method;
            return this;
        }

        public Builder setBaseUrl(String url) {
            // Calling this after setFullUrl throws, keeping the two URL forms exclusive.
            if (config.fullUrl != null) {
                throw new IllegalArgumentException("Full URL was already set");
            }
            config.setBaseUrl(url);
            return this;
        }

        public Builder setTimeout(int value) {
            config.timeoutMillis = value;
            return this;
        }

        public Builder setRelativePath(String url) {
            if (config.fullUrl != null) {
                throw new IllegalArgumentException("Full URL was already set");
            }
            config.relativePath = url;
            return this;
        }

        public Builder setRetryOnFailure(boolean retryOnFailure) {
            config.retryOnFailure = retryOnFailure;
            return this;
        }

        public Builder setSaveToFile(boolean saveToFile) {
            config.saveToFile = saveToFile;
            return this;
        }

        public Builder setRequiresSession(boolean requiresSession) {
            config.requiresSession = requiresSession;
            return this;
        }

        public Builder setFullUrl(String fullUrl) {
            // Throws when a base URL or relative path was set earlier; either one alone is enough.
            if (config.baseUrl != null || config.relativePath != null) {
                throw new IllegalArgumentException("RRPService or relative URL was already set");
            }
            config.fullUrl = fullUrl;
            return this;
        }
    }
}
