/*
 * Holds direct references to the icon, label, arrow and value views of a row layout whose root is
 * a LinearLayout, so callers reach them without repeated lookups. Both inflate overloads end in
 * bind, and bind can also be called on a view that is already inflated. bind resolves each child
 * by ID in a fixed order and throws on the first one that is missing. The root is exposed through
 * getView and also as contentLayout, so the two refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class CompactRowBinding implements ViewSource {
  @NonNull
  public final ConfigurableAppCompatImageView iconImage;

  @NonNull
  public final ConfigurableTextView labelText;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConfigurableTextView valueText;

  /**
   * Private and read through getView; bind passes the same root here and as contentLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  private CompactRowBinding(@NonNull final LinearLayout rootLayout,
      @NonNull final ConfigurableAppCompatImageView iconImage,
      @NonNull final ConfigurableTextView labelText,
      @NonNull final AppCompatImageView arrowImage, @NonNull final LinearLayout contentLayout,
      @NonNull final ConfigurableTextView valueText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.arrowImage = arrowImage;
    this.contentLayout = contentLayout;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static CompactRowBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompactRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is given only so LayoutInflater can build the root's layout params, and attaching
    // is done by hand below. With attachToParent true, a null parent makes addView throw a
    // NullPointerException.
    final View root = inflater.inflate(R.layout.compact_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompactRowBinding bind(@NonNull final View root) {
    // Each lookup searches below root. If an ID is absent, the exception message carries its full
    // resource name ending in id/header_image, and no later view is checked.
    final ConfigurableAppCompatImageView iconImage =
        (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(root, R.id.header_image);
    if (iconImage == null) {
      final String missingId = root.getResources().getResourceName(R.id.header_image);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableTextView labelText =
        (ConfigurableTextView) ViewBindings.findChildViewById(root, R.id.id_7f0a01d9);
    if (labelText == null) {
      final String missingId = root.getResources().getResourceName(R.id.id_7f0a01d9);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final AppCompatImageView arrowImage =
        (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.id_7f0a03f4);
    if (arrowImage == null) {
      final String missingId = root.getResources().getResourceName(R.id.id_7f0a03f4);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // The root itself is reused as contentLayout, so a layout whose root is not a LinearLayout
    // fails here with ClassCastException.
    final LinearLayout contentLayout = (LinearLayout) root;

    final ConfigurableTextView valueText =
        (ConfigurableTextView) ViewBindings.findChildViewById(root, R.id.id_7f0a074e);
    if (valueText == null) {
      final String missingId = root.getResources().getResourceName(R.id.id_7f0a074e);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    return new CompactRowBinding((LinearLayout) root, iconImage, labelText, arrowImage,
        contentLayout, valueText);
  }
}
