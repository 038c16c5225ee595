/*
 * Binds linear_text_pair_item, a LinearLayout holding a title and a subtitle text, to a holder
 * with typed references to both. The inflate overloads create the views and pass the root to bind.
 * bind requires both children, throwing an exception that names the first one missing, then casts
 * the root.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class LinearTextPairItemBinding implements ViewSource {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView subtitleText;

  private LinearTextPairItemBinding(@NonNull LinearLayout root,
      @NonNull ConfigurableTextView titleText, @NonNull ConfigurableTextView subtitleText) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return root;
  }

  /**
   * Delegates with no parent and no attaching, so the returned root has no layout params from a
   * container yet.
   */
  @NonNull
  public static LinearTextPairItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearTextPairItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attaching is done below,
    // and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.linear_text_pair_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextPairItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set.
    int id;
    missingId: {
      // title_text is checked before subtitle_text, so a layout missing both reports title_text.
      id = R.id.title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The holder is built only when both texts are non-null. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new LinearTextPairItemBinding((LinearLayout) rootView, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
