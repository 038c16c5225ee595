package com.brarera.iqos.helpers.datamanager;

/**
 * The downloads a content sync makes.
 */
public enum RequestType {
    META_CONFIG, UTILITY_PACKAGE, MEDIA
}
