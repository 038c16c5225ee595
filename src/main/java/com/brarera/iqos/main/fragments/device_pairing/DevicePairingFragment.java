/*
 * Hosts the device pairing screen and acts as the passive view for a DevicePairingPresenter2,
 * which it builds in its constructor by passing itself in. onCreateView inflates the layout, binds
 * every view and wires the click and video listeners. onViewCreated then tells the presenter the
 * views are ready, and pause, resume and destroy are forwarded to it. Button taps, video
 * preparation and the first rendered video frame become presenter calls, while the presenter
 * steers the screen through show and hide methods, animated text setters and getters that hand out
 * the bound views.
 */
package com.brarera.iqos.main.fragments.device_pairing;

import android.annotation.SuppressLint;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableEditText;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.ConfigurableVideoView;
import com.obdefen.support.configurable.views.DeviceAssetsView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.medialoader.image.ImageLoader;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class DevicePairingFragment extends BaseFragment2 implements DevicePairingView {
    /**
     * Built once per fragment instance and handed this fragment before any layout exists; every
     * view getter returns null until onCreateView has bound the views, so view work belongs at
     * onViewReady or later.
     */
    private final DevicePairingPresenter presenter;
    private ConfigurableVideoView videoView;
    private View bgView;
    private ProgressBar spinner;
    private ImageView iconView;
    private ConfigurableTextView titleView;
    private ConfigurableTextView messageView;
    private ConfigurableButton nextButton;
    private ConfigurableButton skipButton;
    private View footerView;
    private View overlayView;
    private ViewGroup contentContainer;
    private ImageView backImageView;
    private ConfigurableButton retryButton;
    private ConfigurableTextView hintView;

    {
        // Instance initializer that sets the inherited screen name before the constructor body
        // runs.
        screenName = "DEVICE_PAIRING";
    }

    public DevicePairingFragment() {
        presenter = new DevicePairingPresenter2(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_pairing_layout, container, false);
        // Views must be bound before listeners, since bindListeners dereferences videoView,
        // retryButton, skipButton, nextButton and backImageView.
        bindViews(view);
        bindListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        applyScreenState(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs only after onCreateView has returned, so every field set in bindViews
        // and bindConnectionViews is already populated when the presenter is told the view is
        // ready.
        presenter.onViewReady();
    }

    private void bindViews(View view) {
        videoView = view.findViewById(R.id.videoView);
        bgView = view.findViewById(R.id.bg);
        spinner = view.findViewById(R.id.spinner);
        // Mirrors the spinner horizontally on large screens with a scaleX of -1; other screens
        // keep the normal scale of 1.
        spinner.setScaleX(IQOSApplication.isLargeScreen() ? -1 : 1);
        // The progress bar, status view, primary button and several other fields assigned here are
        // declared further down the class; where they are declared has no effect on this binding.
        progressBar = view.findViewById(R.id.scanningProgress);
        iconView = view.findViewById(R.id.icon);
        titleView = view.findViewById(R.id.title);
        messageView = view.findViewById(R.id.message);
        nextButton = view.findViewById(R.id.nextButton);
        skipButton = view.findViewById(R.id.skipButton);
        footerView = view.findViewById(R.id.footerLayout);
        overlayView = view.findViewById(R.id.veil);
        contentContainer = view.findViewById(R.id.content);
        backImageView = view.findViewById(R.id.back);
        retryButton = view.findViewById(R.id.retryButton);
        hintView = view.findViewById(R.id.hintTextView);
        statusView = view.findViewById(R.id.statusTextView);
        primaryButton = view.findViewById(R.id.primaryButton);
        fadeView = view.findViewById(R.id.fadeView);
        deviceAssets = view.findViewById(R.id.holderView);
        deviceView = view.findViewById(R.id.deviceView);
        inputField = view.findViewById(R.id.oncomingCaInputField);
        // Connection-related views are bound last, so the fragment is complete only once this call
        // returns.
        bindConnectionViews(view);
    }

    @Override
    public void showSkipButton() {
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setTextByKey("DEVICE_CONNECTION_TO_IOT_OUTSIDE_REGISTER_BUTTON");
        nextButton.setVisibility(View.VISIBLE);
        skipButton.setOnClickListener(this::onSkipClick);
    }

    @Override
    public void hideNavigation() {
        backImageView.setVisibility(View.INVISIBLE);
        skipButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
    }

    @Override
    public void hideRetryButton() {
        retryButton.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String title) {
        // The title does not change at once; the new text appears only when the slide-out
        // animation ends, about 600 ms later.
        animateText(titleView, title);
    }

    @Override
    public void setTitleKey(String title) {
        // Sets the title immediately from a text key, with no animation.
        titleView.setTextByKey(title);
    }

    @Override
    public void setMessage(String message) {
        animateText(messageView, message);
    }

    /**
     * Works in two phases: the view slides out over 600 ms, then the listener hides it and calls
     * showText, which fades the new text in over another 600 ms. A single change therefore takes
     * about 1.2 s in total.
     */
    private void animateText(TextView textView, String text) {
        textView.startAnimation(createSlideAnimation(createFadeOutListener(textView, text)));
    }

    private void showText(TextView textView, String text) {
        // Drops the slide-out animation, which setFillAfter kept at its end position, so the text
        // returns to its resting place before fading in.
        textView.clearAnimation();
        AnimationSet animationSet = new AnimationSet(false);
        // Pairs a zero-distance translation with the fade, so the set holds the view in place
        // while alpha rises from 0 to 1.
        animationSet.addAnimation(createStaticTranslation());
        animationSet.addAnimation(createFadeInAnimation());
        // Visibility is restored here because the fade-out listener set the view to INVISIBLE just
        // before this call.
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        textView.startAnimation(animationSet);
    }

    private Animation.AnimationListener createFadeOutListener(TextView textView, String text) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden first so the old text does not reappear at its original position when
                // showText clears the filled-after slide.
                textView.setVisibility(View.INVISIBLE);
                showText(textView, text);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        };
    }

    @Override
    public View getSpinner() {
        return spinner;
    }

    @Override
    public void startAssets() {
        // startAssets hides the holder and resetAssets shows it again; both act only on the
        // DeviceAssetsView.
        deviceAssets.hideHolder();
    }

    @Override
    public void showDevice(ChargerDevice device) {
        deviceAssets.setupDevice(device);
        deviceAssets.setDisplayHolderAlways(true);
        deviceAssets.setVisibility(View.VISIBLE);
    }

    @Override
    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    @Override
    public View getFooterView() {
        return footerView;
    }

    @Override
    public ImageView getBackImageView() {
        return backImageView;
    }

    @Override
    public ConfigurableButton getNextButton() {
        return nextButton;
    }

    @Override
    public View getSkipButton() {
        return skipButton;
    }

    @Override
    public View getOverlayView() {
        return overlayView;
    }

    @Override
    public ConfigurableVideoView getVideoView() {
        return videoView;
    }

    /**
     * Returns the same button as getNextButton, so any change made through either getter affects
     * one view.
     */
    @Override
    public View getActionButton() {
        return nextButton;
    }

    @Override
    public void hideBackButton() {
        backImageView.setVisibility(View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        videoView.setOnPreparedListener(createPreparedListener());
        videoView.setOnCompletionListener(this::onVideoCompleted);

        retryButton.setOnClickListener(this::onRetryClick);
        // Skip taps call onRegisterClicked until showSkipButton swaps in onSkipClick.
        skipButton.setOnClickListener(this::onRegisterClick);
        nextButton.setOnClickListener(this::onNextClick);
        backImageView.setOnClickListener(this::onBackClick);
    }

    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        // Unregisters itself, so only the first completion of the video view is handled here.
        videoView.setOnCompletionListener(null);
    }

    private void onSkipClick(View v) {
        presenter.onSkipRegistration();
    }

    private void onBackClick(View view) {
        presenter.pressBack();
    }

    private void onNextClick(View view) {
        // The next button maps to onPairingLost, the same presenter call DeviceFoundListener makes
        // when its input changes.
        presenter.onPairingLost();
    }

    private void onRegisterClick(View view) {
        presenter.onRegisterClicked();
    }

    private void onRetryClick(View view) {
        presenter.onRetryClicked();
    }

    private void onVideoPrepared(MediaPlayer mp) {
        // The presenter receives the prepared MediaPlayer first. The info listener is attached
        // here because the player instance only becomes available in this callback.
        presenter.onVideoReady(mp);
        mp.setOnInfoListener(this::onVideoInfo);
    }

    private boolean onVideoInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Only the first-frame rendering event is consumed and returns true; every other info code
        // returns false, so it is treated as not handled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            presenter.onVideoRendering();
            return true;
        }
        return false;
    }

    private MediaPlayer.OnPreparedListener createPreparedListener() {
        return this::onVideoPrepared;
    }

    private TranslateAnimation createStaticTranslation() {
        // All four offsets are 0 relative to the parent, so this translation never moves the view.
        return new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
    }

    private TranslateAnimation createSlideAnimation(Animation.AnimationListener listener) {
        // Slides the text one full parent width along X, to +1 on large screens and to -1
        // otherwise, with Y unchanged.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, IQOSApplication.isLargeScreen() ? 1 : -1,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        animation.setAnimationListener(listener);
        // Keeps the view at its slid-out position after the 600 ms run, so it does not jump back
        // before the listener swaps the text.
        animation.setFillAfter(true);
        animation.setDuration(600);
        return animation;
    }

    private AlphaAnimation createFadeInAnimation() {
        // Goes from fully transparent to fully opaque over 600 ms, the same length as the slide.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(600);
        return animation;
    }

    @Override
    public View getDeviceView() {
        return deviceView;
    }

    @Override
    public ConfigurableEditText getInputField() {
        return inputField;
    }

    @Override
    public void setIconResource(int res) {
        iconView.setImageResource(res);
    }

    @Override
    public ConfigurableTextView getHintView() {
        return hintView;
    }

    @Override
    public DeviceAssetsView getDeviceAssets() {
        return deviceAssets;
    }

    @Override
    public ConfigurableTextView getStatusView() {
        return statusView;
    }

    /**
     * Assigned in bindViews; these stay null until onCreateView runs.
     */
    private ConfigurableTextView statusView;
    private ConfigurableButton primaryButton;
    private View fadeView;
    private DeviceAssetsView deviceAssets;
    private View deviceView;
    /**
     * One ProgressBar backs showProgress, showConnectionProgress, setProgress, setElapsedProgress
     * and resetProgress, so all of them share a single progress value.
     */
    private ProgressBar progressBar;
    private ConfigurableEditText inputField;

    @Override
    public ConfigurableButton getPrimaryButton() {
        return primaryButton;
    }

    @Override
    public ConfigurableTextView getMessageView() {
        return messageView;
    }

    @Override
    public ImageView getIconView() {
        return iconView;
    }

    @Override
    public View getFadeView() {
        return fadeView;
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetAssets() {
        deviceAssets.showHolder();
    }

    @Override
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public ConfigurableTextView getTitleView() {
        return titleView;
    }

    @Override
    public View getProgressBar() {
        return progressBar;
    }

    @Override
    public View getBgView() {
        return bgView;
    }

    /**
     * Filled by bindConnectionViews; like the other view fields, these are null before
     * onCreateView.
     */
    private ConfigurableButton proceedButton;
    private ImageView deviceImageView;
    private View connectionLayout;
    private View headerLayout;
    private View helpButton;
    private View qsgBanner;
    private ConfigurableTextView qsgBannerTitle;
    private ConfigurableTextView qsgBannerDescription;
    private View qsgBannerButton;

    /**
     * The spinner shown while the found device connects.
     */
    private final Animatable connectionIndicator = new Animatable() {
        // start shows the spinner, stop removes it with GONE, and isRunning is true only while the
        // spinner is VISIBLE, so an INVISIBLE spinner counts as stopped. Each call dereferences
        // spinner, so this works only after bindViews has run.
        @Override
        public void start() {
            spinner.setVisibility(View.VISIBLE);
        }

        @Override
        public void stop() {
            spinner.setVisibility(View.GONE);
        }

        @Override
        public boolean isRunning() {
            return spinner.getVisibility() == View.VISIBLE;
        }
    };

    private void bindConnectionViews(View view) {
        proceedButton = view.findViewById(R.id.proceedButton);
        deviceImageView = view.findViewById(R.id.deviceImage);
        connectionLayout = view.findViewById(R.id.connectionLayout);
        headerLayout = view.findViewById(R.id.headerLayout);
        helpButton = view.findViewById(R.id.helpButton);
        qsgBanner = view.findViewById(R.id.qsgBanner);
        qsgBannerTitle = view.findViewById(R.id.qsgBannerTitle);
        qsgBannerDescription = view.findViewById(R.id.qsgBannerDescription);
        qsgBannerButton = view.findViewById(R.id.qsgBannerButton);
    }

    @Override
    public ConfigurableButton getProceedButton() {
        return proceedButton;
    }

    @Override
    public ConfigurableTextView getBluetoothHintView() {
        // Same view as getHintView; both names return hintView.
        return hintView;
    }

    @Override
    public Animatable getConnectionIndicator() {
        return connectionIndicator;
    }

    @Override
    public View getConnectionLayout() {
        return connectionLayout;
    }

    @Override
    public View getContentView() {
        // Returns the same container as getContentContainer.
        return contentContainer;
    }

    @Override
    public ImageView getDeviceImage() {
        // Returns the icon view, the same one as getIconView, not deviceImageView; that one comes
        // from getDeviceImageView.
        return iconView;
    }

    @Override
    public ImageView getDeviceImageView() {
        return deviceImageView;
    }

    @Override
    public View getHeaderLayout() {
        return headerLayout;
    }

    @Override
    public View getHelpButton() {
        return helpButton;
    }

    @Override
    public ImageLoader.S3AssetLoader getImageLoader() {
        // Delegates to getImageRequest, inherited from the base fragment.
        return getImageRequest();
    }

    @Override
    public View getQsgBanner() {
        return qsgBanner;
    }

    @Override
    public ConfigurableTextView getQsgBannerTitle() {
        return qsgBannerTitle;
    }

    @Override
    public ConfigurableTextView getQsgBannerDescription() {
        return qsgBannerDescription;
    }

    @Override
    public View getQsgBannerButton() {
        return qsgBannerButton;
    }

    @Override
    public void hideInstructions() {
        // GONE removes both text views from the layout; resetStepViews makes them VISIBLE again.
        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
    }

    @Override
    public void hideSkipButton() {
        skipButton.setVisibility(View.GONE);
    }

    @Override
    public void resetProgress() {
        // Sets the shared progress bar back to 0 without changing its visibility.
        progressBar.setProgress(0);
    }

    /**
     * Clears the step texts so the next instruction fades in on empty views.
     */
    @Override
    public void resetStepViews() {
        titleView.setText("");
        messageView.setText("");
        titleView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setElapsedProgress(int progress) {
        // Writes the same bar as setProgress; there is no separate elapsed-time bar.
        progressBar.setProgress(progress);
    }

    @Override
    public void showConnectionProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOutsideRegistrationButtons() {
        // Shows proceed and skip without touching their listeners, so skip keeps whichever handler
        // was set last.
        proceedButton.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.VISIBLE);
    }
}
