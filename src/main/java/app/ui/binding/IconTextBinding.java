/*
 * Binds the R.layout.icon_text layout, a RelativeLayout root with an image view and a text view,
 * into one object whose public fields expose those two children. inflate builds the tree,
 * attaching it to parent only when asked, and passes it to bind. bind resolves R.id.img, then
 * R.id.text, and throws NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class IconTextBinding implements ViewSource {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConfigurableAppCompatImageView img;

  @NonNull
  public final ConfigurableTextView text;

  private IconTextBinding(@NonNull RelativeLayout rootView, @NonNull ConfigurableAppCompatImageView img,
      @NonNull ConfigurableTextView text) {
    this.rootView = rootView;
    this.img = img;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return rootView;
  }

  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only for layout params. The addView below is the single attach step, so it
    // runs once and needs a non-null parent.
    View root = inflater.inflate(R.layout.icon_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      ConfigurableAppCompatImageView img = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.text;
      ConfigurableTextView text = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a RelativeLayout. Any other root type fails
      // with ClassCastException here, after both children were found.
      return new IconTextBinding((RelativeLayout) rootView, img, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
