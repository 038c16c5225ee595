package com.brarera.iqos.helpers.medialoader;

/**
 * Content that points at a media item: its GUID and signed URL with its expiration date.
 */
public interface MediaSource {

    String getUrl();

    String getExpirationDate();

    String getMediaGuid();
}
