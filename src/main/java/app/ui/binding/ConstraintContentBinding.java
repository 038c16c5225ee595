/*
 * Binds the constraint_content layout, whose root is a ConstraintLayout, to typed fields for six
 * child views. Both inflate overloads lead into bind, which looks up each child by id in a fixed
 * order. It builds the binding only when all six are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ConstraintContentBinding implements ViewSource {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final ConfigurableTextView captionText;

  /**
   * Called only from bind, once every view has been found, so no field is ever null.
   */
  private ConstraintContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull LinearLayout buttonRow,
      @NonNull ConfigurableTextView titleText, @NonNull ConfigurableButton actionButton,
      @NonNull ConfigurableTextView subtitleText, @NonNull ConfigurableTextView captionText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.buttonRow = buttonRow;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getView() {
    return rootView;
  }

  @NonNull
  public static ConstraintContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root and not the parent. The
    // parent only supplies layout params and, if requested, is attached below; it must then be
    // non-null.
    View root = inflater.inflate(R.layout.constraint_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast in the return throws ClassCastException. A
   * child found under the id but of another type fails its assignment the same way.
   */
  @NonNull
  public static ConstraintContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out of this block to the throw, and id then still holds the id that
    // failed. For example, if the image is found but the button row is not, the message names the
    // button row's id.
    missingId: {
      id = R.id.auto_delivery_item_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.auto_delivery_button_row;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.id_7f0a01dd;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.order_on_hold_action_button;
      ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.order_on_hold_subtitle_text;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.id_7f0a074e;
      ConfigurableTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Reached only after all six lookups have succeeded.
      return new ConstraintContentBinding((ConstraintLayout) rootView, imageView, buttonRow,
          titleText, actionButton, subtitleText, captionText);
    }
    // getResourceName converts the last id tried into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
