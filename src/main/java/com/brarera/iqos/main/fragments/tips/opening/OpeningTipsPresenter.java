/*
 * Declares the calls the opening tip fragment makes on its presenter: media readiness, overlay
 * visibility, lifecycle, tip loading and navigation to the content screen.
 */
package com.brarera.iqos.main.fragments.tips.opening;

import android.media.MediaPlayer;

import com.brarera.iqos.viewpresenter.BundleConsumer;

@Deprecated
public interface OpeningTipsPresenter extends BundleConsumer {

    void onMediaPrepared(MediaPlayer mediaPlayer);

    void openContent();

    void onPause();

    void onResume();

    void loadTip();

    void showEndOverlay();

    void hideOverlay();
}
