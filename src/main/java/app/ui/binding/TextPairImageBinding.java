/*
 * Binds R.layout.text_pair_image, a ConstraintLayout root with a title, a subtitle and an
 * AppCompatImageView, and exposes them as public fields. inflate builds the tree and hands it to
 * bind. bind checks image_subtitle, image_title, then icon, and throws NullPointerException with
 * the resource name of the first missing id.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class TextPairImageBinding implements ViewSource {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed as a plain AppCompatImageView, unlike the configurable image views in
   * other bindings, so only that class's API is reachable through it.
   */
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConfigurableTextView subtitle;

  @NonNull
  public final ConfigurableTextView title;

  /**
   * Parameters run subtitle, title, icon, the same order in which bind looks them up, which
   * differs from the field order. The two text views share a type, so swapping them would still
   * compile.
   */
  private TextPairImageBinding(@NonNull ConstraintLayout rootView, @NonNull ConfigurableTextView subtitle,
      @NonNull ConfigurableTextView title, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getView() {
    return rootView;
  }

  @NonNull
  public static TextPairImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextPairImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout params only. The addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.text_pair_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_subtitle;
      ConfigurableTextView subtitle = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.image_title;
      ConfigurableTextView title = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast still requires a ConstraintLayout
      // root.
      return new TextPairImageBinding((ConstraintLayout) rootView, subtitle, title, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
