/*
 * Contract the pairing presenter uses to drive its screen, implemented by DevicePairingFragment.
 * It mixes commands that change state, such as the animated setTitle and setMessage and the show
 * and hide methods, with getters that hand out the bound widgets for direct changes. In the
 * fragment, these getters return null until the layout is inflated, so they are usable only from
 * onViewReady onward.
 */
package com.brarera.iqos.main.fragments.device_pairing;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableEditText;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.ConfigurableVideoView;
import com.obdefen.support.configurable.views.DeviceAssetsView;
import com.brarera.iqos.helpers.medialoader.image.ImageLoader;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface DevicePairingView extends FragmentView {
    ConfigurableVideoView getVideoView();

    View getActionButton();

    void hideBackButton();

    /**
     * Animated: the fragment slides the old text out and fades the new one in, so the text changes
     * after a delay, while setTitleKey applies a key at once.
     */
    void setTitle(String title);

    void setTitleKey(String title);

    View getFooterView();

    View getProgressBar();

    void setMessage(String message);

    void setIconResource(int res);

    /**
     * In the fragment, setProgress and setElapsedProgress write the same progress bar.
     */
    void setProgress(int progress);

    ConfigurableTextView getMessageView();

    void hideNavigation();

    void hideRetryButton();

    ConfigurableTextView getTitleView();

    ConfigurableButton getPrimaryButton();

    ConfigurableButton getNextButton();

    ImageView getIconView();

    ConfigurableTextView getHintView();

    ConfigurableTextView getStatusView();

    ImageView getBackImageView();

    View getFadeView();

    View getSpinner();

    void showProgress();

    void resetAssets();

    View getBgView();

    void startAssets();

    View getSkipButton();

    /**
     * In the fragment this also rebinds the skip button to the skip-registration handler.
     */
    void showSkipButton();

    View getOverlayView();

    DeviceAssetsView getDeviceAssets();

    ViewGroup getContentContainer();

    void showDevice(ChargerDevice chargerDevice);

    ConfigurableEditText getInputField();

    View getDeviceView();

    ConfigurableButton getProceedButton();

    /**
     * The fragment returns the same view here as from getHintView.
     */
    ConfigurableTextView getBluetoothHintView();

    Animatable getConnectionIndicator();

    View getConnectionLayout();

    View getContentView();

    ImageView getDeviceImage();

    ImageView getDeviceImageView();

    View getHeaderLayout();

    View getHelpButton();

    ImageLoader.S3AssetLoader getImageLoader();

    View getQsgBanner();

    ConfigurableTextView getQsgBannerTitle();

    ConfigurableTextView getQsgBannerDescription();

    View getQsgBannerButton();

    void hideInstructions();

    void hideSkipButton();

    void resetProgress();

    void resetStepViews();

    void setElapsedProgress(int progress);

    void showConnectionProgress();

    void showOutsideRegistrationButtons();
}
