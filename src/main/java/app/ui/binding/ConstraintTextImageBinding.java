/*
 * Wraps a layout rooted in a ConstraintLayout that holds a ConfigurableTextView and an
 * AppCompatImageView, which bind looks up in that order. A missing child produces a
 * NullPointerException naming its id. On success the holder keeps the root for getView and the two
 * children as public fields. The inflate overloads inflate constraint_text_image and pass the
 * result to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

import app.binding.base.ViewSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ConstraintTextImageBinding implements ViewSource {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConfigurableTextView text;

  @NonNull
  public final AppCompatImageView image;

  private ConstraintTextImageBinding(@NonNull ConstraintLayout root,
      @NonNull ConfigurableTextView text, @NonNull AppCompatImageView image) {
    this.root = root;
    this.text = text;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getView() {
    return root;
  }

  @NonNull
  public static ConstraintTextImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The text is looked up first, so if both children are missing the message names
      // device_model_name_text and the image is never searched.
      id = R.id.device_model_name_text;
      ConfigurableTextView text = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (text != null) {
        id = R.id.constraint_text_image_view;
        AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
          // The root cast requires a ConstraintLayout; a different root type throws
          // ClassCastException.
          return new ConstraintTextImageBinding((ConstraintLayout) rootView, text, image);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ConstraintTextImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintTextImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params. With true, parent must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.constraint_text_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
