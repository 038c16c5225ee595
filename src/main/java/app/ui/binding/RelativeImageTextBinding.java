/*
 * Wraps a layout rooted in a RelativeLayout that holds a ConfigurableAppCompatImageView and a
 * ConfigurableTextView. bind resolves the image, then the label, and builds the holder only when
 * both are present. Otherwise it throws NullPointerException naming the first missing id. The
 * inflate overloads inflate relative_image_text and delegate to bind, and getView returns the root
 * typed as a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

import app.binding.base.ViewSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class RelativeImageTextBinding implements ViewSource {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ConfigurableAppCompatImageView image;

  @NonNull
  public final ConfigurableTextView text;

  private RelativeImageTextBinding(@NonNull RelativeLayout root,
      @NonNull ConfigurableAppCompatImageView image, @NonNull ConfigurableTextView text) {
    this.root = root;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return root;
  }

  @NonNull
  public static RelativeImageTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides the error text: if both children are gone, the message names
      // relative_image_text_image.
      id = R.id.relative_image_text_image;
      ConfigurableAppCompatImageView image = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image != null) {
        id = R.id.relative_image_text_label;
        ConfigurableTextView text = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
        if (text != null) {
          // The cast requires a RelativeLayout root; any other root type throws
          // ClassCastException.
          return new RelativeImageTextBinding((RelativeLayout) rootView, image, text);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RelativeImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.relative_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
