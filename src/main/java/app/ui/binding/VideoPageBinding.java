/*
 * Binds a scrolling video page, a NestedScrollView holding an image, an arrow, a badge, title,
 * subtitle and caption text views, a video view, a ConstraintLayout barrier and a footer layout.
 * The inflate overloads inflate the layout and pass its root to bind. Bind finds the nine children
 * in a fixed order that differs from the constructor's parameters and throws with the resource
 * name of the first absent id. A returned binding always has every field filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.ConfigurableVideoView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class VideoPageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Barrier is a helper view, so it is found and stored like any other child even though it draws
   * nothing.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final ConfigurableAppCompatImageView image;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView caption;

  /**
   * Stored like the other children; the binding does not start or control playback.
   */
  @NonNull
  public final ConfigurableVideoView video;

  private VideoPageBinding(@NonNull NestedScrollView rootView, @NonNull Barrier barrier,
      @NonNull AppCompatImageView arrow, @NonNull ConfigurableAppCompatImageView image,
      @NonNull LinearLayout footer, @NonNull AppCompatImageView badge,
      @NonNull ConfigurableTextView subtitleText, @NonNull ConfigurableTextView titleText,
      @NonNull ConfigurableTextView caption, @NonNull ConfigurableVideoView video) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.arrow = arrow;
    this.image = image;
    this.footer = footer;
    this.badge = badge;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.caption = caption;
    this.video = video;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, parent must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.video_page_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    // Each break out of this labelled block goes to the throw with id naming the view whose lookup
    // returned null.
    missingId: {
      // The image is checked first and the footer last, so with several children absent the image
      // side is reported before the footer.
      id = R.id.video_page_image;
      ConfigurableAppCompatImageView image = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.video_page_arrow;
      AppCompatImageView arrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.video_page_subtitle_text;
      ConfigurableTextView subtitleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.video_page_title_text;
      ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.video_page_badge_image;
      AppCompatImageView badge = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.video_page_caption_text;
      ConfigurableTextView caption = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.video_page_video_view;
      ConfigurableVideoView video = (ConfigurableVideoView) ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The barrier is checked after the video view, so a missing barrier is only reported once
      // the other seven lookups before it have succeeded.
      id = R.id.video_page_barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.video_page_footer_layout;
      // A footer of any type other than LinearLayout throws ClassCastException here instead of
      // taking the missing-view path.
      LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, so locals found in a different
      // order must be matched by position here.
      return new VideoPageBinding((NestedScrollView) rootView, barrier, arrow, image, footer,
          badge, subtitleText, titleText, caption, video);
    }
    // For example, if only the caption is missing, the lookups stop at the caption id and that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
