/*
 * Binds the video page layout: inflate loads R.layout.video_page, whose name differs from this
 * class, and bind fills seven typed fields from it by id. Lookups go back button, subtitle,
 * caption, title, video, instruction image and fullscreen button, and the root must be a
 * NestedScrollView. Callers get the views through the public fields and the scroll root through
 * getRoot.
 */
package com.brarera.iqos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.ConfigurableVideoView;

/**
 * View binding for the "video_page" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class CleanInstructionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final ConfigurableTextView caption;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableVideoView video;

  @NonNull
  public final AppCompatImageView instructionImage;

  /**
   * Typed as plain View, so any kind of view with the fullscreen_button id satisfies the lookup.
   */
  @NonNull
  public final View fullscreenButton;

  /**
   * The constructor is private; instances come only from bind, which has checked every argument
   * against null.
   */
  private CleanInstructionItemLayoutBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatImageView backButton, @NonNull ConfigurableTextView subtitleText, @NonNull ConfigurableTextView caption, @NonNull ConfigurableTextView titleText, @NonNull ConfigurableVideoView video, @NonNull AppCompatImageView instructionImage, @NonNull View fullscreenButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.subtitleText = subtitleText;
    this.caption = caption;
    this.titleText = titleText;
    this.video = video;
    this.instructionImage = instructionImage;
    this.fullscreenButton = fullscreenButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CleanInstructionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanInstructionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is video_page; inflating it detached gives bind the layout's own root,
    // and attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.video_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanInstructionItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that comes back null breaks out with id still holding that view's id; with both
    // caption and video missing, the message names caption because it is checked first.
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.caption;
      ConfigurableTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.video;
      ConfigurableVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.instruction_image;
      AppCompatImageView instructionImage = ViewBindings.findChildViewById(rootView, id);
      if (instructionImage == null) {
        break missingId;
      }

      id = R.id.fullscreen_button;
      View fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      // Reached only when all seven views were found; a root that is not a NestedScrollView fails
      // this cast.
      return new CleanInstructionItemLayoutBinding((NestedScrollView) rootView, backButton, subtitleText, caption, titleText, video, instructionImage, fullscreenButton);
    }
    // getResourceName turns the id into its full name, such as package:id/caption, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
