/*
 * Binds the scroll_buttons layout, a ScrollView root with two buttons and an included sub-layout,
 * to typed final fields. bind finds the buttons, then the included root, and wraps that root in
 * IncludedBinding so its children are reached through includeBinding. The inflate overloads build
 * the tree and pass it to bind.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;

/**
 * A view binding class for the "scroll_buttons" layout resource
 */
public final class ScrollButtonsBinding4 implements ViewSource {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConfigurableButton negativeButton;

  /**
   * Holds a nested binding rather than a view, so the included children are reached as
   * includeBinding's own fields.
   */
  @NonNull
  public final IncludedBinding includeBinding;

  @NonNull
  public final ConfigurableButton positiveButton;

  private ScrollButtonsBinding4(@NonNull ScrollView rootView,
      @NonNull ConfigurableButton negativeButton, @NonNull IncludedBinding includeBinding,
      @NonNull ConfigurableButton positiveButton) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.includeBinding = includeBinding;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public ScrollView getView() {
    return rootView;
  }

  @NonNull
  public static ScrollButtonsBinding4 bind(@NonNull View rootView) {
    int id;
    missingId: {
      View view;
      id = R.id.negative_button;
      ConfigurableButton negativeButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }
      // Lookups run negative, positive, then the include, which differs from the field order; this
      // order decides which id the message names when several are missing.
      id = R.id.positive_button;
      ConfigurableButton positiveButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }
      id = R.id.include_binding;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      // Only the include's root lookup can reach the missing-id path; the nested bind's result is
      // used as returned, without a null check.
      IncludedBinding includeBinding = IncludedBinding.bind(view);
      return new ScrollButtonsBinding4((ScrollView) rootView, negativeButton, includeBinding,
          positiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScrollButtonsBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup bindingParent, boolean attachToRoot) {
    // The inflater is always told false; the root is added to bindingParent only when attachToRoot
    // is true, so a true flag with a null bindingParent throws NullPointerException.
    View rootView = inflater.inflate(R.layout.scroll_buttons, bindingParent, false);
    if (attachToRoot) {
      bindingParent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ScrollButtonsBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
