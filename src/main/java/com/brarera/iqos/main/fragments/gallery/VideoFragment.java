/*
 * Plays a gallery video in one of two modes: an inline mode with its own tap and double-tap
 * controls, or a modal mode that uses the platform MediaController. On first view creation it
 * reads the configuration, picks the mode and loads media. A MediaItem's URL goes through the
 * media loader, while any other item's URL is used directly. In both cases subtitles are fetched
 * first, and only their callback leads to the VideoView being set up through the application's
 * resumed-state runner. While the video plays, a ProgressTracker polls the position every second
 * and sends play reports in spans of about ten seconds; saved state stores the position so
 * onResume can reload the video and seek back to it.
 */
package com.brarera.iqos.main.fragments.gallery;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.medialoader.LoadedMedia;
import com.brarera.iqos.helpers.medialoader.media.MediaItem;
import com.brarera.iqos.helpers.medialoader.media.MediaLoadListener;
import com.brarera.iqos.helpers.medialoader.media.MediaLoader;
import com.brarera.iqos.helpers.subtitle.SubtitleFetcher;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.video23.Video23ReportRequest;
import com.brarera.iqos.main.activities.GalleryActivity;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.views.SubtitleView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends GalleryFragment {

    public static final int SEEK_STEP_SECONDS = 10;
    public static final int REQUEST_CODE = 9124;

    {
        screenName = "VIDEO_FULLSCREEN";
    }

    /**
     * Refreshed on every onCreateView; its pixel width and height fill each report's resolution
     * field, for example "1080x2340".
     */
    private DisplayMetrics displayMetrics;

    private boolean resumePending;

    private String mediaId;
    private MediaLoadListener mediaCallback;

    // subs
    private String photoId;
    /**
     * Together with photoId, this comes from the subtitle fetcher for the current URL and is sent
     * in every report; without a photoId no report is sent.
     */
    private String token;

    /**
     * Set by the host through setCompletionListener; while it is null, the end of playback is
     * ignored.
     */
    private MediaPlayer.OnCompletionListener completionListener;
    /**
     * Milliseconds. onSaveInstanceState sets it and onResume reads it, then resets it to -1. A
     * value of 0 or more means a reload is due on resume, and a negative one means a plain resume;
     * the field starts at 0.
     */
    private int savedPosition;
    private VideoView videoView;
    private String videoUrl;
    private String previewImageKey;
    private String playButtonAssetKey;
    private String pauseButtonAssetKey;
    /**
     * Per instance, so a start or stop in one fragment affects only its own tracker.
     */
    private boolean trackingActive = true;
    /**
     * Only this tracker may run; replacing it makes any older tracker return at its next tick
     * without posting itself again.
     */
    private ProgressTracker activeTracker;
    /**
     * Created only in modal mode, so the reload path in onResume is taken only in that mode.
     */
    private MediaController mediaController;
    /**
     * Inflated once and returned by later onCreateView calls, so the views, gestures and media
     * loading set up from it happen once per instance.
     */
    private View rootView;
    private SubtitleView subtitleView;
    /**
     * Local subtitle file supplied by the fetcher and deleted in onDestroy; while it is null, no
     * subtitles are attached to the player.
     */
    private String subtitleFilePath;
    /**
     * Chosen in setupGestures: a modal configuration gives 1, any other gives 0.
     */
    private int mode = 1; // 0 - inline; 1 - modal

    private static final int MODE_INLINE = 0;
    private static final int MODE_FULLSCREEN = 1;

    private static final String TAG = "p";
    private ImageView fullscreenButton;
    private PlaybackListener playbackListener;
    /**
     * Built only when gesture control is enabled; whether it exists decides if the inline overlay
     * uses gestures or plain clicks.
     */
    private GestureDetector gestureDetector;
    private ImageView previewImage;
    /**
     * Set together with inlineVideoView by setupTouchOverlay in inline mode only; the gesture
     * callbacks and the resume and pause methods do nothing to playback while these fields are
     * null.
     */
    private ImageView playPauseButton;
    private VideoView inlineVideoView;


    /**
     * A runnable that posts itself again every 1000 ms on its handler for as long as it is the
     * active tracker and tracking is on. Each run reads the position in seconds and then chooses
     * one of three cases: a span report, a rewind reset, or a one-time end report.
     */
    private class ProgressTracker implements Runnable {
        private final Handler handler;
        /**
         * Start, in seconds, of the span that the next report will cover.
         */
        private double lastReported = 0;
        private double currentPosition = 0;
        /**
         * Keeps the end report from repeating on the following ticks while the position stays at
         * the end.
         */
        private boolean endReported = false;


        ProgressTracker(Handler handler) {
            this.handler = handler;
        }

        /**
         * Starts the first span at the given second, so time played before a resume is not
         * reported a second time.
         */
        ProgressTracker(double position, Handler handler_) {
            this.lastReported = position;
            this.handler = handler_;
        }

        /**
         * Builds one JSON event holding the span's start and end, the total length and fixed
         * client fields, wraps it in a one-element array and sends it. Nothing is sent without a
         * photoId, and a JSONException drops the report.
         */
        private void reportPlayback(double start, double end) {
            if (photoId == null) return;
            JSONArray params = new JSONArray();
            JSONObject event = new JSONObject();

            try {
                event.put("timeStart", start);
                event.put("timeEnd", end);
                // getDuration is in milliseconds, so 65000 becomes 65.0 seconds.
                double total = videoView.getDuration() / 1000.0;
                event.put("timeTotal", total);
                event.put("reportType", "play");
                event.put("format", "json");
                event.put("token", token);
                event.put("source", "consumer-app-android");
                event.put("photo_id", photoId);
                event.put("type", "clip");
                event.put("user_player_type", "android");
                event.put("user_player_resolution", displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
                event.put("autoPlay", "1");
                event.put("uuid", UserSettings.getInstance().getOrCreateConsumerUuid());
                params.put(event);
                new Video23ReportRequest(params).send();
            } catch (JSONException e) {
                return;
            }
        }
        @Override
        public void run() {
            // A retired tracker stops here and is never posted again.
            if (activeTracker != this) return;

            currentPosition = videoView.getCurrentPosition() / 1000.0;
            // Example: with lastReported at 0 and the position at 10.4, the span 0 to 10.4 is
            // reported and the next span starts at 10.4.
            if (currentPosition - lastReported >= 10) { // Report every 10 seconds
                reportPlayback(lastReported, currentPosition);
                lastReported = currentPosition;
                endReported = false;
            } else if ( currentPosition < lastReported) { // Rewind
                lastReported = currentPosition;
                endReported = false;
            } else if (
                    (int) currentPosition == videoView.getDuration() / 1000 &&
                    currentPosition > 0 &&
                    lastReported != currentPosition &&
                    ! endReported
            ) { // Report end
                double t = videoView.getDuration() / 1000.0;
                reportPlayback(lastReported, t);
                endReported = true;
            }
            // stopProgressTracking only clears this flag, so a run that is already queued still
            // executes once, and may still report, before the tracker stops.
            if (trackingActive) {
                handler.postDelayed(this, 1000);
            }
        }
    }

    private void showSubtitlesFor(LoadedMedia media) {
        loadSubtitles(media.getUrl());
    }

    /**
     * The fetcher gives photoId and token straight from the URL; video setup goes on only through
     * the subtitle callback, not from this method.
     */
    private void loadSubtitles(String videoUrl) {
        SubtitleFetcher fetcher = new SubtitleFetcher(videoUrl);
        photoId = fetcher.getPhotoId();
        token = fetcher.getToken();
        fetcher.loadSubtitles(this::onSubtitlesReady);
    }

    /**
     * Does nothing until the root view exists. The order is: set the URI, attach the controls for
     * the current mode, then start at once if autoplay is configured.
     */
    private void setupVideoView() {
        if (rootView == null) return;
        videoView = rootView.findViewById(R.id.gallery_video_view);
        Uri uri = Uri.parse(videoUrl);
        videoView.setVideoURI(uri);

        setupMediaController(mode, videoView);

        videoView.requestFocus();
        if (configuration.isAutoPlay()) {
            videoView.start();
        }

        // Errors close the screen, completion goes to the host's listener, and preparing hides the
        // spinner, starts tracking and attaches subtitles.
        videoView.setOnErrorListener((mediaPlayer, what, extra) -> onVideoError(rootView, mediaPlayer, what, extra));
        videoView.setOnCompletionListener(mediaPlayer -> onVideoCompletion(mediaPlayer));
        videoView.setOnPreparedListener(mediaPlayer -> onPrepared(rootView, mediaPlayer));
    }

    /**
     * The video view is set up through the application's resumed-state runner rather than directly
     * from the subtitle callback.
     */
    private void setupVideoViewOnMain() {
        IQOSApplication.getInstance().runWhenResumed(this::setupVideoView);
    }

    /**
     * Used by the plain-click overlay in inline mode. The icon shows pause while the video plays
     * and play otherwise. The button and the fullscreen button then fade out over 2500 ms, and
     * fillAfter keeps them faded.
     */
    private void showControls(ImageView button, VideoView videoView) {
        if (videoView.isPlaying()) {
            button.setImageResource(android.R.drawable.ic_media_pause);
        } else {
            button.setImageResource(android.R.drawable.ic_media_play);
        }
        button.setVisibility(View.VISIBLE);
        fullscreenButton.setVisibility(View.VISIBLE);
        button.setOnClickListener(view -> togglePlayback(button, videoView, view));

        AlphaAnimation animation = new AlphaAnimation(1f,0f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                button.setVisibility(View.GONE);
                // Removing the click listener stops the hidden button from still toggling
                // playback.
                button.setOnClickListener(null);
                button.setClickable(false);
                if (configuration.isImmersive()) {
                    hideSystemUi();
                }
                fullscreenButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation.setDuration(2500);
        animation.setFillAfter(true);
        // The system bars are shown while the controls are visible; in immersive mode they are
        // hidden again when the fade ends.
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        button.startAnimation(animation);
    }

    private void setupTouchOverlay(VideoView videoView) {
        View overlay = rootView.findViewById(R.id.video_overlay);
        ImageView playButton = rootView.findViewById(R.id.video_start_stop);
        playPauseButton = playButton;
        inlineVideoView = videoView;
        // With a detector, raw touches go to it for single and double taps; without one, a plain
        // click shows the fading controls.
        if (gestureDetector != null) {
            overlay.setOnTouchListener((v, event) -> onTouchDetect(v, event));
        } else {
            overlay.setOnClickListener(view -> onOverlayClicked(playButton, videoView, view));
        }
    }

    /**
     * Inline mode uses the overlay and no MediaController. Modal mode attaches a MediaController
     * subclass, and the fullscreen button follows that controller's visibility.
     */
    private void setupMediaController(int gestureMode, VideoView videoView) {
        switch (gestureMode) {
            case MODE_INLINE:
                setupTouchOverlay(videoView);
                videoView.setMediaController(null);
                return;
            case MODE_FULLSCREEN:
                mediaController = new MediaController(getActivity()) {
                    @Override
                    public boolean dispatchKeyEvent(KeyEvent event) {
                        // The controller receives key events while it is shown, so releasing back
                        // is forwarded to the activity; the event is still passed on to super.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            getActivity().onBackPressed();
                        }
                        return super.dispatchKeyEvent(event);
                    }
                };
                videoView.setMediaController(mediaController);
                mediaController.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        fullscreenButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // When the controller goes away, the bars are hidden again in immersive
                        // mode, and the fullscreen button keeps its layout space but is no longer
                        // shown.
                        if (configuration.isImmersive()) {
                            hideSystemUi();
                        }
                        fullscreenButton.setVisibility(View.INVISIBLE);
                    }
                });
                return;
        }
    }

    private void startProgressTracking() {
        trackingActive = true;
        // Handler() binds to the calling thread's Looper, so this must run on a looper thread.
        // Each call starts a new tracker and retires the previous one.
        Handler handler = new Handler();
        activeTracker = new ProgressTracker(handler);
        handler.post(activeTracker);
    }

    /**
     * Same as startProgressTracking, except the span starts at the given second; for example, 42.5
     * means the first report comes at 52.5 or later.
     */
    private void startProgressTrackingFrom(double seconds) {
        trackingActive = true;
        Handler handler = new Handler();
        activeTracker = new ProgressTracker(seconds, handler);
        handler.post(activeTracker);
    }

    /**
     * This only stops the reposting; a run that is already queued still completes.
     */
    private void stopProgressTracking() {
        trackingActive = false;
    }

    private void attachSubtitles(MediaPlayer mediaPlayer) {
        // Without a subtitle file nothing is attached, although callers still mark the subtitle
        // view as ready.
        if (subtitleFilePath != null) {
            subtitleView.setPlayer(mediaPlayer);
            subtitleView.setSubFile(new File(subtitleFilePath));
        }
    }

    /**
     * Finishes the host only when it is a GalleryActivity. It always returns true, so when used as
     * an error listener it marks the error as handled.
     */
    private boolean finishIfGallery() {
        Activity activity = getActivity();
        if (activity instanceof GalleryActivity) {
            activity.finish();
        }
        return true;
    }

    /**
     * Sets the mode and the optional detector first, and only then starts loading media, so both
     * are in place before the video view is set up.
     */
    private void setupGestures() {
        mode = configuration.isModal() ? MODE_FULLSCREEN : MODE_INLINE;
        if (configuration.isGestureControlEnabled()) {
            gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    previewImage.setVisibility(View.GONE);
                    if (playPauseButton != null && inlineVideoView != null) {
                        playPauseButton.setVisibility(View.INVISIBLE);
                        inlineVideoView.seekTo(0);
                        if (playbackListener != null) {
                            playbackListener.onPlay();
                        }
                        inlineVideoView.start();
                    }
                    return true;
                }
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    previewImage.setVisibility(View.GONE);
                    if (playPauseButton != null && inlineVideoView != null) {
                        playPauseButton.setVisibility(View.VISIBLE);
                        fullscreenButton.setVisibility(View.VISIBLE);
                        if (inlineVideoView.isPlaying()) {
                            if (configuration.useDefaultControlIcons()) {
                                playPauseButton.setImageResource(android.R.drawable.ic_media_play);
                            } else {
                                ConfigManager.getInstance().loadImageInto(playPauseButton, playButtonAssetKey, true);
                            }
                            inlineVideoView.pause();
                        } else {
                            if (configuration.useDefaultControlIcons()) {
                                playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
                            } else {
                                ConfigManager.getInstance().loadImageInto(playPauseButton, pauseButtonAssetKey, true);
                            }
                            if (playbackListener != null) {
                                playbackListener.onPlay();
                            }
                            inlineVideoView.start();
                        }
                    }
                    return true;
                }
            });
        }
        loadMedia();
    }

    /**
     * Needs an attached activity. The media callback is held in a field while loading and cleared
     * on both success and error.
     */
    private void loadMedia() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (source instanceof MediaItem) {
            mediaId = ((MediaItem) source).getVideoUrl();
            mediaCallback = new MediaLoadListener() {
                @Override
                public Context getContext() {
                    return activity;
                }

                @Override
                public void onError(Exception e) {
                    // On a load error the video error path shows a message and closes the screen,
                    // unless the screen has already been left.
                    mediaCallback = null;
                    // Shows the message and closes the screen through the video error path, but
                    // only once the app is resumed and the fragment is still added; there is no
                    // player, so zero codes are passed.
                    IQOSApplication.getInstance().runWhenResumed(() -> {
                        if (isAdded()) {
                            onVideoError(rootView, null, 0, 0);
                        }
                    });
                }

                @Override
                public void onLoaded(LoadedMedia media) {
                    // The loader's resolved URL replaces the media id as the URL to play, and
                    // subtitles for it are fetched next.
                    VideoFragment.this.videoUrl = media.getUrl();
                    VideoFragment.this.showSubtitlesFor(media);
                    mediaCallback = null;
                }
            };
            MediaLoader.create(mediaCallback).load(mediaId);
        } else {
            // Items that are not MediaItems give their URL directly and go straight to subtitle
            // loading.
            videoUrl = source.getVideoUrl();
            loadSubtitles(videoUrl);
        }
    }

    /**
     * The fullscreen button closes the host only when it is a gallery activity; on any other host
     * it does nothing.
     */
    private void onFullscreenClicked(View view) {
        finishIfGallery();
    }

    /**
     * Seeks to the saved milliseconds before starting, then tracks from the same point in seconds;
     * for example, 42500 ms becomes 42.5 s.
     */
    private void onPreparedResume(VideoView videoView, int displacement, View root, MediaPlayer mediaPlayer) {
        videoView.seekTo(displacement);
        root.findViewById(R.id.gallery_video_progress_bar).setVisibility(View.GONE);
        videoView.start();
        startProgressTrackingFrom(displacement / 1000.0);
        attachSubtitles(mediaPlayer);
        subtitleView.setReady(true);
    }

    /**
     * Used as the error listener during the resume reload, so an error there closes the gallery
     * activity instead of showing the toast.
     */
    private boolean onErrorResume(MediaPlayer mediaPlayer, int what, int extra) {
        // Finish the hosting gallery activity
        return finishIfGallery();
    }

    private void onSubtitlesReady(String subtitlePath_) {
        subtitleFilePath = subtitlePath_;
        setupVideoViewOnMain();
    }

    /**
     * Called for both player errors and load errors, the latter with a null player and zero codes.
     * It marks the result as cancelled, stops tracking, shows the localized message and finishes
     * whatever activity hosts the fragment.
     */
    private boolean onVideoError(View view, MediaPlayer mediaPlayer, int what, int extra) {
        getActivity().setResult(Activity.RESULT_CANCELED);
        view.findViewById(R.id.gallery_video_progress_bar).setVisibility(View.GONE);
        stopProgressTracking();
        String message = ConfigManager.getInstance().getLocalizedString("VIDEO_LINK_NOT_VALID");
        Toast.makeText(getContext().getApplicationContext(), message, Toast.LENGTH_LONG).show();
        getActivity().finish();
        return true;
    }

    private void onVideoCompletion(MediaPlayer mediaPlayer) {
        // The listener is copied to a local before the null check, so the check and the call use
        // the same value.
        MediaPlayer.OnCompletionListener listener = completionListener;
        if (listener != null) {
            listener.onCompletion(mediaPlayer);
        }
    }

    private void onPrepared(View view, MediaPlayer mediaPlayer) {
        view.findViewById(R.id.gallery_video_progress_bar).setVisibility(View.GONE);
        startProgressTracking();
        attachSubtitles(mediaPlayer);
        subtitleView.setReady(true);
    }

    /**
     * Acts only while the button is visible, meaning only during the fade.
     */
    private static void togglePlayback(ImageView button, VideoView videoView, View innerView) {
        if (button.getVisibility() == View.VISIBLE) {
            if (videoView.isPlaying()) {
                button.setImageResource(android.R.drawable.ic_media_play);
                videoView.pause();
            } else {
                button.setImageResource(android.R.drawable.ic_media_pause);
                videoView.start();
            }
        }
    }

    private boolean onTouchDetect(View v, MotionEvent event) {
        // Returning the detector's result makes the overlay consume the events the detector
        // handled.
        return gestureDetector.onTouchEvent(event);
    }

    private void onOverlayClicked(ImageView button, VideoView videoView, View view) {
        showControls(button, videoView);
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener completionListener_) {
        this.completionListener = completionListener_;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    /**
     * A configuration in the arguments replaces the default only when one is present. The asset
     * keys are read again on every call, but the preview key is used only on the first inflate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            VideoConfiguration configuration_ = (VideoConfiguration) arguments.getSerializable("videoConfiguration");
            if (configuration_ != null) {
                configuration = configuration_;
            }
            playButtonAssetKey = arguments.getString("playButtonAssetKey");
            pauseButtonAssetKey = arguments.getString("pauseButtonAssetKey");
            previewImageKey = arguments.getString("previewImageAssetKey");
        }

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video, container,
                    false);
            subtitleView = rootView.findViewById(R.id.subView);
            previewImage = rootView.findViewById(R.id.video_preview_frame);
            fullscreenButton = rootView.findViewById(R.id.fullscreen_button);
            fullscreenButton.setOnClickListener(clicked -> onFullscreenClicked(clicked));
            // The preview image is loaded before setupGestures starts loading the media.
            ConfigManager.getInstance().loadImageInto(previewImage, previewImageKey, true);
            setupGestures();
        }
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subtitleFilePath != null) {
            File subtitleFile = new File(subtitleFilePath);
            // The subtitle file is removed from disk once the fragment is destroyed.
            subtitleFile.delete();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tracking stops, and subtitles stay not ready until the player is prepared again or the
        // fragment resumes.
        stopProgressTracking();
        subtitleView.setReady(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        View root = rootView;
        if (root == null) {
            return;
        }

        // A modal controller plus a saved position, or the initial 0 before any save, means the
        // video must be reloaded; canPause is checked before any reload.
        if (mediaController != null && savedPosition >= 0) {
            VideoView videoView = root.findViewById(R.id.gallery_video_view);
            mediaController.show();
            if (videoView != null && videoView.canPause()) {
                root.findViewById(R.id.gallery_video_progress_bar).setVisibility(View.VISIBLE);

                // The position is copied to a local because savedPosition is reset to -1 below,
                // before the prepared callback runs.
                int displacement = savedPosition;
                videoView.setOnPreparedListener(mediaPlayer -> onPreparedResume(videoView, displacement, root, mediaPlayer));
                videoView.setOnErrorListener((mediaPlayer, what, extra) -> onErrorResume(mediaPlayer, what, extra));
                Uri uri = Uri.parse(videoUrl);
                // The URI is set again because onSaveInstanceState stopped playback, and preparing
                // the reloaded video triggers the seek.
                videoView.setVideoURI(uri);
            }
        } else if (savedPosition < 0 && activeTracker != null) {
            startProgressTrackingFrom(videoView.getCurrentPosition() / 1000.0);
            subtitleView.setReady(true);
        }
        // Marks the saved position as used, so the next resume without a new save takes the plain
        // path.
        savedPosition = -1;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        View root = rootView;
        if (root == null) {
            return;
        }
        VideoView videoView = root.findViewById(R.id.gallery_video_view);
        if (videoView != null && videoView.canPause()) {
            // Saved in milliseconds, for example 42500; playback and tracking stop so that
            // onResume restarts them.
            savedPosition = videoView.getCurrentPosition();
            videoView.stopPlayback();
            stopProgressTracking();
        }
    }

    /**
     * Tells the playback listener, then starts the inline video; in modal mode there is no inline
     * view, so only the listener is told.
     */
    public void resumePlayback() {
        PlaybackListener listener = playbackListener;
        if (listener != null) {
            listener.onPlay();
        }
        VideoView videoView = inlineVideoView;
        if (videoView != null) {
            videoView.start();
            if (resumePending) {
                resumePending = false;
            }
        }
    }

    public void pausePlayback() {
        VideoView videoView = inlineVideoView;
        if (videoView != null) {
            // Rewinds to 0 before pausing, so the next resumePlayback starts from the beginning.
            videoView.seekTo(0);
            videoView.pause();
            resumePending = true;
        }
    }
}
