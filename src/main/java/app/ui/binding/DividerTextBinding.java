/*
 * Binds the divider_text layout, a ConstraintLayout root holding a divider and two text views, so
 * callers use typed final fields instead of id lookups. The inflate overloads build the tree and
 * pass it to bind. bind looks up all three children and either returns a full binding or throws,
 * naming the first one that is missing.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * A view binding class for the "divider_text" layout resource
 */
public final class DividerTextBinding implements ViewSource {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so the lookup accepts whatever class sits at divider_view.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ConfigurableTextView primaryText;

  @NonNull
  public final ConfigurableTextView secondaryText;

  private DividerTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerView, @NonNull ConfigurableTextView primaryText,
      @NonNull ConfigurableTextView secondaryText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getView() {
    return rootView;
  }

  @NonNull
  public static DividerTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, primary, secondary; when several are missing, only the first in this
    // order is reported. For example, with both texts absent the message names primary_text.
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      id = R.id.primary_text;
      ConfigurableTextView primaryText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }
      id = R.id.secondary_text;
      ConfigurableTextView secondaryText =
          (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }
      // Casting the root throws ClassCastException if the tree passed in does not start with a
      // ConstraintLayout.
      return new DividerTextBinding((ConstraintLayout) rootView, dividerView, primaryText,
          secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DividerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; a true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.divider_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
