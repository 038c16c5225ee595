/*
 * Wraps a layout rooted in a CardView that holds one AppCompatImageView, and exposes that image as
 * a typed field. bind does a single lookup and either returns the holder or throws
 * NullPointerException with the missing id's resource name. Both inflate overloads lead into bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import app.binding.base.ViewSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.brarera.iqos.R;

public final class CardImageBinding implements ViewSource {
  @NonNull
  private final CardView root;

  @NonNull
  public final AppCompatImageView image;

  private CardImageBinding(@NonNull CardView root, @NonNull AppCompatImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public CardView getView() {
    return root;
  }

  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one required child, so the labeled block falls through only when this lookup
      // returns null.
      id = R.id.id_7f0a018e;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image != null) {
        // Throws ClassCastException if the layout root is not a CardView.
        return new CardImageBinding((CardView) rootView, image);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.card_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
