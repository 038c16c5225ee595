/*
 * Gson model describing a remote file and its metadata file: URLs, last-modified strings, a
 * content length and a popup flag, all read from capitalized JSON keys.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

public class RemoteFileInfo {
    @SerializedName("Url")
    private String url;

    @SerializedName("LastModified")
    private String lastModified;

    /**
     * This is an int, so the parsed length must fit in the int range.
     */
    @SerializedName("ContentLength")
    private int contentLength;

    @SerializedName("MetadataUrl")
    private String metadataUrl;

    /**
     * Last-modified values stay plain strings; no date parsing happens here.
     */
    @SerializedName("MetadataLastModified")
    private String metadataLastModified;

    @SerializedName("DisplayCalculatedDataPopup")
    private boolean displayCalculatedDataPopup;

    public String getUrl() {
        return url;
    }

    public String getMetadataLastModified() {
        return metadataLastModified;
    }

    public String getMetadataUrl() {
        return this.metadataUrl;
    }

    public boolean isDisplayCalculatedDataPopup() {
        return this.displayCalculatedDataPopup;
    }
}
