/*
 * Binds the duo_holder_update_enhance_item_layout tree: a ConstraintLayout root with an image, two
 * text views and a next button. Both inflate overloads inflate that layout and pass the root to
 * bind. bind looks up the four children in a fixed order and throws on the first one it cannot
 * find. getRoot is the only accessor for the root, since the class implements ViewBinding
 * directly.
 */
package app.ui.binding;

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
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "duo_holder_update_enhance_item_layout" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class DuoHolderUpdateEnhanceItemLayoutBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; assigned only in the private constructor that bind calls.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView instructionImage;

  @NonNull
  public final ConfigurableTextView instructionText;

  @NonNull
  public final ConfigurableTextView instructionDescription;

  @NonNull
  public final ConfigurableButton nextButton;

  private DuoHolderUpdateEnhanceItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView instructionImage, @NonNull ConfigurableTextView instructionText, @NonNull ConfigurableTextView instructionDescription, @NonNull ConfigurableButton nextButton) {
    this.rootView = rootView;
    this.instructionImage = instructionImage;
    this.instructionText = instructionText;
    this.instructionDescription = instructionDescription;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuoHolderUpdateEnhanceItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DuoHolderUpdateEnhanceItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout params, because attachToRoot is false. Attaching
    // is left to the following addView, which throws NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.duo_holder_update_enhance_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuoHolderUpdateEnhanceItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names the child that was
    // missing. If instruction_description is absent, for example, id ends as
    // R.id.instruction_description, and next_button is not searched.
    missingId: {
      id = R.id.instruction_image;
      // A view found under this id that is not an AppCompatImageView causes a ClassCastException
      // at this assignment rather than a break.
      AppCompatImageView instructionImage = ViewBindings.findChildViewById(rootView, id);
      if (instructionImage == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      ConfigurableTextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.instruction_description;
      ConfigurableTextView instructionDescription = ViewBindings.findChildViewById(rootView, id);
      if (instructionDescription == null) {
        break missingId;
      }

      id = R.id.next_button;
      ConfigurableButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Every argument has passed its null check by this point. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new DuoHolderUpdateEnhanceItemLayoutBinding((ConstraintLayout) rootView, instructionImage, instructionText, instructionDescription, nextButton);
    }
    // The message gives the missing id's full resource name, in package:type/entry form, rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
