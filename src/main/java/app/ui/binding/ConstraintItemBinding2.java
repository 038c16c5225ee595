/*
 * Wraps an inflated settings-header row so callers reach its icon and label through typed fields
 * instead of repeated lookups. Both inflate overloads lead into bind, which resolves each child by
 * id under the root. It builds the binding only when every child is present and otherwise throws,
 * naming the first id it could not find. An instance keeps only the view references it is given
 * once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ConstraintItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConfigurableAppCompatImageView icon;

  @NonNull
  public final ConfigurableTextView label;

  private ConstraintItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConfigurableAppCompatImageView icon, @NonNull ConfigurableTextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater may still use parent to build layout params for root because attachToRoot is
    // false; attaching is done separately below, so bind always receives the inflated root and
    // never the parent.
    View root = inflater.inflate(R.layout.item_device_settings_header, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintItemBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    // Any break out of this labelled block skips the return and falls to the error path, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.device_setting_info_image;
      ConfigurableAppCompatImageView icon = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.device_setting_label;
      ConfigurableTextView label = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout, and the child casts above do the same for a view of another type.
      return new ConstraintItemBinding2((ConstraintLayout) rootView, icon, label);
    }
    // For example, if only the label is absent, id was last set to the label id before the break,
    // so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
