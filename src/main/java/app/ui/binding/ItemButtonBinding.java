/*
 * Holds typed references into an item rooted in a LinearLayout: a ConfigurableButton, an
 * ImageView, and title and subtitle ConfigurableTextViews. bind checks them in that fixed order
 * and returns the holder only once all four are found. A broken layout is reported by the first id
 * that is absent. getView exposes the root, and inflate creates the item_button layout and hands
 * it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

import app.binding.base.ViewSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ItemButtonBinding implements ViewSource {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ConfigurableButton button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView subtitleText;

  private ItemButtonBinding(@NonNull LinearLayout root, @NonNull ConfigurableButton button,
      @NonNull ImageView image, @NonNull ConfigurableTextView titleText,
      @NonNull ConfigurableTextView subtitleText) {
    this.root = root;
    this.button = button;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return root;
  }

  @NonNull
  public static ItemButtonBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can report which id failed. For example, if the
    // image and the subtitle are both absent, binding stops at damage_check_item_image and the
    // title and subtitle are never searched.
    int id;
    missingId: {
      id = R.id.damage_check_item_button;
      ConfigurableButton button = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (button != null) {
        id = R.id.damage_check_item_image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
          id = R.id.damage_check_item_title;
          ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
          if (titleText != null) {
            id = R.id.damage_check_item_subtitle;
            ConfigurableTextView subtitleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
              // Reached only when all four lookups returned non-null. The cast requires the root
              // to be a LinearLayout.
              return new ItemButtonBinding((LinearLayout) rootView, button, image, titleText, subtitleText);
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that the returned view is always the item root. Manual attaching
    // below then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
