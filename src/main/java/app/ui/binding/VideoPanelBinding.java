/*
 * Binds the ten required children of the video_panel layout to typed fields under a
 * ConstraintLayout root. The children are two plain Views, three image views, three text views, a
 * RelativeLayout container and a ConfigurableVideoView. Both inflate overloads hand the inflated
 * root to bind. bind looks the children up in field order and constructs the binding only when
 * each one is present. The first missing child raises a NullPointerException naming its ID, so a
 * constructed instance never holds a null field.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.ConfigurableVideoView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class VideoPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * divider and overlay are typed as plain View, so a view of any class carrying these IDs
   * satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View overlay;

  @NonNull
  public final ConfigurableAppCompatImageView icon;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final ConfigurableTextView caption;

  @NonNull
  public final ConfigurableVideoView video;

  @NonNull
  public final ConfigurableAppCompatImageView playIcon;

  @NonNull
  public final ConfigurableTextView duration;

  /**
   * Called only from bind after every lookup has succeeded, so each argument has already been
   * checked for null.
   */
  private VideoPanelBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull View overlay, @NonNull ConfigurableAppCompatImageView icon,
      @NonNull ConfigurableTextView title, @NonNull RelativeLayout videoContainer,
      @NonNull AppCompatImageView thumbnail, @NonNull ConfigurableTextView caption,
      @NonNull ConfigurableVideoView video, @NonNull ConfigurableAppCompatImageView playIcon,
      @NonNull ConfigurableTextView duration) {
    this.root = root;
    this.divider = divider;
    this.overlay = overlay;
    this.icon = icon;
    this.title = title;
    this.videoContainer = videoContainer;
    this.thumbnail = thumbnail;
    this.caption = caption;
    this.video = video;
    this.playIcon = playIcon;
    this.duration = duration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so the layout root is returned and parent only supplies
    // layout params. Attaching is done next and requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.video_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each of the ten lookups breaks out of this block on null. This skips the return and leaves
    // id naming the view that was not found.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.icon;
      ConfigurableAppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      RelativeLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.caption;
      ConfigurableTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.video;
      // findChildViewById searches beneath rootView and returns null when no view there has the
      // ID.
      ConfigurableVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ConfigurableAppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.duration;
      ConfigurableTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // Reached only when all ten lookups have succeeded. The cast requires the layout root to be
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new VideoPanelBinding((ConstraintLayout) rootView, divider, overlay, icon, title, videoContainer, thumbnail, caption, video, playIcon, duration);
    }
    // For example, if every view up to caption exists but video does not, id equals R.id.video
    // here. The message then ends with id/video, since getResourceName returns the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
