/*
 * Binds the image-with-text layout, a RelativeLayout root holding an ImageView, a badge image and
 * a label, to typed fields. Both inflate overloads create the tree and hand it to bind. bind looks
 * for the children in the order image, badge, label and throws a NullPointerException naming the
 * first one that is absent; otherwise the private constructor stores all three.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ImageWithTextBinding implements ViewSource {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConfigurableAppCompatImageView badgeIcon;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConfigurableTextView labelText;

  private ImageWithTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ConfigurableAppCompatImageView badgeIcon,
      @NonNull ConfigurableTextView labelText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.badgeIcon = badgeIcon;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return rootView;
  }

  @NonNull
  public static ImageWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; it is attached by addView below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout._image_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageWithTextBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block on the first missing view while id still holds the id that was
    // searched for, so the message after the block names that view.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.badgeIcon;
      ConfigurableAppCompatImageView badgeIcon =
          (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.labelText;
      ConfigurableTextView labelText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      return new ImageWithTextBinding((RelativeLayout) rootView, imageView, badgeIcon, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
