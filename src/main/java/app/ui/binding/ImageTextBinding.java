/*
 * Wraps the imagetext layout, a RelativeLayout root holding an AppCompatImageView icon and a
 * ConfigurableTextView label. Both inflate overloads hand the inflated root to bind. bind checks
 * icon before label and builds the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first ID not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConfigurableTextView label;

  private ImageTextBinding(@NonNull RelativeLayout root, @NonNull AppCompatImageView icon,
      @NonNull ConfigurableTextView label) {
    this.root = root;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the returned view is the layout root. Parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.imagetext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, so id still holds the missing view's ID.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      ConfigurableTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Both children were found. The cast requires the layout root to be a RelativeLayout.
      return new ImageTextBinding((RelativeLayout) rootView, icon, label);
    }
    // For example, with icon present and label absent, id is R.id.label and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
