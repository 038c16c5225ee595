package com.brarera.iqos.main.fragments.gallery;

/**
 * Told when a gallery video starts or resumes playing.
 */
public interface PlaybackListener {

    void onPlay();
}
