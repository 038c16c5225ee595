/*
 * Binds relative_image_item, a RelativeLayout that must contain one image view, to a holder
 * exposing that image and the root. inflate creates the views and calls bind. bind throws an
 * exception naming the image id if the image is absent.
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

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

public final class RelativeImageItemBinding implements ViewSource {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatImageView image;

  private RelativeImageItemBinding(@NonNull RelativeLayout root,
      @NonNull AppCompatImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return root;
  }

  @NonNull
  public static RelativeImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching. The explicit addView below does it instead, so a
    // null parent with attachToParent true cannot work.
    View root = inflater.inflate(R.layout.relative_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeImageItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set.
    int id;
    missingId: {
      // With only one required child, a missing-view error can only name image.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the image is found.
      return new RelativeImageItemBinding((RelativeLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
