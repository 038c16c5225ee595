/*
 * Binds a layout whose root is a ConstraintLayout holding a title text, a divider and a subtitle
 * text, and exposes each one as a final field. Both inflate overloads end in bind, and bind can
 * also be handed a root that is already inflated. bind finds every child by ID in a fixed order,
 * then either returns a complete binding or throws, so an instance never holds a null field.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ConstraintTextBinding implements ViewSource {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ConfigurableTextView subtitleText;

  private ConstraintTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConfigurableTextView titleText, @NonNull View divider,
      @NonNull ConfigurableTextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getView() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while parent still supplies its
    // layout params. The root is added by hand only when attachToParent is set, so parent must be
    // non-null in that case or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.constraint_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintTextBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break the message names the first view that
    // was not found. For example, a missing divider gives a resource name ending in id/divider.
    int id;
    missingId: {
      // The field names differ from the resource names: titleText comes from heading_text and
      // subtitleText from description_text.
      id = R.id.heading_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.description_text;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new ConstraintTextBinding((ConstraintLayout) rootView, titleText, divider,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
