/*
 * Binds the diagnostics_clean_instruction_item_layout tree: inflate loads it detached and hands
 * the root to bind, which looks up six views by id in the order back button, instruction title,
 * header, description, image and video. All six must exist and the root must be a
 * ConstraintLayout; otherwise bind throws. The result keeps the views in public final fields for
 * the caller.
 */
package com.brarera.iqos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.ConfigurableVideoView;

/**
 * View binding for the "diagnostics_clean_instruction_item_layout" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class DiagnosticsCleanInstructionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * Title, header and description are three separate ConfigurableTextView fields bound by their
   * own ids; swapping ids in the layout swaps what each field shows.
   */
  @NonNull
  public final ConfigurableTextView instructionTitle;

  @NonNull
  public final ConfigurableTextView instructionHeader;

  @NonNull
  public final ConfigurableTextView instructionDescription;

  @NonNull
  public final AppCompatImageView instructionImage;

  /**
   * Image and video are separate required fields, so the layout must contain both views.
   */
  @NonNull
  public final ConfigurableVideoView instructionVideo;

  /**
   * Private: instances come only from bind, after every lookup has returned a view.
   */
  private DiagnosticsCleanInstructionItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton, @NonNull ConfigurableTextView instructionTitle, @NonNull ConfigurableTextView instructionHeader, @NonNull ConfigurableTextView instructionDescription, @NonNull AppCompatImageView instructionImage, @NonNull ConfigurableVideoView instructionVideo) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.instructionTitle = instructionTitle;
    this.instructionHeader = instructionHeader;
    this.instructionDescription = instructionDescription;
    this.instructionImage = instructionImage;
    this.instructionVideo = instructionVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosticsCleanInstructionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosticsCleanInstructionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout's own root; addView attaches it afterwards when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.diagnostics_clean_instruction_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosticsCleanInstructionItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id left at that view's id; if header and image are both
    // absent, the message names header, as it is looked up earlier.
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.instruction_title;
      ConfigurableTextView instructionTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionTitle == null) {
        break missingId;
      }

      id = R.id.instruction_header;
      ConfigurableTextView instructionHeader = ViewBindings.findChildViewById(rootView, id);
      if (instructionHeader == null) {
        break missingId;
      }

      id = R.id.instruction_description;
      ConfigurableTextView instructionDescription = ViewBindings.findChildViewById(rootView, id);
      if (instructionDescription == null) {
        break missingId;
      }

      id = R.id.instruction_image;
      AppCompatImageView instructionImage = ViewBindings.findChildViewById(rootView, id);
      if (instructionImage == null) {
        break missingId;
      }

      id = R.id.instruction_video;
      ConfigurableVideoView instructionVideo = ViewBindings.findChildViewById(rootView, id);
      if (instructionVideo == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new DiagnosticsCleanInstructionItemLayoutBinding((ConstraintLayout) rootView, backButton, instructionTitle, instructionHeader, instructionDescription, instructionImage, instructionVideo);
    }
    // getResourceName gives the full name, such as package:id/instruction_video, and concat builds
    // the NullPointerException message from it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
