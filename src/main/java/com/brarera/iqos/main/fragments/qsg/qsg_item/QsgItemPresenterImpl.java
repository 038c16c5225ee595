/*
 * Fills a QsgItemView from the QsgItem in its arguments and manages video playback across the
 * fragment lifecycle. loadContent picks one of three layouts: video (preferred), image, or no
 * media, in which case the background is hidden. For video it only records videoUri. onResume then
 * loads and starts the video, and when the prepared player reports that rendering has started, the
 * video view is made opaque. onPause stops playback. getPresenter() returns the attached view.
 */
package com.brarera.iqos.main.fragments.qsg.qsg_item;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.configuration.parser.MediaSource;
import com.brarera.iqos.helpers.medialoader.image.ImageLoadListener;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.viewpresenter.BasePresenter;

import qsg.QsgItem;

public class QsgItemPresenterImpl extends BasePresenter<QsgItemView> implements QsgItemPresenter {

    /**
     * Stays null unless the item has video, which is what keeps onResume from touching playback
     * for image or text-only items.
     */
    private Uri videoUri;

    QsgItemPresenterImpl(QsgItemView view) {
        super(view);
    }

    private void showVideo() {
        // Runs only after the player reports its first rendered frame, so the view becomes fully
        // opaque once there is video to show.
        getPresenter().getVideoView().setAlpha(1f);
    }

    /**
     * Only the rendering-start code is handled and reported as consumed by returning true. Every
     * other info code returns false.
     */
    private boolean onVideoInfo(MediaPlayer mp, int what, int extra) {
        boolean retVal = false;
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // Posted to the view's message queue so the alpha change runs on the UI thread
                // that owns the view.
                getPresenter().getVideoView().post(this::showVideo);
                retVal = true;
                break;
        }
        return retVal;
    }

    /**
     * Set as the prepared listener in onResume, so every playback is muted and loops, and it is
     * watched for its first frame.
     */
    private void setupPlayer(MediaPlayer mp) {
        mp.setVolume(0, 0);
        mp.setLooping(true);
        mp.setOnInfoListener(this::onVideoInfo);
    }

    private void showImage(MediaSource mediaSource) {
        getPresenter().getVideoView().setVisibility(View.GONE);
        getPresenter().getImageView().setVisibility(View.VISIBLE);
        // The image is loaded asynchronously. Only failure needs handling, where the image view is
        // hidden so no empty space is left.
        getPresenter().createImageRequest(IQOSApplication.getInstance())
                .load(mediaSource.getImageUrl())
                .withListener(new ImageLoadListener() {

                    @Override
                    public void onStarted() {
                        // NOOP
                    }

                    @Override
                    public void onSaved(Uri result) {
                        // NOOP
                    }

                    @Override
                    public void onFailed() {
                        getPresenter().getImageView().setVisibility(View.GONE);
                    }
                })
                .into(getPresenter().getImageView());
    }

    private void showVideoItem(MediaSource mediaSource) {
        getPresenter().getImageView().setVisibility(View.GONE);
        getPresenter().getVideoView().setVisibility(View.VISIBLE);
        // Playback does not start here. onResume starts it, after checking that the fragment is
        // visible.
        videoUri = Uri.parse(mediaSource.getVideoUrl());
    }

    @Override
    public void loadContent() {
        // Applied before the argument checks, so the controls setting holds even when there is no
        // item to show.
        getPresenter().getVideoView().setControlsVisible(ConfigManager.getInstance().isVideoControlsEnabled());
        Bundle arguments = getPresenter().getArguments();
        if (arguments == null) {
            return;
        }
        // A missing or wrong-typed argument leaves the cast result null, and the method then stops
        // with the views untouched.
        QsgItem item = ValueConverter.cast(arguments.getSerializable(QsgItemPresenter.ITEM_ARG_KEY), QsgItem.class);
        if (item == null) {
            return;
        }
        if (item.hasMedia()) {
            getPresenter().getBackgroundView().setBackgroundColor(ContextCompat.getColor(IQOSApplication.getInstance(), R.color.live_chat_background));
            MediaSource mediaSource = item.getMediaSource();
            // An item with both video and image shows only the video.
            if (mediaSource.hasVideo()) {
                showVideoItem(mediaSource);
            } else {
                showImage(mediaSource);
            }
        } else {
            getPresenter().getBackgroundView().setVisibility(View.GONE);
        }
        // The item holds localization keys rather than text, so the displayed strings follow the
        // current configuration's language.
        getPresenter().getTitle().setText(ConfigManager.getInstance().getLocalizedString(item.getTitleKey()));
        getPresenter().getDescription().setText(ConfigManager.getInstance().getLocalizedString(item.getDescriptionKey()));
    }

    @Override
    public void onPause() {
        // Playback stops on every pause, so onResume sets the URI and the prepared listener again
        // before starting.
        getPresenter().getVideoView().stopPlayback();
    }

    @Override
    public void onResume() {
        // Both conditions are required. Example: an image item leaves videoUri null, so resuming
        // never starts the video view.
        if (getPresenter().isVisible() && videoUri != null) {
            getPresenter().getVideoView().setVideoURI(videoUri);
            getPresenter().getVideoView().setOnPreparedListener(this::setupPlayer);
            getPresenter().getVideoView().start();
        }
    }
}
