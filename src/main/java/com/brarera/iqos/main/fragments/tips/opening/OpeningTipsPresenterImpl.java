/*
 * Drives the opening tip screen through the OpeningTipsView reached by getPresenter(). loadTip
 * reads a Screen and a tip index from the fragment arguments, then shows that section's video or
 * image, its texts, its background colour and any dark-text tint. onResume then feeds any stored
 * video URI to the video view, and onMediaPrepared starts it. Leaving the screen by pause, back or
 * next stops playback and shows the overlay; the next and back paths then navigate onward or pop
 * the back stack.
 */
package com.brarera.iqos.main.fragments.tips.opening;

import app.content.model.Screen;
import app.content.model.Section;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.configuration.parser.MediaSource;
import com.brarera.iqos.helpers.medialoader.image.ImageLoadListener;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.viewpresenter.BasePresenter;

@Deprecated
public class OpeningTipsPresenterImpl extends BasePresenter<OpeningTipsView> implements OpeningTipsPresenter {

    private static final String TAG = "l";
    /**
     * Set only for video tips in showVideoTip; it stays null for image tips, so onResume loads
     * nothing into the video view.
     */
    private Uri videoUri;
    private int tipPosition;
    private Screen tipsSettings;

    OpeningTipsPresenterImpl(OpeningTipsView presenter) {

        super(presenter);
    }

    private void pauseAndShowOverlay() {

        getPresenter().getVideoView().stopPlayback();
        getPresenter().getOverlay().setVisibility(View.VISIBLE);
    }

    private void showOverlay() {

        getPresenter().getOverlay().setVisibility(View.VISIBLE);
    }

    private void hideOverlayNow() {

        getPresenter().getOverlay().setVisibility(View.GONE);
    }

    private void showImageTip(MediaSource media, boolean lightStyle) {

        getPresenter().getVideoView().setVisibility(View.GONE);
        getPresenter().getImageView().setVisibility(View.VISIBLE);

        // The placeholder colour follows the text style: grey for light-style text, dark grey
        // otherwise. If the load fails, the image view is hidden.
        getPresenter().createImageRequest(IQOSApplication.getInstance()).load(media.getImageUrl())
                .placeholder(lightStyle ? R.color.grey_background : R.color.dark_grey_background)
                .withListener(new ImageLoadListener() {
                    @Override
                    public void onSaved(Uri url) {
                    }

                    @Override
                    public void onStarted() {
                    }

                    @Override
                    public void onFailed() {
                        getPresenter().getImageView().setVisibility(View.GONE);
                    }
                }).into(getPresenter().getImageView());
    }

    private void showVideoTip(MediaSource media) {

        getPresenter().getImageView().setVisibility(View.GONE);
        getPresenter().getVideoContainer().setVisibility(View.VISIBLE);
        // Playback does not start here; the URI is kept until onResume passes it to the video
        // view.
        videoUri = Uri.parse(media.getVideoUrl());
    }

    @Override
    public void showEndOverlay() {

        runOnAppThread(this::showOverlay);
    }

    @Override
    public void openContent() {

        getPresenter().getVideoView().stopPlayback();
        getPresenter().getOverlay().setVisibility(View.VISIBLE);

        // The next screen receives the same Screen and tip index, under the same keys this
        // presenter reads in loadTip.
        Bundle args = new Bundle();
        args.putSerializable("KEY_TIPS_SETTINGS", tipsSettings);
        args.putInt("KEY_TIPS_POSITION", tipPosition);

        navigateToFragment("TIPS_CONTENT", null, args);
    }

    @Override
    public void loadTip() {

        getPresenter().getVideoView().setControlsVisible(ConfigManager.getInstance().isVideoControlsEnabled());

        Bundle args = getPresenter().getArguments();

        if (args != null) {

            // A missing tip index defaults to 0, the first section; get(tipPosition) expects the
            // index to lie within the items list.
            tipsSettings = ValueConverter.cast(args.getSerializable("KEY_TIPS_SETTINGS"), Screen.class);
            tipPosition = args.getInt("KEY_TIPS_POSITION", 0);

            if (tipsSettings != null) {

                Section tip = tipsSettings.getItems().get(tipPosition);

                if (tip != null) {

                    // A tip with video hides the image view and shows the video container, and a
                    // tip with other media has its image loaded; a tip without media keeps the
                    // layout's defaults.
                    if (tip.hasMedia()) {

                        MediaSource media = tip.getMedia();

                        if (media.hasVideo()) {
                            showVideoTip(media);
                        } else {
                            showImageTip(media, tip.isTextLightStyle());
                        }
                    }

                    getPresenter().getTitleView().setTextByKey(tip.getTitleKey());
                    getPresenter().getDescriptionView().setTextByKey(tip.getDescription());

                    String bgColor = tip.getBackgroundColor();

                    if (bgColor != null && !bgColor.isEmpty()) {

                        try {
                            // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; the same
                            // colour is applied to both the root view and the overlay.
                            int color = Color.parseColor(bgColor);

                            getPresenter().getView().setBackgroundColor(color);
                            getPresenter().getOverlay().setBackgroundColor(color);
                        } catch (IllegalArgumentException e) {

                            // invalid background color, keep the default one
                            e.getMessage();
                        }
                    }

                    // Light-style text keeps the layout's colours; otherwise the close button and
                    // nav icon are tinted, and the title, description and subtitle are recoloured,
                    // with tips_dark_text.
                    if (!tip.isTextLightStyle()) {

                        getPresenter().getCloseButton().setColorFilter(ContextCompat.getColor(getPresenter().getCloseButton().getContext(), R.color.tips_dark_text));
                        getPresenter().getTitleView().setTextColor(ContextCompat.getColor(getPresenter().getTitleView().getContext(), R.color.tips_dark_text));
                        getPresenter().getDescriptionView().setTextColor(ContextCompat.getColor(getPresenter().getDescriptionView().getContext(), R.color.tips_dark_text));

                        getPresenter().getNavIcon().setColorFilter(ContextCompat.getColor(getPresenter().getNavIcon().getContext(), R.color.tips_dark_text));
                        getPresenter().getSubtitleView().setTextColor(ContextCompat.getColor(getPresenter().getSubtitleView().getContext(), R.color.tips_dark_text));
                    }
                }
            }
        }
    }


    @Override
    public void pressBack() {

        getPresenter().getVideoView().stopPlayback();
        getPresenter().getOverlay().setVisibility(View.VISIBLE);

        FragmentManager fm = getPresenter().getParentFragmentManager();

        if (fm != null) {
            // With flags 0, popBackStack removes the entries above the one named
            // TIPS_AND_TUTORIALS and keeps that entry, returning to it.
            fm.popBackStack("TIPS_AND_TUTORIALS", 0);
        }
    }

    @Override
    public void onPause() {

        // Clearing the callback here and setting it in onResume means pressBack is routed only while
        // the screen is resumed.
        setActivityCallback(null);

        // The overlay is shown when pausing so that, after resume, it covers the video until the
        // first frame renders and hideOverlay runs.
        if (getPresenter().getVideoView() != null) {

            runOnAppThread(this::pauseAndShowOverlay);
        }
    }

    @Override
    public void onResume() {

        setActivityCallback(this::pressBack);

        if (videoUri != null) {

            // Setting the URI again on each resume makes the player prepare, which leads through
            // the fragment's prepared callback to onMediaPrepared.
            getPresenter().getVideoView().setVideoURI(videoUri);
        }
    }

    @Override
    public void onMediaPrepared(MediaPlayer mp) {

        // Passes the prepared player to the video view's size handling before playback starts.
        getPresenter().getVideoView().onVideoSizeChanged(mp);
        getPresenter().getVideoView().start();
    }

    @Override
    public void hideOverlay() {

        runOnAppThread(this::hideOverlayNow);
    }
}
