/*
 * Wraps an inflated VideoView with play and pause buttons and passes each MediaPlayerControl call
 * on to that VideoView. Margins read from the XML attributes place both buttons. The playing flag,
 * set by start, pause and resumePlayback, works with controlsVisible to decide which button is
 * shown. setVideoSource loads a path and hides the view. onPrepared starts looped playback, and
 * the view is shown only when the first frame renders. A button press tells the optional
 * VideoListener before playback starts or pauses.
 */
package com.obdefen.support.configurable.views;

import annotations.Nullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brarera.iqos.views.ThrottledClickListener;

import com.brarera.iqos.R;

public class ConfigurableVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    /**
     * Pixel values from getDimension, truncated to int, used as margins on both buttons.
     */
    private int marginEnd;
    private int bottomMargin;
    private VideoPlayerButton playButton;
    private VideoPlayerButton pauseButton;
    private VideoView videoView;

    /**
     * Play state kept by this view and set by start, pause and resumePlayback; updateControls
     * reads it, not the VideoView.
     */
    private boolean playing;

    /**
     * False by default, so both buttons stay hidden until setControlsVisible(true).
     */
    private boolean controlsVisible;

    /**
     * Optional; while null, button presses only start or pause.
     */
    private VideoListener listener;

    public interface VideoListener {
        void onPlay();
        void onPauseClicked();
    }

    public ConfigurableVideoView(Context context) {
        this(context, null);
    }

    public ConfigurableVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfigurableVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read before initViews because initViews uses the margins.
        readAttributes(context, attrs);
        initViews();
    }

    public ConfigurableVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.ConfigurableVideoView);

        try {
            marginEnd = (int) a.getDimension(R.styleable.ConfigurableVideoView_cvvMarginEnd, 0);
            bottomMargin = (int) a.getDimension(R.styleable.ConfigurableVideoView_cvvBottomMargin, 0);
        } finally {
            a.recycle();
        }
    }

    private void initViews() {
        // Looked up in the inflated player, not from this view, which may carry the same id.
        FrameLayout v = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.configurable_video_view, this, false);
        addView(v);
        videoView = (VideoView) v.findViewById(R.id.video_view);
        playButton = (VideoPlayerButton) v.findViewById(R.id.button_play);
        pauseButton = (VideoPlayerButton) v.findViewById(R.id.button_pause);
        // Both buttons get the same LayoutParams object, so their margins and gravity are the
        // same.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playButton.getLayoutParams();
        params.setMarginEnd(marginEnd);
        params.bottomMargin = bottomMargin;
        playButton.setLayoutParams(params);
        pauseButton.setLayoutParams(params);

        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog.
        videoView.setOnErrorListener((mp, what, extra) -> onError(mp, what, extra));

        playButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // The listener is told before playback starts, so it sees the state as it was
                // before the press.
                if (listener != null) listener.onPlay();
                ConfigurableVideoView.this.start();
            }
        });

        pauseButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                if (listener != null) listener.onPauseClicked();
                ConfigurableVideoView.this.pause();
            }
        });
    }

    private void updateControls() {
        // When visible and playing, only pause shows; when visible and stopped, only play; when
        // hidden, neither.
        if (controlsVisible) {
            playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
            pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
        } else {
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
        }
    }

    private static boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }


    private void setVideoLayout(FrameLayout.LayoutParams params) {
        videoView.setLayoutParams(params);
    }

    private boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Shows the view once the first frame renders and consumes that event; other info codes
        // return false.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    private void onPrepared(MediaPlayer mp) {
        // Hidden until onInfo sees the first rendered frame; looping is set on the prepared
        // player.
        setVisibility(View.INVISIBLE);
        start();
        mp.setLooping(true);
        mp.setOnInfoListener((mp1, what, extra) -> onInfo(mp1, what, extra));
    }

    @Override
    public boolean canPause() {
        return videoView.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return videoView.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return videoView.canSeekForward();
    }

    @Override
    public int getAudioSessionId() {
        return videoView.getAudioSessionId();
    }

    @Override
    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void resumePlayback() {
        videoView.resume();
        // Marks the view as playing so the pause button is shown when controls are visible.
        playing = true;
        updateControls();
    }

    public void onVideoSizeChanged(MediaPlayer mp) {
        float videoRatio = mp.getVideoWidth();
        int fullWidth = getWidth();
        // Scales the video to the view's width: a 1280x720 video in a view 640 wide gets scale 0.5
        // and height 360. The new layout is posted to run after the current pass.
        float scale = fullWidth / videoRatio;
        int height = (int) (mp.getVideoHeight() * scale);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.gravity = Gravity.CENTER;
        ConfigurableVideoView view = ConfigurableVideoView.this;
        view.post(() -> setVideoLayout(layoutParams));
    }

    public void setVideoSource(@Nullable String videoSource) {
        if (videoSource != null) {
            // A null source hides the view with GONE; while a video is playing, a new source is
            // not loaded.
            if (!videoView.isPlaying()) {
                setVideoPath(videoSource);
                setVisibility(View.INVISIBLE);
                ConfigurableVideoView view = this;
                setOnPreparedListener(mp2 -> view.onPrepared(mp2));
            }
        }
        else {
            setVisibility(View.GONE);
        }
    }

    public void stopPlayback() {
        videoView.stopPlayback();
    }

    @Override
    public void pause() {
        videoView.pause();
        playing = false;
        updateControls();
    }

    @Override
    public void seekTo(int pos) {
        videoView.seekTo(pos);
    }

    public void setControlsEnabled(boolean enabled) {
        // Only changes the buttons while controls are visible; otherwise their enabled state is
        // kept.
        if (controlsVisible) {
            pauseButton.setEnabled(enabled);
            playButton.setEnabled(enabled);
        }
    }

    public void setControlsVisible(boolean controlsVisible) {
        this.controlsVisible = controlsVisible;
        updateControls();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        videoView.setOnCompletionListener(onCompletionListener);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        videoView.setOnPreparedListener(onPreparedListener);
    }

    public void setProgress(int progress) {
        // The same progress value is sent to both buttons.
        playButton.setProgress(progress);
        pauseButton.setProgress(progress);
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
    }

    @Override
    public void start() {
        videoView.start();
        // The playing flag and the buttons change as soon as start is asked for, without waiting
        // for the player.
        playing = true;
        updateControls();
    }
}
