/*
 * Binds the video_player layout, a NestedScrollView root, to a poster image, an overlay, an
 * included controls layout, a play-button image, a progress bar, a subtitle view, a video view and
 * its container, all as final fields. bind finds each in a fixed order and throws on the first one
 * missing. The inflate overloads create the tree and pass it to bind. The binding only holds
 * references and does no playback work itself.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.brarera.iqos.views.ConfigurableAppCompatImageView;
import com.brarera.iqos.views.SubtitleView;

/**
 * A view binding class for the "video_player" layout resource
 */
public final class VideoPlayerBinding2 implements ViewSource {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView posterImage;

  @NonNull
  public final ConfigurableAppCompatImageView overlayImage;

  /**
   * Built from the view with id include_binding and wrapped by IncludedBinding, so the controls'
   * children are reached through this nested binding.
   */
  @NonNull
  public final IncludedBinding controlsBinding;

  /**
   * Filled from the status_image id, not from one named for the field.
   */
  @NonNull
  public final AppCompatImageView playButtonImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The cast in bind needs the view at subtitle_view to be a SubtitleView or a subclass of it,
   * otherwise ClassCastException is thrown.
   */
  @NonNull
  public final SubtitleView subtitleView;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final RelativeLayout videoContainer;

  private VideoPlayerBinding2(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView posterImage,
      @NonNull ConfigurableAppCompatImageView overlayImage,
      @NonNull IncludedBinding controlsBinding,
      @NonNull AppCompatImageView playButtonImage, @NonNull ProgressBar progressBar,
      @NonNull SubtitleView subtitleView, @NonNull VideoView videoView,
      @NonNull RelativeLayout videoContainer) {
    this.rootView = rootView;
    this.posterImage = posterImage;
    this.overlayImage = overlayImage;
    this.controlsBinding = controlsBinding;
    this.playButtonImage = playButtonImage;
    this.progressBar = progressBar;
    this.subtitleView = subtitleView;
    this.videoView = videoView;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getView() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.poster_image;
      AppCompatImageView posterImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }
      id = R.id.overlay_image;
      ConfigurableAppCompatImageView overlayImage =
          (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }
      id = R.id.include_binding;
      // The included root is found third, and IncludedBinding.bind runs on it right away, before
      // the five lookups that follow. So the nested bind runs even if a later child such as
      // video_view turns out to be missing.
      View controlsBinding = ViewBindings.findChildViewById(rootView, id);
      if (controlsBinding == null) {
        break missingId;
      }
      app.ui.binding.IncludedBinding binding_controlsBinding = IncludedBinding.bind(controlsBinding);

      id = R.id.status_image;
      AppCompatImageView playButtonImage =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playButtonImage == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.subtitle_view;
      SubtitleView subtitleView = (SubtitleView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }
      id = R.id.video_view;
      VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }
      id = R.id.video_container;
      RelativeLayout videoContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }
      // Reaching here means all eight lookups succeeded; the root cast then throws
      // ClassCastException if the tree does not start with a NestedScrollView.
      return new VideoPlayerBinding2((NestedScrollView) rootView, posterImage, overlayImage,
          binding_controlsBinding, playButtonImage, progressBar, subtitleView, videoView,
          videoContainer);
    }
    // Reached only via break, with id still set to the lookup that returned null. For example, a
    // missing progress bar leaves R.id.progress_bar here, and its full resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoPlayerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added to parent only when asked, so with attachToParent
    // true a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
