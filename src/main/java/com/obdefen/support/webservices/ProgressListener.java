package com.obdefen.support.webservices;

/**
 * Progress of a copy: the expected length first, then bytes copied so far, then the end.
 */
public interface ProgressListener {
    void onStart(long length);

    void onProgress(long bytes);

    void onFinish();
}
