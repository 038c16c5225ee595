package com.obdefen.support.webservices;

/**
 * Progress of a download saved to a file.
 */
public interface ProgressCallback extends ProgressListener {
}
