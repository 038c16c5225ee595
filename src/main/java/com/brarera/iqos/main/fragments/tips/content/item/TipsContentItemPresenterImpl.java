/*
 * Fills one tip page from its arguments and runs its media. initialize chooses between video,
 * image or no media and stores a video URI or an image URL. onResume then starts the video or
 * loads the image once, guarded by started. onPause stops playback and clears the guard, so the
 * next resume starts again. The video stays transparent until its first frame renders, and a
 * loaded image becomes tappable to open a gallery screen with the saved file.
 */
package com.brarera.iqos.main.fragments.tips.content.item;

import app.content.model.Tile;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.brarera.iqos.helpers.NamedSource;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.configuration.parser.MediaSource;
import com.brarera.iqos.helpers.medialoader.image.ImageLoadListener;
import com.brarera.iqos.main.activities.GalleryActivity;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqos.views.ThrottledClickListener;

@Deprecated
public class TipsContentItemPresenterImpl extends BasePresenter<TipsContentItemView> implements TipsContentItemPresenter
{
    /**
     * Set only for video tiles and checked before imageUrl in onResume, so a video takes
     * precedence.
     */
    private Uri videoUri;
    private String imageUrl;

    /**
     * Blocks a second start while the page is already running media; reset in onPause.
     */
    private boolean started = false;


    TipsContentItemPresenterImpl(final TipsContentItemView presenter)
    {
        super(presenter);
    }

    private void revealVideo()
    {
        getPresenter().getVideoView().setAlpha(1.0f);
    }

    private boolean onVideoInfo(final MediaPlayer mp, final int what, final int extra)
    {
        // Revealing only on the first rendered frame keeps the view transparent while the player
        // prepares; returning true marks the event as handled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
        {
            // post runs the reveal on the view's UI thread.
            getPresenter().getVideoView().post(this::revealVideo);
            return true;
        }
        return false;
    }

    private void configurePlayer(final MediaPlayer mediaPlayer)
    {
        // Muted and looping, so the clip repeats silently.
        mediaPlayer.setVolume(0, 0);
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnInfoListener(this::onVideoInfo);
    }

    private void showImageContent(final MediaSource media)
    {
        getPresenter().getVideoView().setVisibility(View.GONE);
        getPresenter().getImage().setVisibility(View.VISIBLE);
        getPresenter().getImageOverlay().setVisibility(View.VISIBLE);
        // Only the URL is kept here; the load itself waits for onResume.
        imageUrl = media.getImageUrl();
    }

    private void showVideoContent(final MediaSource media)
    {
        getPresenter().getImage().setVisibility(View.GONE);
        getPresenter().getImageOverlay().setVisibility(View.GONE);
        getPresenter().getVideoView().setVisibility(View.VISIBLE);

        // The URI is parsed now and handed to the player on resume.
        videoUri = Uri.parse(media.getVideoUrl());
    }
    @Override
    public void initialize()
    {
        // Control visibility comes from global configuration and is set before any content.
        getPresenter().getVideoView().setControlsVisible(ConfigManager.getInstance().isVideoControlsEnabled());

        final Bundle arguments = getPresenter().getArguments();
        if (arguments != null)
        {
            final Tile tile = ValueConverter
                    .cast(arguments.getSerializable(TipsContentItemPresenter.CONTENT_ITEM_KEY), Tile.class);

            final String key = arguments.getString(TipsContentItemPresenter.SECTION_TITLE_KEY);

            // With no arguments or no tile, the views keep their layout defaults and nothing is
            // stored for onResume to start.
            if (tile != null)
            {

                if (tile.hasMedia())
                {
                    final MediaSource media = tile.getMedia();
                    if (media.hasVideo())
                    {
                        showVideoContent(media);
                    }
                    else
                    {
                        showImageContent(media);
                    }
                }
                else
                {
                    // Tiles without media hide the whole media area and leave both videoUri and
                    // imageUrl null.
                    getPresenter().getMediaContainer().setVisibility(View.GONE);
                }

                // Title, description and section title are looked up as localization keys, not
                // shown as raw text.
                getPresenter().getTitle().setText(ConfigManager.getInstance().getLocalizedString(tile.getTitle()));
                getPresenter().getDescription().setText(ConfigManager.getInstance().getLocalizedString(tile.getDescription()));
                getPresenter().getSectionTitle().setText(ConfigManager.getInstance().getLocalizedString(key));
            }
        }
    }

    @Override
    public void onPause()
    {
        started = false;
        getPresenter().getVideoView().stopPlayback();
        // Alpha returns to 0, so the next start again waits for a rendered frame before showing
        // the video.
        getPresenter().getVideoView().setAlpha(0.0f);
    }

    @Override
    public void onResume()
    {
        // The flag stops a repeated resume from restarting media that is already running.
        if (getPresenter().isVisible() && !started)
        {
            started = true;
            if (videoUri != null)
            {
                getPresenter().getVideoView().setVideoURI(videoUri);
                // The listener is set before start, so the player gets muted and looped once it is
                // prepared.
                getPresenter().getVideoView().setOnPreparedListener(this::configurePlayer);
                getPresenter().getVideoView().start();
            }
            else if (imageUrl != null)
            {
                getPresenter().createImageRequest(IQOSApplication.getInstance()).load(imageUrl).withListener(new ImageLoadListener()
                {
                    @Override
                    public void onSaved(final Uri uri)
                    {
                        // The overlay becomes tappable only after the image is saved, so the
                        // gallery always receives the saved file's path.
                        getPresenter().getImageOverlay().setOnClickListener(new ThrottledClickListener()
                        {
                            @Override
                            public void onThrottledClick()
                            {
                                // The host may be gone by the time of the tap, in which case the
                                // tap does nothing.
                                final Activity activity = getHostActivity();
                                if (activity != null)
                                {
                                    final NamedSource source = new NamedSource(uri.getPath());
                                    final Intent intent = new Intent(activity, GalleryActivity.class);
                                    intent.putExtra("img_url", source);
                                    activity.startActivity(intent);
                                }
                            }
                        });
                    }

                    @Override
                    public void onStarted()
                    {

                    }

                    @Override
                    public void onFailed()
                    {
                        // On failure, the image and its overlay are hidden rather than left as an
                        // empty frame.
                        getPresenter().getImage().setVisibility(View.GONE);
                        getPresenter().getImageOverlay().setVisibility(View.GONE);
                    }
                }).into(getPresenter().getImage());
            }
        }
    }
}
