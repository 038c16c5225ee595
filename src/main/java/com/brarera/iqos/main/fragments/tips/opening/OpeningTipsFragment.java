/*
 * Hosts a single opening tip screen: it inflates the layout, hands its views to
 * OpeningTipsPresenterImpl through the OpeningTipsView getters, and forwards lifecycle and click
 * events to that presenter. onCreateView must find all views before bindListeners runs and before
 * onViewCreated calls loadTip, since both read those fields. Video playback is wired in two steps:
 * once the player is prepared, the presenter starts it and the fragment sets looping and an info
 * listener, and the first rendered frame then hides the overlay.
 */
package com.brarera.iqos.main.fragments.tips.opening;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.ConfigurableVideoView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

@Deprecated
public class OpeningTipsFragment extends BaseFragment2 implements OpeningTipsView {

    private final OpeningTipsPresenter presenter;

    private ConfigurableVideoView videoView;
    private View videoContainer;
    private View overlayView;

    private ImageView mediaImage;
    private ImageView closeButton;

    private ConfigurableTextView titleText;
    private ConfigurableTextView subtitleText;
    private ConfigurableTextView descriptionText;

    private View nextButton;
    private ImageView navIcon;

    public OpeningTipsFragment() {

        // The presenter is created with this fragment as its view before any view exists, so it
        // must not use the getters until onCreateView has run.
        screenName = "TIPS_OPENING_PAGE";
        presenter = new OpeningTipsPresenterImpl(this);
    }

    /**
     * Returns true only for the first-rendered-frame event, which hides the overlay; every other
     * info code is left unhandled and returns false.
     */
    private boolean onMediaInfo(MediaPlayer mp, int what, int extra) {

        boolean handled = false;

        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            presenter.hideOverlay();
            handled = true;
        }

        return handled;
    }

    /**
     * Sets the looping flag and info listener on the MediaPlayer handed to this callback, after
     * the presenter has started playback.
     */
    private void onVideoPrepared(MediaPlayer mp) {

        presenter.onMediaPrepared(mp);
        mp.setLooping(true);
        mp.setOnInfoListener(this::onMediaInfo);
    }

    private void onVideoCompleted(MediaPlayer mp) {

        presenter.showEndOverlay();
    }

    private void onCloseClicked(View view) {

        presenter.pressBack();
    }

    private void onNextClicked(View view) {

        presenter.openContent();
    }

    private void bindListeners() {

        videoView.setOnPreparedListener(this::onVideoPrepared);
        videoView.setOnCompletionListener(this::onVideoCompleted);
        closeButton.setOnClickListener(this::onCloseClicked);
        nextButton.setOnClickListener(this::onNextClicked);
    }

    @Override
    public ConfigurableVideoView getVideoView() {

        return videoView;
    }

    @Override
    public View getVideoContainer() {

        return videoContainer;
    }

    @Override
    public ConfigurableTextView getTitleView() {

        return titleText;
    }

    @Override
    public ConfigurableTextView getDescriptionView() {

        return descriptionText;
    }

    @Override
    public ImageView getImageView() {

        return mediaImage;
    }

    @Override
    public ConfigurableTextView getSubtitleView() {

        return subtitleText;
    }

    @Override
    public View getNextButton() {

        return nextButton;
    }

    @Override
    public View getOverlay() {

        return overlayView;
    }

    @Override
    public ImageView getNavIcon() {

        return navIcon;
    }

    @Override
    public ImageView getCloseButton() {

        return closeButton;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View result = inflater.inflate(R.layout.opening_tips_fragment, container, false);

        videoView = result.findViewById(R.id.video_view);
        videoContainer = result.findViewById(R.id.video_container);
        overlayView = result.findViewById(R.id.overlay);

        mediaImage = result.findViewById(R.id.media_image);
        closeButton = result.findViewById(R.id.btn_close);
        nextButton = result.findViewById(R.id.btn_next);
        navIcon = result.findViewById(R.id.nav_icon);

        subtitleText = result.findViewById(R.id.txt_subtitle);
        titleText = result.findViewById(R.id.txt_title);
        descriptionText = result.findViewById(R.id.txt_description);

        bindListeners();

        return result;
    }

    @Override
    public void onPause() {

        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {

        // The superclass resumes first; the presenter then reinstalls its back callback and
        // reloads the stored video URI, if there is one.
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // loadTip reads the fragment arguments and stores the video URI that onResume later hands
        // to the video view.
        presenter.loadTip();
        setToolbarVisible(false);
    }
}
